package input.key;

public final class KeyCodeKt {
    /**
     * The low 32 bits are always zero; key code 29 gives 124554051584.
     */
    public static final long toKey(int keyCode) {
        // The key code sits in the upper 32 bits.
        return Key.constructorImpl(((long) keyCode) << 32);
    }
}
