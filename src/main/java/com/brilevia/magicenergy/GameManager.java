package com.brilevia.magicenergy;

import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

import app.text.Log2;

import app.flow.SlotGameFragment;
import app.flow.SlotGameState;
import app.flow.SlotSoundPlayer;
import app.flow.DefaultCommandHandler;
import app.flow.GameRules;

import java.util.ArrayList;

import app.gamedata.GameHistoryData;
import app.gamedata.GameInfoData;
import app.gamedata.InfoCommand;
import app.gamedata.GameResultStatus;
import app.gamedata.GameStatusData;
import app.gamedata.SpinDoneData;
import app.gamedata.DrawResultData;
import app.gamedata.GameCallback;

import app.settings.ItemOnReel;

import app.stats.GameFragment;
import app.stats.TablePagerFragment;

import app.main.GameController;

import app.lobby.AppTypes;

import tournament2.Payout;
import tournament2.ItemsOnReelsPayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GameManager extends AbstractGameManager<SlotGameState> implements GameCallback {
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
    public void onGameInfo(GameInfoData gameInfoData) {
        Intrinsics.checkNotNullParameter(gameInfoData, "pGameInfoData");
        Log2.debug("[4] onN_CMD_GAME_INFO");
        SlotGameState model = this.model;
        model.setGidValue(gameInfoData.getGid());
        char[][] reelSymbols = gameInfoData.getReelSymbols();
        if ((reelSymbols != null)) {
            model.setReelSymbols(reelSymbols);
        }
        char[][] bonusReelSymbols = gameInfoData.getBonusReelSymbols();
        if ((bonusReelSymbols != null)) {
            model.setBonusReelSymbols(bonusReelSymbols);
        }
        short[][] reelWeights = gameInfoData.getReelWeights();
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
    public void onGameHistory(GameHistoryData gameHistoryData) {
        Intrinsics.checkNotNullParameter(gameHistoryData, "pGameHistoryData");
        Log2.debug("[4] onN_CMD_GAME_HISTORY");
        SlotGameState model = this.model;
        model.reset();
        model.setLastWinCash(0);
        char[] visibleSymbols = gameHistoryData.getVisibleSymbols();
        if ((visibleSymbols != null)) {
            model.setVisibleSymbols(visibleSymbols);
        }
        Number credit = gameHistoryData.getBet();
        if ((credit != null)) {
            model.setBet(credit.longValue());
        }
        Number winCash = gameHistoryData.getWinCash();
        if ((winCash != null)) {
            model.setWinCash(winCash.longValue());
        }
        Boolean isBonusPlayed = gameHistoryData.getBonusPlayed();
        if ((isBonusPlayed != null)) {
            model.setBonusPlayed(isBonusPlayed);
        }
        Number bonusRow = gameHistoryData.getBonusRow();
        if ((bonusRow != null)) {
            short tmpValue = bonusRow.shortValue();
            model.setBonusRow(tmpValue > 0 ? tmpValue : (short) -1);
            model.setBonusLevel(tmpValue);
        }
        Number bonusSeat = gameHistoryData.getBonusSeat();
        if ((bonusSeat != null)) {
            short tmpValue = bonusSeat.shortValue();
            model.setBonusSeat(tmpValue > 0 ? tmpValue : (short) -1);
        }
        Short bonusSeat_1 = gameHistoryData.getBonusRow();
        Integer bonusRow_1 = bonusSeat_1 != null ? Integer.valueOf(bonusSeat_1.shortValue()) : null;
        Short bonusSeat_2 = gameHistoryData.getBonusSeat();
        model.setBonusChanged(!Intrinsics.areEqual(bonusRow_1, bonusSeat_2 != null ? Integer.valueOf(bonusSeat_2.shortValue()) : null));
        model.getWinDataList().clear();
        ArrayList<Payout> history_Payout = gameHistoryData.getPayouts();
        if ((history_Payout != null)) {
            AppTypes.Currency currency = model.getCurrency();
            Intrinsics.checkNotNullExpressionValue(currency, "currency");
            model.addWinDataList(history_Payout, currency);
        }
        char[] features = gameHistoryData.getCards();
        if ((features != null)) {
            model.clearCards();
            char[] cards = features;
            for (char card : cards) {
                model.addCard(card);
            }
        }
    }
    
    @Override
    public void onGameStatus9(GameStatusData gameStatusData) {
        Intrinsics.checkNotNullParameter(gameStatusData, "pGameStatusData");
        if (this.model.getRoundId() != gameStatusData.getRoundId()) {
            return;
        }
        SlotGameState model = this.model;
        model.setStatus(gameStatusData.getStatus());
        Number e_Credit = gameStatusData.getCredit();
        if ((e_Credit != null)) {
            model.setCredit(e_Credit.longValue());
        }
        model.setLastWinCash(0);
        Number bet = gameStatusData.getBet();
        if ((bet != null)) {
            model.setBet(bet.intValue());
        }
        Number totalBet = gameStatusData.getCash();
        if ((totalBet != null)) {
            model.setCash(totalBet.longValue());
        }
        char h = model.getStatus();
        if (h == '\u0000') {
            Log2.debug("[4] GAME_STATUS.BET_READY");
        }
        else if (h == '\u0001') {
            SpinDoneData spin = gameStatusData.getSpinDone();
            if ((spin != null)) {
                char[] visibleSymbols = spin.getVisibleSymbols();
                if ((visibleSymbols != null)) {
                    model.setVisibleSymbols(visibleSymbols);
                }
                model.setBonusRow((short) (spin.getBonusRow() > 0 ? spin.getBonusRow() : -1));
                model.clearScatters();
                ArrayList<ItemOnReel> scatters = spin.getScatters();
                if ((scatters != null) && scatters.size() >= GameRules.GameRuleLimits.getMinScatterCount()) {
                    model.setScatterList(scatters);
                    model.setBonusPlayed(true);
                }
                model.setStateInfo(spin);
            }
            Log2.debug("[4] GAME_STATUS.SPIN_DONE");
        }
        else if (h == '\u0002') {
            Log2.debug("[4] GAME_STATUS.GAME_RESULT");
            Number cash = gameStatusData.getCash();
            if ((cash != null)) {
                this.gameModel.updateCash(cash.longValue());
            }
            GameResultStatus gs_GameResult = gameStatusData.getGameResult();
            if ((gs_GameResult != null)) {
                model.setBonusFinished(gs_GameResult.getBonusFinished());
                model.setBonusPending(gs_GameResult.getBonusPending());
                model.setSpinAnimating(gs_GameResult.getSpinAnimating());
                model.setBonusPlayed(model.getBonusValue() > 0);
                model.setBonusRow((short) (gs_GameResult.getBonusRow() > 0 ? gs_GameResult.getBonusRow() : -1));
                if (model.getBonusValue() > 0) {
                    model.setLastBonusValue(model.getBonusValue());
                }
                model.setBonusSeat((short) (gs_GameResult.getBonusRow() > 0 ? gs_GameResult.getBonusSeat() : 0));
                model.getWinDataList().clear();
                ArrayList<Payout> payouts = gs_GameResult.getPayouts();
                if ((payouts != null)) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addWinDataList(payouts, currency);
                }
                ArrayList<Payout> dynamicPayouts = gs_GameResult.getDynamicPayouts();
                if ((dynamicPayouts != null)) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addWinDataList(dynamicPayouts, currency);
                }
                model.clearScatters();
                ItemsOnReelsPayout winScatter = gs_GameResult.getWinScatter();
                if ((winScatter != null) && winScatter.getItems().size() >= GameRules.GameRuleLimits.getMinScatterCount()) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addWinData(winScatter, currency);
                    model.setScatterList(winScatter.getItems());
                    model.setBonusPlayed(true);
                }
            }
        }
        else if (h == '\u0003') {
            Log2.debug("[4] GAME_STATUS.DRAW_READY");
            model.setAutoSpin(false);
            Number cash = gameStatusData.getCash();
            if ((cash != null)) {
                this.gameModel.updateCash(cash.longValue());
            }
        }
        else if (h == '\u0004') {
            Log2.debug("[4] GAME_STATUS.DRAW_RESULT");
            DrawResultData draw = gameStatusData.getDrawResult();
            if ((draw != null)) {
                model.setSpinAnimating(draw.getSpinAnimating());
                Number stopIndex = draw.getStopIndex();
                if ((stopIndex != null)) {
                    model.setReelStopIndex(stopIndex.shortValue());
                }
                model.setAutoSpin(draw.getAutoSpin());
                if (!model.isCardsFull()) {
                    Character symbolId = draw.getSymbol();
                    if ((symbolId != null)) {
                        model.addCard(symbolId);
                    }
                }
            }
        }
        else if (h == '\u0005') {
            Log2.debug("[4] GAME_STATUS.GAME_END");
            model.setWinCash(0);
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
