/*
 * Plain mutable bonus settings: cash, coins, points, ticks, a slot count and lists of bonus and
 * prize entries that share one shape.
 */
package app.game2;

import app.lobby.AppTypes;

import java.util.ArrayList;

public class GameBonusConfig {
	public static int maxSlots = 10;

	public ArrayList<Bonus> bonuses = new ArrayList<>();
	public long cash;
	public long coins;

	public int slots;
	public long ticks;
	public long points;

	public ArrayList<Prize> prizes = new ArrayList<>();

	/**
	 * Clamps the stored slots into 0..maxSlots on every read, so slots 15 reads as 10 and -3 reads
	 * as 0.
	 */
	public int getSlots() {
		return this.clampSlots(this.slots);
	}

	private int clampSlots(int slots) {
		return (Math.max(0, Math.min(GameBonusConfig.maxSlots, slots)));
	}

	static public class Prize {
		public short tier;
		public AppTypes.CriterionType rewardType = AppTypes.CriterionType.NONE;
		public short quantity;
		public short weight;
	}

	static public class Bonus {
		public short tier;
		public AppTypes.CriterionType rewardType = AppTypes.CriterionType.NONE;
		public short quantity;
		public short weight;
	}
}
