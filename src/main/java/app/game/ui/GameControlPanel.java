/*
 * Holds the game screen's controls and connects them to a listener: the menu, table, start/stop,
 * free spins, bet, risk, transfer and draw buttons. The main constructor stores the controls,
 * which the Builder also fills. It sends clicks from five of the buttons to a
 * GameControlViewListener that can be set later, and it labels the bet control. bind(screen) then
 * makes the screen the click listener and the bet listener, sets up the bet control and installs
 * the start/stop callbacks. Nearly every method checks its control for null first, so any control
 * may be left out. A main-looper handler re-enables start/stop one second after a temporary
 * disable, and release clears the listeners and cancels that timer.
 */
package app.game.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.AutoStartStopControl;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.baseGame.controls.BetControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.FreeSpinsControl;
import com.garvirio.gamecommon.baseGame.controls.HamburgerButtonControl;

import kotlin.jvm.functions.Function0;

import app.text.AppUtils;
import app.text.BetValues;
import app.text2.ViewUtilsKt;
import app.ui.ChatUserState;

/**
 * Manages all game controls including bet, auto-start, transfer, risk, draw buttons.
 * Centralizes visibility states and user interactions.
 */
public class GameControlPanel {
    
    /**
     * Not read by any method here except getLayout, which hands it back.
     */
    private ConstraintLayout layout;
    /**
     * Read at click time by the lambdas the constructor installs, so it can be set after
     * construction. While it is null, clicks on those five buttons are dropped. release sets it
     * back to null.
     */
    private GameControlViewListener listener;
    
    // Main control group
    private HamburgerButtonControl hamburgerButton;
    private ButtonControl tableButton;
    private ButtonControl transferButton;
    private ButtonControl riskButton;
    
    // Bet controls
    private BetControl betControl;
    private FreeSpinsControl freeSpinsButton;
    private AutoStartStopControl autoStartStopControl;
    /**
     * Set only in bind and kept for the panel's lifetime, so the start/stop callbacks stay
     * reachable for as long as the panel is.
     */
    private AutoStartStopControl.OnAutoStartStopClickListener startStopListener;
    /**
     * Bound to the main looper, so the delayed re-enable runs on the UI thread no matter which
     * thread calls disableAutoStartStopTemporarily.
     */
    private final android.os.Handler reEnableHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Kept as one field instance so cancelPendingCallbacks can pass the same object to
     * removeCallbacks. A lambda created per call could not be removed that way.
     */
    private final Runnable reEnableRunnable = () -> enableAutoStartStopControl(GameControlPanel.this);
    
    // Draw controls
    private ButtonControl drawRedButton;
    private ButtonControl drawBlackButton;

