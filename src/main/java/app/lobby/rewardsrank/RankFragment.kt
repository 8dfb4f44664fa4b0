/*
 * Shows the player's rank tab and keeps it in step with a RewardsRankViewModel. onCreate creates
 * the view model, subscribes to its rank events and load state, binds the parent RewardsFragment
 * and registers a launcher for an external activity. onCreateView inflates the outer layout, then
 * inflates the rank container asynchronously; when that finishes, the views are collected into
 * RankViews and ranks are reloaded. Each event type feeds one show method, and every show method
 * does nothing while rankViews is null. A successful activity result copies three flags into the
 * session's SpinManager, and every result reloads the ranks.
 */
package app.lobby.rewardsrank

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModel

import com.garvirio.gamecommon.baseGame.controls.GradientTextControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.rewards.LootBoxImageControl
import com.garvirio.gamecommon.baseGame.managers.SpinManager
import com.garvirio.gamecommon.baseGame.managers.AssetManager

import app.text.AppUtils
import app.ui.NorleLor
import app.ui.Formatter
import app.lobby.AppTypes
import app.main.GameController
import app.mail2.RewardsFragment
import app.lobby.rewardsrank.RewardsRankViewModel.RewardsRankEvent
import app.network.Outcome
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.stats.TabContentFragment
import tournament2.PurchasePacket

class RankFragment : TabContentFragment(), ChestAdapter.OnChestListener {
    companion object

    /**
     * Parent fragment, assigned at the end of onCreate; the observers use it, and LiveData
     * delivers nothing before the lifecycle is started, so the assignment comes in time.
     */
    private lateinit var me: RewardsFragment
    private lateinit var rankViewModel: RewardsRankViewModel
    /**
     * Null until async inflation completes and again after onDestroy, so every show method guards
     * it with ?.let.
     */
    private var rankViews: RankViews? = null
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private var rankLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Receives the reward update flags returned by the launched activity.
     */
    private val spinManager: SpinManager = GameController.getInstance().sessionManager

    /**
     * The constructor order must match the findViewById order in onInflated, because the arguments
     * are positional.
     */
    class RankViews(val currentRankRing: ImageControl, val currentRankIcon: GradientTextControl, val currentLevelValue: TextControl, val nextRankRing: ImageControl, val nextRankIcon: GradientTextControl, val nextLevelValue: TextControl, val chestsColorInNearestDrawImage: LootBoxImageControl, val levelProgressBar: ProgressBar, val levelProgressValue: TextControl, val levelsToNextRankInfo: TextControl, val pointsBoughtInThisLevel: TextControl, val rankPackageIcon: ImageControl, val rankPackageName: TextControl, val vipTableHeaderPackageName: TextControl, val chestTableList: RecyclerView, val recyclerViewChests: RecyclerView, val rankInfoLink: RichTextControl)
    /**
     * True only when exactly one level remains: 1 gives true, while 0 or 2 give false.
     */
    private fun isFirstLevel(levelsLeft: Int): Boolean {
        return levelsLeft == 1
    }
    private fun showRankPackage(gemType: AppTypes.GemType) {
        rankViews?.let {
            // An UNDEFINED gem type hides the icon and shows a dash; return@let leaves only the
            // lambda.
            if (AppTypes.GemType.UNDEFINED == gemType) {
                it.rankPackageIcon.setVisibility(View.GONE)
                it.rankPackageName.setText("-")
                return@let
            }
            it.rankPackageIcon.setImage(NorleLor.instance.getPackageImagePath(gemType))
            it.rankPackageName.text = gemType.getName()
            // The text color comes from the same package icon resource lookup, resolved against
            // fragmentContext.
            it.rankPackageName.setTextColor(AppUtils.getColor(fragmentContext, NorleLor.instance.getPackageIconRes(gemType)))
        }
    }


    private fun showChests(boxCounts: Array<Int>) {
        rankViews?.let {
            // A new adapter is made for each event, with this fragment as listener so chest taps
            // reach onChestSelected.
            it.recyclerViewChests.adapter = ChestAdapter(this, boxCounts)
            it.recyclerViewChests.isNestedScrollingEnabled = false
        }
    }


