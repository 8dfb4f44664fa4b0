package com.brilevia.vikingchests;

import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

import logging.Log2;

import app.settings.ItemOnReel;

import java.util.ArrayList;

import app.stats.GameFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.flow2.SoundManager;
import app.flow2.SlotGameState;
import app.flow2.GameConstants;
import slot.SlotGameModel;
import app.flow2.VikingGameFragment;

import app.game.model.GameEventListener;
import app.game.model.SpinData;
import app.game.model.BoardData;
import app.game.model.GameMessageHandler;
import app.game.model.SpinResult;
import app.game.model.ReelSet;
import app.game.model.BonusGameResultData;
import app.game.model.DrawResultData;
import app.game.model.GameResultData;

import tournament2.Payout;
import tournament2.ItemsOnReelsPayout;

import app.lobby.AppTypes;

import app.main.GameController;

public final class GameManager extends AbstractGameManager<SlotGameState> implements GameEventListener {

    public static final Companion instance = new Companion(null);
    private final SlotGameState model;

    public GameManager() {
        this.model = new SlotGameState();
    }

    @Override
    public GameFragment getFragmentInstance() {
        return new VikingGameFragment();
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.VIKING_CHESTS;
    }

    @Override
    public SlotGameModel createGameModel() {
        return new SlotGameModel();
    }

    @Override
    protected SlotGameState getGameModelForInit() {
        return model;
    }

    @Override
    public void onSpinData(SpinData pGameHistoryData) {
        Intrinsics.checkNotNullParameter(pGameHistoryData, "pGameHistoryData");
        Log2.debug("[4] onN_CMD_GAME_HISTORY");
        model.reset();
        model.setCurrentWin(0L);
        char[] symbols = pGameHistoryData.getSymbols();
        if (symbols != null) model.setReels(symbols);
        Number bet = pGameHistoryData.getBet();
        if (bet != null) model.setBet(bet.longValue());
        Number gameWin = pGameHistoryData.getGameWin();
        if (gameWin != null) model.setGameWin(gameWin.longValue());
        model.getPayouts().clear();
        ArrayList<Payout> workPayouts = pGameHistoryData.getPayouts();
        if (workPayouts != null) {
            AppTypes.Currency currency = model.getCurrency();
            Intrinsics.checkNotNullExpressionValue(currency, "currency");
            model.addPayouts(workPayouts, currency);
        }
        char[] drawHistory = pGameHistoryData.getDrawHistory();
        if (drawHistory != null) {
            model.clearDrawHistory();
            for (char c : drawHistory) {
                model.addDrawCard(c);
            }
        }
        model.setBonusGame(pGameHistoryData.isBonusGame());
        model.setBonusMultipliers(pGameHistoryData.getBonusMultipliers());
        // A draw step of 0 means no draw is in progress; otherwise it is 1-based
        if (pGameHistoryData.getDrawStep() == 0) {
            model.setDrawInProgress(false);
        } else {
            model.setDrawStepIndex(pGameHistoryData.getDrawStep() - 1);
            model.setDrawInProgress(true);
        }
    }

    @Override
    public void onBoardState(BoardData pGameInfoData) {
        Intrinsics.checkNotNullParameter(pGameInfoData, "pGameInfoData");
        Log2.debug("[4] onN_CMD_GAME_INFO");
        model.setMaxLines(pGameInfoData.getMaxLines());
        char[][] reelStrips = pGameInfoData.getReelStrips();
        if (reelStrips != null) model.setReelStrips(reelStrips);
        model.setDefaultBet(pGameInfoData.getDefaultBet());
        short[][] paytable = pGameInfoData.getPaytable();
        if (paytable != null) model.setPaytable(paytable);
        onGameInfoUpdated();
    }

