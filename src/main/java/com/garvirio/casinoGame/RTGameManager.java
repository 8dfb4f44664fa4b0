package com.garvirio.casinoGame;

import app.lobby.AppTypes;
import app.main.GameController;
import app.stats.TablePagerFragment;
import app.text.Log2;

import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import game.protocol.RoundStatusListener;
import game.protocol.RoundStatusHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RTGameManager extends AbstractGameManager<RoundResult> implements RoundStatusListener {

	private final RoundResult model = RouletteLogic.getState();

	public static void initializeModule() {
		GameController.getInstance().initModule(new RoundStatusHandler(), new RTGameManager(), new RouletteSounds());
	}

	@Override
	protected RoundResult getGameModelForInit() {
		return model;
	}

	@Override
	public void onGameStatus6(long pGid, char pCmRound, long pRoundSeq, long pCurBet, char pBallWheel, HashMap<RouletteTable.BetSpot, Long> pBets,
							  char pJackpotSector, int pJackpotSeq, long pGameBalance) {

		Log2.verbose("[4] onN_CMD_GAME_STATUS pMoneyInGame:%s", pRoundSeq);
		if (model.getBonus() != pGid) {
			return;
		}

		model.setSymbolChar(pCmRound);
		model.setRoundStart(pRoundSeq);

		switch (pCmRound) {
			case '\0':
				Log2.verbose("[4] GAME_STATUS.BET_READY");
				break;
			case '\u0001':
				Log2.verbose("[4] GAME_STATUS.SPIN_DONE");
				model.startSymbol = pBallWheel;
				model.payoutsByType = pBets;
				model.endSymbol = pJackpotSector;
				model.spinCount = pJackpotSeq;
				model.setWinValue(pGameBalance);

				Log2.verbose("[4] currentModel.wheelNumber:%s", (int) model.startSymbol);
				Log2.verbose("[4] currentModel.bets:");
				for (Map.Entry<RouletteTable.BetSpot, Long> bet : model.payoutsByType.entrySet()) {
					Log2.verbose("[4] bet.type:%s bet.cash:%s", bet.getKey().name(), bet.getValue());
				}

				Log2.verbose("[4] currentModel.jackpotLevel:%s", (int) model.endSymbol);
				Log2.verbose("[4] currentModel.jackpotPercent:%s", model.spinCount);
				Log2.verbose("[4] currentModel.winValue:%s", model.getStake());
				break;
			case '\u0002':
				Log2.verbose("[4] GAME_STATUS.GAME_END");
				model.setWinValue(pGameBalance);
				model.payoutsByType.clear();
				break;
		}
		onGameStatus();
	}

	@Override
	public void onGameInfo(long pGid, long pTableId, ArrayList<Character> history) {
		Log2.verbose("[4] onN_CMD_GAME_INFO");
		model.setGidValue(pTableId);
		model.history = history;
		onGameInfoUpdated();
	}

	@Override
	public AppTypes.GameId getGidEnum() {
		return AppTypes.GameId.ROULETTE;
	}

	@Override
	public void init() {
		super.init();
		RouletteLogic.initSymbolTypes();
	}

	@Override
	public TablePagerFragment createGameModel() {
		return RoulettePayTableFragment.Companion.newInstance();
	}

	/**
	 * Request for spin
	 */
	@Override
	public void requestSpinRoulette(){
		communicationManager.onCallback(new commands.SpinRouletteRequest(model.getBonus(), model.payoutsByType));
	}

	@Override
	public void onS_CMD_MONEY_MOVE_OK(long pGid, long pCredit) {
		if (model.getBonus() != pGid) {
			return;
		}

		if (model.getAvailableCash() < pCredit) {
			NotificationCenter.postNotification(NotificationCenter.NotificationType.PAY_IN);
		}
		super.onS_CMD_MONEY_MOVE_OK(pGid, pCredit);
	}

	@Override
	public void onGameHistory(long pGid, long pBalance, char pJackpotLevel, int pJackpotPercent, long pJackpotFirstBet) {
		Log2.verbose("[4] onN_CMD_GAME_HISTORY  pJackpotLevel:%s  pJackpotPercent:%s  pJackpotFirstBet:%s", (int) pJackpotLevel, pJackpotPercent, pJackpotFirstBet);

		model.clearState();
		model.endSymbol = pJackpotLevel;
		model.spinCount = pJackpotPercent;
		model.betAmount = pJackpotFirstBet;
	}

	@Override
	public GameSceneFragment getFragmentInstance() {
		return new RouletteGameView();
	}
}
