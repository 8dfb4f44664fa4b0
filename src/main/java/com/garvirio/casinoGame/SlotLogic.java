package com.garvirio.casinoGame;

import app.text.Log2;

import com.garvirio.casinoGame.PokerGameModel.HandEntry;

public class SlotLogic {
	
	private static PokerGameModel instance = SlotLogic.getInstance();
	
	private static int[][] lineOffsets = { 
	        { 0,  0,  0, 0,  0 },
	        { 1,  1,  1, 1,  1 },
	        { -1, -1, -1, -1, -1 },
	        { 1,  0, -1, 0,  1 },
	        { -1, 0,  1, 0, -1 }
	};

	static short[] payTable = { 7, 3, 5, 5, 5, 10, 15, 100, 5 };
	private static int[] requiredCounts = { 0, 5, 5, 5, 5, 3, 3, 1, 2 }; 

	static int[] levelThresholds = { 7, 77, 1000 };

	public static void evaluateReels(PokerGameModel model) {

		model.gameNumber = 0;

		for (HandEntry wl : model.ladderRows) {
			
			wl.rank = 0;
			wl.suit = 8;
			wl.value = 0;

			for (int i = 0; i < 3; i++) {

				int pos = (model.initialCards[i] + lineOffsets[wl.index][i] + 32) % 32;

				char symbol = model.getHandCards()[pos];

				if (wl.suit == symbol) {
					wl.rank++;
				} 
			}

			if (wl.rank == 3)  {

				wl.value = model.getPrize() * payTable[wl.suit];
				model.totalBet += wl.value;
				model.gameNumber += wl.value;
			}
		}

		// a reel is held when the three offsets all show the same symbol
		for (int i = 0; i < 3; i++) {

			int pos = (model.initialCards[i] + lineOffsets[0][i] + 32) % 32;

			char a = model.getHandCards()[pos];

			pos = (model.initialCards[i] + lineOffsets[1][i] + 32) % 32;

			char b = model.getHandCards()[pos];

			pos = (model.initialCards[i] + lineOffsets[2][i] + 32) % 32;

			char c = model.getHandCards()[pos];

			model.holdMask[i] = (a == b && b == c);
		}

		int holds = ( model.holdMask[0] ? 1 : 0 ) + 
					( model.holdMask[1] ? 1 : 0 ) + 
					( model.holdMask[2] ? 1 : 0 );

		model.soundEnabled = (holds == requiredCounts[8]);

		model.holdEnabled = (holds == 3);

		logResults(model);
	}

	private static void evaluateBonusReels(PokerGameModel model) {

		int[] bonusNums = new int[10];

		for (HandEntry wl : model.rankedHands) {

			wl.rank = 0;
			wl.suit = -1;
			wl.value = 0;

			for (int i = 0; i < 3; i++) {

				int pos = (model.heldCards[i] + lineOffsets[wl.index][i] + 28) % 28;

				char symbol = model.getCardSlots()[i][pos];

				if (wl.suit == symbol) {
					wl.rank++;
				} else {
					wl.suit = symbol;
					wl.rank = 1;
				}
			}

			if (wl.rank == 3) {

				wl.value = model.getPrize() * payTable[wl.suit];
				bonusNums[wl.suit]++;

				if (wl.suit == 0) {
					model.setAutoPlay2(true);
				} else {
					if (bonusNums[wl.suit] >= requiredCounts[wl.suit]) {
						model.ladderActive = true;
					}
				}

				model.totalBet += wl.value;
			}
		}

		if (isDoubleBonus(model)) {
			model.totalBet *= 2;
		}

		model.totalWin = model.totalBet;

		if (model.autoPlay2 && model.getSymbol() != '\u0001')  {
			
			evaluateReels(model);
		}

		logResults(model);
	}

	
	public static void evaluate(PokerGameModel model) {
		
		evaluateReels(model);
	}
	

	public static void startBonusEvaluation(PokerGameModel model) {
		
		model.holdEnabled = false;
		model.ladderActive = false;
		model.setAutoPlay2(false);
		model.totalBet = 0;

		evaluateBonusReels(model);
	}

	public static PokerGameModel getInstance() {
		
		if (instance == null) {
			
			instance = new PokerGameModel();
		}
		
		return instance;
	}

	public static boolean hasHeldReels(PokerGameModel model) {	
		
		return ( model.holdMask[0] || model.holdMask[1]  || model.holdMask[2]); 
	}

	public static boolean isReelHeld(PokerGameModel model, int reelIndex) {
		
		return model.holdMask[reelIndex];
	}

	public static boolean isFinished(PokerGameModel model) {
		
		return (model.selectedHand == 0 || model.holdEnabled);
	}

	public static boolean isMatch(PokerGameModel model) {
		
		return (model.phase == model.selectedHand);
	}

	public static boolean isDoubleBonus(PokerGameModel model) {

		return model.ladderActive && model.rankedHands[0].suit == model.rankedHands[1].suit  
								  && model.rankedHands[1].suit == model.rankedHands[2].suit 
								  && model.rankedHands[0].rank == model.rankedHands[1].rank 
								  && model.rankedHands[1].rank == model.rankedHands[2].rank 
								  && model.rankedHands[2].rank == 3;
	}

	private static void logResults(PokerGameModel model) {

		HandEntry[] signs = model.getRankedHands();

		if (model.autoPlay2) {
			
			Log2.debug("isBonusGame");
			
			for (HandEntry wl : model.getLadderRows()) {
			
				Log2.debug("Bonus winLine line:%s, symbol:%s, count:%s, winValue:%s", 
						wl.index, wl.suit, wl.rank, wl.value);
			}

			Log2.debug("Holded reels: 1:%s, 2:%s, 3:%s", model.holdMask[0],
					model.holdMask[1], model.holdMask[2]);
		} else {


			for (HandEntry wl : signs) {
			
				Log2.debug("WinLine line:%s, symbol:%s, count:%s, winValue:%s",  
						wl.index, wl.suit, wl.rank, wl.value);
			}
		}

		if (model.soundEnabled){
		
			Log2.debug("isBonusBigwin");
		}
		
		if (model.ladderActive) {
		
			Log2.debug("isBigwin");
		}
	
		if (model.holdEnabled) {
			Log2.debug("isJackpot");
		}

		Log2.debug("Current win: %s", model.totalBet);
		Log2.debug("%s", model);
	}

	public static void reset(PokerGameModel model) {
		resetState(model, true);
	}

	public static void resetState(PokerGameModel model, boolean autoplay) {
		
		model.holdEnabled = false;
		model.ladderActive = false;

		model.soundEnabled = false;

		if (autoplay) {
			model.setAutoPlay2(false);
		}
		
		for (int i = 0; i < 3; i++) {
			model.holdMask[i] = false;
		}

		model.totalBet = 0;
		model.totalWin = 0;
	}
	
}
