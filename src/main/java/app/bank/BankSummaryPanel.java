/*
 * Fills a bank summary screen from user state and cash figures and forwards taps on its six tiles
 * to a listener. bindViews gathers every control into a holder and posts a callback that reports
 * readiness and, in the lobby scene, wires the tile clicks. Until bindViews has run with a root
 * view, each method that writes to views finds no holder and changes nothing. The update methods
 * set the cash amounts, safe message, rank line, VIP card and four status rows. Each row picks its
 * text and a tick, warning icon or no icon from thresholds on the user state.
 */
package app.bank;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.bank.VipCardControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;

import app.ui.ChatUserState;
import app.ui.Formatter;
import app.ui.TextScaleDrawable;

import app.main.GameApplication;
import app.main.ViewIds2;

import app.lobby.AppTypes;

import richtext.spans.NotificationFormatter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps no copy of user or cash values. Each update writes what it is given straight to the
 * controls, so a row shows whatever the last call that touched it passed.
 */
public final class BankSummaryPanel {
    private final Context context;
    /**
     * Receives readiness, refresh and tile-tap callbacks. It is final and checked at construction,
     * so the forwarding methods call it without a null test.
     */
    private final BankSummaryListener listener;
    /**
     * Null until bindViews stores a holder. Every view-writing method reads it into a local and
     * does nothing while it is null.
     */
    private BankSummaryViews views;

    /**
     * May be null, in which case the constructor skips the background and bindViews does nothing.
     */
    private View rootView;

