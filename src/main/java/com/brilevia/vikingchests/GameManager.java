package com.brilevia.vikingchests;

import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

import app.text.Log2;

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
        model.clearState();
        model.setPendingWin(0L);
        char[] symbols = pGameHistoryData.getSymbolIds();
        if (symbols != null) model.setCardLine(symbols);
        Number bet = pGameHistoryData.getRoundId();
        if (bet != null) model.setPrize(bet.longValue());
        Number gameWin = pGameHistoryData.getNextRoundId();
        if (gameWin != null) model.setWinValue(gameWin.longValue());
        model.getWins().clear();
        ArrayList<Payout> workPayouts = pGameHistoryData.getPayLines();
        if (workPayouts != null) {
            AppTypes.Currency currency = model.getCurrency();
            Intrinsics.checkNotNullExpressionValue(currency, "currency");
            model.addWins(workPayouts, currency);
        }
        char[] drawHistory = pGameHistoryData.getReelStops();
        if (drawHistory != null) {
            model.clearCards();
            for (char c : drawHistory) {
                model.addCard(c);
            }
        }
        model.setBonusActive(pGameHistoryData.isFreeSpin());
        model.setBonusMultipliers(pGameHistoryData.getHeldReels());
        // A draw step of 0 means no draw is in progress; otherwise it is 1-based
        if (pGameHistoryData.getFreeSpinsLeft() == 0) {
            model.setReelsLocked(false);
        } else {
            model.setBonusMultiplierId(pGameHistoryData.getFreeSpinsLeft() - 1);
            model.setReelsLocked(true);
        }
    }

    @Override
    public void onBoardState(BoardData pGameInfoData) {
        Intrinsics.checkNotNullParameter(pGameInfoData, "pGameInfoData");
        Log2.debug("[4] onN_CMD_GAME_INFO");
        model.setGidValue(pGameInfoData.getFirst());
        char[][] reelStrips = pGameInfoData.getSymbols();
        if (reelStrips != null) model.setReels(reelStrips);
        model.setScatterMultipliers(pGameInfoData.getSymbolCounts());
        short[][] paytable = pGameInfoData.getMultipliers();
        if (paytable != null) model.setSymbolGrid(paytable);
        onGameInfoUpdated();
    }

    @Override
    public void onGameResult(SpinResult pGameStatusData) {
        Intrinsics.checkNotNullParameter(pGameStatusData, "pGameStatusData");
        if (model.getBonus() != pGameStatusData.getId()) {
            return;
        }
        model.setSymbolChar(pGameStatusData.getCode());
        Number num = pGameStatusData.getGameId();
        if (num != null) model.setRoundStart(num.longValue());
        model.setPendingWin(0L);
        Number num2 = pGameStatusData.getMultiplier();
        if (num2 != null) model.setBetLevel(num2.intValue());
        Number num3 = pGameStatusData.getWinAmount();
        if (num3 != null) model.setWinValue(num3.longValue());
        char status = model.getSymbol();
        if (status == '\u0000') {
            Log2.debug("[4] GAME_STATUS.BET_READY");
        } else if (status == '\u0001') {
            ReelSet reelSet = pGameStatusData.getReelSet();
            if (reelSet != null) {
                char[] symbols = reelSet.getChars();
                if (symbols != null) model.setCardLine(symbols);
                ArrayList<ItemOnReel> arrayList = reelSet.getReels();
                if (arrayList != null && arrayList.size() >= GameConstants.Companion.getMinScatters()) {
                    model.setScatters(arrayList);
                    model.setBonusActive(true);
                }
                model.setBonusState(reelSet);
            }
            Log2.debug("[4] GAME_STATUS.SPIN_DONE");
        } else if (status == '\u0002') {
            Log2.debug("[4] GAME_STATUS.GAME_RESULT");
            Number finalCredit = pGameStatusData.getGameId();
            if (finalCredit != null) {
                model.setRoundStart(finalCredit.longValue());
            }
            GameResultData workGameResult = pGameStatusData.getGameResultData();
            if (workGameResult != null) {
                model.setSkipAnimation(workGameResult.isBigWin());

                model.setBonusPending(workGameResult.isJackpot());

                model.setReelsLocked(workGameResult.isDraw());

                model.getWins().clear();
                ArrayList<Payout> workPayouts = workGameResult.getWinLines();
                if (workPayouts != null) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addWins(workPayouts, currency);
                }
                ItemsOnReelsPayout scatterPayout = workGameResult.getScattersOnReels();
                if (scatterPayout != null && scatterPayout.getItemsOnReels().size() >= GameConstants.Companion.getMinScatters()) {
                    AppTypes.Currency currency = model.getCurrency();
                    Intrinsics.checkNotNullExpressionValue(currency, "currency");
                    model.addWin(scatterPayout, currency);
                    model.setScatters(scatterPayout.getItemsOnReels());
                    model.setBonusActive(true);
                }
            }
        } else if (status == '\u0003') {
            Log2.debug("[4] GAME_STATUS.BONUS_GAME_RESULT");
            Number num4 = pGameStatusData.getGameId();
            if (num4 != null) {
                model.setRoundStart(num4.longValue());
            }
            BonusGameResultData bonusResult = pGameStatusData.getBonusGameResultData();
            if (bonusResult != null) {
                ArrayList<Integer> multipliers = bonusResult.getBonusMultipliers();
                if (multipliers != null) {
                    model.setBonusMultipliers(multipliers);
                }
            }
            model.setBonusActive(false);
        } else if (status == '\u0004') {
            Log2.debug("[4] GAME_STATUS.DRAW_READY");
            model.setBonusPending(false);
            Number num4 = pGameStatusData.getGameId();
            if (num4 != null) {
                long j = num4.longValue();
                model.setRoundStart(j);
            }
        } else if (status == '\u0005') {
            Log2.debug("[4] GAME_STATUS.DRAW_RESULT");
            DrawResultData drawResult = pGameStatusData.getDrawResultData();
            if (drawResult != null) {
                model.setReelsLocked(drawResult.isDraw());
                Number num5 = drawResult.getCardDrawLevel();
                if (num5 != null) {
                    model.setBonusMultiplierId(num5.shortValue());
                }
                model.setBonusPending(drawResult.isMaxCardDrawLevel());
                if (!model.isDone()) {
                    Character ch = drawResult.getCardSymbol();
                    if (ch != null) {
                        model.addCard((char) ch);
                    }
                }
            }
        } else if (status == '\u0006') {
            Log2.debug("[4] GAME_STATUS.GAME_END");
            model.setWinValue(0L);
            model.setBonusActive(false);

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
