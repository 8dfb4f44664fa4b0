package com.garvirio.casinoGame;

import app.lobby.AppTypes;

import app.main.GameController;

import app.stats.TablePagerFragment;

import app.text.Log2;

import game.protocol.GameCommandHandler;

import game.protocol.GameEventListener;

import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;

import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

public class JBGBGameManager extends AbstractGameManager<JbutGameModel> implements GameEventListener {

    private final JbutGameModel gameState = SlotMachineLogic.getInstance();

    public static void initializeModule() {
        var handler = new GameCommandHandler();
        var module = new JBGBGameManager();
        var sound = new JbgbSoundManager();
        GameController.getInstance().initModule(handler, module, sound);
    }

    @Override
    protected JbutGameModel getGameModelForInit() {
        return gameState;
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.JBGB;
    }

    @Override
    public TablePagerFragment createGameModel() {
        return GbTableInfoFragment.Companion.create();
    }

    @Override
    public GameSceneFragment getFragmentInstance() { return new JbgbGameFragment(); }

    @Override
    public void onGameHistory(long wid, long balance, char[] pReels,
                              int bet, long winValue, boolean isGameActive,
                              short primaryCount, short secondaryCount, char[] drawCards) {

        Log2.debug("[4] onN_CMD_GAME_HISTORY");
        gameState.setSymbols(pReels);
        gameState.setPrize(bet);
        gameState.setRoundKey(winValue);
        gameState.setActive(isGameActive);
        gameState.setPrimaryCount(primaryCount);
        gameState.setSecondaryCount(secondaryCount);
        gameState.clearChars();
        for (char card : drawCards)
            gameState.pushChar(card);
    }

    @Override
    public void onGameInfo(long wid, long balance, char[][] primary) {
        Log2.debug("[4] onN_CMD_GAME_INFO");
        gameState.setGidValue(balance);
        gameState.setGrid(primary);
        onGameInfoUpdated();
    }

    @Override
    public void onGameStatus3(long wid, char status, long moneyForGame, long gameNumber, int bet, long winValue, char[] reels, char symbol) {
        if (gameState.getBonus() != wid)
            return;

        gameState.setSymbolChar(status);
        gameState.setRoundStart(moneyForGame);
        gameState.setPrize(bet);
        gameState.setWinValue(winValue);

        switch (status) {
            case '\0':
                Log2.debug("[4] GAME_STATUS.BET_READY");
                break;

            case '\u0001':
                gameState.setSymbols(reels);
                Log2.debug("[4] GAME_STATUS.SPIN_DONE");
                break;

            case '\u0002':
                Log2.debug("[4] GAME_STATUS.GAME_RESULT");
                gameState.setStakeValue(winValue);
                break;

            case '\u0003':
                Log2.debug("[4] GAME_STATUS.DRAW_READY");
                gameState.setStakeValue(winValue);
                break;

            case '\u0004':
                Log2.debug("[4] GAME_STATUS.DRAW_RESULT");
                if (!gameState.isAutoPlay())
                    gameState.pushChar(symbol);
                break;

            case '\u0005':
                Log2.debug("[4] GAME_STATUS.GAME_END");
                gameState.setBusy(false);
                break;
        }

        onGameStatus();
    }
}