    /**
     * The table gets a fresh layout manager and adapter each time, replacing any earlier data.
     */
    private fun showRankTable(tableData: Array<RankInfoTableData>) {
        rankViews?.let {
            it.chestTableList.layoutManager = LinearLayoutManager(it.chestTableList.context)
            it.chestTableList.adapter = RankTableAdapter(it.chestTableList.context, tableData)
            it.chestTableList.isNestedScrollingEnabled = false
        }
    }

    /**
     * The caller passes the event's openedBoxId as rank, openedBoxCount as level, nextBoxId as
     * progress and nextBoxCount as levelsToNextRank.
     */
    private fun showLevelProgress(rank: Short, level: Long, progress: Short, levelsToNextRank: Long) {
        rankViews?.let {
            it.levelsToNextRankInfo.text = AppUtils.localizeFormat("level_to_next_rank", Formatter.formatInteger(levelsToNextRank))
            it.currentRankIcon.text = rank.toString()
            it.currentLevelValue.text = Formatter.formatInteger(level)
            // With one level left, the next step is level 1 of the following rank; otherwise it is
            // the next level of the same rank. For example, rank 3 at level 7 with 1 level left
            // shows rank 4, level 1, and with 5 levels left it shows rank 3, level 8.
            if (isFirstLevel(levelsToNextRank.toInt())) {
                // Short plus Int yields Int, so the rank does not wrap at the Short limit.
                it.nextRankIcon.text = (rank + 1).toString()
                it.nextLevelValue.text = "1"
            } else {
                it.nextRankIcon.text = rank.toString()
                it.nextLevelValue.text = Formatter.formatInteger(level + 1)
            }
            it.pointsBoughtInThisLevel.text = AppUtils.localizeFormat("rank_packet_level", Formatter.formatDashIfZero(level))
            // The bar receives the raw hundredths value.
            it.levelProgressBar.progress = progress.toInt()
            // progress is given in hundredths of a percent
            val formatQ = String.format("%d", progress / 100.toShort())
            // The remainder becomes the two fractional digits after padding. For example, 1234
            // gives "12.34%" and 705 gives "7" and "5", padded to "7.05%".
            val formatQ2 = String.format("%d", progress % 100.toShort())
            val leftPad = formatQ2.padStart(2, '0')
            it.levelProgressValue.text = "$formatQ.$leftPad%"
        }
    }


    /**
     * isEnabled picks the old ring image for both rings, count selects the loot box image, and
     * buyLevel selects the gem package.
     */
    private fun showRankInfo(rankInfo: PurchasePacket) {
        rankViews?.let {
            if (rankInfo.isEnabled) {
                it.currentRankRing.setImage("images/rank_ring_old.png")
                it.nextRankRing.setImage("images/rank_ring_old.png")
            } else {
                it.currentRankRing.setImage("images/rank_ring.png")
                it.nextRankRing.setImage("images/rank_ring.png")
            }
            val imageControl = it.chestsColorInNearestDrawImage
            val lootboxType = AppTypes.LootboxType.fromValue(rankInfo.count)
            imageControl.setRankImage(lootboxType, LootBoxImageControl.IconSize.LARGE)
            showRankPackage(rankInfo.buyLevel)
        }
    }

