/*
 * Inflates the game screen's control bar into a given root view and wraps its child views in a
 * control panel. The session's room type picks the layout. NORMAL uses the regular layout with
 * hamburger, table, auto start/stop, bet, transfer and risk controls. TOURNAMENT uses a tournament
 * layout whose builder first takes position, bet-text and info-text controls and then the shared
 * buttons, with no bet control. A null session, a null room type or any other room type throws
 * IllegalArgumentException. The static createControls is a direct entry point that forwards to the
 * companion, which holds all the logic.
 */
package app.flow2;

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
import app.game.ui.GameControlPanel;
import app.game.ui.TournamentControlPanel;
import app.lobby.AppTypes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GameControlsFactory {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /** The Kotlin screen's form (VikingGameFragment): GameControlsFactory.createControls(...). */
    public static GameControlPanel createControls(GameSession gameSession, Context context, ViewGroup viewGroup) {
        return Companion.createViewGameControl(gameSession, context, viewGroup);
    }

    public static final class Companion {
        private Companion() {
        }

        private final GameControlPanel createNormalControls(Context context, ViewGroup viewGroup) {
            // With a non-null root, inflate attaches the layout to viewGroup and returns the root,
            // so the lookups below search the whole root, not just the new layout.
            View view = LayoutInflater.from(context).inflate(R.layout.game_control_layout, viewGroup);
            GameControlPanel.Builder builder = new GameControlPanel.Builder();
            View findViewById = view.findViewById(R.id.hamburger);
            // Each lookup fails at once with an exception naming the id when it is absent, and the
            // cast that follows throws ClassCastException if the view has another type.
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = builder.withHamburgerButton((HamburgerButtonControl) findViewById);
            View findViewById2 = view.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) findViewById2);
            View findViewById3 = view.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) findViewById3);
            View findViewById4 = view.findViewById(R.id.bet);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.bet)");
            GameControlPanel.Builder withBetControl = withAutoStartStop.withBetControl((BetControl) findViewById4);
            View findViewById5 = view.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withBetControl.withTransferButton((ButtonControl) findViewById5);
            View findViewById6 = view.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.risk)");
            // The regular panel is the only one given a bet control.
            return withTransferButton.withRiskButton((ButtonControl) findViewById6).build();
        }

        private final GameControlPanel createTournamentControls(Context context, ViewGroup viewGroup) {
            View view = LayoutInflater.from(context).inflate(R.layout.tournament_control_layout, viewGroup);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…ent_control_layout, root)");
            // setPositionControl and setBetText keep the tournament builder type, but setInfoText
            // returns the plain GameControlPanel.Builder, so the tournament-only setters must be
            // called before it.
            TournamentControlPanel.Builder builder = new TournamentControlPanel.Builder();
            View findViewById = view.findViewById(R.id.tournamentPositionControl);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tournamentPositionControl)");
            TournamentControlPanel.Builder positionControl = builder.setPositionControl((TournamentPositionControl) findViewById);
            View findViewById2 = view.findViewById(R.id.textControlTournamentBet);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.textControlTournamentBet)");
            TournamentControlPanel.Builder betText = positionControl.setBetText((TextControl) findViewById2);
            View findViewById3 = view.findViewById(R.id.textControlTournamentInfo);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.textControlTournamentInfo)");
            GameControlPanel.Builder infoText = betText.setInfoText((TextControl) findViewById3);
            View findViewById4 = view.findViewById(R.id.hamburger);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.hamburger)");
            GameControlPanel.Builder withHamburgerButton = infoText.withHamburgerButton((HamburgerButtonControl) findViewById4);
            View findViewById5 = view.findViewById(R.id.tableButton);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.tableButton)");
            GameControlPanel.Builder withTableButton = withHamburgerButton.withTableButton((ButtonControl) findViewById5);
            View findViewById6 = view.findViewById(R.id.autoStartStop);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.autoStartStop)");
            GameControlPanel.Builder withAutoStartStop = withTableButton.withAutoStartStop((AutoStartStopControl) findViewById6);
            View findViewById7 = view.findViewById(R.id.transfer);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.transfer)");
            GameControlPanel.Builder withTransferButton = withAutoStartStop.withTransferButton((ButtonControl) findViewById7);
            View findViewById8 = view.findViewById(R.id.risk);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.risk)");
            return withTransferButton.withRiskButton((ButtonControl) findViewById8).build();
        }

        public final GameControlPanel createViewGameControl(GameSession gameSession, Context context, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(viewGroup, "root");
            // A null session yields a null state, which skips the switch and reaches the throw.
            AppTypes.RoomType state = gameSession != null ? gameSession.getState() : null;
            if (state != null) {
                // The mapping table turns the enum constant into 1 for NORMAL, 2 for TOURNAMENT
                // and 0 for anything else.
                int i = WhenMappings.$EnumSwitchMapping$0[state.ordinal()];
                if (i == 1) {
                    return createNormalControls(context, viewGroup);
                }
                if (i == 2) {
                    return createTournamentControls(context, viewGroup);
                }
            }
            // Reached for a null session, a null state, or any room type mapped to 0.
            throw new IllegalArgumentException("Unsupported roomMode - createViewGameControl()");
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The table is sized to every RoomType constant so indexing by ordinal cannot go out of
         * bounds; constants not listed keep the value 0.
         */
        public static final class WhenMappings {
            public static final int[] $EnumSwitchMapping$0;

            static {
                int[] iArr = new int[AppTypes.RoomType.values().length];
                iArr[AppTypes.RoomType.NORMAL.ordinal()] = 1;
                iArr[AppTypes.RoomType.TOURNAMENT.ordinal()] = 2;
                $EnumSwitchMapping$0 = iArr;
            }
        }
    }
}
