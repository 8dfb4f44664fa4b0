package settings;

import app.lobby.AppTypes;

/**
 * One privacy setting: which option it is, the value chosen, its title, the lowest VIP level
 * that may change it and the values it can take.
 */
public class Card {
    public enum Option {
        VIP_STATUS, CASH, PROFILE_PICTURES, FRIENDS_LIST, SEARCH_IN_GAMES, GAMES_STATS, WALL, WALL_COMMENTS,
        PRIVATE_MESSAGES, INVITATIONS, WATCHING_MY_GAME, INVITATIONS_FRIENDS, NICKNAME_RANKINGS, MY_CUPS,
        MY_RANK_LEVEL, SHOW_BIGWIN
    }

    /**
     * The values a setting can take: everybody (0), friends (1), nobody (2), and for contact
     * settings also friends and players of the same game (3).
     */
    public static class CardInfo {
        private final short[] choices;

        public CardInfo(short... choices) {
            this.choices = choices;
        }

        public static CardInfo standardChoices() {
            return new CardInfo((short) 0, (short) 1, (short) 2);
        }

        public static CardInfo contactChoices() {
            return new CardInfo((short) 0, (short) 1, (short) 3, (short) 2);
        }

        public static CardInfo limitedChoices() {
            return new CardInfo((short) 0, (short) 2);
        }
    }

    private final Option option;
    private final short value;
    private final String title;
    private final AppTypes.VipLevel minVipLevel;
    private final CardInfo info;

    public Card(Option option, short value, String title, AppTypes.VipLevel minVipLevel, CardInfo info) {
        this.option = option;
        this.value = value;
        this.title = title;
        this.minVipLevel = minVipLevel;
        this.info = info;
    }

    public short getValue() {
        return this.value;
    }
}
