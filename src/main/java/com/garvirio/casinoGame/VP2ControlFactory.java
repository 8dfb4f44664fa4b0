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
 * Builds the bottom control panel for a game screen, choosing the normal or the tournament layout
 * from the session's room type.
 */
public final class VP2ControlFactory {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Inflates the cash panel layout into the group and wires each control by id into a
         * GameControlPanel builder. Every id must exist in the layout, or the null check throws
         * right away instead of the builder failing later.
         */
        private final GameControlPanel createNormalControlLayout(Context context, ViewGroup group) {
            // Because a root is passed, inflate attaches the layout to the group and returns the
            // group itself, so the id lookups below search the whole group, not only the new
            // layout.
            View cntLayout = LayoutInflater.from(context)
                    .inflate(R.layout.cash_panel_control_layout, group);
            GameControlPanel.Builder builder = new GameControlPanel.Builder();
            View findViewById = cntLayout.findViewById(R.id.gameControlLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.gameControlLayout)");
            // The cast needs the gameControlLayout view to be a ConstraintLayout. Any other type
            // throws ClassCastException here.
            GameControlPanel.Builder withLayout = builder.withLayout((ConstraintLayout) findViewById);

            View findViewById2 = cntLayout.findViewById(R.id.hamburger);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = withLayout.withHamburgerButton((HamburgerButtonControl) findViewById2);

            View findViewById3 = cntLayout.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) findViewById3);

            View findViewById4 = cntLayout.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) findViewById4);

            View findViewById5 = cntLayout.findViewById(R.id.bet);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.bet)");
            GameControlPanel.Builder withBetControl = withAutoStartStop.withBetControl((BetControl) findViewById5);

            View findViewById6 = cntLayout.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder withRiskButton = withBetControl.withRiskButton((ButtonControl) findViewById6);

            View findViewById7 = cntLayout.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withRiskButton.withTransferButton((ButtonControl) findViewById7);

            View findViewById8 = cntLayout.findViewById(R.id.redDrawButton);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.redDrawButton)");
            GameControlPanel.Builder withDrawRedButton = withTransferButton.withDrawRedButton((ButtonControl) findViewById8);

            View findViewById9 = cntLayout.findViewById(R.id.blackDrwButton);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.blackDrwButton)");
            // The black draw button uses the id blackDrwButton; the lookup must spell it exactly
            // this way.
            return withDrawRedButton.withDrawBlackButton((ButtonControl) findViewById9).build();
        }

        /**
         * Tournament form of the panel. It first sets the tournament-only parts (position, bet
         * text, info text) and then the same shared controls as the normal panel, except that it
         * has no bet control.
         */
        private final GameControlPanel createTournamentControlLayout(Context context, ViewGroup group) {
            View cntLayout = LayoutInflater.from(context).inflate(R.layout.cash_panel_tournament_control_layout, group);
            // The null check message refers to root, which is the group parameter here.
            Intrinsics.checkNotNullExpressionValue(cntLayout, "from(context).inflate(R.…ent_control_layout, root)");
            TournamentControlPanel.Builder builder = new TournamentControlPanel.Builder();

            View findViewById = cntLayout.findViewById(R.id.tournamentPositionControl);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tournamentPositionControl)");
            TournamentControlPanel.Builder positionControl = builder.setPositionControl((TournamentPositionControl) findViewById);

            View findViewById2 = cntLayout.findViewById(R.id.textControlTournamentBet);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.textControlTournamentBet)");
            TournamentControlPanel.Builder betText = positionControl.setBetText((TextControl) findViewById2);

            View findViewById3 = cntLayout.findViewById(R.id.textControlTournamentInfo);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.textControlTournamentInfo)");
            // From this point the chain carries on as a GameControlPanel.Builder. That means
            // setInfoText returns the base builder type, so the tournament setters have to be
            // called before the shared ones.
            GameControlPanel.Builder infoText = betText.setInfoText((TextControl) findViewById3);

            View findViewById4 = cntLayout.findViewById(R.id.gameControlLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.gameControlLayout)");
            GameControlPanel.Builder withLayout = infoText.withLayout((ConstraintLayout) findViewById4);

            View findViewById5 = cntLayout.findViewById(R.id.hamburger);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = withLayout.withHamburgerButton((HamburgerButtonControl) findViewById5);

            View findViewById6 = cntLayout.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) findViewById6);

            View findViewById7 = cntLayout.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) findViewById7);

            View findViewById8 = cntLayout.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder withRiskButton = withAutoStartStop.withRiskButton((ButtonControl) findViewById8);

            View findViewById9 = cntLayout.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withRiskButton.withTransferButton((ButtonControl) findViewById9);

            View findViewById10 = cntLayout.findViewById(R.id.redDrawButton);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.redDrawButton)");
            GameControlPanel.Builder withDrawRedButton = withTransferButton.withDrawRedButton((ButtonControl) findViewById10);

            View findViewById11 = cntLayout.findViewById(R.id.blackDrwButton);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.blackDrwButton)");
            return withDrawRedButton.withDrawBlackButton((ButtonControl) findViewById11).build();
        }

        /**
         * A null session, or any state other than TOURNAMENT, gets normal rules. Unlike
         * createGameControl, this method never throws for other room types.
         */
        public final BaseGameModelRules create(GameSession gameSession) {
            return (gameSession == null ? null : gameSession.getState()) == AppTypes.RoomType.TOURNAMENT ? (BaseGameModelRules) new GameModelRules() : new BaseGameModelRules();
        }

        /**
         * Only NORMAL and TOURNAMENT rooms are supported. A null session or any other room type
         * throws IllegalArgumentException before anything is inflated.
         */
        public final GameControlPanel create(GameSession gameSession, Context context, ViewGroup root) {
            GameControlPanel createTournamentControlLayout;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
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
