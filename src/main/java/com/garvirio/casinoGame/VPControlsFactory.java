package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.game.GameSession;
import app.game.ui.GameControlPanel;
import app.game.ui.TournamentControlPanel;
import app.lobby.AppTypes;
import app.text.BaseGameModelRules;

import com.garvirio.gamecommon.baseGame.controls.AutoStartStopControl;
import com.garvirio.gamecommon.baseGame.controls.BetControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.HamburgerButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentPositionControl;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.GameModelRules;

/**
 * Builds the game control panel and room rules matching the session's room type.
 */
public final class VPControlsFactory {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The normal layout has a bet control; the tournament layout replaces it with position,
         * bet and info text controls.
         */
        private GameControlPanel inflateNormalControls(Context ctx, ViewGroup root) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.cash_panel_control_layout, root);
            View findViewById = view.findViewById(R.id.gameControlLayout);
            // Each required view is checked for null, so a missing id fails here rather than later
            // inside the builder.
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.gameControlLayout)");
            GameControlPanel.Builder withLayout = new GameControlPanel.Builder().withLayout((ConstraintLayout) findViewById);
            View findViewById2 = view.findViewById(R.id.hamburger);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = withLayout.withHamburgerButton((HamburgerButtonControl) findViewById2);
            View findViewById3 = view.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) findViewById3);
            View findViewById4 = view.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) findViewById4);
            View findViewById5 = view.findViewById(R.id.bet);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.bet)");
            GameControlPanel.Builder withBetControl = withAutoStartStop.withBetControl((BetControl) findViewById5);
            View findViewById6 = view.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder withRiskButton = withBetControl.withRiskButton((ButtonControl) findViewById6);
            View findViewById7 = view.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withRiskButton.withTransferButton((ButtonControl) findViewById7);
            View findViewById8 = view.findViewById(R.id.redDrawButton);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.redDrawButton)");
            GameControlPanel.Builder withDrawRedButton = withTransferButton.withDrawRedButton((ButtonControl) findViewById8);
            View findViewById9 = view.findViewById(R.id.blackDrwButton);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.blackDrwButton)");
            return withDrawRedButton.withDrawBlackButton((ButtonControl) findViewById9).build();
        }

        private GameControlPanel inflateTournamentControls(Context ctx, ViewGroup root) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.cash_panel_tournament_control_layout, root);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…ent_control_layout, root)");
            View findViewById = view.findViewById(R.id.tournamentPositionControl);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tournamentPositionControl)");
            // Tournament-specific setters come first; setInfoText hands back the common builder
            // that the shared controls are added to.
            TournamentControlPanel.Builder withPositionControl = new TournamentControlPanel.Builder().setPositionControl((TournamentPositionControl) findViewById);
            View findViewById2 = view.findViewById(R.id.textControlTournamentBet);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.textControlTournamentBet)");
            TournamentControlPanel.Builder withBetText = withPositionControl.setBetText((TextControl) findViewById2);
            View findViewById3 = view.findViewById(R.id.textControlTournamentInfo);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.textControlTournamentInfo)");
            GameControlPanel.Builder infoText = withBetText.setInfoText((TextControl) findViewById3);
            View findViewById4 = view.findViewById(R.id.gameControlLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.gameControlLayout)");
            GameControlPanel.Builder withLayout = infoText.withLayout((ConstraintLayout) findViewById4);
            View findViewById5 = view.findViewById(R.id.hamburger);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = withLayout.withHamburgerButton((HamburgerButtonControl) findViewById5);
            View findViewById6 = view.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) findViewById6);
            View findViewById7 = view.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) findViewById7);
            View findViewById8 = view.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder withRiskButton = withAutoStartStop.withRiskButton((ButtonControl) findViewById8);
            View findViewById9 = view.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withRiskButton.withTransferButton((ButtonControl) findViewById9);
            View findViewById10 = view.findViewById(R.id.redDrawButton);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.redDrawButton)");
            GameControlPanel.Builder withDrawRedButton = withTransferButton.withDrawRedButton((ButtonControl) findViewById10);
            View findViewById11 = view.findViewById(R.id.blackDrwButton);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.blackDrwButton)");
            return withDrawRedButton.withDrawBlackButton((ButtonControl) findViewById11).build();
        }

        /**
         * A null session or any room type other than NORMAL or TOURNAMENT throws, so callers need
         * a session with a known state.
         */
        public final GameControlPanel create(GameSession session, Context context, ViewGroup root) {

            GameControlPanel inflateTournamentControls;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
            AppTypes.RoomType state = session != null ? session.getState() : null;
            if (state == AppTypes.RoomType.NORMAL) {
                inflateTournamentControls = inflateNormalControls(context, root);
            } else if (state == AppTypes.RoomType.TOURNAMENT) {
                inflateTournamentControls = inflateTournamentControls(context, root);
            } else {
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
            return inflateTournamentControls;
        }

        /**
         * Unlike createGameControls this never throws: anything not TOURNAMENT, including a null
         * session, gets normal rules.
         */
        public final BaseGameModelRules create(GameSession session) {
            return (session != null ? session.getState() : null) == AppTypes.RoomType.TOURNAMENT ? new GameModelRules() : new BaseGameModelRules();
        }
    }
}
