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

/**
 * Factory that builds the correct {@link GameControlPanel} for different
 * room modes (normal play vs. tournament).
 *
 * <p>Each mode inflates a custom layout and wires up the appropriate
 * controls via the {@link GameControlPanel.Builder} fluent API:</p>
 * <ul>
 *   <li><strong>NORMAL</strong> -- hamburger, table, auto-start/stop,
 *       bet, risk, and transfer buttons.</li>
 *   <li><strong>TOURNAMENT</strong> -- tournament position, bet, and info
 *       controls plus hamburger, table, auto-start/stop, risk, and
 *       transfer buttons.</li>
 * </ul>
 */
public final class JblcControlFactory {

    /**
     * Single shared entry point; the factory has no state, so one instance serves all callers.
     */
    public static final Companion companion = new Companion();

    /**
     * Companion object that hosts the factory logic.
     *
     * <p>The private constructor prevents direct instantiation;
     * all access goes through {@link #companion}.</p>
     */
    public static final class Companion {

        // Private constructor -- the only instance is the companion field
        private Companion() {
        }

        /**
         * Creates a standard (non-tournament) game control panel.
         *
         * @param context the host context
         * @param root    the parent view group to inflate the layout into
         * @return a fully wired {@link GameControlPanel}
         */
        private GameControlPanel createNormalControl(
                Context context,
                ViewGroup root) {
            // Inflating with a non-null root attaches the layout to root and returns root, so the
            // lookups search the whole parent.
            View inflated = LayoutInflater.from(context).inflate(R.layout.game_control_layout, root);
            return new GameControlPanel.Builder()
                    .withHamburgerButton((HamburgerButtonControl) inflated.findViewById(R.id.hamburger))
                    .withTableButton((ButtonControl) inflated.findViewById(R.id.tableButton))
                    .withAutoStartStop((AutoStartStopControl) inflated.findViewById(R.id.autoStartStop))
                    .withBetControl((BetControl) inflated.findViewById(R.id.bet))
                    .withRiskButton((ButtonControl) inflated.findViewById(R.id.risk))
                    .withTransferButton((ButtonControl) inflated.findViewById(R.id.transfer))
                    .build();
        }

        /**
         * Creates a tournament game control panel with additional
         * tournament-specific UI elements.
         *
         * @param context the host context
         * @param root    the parent view group to inflate the layout into
         * @return a fully wired {@link GameControlPanel}
         */
        private GameControlPanel createTournamentControl(
                Context context,
                ViewGroup root) {
            // Same attach-to-root behaviour as the normal layout; the ids below must exist in
            // tournament_control_layout or the casts receive null.
            View inflated = LayoutInflater.from(context)
                    .inflate(R.layout.tournament_control_layout, root);

            // The tournament panel omits withBetControl() and shows the bet as text through
            // setBetText() instead.
            return new TournamentControlPanel.Builder()
                    .setPositionControl((TournamentPositionControl) inflated.findViewById(R.id.tournamentPositionControl))
                    .setBetText((TextControl) inflated.findViewById(R.id.textControlTournamentBet))
                    .setInfoText((TextControl) inflated.findViewById(R.id.textControlTournamentInfo))
                    .withHamburgerButton((HamburgerButtonControl) inflated.findViewById(R.id.hamburger))
                    .withTableButton((ButtonControl) inflated.findViewById(R.id.tableButton))
                    .withAutoStartStop((AutoStartStopControl) inflated.findViewById(R.id.autoStartStop))
                    .withRiskButton((ButtonControl) inflated.findViewById(R.id.risk))
                    .withTransferButton((ButtonControl) inflated.findViewById(R.id.transfer))
                    .build();
        }

        /**
         * Factory method -- creates the appropriate control panel based on
         * the current game session's room mode.
         *
         * @param session the active game session (may be {@code null})
         * @param context the host context
         * @param root    the parent view group to inflate the layout into
         * @return a new {@link GameControlPanel} of the appropriate type
         * @throws IllegalArgumentException if the room mode is missing or not supported
         */
        public final GameControlPanel createGameControl(
                GameSession session,
                Context context,
                ViewGroup root) {
            // A null session leaves the mode null and falls through to the exception, just like an
            // unsupported mode.
            AppTypes.RoomType roomMode = null;
            if (session != null) {
                roomMode = session.getState();
            }
            if (roomMode != null) {
                switch (roomMode) {
                    case NORMAL:
                        return createNormalControl(context, root);
                    case TOURNAMENT:
                        return createTournamentControl(context, root);
                    default:
                        // Fall through to exception
                        break;
                }
            }

            // Reached for a null session, a null state, or any room type other than NORMAL and
            // TOURNAMENT.
            throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
        }
    }
}