    /**
     * The parameter order places the start/stop control before free spins and bet, and the Builder
     * constructor follows this order. Any argument may be null: a null control gets no click
     * wiring, and later calls on it do nothing.
     */
    public GameControlPanel(ConstraintLayout layout, HamburgerButtonControl hamburgerButton,
            ButtonControl tableButton, AutoStartStopControl autoStartStop, FreeSpinsControl freeSpinsButton, BetControl betControl,
            ButtonControl riskButton, ButtonControl transferButton, ButtonControl drawRedButton, ButtonControl drawBlackButton) {
        this.layout = layout;
        this.hamburgerButton = hamburgerButton;
        this.tableButton = tableButton;
        this.autoStartStopControl = autoStartStop;
        this.freeSpinsButton = freeSpinsButton;
        this.betControl = betControl;
        this.riskButton = riskButton;
        this.transferButton = transferButton;
        this.drawRedButton = drawRedButton;
        this.drawBlackButton = drawBlackButton;

        // Set up click listeners
        if (hamburgerButton != null) {
            // The lambda reads the listener field when the click happens, not when it is created.
            // A listener set after construction therefore still receives the click.
            hamburgerButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onHamburgerClicked();
                }
            });
        }

        if (tableButton != null) {
            tableButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTableClicked();
                }
            });
        }

        if (transferButton != null) {
            transferButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTransferClicked();
                }
            });
        }

        if (riskButton != null) {
            riskButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRiskClicked();
                }
            });
        }

        if (freeSpinsButton != null) {
            freeSpinsButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFreeSpinsClicked();
                }
            });
        }
        
        // Wire up bet control text labels
        if (betControl != null) {
            // Three labels are set: the plain bet text, the VIP bet text, and the VIP text with a
            // "+" appended.
            betControl.setLabels(
                AppUtils.localize("bet"),
                AppUtils.localize("bet_vip"), 
                AppUtils.localize("bet_vip") + "+"
            );
        }
    }

    // ================================================================================================================
    // PUBLIC METHODS
    // ================================================================================================================

    /**
     * Set up the game control view listener for callbacks.
     */
    /**
     * Joins the panel to a game screen: its buttons report to the screen, start goes to the
     * screen's next round (or stops the round while the screen can stop), stop stops it and the
     * auto toggle turns the screen's auto play.
     */
    public final void bind(GameSceneFragment screen) {
        // Sets the screen as the click listener first, then passes it again as the bet listener,
        // with the screen's game info as the bet model.
        setGameControlViewListener(screen);
        // The player comes from the GameController singleton's clock, so that singleton must hold
        // a clock and a local player before bind is called.
        initBetControl(app.main.GameController.getInstance().getClock().getLocalPlayer(), screen.getGameInfo(), screen);
        // the control holds its listener weakly: the panel keeps it, as a screen that is the listener itself does
        startStopListener = new AutoStartStopControl.OnAutoStartStopClickListener() {
            @Override
            public void onStart() {
                // The start press doubles as a stop: while the screen reports it can stop,
                // pressing start forces a stop instead of finishing the spin.
                if (screen.canStop()) {
                    screen.onForceStop();
                } else {
                    screen.tryFinishSpin();
                }
            }

            @Override
            public void onStop() {
                screen.onForceStop();
            }

            @Override
            public void onAutoToggle(boolean p_autoActive) {
                screen.onAutoStartChanged(p_autoActive);
            }
        };
        // Goes through setAutoStartStopClickListener, so the start/stop control is reset on every
        // bind before the new callbacks are attached.
        setAutoStartStopClickListener(startStopListener);
    }

    public void setGameControlViewListener(GameControlViewListener pGameControlViewListener) {
        this.listener = pGameControlViewListener;
    }

    /**
     * Enable or disable the bet control.
     */
    public final void setBetEnabled(boolean pSetBetEnabled) {
        if (betControl != null) {
            betControl.setEnabled(pSetBetEnabled);
        }
    }

    /**
     * Refresh the free spins control and match its visibility to the bet control.
     */
    public final void refreshFreeSpinsState() {
        // Both controls are required because the free spins button copies its visibility from the
        // bet control.
        if (betControl == null || freeSpinsButton == null) return;
        
        freeSpinsButton.refresh();
        if (freeSpinsButton != null) {
            freeSpinsButton.setVisibility(betControl.getVisibility());
        }
    }

    public final void updateBetDisplay() {
        if (betControl != null) {
            betControl.updateAvailableCash();
        }
    }

    public final void resetBetControl() {
        if (betControl != null) {
            betControl.selectMaxAffordableBet();
        }
    }

    public final void clearBetControl() {
        if (betControl != null) {
            betControl.refreshVipBet();
        }
    }

    /**
     * Shows the start/stop control in its non-stop state. The transfer and risk buttons are left
     * as they are.
     */
    public void setAutoStartStopInactive() {
        setAutoStartVisible(true);
        if (autoStartStopControl != null) {
            autoStartStopControl.setStopActive(false);
        }
    }

    /**
     * Shows the control in its stop state and also hides transfer and risk, so win buttons are not
     * on screen while stop is active.
     */
    public void setAutoStartStopActive() {
        setAutoStartVisible(true);
        if (autoStartStopControl != null) {
            autoStartStopControl.setStopActive(true);
        }
        hideTransferAndRiskButtons();
    }

    /**
     * Disable auto-start temporarily with delay.
     */
    public final void disableAutoStartStopTemporarily() {
        // Nothing is scheduled unless the control reports itself enabled.
        if (autoStartStopControl != null && autoStartStopControl.isEnabled()) {
            autoStartStopControl.setDisabled(true);
            // After 1000 ms, reEnableRunnable calls setDisabled(false) on the main looper.
            // cancelPendingCallbacks or release removes it before then.
            reEnableHandler.postDelayed(reEnableRunnable, 1000);
        }
    }

    /**
     * Set auto-start visibility.
     */
    public void setAutoStartVisible(boolean pAutoStartVisible) {
        if (autoStartStopControl != null) {
            // False gives INVISIBLE rather than GONE, so the control keeps its space in the
            // constraint layout and its neighbours stay in place.
            autoStartStopControl.setVisibility(pAutoStartVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void setBet(long currentBet) {
        if (betControl != null) {
            betControl.setBet(currentBet);
        }
    }

    /**
     * The bet is applied before the enabled state.
     */
    public final void setBetAndEnabled(long pCurrentBet, boolean pBetControlEnabled) {
        if (betControl != null) {
            betControl.setBet(pCurrentBet);
            betControl.setEnabled(pBetControlEnabled);
        }
    }

    public final void setBetVisibilityListener(BetControl.VisibilityListener pListener) {
        if (betControl != null) {
            betControl.setVisibilityListener(pListener);
        }
    }

    /**
     * Passes currentBet to setFreeSpinsBet, widened to long, and then refreshes the available cash
     * display.
     */
    public final void setFreeSpinsBetAndRefresh(int freeSpins, int currentBet) {
        if (betControl != null) {
            betControl.setFreeSpinsBet(currentBet);
            betControl.updateAvailableCash();
        }
    }

    public final void setBetMultiplier(int multiplier) {
        if (betControl != null) {
            betControl.setBetMult(multiplier);
        }
    }

    public final void updateBet(long pBet) {
        if (betControl != null) {
            betControl.applyBet(pBet);
        }
    }

    /**
     * Update free spins count display.
     */
    public final void updateFreeSpinsCount(boolean isFreeSpins, int remainingFreeSpins) {
        // Example traces. With a count of 3, the label shows 3 and the button copies the bet
        // control's visibility. With 0, the label shows 0; the button becomes GONE only if the bet
        // control is INVISIBLE, and otherwise keeps its current visibility. With -1 the label is
        // untouched: the button copies the bet visibility if isFreeSpins is true, and otherwise
        // hideFreeSpins is called.
        if (betControl == null || freeSpinsButton == null) return;
        
        boolean hasSpins = remainingFreeSpins > 0;
        
        if (remainingFreeSpins >= 0) {
            freeSpinsButton.setTextFreeSpinsCount(remainingFreeSpins);
            if (hasSpins) {
                freeSpinsButton.setVisibility(betControl.getVisibility());
            } else if (betControl.getVisibility() == View.INVISIBLE) {
                ViewUtilsKt.setGone(freeSpinsButton);
            }
        } else {
            // Negative count: show if in free spins mode
            if (isFreeSpins) {
                freeSpinsButton.setVisibility(betControl.getVisibility());
            } else {
                hideFreeSpins();
            }
        }
    }

    /**
     * Check if bet amount is enabled.
     */
    public boolean isBetEnabled() {
        // Returns false when there is no bet control. Otherwise it reports the bet control's
        // VIP-limit check.
        return betControl != null && betControl.isBetWithinVipLimit();
    }

    /**
     * Hide or show the risk button.
     */
    public final void setRiskButtonVisible(boolean pVisible) {
        if (riskButton != null) {
            // Hidden means INVISIBLE, so the button's space is kept. The table button instead uses
            // GONE.
            riskButton.setVisibility(pVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Hide or show transfer button.
     */
    public void setTransferButtonVisible(boolean pVisible) {
        if (transferButton != null) {
            transferButton.setVisibility(pVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Show/hide the table button.
     */
    public final void setTableButtonVisible(boolean visible) {
        if (tableButton != null) {
            // GONE removes the button from the layout, so views constrained to it may shift.
            tableButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * Set up the bet control with the user, bet model and listener.
     */
    public final void initBetControl(ChatUserState pUser, BetControl.BetModel iGameModelBet, BetControl.BetListener pBetControlListener) {
        // The player and bet model are set before the number format and bet steps, and the
        // listener is attached last.
        if (betControl != null){
            betControl.setPlayer(pUser);
            betControl.setIGameModelBet(iGameModelBet);
            betControl.initNumberFormat();
            betControl.setBets(BetValues.timeSteps);
            betControl.setListener(pBetControlListener);
            // Controls enabled when bet control is visible
            boolean pControlsEnabled = betControl.getVisibility() == View.VISIBLE;
            if (pControlsEnabled) {
                betControl.setEnabled(true);
            }
        }
    }

    public final void refreshBet() {
        if (betControl != null) {
            betControl.playBounceAnimation();
        }
    }

    /**
     * Get current bet value.
     */
    public long getBet() {
        // Returns 0 when no bet control exists. getBetIndex uses -1 for the same case.
        return betControl != null ? betControl.getBet() : 0L;
    }

    /**
     * Show or hide the draw buttons.
     */
    public final void setDrawButtonsVisible(boolean show) {
        // Hidden draw buttons are set GONE, not INVISIBLE, so they give up their layout space.
        if (show) {
            if (drawRedButton != null) ViewUtilsKt.setVisible(drawRedButton);
            if (drawBlackButton != null) ViewUtilsKt.setVisible(drawBlackButton);
        } else {
            if (drawRedButton != null) ViewUtilsKt.setGone(drawRedButton);
            if (drawBlackButton != null) ViewUtilsKt.setGone(drawBlackButton);
        }
    }

    /**
     * Re-enable auto-start control.
     */
    private static void enableAutoStartStopControl(GameControlPanel pControlPanel) {
        // Runs from reEnableRunnable. It reads the field when the timer fires, so it acts on
        // whichever control the panel holds at that moment.
        if (pControlPanel.autoStartStopControl != null) {
            pControlPanel.autoStartStopControl.setDisabled(false);
        }
    }

    public final void setAutoStartActive(boolean pIsActive){
        if (autoStartStopControl != null){
            autoStartStopControl.setAutoActive(pIsActive);
        }
    }

    public final void stopBetControl(){
        if (betControl != null){
            betControl.restoreSavedBet();
        }
    }

    /**
     * Toggle the auto-start pulse effect.
     */
    public final void setAutoStartPulse(boolean shouldPulse) {
        if (autoStartStopControl != null) {
            autoStartStopControl.setPulse(shouldPulse);
        }
    }

    public final void hideFreeSpins() {
        if (freeSpinsButton != null) {
            freeSpinsButton.refresh();
        }
    }

    public final void setFreeSpinsBet(long freeSpinsBet) {
        if (betControl != null) {
            betControl.setFreeSpinsBet(freeSpinsBet);
        }
    }

    /**
     * Set up auto start stop click listener.
     */
    public final void setAutoStartStopClickListener(AutoStartStopControl.OnAutoStartStopClickListener pAutoStartStopClickListener) {
        // Resets the control before attaching the new listener, so any state left by the previous
        // listener is cleared first.
        if (autoStartStopControl != null) {
            autoStartStopControl.reset();
        }
        if (this.autoStartStopControl != null) {
            this.autoStartStopControl.setOnAutoStartStopClickListener(pAutoStartStopClickListener);
        }
    }

    /**
     * Show the transfer button, set the risk button visibility and hide auto-start.
     */
    public void showWinButtons(boolean pRiskVisible) {
        // Roughly the inverse of setAutoStartStopActive. Transfer is always shown, risk follows
        // the flag, and start/stop becomes INVISIBLE.
        if (transferButton != null) {
            ViewUtilsKt.setVisible(transferButton);
        }
        if (riskButton != null) {
            riskButton.setVisibility(pRiskVisible ? View.VISIBLE : View.INVISIBLE);
        }
        if (autoStartStopControl != null) {
            ViewUtilsKt.setInvisible(autoStartStopControl);
        }
    }

    /**
     * Hide transfer and risk buttons.
     */
    public final void hideTransferAndRiskButtons() {
        if (transferButton != null) {
            ViewUtilsKt.setInvisible(transferButton);
        }
        if (riskButton != null) {
            ViewUtilsKt.setInvisible(riskButton);
        }
    }

    /**
     * Enable or disable the draw buttons.
     */
    /**
     * Enables or disables the start button.
     */
    public final void setSpinEnabled(boolean enabled) {
        // Affects only the start/stop control. The draw buttons are handled by
        // setDrawButtonsDisabled.
        if (autoStartStopControl != null) {
            autoStartStopControl.setEnabled(enabled);
        }
    }

    public final void setDrawButtonsDisabled(boolean pDisabled) {
        if (drawRedButton != null) {
            drawRedButton.setDisable(pDisabled);
        }
        if (drawBlackButton != null) {
            drawBlackButton.setDisable(pDisabled);
        }
    }

    /**
     * Hide all controls.
     */
    public void hideAllControls() {
        // Hamburger, start/stop, bet and transfer become INVISIBLE and keep their space. Risk and
        // both draw buttons become GONE. The table and free spins buttons are not touched.
        if (hamburgerButton != null) {
            ViewUtilsKt.setInvisible(hamburgerButton);
        }
        if (autoStartStopControl != null) {
            ViewUtilsKt.setInvisible(autoStartStopControl);
        }
        if (betControl != null) {
            ViewUtilsKt.setInvisible(betControl);
        }
        if (riskButton != null) {
            ViewUtilsKt.setGone(riskButton);
        }
        if (transferButton != null) {
            ViewUtilsKt.setInvisible(transferButton);
        }
        if (drawRedButton != null) {
            ViewUtilsKt.setGone(drawRedButton);
        }
        if (drawBlackButton != null) {
            ViewUtilsKt.setGone(drawBlackButton);
        }
    }

    /**
     * Hide the hamburger and bet controls.
     */
    public void hideHamburgerAndBet()     {
        if (hamburgerButton != null) {
            ViewUtilsKt.setInvisible(hamburgerButton);
        }
        if (betControl != null) {
            ViewUtilsKt.setInvisible(betControl);
        }
    }


    /**
     * Show the hamburger and bet controls.
     */
    public void hideHamburgerAndBetControls()     {
        // Makes both controls VISIBLE, undoing hideHamburgerAndBet.
        if (hamburgerButton != null) {
            ViewUtilsKt.setVisible(hamburgerButton);
        }
        if (betControl != null) {
            ViewUtilsKt.setVisible(betControl);
        }
    }

    /**
     * Set hamburger menu badge state.
     */
    public final void setHamburgerBadge(boolean hasNotification, String pText) {
        if (hamburgerButton != null) {
            hamburgerButton.setBadge(hasNotification, pText);
        }
    }

    public final void setDrawRedClickListener(Function0<kotlin.Unit> listener) {
        if (drawRedButton != null) {
            // The given function is invoked on every click, with no null check on it.
            drawRedButton.setOnClickListener(buttonView -> listener.invoke());
        }
    }

    public final void setDrawBlackClickListener(Function0<kotlin.Unit> listener) {
        if (drawBlackButton != null) {
            drawBlackButton.setOnClickListener(buttonView -> listener.invoke());
        }
    }

    /**
     * Release all resources and clear references.
     */
    public void release() {
        // Clear all button click listeners
        if (hamburgerButton != null) {
            // Passing null detaches the click handlers the constructor installed.
            hamburgerButton.setOnClickListener(null);
        }
        if (tableButton != null) {
            tableButton.setOnClickListener(null);
        }
        if (betControl != null) {
            // Delegates cleanup of the bet control to the control itself.
            betControl.release();
        }
        if (autoStartStopControl != null) {
            // Clearing the callbacks stops start/stop presses from reaching the screen bound in
            // bind.
            autoStartStopControl.setOnAutoStartStopClickListener(null);
        }
        if (transferButton != null) {
            transferButton.setOnClickListener(null);
        }
        if (riskButton != null) {
            riskButton.setOnClickListener(null);
        }
        if (drawRedButton != null) {
            drawRedButton.setOnClickListener(null);
        }
        if (drawBlackButton != null) {
            drawBlackButton.setOnClickListener(null);
        }

        // Clear listener reference
        this.listener = null;

        // Cancel any pending auto-start enabling
        cancelPendingCallbacks();
    }

    /**
     * Cancel any pending callbacks (like auto-start re-enable timer).
     */
    public final void cancelPendingCallbacks() {
        // Only the pending re-enable is removed; other messages on the main looper are kept.
        reEnableHandler.removeCallbacks(reEnableRunnable);
    }

    // ================================================================================================================
    // GETTER METHODS
    // ================================================================================================================

    public final AutoStartStopControl getAutoStartStopControl() {
        return autoStartStopControl;
    }

    public final BetControl getBetControl() {
        return betControl;
    }

    /**
     * Returns -1 when no bet control exists.
     */
    public final int getBetIndex() {
        return betControl != null ? betControl.getBetIndex() : -1;
    }

    public final FreeSpinsControl getFreeSpinsControl() {
        return freeSpinsButton;
    }

    public final ConstraintLayout getLayout() {
        return layout;
    }

    public final ButtonControl getRiskButton() {
        return riskButton;
    }

    public final ButtonControl getTransferButton() {
        return transferButton;
    }

    /**
     * Each field starts as null. Any control not supplied through a with-method reaches the
     * constructor as null and is then skipped by every null check.
     */
    public static class Builder {
        private ConstraintLayout layout;
        private HamburgerButtonControl hamburgerButton;
        private ButtonControl tableButton;
        private ButtonControl transferButton;
        private ButtonControl riskButton;
        private BetControl betControl;
        private FreeSpinsControl freeSpinsButton;
        private AutoStartStopControl autoStartStopControl;
        private ButtonControl drawRedButton;
        private ButtonControl drawBlackButton;

        public final Builder withLayout(ConstraintLayout layout) {
            this.layout = layout;
            return this;
        }
        
        public final Builder withHamburgerButton(HamburgerButtonControl hamburgerButton) {
            this.hamburgerButton = hamburgerButton;
            return this;
        }
        
        public final Builder withTableButton(ButtonControl tableButton) {
            this.tableButton = tableButton;
            return this;
        }
        
        public final Builder withTransferButton(ButtonControl transferButton) {
            this.transferButton = transferButton;
            return this;
        }
        
        public final Builder withRiskButton(ButtonControl riskButton) {
            this.riskButton = riskButton;
            return this;
        }
        
        public final Builder withBetControl(BetControl betControl) {
            this.betControl = betControl;
            return this;
        }
        
        public final Builder withFreeSpinsButton(FreeSpinsControl freeSpinsButton) {
            this.freeSpinsButton = freeSpinsButton;
            return this;
        }
        
        public final Builder withAutoStartStop(AutoStartStopControl autoStartStopControl) {
            this.autoStartStopControl = autoStartStopControl;
            return this;
        }
        
        public final Builder withDrawRedButton(ButtonControl drawRedButton) {
            this.drawRedButton = drawRedButton;
            return this;
        }
        
        public final Builder withDrawBlackButton(ButtonControl drawBlackButton) {
            this.drawBlackButton = drawBlackButton;
            return this;
        }

        public final ConstraintLayout getLayout() {
            return layout;
        }
        
        public final HamburgerButtonControl getHamburgerButton() {
            return hamburgerButton;
        }
        
        public final ButtonControl getTableButton() {
            return tableButton;
        }
        
        public final ButtonControl getTransferButton() {
            return transferButton;
        }
        
        public final ButtonControl getRiskButton() {
            return riskButton;
        }
        
        public final BetControl getBetControl() {
            return betControl;
        }
        
        public final FreeSpinsControl getFreeSpinsButton() {
            return freeSpinsButton;
        }
        
        public final AutoStartStopControl getAutoStartStopControl() {
            return autoStartStopControl;
        }
        
        public final ButtonControl getDrawRedButton() {
            return drawRedButton;
        }
        
        public final ButtonControl getDrawBlackButton() {
            return drawBlackButton;
        }
        
        /**
         * Forwards to the Builder constructor, which calls the main constructor. Click wiring and
         * bet labels are therefore set up the same way on both paths.
         */
        public GameControlPanel build() {
             return new GameControlPanel(this);
        }
    }
    
    /**
     * Constructor using Builder pattern
     *
     * @param builder the Builder instance containing all parameters
     */
    public GameControlPanel(Builder builder) {
        // The getters are passed in the main constructor's parameter order, with the start/stop
        // control before free spins and bet.
        this(
            builder.getLayout(),
            builder.getHamburgerButton(),
            builder.getTableButton(),
            builder.getAutoStartStopControl(),
            builder.getFreeSpinsButton(),
            builder.getBetControl(),
            builder.getRiskButton(),
            builder.getTransferButton(),
            builder.getDrawRedButton(),
            builder.getDrawBlackButton()
        );
    }
}
