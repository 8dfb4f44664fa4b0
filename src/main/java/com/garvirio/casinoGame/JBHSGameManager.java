package com.garvirio.casinoGame;

import app.lobby.AppTypes;

import app.main.GameController;

import app.stats.TablePagerFragment;

import app.text.Log2;

import game.protocol.GameInfoListener;

import game.protocol.ReelInfoHandler;

import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;

import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

public class JBHSGameManager extends AbstractGameManager<JbhsGameModel> implements GameInfoListener {

    private final JbhsGameModel gameState = new JbhsGameModel();

    @Override
    protected JbhsGameModel getGameModelForInit() {
        return gameState;
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.JBHS;
    }

    @Override
    public TablePagerFragment createGameModel() {
        return WinTableFragment.Companion.newInstance();
    }

    @Override
    public GameSceneFragment getFragmentInstance() {
        return new JbhsGameScreen();
    }

    public static void initializeModule() {
        var handler = new ReelInfoHandler();
        var module = new JBHSGameManager();
        var sound = new JbSoundPlayer();
        GameController.getInstance().initModule(handler, module, sound);
    }

    @Override
    public void onGameHistory(long wid, long balance, char potWin, char spinCount, char[] pReels) {
        gameState.clearState();
        Log2.verbose("[4] onN_CMD_GAME_HISTORY");
        Log2.verbose("[4] wid: %d balance: %d", wid, balance);
        gameState.setReelResult(pReels);
        gameState.setSpinsLeft(spinCount);
        gameState.setBusy(spinCount > 0);
    }

    @Override
    public void onGameInfo(long wid, long balance, char[] pReels) {
        gameState.setGidValue(balance);
        gameState.setReelTape(pReels);
        onGameInfoUpdated();
    }


    @Override
    public void onGameStatus4(long wid, char status, long moneyForGame, long gameNumber, int bet, long winValue, char potWin, char[] pReels) {
        Log2.verbose("[4] onN_CMD_GAME_STATUS");

        if (gameState.getBonus() != wid) { return; }

        gameState.setSymbolChar(status);
        gameState.setRoundStart(moneyForGame);
        gameState.setPrize(bet);
        gameState.setWinValue(winValue);

        Log2.verbose(
                "[4] wid: %d status: %d moneyForGame: %d gameNumber: %d bet: %d winValue: %d",
                wid, (int) gameState.getSymbol(), gameState.getTime(), gameNumber, gameState.getPrize(), gameState.getStake()
        );

        switch (status) {
            case '\0':
                Log2.verbose("[4] GAME_STATUS.BET_READY");
                break;

            case '\u0001':
                Log2.verbose("[4] GAME_STATUS.SPIN_DONE");

                gameState.setSpinsLeft(potWin);
                gameState.setBusy(potWin > 0);
                //fall through to below!
            case '\u0002':
                if (gameState.getSpinsLeft() <= 0) { gameState.setBusy(false); }
                Log2.verbose("[4] GAME_STATUS.HOLD_SPIN_DONE");

                gameState.setReelResult(pReels);
                break;

            case '\u0003':
                Log2.verbose("[4] GAME_STATUS.GAME_RESULT");
                gameState.setStakeValue(winValue);

                break;

            case '\u0004':
                Log2.verbose("[4] GAME_STATUS.GAME_END");
                gameState.setBusy(false);

                break;
        }

        onGameStatus();
    }
}