    /**
     * Throws if context or the listener is null; a null root view is accepted. The summary scroll
     * view, if found, gets a tiled pattern background.
     */
    public BankSummaryPanel(@NotNull final Context context, View rootView, @NotNull final BankSummaryListener bankSummaryTabListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bankSummaryTabListener, "bankSummaryTabListener");
        this.context = context;
        this.rootView = rootView;
        this.listener = bankSummaryTabListener;
        final ScrollView scrollView = rootView != null ? rootView.findViewById(ViewIds2.scrollView_bankSummary) : null;
        if (scrollView != null) {
            scrollView.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));
        }
    }

    /**
     * Shows the user's last-join value as a '#'-prefixed integer, with the icon drawn to the left
     * of the text.
     */
    private final void updateDailyLeague(@NotNull final ChatUserState user) {
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            bankSummaryViews.getAmountTextDailyLeagueValue().setText("# " + Formatter.formatInteger(user.getLastJoin()));
            // The threshold is strict: 150 gets the warning icon, while exactly 100 or anything
            // below gets the tick.
            final TextScaleDrawable fromImageName = TextScaleDrawable.fromImageName((user.getLastJoin() > 100L) ? "images/bank_summary_exclamation_icon.png" : "images/tick.png");

            bankSummaryViews.getAmountTextDailyLeagueValue().setCompoundDrawablesWithIntrinsicBounds(fromImageName, null, null, null);
        }
    }

    /**
     * Shows the group label for the user's text-size value. Values outside 1 to 5, such as 0 or 7,
     * show '-' from groupLabel together with the warning icon.
     */
    private final void updateLegendaryLots(@NotNull final ChatUserState user) {
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            bankSummaryViews.getTextControlLegendaryLotsSumValue().setText(this.groupLabel(user.getTextSize()));
            if (user.getTextSize() >= 1 && user.getTextSize() <= 5) {
                // Only group 1 gets the tick; groups 2-5 show no icon
                if (Intrinsics.compare(user.getTextSize(), 1) == 0) {
                    final TextScaleDrawable scalableBitmapSize = TextScaleDrawable.fromImageName("images/tick.png");
                    Intrinsics.checkNotNullExpressionValue(scalableBitmapSize, "getScalableBitmapSize(\"images/tick.png\")");
                    bankSummaryViews.getTextControlLegendaryLotsSumValue().setCompoundDrawablesWithIntrinsicBounds(scalableBitmapSize, null, null, null);
                } else {
                    // Passing nulls removes any icon left from an earlier update, for example a
                    // tick from when the group was 1.
                    bankSummaryViews.getTextControlLegendaryLotsSumValue().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                // The warning icon marks every out-of-range value, including zero and negatives.
                final TextScaleDrawable scalableBitmapSize2 = TextScaleDrawable.fromImageName("images/bank_summary_exclamation_icon.png");
                Intrinsics.checkNotNullExpressionValue(scalableBitmapSize2, "getScalableBitmapSize(\"i\u2026ry_exclamation_icon.png\")");
                bankSummaryViews.getTextControlLegendaryLotsSumValue().setCompoundDrawablesWithIntrinsicBounds(scalableBitmapSize2, null, null, null);
            }
        }
    }

    /**
     * Refreshes the four status rows in a fixed order. Each step reads views on its own, so all
     * four are skipped before bindViews.
     */
    private final void updateAll(@NotNull final ChatUserState user) {
        this.updateSafeText(user);
        this.updateVipProgress(user);
        this.updateDailyLeague(user);
        this.updateLegendaryLots(user);
    }

    /**
     * Writes the available, in-game and combined cash. The total is the plain sum, so 1500
     * available and 250 in game show 1750.
     */
    private final void setCashValues(final long availableCash, final long inGameCash) {
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            bankSummaryViews.getAmountTextAvailableMoney().setCash(availableCash);
            bankSummaryViews.getAmountTextInGameMoney().setCash(inGameCash);
            bankSummaryViews.getAmountTextAllMoney().setCash(availableCash + inGameCash);
        }
    }

    /**
     * Fills the GarmeTro row from the user's level and max-lines values. Three cases are tested in
     * order: complete, empty and partial.
     */
    private final void updateSafeText(@NotNull final ChatUserState chatUserState) {
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            if (chatUserState.getLevel() >= 1000 && chatUserState.getMaxLines() >= 3) {
                // The text is cleared so only the tick icon remains visible.
                bankSummaryViews.getAmountTextGarmeTro().setText("");

                final TextScaleDrawable scalableBitmapSize = TextScaleDrawable.fromImageName("images/tick.png");
                Intrinsics.checkNotNullExpressionValue(scalableBitmapSize, "getScalableBitmapSize(\"images/tick.png\")");
                bankSummaryViews.getAmountTextGarmeTro().setCompoundDrawablesWithIntrinsicBounds(scalableBitmapSize, null, null, null);
            } else if (chatUserState.getLevel() <= 0) {
                bankSummaryViews.getAmountTextGarmeTro().setText("-/-");
                final TextScaleDrawable scalableBitmapSize2 = TextScaleDrawable.fromImageName("images/bank_summary_exclamation_icon.png");
                Intrinsics.checkNotNullExpressionValue(scalableBitmapSize2, "getScalableBitmapSize(\"i\u2026ry_exclamation_icon.png\")");
                bankSummaryViews.getAmountTextGarmeTro().setCompoundDrawablesWithIntrinsicBounds(scalableBitmapSize2, null, null, null);
            } else {
                bankSummaryViews.getAmountTextGarmeTro().setText(chatUserState.getLevel() + "%/" + chatUserState.getMaxLines());
                bankSummaryViews.getAmountTextGarmeTro().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Writes 'rank/percent%' with the percent truncated by integer division. For example,
     * rankValue 42 with rankPercent 1575 shows the formatted 42 followed by '/15%'. Not called by
     * updateUser, so the rank line changes only here.
     */
    public final void showRankValue(final long rankValue, final short rankPercent) {
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            // rankPercent is stored in hundredths of a percent
            bankSummaryViews.getTextControlRankValue().setText(Formatter.formatDashIfZero(rankValue) + "/" + String.format("%d", Integer.valueOf(rankPercent / 100)) + "%");
        }
    }

    /**
     * Sets only the available-cash amount; the in-game amount and the total keep their values.
     */
    private final void setAvailableCash(final long availableCash) {
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            bankSummaryViews.getAmountTextAvailableMoney().setCash(availableCash);
        }
    }

    /**
     * Maps 1 to 5 to their localized group names and any other value, including 0 and negatives,
     * to '-'. Each localized lookup throws if it yields null.
     */
    private final String groupLabel(final int group) {
        String label = null;
        switch (group) {
            default: {
                label = "-";
                break;
            }
            case 5:
                label = AppUtils.localize("ls_group_5");
                Intrinsics.checkNotNullExpressionValue(label, "LS(\"ls_group_5\")");
                break;
            case 4:
                label = AppUtils.localize("ls_group_4");
                Intrinsics.checkNotNullExpressionValue(label, "LS(\"ls_group_4\")");
                break;
            case 3:
                label = AppUtils.localize("ls_group_3");
                Intrinsics.checkNotNullExpressionValue(label, "LS(\"ls_group_3\")");
                break;
            case 2:
                label = AppUtils.localize("ls_group_2");
                Intrinsics.checkNotNullExpressionValue(label, "LS(\"ls_group_2\")");
                break;
            case 1:
                label = AppUtils.localize("ls_group_1");
                Intrinsics.checkNotNullExpressionValue(label, "LS(\"ls_group_1\")");
                break;
        }
        return label;
    }

    /**
     * Runs from the runnable posted in bindViews. When bindViews is called on the UI thread, views
     * is already stored by the time this runs, which bindClicks depends on to find the tiles.
     */
    private static final void onLayoutPosted(@NotNull final BankSummaryPanel $this_onLayoutPosted) {
        Intrinsics.checkNotNullParameter($this_onLayoutPosted, "this$0");
        // Readiness is reported in every scene, before the scene check below.
        $this_onLayoutPosted.listener.onPanelReady();
        // The tiles are only clickable in the lobby
        if (GameApplication.getCurrentScene() != AppTypes.GameId.LOBBY) {
            return;
        }
        $this_onLayoutPosted.bindClicks();
    }

    /**
     * Wires each of the six tile backgrounds to its own listener method. Does nothing if views is
     * still null.
     */
    private final void bindClicks() {
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            final BankSummaryPanel panel = this;
            bankSummaryViews.getSafeHeaderBackground().setOnClickListener(view -> BankSummaryPanel.onFirstButtonClick(panel, view));
            bankSummaryViews.getGarmeTroBackground().setOnClickListener(view -> BankSummaryPanel.onSecondButtonClick(panel, view));
            bankSummaryViews.getRankBackground().setOnClickListener(view -> BankSummaryPanel.onThirdButtonClick(panel, view));
            bankSummaryViews.getCrazyMissionBackground().setOnClickListener(view -> BankSummaryPanel.onFourthButtonClick(panel, view));
            bankSummaryViews.getDailyLeagueBackground().setOnClickListener(view -> BankSummaryPanel.onFifthButtonClick(panel, view));
            bankSummaryViews.getBelriTecBackground().setOnClickListener(view -> BankSummaryPanel.onSixthButtonClick(panel, view));
        }
    }

    /**
     * Each tile handler ignores the tapped view and calls exactly one listener method. The static
     * form takes the panel explicitly as its first argument.
     */
    private static final void onFirstButtonClick(@NotNull final BankSummaryPanel $this_attachListener, final View view) {
        Intrinsics.checkNotNullParameter($this_attachListener, "this$0");
        $this_attachListener.listener.onSafeClick();
    }

    private static final void onSecondButtonClick(@NotNull final BankSummaryPanel $this_attachListener, final View view) {
        Intrinsics.checkNotNullParameter($this_attachListener, "this$0");
        $this_attachListener.listener.onGarmeTroClick();
    }

    private static final void onThirdButtonClick(@NotNull final BankSummaryPanel $this_attachListener, final View view) {
        Intrinsics.checkNotNullParameter($this_attachListener, "this$0");
        $this_attachListener.listener.onRankClick();
    }

    private static final void onFourthButtonClick(@NotNull final BankSummaryPanel $this_attachListener, final View view) {
        Intrinsics.checkNotNullParameter($this_attachListener, "this$0");
        $this_attachListener.listener.onCrazyMissionClick();
    }

    private static final void onFifthButtonClick(@NotNull final BankSummaryPanel $this_attachListener, final View view) {
        Intrinsics.checkNotNullParameter($this_attachListener, "this$0");
        $this_attachListener.listener.onDailyLeagueClick();
    }

    private static final void onSixthButtonClick(@NotNull final BankSummaryPanel $this_attachListener, final View view) {
        Intrinsics.checkNotNullParameter($this_attachListener, "this$0");
        $this_attachListener.listener.onBelriTecClick();
    }

    /**
     * Fills the crazy-mission row from the user's rank. Below 10 it shows 'rank/10' with the
     * warning icon, so rank 7 gives '7/10'. At 10 or above the text is empty and a tick is shown.
     */
    private final void updateVipProgress(@NotNull final ChatUserState chatUserState) {
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            String progressText;
            if (chatUserState.getRank() >= 10) {
                progressText = "";
            } else {
                progressText = chatUserState.getRank() + "/10";
            }
            // The icon uses the same threshold of 10 as the text, so the icon and the text always
            // agree.
            final TextScaleDrawable scalableBitmapSize = TextScaleDrawable.fromImageName((chatUserState.getRank() < 10) ? "images/bank_summary_exclamation_icon.png" : "images/tick.png");
            bankSummaryViews.getTextControlCrazyMissionValue().setCompoundDrawablesWithIntrinsicBounds(scalableBitmapSize, null, null, null);
            bankSummaryViews.getTextControlCrazyMissionValue().setText(progressText);
        }
    }

    /**
     * Looks up all sixteen controls under the root view, builds the holder and queues
     * onLayoutPosted. With a null root view nothing happens and views stays as it was.
     */
    public final void bindViews() {
        final View rootView = this.rootView;
        if (rootView != null) {
            // Each lookup is checked at once and throws if the id is missing, so the layout must
            // contain every id used here.
            final View safeHeaderBackground = rootView.findViewById(ViewIds2.safeHeaderBackground);
            Intrinsics.checkNotNullExpressionValue(safeHeaderBackground, "findViewById(R.id.safeHeaderBackground)");

            final View garmeTroBackground = rootView.findViewById(ViewIds2.garmeTroBackground);
            Intrinsics.checkNotNullExpressionValue(garmeTroBackground, "findViewById(R.id.garmeTroBackground)");

            final View rankBackground = rootView.findViewById(ViewIds2.rankBackground);
            Intrinsics.checkNotNullExpressionValue(rankBackground, "findViewById(R.id.rankBackground)");

            final View crazyMissionBackground = rootView.findViewById(ViewIds2.crazyMissionBackground);
            Intrinsics.checkNotNullExpressionValue(crazyMissionBackground, "findViewById(R.id.crazyMissionBackground)");

            final View dailyLeagueBackground = rootView.findViewById(ViewIds2.dailyLeagueBackground);
            Intrinsics.checkNotNullExpressionValue(dailyLeagueBackground, "findViewById(R.id.dailyLeagueBackground)");

            final View belriTecBackground = rootView.findViewById(ViewIds2.belriTecBackground);
            Intrinsics.checkNotNullExpressionValue(belriTecBackground, "findViewById(R.id.belriTecBackground)");

            final AmountTextView amountTextAvailableMoney = rootView.findViewById(ViewIds2.amountText_bankSummary_availableMoney);
            Intrinsics.checkNotNullExpressionValue(amountTextAvailableMoney, "findViewById(R.id.amount\u2026nkSummary_availableMoney)");

            final AmountTextView amountTextInGameMoney = rootView.findViewById(ViewIds2.amountText_bankSummary_inGameMoney);
            Intrinsics.checkNotNullExpressionValue(amountTextInGameMoney, "findViewById(R.id.amount\u2026_bankSummary_inGameMoney)");

            final AmountTextView amountTextAllMoney = rootView.findViewById(ViewIds2.amountText_bankSummary_allMoney);
            Intrinsics.checkNotNullExpressionValue(amountTextAllMoney, "findViewById(R.id.amountText_bankSummary_allMoney)");

            final TextControl textControlSafeText = rootView.findViewById(ViewIds2.textControl_bankSummary_safeText);
            Intrinsics.checkNotNullExpressionValue(textControlSafeText, "findViewById(R.id.textCo\u2026rol_bankSummary_safeText)");

            final AmountTextView amountTextGarmeTro = rootView.findViewById(ViewIds2.amountText_bankSummary_garmeTro);
            Intrinsics.checkNotNullExpressionValue(amountTextGarmeTro, "findViewById(R.id.amount\u2026_bankSummary_garmeTro)");

            final TextControl textControlRankValue = rootView.findViewById(ViewIds2.textControl_bankSummary_rankValue);
            Intrinsics.checkNotNullExpressionValue(textControlRankValue, "findViewById(R.id.textCo\u2026ol_bankSummary_rankValue)");

            final TextControl textControlCrazyMissionValue = rootView.findViewById(ViewIds2.textControl_bankSummary_crazyMissionValue);
            Intrinsics.checkNotNullExpressionValue(textControlCrazyMissionValue, "findViewById(R.id.textCo\u2026ummary_crazyMissionValue)");

            final AmountTextView amountTextDailyLeagueValue = rootView.findViewById(ViewIds2.amountText_bankSummary_dailyLeagueValue);
            Intrinsics.checkNotNullExpressionValue(amountTextDailyLeagueValue, "findViewById(R.id.amount\u2026Summary_dailyLeagueValue)");

            final TextControl textControlLegendaryLotsSumValue = rootView.findViewById(ViewIds2.textControl_bankSummary_legendaryLotsSumValue);
            Intrinsics.checkNotNullExpressionValue(textControlLegendaryLotsSumValue, "findViewById(R.id.textCo\u2026ry_legendaryLotsSumValue)");

            final VipCardControl vipCardControl = rootView.findViewById(ViewIds2.vipCardControl);
            Intrinsics.checkNotNullExpressionValue(vipCardControl, "findViewById(R.id.vipCardControl)");

            // Constructing the holder repeats the null checks on all sixteen controls.
            final BankSummaryViews bankSummaryViews = new BankSummaryViews(safeHeaderBackground, garmeTroBackground, rankBackground, crazyMissionBackground, dailyLeagueBackground, belriTecBackground, amountTextAvailableMoney, amountTextInGameMoney, amountTextAllMoney, textControlSafeText, amountTextGarmeTro, textControlRankValue, textControlCrazyMissionValue, amountTextDailyLeagueValue, textControlLegendaryLotsSumValue, vipCardControl);
            final BankSummaryPanel panel = this;
            // The callback is posted rather than called, so it runs after the holder is stored
            // below. Running it inline would reach bindClicks before views is assigned and wire no
            // tiles on the first bind.
            rootView.post(() -> BankSummaryPanel.onLayoutPosted(panel));
            this.views = bankSummaryViews;
        }
    }

    /**
     * Refreshes the whole panel for one user: the safe message, the cash amounts, the four status
     * rows, then the VIP card. Throws if the user or the message is null.
     */
    public final void updateUser(@NotNull final ChatUserState pUser, @NotNull final String pSafeMsg, final long availableCash, final long inGameCash, final int vipValue) {
        Intrinsics.checkNotNullParameter(pUser, "pUser");
        Intrinsics.checkNotNullParameter(pSafeMsg, "pSafeMsg");
        final BankSummaryViews bankSummaryViews = this.views;
        TextView safeText = null;
        if (bankSummaryViews != null) {
            safeText = bankSummaryViews.getTextControlSafeText();
        }
        // The message is set as given, with no HTML escaping and no font change, unlike in
        // setSafeMessage.
        if (safeText != null) {
            safeText.setText(pSafeMsg);
        }
        // Cash is written before the status rows; neither step depends on the other.
        this.setCashValues(availableCash, inGameCash);
        this.updateAll(pUser);
        final BankSummaryViews bankSummaryViews2 = this.views;
        if (bankSummaryViews2 != null) {
            // bindUser receives both the user and vipValue. setVipLevel and updateVipCardUser
            // change the card with narrower calls.
            final VipCardControl vipCardControl = bankSummaryViews2.getVipCardControl();
            if (vipCardControl != null) {
                vipCardControl.bindUser(pUser, vipValue);
            }
        }
    }

    /**
     * Refreshes only the four status rows. The cash amounts, safe message, rank line and VIP card
     * are left untouched.
     */
    public final void updateUserInfo(@NotNull final ChatUserState pUser) {
        Intrinsics.checkNotNullParameter(pUser, "pUser");
        this.updateAll(pUser);
    }

    /**
     * Calls the listener's refresh callback and then its end callback back to back, with no view
     * changes in between.
     */
    public final void onResumeRefresh() {
        this.listener.onSummaryRefresh();
        this.listener.onSummaryRefreshEnd();
    }

    /**
     * Passes the level to the card's updatePoints. Does nothing before bindViews.
     */
    public final void setVipLevel(final int level) {
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            final VipCardControl vipCardControl = bankSummaryViews.getVipCardControl();
            if (vipCardControl != null) {
                vipCardControl.updatePoints(level);
            }
        }
    }

    /**
     * Writes all three cash amounts, then sets the available amount again with the same value.
     */
    public final void updateCashValues(final long availableCash, final long inGameCash) {
        this.setCashValues(availableCash, inGameCash);
        this.setAvailableCash(availableCash);
    }

    /**
     * Rebinds the VIP card with a user and a value without touching any other row.
     */
    public final void updateVipCard(@NotNull final ChatUserState user, final int vipValue) {
        Intrinsics.checkNotNullParameter(user, "user");
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            final VipCardControl vipCardControl = bankSummaryViews.getVipCardControl();
            if (vipCardControl != null) {
                vipCardControl.bindUser(user, vipValue);
            }
        }
    }

    /**
     * Updates only the card's title from the user; points and other rows are unchanged.
     */
    public final void updateVipCardUser(@NotNull final ChatUserState user) {
        Intrinsics.checkNotNullParameter(user, "user");
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            final VipCardControl vipCardControl = bankSummaryViews.getVipCardControl();
            if (vipCardControl != null) {
                vipCardControl.updateTitle(user);
            }
        }
    }

    /**
     * Sets the safe message with a font chosen by bold and escapes it as HTML before display.
     * Throws if the message is null.
     */
    public final void setSafeMessage(@NotNull final String safeMsg, final boolean bold) {
        Intrinsics.checkNotNullParameter(safeMsg, "safeMsg");
        final BankSummaryViews bankSummaryViews = this.views;
        if (bankSummaryViews != null) {
            // Bold selects the Roboto bold font asset and otherwise the Montserrat digits font
            // asset.
            bankSummaryViews.getTextControlSafeText().setFont(bold ? "fonts/Roboto-Bold.ttf" : "fonts/Montserrat-EvenDigits_v3.ttf");
            bankSummaryViews.getTextControlSafeText().setText(NotificationFormatter.formatter.escapeHtml(safeMsg));
        }
    }

    /**
     * Holder for the sixteen controls found by bindViews: six tappable tile backgrounds and ten
     * value controls. Its fields are final, so rebinding builds a new holder.
     */
    private static final class BankSummaryViews
    {
        private final AmountTextView amountTextAvailableMoney;
        private final AmountTextView amountTextInGameMoney;
        private final AmountTextView amountTextAllMoney;
        private final TextControl textControlSafeText;
        private final AmountTextView amountTextGarmeTro;
        private final TextControl textControlRankValue;
        private final TextControl textControlCrazyMissionValue;
        private final AmountTextView amountTextDailyLeagueValue;
        private final TextControl textControlLegendaryLotsSumValue;
        private final VipCardControl vipCardControl;
        private final View safeHeaderBackground;
        private final View garmeTroBackground;
        private final View rankBackground;
        private final View crazyMissionBackground;
        private final View dailyLeagueBackground;

        private final View belriTecBackground;

        /**
         * Throws on the first null argument, naming it by its parameter.
         */
        public BankSummaryViews(@NotNull final View safeHeaderBackground, @NotNull final View garmeTroBackground, @NotNull final View rankBackground, @NotNull final View crazyMissionBackground, @NotNull final View dailyLeagueBackground, @NotNull final View belriTecBackground, @NotNull final AmountTextView amountTextAvailableMoney, @NotNull final AmountTextView amountTextInGameMoney, @NotNull final AmountTextView amountTextAllMoney, @NotNull final TextControl textControlSafeText, @NotNull final AmountTextView amountTextGarmeTro, @NotNull final TextControl textControlRankValue, @NotNull final TextControl textControlCrazyMissionValue, @NotNull final AmountTextView amountTextDailyLeagueValue, @NotNull final TextControl textControlLegendaryLotsSumValue, @NotNull final VipCardControl vipCardControl) {
            Intrinsics.checkNotNullParameter(safeHeaderBackground, "safeHeaderBackground");
            Intrinsics.checkNotNullParameter(garmeTroBackground, "garmeTroBackground");
            Intrinsics.checkNotNullParameter(rankBackground, "rankBackground");
            Intrinsics.checkNotNullParameter(crazyMissionBackground, "crazyMissionBackground");
            Intrinsics.checkNotNullParameter(dailyLeagueBackground, "dailyLeagueBackground");
            Intrinsics.checkNotNullParameter(belriTecBackground, "belriTecBackground");
            Intrinsics.checkNotNullParameter(amountTextAvailableMoney, "amountTextAvailableMoney");
            Intrinsics.checkNotNullParameter(amountTextInGameMoney, "amountTextInGameMoney");
            Intrinsics.checkNotNullParameter(amountTextAllMoney, "amountTextAllMoney");
            Intrinsics.checkNotNullParameter(textControlSafeText, "textControlSafeText");
            Intrinsics.checkNotNullParameter(amountTextGarmeTro, "amountTextGarmeTro");
            Intrinsics.checkNotNullParameter(textControlRankValue, "textControlRankValue");
            Intrinsics.checkNotNullParameter(textControlCrazyMissionValue, "textControlCrazyMissionValue");
            Intrinsics.checkNotNullParameter(amountTextDailyLeagueValue, "amountTextDailyLeagueValue");
            Intrinsics.checkNotNullParameter(textControlLegendaryLotsSumValue, "textControlLegendaryLotsSumValue");
            Intrinsics.checkNotNullParameter(vipCardControl, "vipCardControl");
            this.safeHeaderBackground = safeHeaderBackground;
            this.garmeTroBackground = garmeTroBackground;
            this.rankBackground = rankBackground;
            this.crazyMissionBackground = crazyMissionBackground;
            this.dailyLeagueBackground = dailyLeagueBackground;
            this.belriTecBackground = belriTecBackground;
            this.amountTextAvailableMoney = amountTextAvailableMoney;
            this.amountTextInGameMoney = amountTextInGameMoney;
            this.amountTextAllMoney = amountTextAllMoney;
            this.textControlSafeText = textControlSafeText;
            this.amountTextGarmeTro = amountTextGarmeTro;
            this.textControlRankValue = textControlRankValue;
            this.textControlCrazyMissionValue = textControlCrazyMissionValue;
            this.amountTextDailyLeagueValue = amountTextDailyLeagueValue;
            this.textControlLegendaryLotsSumValue = textControlLegendaryLotsSumValue;
            this.vipCardControl = vipCardControl;
        }

        @NotNull
        public final AmountTextView getAmountTextAllMoney() {
            return this.amountTextAllMoney;
        }

        @NotNull
        public final AmountTextView getAmountTextAvailableMoney() {
            return this.amountTextAvailableMoney;
        }

        @NotNull
        public final AmountTextView getAmountTextDailyLeagueValue() {
            return this.amountTextDailyLeagueValue;
        }

        @NotNull
        public final AmountTextView getAmountTextInGameMoney() {
            return this.amountTextInGameMoney;
        }

        @NotNull
        public final AmountTextView getAmountTextGarmeTro() {
            return this.amountTextGarmeTro;
        }

        @NotNull
        public final View getCrazyMissionBackground() {
            return this.crazyMissionBackground;
        }

        @NotNull
        public final View getDailyLeagueBackground() {
            return this.dailyLeagueBackground;
        }

        @NotNull
        public final View getBelriTecBackground() {
            return this.belriTecBackground;
        }

        @NotNull
        public final View getGarmeTroBackground() {
            return this.garmeTroBackground;
        }

        @NotNull
        public final View getRankBackground() {
            return this.rankBackground;
        }

        @NotNull
        public final View getSafeHeaderBackground() {
            return this.safeHeaderBackground;
        }

        @NotNull
        public final TextControl getTextControlCrazyMissionValue() {
            return this.textControlCrazyMissionValue;
        }

        @NotNull
        public final TextControl getTextControlLegendaryLotsSumValue() {
            return this.textControlLegendaryLotsSumValue;
        }

        @NotNull
        public final TextControl getTextControlRankValue() {
            return this.textControlRankValue;
        }

        @NotNull
        public final TextControl getTextControlSafeText() {
            return this.textControlSafeText;
        }

        @NotNull
        public final VipCardControl getVipCardControl() {
            return this.vipCardControl;
        }
    }

    /**
     * Callbacks the panel sends: readiness after layout, the refresh pair from onResumeRefresh,
     * and one call per tile tap.
     */
    public interface BankSummaryListener
    {
        /**
         * First of the pair sent by onResumeRefresh.
         */
        void onSummaryRefresh();

        /**
         * Sent when the rank tile is tapped.
         */
        void onRankClick();

        /**
         * Sent right after onSummaryRefresh returns.
         */
        void onSummaryRefreshEnd();

        /**
         * Sent when the GarmeTro tile is tapped.
         */
        void onGarmeTroClick();

        /**
         * Sent from the posted layout callback in every scene, before tile clicks are wired.
         */
        void onPanelReady();

        /**
         * Sent when the BelriTec tile is tapped.
         */
        void onBelriTecClick();

        /**
         * Sent when the daily league tile is tapped.
         */
        void onDailyLeagueClick();

        /**
         * Sent when the crazy mission tile is tapped.
         */
        void onCrazyMissionClick();

        /**
         * Sent when the safe header tile is tapped.
         */
        void onSafeClick();
    }
}
