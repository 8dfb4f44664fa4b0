/*
 * Holds sixteen Card values in one array, in constructor argument order. Each getter returns one
 * slot by its ordinal, index n - 1, and apply overwrites all slots with another instance's values.
 */
package app.ui;

import settings.Card;

/**
 * The sixteen privacy settings of the user, in the order the server sends them and the request
 * writes them back.
 */
public class PrivacySettings {
    /**
     * Length is always 16, set by the constructor; the getters and apply depend on that.
     */
    private final Card[] settings;

    public PrivacySettings(Card first, Card second, Card third, Card fourth, Card fifth, Card sixth, Card seventh,
            Card eighth, Card ninth, Card tenth, Card eleventh, Card twelfth, Card thirteenth, Card fourteenth,
            Card fifteenth, Card sixteenth) {
        this.settings = new Card[] {first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth,
                eleventh, twelfth, thirteenth, fourteenth, fifteenth, sixteenth};
    }

    public Card getFirstSetting() { return settings[0]; }
    public Card getSecondSetting() { return settings[1]; }
    public Card getThirdSetting() { return settings[2]; }
    public Card getFourthSetting() { return settings[3]; }
    public Card getFifthSetting() { return settings[4]; }
    public Card getSixthSetting() { return settings[5]; }
    public Card getSeventhSetting() { return settings[6]; }
    public Card getEighthSetting() { return settings[7]; }
    public Card getNinthSetting() { return settings[8]; }
    public Card getTenthSetting() { return settings[9]; }
    public Card getEleventhSetting() { return settings[10]; }
    public Card getTwelfthSetting() { return settings[11]; }
    public Card getThirteenthSetting() { return settings[12]; }
    public Card getFourteenthSetting() { return settings[13]; }
    public Card getFifteenthSetting() { return settings[14]; }
    public Card getSixteenthSetting() { return settings[15]; }

    /** Takes over the sixteen settings of the given data model. */
    public void apply(PrivacySettings other) {
        // Copies the Card references, not the cards, so both instances then share the same Card
        // objects; applying an instance to itself leaves it unchanged.
        System.arraycopy(other.settings, 0, this.settings, 0, this.settings.length);
    }
}
