/*
 * Settles a roulette round held in one shared static RoundResult. settleRound adjusts the bet
 * amount, computes the winning payouts, checks the jackpot and sets hasWin and balance. Win tests
 * go through isBetWinning, which tries straight-up numbers first, then inside bets read from the
 * spot's enum name, then outside bets. Payout factors come from RouletteTable arrays indexed by
 * each spot's betType ordinal, so initSymbolTypes must have assigned betType before updateWinnings
 * or getPayout run. checkJackpot leaves its result in the static flags isJackpotGame and
 * tooManyStraightUps.
 */
package com.garvirio.casinoGame;

import app.lobby.AppTypes;
import app.main.GameController;
import app.text.Log2;

import com.garvirio.casinoGame.RouletteTable.BetSpot;
import com.garvirio.casinoGame.RouletteTable.BetType;
import com.garvirio.casinoGame.RouletteTable.PocketColor;

import java.util.HashMap;
import java.util.Map;

public class RouletteLogic {	
	
	/**
	 * Built during class initialisation through getState, which finds the field still null and
	 * creates the one instance that every static method then shares.
	 */
	private static RoundResult state = RouletteLogic.getState();
	public static boolean isJackpotGame;
	public static boolean tooManyStraightUps;
	
	public static void updateWinnings(){
	
		// A fresh map replaces pendingByType, so losing spots are absent from it rather than
		// stored as zero.
		HashMap<BetSpot, Long> nextUpdate = new HashMap<BetSpot, Long>();
		for (Map.Entry<BetSpot, Long> spot : state.payoutsByType.entrySet()) {
					
			if (isBetWinning(spot.getKey(), state.startSymbol)) {
					
				// The won amount is the stake times the factor for the spot's betType; a stake of
				// 10 and a factor f give 10·f.
				nextUpdate.put(spot.getKey(), spot.getValue() * RouletteTable.EMPTY_INT_ARRAY[spot.getKey().betType.ordinal()]);
			}
		}
		
		state.pendingByType = nextUpdate;
	}
	
	public static void checkJackpotWin() {
		checkJackpot(state.payoutsByType);
	}	

	public static void checkJackpot(HashMap<BetSpot, Long> typesMap) {
		
		tooManyStraightUps = false;
		isJackpotGame = false;				
		
		// The level in endSymbol caps how many straight-up bets a round may hold: 0 allows 8, 1
		// allows 4 and 2 allows 2. Any other value except 3 leaves the cap at 0, so a single
		// straight-up bet sets tooManyStraightUps.
		int maxSu = 0;
		
		if (state.endSymbol == 0) {						
			maxSu = 8;
		} else if (state.endSymbol == 1) {
			maxSu = 4;
		} else if (state.endSymbol == 2) {
			maxSu = 2;
		}else if (state.endSymbol == 3){
			// Level 3 marks a bonus and resets endSymbol to 0, returning with both flags still
			// false.
			state.hasBonus = true;
			state.endSymbol = 0;
			return;
		}
		
		int suCount = 0;
		for (Map.Entry<BetSpot, Long> spot : typesMap.entrySet()) {
			
			// Straight-up spots are found by ordinal range, which relies on SYMBOL_0 to SYMBOL_36
			// being declared one after another.
			if(spot.getKey().ordinal() >= BetSpot.SYMBOL_0.ordinal() && spot.getKey().ordinal() <= BetSpot.SYMBOL_36.ordinal()){
				
				++suCount;
			}
		}
		
		if(suCount > 0){
			
			if(suCount <= maxSu){
								
				for (Map.Entry<BetSpot, Long> spot : typesMap.entrySet()) {
					
					if(spot.getKey().ordinal() >= BetSpot.SYMBOL_0.ordinal() && spot.getKey().ordinal() <= BetSpot.SYMBOL_36.ordinal()){
												
						// At level 0 a straight-up stake of at least 10 qualifies; at other levels
						// the stake must reach betAmount. For example, at level 1 with betAmount
						// 12 and stakes 5, 12 and 20 on three numbers, 3 is at most 4 and 12
						// reaches 12, so isJackpotGame becomes true.
						if(state.endSymbol == 0){
							
							if(spot.getValue() >= 10)
								isJackpotGame = true;
						}else{
							
							if(spot.getValue() >= state.betAmount)
								isJackpotGame = true;
						}						
					}
				}				
			}
			else{
				
				tooManyStraightUps = true;
			}
		}
		
        			
		Log2.verbose("checkJackpotGame isJackpotGame:%s isTooManyStrightsUps:%s jackpotLevel:%s isJackpot:%s", 
				isJackpotGame, tooManyStraightUps, (int) state.endSymbol, state.hasBonus);
		
	}
	
