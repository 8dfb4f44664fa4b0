/*
 * Connects the second video poker game to the shared game framework: it registers itself with a
 * payout handler and a sound player, supplies the fragment, pay table and start validator, and
 * sends draw requests. Server status, history and info messages are written into one
 * VideoPokerModel taken from GameMath, and GameMath also receives minibonus payouts and the wild
 * rank. Status messages for another wid are dropped, while history messages are not checked.
 */
package com.garvirio.casinoGame;

import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;
import app.lobby.AppTypes;
import app.main.GameController;
import game.protocol.JackpotListener;
import game.protocol.PayoutHandler;
import app.stats.TablePagerFragment;
import app.text.Log2;

public class VP2GameManager extends AbstractGameManager<VideoPokerModel> implements JackpotListener {


    /**
     * Taken from GameMath at construction and used for every update and draw request.
     */
    private final VideoPokerModel gameModel = GameMath.getGameModel();

    public static void initializeModule() {
        GameController.getInstance().initModule(new PayoutHandler(),
                new VP2GameManager(),
                new VideoPoker2SoundPlayer());
    }

    @Override
    protected void initStartGameValidator() {
        this.startGameValidator = VP2ControlFactory.Companion.create(getGameRoom());
    }

    @Override
    public TablePagerFragment createGameModel() {
        return WinsTableFragment.Companion.newInstance();
    }

    @Override
    public void requestVP2Draw(long i) {
        // Sends the model's stopped-cards mask, which setHeldCards keeps equal to the last held
        // mask from status 1, 2 or 5 or from history.
        communicationManager.onCallback(new commands.VideoPoker2DrawCommand(gameModel.getBonus(),
                i,
                gameModel.getStoppedCards()));
    }

    @Override
    public GameSceneFragment getFragmentInstance() {
        return new VideoPokerFragment();
    }

    @Override
    protected VideoPokerModel getGameModelForInit() {
        return gameModel;
    }

    @Override
    public void onGameStatus7(long wid, char status, long roundStart, long gameNumber, int timeStamp, long winValue, long gameBalance, char cardSlots, long jackpot, int drawIndex, long minibonusTime, char ladderResult, char betReady) {
        Log2.verbose("[4] onN_CMD_GAME_STATUS");
        // Only messages whose wid equals the model's bonus value are applied; others leave the
        // model and listeners untouched.
        if (gameModel.getBonus() != wid) {
            return;
        }
        gameModel.setSymbolChar(status);
        gameModel.setRoundStart(roundStart);
        // timeStamp is stored as the prize, which the model later returns as the bet through
        // getBet.
        gameModel.setPrize(timeStamp);
        gameModel.setWinValue(winValue);

        Log2.verbose("[4] wid: %d status: %d moneyForGame: %d gameNumber: %d bet: %d winValue: %d",
                wid,
                (int) gameModel.getSymbol(),
                gameModel.getTime(),
                gameNumber,
                gameModel.getPrize(),
                gameModel.getStake());

        // status is a char compared with the numbers 0 to 6; any other value changes only the
        // common fields above.
        switch (status) {
            case 0:
                Log2.verbose("[4] GAME_STATUS.BET_READY");
                break;
            case 1:
                Log2.verbose("[4] GAME_STATUS.FIRST_DRAW");
                gameModel.setCredit(gameBalance);
                gameModel.setHeldCards(cardSlots);
                gameModel.setDrawIndex(drawIndex);
                gameModel.setBonusReady(betReady);
                // Example: with free spins active and round 1, a minibonusTime of 40 and a
                // timeStamp of 10 record a payout with 50 and 10 and mark a draw pending.
                if (gameModel.isFreeSpinsActive() && gameModel.getRound() == 1) {
                    GameMath.putMinibonusPayout(minibonusTime + timeStamp,timeStamp);
                    gameModel.setDrawPending(true);
                }
                break;
            case 2:
                Log2.verbose("[4] GAME_STATUS.SECOND_DRAW");
                // Unlike the first draw, the payout is recorded with minibonusTime alone, and the
                // pending draw and bonus-ready flag are cleared.
                GameMath.putMinibonusPayout(minibonusTime,timeStamp);
                gameModel.setWinValue2(jackpot);
                gameModel.setHeldCards(cardSlots);
                gameModel.setDrawIndex(drawIndex);
                gameModel.setDrawPending(false);
                gameModel.setBonusReady((char) 0);
                break;
            case 3:
                Log2.verbose("[4] GAME_STATUS.GAME_RESULT");
                gameModel.setStakeValue(winValue);
                break;
            case 4:
                Log2.verbose("[4] GAME_STATUS.DRAW_READY");
                break;
            case 5:
                Log2.verbose("[4] GAME_STATUS.LADDER_RESULT");
                // Clearing the held mask also zeroes the stopped cards sent by the next draw
                // request.
                gameModel.setHeldCards((char) 0);
                gameModel.setLadderResult(ladderResult);
                break;
            case 6:
                Log2.verbose("[4] GAME_STATUS.GAME_END");
                gameModel.setRoundStart(roundStart);
                break;
        }
        // Runs for every status of the matching wid, unlisted ones included.
        onGameStatus();
    }

    @Override
    public void onGameHistory(long wid, long gameNumber, long gameBalance, char cardSlots, long jackpot, int wheelIndex, char[] activeCardSlots, long[] prizes) {
        gameModel.setCredit(gameBalance);
        gameModel.setHeldCards(cardSlots);
        gameModel.setWinValue2(jackpot);
        gameModel.setDrawIndex(wheelIndex);
        // drawnCards holds six cards, so a history message may carry at most six active slots.
        for (int i = 0; i < activeCardSlots.length; i++) {
            gameModel.setDrawnCard(activeCardSlots[i], i);
        }
        gameModel.setPayouts(prizes);
        GameMath.loadMinibonusPayouts();
        GameMath.setWildRank(activeCardSlots.length);
        // Example: balance 500, jackpot 0, free spins active and round 0 restore a pending draw;
        // round 1 or any jackpot leaves the flag as it was.
        if (gameBalance > 0 && jackpot == 0 && gameModel.isFreeSpinsActive() && gameModel.getRound() == 0) {
            gameModel.setDrawPending(true);
        }
    }

    @Override
    public void onGameInfo(long wid, long gidValue) {
        gameModel.setGidValue(gidValue);
        onGameInfoUpdated();
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.VIDEO_POKER_2;
    }
}
