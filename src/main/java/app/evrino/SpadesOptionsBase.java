package app.evrino;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ChatUserState;

/**
 * Base class for the spades options of a product.
 */
public abstract class SpadesOptionsBase<T extends PurchaseOption> {
    /**
     * Lowest and highest spades count of a set of options.
     */
    public static final class SpadesRange {
        private final int min;
        private final int max;

        public SpadesRange(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    /**
     * Returns the lowest and highest count among the given options.
     *
     * @param spadesArray the options to look at.
     */
    public final <K extends CountHolder> SpadesRange rangeOf(K[] spadesArray) {
        Intrinsics.checkNotNullParameter(spadesArray, "spadesArray");
        // Starting min at the largest int and max at zero means an empty array yields a range of
        // Integer.MAX_VALUE to 0, so callers must check for that before showing it.
        int min = Integer.MAX_VALUE, max = 0;
        // Each option's count is read up to twice per pass; counts below zero never lower max,
        // which stays at 0 or above.
        for (K option : spadesArray) {
            if (min > option.getCount()) min = option.getCount();
            if (max < option.getCount()) max = option.getCount();
        }
        return new SpadesRange(min, max);
    }

    private String title = "";
    private String subtitle = "";
    private String rangeLabel = "";
    private String footer = "";

    /**
     * Starts as NONE; the setter rejects null, so mode is never null.
     */
    private GiftInfo.GameEvent mode = GiftInfo.GameEvent.NONE;

    /**
     * Default-argument bridge: bit 0 of mask set means the caller omitted chatUserState, so null
     * is passed instead.
     */
    public static PurchaseOption[] getAvailableOptions$default(SpadesOptionsBase spadesOptionsBase, ChatUserState chatUserState, int mask, Object superCall) {
        // A non-null superCall is rejected because this bridge cannot forward to a superclass
        // implementation.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAvailableOptions");
        }
        return spadesOptionsBase.loadAvailableOptions((mask & 1) != 0 ? null : chatUserState);
    }

    /**
     * Returns the available spades options.
     *
     * @param chatUserState may be null.
     */
    public abstract T[] loadAvailableOptions(ChatUserState chatUserState);

    /**
     * Same bridge as for getAvailableOptions: bit 0 of mask replaces chatUserState with null.
     */
    public static String getSpadesRange$default(SpadesOptionsBase spadesOptionsBase, ChatUserState chatUserState, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSpadesRange");
        }
        return spadesOptionsBase.formatSpadesRange((mask & 1) != 0 ? null : chatUserState);
    }

    /**
     * Returns the spades range as text.
     *
     * @param chatUserState may be null.
     */
    public abstract String formatSpadesRange(ChatUserState chatUserState);

    /**
     * Returns the title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     */
    public final void setTitle(String title) {
        // Null is rejected here, so title is never null; it starts as the empty string.
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    /**
     * Returns the subtitle.
     */
    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * Sets the subtitle.
     */
    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    /**
     * Returns the range label.
     */
    public final String getRangeLabel() {
        return rangeLabel;
    }

    /**
     * Sets the range label.
     */
    public final void setRangeLabel(String rangeLabel) {
        Intrinsics.checkNotNullParameter(rangeLabel, "<set-?>");
        this.rangeLabel = rangeLabel;
    }

    /**
     * Returns the footer.
     */
    public final String getFooter() {
        return footer;
    }

    /**
     * Sets the footer.
     */
    public final void setFooter(String footer) {
        Intrinsics.checkNotNullParameter(footer, "<set-?>");
        this.footer = footer;
    }

    /**
     * Returns the mode.
     */
    public final GiftInfo.GameEvent getMode() {
        return mode;
    }

    /**
     * Sets the mode.
     */
    public final void setMode(GiftInfo.GameEvent spadesMode) {
        Intrinsics.checkNotNullParameter(spadesMode, "<set-?>");
        mode = spadesMode;
    }
}
