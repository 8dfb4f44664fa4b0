/*
 * Enum of payout kinds with short codes; fromCode maps a code back through one static lookup
 * object and yields NONE for anything unknown.
 */
package app.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PayoutType {
    NONE((short)(-1)), 
    CASH((short)0), 
    SPADES((short)1);
    
    private final short code;
    
    public static final PayoutTypeLookup lookup;
    
    private PayoutType(final short val) {
        this.code = val;
    }
    
    public final short getCode() {
        return this.code;
    }
    
    public static final PayoutType fromCode(final short code) {
        return PayoutType.lookup.findByCode(code);
    }
    
    static {
        // Built once in the static initializer, after the three constants exist.
        lookup = new PayoutTypeLookup(null);
    }
    
    public static final class PayoutTypeLookup
     {
        private PayoutTypeLookup() {
        }
        
        // Falls back to NONE when no constant has the given code
        public final PayoutType findByCode(final short code) {
            // Example: 1 returns SPADES and 0 returns CASH, while 7 and -1 both return NONE.
            for (final PayoutType i : PayoutType.values()) {
                if (i.getCode() == code) {
                    return i;
                }
            }
            return PayoutType.NONE;
        }
        
        /**
         * Public constructor whose argument is ignored; the static block passes null.
         */
        public PayoutTypeLookup( final DefaultConstructorMarker p0) {
            this();
        }
    }
}
