package com.garvirio.lobby;

import kotlin.Unit;

import kotlin.comparisons.ComparisonsKt;

import app.dialog.DialogListeners;
import app.dialog.DialogManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Comparator;

import app.net.msg.OperationRequest;
import app.net.msg.PacketSetFlags;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tournament2.RegisteredPlayer;
import tournament2.RegistrationAction;
import tournament2.TournamentDetails;
import tournament2.TournamentModel;

import app.tournament.dialogs.TournamentDetailsDialog;

import app.lobby.AppTypes;

public class TournamentLobbyViewModel {

    public static final class ByIdComparator<T> implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            // Orders tournaments by the sort key of their state alone; ties are left for a
            // wrapping comparator to break.
            return ComparisonsKt.compareValues(((TournamentModel) first).getState().getSortKey(), ((TournamentModel) second).getState().getSortKey());
        }
    }

    public static final class ChainedTournamentComparator<T> implements Comparator {
        final Comparator comparator;

        public ChainedTournamentComparator(Comparator comparator) {
            this.comparator = comparator;
        }

        @Override
        public final int compare(Object first, Object second) {
            // Falls back to the state's order key only when the wrapped comparator reports a tie,
            // so the primary ordering always wins.
            int compare = this.comparator.compare(first, second);
            if (compare == 0) {
                TournamentModel tournamentModel = (TournamentModel) first;
                Comparable<Long> comparable = (Comparable) tournamentModel.getState().getOrder().getKey().getValue(tournamentModel);
                TournamentModel tournamentModel2 = (TournamentModel) second;
                compare = ComparisonsKt.compareValues(comparable, (Comparable) tournamentModel2.getState().getOrder().getKey().getValue(tournamentModel2));
            }
            return compare;
        }
    }

    public static final class ChainedTournamentComparatorReversed<T> implements Comparator {
        final Comparator comparator;

        public ChainedTournamentComparatorReversed(Comparator comparator) {
            this.comparator = comparator;
        }

        @Override
        public final int compare(Object first, Object second) {
            int compare = this.comparator.compare(first, second);
            if (compare == 0) {
                // Operands are swapped here, so ties on the secondary key sort in descending
                // order, unlike the ascending primary key in the other chained comparator.
                TournamentModel tournamentModel = (TournamentModel) second;
                Comparable<Long> comparable = (Comparable) tournamentModel.getState().getOrder().getSecondaryKey().getValue(tournamentModel);
                TournamentModel tournamentModel2 = (TournamentModel) first;
                compare = ComparisonsKt.compareValues(comparable, (Comparable) tournamentModel2.getState().getOrder().getSecondaryKey().getValue(tournamentModel2));
            }
            return compare;
        }
    }

    /**
     * Registers itself on dialog close and unregisters on dialog open, the same pattern as the
     * other listeners here.
     */
    public static final class NoOpLifecycleListener implements DialogManager.DialogListener {
        NoOpLifecycleListener() {
        }

        @Override
        public void onDialogClosed() {
            DialogListeners.addListener(this);
        }

        @Override
        public void onDialogOpened() {
            DialogListeners.removeListener(this);
        }
    }

    public static final class TournamentCallbacks implements TournamentDetailsDialog.TournamentDetailsDialogListener {
        final TournamentDetails details;
        final TournamentModel tournament;
        final TournamentLobbyViewModel viewModel;
        final long wid;

        /**
         * The wid is the value sent in registration requests, while details supply the number used
         * when loading the player list.
         */
        TournamentCallbacks(TournamentModel tournamentModel, TournamentLobbyViewModel viewModel, long wid, TournamentDetails tournamentDetails) {
            this.tournament = tournamentModel;
            this.viewModel = viewModel;
            this.wid = wid;
            this.details = tournamentDetails;
        }

        /**
         * Adapts a Unit-returning callback to the Function0 shape expected by openTournament,
         * returning Unit after the callback runs.
         */
        static final class CallbackRunnable extends Lambda implements Function0 {
            final Function0<Unit> callback;

            CallbackRunnable(Function0<Unit> callback) {
                super(0);
                this.callback = callback;
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                this.callback.invoke();
            }
        }

        @Override
        public void onDialogClosed() {
            DialogListeners.addListener(this);
        }

        @Override
        public void onDialogOpened() {
            DialogListeners.removeListener(this);
        }

        @Override
        public void onLeaveTournament() {
            // The lobby is reset to the empty state before the tournament is reselected, so the
            // selection starts from a cleared state.
            stateOf(this.viewModel).transitionTo(LobbyState.EmptyState.instance);
            TournamentLobbyViewModel.selectTournament(this.viewModel, true, this.tournament.getId());
        }

        @Override
        public void onPlayersLoaded(Function1<? super ArrayList<RegisteredPlayer>, Unit> receivedDataCallback) {
            Intrinsics.checkNotNullParameter(receivedDataCallback, "receivedDataCallback");
            this.viewModel.getCommunicationManager().sendCommand(new PacketSetFlags(this.details.getNumber(), 0L, PacketSetFlags.Companion.getDefault()), new TournamentDetailsListener(this.viewModel, this.tournament, receivedDataCallback));
        }

        @Override
        public void onRegisterConfirmed(Function0<Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            // Sends an UNREGISTER operation; the callback is handed to the listener rather than
            // invoked here, so it runs only when the listener calls it.
            this.viewModel.getCommunicationManager().sendCommand(new OperationRequest(this.wid, RegistrationAction.UNREGISTER, null, 4, null), new LobbyCommandListener(callback, this.viewModel));
        }

        @Override
        public void onRetryRegister(Function0<Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            // Private rooms are selected locally and the callback runs at once; other rooms go
            // through openTournament with the callback wrapped.
            if (this.tournament.getRoomStatus() == AppTypes.JalsaLiaVisibility.PRIVATE) {
                stateOf(this.viewModel).transitionTo(new LobbyState.TournamentSelectedState(this.tournament));
                callback.invoke();
            } else {
                TournamentLobbyViewModel.openTournament$default(this.viewModel, this.tournament, null, new CallbackRunnable(callback), 2, null);
            }
        }

        @Override
        public void onTournamentOpened(TournamentModel tournamentModel) {
            Intrinsics.checkNotNullParameter(tournamentModel, "tournamentModel");
            stateOf(this.viewModel).transitionTo(new LobbyState.TournamentDetailsState(tournamentModel, this.viewModel.getTournamentDetails()));
        }
    }

    public static final class ByIdTieComparator<T> implements Comparator {
        final Comparator comparator;

        public ByIdTieComparator(Comparator comparator) {
            this.comparator = comparator;
        }

        @Override
        public final int compare(Object first, Object second) {
            int compare = this.comparator.compare(first, second);
            // Breaks ties by win value in descending order, since the second player is compared
            // against the first.
            return compare != 0 ? compare : ComparisonsKt.compareValues(Long.valueOf(((RegisteredPlayer) second).getWinValue()), Long.valueOf(((RegisteredPlayer) first).getWinValue()));
        }
    }

    public static final class ByValueComparator<T> implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            // Sorts players by points in descending order.
            return ComparisonsKt.compareValues(((RegisteredPlayer) second).getPoints(), ((RegisteredPlayer) first).getPoints());
        }
    }
}
