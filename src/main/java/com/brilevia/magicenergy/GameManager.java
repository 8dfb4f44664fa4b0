package com.brilevia.magicenergy;

import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

import app.text.Log2;

import app.flow.SlotGameFragment;
import app.flow.SlotGameState;
import app.flow.SlotSoundPlayer;
import app.flow.DefaultCommandHandler;
import app.flow.GameRules;

import java.util.ArrayList;

import app.game.model.SpinData;
import app.game.model.BoardData;
import game.message.InfoCommand;
import app.game.model.GameResultData;
import app.game.model.SpinResult;
import app.game.model.ReelSet;
import app.game.model.DrawResultData;
import app.game.model.GameEventListener;

import app.settings.ItemOnReel;

import app.stats.GameFragment;
import app.stats.TablePagerFragment;

import app.main.GameController;

import app.lobby.AppTypes;

import tournament2.Payout;
import tournament2.ItemsOnReelsPayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GameManager extends AbstractGameManager<SlotGameState> implements GameEventListener {
    public static final GameManager.ModuleRegistrar registrar = new GameManager.ModuleRegistrar( null);
    
    private final SlotGameState model;
    
    public GameManager() {
        this.model = new SlotGameState();
    }
    
    @Override
    public GameFragment getFragmentInstance() {
        return new SlotGameFragment();
    }
    
    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.MAGIC_ENERGY;
    }
    
    @Override
    public void onBoardState(BoardData gameInfoData) {
        Intrinsics.checkNotNullParameter(gameInfoData, "pGameInfoData");
        Log2.debug("[4] onN_CMD_GAME_INFO");
        SlotGameState model = this.model;
        model.setGidValue(gameInfoData.getFirst());
        char[][] reelSymbols = gameInfoData.getSymbols();
        if ((reelSymbols != null)) {
            model.setReelSymbols(reelSymbols);
        }
        char[][] bonusReelSymbols = gameInfoData.getBonusReels();
        if ((bonusReelSymbols != null)) {
            model.setBonusReelSymbols(bonusReelSymbols);
        }
        short[][] reelWeights = gameInfoData.getMultipliers();
        if ((reelWeights != null)) {
            model.setReelWeights(reelWeights);
        }
        onGameInfoUpdated();
    }
    
    @Override
    public TablePagerFragment createGameModel() {
        return new DefaultCommandHandler();
    }
    
    @Override
    public void onSpinData(SpinData gameHistoryData) {
        Intrinsics.checkNotNullParameter(gameHistoryData, "pGameHistoryData");
        Log2.debug("[4] onN_CMD_GAME_HISTORY");
        SlotGameState model = this.model;
        model.clearState();
        model.setLastWinCash(0);
        char[] visibleSymbols = gameHistoryData.getSymbolIds();
        if ((visibleSymbols != null)) {
            model.setVisibleSymbols(visibleSymbols);
        }
        Number credit = gameHistoryData.getRoundId();
        if ((credit != null)) {
            model.setPrize(credit.longValue());
        }
        Number winCash = gameHistoryData.getNextRoundId();
        if ((winCash != null)) {
            model.setWinValue(winCash.longValue());
        }
        Boolean isBonusPlayed = gameHistoryData.isFreeSpin();
        if ((isBonusPlayed != null)) {
            model.setLocked(isBonusPlayed);
        }
        Number bonusRow = gameHistoryData.getBetLevel();
        if ((bonusRow != null)) {
            short tmpValue = bonusRow.shortValue();
            model.setRowCount(tmpValue > 0 ? tmpValue : (short) -1);
            model.setBonusLevel(tmpValue);
        }
        Number bonusSeat = gameHistoryData.getLineCount();
        if ((bonusSeat != null)) {
            short tmpValue = bonusSeat.shortValue();
            model.setSeat(tmpValue > 0 ? tmpValue : (short) -1);
        }
        Short bonusSeat_1 = gameHistoryData.getBetLevel();
        Integer bonusRow_1 = bonusSeat_1 != null ? Integer.valueOf(bonusSeat_1.shortValue()) : null;
        Short bonusSeat_2 = gameHistoryData.getLineCount();
        model.setChecked(!Intrinsics.areEqual(bonusRow_1, bonusSeat_2 != null ? Integer.valueOf(bonusSeat_2.shortValue()) : null));
        model.getWinDataList().clear();
        ArrayList<Payout> history_Payout = gameHistoryData.getPayLines();
        if ((history_Payout != null)) {
            AppTypes.Currency currency = model.getCurrency();
            Intrinsics.checkNotNullExpressionValue(currency, "currency");
            model.addWinDataList(history_Payout, currency);
        }
        char[] features = gameHistoryData.getReelStops();
        if ((features != null)) {
            model.clearCards();
            char[] cards = features;
            for (char card : cards) {
                model.addCard(card);
            }
        }
    }
    
    @Override
    public void onGameResult(SpinResult gameStatusData) {
        Intrinsics.checkNotNullParameter(gameStatusData, "pGameStatusData");
        if (this.model.getBonus() != gameStatusData.getId()) {
            return;
        }
        SlotGameState model = this.model;
        model.setSymbolChar(gameStatusData.getCode());
        Number e_Credit = gameStatusData.getGameId();
        if ((e_Credit != null)) {
            model.setRoundStart(e_Credit.longValue());
        }
        model.setLastWinCash(0);
        Number bet = gameStatusData.getBet();
        if ((bet != null)) {
            model.setPrize(bet.intValue());
        }
        Number totalBet = gameStatusData.getWinAmount();
        if ((totalBet != null)) {
            model.setWinValue(totalBet.longValue());
        }
        char h = model.getStatus();
        if (h == '\u0000') {
            Log2.debug("[4] GAME_STATUS.BET_READY");
        }
        else if (h == '\u0001') {
            ReelSet spin = gameStatusData.getReelSet();
            if ((spin != null)) {
                char[] visibleSymbols = spin.getChars();
                if ((visibleSymbols != null)) {
                    model.setVisibleSymbols(visibleSymbols);
                }
                model.setRowCount((short) (spin.getLevel() > 0 ? spin.getLevel() : -1));
                model.clearScatters();
                ArrayList<ItemOnReel> scatters = spin.getReels();
                if ((scatters != null) && scatters.size() >= GameRules.GameRuleLimits.getMinScatterCount()) {
                    model.setScatterList(scatters);
                    model.setLocked(true);
                }
                model.setStateInfo(spin);
            }
            Log2.debug("[4] GAME_STATUS.SPIN_DONE");
        }
        else if (h == '\u0002') {
            Log2.debug("[4] GAME_STATUS.GAME_RESULT");
            Number cash = gameStatusData.getGameId();
            if ((cash != null)) {
                this.gameModel.setRoundStart(cash.longValue());
            }
            GameResultData gs_GameResult = gameStatusData.getGameResultData();
            if ((gs_GameResult != null)) {
                model.setBonusFinished(gs_GameResult.isBigWin());
                model.setBonusPending(gs_GameResult.isJackpot());
                model.setSpinAnimating(gs_GameResult.isDraw());
                model.setLocked(model.getBonusLevel() > 0);
                model.setRowCount((short) (gs_GameResult.getMultiplier() > 0 ? gs_GameResult.getMultiplier() : -1));
                if (model.getBonusLevel() > 0) {
                    model.setLastBonusValue(model.getBonusLevel());
                }
                model.setSeat((short) (gs_GameResult.getMultiplier() > 0 ? gs_GameResult.getTotalWin() : 0));
                model.getWinDataList().clear();
                ArrayList<Payout> payouts = gs_GameResult.getWinLines();
                if ((payouts != null)) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addWinDataList(payouts, currency);
                }
                ArrayList<Payout> dynamicPayouts = gs_GameResult.getWinReels();
                if ((dynamicPayouts != null)) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addWinDataList(dynamicPayouts, currency);
                }
                model.clearScatters();
                ItemsOnReelsPayout winScatter = gs_GameResult.getScattersOnReels();
                if ((winScatter != null) && winScatter.getItemsOnReels().size() >= GameRules.GameRuleLimits.getMinScatterCount()) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addWinData(winScatter, currency);
                    model.setScatterList(winScatter.getItemsOnReels());
                    model.setLocked(true);
                }
            }
        }
        else if (h == '\u0003') {
            Log2.debug("[4] GAME_STATUS.DRAW_READY");
            model.setAutoSpin(false);
            Number cash = gameStatusData.getGameId();
            if ((cash != null)) {
                this.gameModel.setRoundStart(cash.longValue());
            }
        }
        else if (h == '\u0004') {
            Log2.debug("[4] GAME_STATUS.DRAW_RESULT");
            DrawResultData draw = gameStatusData.getDrawResultData();
            if ((draw != null)) {
                model.setSpinAnimating(draw.isDraw());
                Number stopIndex = draw.getCardDrawLevel();
                if ((stopIndex != null)) {
                    model.setReelStopIndex(stopIndex.shortValue());
                }
                model.setAutoSpin(draw.isMaxCardDrawLevel());
                if (!model.isCardsFull()) {
                    Character symbolId = draw.getCardSymbol();
                    if ((symbolId != null)) {
                        model.addCard(symbolId);
                    }
                }
            }
        }
        else if (h == '\u0005') {
            Log2.debug("[4] GAME_STATUS.GAME_END");
            model.setWinValue(0);
        }
        onGameStatus();
    }
    
    @Override
    protected SlotGameState getGameModelForInit() {
        return this.model;
    }
    
    public static final void initializeModule() {
        GameManager.registrar.register();
    }
    
    public static final class ModuleRegistrar {
        private ModuleRegistrar() {
            super();
        }
        
        public final void register() {
            GameController.getInstance().initModule(new InfoCommand(), new GameManager(), new SlotSoundPlayer());
        }
        
        public /* synthetic */ ModuleRegistrar(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
