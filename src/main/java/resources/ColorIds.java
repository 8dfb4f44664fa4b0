/*
 * Holds colour resource ids from resources.R for link and time texts; each int is an id to
 * resolve, not a colour.
 */
package resources;

/**
 * Colour ids (R.color).
 */
public final class ColorIds {
    public static final int giftLinkText = R.color.giftLinkText;
    public static final int giftTimeText = R.color.giftTimeText;
    public static final int messageLinkText = R.color.messageLinkText;
    public static final int receivedTimeText = R.color.receivedTimeText;
    public static final int sentTimeText = R.color.sentTimeText;
}
