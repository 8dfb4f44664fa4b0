package com.garvirio.casinoGame;

import app.lobby.AppTypes;

import app.main.GameController;

import app.stats.TablePagerFragment;

import app.text.Log2;

import game.protocol.ReelCommandHandler;

import game.protocol.ReelEventListener;

import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;

import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

public class JBPJGameManager extends AbstractGameManager<JbhsGameState> implements ReelEventListener {

    private final JbhsGameState gameState = JbpjLogic.getInstance();

    public static void initializeModule() {
        var handler = new ReelCommandHandler();
        var module = new JBPJGameManager();
        var sound = new GameSoundManager();
        GameController.getInstance().initModule(handler, module, sound);
    }

    @Override
    protected JbhsGameState getGameModelForInit() {
        return gameState;
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.JBPJ;
    }

    @Override
    public TablePagerFragment createGameModel() {
        return TableInfoFragment.Companion.create();
    }

    @Override
    public GameSceneFragment getFragmentInstance() {
        return new JbpjGameFragment();
    }

    @Override
    public void onReelsUpdate(long wid, long balance, long winValue, char potWin, char[] pReels, char[] pDrawCards) {
        gameState.clearState();
        JbpjLogic.resetState(gameState);

        Log2.verbose("[4] onN_CMD_GAME_HISTORY");
        Log2.verbose("[4] wid: %d balance: %d", wid, balance);
        Log2.verbose("[4] reel1: %d reel2: %d reel3: %d reel4: %d reel5: %d",
                (int) pReels[0], (int) pReels[1], (int) pReels[2], (int) pReels[3], (int) pReels[4]);
        Log2.verbose("[4] drawCardsCount: %d", pDrawCards.length);

        gameState.clearHistory();
        for (int i = 0; i < pDrawCards.length; ++i) {
            Log2.verbose("[4] drawCard: %d", (int) pDrawCards[i]);
            gameState.pushSymbol(pDrawCards[i]);
        }
        gameState.setRoundKey(winValue);
        gameState.setPayline(pReels);

        gameState.setHoldSymbol(potWin);
    }

    @Override
    public void onStatusUpdate(long wid, char status, long moneyForGame, long gameNumber, int bet, long winValue, char[] pReels, char pLeftWin, char potWin, char cardSym) {
        Log2.verbose("[4] onN_CMD_GAME_STATUS");
        if (gameState.getBonus() != wid) { return; }

        gameState.setSymbolChar(status);
        gameState.setRoundStart(moneyForGame);
        gameState.setPrize(bet);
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

                Log2.verbose("[4] reel1: %d reel2: %d reel3: %d reel4: %d reel5: %d", (int) pReels[0], (int) pReels[1], (int) pReels[2], (int) pReels[3], (int) pReels[4]);

                gameState.setHoldSymbol(potWin);
                gameState.setPayline(pReels);

                break;

            case '\u0002':
                Log2.verbose("[4] GAME_STATUS.HOLD_SPIN_DONE");
                Log2.verbose("[4] reel1: %d reel2: %d reel3: %d reel4: %d reel5: %d", (int) pReels[0], (int) pReels[1], (int) pReels[2], (int) pReels[3], (int) pReels[4]);

                gameState.setHoldSymbol(potWin);
                gameState.setPayline(pReels);
                gameState.setRoundKey(gameState.getStake());

                break;

            case '\u0003':
                Log2.verbose("[4] GAME_STATUS.GAME_RESULT");
                if (!gameState.isBigWin)
                    gameState.setStakeValue(winValue);
                gameState.setSpinning(pLeftWin == 1);

                break;

            case '\u0005':
                Log2.verbose("[4] GAME_STATUS.DRAW_READY");
                gameState.setStakeValue(winValue);

                break;

            case '\u0006':
                Log2.verbose("[4] GAME_STATUS.DRAW_RESULT");

                Log2.verbose("[4] cardSymbol: %d", (int) cardSym);
                if (!gameState.isAutoPlay())
                    gameState.pushSymbol(cardSym);

                break;

            case '\u0007':
                Log2.verbose("[4] GAME_STATUS.GAME_END");
                gameState.setRoundKey(0L);

                break;
        }

        gameState.setWinValue(winValue);

        onGameStatus();
    }

    @Override
    public void onGameInfo(long wid, long balance, char[][] primary) {
        gameState.setGidValue(balance);
        gameState.setSymbolGrid(primary);

        onGameInfoUpdated();
    }
}
