/*
 * Turns a game session's room type into either a bottom control panel or a rules object.
 * create(session, context, root) inflates the normal or tournament cash panel layout into root and
 * fetches each control by id. Every lookup is null-checked, cast and chained into a builder whose
 * build() returns the panel. create(session) needs no views: it gives GameModelRules for
 * TOURNAMENT and BaseGameModelRules otherwise. Both methods are reached through the static
 * companion instance, which holds no state.
 */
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
    /**
     * Shared instance used by callers such as VPGameFragment, e.g.
     * VPControlsFactory.companion.create(room, activity, container); the marker argument is null
     * and ignored.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the empty private constructor and ignores the marker, which the field above
         * passes as null.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The normal layout has a bet control; the tournament layout replaces it with position,
         * bet and info text controls.
         */
        private GameControlPanel inflateNormalControls(Context ctx, ViewGroup root) {
            // Passing root makes inflate attach the layout to root and return root itself, so each
            // lookup below searches all of root, not only the new layout.
            View view = LayoutInflater.from(ctx).inflate(R.layout.cash_panel_control_layout, root);
            View gameControlLayout = view.findViewById(R.id.gameControlLayout);
            // Each required view is checked for null, so a missing id fails here rather than later
            // inside the builder.
            Intrinsics.checkNotNullExpressionValue(gameControlLayout, "view.findViewById(R.id.gameControlLayout)");
            // The cast needs the gameControlLayout view to be a ConstraintLayout; a view of any
            // other class throws ClassCastException here.
            GameControlPanel.Builder withLayout = new GameControlPanel.Builder().withLayout((ConstraintLayout) gameControlLayout);
            // Each control below is cast to the type its builder method takes, so a layout view of
            // another class fails at its cast, before build() runs.
            View hamburger = view.findViewById(R.id.hamburger);
            Intrinsics.checkNotNullExpressionValue(hamburger, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = withLayout.withHamburgerButton((HamburgerButtonControl) hamburger);
            View tableButton = view.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(tableButton, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) tableButton);
            View autoStartStop = view.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(autoStartStop, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) autoStartStop);
            // The bet control is looked up only in the normal layout; the tournament path does not
            // ask for it.
            View bet = view.findViewById(R.id.bet);
            Intrinsics.checkNotNullExpressionValue(bet, "view.findViewById(R.id.bet)");
            GameControlPanel.Builder withBetControl = withAutoStartStop.withBetControl((BetControl) bet);
            View risk = view.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(risk, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder withRiskButton = withBetControl.withRiskButton((ButtonControl) risk);
            View transfer = view.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(transfer, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withRiskButton.withTransferButton((ButtonControl) transfer);
            View redDrawButton = view.findViewById(R.id.redDrawButton);
            Intrinsics.checkNotNullExpressionValue(redDrawButton, "view.findViewById(R.id.redDrawButton)");
            GameControlPanel.Builder withDrawRedButton = withTransferButton.withDrawRedButton((ButtonControl) redDrawButton);
            // The lookup uses the id blackDrwButton, so it has to keep this exact spelling to
            // match the R.id entry.
            View blackDrawButton = view.findViewById(R.id.blackDrwButton);
            Intrinsics.checkNotNullExpressionValue(blackDrawButton, "view.findViewById(R.id.blackDrwButton)");
            // withDrawBlackButton is the last setter, so every control is in place before build()
            // makes the panel.
            return withDrawRedButton.withDrawBlackButton((ButtonControl) blackDrawButton).build();
        }

        private GameControlPanel inflateTournamentControls(Context ctx, ViewGroup root) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.cash_panel_tournament_control_layout, root);
            // Only this method checks the inflate result; the message just names the call that
            // produced the value.
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…ent_control_layout, root)");
            View tournamentPositionControl = view.findViewById(R.id.tournamentPositionControl);
            Intrinsics.checkNotNullExpressionValue(tournamentPositionControl, "view.findViewById(R.id.tournamentPositionControl)");
            // Tournament-specific setters come first; setInfoText hands back the common builder
            // that the shared controls are added to.
            TournamentControlPanel.Builder withPositionControl = new TournamentControlPanel.Builder().setPositionControl((TournamentPositionControl) tournamentPositionControl);
            View textControlTournamentBet = view.findViewById(R.id.textControlTournamentBet);
            Intrinsics.checkNotNullExpressionValue(textControlTournamentBet, "view.findViewById(R.id.textControlTournamentBet)");
            TournamentControlPanel.Builder withBetText = withPositionControl.setBetText((TextControl) textControlTournamentBet);
            View textControlTournamentInfo = view.findViewById(R.id.textControlTournamentInfo);
            Intrinsics.checkNotNullExpressionValue(textControlTournamentInfo, "view.findViewById(R.id.textControlTournamentInfo)");
            GameControlPanel.Builder infoText = withBetText.setInfoText((TextControl) textControlTournamentInfo);
            // The tournament layout has to carry gameControlLayout, hamburger, table, auto
            // start/stop, risk, transfer and both draw buttons too, since each is null-checked the
            // same way as in the normal layout.
            View gameControlLayout = view.findViewById(R.id.gameControlLayout);
            Intrinsics.checkNotNullExpressionValue(gameControlLayout, "view.findViewById(R.id.gameControlLayout)");
            GameControlPanel.Builder withLayout = infoText.withLayout((ConstraintLayout) gameControlLayout);
            View hamburger = view.findViewById(R.id.hamburger);
            Intrinsics.checkNotNullExpressionValue(hamburger, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = withLayout.withHamburgerButton((HamburgerButtonControl) hamburger);
            View tableButton = view.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(tableButton, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) tableButton);
            View autoStartStop = view.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(autoStartStop, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) autoStartStop);
            View risk = view.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(risk, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder withRiskButton = withAutoStartStop.withRiskButton((ButtonControl) risk);
            View transfer = view.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(transfer, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withRiskButton.withTransferButton((ButtonControl) transfer);
            View redDrawButton = view.findViewById(R.id.redDrawButton);
            Intrinsics.checkNotNullExpressionValue(redDrawButton, "view.findViewById(R.id.redDrawButton)");
            GameControlPanel.Builder withDrawRedButton = withTransferButton.withDrawRedButton((ButtonControl) redDrawButton);
            View blackDrawButton = view.findViewById(R.id.blackDrwButton);
            Intrinsics.checkNotNullExpressionValue(blackDrawButton, "view.findViewById(R.id.blackDrwButton)");
            return withDrawRedButton.withDrawBlackButton((ButtonControl) blackDrawButton).build();
        }

        /**
         * A null session or any room type other than NORMAL or TOURNAMENT throws, so callers need
         * a session with a known state.
         */
        public final GameControlPanel create(GameSession session, Context context, ViewGroup root) {

            // Holds the panel from whichever branch runs; despite its name it can be the normal
            // panel.
            GameControlPanel inflateTournamentControls;
            // Both checks run before the session is read, so a null context or root fails even
            // when the room type is unsupported.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
            // A null session becomes a null state, which matches neither comparison and ends in
            // the throw below; comparing with == also avoids the NullPointerException a switch on
            // a null enum would raise.
            AppTypes.RoomType state = session != null ? session.getState() : null;
            if (state == AppTypes.RoomType.NORMAL) {
                inflateTournamentControls = inflateNormalControls(context, root);
            } else if (state == AppTypes.RoomType.TOURNAMENT) {
                inflateTournamentControls = inflateTournamentControls(context, root);
            } else {
                // The null-session case and an unknown room type share this message, so the text
                // alone does not tell them apart.
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
            return inflateTournamentControls;
        }

        /**
         * Unlike createGameControls this never throws: anything not TOURNAMENT, including a null
         * session, gets normal rules.
         */
        public final BaseGameModelRules create(GameSession session) {
            // Example: a TOURNAMENT session gives a GameModelRules returned as BaseGameModelRules,
            // which compiles only because it is a subtype. NORMAL, any other type or a null
            // session gives a plain BaseGameModelRules. Each call makes a new object.
            return (session != null ? session.getState() : null) == AppTypes.RoomType.TOURNAMENT ? new GameModelRules() : new BaseGameModelRules();
        }
    }
}
