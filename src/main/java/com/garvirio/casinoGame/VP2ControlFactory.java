/*
 * Builds the game's control panel and model rules according to the session's room type. For a
 * normal room it inflates the cash panel layout and hands the hamburger, table, auto start/stop,
 * bet, risk, transfer and red and black draw controls to a GameControlPanel builder. For a
 * tournament room it inflates the tournament layout, adds the position, bet text and info text
 * controls, and has no bet control step. Each view it looks up is null-checked and then cast to
 * its control type before it reaches the builder. The two public create methods treat a missing
 * session differently.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.AutoStartStopControl;
import com.garvirio.gamecommon.baseGame.controls.BetControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.HamburgerButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentPositionControl;

import app.text.BaseGameModelRules;

import app.game.GameSession;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.lobby.AppTypes;

import app.game.ui.GameControlPanel;
import app.game.ui.TournamentControlPanel;

import app.text.GameModelRules;

/**
 * Has no state of its own: every factory method lives on the static Companion instance, reached as
 * VP2ControlFactory.Companion.
 */
public final class VP2ControlFactory {
    public static final Companion Companion = new Companion(null);

    /**
     * Stateless helper whose single shared instance is held in the Companion field; callers use
     * its two create overloads.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes an unused marker argument and only delegates to the private no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Inflates the normal cash panel into group, then passes one control per step along a
         * fixed chain, where each builder call returns the builder the next step uses.
         * LayoutInflater.inflate with a non-null root attaches the layout to that root and returns
         * the root, so these findViewById lookups search the whole group. A missing view makes the
         * Intrinsics check throw with the lookup's text, and a view of another type fails at the
         * cast.
         */
        private final GameControlPanel createNormalControlLayout(Context context, ViewGroup group) {
            View cntLayout = LayoutInflater.from(context)
                    .inflate(R.layout.cash_panel_control_layout, group);
            GameControlPanel.Builder builder = new GameControlPanel.Builder();
            View gameControlLayout = cntLayout.findViewById(R.id.gameControlLayout);
            // Throws an exception carrying this text when the layout lacks the view, before the
            // cast to the control type is reached.
            Intrinsics.checkNotNullExpressionValue(gameControlLayout, "view.findViewById(R.id.gameControlLayout)");
            GameControlPanel.Builder withLayout = builder.withLayout((ConstraintLayout) gameControlLayout);

            View hamburger = cntLayout.findViewById(R.id.hamburger);
            Intrinsics.checkNotNullExpressionValue(hamburger, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = withLayout.withHamburgerButton((HamburgerButtonControl) hamburger);

            View tableButton = cntLayout.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(tableButton, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) tableButton);

            View autoStartStop = cntLayout.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(autoStartStop, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) autoStartStop);

            View bet = cntLayout.findViewById(R.id.bet);
            Intrinsics.checkNotNullExpressionValue(bet, "view.findViewById(R.id.bet)");
            GameControlPanel.Builder withBetControl = withAutoStartStop.withBetControl((BetControl) bet);

