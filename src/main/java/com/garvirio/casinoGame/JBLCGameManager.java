package com.garvirio.casinoGame;

import app.lobby.AppTypes;

import app.main.GameController;

import app.stats.TablePagerFragment;

import app.text.Log2;

import game.protocol.BonusHandler;

import game.protocol.ReelStripListener;

import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;

import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

public class JBLCGameManager extends AbstractGameManager<CardGameState> implements ReelStripListener {

    private final CardGameState gameState = SlotWinEvaluator.getInstance();

    public static void initializeModule() {
        var handler = new BonusHandler();
        var module = new JBLCGameManager();
        var sound = new CasinoSoundPlayer();
        GameController.getInstance().initModule(handler, module, sound);
    }

    @Override
    protected CardGameState getGameModelForInit() {
        return gameState;
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.JBLC;
    }

    @Override
    public TablePagerFragment createGameModel() {
        return PayTableFragment.Companion.create();
    }

    @Override
    public GameSceneFragment getFragmentInstance() {
        return new CasinoGameFragment();
    }

    @Override
    public void onGameHistory(long wid, long balance, char[] pReels, int bet,
                              long credit, short gameStage, short currentIndex, char holdMask, char[] pDrawCards) {
        Log2.debug("[4] onN_CMD_GAME_HISTORY");
        CardGameState state = gameState;
        state.setSymbols(pReels);
        state.setPrize(bet);

        state.clearHistory();
        state.credit = credit;
        state.setStage(gameStage);

        if (state.stage > 0) {
            state.setCurrentIndex(currentIndex);

            // bit i of the mask selects slot i; unselected slots get -1
            for (int i = 0; i < 4; ++i) {
                int bitSelector = 1 << i;

                if ((bitSelector & holdMask) != 0) {
                    state.holdIndices[i] = currentIndex;
                }
                else {
                    state.holdIndices[i] = -1;
                }
            }
        }

        for (char card : pDrawCards) {
            state.addSymbol(card);
        }
    }

    @Override
    public void onGameInfo(long wid, long balance, char[][] primary) {
        Log2.debug("[4] onN_CMD_GAME_INFO");

        gameState.setGidValue(balance);
        gameState.setSymbolGrid(primary);

        onGameInfoUpdated();
    }

    @Override
    public void onGameStatus5(long wid, char status, long moneyForGame, long gameNumber, int bet, long winValue, char[] reels, char symbol) {
        if (gameState.getBonus() != wid) { return; }

        gameState.setSymbolChar(status);
        gameState.setRoundStart(moneyForGame);
        gameState.setPrize(bet);
        gameState.setWinValue(winValue);

        switch (status) {
            case '\0':
                Log2.debug("[4] GAME_STATUS.BET_READY");
                break;

            case '\u0001':
                Log2.debug("[4] GAME_STATUS.SPIN_DONE");
                gameState.setSymbols(reels);
                break;

            case '\u0002':
                Log2.debug("[4] GAME_STATUS.GAME_RESULT");
                gameState.setStakeValue(winValue);
                gameState.setBusy(false);
                break;

            case '\u0003':
                Log2.debug("[4] GAME_STATUS.DRAW_READY");
                gameState.setStakeValue(winValue);
                break;

            case '\u0004':
                Log2.debug("[4] GAME_STATUS.DRAW_RESULT");
                if (!gameState.isAutoPlay()) {
                    gameState.addSymbol(symbol);
                }
                break;

            case '\u0005':
                Log2.debug("[4] GAME_STATUS.GAME_END");
                gameState.setBusy(false);
                break;

            case '\u0006':
                Log2.debug("[4] GAME_STATUS.BONUS_SPIN");
                gameState.setBusy(true);
                break;

            case '\u0007':
                Log2.debug("[4] GAME_STATUS.BONUS_SPIN_DONE");
                gameState.setSymbols(reels);
                break;
        }

        onGameStatus();
    }
}
