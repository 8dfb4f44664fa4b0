/*
 * Drives the tournament version of the game control panel. It shows or hides a bet label, an info
 * label, the auto start/stop control and a position control according to a TournamentModel's state
 * and registration flags. A nested Builder collects the three tournament views and passes them,
 * with the base controls, to the constructor. The constructor also loads the bold and regular
 * typefaces used by the bet label. Until setModel is called, setAutoStartVisible does nothing,
 * setTransferButtonVisible falls back to it, and the auto start/stop activate calls are ignored.
 * showBetState, showRegisteredBet and showRunOutState each first set visibility through
 * setControlsVisible, then update the position and bet text before applying their own case.
 */
package app.game.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.AutoStartStopControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.HamburgerButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentPositionControl;

import app.text.AppUtils;
import app.text.CustomTypefaceSpan;

import app.text2.ViewUtilsKt;

import app.ui.Formatter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tournament2.TournamentState;

/**
 * The three tournament views may be null, so every access copies the field into a local and checks
 * it before use.
 */
public final class TournamentControlPanel extends GameControlPanel {
    /**
     * Holds the last amount passed to updateBetText and is returned by getBet. It stays zero until
     * one of showBetState, showRegisteredBet or showRunOutState has run.
     */
    private long bet;
    /**
     * Supplies the tournament state and registration flags. It is null before setModel and again
     * after release, and the state-driven overrides then take their no-model paths.
     */
    private TournamentModel model;
    @Nullable
    private TextControl betText;
    @Nullable
    private TextControl infoText;
    @Nullable
    private TournamentPositionControl positionControl;
    /**
     * Both typefaces are loaded once in the constructor and reused for every span that
     * updateBetText builds.
     */
    private final Typeface regularFont;
    private final Typeface boldFont;

    /**
     * Adds the tournament-only views to the base builder. Any setter that is not called leaves its
     * view null, and the panel then skips that view everywhere.
     */
    public static final class Builder extends GameControlPanel.Builder {
        @Nullable
        private TournamentPositionControl positionControl;
        @Nullable
        private TextControl betText;
        @Nullable
        private TextControl infoText;

        @Override
        @NotNull
        public TournamentControlPanel build() {
            // Arguments follow the panel constructor's order: the base controls, then the three
            // tournament views, then the red and black draw buttons last.
            return new TournamentControlPanel(getLayout(), getHamburgerButton(), getTableButton(),
                getAutoStartStopControl(), getRiskButton(), getTransferButton(),
                positionControl, betText, infoText, getDrawRedButton(), getDrawBlackButton());
        }

        @NotNull
        public final Builder setPositionControl(@NotNull TournamentPositionControl tournamentPositionControl) {
            // checkNotNullParameter throws when a Java caller passes null, so a builder field can
            // only be null because its setter was never called.
            Intrinsics.checkNotNullParameter(tournamentPositionControl, "tournamentPositionControl");
            positionControl = tournamentPositionControl;
            return this;
        }

        @NotNull
        public final Builder setBetText(@NotNull TextControl textControlTournamentBet) {
            Intrinsics.checkNotNullParameter(textControlTournamentBet, "textControlTournamentBet");
            betText = textControlTournamentBet;
            return this;
        }

        @NotNull
        public final Builder setInfoText(@NotNull TextControl textControlTournamentInfo) {
            Intrinsics.checkNotNullParameter(textControlTournamentInfo, "textControlTournamentInfo");
            infoText = textControlTournamentInfo;
            return this;
        }
    }

    /**
     * The panel queries this on every visibility update instead of caching results, so each call
     * reflects the model's current state.
     */
    public interface TournamentModel {

        TournamentState getState();

        boolean hasBetsLeft();

        boolean isRegistered();

        boolean isRunOut();
    }

