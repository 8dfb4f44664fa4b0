package com.garvirio.casinoGame;

import app.lobby.AppTypes;

import app.main.GameController;

import app.stats.GameFragment;

import app.stats.TablePagerFragment;

import app.text.Log2;

import app.settings.ItemOnReel;

import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

import game.protocol.DrawResultData;

import game.protocol.GameResultData;

import game.protocol.GameRoomState;

import game.protocol.GameStatePacket;

import game.protocol.PlayerList;

import game.protocol.ReelMatrixPacket;

import game.protocol.ResultCommandHandler;

import game.protocol.ResultListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import tournament2.ItemsOnReelsPayout;

import tournament2.Payout;

import java.util.ArrayList;

public final class JBGSGameManager extends AbstractGameManager<CasinoGameState> implements ResultListener {

    public static final Companion companion = new Companion(null);
    private final CasinoGameState gameState = new CasinoGameState();

    @Override
    protected CasinoGameState getGameModelForInit() {
        return gameState;
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.GRAND_SPHINX;
    }

    @Override
    public TablePagerFragment createGameModel() {
        return JbgsTableFragment.Companion.create();
    }

    @Override
    public GameFragment getFragmentInstance() {
        return new JBGSGameFragment();
    }

    @Override
    public void onGameHistory(GameStatePacket pGameHistoryData) {
        Log2.debug("[4] onN_CMD_GAME_HISTORY");

        CasinoGameState model = gameState;
        model.clearState();
        model.setElapsedTime(0);

        char[] reels = pGameHistoryData.getReelCodes();
        if (reels != null) { model.setLineSymbols(reels); }

        Number bet = pGameHistoryData.getTotalBet();
        if (bet != null) { model.setPrize(bet.longValue()); }

        Number winValue = pGameHistoryData.getBalance();
        if (winValue != null) { model.setWinValue(winValue.longValue()); }

        Boolean isFreeSpinsActive = pGameHistoryData.isFreeSpinActive();
        if (isFreeSpinsActive != null) { model.setLocked(isFreeSpinsActive); }

        Number freeSpinWinCount = pGameHistoryData.getBonusLevel();
        if (freeSpinWinCount != null) {
            short freeSpinWinCountS = freeSpinWinCount.shortValue();
            model.setRowCount( freeSpinWinCountS <= 0 ? -1 : freeSpinWinCountS );
            model.setBonusCount(freeSpinWinCountS);
        }

        Number freeSpinTotalCount = pGameHistoryData.getSpinCount();
        if (freeSpinTotalCount != null) {
            short freeSpinTotalCountS = freeSpinTotalCount.shortValue();
            model.setSeat( freeSpinTotalCountS > 0 ? freeSpinTotalCountS : -1 );
        }

        Integer freeSpinWinCountI = pGameHistoryData.getBonusLevel() != null ? (int) pGameHistoryData.getBonusLevel() : null;
        Integer freeSpinTotalCountI = pGameHistoryData.getSpinCount() != null ? (int) pGameHistoryData.getSpinCount() : null;
        boolean boolIsBonusActive = !Intrinsics.areEqual(freeSpinWinCountI, freeSpinTotalCountI);
        model.setChecked(boolIsBonusActive);

        model.getWinData().clear();
        ArrayList<Payout> winLines = pGameHistoryData.getWinLines();
        if (winLines != null) {
            AppTypes.Currency currency = model.getCurrency();
            Intrinsics.checkNotNullExpressionValue(currency, "currency");
            model.addWinsSorted(winLines, currency);
        }

        model.getMainLines().clear();
        model.getBonusLines().clear();
        ArrayList<ItemOnReel> bonusLines = pGameHistoryData.getWildsToHold();
        if (bonusLines != null) { model.setBonusLines(bonusLines); }

        char[] scatters = pGameHistoryData.getScatterData();
        if (scatters != null) {
            model.clearCards();
            for (char c : scatters) { model.addCard(c); }
        }
    }

    @Override
    public void onReelMatrix(ReelMatrixPacket pGameInfoData) {
        Log2.debug("[4] onN_CMD_GAME_INFO");

        CasinoGameState model = gameState;
        model.setGidValue(pGameInfoData.getSecond());

        char[][] primaryReels = pGameInfoData.getPrimaryReels();
        if (primaryReels != null) {
            model.setPrimaryGrid(primaryReels);
        }

        char[][] secondaryReels = pGameInfoData.getSecondaryReels();
        if (secondaryReels != null) { model.setSecondaryGrid(secondaryReels); }

        short[][] weights = pGameInfoData.getReelWeights();
        if (weights != null) { model.setSymbolMultipliers(weights); }

        onGameInfoUpdated();
    }

