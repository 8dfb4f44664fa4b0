package app.analytics;

import java.util.Locale;

/**
 * A tap on a lobby control (bar buttons, carousel, room and jackpot lists), recorded in the event
 * log.
 */
public class TrackEvent extends AnalyticsEvent {
    public static final Companion Companion = new Companion();

    public TrackEvent(String name) {
        super(name);
    }

    public static final class Companion {
        private Companion() {
        }

        /** The event name of the room-list "create room" entry at the given position. */
        public String fromIndex(int position) {
            return "lobby_roomslist_createroom_" + position;
        }
    }

    /** Event names that are built from a game. */
    public static final class Kind {
        private Kind() {
        }

        /** The event name for starting the given game from the lobby. */
        public static String of(Enum<?> gid) {
            return "lobby_playgame_" + gid.name().toLowerCase(Locale.ROOT);
        }
    }
}
