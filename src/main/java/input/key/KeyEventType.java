/*
 * Represents key event kinds as plain ints passed through an identity function: Unknown is 0,
 * KeyUp is 1 and KeyDown is 2. These differ from KeyEvent action codes, so values should come from
 * the getters rather than from raw actions. The Companion forwards to the static getters.
 */
package input.key;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class KeyEventType {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final int KeyDown = ofInt(2);
    private static final int KeyUp = ofInt(1);
    private static final int Unknown = ofInt(0);

    public static final int getKeyDown() {
        return KeyDown;
    }

    public static final int getKeyUp() {
        return KeyUp;
    }

    public static final int getUnknown() {
        return Unknown;
    }

    /**
     * Identity; returns the int unchanged as a type value.
     */
    public static int ofInt(int value) {
        return value;
    }

    /**
     * Two types match exactly when their ints are equal.
     */
    public static final boolean isSameType(int type, int other) {
        return type == other;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getUnknown() {
            return KeyEventType.getUnknown();
        }

        public final int getKeyUp() {
            return KeyEventType.getKeyUp();
        }

        public final int getKeyDown() {
            return KeyEventType.getKeyDown();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
