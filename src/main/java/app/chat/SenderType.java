/*
 * Enum of message sender kinds keyed by short codes; GiftChatMessage.isSenderAdmin compares
 * against ADMIN, and fromCode turns a code back into a constant.
 */
package app.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SenderType {
    NONE((short) -1), 
    PLAYER((short) 0), 
    ADMIN((short) 1);
    
    private final short code;
    
    public static final SenderTypeLookup lookup;
    
    private SenderType(final short val) {
        this.code = val;
    }
    
    public final short getCode() {
        return this.code;
    }
    
    public static final SenderType fromCode(final short code) {
        return SenderType.lookup.findByCode(code);
    }
    
    static {
        // Created once, after the constants, so every lookup shares this instance.
        lookup = new SenderTypeLookup(null);
    }
    
    public static final class SenderTypeLookup
     {
        private SenderTypeLookup() {
        }
        
        // Falls back to NONE when no constant has the given code
        public final SenderType findByCode(final short code) {
            // Example: 1 returns ADMIN and 0 returns PLAYER; any other short, such as 2, returns
            // NONE.
            for (final SenderType i : SenderType.values()) {
                if (i.getCode() == code) {
                    return i;
                }
            }
            return SenderType.NONE;
        }
        
        /**
         * Public constructor whose argument is ignored; the static block calls it with null.
         */
        public SenderTypeLookup( final DefaultConstructorMarker p0) {
            this();
        }
    }
}
