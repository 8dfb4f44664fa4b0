/*
 * Turns a game session's room mode into a ready control panel: createViewGameControl picks the
 * normal or the tournament layout, inflates it into the given parent and collects its controls
 * into a panel builder. Both builder methods share one pattern, looking a view up by id, asserting
 * it exists, casting it to the expected control class and passing it to the next builder call,
 * with build as the last step. Unsupported modes and a missing session end in
 * IllegalArgumentException. The nested Factory is stateless and reached through the static factory
 * field.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import res.Ids;

import res.Layouts;

import app.game.GameSession;

import app.game.ui.GameControlPanel;

import app.game.ui.TournamentControlPanel;

import app.lobby.AppTypes;

import com.garvirio.gamecommon.baseGame.controls.AutoStartStopControl;
import com.garvirio.gamecommon.baseGame.controls.BetControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.HamburgerButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentPositionControl;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ControlPanelFactory {

    public static final class Factory {

        private Factory() {
        }

        /**
         * The marker is unused; this constructor only forwards to the private no-argument one and
         * is the one the static field calls, with null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Collects the hamburger, table, auto start/stop, bet, risk and transfer controls into a
         * GameControlPanel.Builder in that order and builds the panel.
         */
        private GameControlPanel createNormalControls(Context context, ViewGroup root) {
            // inflate with a non-null root attaches the layout to root and returns root, so each
            // findViewById below walks the whole subtree of root, which may also contain views
            // added earlier.
            View view = LayoutInflater.from(context).inflate(Layouts.control_layout, root);

            GameControlPanel.Builder builder = new GameControlPanel.Builder();

            View hamburgerButton = view.findViewById(Ids.hamburger);
            // Throws with the quoted text as its message when the id is not found; the cast that
            // follows throws ClassCastException if the view is not a HamburgerButtonControl.
            Intrinsics.checkNotNullExpressionValue(hamburgerButton, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder builderWithHamburger = builder.withHamburgerButton((HamburgerButtonControl) hamburgerButton);

            View tableButton = view.findViewById(Ids.tableButton);
            Intrinsics.checkNotNullExpressionValue(tableButton, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder builderWithTable = builderWithHamburger.withTableButton((ButtonControl) tableButton);

            View autoStartStop = view.findViewById(Ids.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(autoStartStop, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder builderWithAutoStart = builderWithTable.withAutoStartStop((AutoStartStopControl) autoStartStop);

            View bet = view.findViewById(Ids.bet);
            // The bet control is interactive here; in tournament mode the bet is shown through a
            // TextControl instead.
            Intrinsics.checkNotNullExpressionValue(bet, "view.findViewById(R.id.bet)");
            GameControlPanel.Builder builderWithBet = builderWithAutoStart.withBetControl((BetControl) bet);

            View risk = view.findViewById(Ids.risk);
            Intrinsics.checkNotNullExpressionValue(risk, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder builderWithRisk = builderWithBet.withRiskButton((ButtonControl) risk);

            View transfer = view.findViewById(Ids.transfer);
            Intrinsics.checkNotNullExpressionValue(transfer, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder builderWithTransfer = builderWithRisk.withTransferButton((ButtonControl) transfer);

            return builderWithTransfer.build();
        }

        private GameControlPanel createTournamentControls(Context context, ViewGroup root) {
            View view = LayoutInflater.from(context).inflate(Layouts.tournament_control_layout, root);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026ent_control_layout, root)");
            // The builder starts as a TournamentControlPanel.Builder so that the tournament
            // setters are reachable.
            TournamentControlPanel.Builder builder = new TournamentControlPanel.Builder();

            View positionControl = view.findViewById(Ids.tournamentPositionControl);
            Intrinsics.checkNotNullExpressionValue(positionControl, "view.findViewById(R.id.tournamentPositionControl)");
            TournamentControlPanel.Builder builderWithTournamentControl = builder.setPositionControl((TournamentPositionControl) positionControl);

            View betText = view.findViewById(Ids.textControlTournamentBet);
            Intrinsics.checkNotNullExpressionValue(betText, "view.findViewById(R.id.textControlTournamentBet)");
            TournamentControlPanel.Builder builderWithBet = builderWithTournamentControl.setBetText((TextControl) betText);

            View infoText = view.findViewById(Ids.textControlTournamentInfo);
            Intrinsics.checkNotNullExpressionValue(infoText, "view.findViewById(R.id.textControlTournamentInfo)");
            // From this call on, the chain continues on a GameControlPanel.Builder, which has no
            // tournament setters; new tournament controls must be set above this line.
            GameControlPanel.Builder builderWithInfo = builderWithBet.setInfoText((TextControl) infoText);

            View hamburgerButton = view.findViewById(Ids.hamburger);
            Intrinsics.checkNotNullExpressionValue(hamburgerButton, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder builderWithHamburger = builderWithInfo.withHamburgerButton((HamburgerButtonControl) hamburgerButton);

            View tableButton = view.findViewById(Ids.tableButton);
            Intrinsics.checkNotNullExpressionValue(tableButton, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder builderWithTable = builderWithHamburger.withTableButton((ButtonControl) tableButton);

            View autoStartStop = view.findViewById(Ids.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(autoStartStop, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder builderWithAutoStart = builderWithTable.withAutoStartStop((AutoStartStopControl) autoStartStop);

            View risk = view.findViewById(Ids.risk);
            Intrinsics.checkNotNullExpressionValue(risk, "view.findViewById(R.id.risk)");
            GameControlPanel.Builder builderWithRisk = builderWithAutoStart.withRiskButton((ButtonControl) risk);

            View transfer = view.findViewById(Ids.transfer);
            Intrinsics.checkNotNullExpressionValue(transfer, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder builderWithTransfer = builderWithRisk.withTransferButton((ButtonControl) transfer);

            return builderWithTransfer.build();
        }

        /**
         * Checks context and root for null, then reads the room mode from game, which may itself
         * be null. Either path inflates into root before returning, so a call also changes root's
         * children.
         */
        public final GameControlPanel createViewGameControl(GameSession game, Context context, ViewGroup root) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");

            AppTypes.RoomType mode = null;
            if (game != null) {
                mode = game.getState();
            }

            GameControlPanel gameControlPanel;
            // Enum identity checks; NORMAL leads to the six-control panel, TOURNAMENT to the one
            // with position and text controls.
            if (mode == AppTypes.RoomType.NORMAL) {
                gameControlPanel = createNormalControls(context, root);
            } else if (mode == AppTypes.RoomType.TOURNAMENT) {
                gameControlPanel = createTournamentControls(context, root);
            } else {
                // also reached when there is no game or no room mode
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
            return gameControlPanel;
        }

    }

    /**
     * Single shared instance, used as ControlPanelFactory.factory.createViewGameControl(session,
     * context, root); Factory keeps no fields, so sharing it carries no state.
     */
    public static final Factory factory = new Factory(null);

}
