/*
 * Plain mutable holder for a game notification whose public fields are filled in by callers, plus
 * an enum that maps notification kinds to short codes.
 */
package app.chat;

import app.lobby.AppTypes;

public class GameNotification {
    public GameNotificationType type;
    public long gameId;
    public String text;
    public AppTypes.VipLevel nickColor;
    public long amount;
    
    public enum GameNotificationType {
        Welcome(0), 
        Drawn(1), 
        PlayerWon(2), 
        CongratulationsNext(3), 
        DrawnNext(4), 
        Finish1(5), 
        Finish2(6), 
        Undefined(-1);
        
        short code;
        
        private GameNotificationType(final int code) {
            this.code = (short) code;
        }
        
        /**
         * Linear scan over values(); any code without a match, including -1, yields Undefined.
         */
        public static GameNotificationType fromCode(final short code) {
            for (final GameNotificationType i : values()) {
                if (i.code == code) {
                    return i;
                }
            }
            return GameNotificationType.Undefined;
        }
        
        public short getCode() {
            return this.code;
        }
    }
}
