/*
 * Declares the table-model contract the game code works with, adding round, player, message, money
 * and status operations to the bet-control and payment models it extends; methods marked @Override
 * restate members of those parents.
 */
package app.game;

import app.lobby.AppTypes;
import app.payin.PayFragment;
import app.ui.MessageFactory;
import app.ui.Player2;

import com.garvirio.gamecommon.baseGame.controls.BetControl;

import java.util.ArrayList;
import java.util.HashMap;

public interface GameModel extends BetControl.BetModel, PayFragment.PayModel {
    void addMessage(MessageFactory.Message message);

    boolean canPlay(boolean force);

    void advance();

    void clearState();

    void closeRound();

    @Override
    AppTypes.Currency getCurrency();

    @Override
    boolean isUnlimitedCash();

    @Override
    long getAvailableCash();

    long getBetAmount();

    long getBonus();

    long getGid();

    long getPrize();

    long getRank();

    long getStake();

    long getTime();

    long getTimeStamp();

    long getTournamentId();

    long getWin();

    ArrayList<MessageFactory.Message> getMessages();

    AppTypes.GameId getGameType();

    /**
     * Keys are Numbers, so a Long and an Integer with the same value are different keys in the
     * HashMap.
     */
    HashMap<Number, Player2> getPlayers();

    String getSubName();

    String getTitle();

    char getSymbol();

    boolean hasPlayer(long playerId);

    int getRound();

    int getSeatCount();

    int getTurn();

    boolean isEnabled2();

    boolean isFinished();

    @Override
    boolean isFreeSpinsActive();

    boolean isLoaded();

    boolean isReady();

    boolean isStarted();

    void setRound(long round);

    void setRoundKey(long roundKey);

    void setSeat(int seat);

    void setTimeout(long timeout);

    void setTurn(int turn);
}
