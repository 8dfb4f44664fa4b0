/*
 * Wraps a table model as a tournament table: calls not overridden here still reach the wrapped
 * model through DelegatingGameModel, while round, turn, prize, title and payout queries are
 * answered from a TournamentInfo and a map of TournamentPlayer entries. setTournamentInfo installs
 * the tournament data and pushes its spins-left count into the wrapped model, and decrementRound
 * lowers and pushes that count again. addPlayers fills the player map and marks it loaded, after
 * which getPlayersWithAdminFlag merges in table players as spectators.
 */
package app.game;

import app.lobby.AppTypes;
import app.text.AppUtils;
import app.ui.Formatter;
import app.ui.Player2;

import kotlin.jvm.internal.StringCompanionObject;

import tournament2.PayableRange;
import tournament2.TournamentInfo;
import tournament2.TournamentPlayer;
import tournament2.TournamentState;
import tournament2.TournamentSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TournamentGameModel<T extends BaseTableState> extends DelegatingGameModel<T> implements TournamentPayoutModel {
    private TournamentSummary prizeInfo;
    /**
     * Set by addPlayers and cleared by clearState; until set, getPlayersWithAdminFlag returns only
     * the stored tournament players.
     */
    private boolean loaded;
    /**
     * The current player's rank as recorded by addPlayers; 0 before that and after clearState.
     */
    private int lastBet;
    /**
     * Tournament players keyed by player id; getTurn reports its size.
     */
    private final HashMap<Number, TournamentPlayer> players = new HashMap<>();
    /**
     * A placeholder of zero, null and false values until setTournamentInfo replaces it; clearState
     * builds the same placeholder again.
     */
    private TournamentInfo tournamentInfo = new TournamentInfo(0L, 0L, 0, 0L, 0L, 0L, null, null, null, false, null, 0, 0, 0L, 0, null, null, 131071, null);

    public TournamentGameModel(T baseModel) {
        super(baseModel);
        setCurrency(AppTypes.Currency.NONE);
    }

    private final boolean hasActiveRounds() {
        // Calls the overridden getRound, so this checks the tournament's spins-left count, not the
        // wrapped model's field.
        return this.getRound() > 0;
    }

    private final void syncRoundCount(TournamentInfo info) {
        // Compares the wrapped model's rowCount field with the spins left and, if they differ,
        // writes the count through the wrapped model's setSeat.
        if (super.getRound() != info.getSpinsLeftCount()) {
            super.setSeat(info.getSpinsLeftCount());
        }
    }

    @Override
    public int getRound() {
        return this.tournamentInfo.getSpinsLeftCount();
    }

    @Override
    public int getTurn() {
        // Counts stored tournament players only; spectators merged in by getPlayersWithAdminFlag
        // are not included.
        return this.players.size();
    }

    public void decrementRound() {
        // Stops at zero: with 3 spins left the count becomes 2 and is pushed to the wrapped model;
        // at 0 nothing happens.
        if (this.tournamentInfo.getSpinsLeftCount() > 0) {
            TournamentInfo info = this.tournamentInfo;
            info.setSpinsLeftCount(info.getSpinsLeftCount() - 1);
            this.syncRoundCount(this.tournamentInfo);
        }
    }

    public long getTotalCount() {
        // Adds duration to start, e.g. start 1000 and duration 600 give 1600.
        return this.tournamentInfo.getStartTime() + this.tournamentInfo.getDurationTime();
    }

    // Before the tournament players are loaded only the stored ones are returned;
    // afterwards table players missing from the tournament list are added as spectators.
    public final HashMap<Number, TournamentPlayer> getPlayersWithAdminFlag(kotlin.jvm.functions.Function1<? super Long, Boolean> isAdmin) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isAdmin, "isAdmin");
        if (!this.loaded) {
            // Returns the stored map itself, so a caller changing it changes this model's players.
            return this.players;
        } else {
            HashMap<Number, TournamentPlayer> map = new HashMap<>();
            map.putAll(this.players);
            Iterator iterator = this.getPlayers().entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Number, Player2> entry = (Map.Entry) iterator.next();
                Number key = entry.getKey();
                Player2 player = entry.getValue();
                // Table players already in the tournament list keep their tournament entry; a key
                // matches only when its boxed type and value both agree.
                if (!map.containsKey(key)) {
                    TournamentPlayer tournamentPlayer = new TournamentPlayer(player.getUid(), player.getVipLevel(), player.getDisplayName(), 0, 0, 0L, false, 120, null);
                    tournamentPlayer.setPlayer(player);
                    tournamentPlayer.setSpectator(true);
                    // The supplied function decides the flag per spectator by uid; hasSpectator
                    // passes AdminCheck, so every flag there is false.
                    tournamentPlayer.setFlagged(isAdmin.invoke(player.getUid()).booleanValue());
                    map.put(key, tournamentPlayer);
                }
            }

            return map;
        }
    }

    public int getRegisteredPlayers() {
        return this.tournamentInfo.getRegisteredPlayers();
    }

    public int getCurrentRound() {
        return this.tournamentInfo.getSpinsLeftCount();
    }

    public long getStartTime() {
        return this.tournamentInfo.getStartTime();
    }

    public TournamentState getStatus() {
        return this.tournamentInfo.getTournamentState();
    }

    public final HashMap<Number, TournamentPlayer> getPlayersMap() {
        return this.players;
    }

    @Override
    public boolean canPlay(boolean force) {
        TournamentState state = this.getStatus();
        // e.g. STARTING, END or FINISHED_RUN_OUT_SPINS always allow play; any other state allows
        // it unless the player is registered with spins left, so registered with 2 spins left
        // gives false and with 0 gives true.
        switch (state) {
            case FINISHED_RUN_OUT_SPINS:
            case STARTING:
            case END:
                return true;
            default:
                if (!this.isFinal()) {
                    return true;
                } else {
                    return !this.hasActiveRounds();
                }
        }
    }

    public int getLastBet() {
        return this.lastBet;
    }

    @Override
    public AppTypes.Currency getCurrency2() {
        return this.tournamentInfo.getCurrency();
    }

    public final TournamentSummary getPrizeInfo() {
        return this.prizeInfo;
    }

    @Override
    public int getPayableCount() {
        return this.tournamentInfo.getPayableCount();
    }

    public boolean isFinal() {
        return this.tournamentInfo.isRegistered();
    }

    public boolean hasSpectator(String pNick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pNick, "pNick");
        // Before addPlayers runs this sees only stored players, so table players are never
        // reported as spectators then.
        Map allPlayers = this.getPlayersWithAdminFlag(AdminCheck.INSTANCE);
        Map matches = new LinkedHashMap();
        Iterator iterator = allPlayers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Matching is exact and case-sensitive on the display name, and only entries marked
            // spectator count; the collected map is used just to test emptiness.
            if (((TournamentPlayer) entry.getValue()).isSpectator() && kotlin.jvm.internal.Intrinsics.areEqual(((TournamentPlayer) entry.getValue()).getDisplayName(), pNick)) {
                matches.put(entry.getKey(), entry.getValue());
            }
        }

        return !matches.isEmpty();
    }

    @Override
    public long getPrize() {
        // The tournament bet serves as the prize and, through getWinLimit, as the win limit.
        return this.tournamentInfo.getBet();
    }

    public void setStatus(TournamentState pState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pState, "pState");
        this.tournamentInfo.setTournamentState(pState);
    }

    public void setTournamentInfo(TournamentInfo pTournamentInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pTournamentInfo, "pTournamentInfo");
        this.tournamentInfo = pTournamentInfo;
        // The info is replaced first so both checks read the new spins-left count: a differing
        // rowStatus gets it through setTurn, then the round count is synced.
        if (super.getSeatCount() != this.tournamentInfo.getSpinsLeftCount()) {
            this.setTurn(this.tournamentInfo.getSpinsLeftCount());
        }

        this.syncRoundCount(this.tournamentInfo);
    }

    public final void setPrizeInfo(TournamentSummary prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    public void addPlayers(long currentPlayerId, ArrayList<TournamentPlayer> pPlayers) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pPlayers, "pPlayers");
        Iterator iterator = pPlayers.iterator();

        while (iterator.hasNext()) {
            TournamentPlayer player = (TournamentPlayer) iterator.next();
            this.players.put(player.getPlayerId(), player);
            if (player.getPlayerId() == currentPlayerId) {
                player.setOnline(true);
                this.lastBet = player.getRank();
            }
        }

        // Set even for an empty list, which still switches getPlayersWithAdminFlag to merging
        // table players.
        this.loaded = true;
    }

    public void updatePlayerRank(long playerId) {
        if (this.players.containsKey(playerId)) {
            TournamentPlayer player = this.players.get(playerId);
            if (player != null) {
                // Stores the current spins-left count on a known player; unknown ids are ignored.
                player.setSeat(this.getCurrentRound());
            }
        }

    }

    @Override
    public void clearState() {
        super.clearState();
        this.loaded = false;
        this.lastBet = 0;
        this.players.clear();
        this.tournamentInfo = new TournamentInfo(0L, 0L, 0, 0L, 0L, 0L, null, null, null, false, null, 0, 0, 0L, 0, null, null, 131071, null);
        this.prizeInfo = null;
        // Runs after super.clearState, which sets DOLLARS, so the tournament model ends with
        // currency NONE.
        this.setCurrency(AppTypes.Currency.NONE);
    }

    @Override
    public boolean isUnlimitedCash() {
        return this.hasActiveRounds();
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public String getTitle() {
        String title = AppUtils.localize("tournament");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "LS(\"tournament\")");
        return title;
    }

    @Override
    public ArrayList<PayableRange> getSeats() {
        return this.tournamentInfo.getArrayPayableRange();
    }

    @Override
    public String getSubName() {
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        String format = "#%s - %s";
        Object[] args = new Object[]{Formatter.formatInteger(this.tournamentInfo.getNumber()), this.tournamentInfo.getName()};
        // e.g. number formatted as 12 and name Cup give "#12 - Cup".
        String subName = String.format(format, Arrays.copyOf(args, args.length));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subName, "format(format, *args)");
        return subName;
    }

    @Override
    public long getWinLimit() {
        return this.getPrize();
    }

    @Override
    public long getPrizePool() {
        return this.tournamentInfo.getPotValue();
    }

    @Override
    public boolean isFreeSpinsActive() {
        return true;
    }
}