	public static void settleRound() {
		
		state.hasWin = false;
		state.hasBonus = false;
		
		// At level 1, a straight-up stake of 10 or more on the drawn number startSymbol becomes
		// the new betAmount. This must happen before checkJackpotWin, which compares stakes
		// against betAmount at that level.
		if(state.endSymbol == 1){
			
			// Maps number n to SYMBOL_n by ordinal offset, so startSymbol must lie within 0..36.
			BetSpot bs = BetSpot.values()[state.startSymbol + BetSpot.SYMBOL_0.ordinal()];
			if(state.payoutsByType.get(bs) != null && state.payoutsByType.get(bs) >= 10 ){
				state.betAmount = state.payoutsByType.get(bs);
			}
			
		}
		
		updateWinnings();		
		checkJackpotWin();		
		
		// checkJackpot may have set hasBonus at level 3, in which case hasWin stays false.
		if (!state.hasBonus){
			
			// A win needs a stake of at least 25 bet amounts; with betAmount 4 the stake must
			// reach 100.
			state.hasWin = (state.getStake() >= (state.getBetAmount() * 25));
		}
		
		state.balance = state.getStake() - state.getBetAmount();
	}
	
	public static int indexOfNumber(int number) {
		
		// Linear search that gives the position of number in RouletteTable.EMPTY_INTS, or -1 if it
		// is not there.
		for (int i = 0; i < RouletteTable.EMPTY_INTS.length; i++) {
			
			if (RouletteTable.EMPTY_INTS[i] == number) {
				
				return i;
			}
		}
		
		return -1;
	}

	public static RoundResult getState() {
		
		if (state == null) {
			
			state = new RoundResult();
		}
		
		return state;
	}

	public static PocketColor colorOf(int number) {
		
		int index = indexOfNumber(number);
		
		// Colour follows the position: position 0 is green, even positions are black and odd
		// positions red. A number that is not found gives -1, whose remainder is -1, so it falls
		// through to RED.
		if (index == 0) {
			
			return PocketColor.GREEN;
			
		} else if (index % 2 == 0) {
			
			return PocketColor.BLACK;
		}
		
		return PocketColor.RED;
	}

	public static void initSymbolTypes() {

		// Each spot's betType is assigned by contiguous ordinal ranges, so the enum's declaration
		// order matters; this must run before any payout lookup.
		for (int i = BetSpot.SYMBOL_0.ordinal(); i <= BetSpot.SYMBOL_36.ordinal(); i++) {

			BetSpot.values()[i].betType = BetType.STRAIGHT_UP;
		}
		
		for (int i = BetSpot.EDGE_0_3.ordinal(); i <= BetSpot.EDGE_34_35.ordinal(); i++) {

				BetSpot.values()[i].betType = BetType.SPLIT;            			
        }
		
		for (int i = BetSpot.EDGE_1_2_3.ordinal(); i <= BetSpot.EDGE_34_35_36.ordinal(); i++) {

			BetSpot.values()[i].betType = BetType.STREET;            			
	    }
		
		// These two zero spots cover three numbers, so they get STREET rather than CORNER.
		BetSpot.CORNER_0_2_3.betType = BetType.STREET;
		BetSpot.CORNER_0_1_2.betType = BetType.STREET;
		
		for (int i = BetSpot.CORNER_0_1_2_3.ordinal(); i <= BetSpot.CORNER_31_32_34_35.ordinal(); i++) {

			BetSpot.values()[i].betType = BetType.CORNER;            			
	    }
		
		for (int i=  BetSpot.CORNER_1_2_3_4_5_6.ordinal(); i <= BetSpot.CORNER_31_32_33_34_35_36.ordinal(); i++) {

			BetSpot.values()[i].betType = BetType.SIX_LINE;            			
	    }
		
		for (int i = BetSpot.SYMBOL_2_TO_1_TOP.ordinal(); i <= BetSpot.SYMBOL_2_TO_1_BOTTOM.ordinal(); i++) {

			BetSpot.values()[i].betType = BetType.COLUMN;            			
	    }
		
		for (int i = BetSpot.SYMBOL_1_ST_12.ordinal(); i <= BetSpot.SYMBOL_3_RD_12.ordinal(); i++) {

			BetSpot.values()[i].betType = BetType.DOZEN;            			
	    }
		
		BetSpot.SYMBOL_FROM_1_TO_18.betType = BetType.LOW_NUMBERS;
		BetSpot.SYMBOL_FROM_19_TO_36.betType = BetType.HIGH_NUMBERS;
		
		BetSpot.SYMBOL_EVEN.betType = BetType.EVEN;
		BetSpot.SYMBOL_ODD.betType = BetType.ODD;
		
		BetSpot.SYMBOL_RED.betType = BetType.RED;
		BetSpot.SYMBOL_BLACK.betType = BetType.BLACK;
	}
	
