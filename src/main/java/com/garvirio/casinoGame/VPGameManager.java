/*
 * Drives the first video poker game over the shared framework and keeps server state in a
 * RouletteSpinState taken from MinibonusManager. It registers itself with a spin command handler
 * and a sound player, and supplies the fragment, pay table fragment and start validator. Status
 * messages are applied only for the matching wid and always end in onGameStatus, while history
 * restores balance, card slots and payouts and then reloads minibonuses through MinibonusManager.
 */
package com.garvirio.casinoGame;

import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;
import app.lobby.AppTypes;
import app.main.GameController;
import game.protocol.PayoutListener;
import game.protocol.SpinCommandHandler;
import app.stats.TablePagerFragment;
import app.text.Log2;

public class VPGameManager extends AbstractGameManager<RouletteSpinState> implements PayoutListener {

    /**
     * One model instance, fetched at construction and used by every handler and by the draw
     * request.
     */
    private final RouletteSpinState gameModel = MinibonusManager.getState();

    public static void initializeModule() {
        GameController.getInstance().initModule(new SpinCommandHandler(),
                new VPGameManager(),
                new VideoPokerSoundPlayer());
    }

    @Override
    protected void initStartGameValidator() {
        this.startGameValidator = VPControlsFactory.companion.create(getGameRoom());
    }

    @Override
    public TablePagerFragment createGameModel() {
        return VideoPokerPayTableFragment.FACTORY.newInstance();
    }

    @Override
    public void requestVPDraw(long i) {
        // The draw carries the model's bonus value, the given number and its stopped-cards mask.
        communicationManager.onCallback(new commands.VideoPokerDrawCommand(gameModel.getBonus(),
                i,
                gameModel.getStoppedCards()));
    }

    @Override
    public GameSceneFragment getFragmentInstance() {
        return new VPGameFragment();
    }

    @Override
    protected RouletteSpinState getGameModelForInit() {
        return gameModel;
    }

    @Override
    public void onGameStatus8(long wid, char status, long roundStart, long gameNumber, int timeStamp, long payout, long gameBalance, char bonusTime, long jackpot, int wheelIndex, long minibonusTime, char gameStatus, char betReady) {
        Log2.verbose("[4] onN_CMD_GAME_STATUS");
        // A wid other than the model's bonus value drops the whole message, with no listener call.
        if (gameModel.getBonus() != wid) {
            return;
        }
        gameModel.setSymbolChar(status);
        gameModel.setRoundStart(roundStart);
        // The timeStamp argument is saved through setPrize and the payout argument through
        // setWinValue.
        gameModel.setPrize(timeStamp);
        gameModel.setWinValue(payout);

        Log2.verbose("[4] wid: %d status: %d moneyForGame: %d gameNumber: %d bet: %d winValue: %d",
                wid,
                (int) gameModel.getSymbol(),
                gameModel.getTime(),
                gameNumber,
                gameModel.getPrize(),
                gameModel.getStake());

        // Values outside 0 to 6 skip the switch but still reach onGameStatus below.
        switch (status) {
            case 0:
                Log2.verbose("[4] GAME_STATUS.BET_READY");
                break;
            case 1:
                Log2.verbose("[4] GAME_STATUS.FIRST_DRAW");
                gameModel.setBalance(gameBalance);
                gameModel.setBonusState(bonusTime);
                gameModel.setWheelIndex(wheelIndex);
                gameModel.setBetReady(betReady);
                // Example: free spins active at round 1 with minibonusTime 40 and timeStamp 10
                // records 50 and 10 with MinibonusManager and marks the spin finished.
                if (gameModel.isFreeSpinsActive() && gameModel.getRound() == 1) {
                    MinibonusManager.putMinibonusPayout(minibonusTime + timeStamp,timeStamp);
                    gameModel.setSpinFinished(true);
                }
                break;
            case 2:
                Log2.verbose("[4] GAME_STATUS.SECOND_DRAW");
                // The second draw records minibonusTime without adding timeStamp, then resets the
                // spin flag and the bet-ready value.
                MinibonusManager.putMinibonusPayout(minibonusTime,timeStamp);
                gameModel.setJackpot(jackpot);
                gameModel.setBonusState(bonusTime);
                gameModel.setWheelIndex(wheelIndex);
                gameModel.setSpinFinished(false);
                gameModel.setBetReady((char) 0);
                break;
            case 3:
                Log2.verbose("[4] GAME_STATUS.GAME_RESULT");
                gameModel.setStakeValue(payout);
                break;
            case 4:
                Log2.verbose("[4] GAME_STATUS.DRAW_READY");
                break;
            case 5:
                Log2.verbose("[4] GAME_STATUS.LADDER_RESULT");
                // The bonus state is zeroed before the ladder's game status is stored.
                gameModel.setBonusState((char) 0);
                gameModel.setGameStatus(gameStatus);
                break;
            case 6:
                Log2.verbose("[4] GAME_STATUS.GAME_END");
                gameModel.setRoundStart(roundStart);
                break;
        }
        onGameStatus();
    }

    @Override
    public void onGameHistory(long wid, long gameNumber, long gameBalance, char bonusTime, long jackpot, int wheelIndex, char[] cardSlots, long[] prizes) {
        gameModel.setBalance(gameBalance);
        gameModel.setBonusState(bonusTime);
        gameModel.setJackpot(jackpot);
        gameModel.setWheelIndex(wheelIndex);
        // Each received slot is written at its own index, so the model must accept as many indices
        // as the array holds.
        for (int i = 0; i < cardSlots.length; i++) {
            gameModel.setCardSlot(cardSlots[i], i);
        }
        gameModel.setPayouts(prizes);
        MinibonusManager.loadMinibonuses();
        // The pending bonus is set to the number of card slots, for example 3 for three slots.
        MinibonusManager.setPendingBonus(cardSlots.length);
        // Only a round 0 history with credit left, no jackpot and free spins active marks the spin
        // finished; otherwise the flag is left as it is.
        if (gameBalance > 0 && jackpot == 0 && gameModel.isFreeSpinsActive() && gameModel.getRound() == 0) {
            gameModel.setSpinFinished(true);
        }
    }

    @Override
    public void onGameInfo(long wid, long gidValue) {
        gameModel.setGidValue(gidValue);
        onGameInfoUpdated();
    }

    @Override
    public AppTypes.GameId getGidEnum() {
        return AppTypes.GameId.VIDEO_POKER;
    }
}