    /**
     * The outer layout and its pattern background are set up at once; the rank container arrives
     * later through the async listener.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(layoutInflater, viewGroup, bundle)
        val mainView = layoutInflater.inflate(LayoutIds.rankFragment, viewGroup, false)
        mainView.findViewById<View>(ResourceIds.rewardsPatternView)
            .setBackground(AssetManager.getInstance().getDrawableByName("images/rewards_pattern.png"))
        inflateLayoutAsync(mainView, LayoutIds.rankContainer, object : TabContentFragment.InflateLayoutListener {
            override fun onInflated(view: View) {
                val views = RankViews(
                    view.findViewById(ResourceIds.currentRankRing),
                    view.findViewById(ResourceIds.currentRankIcon),
                    view.findViewById(ResourceIds.currentLevelValue),
                    view.findViewById(ResourceIds.nextRankRing),
                    view.findViewById(ResourceIds.nextRankIcon),
                    view.findViewById(ResourceIds.nextLevelValue),
                    view.findViewById(ResourceIds.chestsColorInNearestDrawImage),
                    view.findViewById(ResourceIds.levelProgressBar),
                    view.findViewById(ResourceIds.levelProgressValue),
                    view.findViewById(ResourceIds.levelsToNextRankInfo),
                    view.findViewById(ResourceIds.pointsBoughtInThisLevel),
                    view.findViewById(ResourceIds.rank_package_icon),
                    view.findViewById(ResourceIds.rank_package_name),
                    view.findViewById(ResourceIds.packageName),
                    view.findViewById(ResourceIds.chestTableRvList),
                    view.findViewById(ResourceIds.chests),
                    view.findViewById(ResourceIds.rankInfoLink)
                )
                // Ranks are reloaded only once the views exist, so their events have targets to
                // fill.
                views.rankInfoLink.text = AppUtils.localize("rank_info")
                rankViewModel.reloadRanks()
                rankViews = views
            }
        })
        return mainView
    }

    /**
     * Detaching the adapters releases the RecyclerViews' references to them before the holder is
     * dropped.
     */
    override fun onDestroy() {
        rankViews?.also {
            it.chestTableList.adapter = null
            it.recyclerViewChests.adapter = null
            rankViews = null
        }
        rankLauncher?.unregister()
        super.onDestroy()
    }

    /**
     * Adapter positions start at 0 and loot box values at 1, so position 0 requests fromValue(1).
     */
    override fun onChestSelected(position: Int) {
        rankViewModel.requestConnectBoxGame(AppTypes.LootboxType.fromValue(position + 1))
    }

    /**
     * Ignores modelClass and always builds RewardsRankViewModel, cast unchecked to T.
     */
    class RankViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T
            = RewardsRankViewModel(GameController.getInstance()) as T
    }
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Scoped to this fragment, so the view model outlives configuration changes of this
        // fragment only.
        rankViewModel = ViewModelProvider(this, RankViewModelFactory()).get(RewardsRankViewModel::class.java)
        rankViewModel.rankEventsLiveData.observe(this) { rankEvent ->
            when (rankEvent) {
                is RewardsRankEvent.RankInfoEvent -> showRankInfo(rankEvent.rankInfo)
                is RewardsRankEvent.BoxStatusEvent -> showLevelProgress(rankEvent.openedBoxId, rankEvent.openedBoxCount, rankEvent.nextBoxId, rankEvent.nextBoxCount.toLong())
                is RewardsRankEvent.RankTableEvent -> showRankTable(rankEvent.rankInfoTableDataArray)
                is RewardsRankEvent.BoxOpenCountEvent -> {
                    // The chest counts event is the one that tells the parent the tab has loaded.
                    showChests(rankEvent.boxToOpenCountList)
                    me.onTabLoaded()
                }
                is RewardsRankEvent.LoadingSpinnerEvent -> me.applyBottomInsets()
            }
        }

        // Value opens the external activity, Error only adjusts the top insets, and Nothing asks
        // the view model for the loading spinner.
        rankViewModel.loadStateLiveData.observe(this) { state ->
            when (state) {
                is Outcome.Value -> {
                    // The activity is named by class name against this fragment's context; its
                    // result comes back in the callback registered below.
                    rankLauncher?.launch(Intent().setClassName(requireContext(), "com.garvirio.gamecommon.baseGame.activity.bellaLix.BellaLixActivity"))
                    me.applyTopInsets()
                }
                is Outcome.Error -> me.applyTopInsets()
                is Outcome.Nothing -> rankViewModel.showLoadingSpinner()
            }
        }
        // This throws if there is no parent fragment or it is not a RewardsFragment.
        me = parentFragment as RewardsFragment
        // registerForActivityResult has to be called before the fragment is started, which is why
        // this happens in onCreate.
        rankLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Flags are applied only on RESULT_OK with data, and a missing extra counts as false.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.also { data ->
                    spinManager.setFlags(
                        data.getBooleanExtra("update_crazy_missions_reward_data", false),
                        data.getBooleanExtra("update_supercup_reward_data", false),
                        data.getBooleanExtra("update_legendary_spin_reward_data", false)
                    )
                }
            }
            // Runs whatever the result code, so the tab is refreshed even after a cancelled
            // activity.
            rankViewModel.reloadRanks()
        }
    }



}
