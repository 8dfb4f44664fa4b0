/*
 * Builds a game screen's bottom control panel from a session's room type. createGameControl reads
 * the session state and then inflates either the normal or the tournament control layout into the
 * given root. It hands the controls it finds there to a panel builder. All calls go through the
 * static Companion instance, which holds no state. A null session, or a room type other than
 * NORMAL or TOURNAMENT, throws IllegalArgumentException before anything is inflated.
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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.lobby.AppTypes;

import app.game.ui.GameControlPanel;
import app.game.ui.TournamentControlPanel;

import app.game.GameSession;

public final class JbutControlsFactory {

    /**
     * Shared instance through which callers reach createGameControl; the constructor marker is
     * passed as null and ignored.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor, which does nothing, so the marker's value never
         * matters.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final GameControlPanel createGameControl(GameSession session, Context context, ViewGroup root) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
            AppTypes.RoomType roomType = null;
            if (session != null) {
                roomType = session.getState();
            }
            // This null check has to stay ahead of the switch, because switching on a null enum
            // throws NullPointerException; here a missing session or state ends in the same
            // IllegalArgumentException as an unknown type.
            if (roomType == null) {
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
            switch (roomType) {
                case NORMAL:
                    return createNormalControls(context, root);
                case TOURNAMENT:
                    return createTournamentControls(context, root);
                // Every RoomType constant other than the two above lands here and throws with the
                // same message as the null case.
                default:
                    throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
        }

        private final GameControlPanel createNormalControls(Context context, ViewGroup root) {
            // With a non-null root, inflate attaches the layout to root and returns root, so the
            // lookups below search everything under root. Their results are cast and passed on
            // without a null check.
            View viewControl = LayoutInflater.from(context).inflate(R.layout.game_control_layout, root);

            return
                    new GameControlPanel.Builder()
                            .withHamburgerButton((HamburgerButtonControl)viewControl.findViewById(R.id.hamburger))
                            .withTableButton((ButtonControl)viewControl.findViewById(R.id.tableButton))
                            .withAutoStartStop((AutoStartStopControl)viewControl.findViewById(R.id.autoStartStop))
                            .withBetControl((BetControl)viewControl.findViewById(R.id.bet))
                            .withTransferButton((ButtonControl)viewControl.findViewById(R.id.transfer))
                            .build();
        }

        private final GameControlPanel createTournamentControls(Context context, ViewGroup root) {
            View viewControl = LayoutInflater.from(context).inflate(R.layout.tournament_control_layout, root);
            // Only the tournament path checks the inflate result; the message text just names the
            // call that produced the value.
            Intrinsics.checkNotNullExpressionValue(viewControl, "from(context).inflate(R.…ent_control_layout, root)");
            // The tournament setters come first in the chain, then the shared hamburger, table,
            // auto start/stop and transfer controls; this panel gets no bet control.
            return
                    new TournamentControlPanel.Builder()
                            .setPositionControl((TournamentPositionControl)viewControl.findViewById(R.id.tournamentPositionControl))
                            .setBetText((TextControl)viewControl.findViewById(R.id.textControlTournamentBet))
                            .setInfoText((TextControl)viewControl.findViewById(R.id.textControlTournamentInfo))
                            .withHamburgerButton((HamburgerButtonControl)viewControl.findViewById(R.id.hamburger))
                            .withTableButton((ButtonControl)viewControl.findViewById(R.id.tableButton))
                            .withAutoStartStop((AutoStartStopControl)viewControl.findViewById(R.id.autoStartStop))
                            .withTransferButton((ButtonControl)viewControl.findViewById(R.id.transfer))
                            .build();
        }
    }
}