    @Override
    public void onOutcome(GameRoomState pGameStatusData) {
        if (gameState.getBonus() != pGameStatusData.getId()) { return; }

        CasinoGameState model = gameState;
        model.setSymbolChar(pGameStatusData.getCode());

        Number startTime = pGameStatusData.getFirstValue();
        if (startTime != null) { model.setRoundStart(startTime.longValue()); }
        model.setElapsedTime(0);

        Number seat = pGameStatusData.getSeat();
        if (seat != null) { model.setPrize(seat.intValue()); }

        Number winValue = pGameStatusData.getSecondValue();
        if (winValue != null) { model.setWinValue(winValue.longValue()); }

        switch(model.getSymbol()) {
            case '\0':
                Log2.debug("[4] GAME_STATUS.BET_READY");
                break;

            case '\u0001':
                model.getBonusLines().clear();

                PlayerList bonusState = pGameStatusData.getPlayerList();
                if (bonusState != null) {
                    char[] reels = bonusState.getChars();
                    if (reels != null) { model.setLineSymbols(reels); }

                    int winIndex = bonusState.getLevel();
                    model.setRowCount( winIndex > 0 ? winIndex : -1 );

                    model.getHitLines().clear();
                    ArrayList<ItemOnReel> hitLines = bonusState.getItems();
                    if (hitLines != null) {
                        if (hitLines.size() >= GameConfig.Companion.getMinWinLines()) {
                            model.setHitLines(hitLines);
                            model.setLocked(true);
                        }
                    }

                    model.setBonusState(bonusState);
                }

                Log2.debug("[4] GAME_STATUS.SPIN_DONE");
                break;

            case '\u0002':
                Log2.debug("[4] GAME_STATUS.GAME_RESULT");

                Number winValueO = pGameStatusData.getSecondValue();
                if (winValueO != null) {
                    long winValueNum = winValueO.longValue();
                    gameModel.setWinValue(winValueNum);
                }

                GameResultData gameResult = pGameStatusData.getGameResult();
                if (gameResult != null) {
                    model.setRoundOver(gameResult.isBigWin());
                    model.setWaiting(gameResult.isJackpot());
                    model.setWinPending(gameResult.isDraw());

                    model.setLocked( model.getBonusCount() > 0 );
                    model.setRowCount( gameResult.getBonusSpinsLeft() > 0 ? gameResult.getBonusSpinsLeft() : -1 );
                    if (model.getBonusCount() > 0) { model.setTurn( model.getBonusCount() ); }
                    model.setSeat( gameResult.getBonusSpinsLeft() > 0 ? gameResult.getBonusSpinsSums() : 0 );

                    model.getWinData().clear();
                    ArrayList<Payout> winLines = gameResult.getWinLines();
                    if (winLines != null) {
                        AppTypes.Currency currency = model.getCurrency();
                        Intrinsics.checkNotNullExpressionValue(currency, "currency");
                        model.addWinsSorted(winLines, currency);
                    }

                    model.getHitLines().clear();
                    ItemsOnReelsPayout hitLines = gameResult.getScattersOnReels();
                    if (hitLines != null) {
                        if (hitLines.getItemsOnReels().size() >= GameConfig.Companion.getMinWinLines()) {
                            AppTypes.Currency currency = model.getCurrency();
                            Intrinsics.checkNotNullExpressionValue(currency, "currency");
                            model.addWinData(hitLines, currency);

                            model.setHitLines(hitLines.getItemsOnReels());
                            model.setLocked(true);
                        }
                    }

                    model.getMainLines().clear();
                    ArrayList<ItemOnReel> mainLines = gameResult.getWildsToHold();
                    if (mainLines != null) { model.setMainLines(mainLines); }
                }

                break;

            case '\u0003':
                Log2.debug("[4] GAME_STATUS.DRAW_READY");
                model.setAutoSpin(false);

                Number winValueL = pGameStatusData.getSecondValue();
                if (winValueL != null) {
                    long winValueNum = winValueL.longValue();
                    gameModel.setWinValue(winValueNum);
                }
                break;

            case '\u0004':
                Log2.debug("[4] GAME_STATUS.DRAW_RESULT");
                DrawResultData secondarySpin = pGameStatusData.getDrawResult();
                if (secondarySpin != null) {
                    model.setWinPending(secondarySpin.isDraw());

                    Number spinInfo = secondarySpin.getDrawLevel();
                    if (spinInfo != null) { model.setSpinIndex(spinInfo.shortValue()); }

                    model.setAutoSpin(secondarySpin.isMaxCardDrawLevel());

                    if (!model.isWinPending()) {
                        Character card = secondarySpin.getCardSymbol();
                        if (card != null) { model.addCard(card); }
                    }
                }

                break;

            case '\u0005':
                Log2.debug("[4] GAME_STATUS.GAME_END");
                model.setWinValue(0L);
                break;
        }

        onGameStatus();
    }

    public final static void initializeModule() {
        companion.registerModule();
    }

    public static final class Companion {

        public void registerModule() {
            ResultCommandHandler handler = new ResultCommandHandler();
            JBGSGameManager manager = new JBGSGameManager();
            ReelSoundController sound = new ReelSoundController();

            GameController.getInstance().initModule(handler, manager, sound);
        }

        private Companion() {}
        public Companion(DefaultConstructorMarker defaultConstructorMarker) { this(); }
    }
}
