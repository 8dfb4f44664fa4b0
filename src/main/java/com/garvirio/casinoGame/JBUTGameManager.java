package com.garvirio.casinoGame;

import app.lobby.AppTypes;
import app.main.GameController;
import app.stats.TablePagerFragment;
import app.text.Log2;

import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;

import game.protocol.BonusEventListener;
import game.protocol.GameStateHandler;

public class JBUTGameManager extends AbstractGameManager<PokerGameModel> implements BonusEventListener {

	private final PokerGameModel model = SlotLogic.getInstance();

	public static void initializeModule() {
		GameController.getInstance().initModule(new GameStateHandler(), new JBUTGameManager(), new JbshSounds());
	}

	@Override
	protected PokerGameModel getGameModelForInit() {
		return model;
	}

	@Override
	public void onBonusStart(long pGid, long pTableId, char pCmPhase, char[][] pCardSlots, char[] pBonusWins) {
		model.setGidValue(pTableId);
		model.setPhase(pCmPhase);
		model.setCardSlots(pCardSlots);
		model.setHandCards(pBonusWins);
		onGameInfoUpdated();
	}

	@Override
	public void onBonusUpdate(long pGid, char pCmPhase, long pTableId, long pCurBet, int pTickStop, long pGameBalance, char[] pCardsWin) {

		if (model.getBonus() != pGid) {
			return;
		}
		model.setSymbolChar(pCmPhase);
		model.setRoundStart(pTableId);
		model.setPrize(pTickStop);
		model.setWinValue(pGameBalance);

		switch (pCmPhase) {
			case '\0':
				Log2.debug("[4] GAME_STATUS.BET_READY");
				break;
			case '\u0001':
				Log2.debug("[4] GAME_STATUS.SPIN_DONE");
				model.setHeldCards(pCardsWin);
				break;
			case '\u0002':
				Log2.debug("[4] GAME_STATUS.BONUS_SPIN_DONE");
				model.setInitialCards(pCardsWin);
				model.setDone(true);
				break;
			case '\u0003':
				model.setStakeValue(pGameBalance);
				Log2.debug("[4] GAME_STATUS.GAME_RESULT");
				break;
			case '\u0004':
				Log2.debug("[4] GAME_STATUS.GAME_END");
				model.setDone(false);
				break;
		}
		onGameStatus();
	}

	@Override
	public AppTypes.GameId getGidEnum() {
		return AppTypes.GameId.JBUT;
	}

	@Override
	public void onBonusEnd(long pGid, long pTableId, char[] pCardsWin, int pTickStop, boolean pAutoDecision, char pLastDecision, char[] pCardsDealt, char pChooseBestHand) {
		model.clearState();
		model.setHeldCards(pCardsWin);
		model.setPrize(pTickStop);
		model.setAutoPlay2(pAutoDecision);
		model.setSelectedHand(pLastDecision);
		if (pAutoDecision) {
			model.setInitialCards(pCardsDealt);
			model.setPendingDraw(pChooseBestHand);
		}
	}

	@Override
	public TablePagerFragment createGameModel() {
		return JbutTableInfoFragment.Companion.create();
	}

	@Override
	public GameSceneFragment getFragmentInstance() {
		return new JbutFragment();
	}
}