            View risk = cntLayout.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(risk, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder withRiskButton = withBetControl.withRiskButton((ButtonControl) risk);

            View transfer = cntLayout.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(transfer, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withRiskButton.withTransferButton((ButtonControl) transfer);

            View redDrawButton = cntLayout.findViewById(R.id.redDrawButton);
            Intrinsics.checkNotNullExpressionValue(redDrawButton, "view.findViewById(R.id.redDrawButton)");
            GameControlPanel.Builder withDrawRedButton = withTransferButton.withDrawRedButton((ButtonControl) redDrawButton);

            // The generated id is blackDrwButton, so this lookup and its message both use that
            // spelling.
            View blackDrawButton = cntLayout.findViewById(R.id.blackDrwButton);
            Intrinsics.checkNotNullExpressionValue(blackDrawButton, "view.findViewById(R.id.blackDrwButton)");
            return withDrawRedButton.withDrawBlackButton((ButtonControl) blackDrawButton).build();
        }

        /**
         * Follows the same pattern as the normal layout but with the tournament layout. The
         * TournamentControlPanel builder first gets the position control, bet text and info text,
         * then the shared controls, with no bet control step. Unlike the normal path, the result
         * of inflate is itself null-checked here.
         */
        private final GameControlPanel createTournamentControlLayout(Context context, ViewGroup group) {
            View cntLayout = LayoutInflater.from(context).inflate(R.layout.cash_panel_tournament_control_layout, group);
            Intrinsics.checkNotNullExpressionValue(cntLayout, "from(context).inflate(R.…ent_control_layout, root)");
            TournamentControlPanel.Builder builder = new TournamentControlPanel.Builder();

            View tournamentPositionControl = cntLayout.findViewById(R.id.tournamentPositionControl);
            Intrinsics.checkNotNullExpressionValue(tournamentPositionControl, "view.findViewById(R.id.tournamentPositionControl)");
            TournamentControlPanel.Builder positionControl = builder.setPositionControl((TournamentPositionControl) tournamentPositionControl);

            View textControlTournamentBet = cntLayout.findViewById(R.id.textControlTournamentBet);
            Intrinsics.checkNotNullExpressionValue(textControlTournamentBet, "view.findViewById(R.id.textControlTournamentBet)");
            TournamentControlPanel.Builder betText = positionControl.setBetText((TextControl) textControlTournamentBet);

            View textControlTournamentInfo = cntLayout.findViewById(R.id.textControlTournamentInfo);
            Intrinsics.checkNotNullExpressionValue(textControlTournamentInfo, "view.findViewById(R.id.textControlTournamentInfo)");
            // setInfoText returns the general GameControlPanel.Builder, so the remaining steps use
            // the same builder methods as the normal layout and end in its build call.
            GameControlPanel.Builder infoText = betText.setInfoText((TextControl) textControlTournamentInfo);

            View gameControlLayout = cntLayout.findViewById(R.id.gameControlLayout);
            Intrinsics.checkNotNullExpressionValue(gameControlLayout, "view.findViewById(R.id.gameControlLayout)");
            GameControlPanel.Builder withLayout = infoText.withLayout((ConstraintLayout) gameControlLayout);

            View hamburger = cntLayout.findViewById(R.id.hamburger);
            Intrinsics.checkNotNullExpressionValue(hamburger, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = withLayout.withHamburgerButton((HamburgerButtonControl) hamburger);

            View tableButton = cntLayout.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(tableButton, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) tableButton);

            View autoStartStop = cntLayout.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(autoStartStop, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) autoStartStop);

            View risk = cntLayout.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(risk, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder withRiskButton = withAutoStartStop.withRiskButton((ButtonControl) risk);

            View transfer = cntLayout.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(transfer, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withRiskButton.withTransferButton((ButtonControl) transfer);

            View redDrawButton = cntLayout.findViewById(R.id.redDrawButton);
            Intrinsics.checkNotNullExpressionValue(redDrawButton, "view.findViewById(R.id.redDrawButton)");
            GameControlPanel.Builder withDrawRedButton = withTransferButton.withDrawRedButton((ButtonControl) redDrawButton);

            View blackDrawButton = cntLayout.findViewById(R.id.blackDrwButton);
            Intrinsics.checkNotNullExpressionValue(blackDrawButton, "view.findViewById(R.id.blackDrwButton)");
            return withDrawRedButton.withDrawBlackButton((ButtonControl) blackDrawButton).build();
        }

        /**
         * A tournament session gets GameModelRules, and anything else gets BaseGameModelRules,
         * including a null session or one whose state is null. Unlike the panel overload, a null
         * session does not throw here.
         */
        public final BaseGameModelRules create(GameSession gameSession) {
            return (gameSession == null ? null : gameSession.getState()) == AppTypes.RoomType.TOURNAMENT ? (BaseGameModelRules) new GameModelRules() : new BaseGameModelRules();
        }

        public final GameControlPanel create(GameSession gameSession, Context context, ViewGroup root) {
            GameControlPanel createTournamentControlLayout;
            // A null context or root throws here through Intrinsics, before any inflation.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
            // A null session gives a null room mode, which falls through to the exception below.
            // Only NORMAL and TOURNAMENT produce a panel, so any other room type also throws
            // IllegalArgumentException.
            AppTypes.RoomType roomMode = gameSession == null ? null : gameSession.getState();
            if (roomMode == AppTypes.RoomType.NORMAL) {
                createTournamentControlLayout = createNormalControlLayout(context, root);
            } else if (roomMode == AppTypes.RoomType.TOURNAMENT) {
                createTournamentControlLayout = createTournamentControlLayout(context, root);
            } else {
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
            return createTournamentControlLayout;
        }
    }

}