    public TournamentControlPanel(@NotNull ConstraintLayout layout, @NotNull HamburgerButtonControl hamburgerButton,
                                  @NotNull ButtonControl tableButton, @NotNull AutoStartStopControl autoStartStopControl,
                                  @NotNull ButtonControl pRiskButton, @NotNull ButtonControl pTransferButton,
                                  @Nullable TournamentPositionControl positionControl, @Nullable TextControl betText,
                                  @Nullable TextControl infoText, @NotNull ButtonControl pRedButton, @NotNull ButtonControl pBlackButton) {
        // Two base constructor arguments are passed as null because this panel does not supply
        // them.
        super(layout, hamburgerButton, tableButton, autoStartStopControl, null, null, pRiskButton, pTransferButton, pRedButton, pBlackButton);
        this.positionControl = positionControl;
        this.betText = betText;
        this.infoText = infoText;
        Typeface font = AppUtils.loadTypeface("fonts/Roboto-Bold.ttf");
        // This check throws if loading returned null, so both font fields are non-null once
        // construction succeeds.
        Intrinsics.checkNotNullExpressionValue(font, "getFont(Utils.Fonts.BOLD_REGULAR)");
        boldFont = font;
        Typeface font2 = AppUtils.loadTypeface("fonts/Roboto-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(font2, "getFont(Utils.Fonts.REGULAR)");
        regularFont = font2;
    }

    /**
     * Records the bet for getBet and builds a label from the localized word, a space and the
     * formatted amount. Example: with the word "Bet" and an amount formatted as "1500", the text
     * is "Bet 1500", the first space is at index 3, the regular span covers 0 to 3 and the bold
     * span covers 3 to 8.
     */
    private final void updateBetText(long bet) {
        this.bet = bet;
        SpannableString spannableString = new SpannableString(AppUtils.localize("bet") + " " + Formatter.formatInteger(bet));
        // The split point is the first space. The separator appended above guarantees one exists,
        // so the index is never -1.
        final int indexOfBlank = StringsKt.indexOf(spannableString, " ", 0, false);
        // label in the regular font, amount in bold
        spannableString.setSpan(new CustomTypefaceSpan(regularFont), 0, indexOfBlank, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The bold span starts at the separator and runs to the end, so it covers the space as
        // well as the whole amount.
        spannableString.setSpan(new CustomTypefaceSpan(boldFont), indexOfBlank, spannableString.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The text is built and the bet recorded even when there is no bet label to show it.
        TextControl textControl = betText;
        if (textControl != null) {
            textControl.setText(spannableString);
        }
    }

    /**
     * Switches between two layouts. With visible true, the bet label and auto control are shown
     * and the info label is hidden. With visible false, only the info label is shown. The position
     * control is left to updatePosition.
     */
    private final void setControlsVisible(boolean visible) {
        if (visible) {
            TextControl textControl = betText;
            if (textControl != null) {
                ViewUtilsKt.setVisible(textControl);
            }
            TextControl textControl2 = infoText;
            if (textControl2 != null) {
                ViewUtilsKt.setInvisible(textControl2);
            }
            AutoStartStopControl autoStartStopControl = getAutoStartStopControl();
            if (autoStartStopControl != null) {
                ViewUtilsKt.setVisible(autoStartStopControl);
                return;
            }
            return;
        }
        TextControl textControl3 = betText;
        if (textControl3 != null) {
            ViewUtilsKt.setInvisible(textControl3);
        }
        TextControl textControl4 = infoText;
        if (textControl4 != null) {
            ViewUtilsKt.setVisible(textControl4);
        }
        AutoStartStopControl autoControl = getAutoStartStopControl();
        if (autoControl != null) {
            ViewUtilsKt.setInvisible(autoControl);
        }
    }

    @Override
    public void release() {
        // The model is cleared before the base release, so any later visibility call takes its
        // no-model path.
        model = null;
        super.release();
    }

    @Override
    public void setAutoStartVisible(boolean visible) {
        TournamentModel tournamentModel = model;
        AutoStartStopControl autoControl;
        if (tournamentModel != null) {
            boolean autoInactive = false;
            // Switching on a null state throws NullPointerException.
            switch (tournamentModel.getState()) {
                case STARTING: {
                    // An unregistered player during STARTING gets the closed-registration notice
                    // and a hidden auto control. The bet label is not touched on this path.
                    if (!tournamentModel.isRegistered()) {
                        autoControl = getAutoStartStopControl();
                        if (autoControl != null) {
                            ViewUtilsKt.setInvisible(autoControl);
                        }
                        TextControl textControl2 = infoText;
                        if (textControl2 != null) {
                            textControl2.setText(AppUtils.localize("registration_closed"));
                            ViewUtilsKt.setVisible(textControl2);
                            return;
                        }
                        return;
                    }
                    AutoStartStopControl control = getAutoStartStopControl();
                    if (control != null) {
                        ViewUtilsKt.setVisibleOrInvisible(control, visible);
                    }
                    AutoStartStopControl control2 = getAutoStartStopControl();
                    if (control2 != null) {
                        // STARTING and END keep disabled fade on. Only RUN and showRegisteredBet
                        // with running spins turn it off.
                        control2.setDisabledFade(true);
                    }
                    TextControl betControl = betText;
                    if (betControl != null) {
                        ViewUtilsKt.setVisibleOrInvisible(betControl, visible);
                    }
                    TextControl infoControl = infoText;
                    if (infoControl != null) {
                        ViewUtilsKt.setInvisible(infoControl);
                        return;
                    }
                    return;
                }
                // The auto control and bet label follow visible. A registered player with no bets
                // left then gets the run-out layout, which hides both of them again.
                case END: {
                    AutoStartStopControl control3 = getAutoStartStopControl();
                    if (control3 != null) {
                        control3.setDisabledFade(true);
                        ViewUtilsKt.setVisibleOrInvisible(control3, visible);
                    }
                    TextControl betControl = betText;
                    if (betControl != null) {
                        ViewUtilsKt.setVisibleOrInvisible(betControl, visible);
                    }
                    if (tournamentModel.isRegistered() && !tournamentModel.hasBetsLeft()) {
                        showRunOutMessage();
                        return;
                    }
                    return;
                }
                case FINISHED_RUN_OUT_SPINS: {
                    // The auto control and bet label are shown only when the model reports run-out
                    // and auto is still active. Every other case hides both and, if visible is
                    // true, shows the run-out text in the info label.
                    if (tournamentModel.isRunOut()) {
                        AutoStartStopControl control5 = getAutoStartStopControl();
                        // A missing auto control counts as inactive, which leads to the hiding
                        // path.
                        if (!(control5 != null && control5.isAutoActive())) {
                            autoInactive = true;
                        }
                        if (!autoInactive) {
                            autoControl = getAutoStartStopControl();
                            if (autoControl != null) {
                                ViewUtilsKt.setVisible(autoControl);
                            }
                            TextControl textControl3 = betText;
                            if (textControl3 != null) {
                                ViewUtilsKt.setVisible(textControl3);
                                return;
                            }
                            return;
                        }
                    }
                    AutoStartStopControl control6 = getAutoStartStopControl();
                    if (control6 != null) {
                        ViewUtilsKt.setInvisible(control6);
                    }
                    TextControl textControl7 = betText;
                    if (textControl7 != null) {
                        ViewUtilsKt.setInvisible(textControl7);
                    }
                    if (!visible) {
                        TextControl infoControl = infoText;
                        if (infoControl != null) {
                            ViewUtilsKt.setInvisible(infoControl);
                            return;
                        }
                        return;
                    }
                    TextControl runOutInfo = infoText;
                    if (runOutInfo != null) {
                        runOutInfo.setText(AppUtils.localize("run_out_games"));
                        ViewUtilsKt.setVisible(runOutInfo);
                        return;
                    }
                    return;
                }
                case RUN: {
                    AutoStartStopControl control8 = getAutoStartStopControl();
                    if (control8 != null) {
                        // Disabled fade is cleared before the registration check, so it is off
                        // even when the unregistered branch then hides the control.
                        control8.setDisabledFade(false);
                    }
                    if (!tournamentModel.isRegistered()) {
                        AutoStartStopControl control9 = getAutoStartStopControl();
                        if (control9 != null) {
                            ViewUtilsKt.setInvisible(control9);
                        }
                        TextControl infoControl = infoText;
                        if (infoControl != null) {
                            infoControl.setText(AppUtils.localize("registration_closed"));
                            ViewUtilsKt.setVisible(infoControl);
                            return;
                        }
                        return;
                    } else {
                        AutoStartStopControl control9 = getAutoStartStopControl();
                        if (control9 != null) {
                            ViewUtilsKt.setVisibleOrInvisible(control9, visible);
                        }
                        TextControl betControl = betText;
                        if (betControl != null) {
                            ViewUtilsKt.setVisibleOrInvisible(betControl, visible);
                        }
                        TextControl infoControl = infoText;
                        if (infoControl != null) {
                            ViewUtilsKt.setInvisible(infoControl);
                            return;
                        }
                        return;
                    }
                }
                case NONE: {
                    // NONE changes nothing, even when visible is true.
                    return;
                }
                default: {
                    // Any state not listed above shows the auto control with disabled fade on,
                    // ignores visible and leaves both text labels as they are.
                    AutoStartStopControl control10 = getAutoStartStopControl();
                    if (control10 != null) {
                        control10.setDisabledFade(true);
                    }
                    AutoStartStopControl control11 = getAutoStartStopControl();
                    if (control11 != null) {
                        ViewUtilsKt.setVisible(control11);
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void setTransferButtonVisible(boolean visible) {
        Unit handled;
        TournamentModel tournamentModel = model;
        if (tournamentModel != null) {
            if (tournamentModel.getState().isFinished()) {
                setAutoStartVisible(true);
            } else if (tournamentModel.getState().isRunOutOfSpins()) {
                AutoStartStopControl autoControl = getAutoStartStopControl();
                if (autoControl != null && autoControl.isAutoActive()) {
                    setAutoStartVisible(true);
                } else {
                    super.setTransferButtonVisible(visible);
                }
            } else {
                super.setTransferButtonVisible(visible);
            }
            // handled is non-null only when a model existed. That is how the no-model case is
            // detected for the fallback below.
            handled = Unit.INSTANCE;
        } else {
            handled = null;
        }
        if (handled == null) {
            setAutoStartVisible(true);
        }
    }

    @Override
    public void hideHamburgerAndBetControls() {
        // After the base hides its controls, the position control is shown. hideHamburgerAndBet
        // does the opposite and hides it.
        super.hideHamburgerAndBetControls();
        TournamentPositionControl tournamentPositionControl = positionControl;
        if (tournamentPositionControl != null) {
            ViewUtilsKt.setVisible(tournamentPositionControl);
        }
    }

    @Override
    public void setAutoStartStopInactive() {
        TournamentModel tournamentModel = model;
        // Changes to auto start/stop pass to the base only when a model is set and the player is
        // registered. Otherwise the call is ignored.
        if (tournamentModel != null && tournamentModel.isRegistered()) {
            super.setAutoStartStopInactive();
        }
    }

    @Override
    public void setAutoStartStopActive() {
        TournamentModel tournamentModel = model;
        if (tournamentModel != null && tournamentModel.isRegistered()) {
            super.setAutoStartStopActive();
        }
    }

    /**
     * After the base update, both tournament texts are hidden whatever riskVisible is.
     */
    @Override
    public void showWinButtons(boolean riskVisible) {
        // The base runs first, so the tournament labels end up hidden after the base update.
        super.showWinButtons(riskVisible);
        TextControl textControl = betText;
        if (textControl != null) {
            ViewUtilsKt.setInvisible(textControl);
        }
        TextControl textControl2 = infoText;
        if (textControl2 != null) {
            ViewUtilsKt.setInvisible(textControl2);
        }
    }

    /**
     * Switches to the run-out layout: bet label and auto control hidden, info label showing the
     * localized run-out text. It is used by the END branch of setAutoStartVisible, by
     * showRegisteredBet and by showRunOutState.
     */
    public final void showRunOutMessage() {
        TextControl betControl = betText;
        if (betControl != null) {
            ViewUtilsKt.setInvisible(betControl);
        }
        TextControl infoControl = infoText;
        if (infoControl != null) {
            ViewUtilsKt.setVisible(infoControl);
        }
        AutoStartStopControl autoStartStopControl = getAutoStartStopControl();
        if (autoStartStopControl != null) {
            ViewUtilsKt.setInvisible(autoStartStopControl);
        }
        TextControl textControl = infoText;
        if (textControl != null) {
            textControl.setText(AppUtils.localize("run_out_games"));
        }
        TextControl infoControl2 = infoText;
        if (infoControl2 != null) {
            ViewUtilsKt.setVisible(infoControl2);
        }
    }

    /**
     * Returns to a neutral layout: all three tournament views hidden and the auto control shown
     * with disabled fade on.
     */
    public final void resetControls() {
        TextControl textControl = infoText;
        if (textControl != null) {
            ViewUtilsKt.setInvisible(textControl);
        }
        TextControl textControl2 = betText;
        if (textControl2 != null) {
            ViewUtilsKt.setInvisible(textControl2);
        }
        TournamentPositionControl tournamentPositionControl = positionControl;
        if (tournamentPositionControl != null) {
            ViewUtilsKt.setInvisible(tournamentPositionControl);
        }
        AutoStartStopControl control = getAutoStartStopControl();
        if (control != null) {
            ViewUtilsKt.setVisible(control);
        }
        AutoStartStopControl control2 = getAutoStartStopControl();
        if (control2 != null) {
            control2.setDisabledFade(true);
        }
    }

    /**
     * Replaces any earlier model. The state-driven overrides read it on each call, so they take
     * effect only after this call.
     */
    public final void setModel(@NotNull TournamentModel pModel) {
        Intrinsics.checkNotNullParameter(pModel, "pModel");
        model = pModel;
    }

    /**
     * Forwards the values to the position control. It does nothing if the builder supplied none.
     */
    public final void updatePosition(boolean isJoined, boolean isStarted, int position, int playersCount) {
        TournamentPositionControl tournamentPositionControl = positionControl;
        if (tournamentPositionControl != null) {
            tournamentPositionControl.update(isJoined, isStarted, position, playersCount);
        }
    }

    @Override
    public long getBet() {
        // Returns the last bet shown in the label, not a value read from the model.
        return bet;
    }

    @Override
    public void hideAllControls() {
        // Only the two text labels are hidden here in addition to the base; the position control
        // keeps its visibility.
        super.hideAllControls();
        TextControl textControl = betText;
        if (textControl != null) {
            ViewUtilsKt.setInvisible(textControl);
        }
        TextControl textControl2 = infoText;
        if (textControl2 != null) {
            ViewUtilsKt.setInvisible(textControl2);
        }
    }

    @Override
    public void hideHamburgerAndBet() {
        // Unlike hideHamburgerAndBetControls, this also hides the position control.
        super.hideHamburgerAndBet();
        TournamentPositionControl tournamentPositionControl = positionControl;
        if (tournamentPositionControl != null) {
            ViewUtilsKt.setInvisible(tournamentPositionControl);
        }
    }

    @Override
    public boolean isBetEnabled() {
        // The tournament panel always reports betting as enabled, whatever the model's state.
        return true;
    }

    /**
     * Used for a player who has not joined: position 0, joined false, started equal to visible,
     * and the auto control left faded. Example: showBetState(true, 12, 500) shows the bet label
     * and auto control, hides the info label, passes (false, true, 0, 12) to the position control
     * and builds the label from 500.
     */
    public final void showBetState(boolean visible, int playersCount, long bet) {
        setControlsVisible(visible);
        updatePosition(false, visible, 0, playersCount);
        updateBetText(bet);
        AutoStartStopControl autoControl = getAutoStartStopControl();
        if (autoControl != null) {
            autoControl.setDisabledFade(true);
        }
    }

    /**
     * If hasRunningSpins is false a betting player gets the run-out notice instead of an active auto control.
     * If visible is false, the closed-registration notice is set on the info text, which
     * setControlsVisible has already shown.
     */
    public final void showRegisteredBet(boolean visible, int playersCount, int position, long bet, boolean hasRunningSpins) {
        setControlsVisible(visible);
        // The player counts as joined here. Example: showRegisteredBet(true, 20, 3, 100, true)
        // shows the bet label and auto control, passes (true, true, 3, 20) to the position control
        // and clears disabled fade.
        updatePosition(true, visible, position, playersCount);
        updateBetText(bet);
        if (visible) {
            if (!hasRunningSpins) {
                showRunOutMessage();
                return;
            }
            AutoStartStopControl autoControl = getAutoStartStopControl();
            if (autoControl != null) {
                autoControl.setDisabledFade(false);
            }
        } else {
            TextControl infoControl = infoText;
            if (infoControl != null) {
                infoControl.setText(AppUtils.localize("registration_closed"));
            }
        }
    }

    /**
     * Stops any auto session, hides the transfer, risk and free-spin controls and keeps the auto
     * control faded. The run-out notice replaces the bet layout only when visible is true and a
     * model reports no bets left; without a model, the layout from setControlsVisible stays.
     */
    public final void showRunOutState(boolean visible, int playersCount, int position, long bet) {
        setControlsVisible(visible);
        updatePosition(true, visible, position, playersCount);
        updateBetText(bet);
        hideTransferAndRiskButtons();
        hideFreeSpins();
        AutoStartStopControl autoControl = getAutoStartStopControl();
        if (autoControl != null) {
            autoControl.setAutoActive(false);
            autoControl.setDisabledFade(true);
        }
        if (visible) {
            TournamentModel tournamentModel = model;
            if (tournamentModel != null && !tournamentModel.hasBetsLeft()) {
                showRunOutMessage();
            }
        }
    }

    /**
     * Changes only the rank. Use updatePosition to pass the joined flag, started flag and player
     * count together.
     */
    public final void setPosition(int position) {
        TournamentPositionControl tournamentPositionControl = positionControl;
        if (tournamentPositionControl != null) {
            tournamentPositionControl.setCurrentPosition(position);
        }
    }
}