	public static boolean matchesBetPosition(BetSpot betSpot, int number){
        
        
        // Inside bets list their numbers in the name. CORNER_0_1_2_3 splits into CORNER, 0, 1, 2
        // and 3, so it matches 2. Each part after the first must parse as an integer, or
        // Integer.valueOf throws.
        if(betSpot.name().startsWith("EDGE") || betSpot.name().startsWith("CORNER")){

            String[] overlapingSymbols = betSpot.name().split("_");

            for(int i = 1; i < overlapingSymbols.length; ++i){

                if (Integer.valueOf(overlapingSymbols[i]).equals(number)){

                    return true;
                }
            }
        }
        
        // Columns go by remainder of three: top holds multiples of 3 other than 0, middle holds
        // remainder 2 and bottom remainder 1, so 0 is in no column.
        if(betSpot == BetSpot.SYMBOL_2_TO_1_TOP && number != 0 && number % 3 == 0){
        
            return true;
        }
        
        if(betSpot == BetSpot.SYMBOL_2_TO_1_MIDDLE && number % 3 == 2){
        
            return true;
        }
        
        if(betSpot == BetSpot.SYMBOL_2_TO_1_BOTTOM && number % 3 == 1){
        
            return true;
        }
        
        return false;
	}

	public static boolean isBetWinning(BetSpot spot, int number){
		
		if (spot.ordinal() >= BetSpot.SYMBOL_0.ordinal() && spot.ordinal() <= BetSpot.SYMBOL_36.ordinal()){

			// A straight-up bet wins when the number equals the spot's offset from SYMBOL_0, so
			// SYMBOL_17 wins on 17.
			if(number == spot.ordinal() - BetSpot.SYMBOL_0.ordinal()){
           
				return true;
			}
        }
		
        if(matchesBetPosition(spot, number)){
        	
			return true;
        }
        
        if(matchesOutsideBet(spot, number)){
        	
			return true;
        }
        
        return false;
	}
	
	public static boolean matchesOutsideBet(BetSpot spot, int number){
        
        
        // Zero loses every outside bet here, and spots without a case fall through to false.
        switch(spot){
        
                case SYMBOL_FROM_1_TO_18:
                    
                    if(number > 0 && number <= 18){

                            return true;
                        }
                    
                    return false;
                    
                case SYMBOL_FROM_19_TO_36:
                    
                    if(number > 18 && number <= 36){

                        return true;
                    }
                    
                    return false;
                    
                case SYMBOL_EVEN:
                    
                    if(number % 2 == 0 && number != 0){

                        return true;
                    }
                    
                    return false;
                    
                case SYMBOL_ODD:
                    
                    if(number % 2 != 0 && number != 0){

                        return true;
                    }
                    
                    return false;
                    
                case SYMBOL_RED:
                    
                    if(colorOf(number) == PocketColor.RED){

                        return true;
                    }
                    
                    return false;
                    
                case SYMBOL_BLACK:
                    
                    if(colorOf(number) == PocketColor.BLACK){

                        return true;
                    }
                    
                    return false;
                    
                case SYMBOL_1_ST_12:
                    
                    if(number > 0 && number <= 12){

                        return true;
                    }
                    
                    return false;
                    
                case SYMBOL_2_ND_12:
                    
                    if(number > 12 && number <= 24){

                        return true;
                    }
                    
                    return false;
                    
                case SYMBOL_3_RD_12:
                    
                    if(number > 24 && number <= 36){

                        return true;
                    }
                    
                    return false;
        
        }
        
        return false;
	}

	public static long getPayout(BetSpot betSpot) {
		
		// The factor from RouletteTable.EMPTY_LONGS for the spot's betType, scaled by the player's
		// bet unit.
		return RouletteTable.EMPTY_LONGS[betSpot.betType.ordinal()] * getBetUnit();
	}

	public static int getBetUnit(){
		
		// The unit comes from the local player's effective VIP level; INFINITE and LEGEND share
		// 1000, and any level not listed gets 1.
		AppTypes.VipLevel lv = GameController.getInstance().getClock().getLocalPlayer().getEffectiveState();
		
		switch (lv) {
		
		case ELITE:
			return 20;
		case GOLD:
			return 5;
		case LUXURY:
			return 100;
		case NOBLE:
			return 300;
		case CRYSTAL:
			return 10;
		case INFINITE:
		case LEGEND:
			return 1000;
		case PRESTIGE:
			return 30;
		}
		return 1;
	}
	
	public static int getLineMultiplier(int x){
		
		int out;
		
		// Returns 6 for 0 to 3, 7 for 4, 8 for 5 to 7, 10 for 8 and 9, 11 for 10 and 11, and 0 for
		// anything else, negatives included.
		switch (x) {
		case 0:
			out = 6;
			break;
		case 1:
			out = 6;
			break;
		case 2:
			out = 6;
			break;
		case 3:
			out = 6;
			break;			
		case 4:
			out = 7;
			break;			
		case 5:
			out = 8;
			break;			
		case 6:
			out = 8;
			break;			
		case 7:
			out = 8;
			break;
		case 8:
			out = 10;
			break;			
		case 9:
			out = 10;
			break;			
		case 10:
			out = 11;
			break;			
		case 11:
			out = 11;
			break;
		default:
			out = 0;
			break;
		}
		
		return out;
	}
	
}
