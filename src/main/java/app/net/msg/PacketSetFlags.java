package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Request carrying two values plus a flags field. Its frame holds the type, the sequence number
 * and both values as variable-length longs, and the flags stay readable through getFlags. The
 * named constants take the values 0, 1 and 2, and Companion exposes only NONE.
 */
public final class PacketSetFlags extends Request {
    private static final int NONE = 0x0;
    public static final Companion Companion = new Companion();
    private static final int FLAG_A = 0x1;
    private static final int FLAG_B = 0x2;
    private final long firstValue;
    private final long secondValue;
    private final int flags;

    public PacketSetFlags(long pFirstValue, long pSecondValue, int pFlags) {
        super();
        firstValue = pFirstValue;
        secondValue = pSecondValue;
        flags = pFlags;
        super.type = 464;
    }

    // Default-argument form: bit 4 of the mask selects FLAG_B in place of the given flags.
    public PacketSetFlags(long pFirstValue, long pSecondValue, int pFlags, int pMask, DefaultConstructorMarker pMarker) {
        // Worked cases: a mask of 4 or 5 has the tested bit set and always yields FLAG_B, which is
        // 2, whatever pFlags holds; a mask of 0 or 3 keeps pFlags. The marker argument is never
        // read.
        this(pFirstValue, pSecondValue, (pMask & 4) != 0 ? FLAG_B : pFlags);
    }

    public int getFlags() {
        return flags;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeVarLong(super.sequence)
            .writeVarLong(firstValue)
            .writeVarLong(secondValue)
            .flushFrame();
    }

    /**
     * Holder reached through the static Companion field, which gives callers outside this class
     * the NONE value of 0.
     */
    public static final class Companion {
        private Companion() {}

        public int getNONE() {
            return NONE;
        }
    }
}
