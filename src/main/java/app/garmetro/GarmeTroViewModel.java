/*
 * Turns loyalty data from the player-data manager into UI states for a spin-rate screen, all
 * published through one LiveData. The constructor registers with two managers taken from the
 * GameController, and onCleared unregisters both. The listener callbacks and refresh() each
 * replace the current state. A fixed spinInfos table drives the stats: its first six rows are
 * rising point thresholds and its last four are gem packages. updateStats picks rows from that
 * table to build a two-entry stats list, while refresh() sends two manager requests and posts the
 * table itself.
 */
package app.garmetro;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.baseGame.managers.SpinManager;

import app.lobby.AppTypes;
import app.text.AppUtils;
import app.ui.ChatUserState;
import app.profile.Profile;
import app.game2.GameBonusConfig;
import app.legendary.BelriTecInfo;
import app.main.GameController;

import java.util.ArrayList;

public final class GarmeTroViewModel extends ViewModel
		implements SpinManager.Observer, PlayerDataManager.PlayerDataListener {

	private final SpinManager spinManager;
	private final PlayerDataManager accountsManager;
	private final int spinIndexStart = 1;
	private final int spinIndexDefault = 5;
	/**
	 * Rows 0 to 5 have no gem and vipPoints rising from -1 to 1000000, and the first gem row
	 * follows right after them; both search helpers rely on that order. Rows 6 to 9 are only ever
	 * matched by gem type.
	 */
	private GarmeTroInfoData[] spinInfos = {
			new GarmeTroInfoData(-1, AppTypes.GemType.UNDEFINED, 5f, (short) 1),
			new GarmeTroInfoData(100, AppTypes.GemType.UNDEFINED, 2f, (short) 1),
			new GarmeTroInfoData(1000, AppTypes.GemType.UNDEFINED, 10f, (short) 1),
			new GarmeTroInfoData(10000, AppTypes.GemType.UNDEFINED, 25f, (short) 1),
			new GarmeTroInfoData(100000, AppTypes.GemType.UNDEFINED, 50f, (short) 1),
			new GarmeTroInfoData(1000000, AppTypes.GemType.UNDEFINED, 100f, (short) 1),

			new GarmeTroInfoData(0, AppTypes.GemType.SAPPHIRE, 200f, (short) 2),
			new GarmeTroInfoData(0, AppTypes.GemType.RUBY, 500f, (short) 2),
			new GarmeTroInfoData(0, AppTypes.GemType.EMERALD, 500f, (short) 3),
			new GarmeTroInfoData(0, AppTypes.GemType.DIAMOND, 1000f, (short) 3)
	};

	/**
	 * updateStats clears and refills this list in place, so every StatsLoaded posted holds this
	 * same list instance and shows its latest contents.
	 */
	private ArrayList<GarmeTroStatsData> statsList = new ArrayList<>();

	private final MutableLiveData<GarmeTroState> state = new MutableLiveData<>();

	/**
	 * The private constructor means only the nested classes can be states, so observers can tell
	 * states apart by type.
	 */
	public abstract static class GarmeTroState {
		public static final class StatsLoaded extends GarmeTroState {
			private final ArrayList<GarmeTroStatsData> stats;
			public StatsLoaded(final ArrayList<GarmeTroStatsData> garmeTroStatsDataArray) {
				super();
				stats = garmeTroStatsDataArray;
			}

			public ArrayList<GarmeTroStatsData> getStats() {
				return stats;
			}
		}
		public static final class SpinInfosLoaded extends GarmeTroState {
			private final GarmeTroInfoData[] spinInfos;
			public SpinInfosLoaded(final GarmeTroInfoData[] garmeTroInfoDataArray){
				super();
				spinInfos = garmeTroInfoDataArray;
			}

			public GarmeTroInfoData[] getSpinInfos() {
				return spinInfos;
			}
		}
		public static final class TodayPurchaseChanged extends GarmeTroState {
			private final AppTypes.GemType todayPurchasePackage;
			public TodayPurchaseChanged(final AppTypes.GemType pTodayPurchasePackage) {
				super();
				todayPurchasePackage = pTodayPurchasePackage;
			}

			public AppTypes.GemType getTodayPurchasePackage() {
				return todayPurchasePackage;
			}
		}
		public static final class Countdown extends GarmeTroState {
			private final long duration;
			public Countdown(final long pDuration) {
				super();
				duration = pDuration;
			}

			public long getDuration() {
				return duration;
			}
		}
		public static final class Idle extends GarmeTroState {
			/**
			 * Idle carries no data, so one shared instance serves every post.
			 */
			public static final Idle IDLE = new Idle();

			private Idle() {
				super();
			}
		}
		private GarmeTroState() {}
	}

	public GarmeTroViewModel(final GameController applicationController) {
		spinManager = applicationController.getSessionManager();
		accountsManager = applicationController.getClock();
		// onCleared removes both registrations so the managers stop calling a discarded ViewModel.
		spinManager.addObserver(this);
		accountsManager.addObserver(this);
	}

	@Override
	public void onVipInfoChanged(long vipPoints, short vipLevel, boolean displayCrown, long durationSeconds) {
		// Both VIP callbacks reduce to a Countdown carrying the duration; the points and level are
		// dropped.
		state.setValue(new GarmeTroState.Countdown(durationSeconds));
	}

	@Override
	public void onVipPointsChanged(long todayPurchaseAmount, long durationSeconds) {
		state.setValue(new GarmeTroState.Countdown(durationSeconds));
	}

	@Override
	protected void onCleared() {
		spinManager.removeObserver(this);
		accountsManager.removeObserver(this);
		super.onCleared();
	}

	@Override
	public void onPlayerSelected(long playerId) {
		// Only positive ids post Idle; zero or negative ids leave the state unchanged.
		if (playerId > 0) {
			state.setValue(GarmeTroState.Idle.IDLE);
		}
	}

	public LiveData<GarmeTroState> getState() {
		return state;
	}

	public void refresh() {
		accountsManager.sendChangeVipOptions();
		accountsManager.sendVipPointsHistoryRequest();
		// Posts the static table at once and does not wait for the two requests.
		state.setValue(new GarmeTroState.SpinInfosLoaded(spinInfos));
	}

	@Override
	public void onLoyaltyStatsChanged(final ChatUserState userData) {
		//noinspection ConstantConditions
		if (AppTypes.GemType.UNDEFINED != userData.getTodayPurchasePackage()) {
			state.setValue(new GarmeTroState.TodayPurchaseChanged(userData.getTodayPurchasePackage()));
		}

		updateStats(userData);
		// Passes the duration as the id, so Idle follows StatsLoaded only when the duration is
		// positive.
		onPlayerSelected(userData.getDurationSeconds());
	}

	// Fallback Spin represents the highest spin rate that a player may get
	private GarmeTroInfoData findFallbackSpinInfo() {
		int index = 0;
		GarmeTroInfoData fallbackSpinInfo = spinInfos[spinIndexDefault];

		// index is bumped before the check, so index - 2 is the row before the first gem row. The
		// gem rows start at position 6, so index reaches 7 and row 5 (1000000) is returned. The
		// row 5 default covers a table with no gem rows.
		for (GarmeTroInfoData garmeTroInfoData : spinInfos) {
			index++;
			if (AppTypes.GemType.UNDEFINED != garmeTroInfoData.getTodayPurchasePackage()) {
				fallbackSpinInfo = spinInfos[index - 2];
				break;
			}
		}

		return fallbackSpinInfo;
	}

	private int findSpinIndex(long expiresAt) {
		int index = 0;

		for (GarmeTroInfoData garmeTroInfoData : spinInfos) {
			index++;
			// Returns the position of the first row whose vipPoints exceed expiresAt, or 0 if none
			// does. For example, 500 passes -1 and 100 and stops at 1000, which returns 2.
			if (expiresAt < garmeTroInfoData.getVipPoints()) {
				return index - 1;
			}
		}
		return 0;
	}

	private void updateStats(final ChatUserState chatUserState) {
		statsList.clear();

		// currentProps is always row 1 (100), the entry threshold, not the player's own row.
		final GarmeTroInfoData currentProps = spinInfos[spinIndexStart];
		final GarmeTroInfoData fallbackProps = findFallbackSpinInfo();
		final GarmeTroStatsData myStats = new GarmeTroStatsData();
		final GarmeTroStatsData myStatsTextual = new GarmeTroStatsData();

		// A purchased package takes priority over points: the matching gem row fills myStats, and
		// diamond gets its own text key.
		if (AppTypes.GemType.UNDEFINED != chatUserState.getTodayPurchasePackage()) {
			for (GarmeTroInfoData garmeTroInfoData : spinInfos) {
				if (garmeTroInfoData.getTodayPurchasePackage() == chatUserState.getTodayPurchasePackage()) {
					myStats.setAll(garmeTroInfoData.getJackpotPercent(),
							garmeTroInfoData.getStartWheelValue(),
							garmeTroInfoData.getVipPoints());
					myStats.setComplete(true);

					if (AppTypes.GemType.DIAMOND == garmeTroInfoData.getTodayPurchasePackage()) {
						myStatsTextual.setText(AppUtils.localize("ps_table_info_4"));
					} else {
						myStatsTextual.setText(AppUtils.localize("ps_table_info_3"));
					}
				}
			}
		} else if (Integer.MIN_VALUE <= chatUserState.getExpiresAt()
				&& chatUserState.getExpiresAt() < currentProps.getVipPoints()) {
			// assign non-premium minimum
			final GarmeTroInfoData props = spinInfos[spinIndexStart];

			// Below the first threshold, myStats holds only a text, while myStatsTextual shows row
			// 1 and the gap; for example, 40 points gives 100 - 40 = 60 missing.
			myStats.setText(AppUtils.localize("ps_table_info_1"));
			myStatsTextual.setAll(props.getJackpotPercent(), props.getStartWheelValue(), props.getVipPoints());
			myStatsTextual.setMissingVipPoints(props.getVipPoints() - chatUserState.getExpiresAt());

		} else if (chatUserState.getExpiresAt() < fallbackProps.getVipPoints()
				&& currentProps.getVipPoints() <= chatUserState.getExpiresAt()) {
			// calculate the missing vip points
			int index = findSpinIndex(chatUserState.getExpiresAt());

			// For values from 100 up to below 1000000, findSpinIndex returns at least 2, so index
			// - 1 stays in range. For example, 500 gives index 2, current row 1 (100) and next row
			// 2 (1000), with 1000 - 500 = 500 missing.
			final GarmeTroInfoData thisSpinInfoData = spinInfos[index - 1];
			final GarmeTroInfoData nextSpinInfoData = spinInfos[index];

			myStats.setAll(thisSpinInfoData.getJackpotPercent(),
					thisSpinInfoData.getStartWheelValue(),
					thisSpinInfoData.getVipPoints());
			myStats.setComplete(true);

			myStatsTextual.setAll(nextSpinInfoData.getJackpotPercent(),
					nextSpinInfoData.getStartWheelValue(),
					nextSpinInfoData.getVipPoints());
			myStatsTextual.setMissingVipPoints(nextSpinInfoData.getVipPoints() - chatUserState.getExpiresAt());
		} else {
			// assign maximum for premium level
			final GarmeTroInfoData props = spinInfos[spinIndexDefault];
			// Reached at 1000000 points or more, and for any value the earlier range checks
			// reject.
			myStats.setAll(props.getJackpotPercent(), props.getStartWheelValue(), props.getVipPoints());
			myStats.setComplete(true);
			myStatsTextual.setText(AppUtils.localize("ps_table_info_2"));
		}

		// The list always ends up with exactly two entries: the player's own stats first, then the
		// textual entry.
		statsList.add(myStats);
		statsList.add(myStatsTextual);

		state.setValue(new GarmeTroState.StatsLoaded(statsList));
	}

}
