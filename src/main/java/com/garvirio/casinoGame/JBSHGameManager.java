package com.garvirio.casinoGame;

import app.lobby.AppTypes;
import app.main.GameController;
import app.stats.TablePagerFragment;
import app.text.Log2;

import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

import game.protocol.AccountsManagerListenerDefaults;
import game.protocol.SpinEventListener;

public class JBSHGameManager extends AbstractGameManager<JbshGameModel> implements SpinEventListener {

	private final JbshGameModel model = WinCalculator.getInstance();

	public static void initializeModule() {
		GameController.getInstance().initModule(new AccountsManagerListenerDefaults(), new JBSHGameManager(), new JbshSoundManager());
	}

	@Override
	protected JbshGameModel getGameModelForInit() {
		return model;
	}

	@Override
	public void onSpinData(long pGid, long pTableId, int pJackpotSect, char[] pReels, long[] pJackpotList, char[] pDraw, int pTurn, int pExpiresTick) {
		Log2.verbose("[4] onN_CMD_GAME_HISTORY");
		model.clearState();
		model.clearCards();
		for (char card : pDraw) {
			Log2.verbose("[4] drawCard: %d", (int) card);
			model.addCard(card);
		}
		model.chanceSound = pDraw.length;
		model.setBonusWinMultiplierId(pJackpotSect);
		model.setReelsPos(pReels);
		model.setBonusMult(pJackpotList);
		model.setSeat(pTurn);
		model.setTurn(pTurn);

		Log2.verbose("onN_CMD_GAME_HISTORY model: %s", model.toString());
	}

	@Override
	public void onWinUpdate(long pGid, char pCmRound, long pTableId, long pCurBet,
							int pTickStop, long pGameBalance, char[] pReels,
							char pWaitSeq, char pJackpotSection, long[] pCardList,
							char pDrawCard, int pTurn, long pStartSeq) {
		Log2.verbose("[4] onN_CMD_GAME_STATUS GAME_STATUS %s", GameStatus.getStatusName(pCmRound));
		if (model.getBonus() != pGid) {
			return;
		}
		model.setSymbolChar(pCmRound);
		model.setRoundStart(pTableId);
		model.setPrize(pTickStop);
		model.setWinValue(pGameBalance);

		switch (pCmRound) {
			case '\0':
			case '\u0001':
			case '\u0005':
				model.setStakeValue(pGameBalance);
				break;
			case '\u0002':
				if (model.isFreeSpinsActive()) {
					model.setSeat(pTurn);
				}
				model.setReelsPos(pReels);
				break;
			case '\u0003':
				model.setDraw(pWaitSeq == 1);
				model.setBonusWinMultiplierId(pJackpotSection);
				model.setBonusMult(pCardList);
				model.setStakeValue(pGameBalance);
				break;
			case '\u0004':
				model.setDone(true);
				break;
			case '\u0006':
				model.setDone(false);
				break;
			case '\u0007':
				model.setTurn(pTurn);
				model.setStartSeq(pStartSeq + pGameBalance);
				break;
			case '\b':
				if (!model.isAutoPlay()) {
					model.addCard(pDrawCard);
				}
				break;
		}
		Log2.verbose("onN_CMD_GAME_STATUS model: %s", model.toString());
		onGameStatus();
	}

	@Override
	public void onGameInfo(long gid, long gidValue, char[][] reelStrips) {
		model.setGidValue(gidValue);
		model.setReelStrips(reelStrips);
		onGameInfoUpdated();
	}

	@Override
	public AppTypes.GameId getGidEnum() {
		return AppTypes.GameId.JBSH;
	}

	@Override
	public TablePagerFragment createGameModel() {
		return JbshTableFragment.Companion.create();
	}

	@Override
	public GameSceneFragment getFragmentInstance() {
		return new JbshGameScreen();
	}
}
