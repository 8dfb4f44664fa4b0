/*
 * Builds the control panel for a game session by inflating one of two layouts into a given root
 * and handing its views to a panel builder. createGameControl, reached through the static
 * Companion, picks the normal or tournament variant from the session's room type. It throws for
 * any other room type.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.game.GameSession;
import app.game.ui.GameControlPanel;
import app.game.ui.TournamentControlPanel;
import app.lobby.AppTypes;

public final class GameControlFactory {

    public static final class GameControlFactoryCompanion {
        private GameControlFactoryCompanion() {}

        private GameControlPanel buildNormalControl(Context context, ViewGroup root) {
            // Inflating with a non-null root attaches the layout to root and returns root, so the
            // findViewById calls below search the whole root.
            View gameControlLayout = LayoutInflater.from(context).inflate(R.layout.game_control_layout, root);
            GameControlPanel.Builder builder = new GameControlPanel.Builder()
                    .withHamburgerButton(gameControlLayout.findViewById(R.id.hamburger))
                    .withTableButton(gameControlLayout.findViewById(R.id.tableButton))
                    .withAutoStartStop(gameControlLayout.findViewById(R.id.autoStartStop))
                    .withBetControl(gameControlLayout.findViewById(R.id.bet))
                    .withRiskButton(gameControlLayout.findViewById(R.id.risk))
                    .withTransferButton(gameControlLayout.findViewById(R.id.transfer));
            return builder.build();
        }

        private GameControlPanel buildTournamentControl(Context context, ViewGroup root) {
            View  gameControlLayout = LayoutInflater.from(context).inflate(R.layout.tournament_control_layout, root);
            // The tournament panel takes position, bet-text and info-text views and has no bet
            // control, unlike the normal panel; its own setters come first in the chain.
            GameControlPanel.Builder builder = new TournamentControlPanel.Builder()
                    .setPositionControl(gameControlLayout.findViewById(R.id.tournamentPositionControl))
                    .setBetText(gameControlLayout.findViewById(R.id.textControlTournamentBet))
                    .setInfoText(gameControlLayout.findViewById(R.id.textControlTournamentInfo))
                    .withHamburgerButton(gameControlLayout.findViewById(R.id.hamburger))
                    .withTableButton(gameControlLayout.findViewById(R.id.tableButton))
                    .withAutoStartStop(gameControlLayout.findViewById(R.id.autoStartStop))
                    .withRiskButton(gameControlLayout.findViewById(R.id.risk))
                    .withTransferButton(gameControlLayout.findViewById(R.id.transfer));
            return builder.build();
        }

        public GameControlPanel createGameControl(
                GameSession gameSession, Context context, ViewGroup root) {
            // A null session and a session with a null state both end in the same
            // IllegalArgumentException as an unknown room type.
            AppTypes.RoomType roomMode = (gameSession != null) ? gameSession.getState() : null;
            if(roomMode == null) {
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
            switch(roomMode){
                case NORMAL:
                    return buildNormalControl(context, root);
                case TOURNAMENT:
                    return buildTournamentControl(context, root);
                default:
                    throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
        }
    }

    /**
     * The only instance of the companion, since its constructor is private.
     */
    public static final GameControlFactoryCompanion Companion = new GameControlFactoryCompanion();

}
