/*
 * Enum of gift kinds, each carrying a short code, with a single lookup object that maps a code
 * back to its constant.
 */
package app.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum GiftType {
    NONE((short) -1), SENT_GIFT((short) 0), RECEIVED_GIFT((short) 1), USED_GIFT((short) 2);
    
    private final short code;
    
    public static final GiftTypeLookup lookup;
    
    private GiftType(final short val) {
        this.code = val;
    }
    
    public final short getCode() {
        return this.code;
    }
    
    public static final GiftType fromCode(final short code) {
        return GiftType.lookup.findByCode(code);
    }
    
    static {
        // The lookup is created once in the static initializer, after all constants are built.
        lookup = new GiftTypeLookup( null);
    }
    
    public static final class GiftTypeLookup
     {
        private GiftTypeLookup() {
        }
        
        // Falls back to NONE when no constant has the given code
        public final GiftType findByCode(final short code) {
            // Example: code 2 returns USED_GIFT, while code 5 matches nothing and gets NONE, just
            // as -1 does.
            for (final GiftType i : GiftType.values()) {
                if (i.getCode() == code) {
                    return i;
                }
            }
            return GiftType.NONE;
        }
        
        /**
         * Public constructor whose argument is ignored; the static block calls it with null.
         */
        public GiftTypeLookup( final DefaultConstructorMarker p0) {
            this();
        }
    }
}
