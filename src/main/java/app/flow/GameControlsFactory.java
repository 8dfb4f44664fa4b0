/*
 * Builds the game's control panel for a session by inflating one of two layouts into a given
 * parent and passing the views found there to a panel builder. The static create forwards to the
 * Companion, which picks the layout from the session's room type. NORMAL gives a GameControlPanel
 * that has a bet control. TOURNAMENT gives a TournamentControlPanel with position, bet and info
 * texts instead. A null session or any other room type throws.
 */
package app.flow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.game.GameSession;
import app.game.ui.GameControlPanel;
import app.game.ui.TournamentControlPanel;
import app.lobby.AppTypes;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GameControlsFactory {

    /**
     * Single shared instance; the static create and Kotlin callers both reach the builders through
     * it.
     */
    public static final Companion Companion = new Companion(null);

    /** The Kotlin screens' form: GameControlsFactory.create(...). */
    public static GameControlPanel create(GameSession gameData, Context context, ViewGroup parent) {
        return Companion.create(gameData, context, parent);
    }

    public static final class Companion {
        private Companion() {
        }

        public final GameControlPanel create(GameSession gameData, Context context, ViewGroup parent) {
            // A null session yields a null room type, which falls through to the exception branch
            // below instead of failing with a NullPointerException.
            AppTypes.RoomType roomType = gameData != null ? gameData.getState() : null;
            GameControlPanel controlPanel;

            if (roomType == AppTypes.RoomType.NORMAL) {
                controlPanel = createNormalControls(context, parent);
            } else if (roomType == AppTypes.RoomType.TOURNAMENT) {
                controlPanel = createTournamentControls(context, parent);
            } else {
                // Any room type other than NORMAL or TOURNAMENT ends here, and so does a null
                // session, so callers must pass only those two modes.
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
            return controlPanel;
        }

        private final GameControlPanel createNormalControls(Context context, ViewGroup parent) {
            LayoutInflater inflate = LayoutInflater.from(context);
            // Passing a non-null parent attaches the inflated layout to it and returns the parent,
            // so the findViewById lookups below search the parent's whole tree.
            View view = inflate.inflate(R.layout.game_control_layout, parent);
            return new GameControlPanel.Builder()
                    .withHamburgerButton(view.findViewById(R.id.hamburger))
                    .withTableButton(view.findViewById(R.id.tableButton))
                    .withAutoStartStop(view.findViewById(R.id.autoStartStop))
                    .withBetControl(view.findViewById(R.id.bet))
                    .withTransferButton(view.findViewById(R.id.transfer))
                    .withRiskButton(view.findViewById(R.id.risk))
                    .build();
        }

        private final GameControlPanel createTournamentControls(Context context, ViewGroup parent) {
            LayoutInflater inflate = LayoutInflater.from(context);
            View view = inflate.inflate(R.layout.tournament_control_layout, parent);
            // The tournament-only fields are set first, then the shared buttons. This panel gets
            // no bet control, because the bet is shown as text instead.
            return new TournamentControlPanel.Builder()
                    .setPositionControl(view.findViewById(R.id.tournamentPositionControl))
                    .setBetText(view.findViewById(R.id.textControlTournamentBet))
                    .setInfoText(view.findViewById(R.id.textControlTournamentInfo))
                    .withHamburgerButton(view.findViewById(R.id.hamburger))
                    .withTableButton(view.findViewById(R.id.tableButton))
                    .withAutoStartStop(view.findViewById(R.id.autoStartStop))
                    .withTransferButton(view.findViewById(R.id.transfer))
                    .withRiskButton(view.findViewById(R.id.risk))

                    .build();
        }

        // synthetic constructor
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
