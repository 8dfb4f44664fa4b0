/*
 * Fixed set of game types, each holding a long code read through getCode. The codes are not
 * contiguous, so SALOON has ordinal 5 but code 101, and ordinal() cannot stand in for getCode.
 */
package app.gametype;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum GameType {
    CLUB(1),
    CLUB7(2),
    TRONEO(3),
    ONET(4),
    INTERIA(5),
    SALOON(101),
    EVOLUTION(106),
    SPOLECZNOSC(107),
    ZEUS(10000),
    TRANSLATE(10001);

    public static final Companion companion = new Companion(null);
    private long code;

    GameType(long code) {
        this.code = code;
    }

    public final long getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