    @Override
    public void onGameResult(SpinResult pGameStatusData) {
        Intrinsics.checkNotNullParameter(pGameStatusData, "pGameStatusData");
        if (model.getGameId() != pGameStatusData.getGameId()) {
            return;
        }
        model.setStatus(pGameStatusData.getStatus());
        Number num = pGameStatusData.getBalance();
        if (num != null) model.setBalance(num.longValue());
        model.setCurrentWin(0L);
        Number num2 = pGameStatusData.getBetLevel();
        if (num2 != null) model.setBetLevel(num2.intValue());
        Number num3 = pGameStatusData.getCredit();
        if (num3 != null) model.setCredit(num3.longValue());
        char status = model.getStatus();
        if (status == '\u0000') {
            Log2.debug("[4] GAME_STATUS.BET_READY");
        } else if (status == '\u0001') {
            ReelSet reelSet = pGameStatusData.getReelSet();
            if (reelSet != null) {
                char[] symbols = reelSet.getSymbols();
                if (symbols != null) model.setReels(symbols);
                model.updateBoard();
                ArrayList<ItemOnReel> arrayList = reelSet.getScatterItems();
                if (arrayList != null && arrayList.size() >= GameConstants.companion.getMinScatters()) {
                    model.setScatterItems(arrayList);
                    model.setBonusGame(true);
                }
                model.setReelSet(reelSet);
            }
            Log2.debug("[4] GAME_STATUS.SPIN_DONE");
        } else if (status == '\u0002') {
            Log2.debug("[4] GAME_STATUS.GAME_RESULT");
            Number finalCredit = pGameStatusData.getCredit();
            if (finalCredit != null) {
                model.setFinalCredit(finalCredit.longValue());
            }
            GameResultData workGameResult = pGameStatusData.getGameResult();
            if (workGameResult != null) {
                model.setLineWin(workGameResult.getLineWin());

                model.setTotalWin(workGameResult.getTotalWin());

                model.setGambleAmount(workGameResult.getGambleAmount());

                model.getPayouts().clear();
                ArrayList<Payout> workPayouts = workGameResult.getPayouts();
                if (workPayouts != null) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addPayouts(workPayouts, currency);
                }
                model.updateBoard();
                ItemsOnReelsPayout scatterPayout = workGameResult.getScatterPayout();
                if (scatterPayout != null && scatterPayout.getItemsOnReels().size() >= GameConstants.companion.getMinScatters()) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addScatterPayout(scatterPayout, currency);
                    model.setScatterItems(scatterPayout.getItemsOnReels());
                    model.setBonusGame(true);
                }
            }
        } else if (status == '\u0003') {
            Log2.debug("[4] GAME_STATUS.BONUS_GAME_RESULT");
            Number num4 = pGameStatusData.getCredit();
            if (num4 != null) {
                model.setFinalCredit(num4.longValue());
            }
            BonusGameResultData bonusResult = pGameStatusData.getBonusResult();
            if (bonusResult != null) {
                ArrayList<Integer> multipliers = bonusResult.getMultipliers();
                if (multipliers != null) {
                    model.setBonusMultipliers(multipliers);
                }
            }
            model.updateBoard();
            model.setBonusGame(false);
        } else if (status == '\u0004') {
            Log2.debug("[4] GAME_STATUS.DRAW_READY");
            model.updateBoard();
            model.setDrawWon(false);
            Number num4 = pGameStatusData.getCredit();
            if (num4 != null) {
                long j = num4.longValue();
                model.setFinalCredit(j);
            }
        } else if (status == '\u0005') {
            Log2.debug("[4] GAME_STATUS.DRAW_RESULT");
            DrawResultData drawResult = pGameStatusData.getDrawResult();
            if (drawResult != null) {
                model.setGambleAmount(drawResult.getGambleAmount());
                Number num5 = drawResult.getDrawStep();
                if (num5 != null) {
                    model.setDrawStep(num5.shortValue());
                }
                model.setDrawWon(drawResult.isDrawWon());
                if (!model.isDrawClosed()) {
                    Character ch = drawResult.getCard();
                    if (ch != null) {
                        model.addDrawCard((char) ch);
                    }
                }
            }
        } else if (status == '\u0006') {
            Log2.debug("[4] GAME_STATUS.GAME_END");
            model.setGameWin(0L);
            model.setBonusGame(false);

        }
        onGameStatus();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void register() {
            GameController.getInstance().initModule(new GameMessageHandler(), new GameManager(), new SoundManager());
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final void initializeModule() {
        instance.register();
    }

}
