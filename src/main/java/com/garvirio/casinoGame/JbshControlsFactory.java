/*
 * Builds the on-screen game control panel for a session. The session's room type picks one of two
 * layouts, which is inflated into the caller's root view, and its child views are handed to a
 * panel builder. Normal rooms get free-spins and bet controls. Tournament rooms instead get a
 * position control plus bet and info text. Both share the hamburger, table, auto start/stop, risk
 * and transfer controls. Callers reach only createGameControl, since the two build helpers are
 * private.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.game.GameSession;
import gamecontrols.ControlIds;
import gamecontrols.ControlLayouts;
import app.lobby.AppTypes;
import app.game.ui.GameControlPanel;
import app.game.ui.TournamentControlPanel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JbshControlsFactory {
    public static final Companion Companion = new Companion(null);

    /**
     * Static holder for the factory methods, called as
     * JbshControlsFactory.Companion.createGameControl(...).
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Takes the Kotlin default-constructor marker, which is ignored; it lets the static
         * Companion field be created with a null argument.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final GameControlPanel buildNormalRoomControls(Context context, ViewGroup root) {
            // Because root is non-null, inflate attaches the layout to root and returns root
            // itself, so each findViewById below searches the whole root and returns the first
            // view with that id.
            View view = LayoutInflater.from(context).inflate(ControlLayouts.game_control_layout, root);
            return new GameControlPanel.Builder()
                    .withHamburgerButton(view.findViewById(ControlIds.hamburger))
                    .withTableButton(view.findViewById(ControlIds.tableButton))
                    .withAutoStartStop(view.findViewById(ControlIds.autoStartStop))
                    .withFreeSpinsButton(view.findViewById(ControlIds.freeSpinsButton))
                    .withBetControl(view.findViewById(ControlIds.bet))
                    .withRiskButton(view.findViewById(ControlIds.risk))
                    .withTransferButton(view.findViewById(ControlIds.transfer))
                    .build();
        }

        private final GameControlPanel buildTournamentRoomControls(Context context, ViewGroup root) {
            View view = LayoutInflater.from(context).inflate(ControlLayouts.tournament_control_layout, root);
            // Tournament-specific setters come first, then the with-calls shared with the normal
            // panel; free spins and the bet control are not wired here.
            return new TournamentControlPanel.Builder()
                    .setPositionControl(view.findViewById(ControlIds.tournamentPositionControl))
                    .setBetText(view.findViewById(ControlIds.textControlTournamentBet))
                    .setInfoText(view.findViewById(ControlIds.textControlTournamentInfo))
                    .withHamburgerButton(view.findViewById(ControlIds.hamburger))
                    .withTableButton(view.findViewById(ControlIds.tableButton))
                    .withAutoStartStop(view.findViewById(ControlIds.autoStartStop))
                    .withRiskButton(view.findViewById(ControlIds.risk))
                    .withTransferButton(view.findViewById(ControlIds.transfer))
                    .build();
        }

        public final GameControlPanel createGameControl(GameSession gameRoom, Context context, ViewGroup root) {
            // Each check throws NullPointerException when its argument is null, before any layout
            // is inflated.
            Intrinsics.checkNotNullParameter(gameRoom, "gameRoom");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(root, "root");
            AppTypes.RoomType roomType = gameRoom.getState();
            // a missing room type is treated like an unsupported one
            if (roomType == null) {
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
            // Without the null check above, switching on a null enum would throw
            // NullPointerException instead of this IllegalArgumentException.
            switch (roomType) {
            case NORMAL:
                return buildNormalRoomControls(context, root);

            case TOURNAMENT:
                return buildTournamentRoomControls(context, root);

            default:
                throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
            }
        }
    }
}
