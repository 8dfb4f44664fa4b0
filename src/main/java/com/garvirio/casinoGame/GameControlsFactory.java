/*
 * Builds the native control panel for a game session by its room type: normal rooms inflate the
 * normal layout into a GameControlPanel, tournament rooms inflate the tournament layout into a
 * TournamentControlPanel. Each builder is fed controls looked up by id in the inflated views, and
 * any other or missing room type throws IllegalArgumentException.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvirio.gamecommon.baseGame.controls.AutoStartStopControl;
import com.garvirio.gamecommon.baseGame.controls.BetControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.HamburgerButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentPositionControl;

import app.game.GameSession;
import app.lobby.AppTypes;
import app.game.ui.GameControlPanel;
import app.game.ui.TournamentControlPanel;
import res.R;

public final class GameControlsFactory {

    /**
     * Single shared instance; the private constructor stops others from being made.
     */
    public static final Companion factory = new Companion();

    public static final class Companion {

        private Companion() {

        }

        private GameControlPanel createNormalControls(Context context, ViewGroup root) {
            // With a non-null root, inflate attaches the layout to root and returns root, so the
            // lookups search the whole root; each cast needs the id to name a view of that type.
            View view = LayoutInflater.from(context).inflate(R.layout.game_control_layout, root);
            return new GameControlPanel.Builder()
                    .withHamburgerButton((HamburgerButtonControl) view.findViewById(R.id.hamburger))
                    .withTableButton((ButtonControl) view.findViewById(R.id.tableButton))
                    .withAutoStartStop((AutoStartStopControl) view.findViewById(R.id.autoStartStop))
                    .withBetControl((BetControl) view.findViewById(R.id.bet))
                    .withTransferButton((ButtonControl) view.findViewById(R.id.transfer))
                    .build();
        }

        /**
         * Unlike the normal panel there is no bet control; position, bet text and info text
         * controls are added before the four shared buttons.
         */
        private GameControlPanel createTournamentControls(Context context, ViewGroup root) {
            View view = LayoutInflater.from(context).inflate(R.layout.tournament_control_layout, root);
            GameControlPanel.Builder builder =
                    new TournamentControlPanel.Builder()
                            .setPositionControl((TournamentPositionControl) view.findViewById(R.id.tournamentPositionControl))
                            .setBetText((TextControl) view.findViewById(R.id.textControlTournamentBet))
                            .setInfoText((TextControl) view.findViewById(R.id.textControlTournamentInfo))
                            .withHamburgerButton((HamburgerButtonControl) view.findViewById(R.id.hamburger))
                            .withTableButton((ButtonControl) view.findViewById(R.id.tableButton))
                            .withAutoStartStop((AutoStartStopControl) view.findViewById(R.id.autoStartStop))
                            .withTransferButton((ButtonControl) view.findViewById(R.id.transfer));
            return builder.build();
        }

        public final GameControlPanel createControls(GameSession gameSession, Context context, ViewGroup root) {
            // A null session and a session whose state is null both end in the first throw.
            AppTypes.RoomType state = null;
            if (gameSession != null) {
                state = gameSession.getState();
            }
            if (state == null) {
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
            switch (state) {
                case NORMAL:
                    return createNormalControls(context, root);
                case TOURNAMENT:
                    return createTournamentControls(context, root);
            }
            // Reached for any room type other than NORMAL and TOURNAMENT.
            throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
        }

    }
}
