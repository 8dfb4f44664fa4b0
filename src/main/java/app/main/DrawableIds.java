/*
 * Mirrors R.drawable ids as public static int constants so other code can name the drawables
 * through this class. Each field copies the R.drawable field of exactly the same name. The class
 * holds no logic or state. The values are whatever ids the resource build assigns, and they can
 * change between builds, so code should read them by name and never store the numbers.
 */
package app.main;

/**
 * Drawable ids (R.drawable).
 */
public final class DrawableIds {
    /**
     * Single-letter names are kept exactly as in R.drawable. Each value is simply R.drawable's
     * field of that exact name.
     */
    public static final int A = R.drawable.A;
    public static final int B = R.drawable.B;
    public static final int C = R.drawable.C;
    public static final int badge = R.drawable.badge;
    public static final int chat_edit_cursor = R.drawable.chat_edit_cursor;
    public static final int cursor = R.drawable.cursor;
    public static final int cursorDrawable = R.drawable.cursorDrawable;
    /**
     * dropDownBackground and dropdown_background are two distinct R.drawable entries, so each
     * constant holds its own id. Pick the one whose spelling matches the resource you mean.
     */
    public static final int dropDownBackground = R.drawable.dropDownBackground;
    public static final int dropdown_background = R.drawable.dropdown_background;
    public static final int editCursor = R.drawable.editCursor;
    public static final int editFocusedBackground = R.drawable.editFocusedBackground;
    public static final int editInvalidBackground = R.drawable.editInvalidBackground;
    public static final int editNormalBackground = R.drawable.editNormalBackground;
    public static final int filterBackground = R.drawable.filterBackground;
    public static final int filterCursor = R.drawable.filterCursor;
    public static final int formCursor = R.drawable.formCursor;
    public static final int free_spins_background = R.drawable.free_spins_background;
    /**
     * The spelling must match the R.drawable field, or this line will not compile. Renaming the
     * constant alone does not rename the resource.
     */
    public static final int garmeTroJackpotBackground = R.drawable.garmeTroJackpotBackground;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int infoButtonFrame = R.drawable.infoButtonFrame;
    public static final int inputHighlight = R.drawable.inputHighlight;
    public static final int inputInvalid = R.drawable.inputInvalid;
    public static final int inputNormal = R.drawable.inputNormal;
    public static final int menu_subitem_background = R.drawable.menu_subitem_background;
    public static final int questionButtonBackground = R.drawable.questionButtonBackground;
    public static final int roomItemBackground = R.drawable.roomItemBackground;
    public static final int roomItemSelectedBackground = R.drawable.roomItemSelectedBackground;
    /**
     * The disabled and enabled variants are two separate ids, so code choosing between them must
     * pick the constant itself.
     */
    public static final int sort_button_background_disabled = R.drawable.sort_button_background_disabled;
    public static final int sort_button_background_enabled = R.drawable.sort_button_background_enabled;
    /**
     * The first and second variants are two separate resource ids.
     */
    public static final int tab_indicator_first = R.drawable.tab_indicator_first;
    public static final int tab_indicator_second = R.drawable.tab_indicator_second;
    public static final int textAreaCursor = R.drawable.textAreaCursor;
    public static final int textAreaFocused = R.drawable.textAreaFocused;
    public static final int textAreaInvalid = R.drawable.textAreaInvalid;
    public static final int textAreaNormal = R.drawable.textAreaNormal;
    public static final int textCursor = R.drawable.textCursor;
    public static final int tournamentBubbleIcon = R.drawable.tournamentBubbleIcon;
    public static final int unreadBadge = R.drawable.unreadBadge;
    public static final int win_control_background = R.drawable.win_control_background;
    public static final int z = R.drawable.z;
}
