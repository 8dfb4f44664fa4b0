/*
 * Re-exports ids from R.dimen as constants, each field named exactly like its resource. Other code
 * can then refer to them through this holder instead of R.dimen. Each value is the id the resource
 * table assigns, not a size; the size has to be looked up through the platform's resources.
 */
package app.main;

/**
 * Dimension ids (R.dimen).
 */
public final class DimenIds {
    public static final int bubbleMenuMargin = R.dimen.bubbleMenuMargin;
    public static final int chat_edit_text_size = R.dimen.chat_edit_text_size;
    public static final int counterSeparatorTextSize = R.dimen.counterSeparatorTextSize;
    public static final int counterTextSize = R.dimen.counterTextSize;
    public static final int filterTextSize = R.dimen.filterTextSize;
    public static final int free_spins_text_size = R.dimen.free_spins_text_size;
    public static final int g = R.dimen.g;
    public static final int gameNameTextSize = R.dimen.gameNameTextSize;
    public static final int gameSubNameTextSize = R.dimen.gameSubNameTextSize;
    public static final int giftTextSize = R.dimen.giftTextSize;
    public static final int infoButtonTextSize = R.dimen.infoButtonTextSize;
    public static final int k = R.dimen.k;
    public static final int stateTextSize = R.dimen.stateTextSize;
    public static final int textSize = R.dimen.textSize;
    public static final int time_counter_text_size = R.dimen.time_counter_text_size;
    public static final int vip_shop_friend_timer_text_size = R.dimen.vip_shop_friend_timer_text_size;
}
