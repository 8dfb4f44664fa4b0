/*
 * Shows a mission tab inside a parent RewardsFragment. It returns a shell view at once, inflates
 * the content asynchronously, gathers the controls into a CrazyMissionViews holder and then asks
 * RewardsAlvaLiaViewModel to load data. The view model answers on two LiveData streams: uiState
 * carries loaded missions, countdown text and idle ticks, and missionData carries an Outcome
 * wrapping a GameBonusConfig. Both streams end in bindMission, which restyles the header only when
 * the slot count changes and then fills the game icon and name, the reward amounts and two
 * RecyclerView tables. The binders share the nullable views holder and missionState, and view work
 * is skipped while views is null.
 */
package alvalia

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game2.GameBonusConfig
import app.lobby.AppTypes
import app.main.GameController
import app.mail2.RewardsFragment
import app.network.Outcome
import app.resources2.ColorIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.stats.TabContentFragment
import app.text.AppUtils
import app.text.ColorPalette
import app.text.Log2
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.CrazyMissionPointsControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import alvalia.RewardsAlvaLiaViewModel.UiState

class AlvaLiaFragment : TabContentFragment() {

    /**
     * Set in onCreate. It must exist before onInflated or activate run, since both call loadData
     * on it.
     */
    private lateinit var alvaLiaViewModel: RewardsAlvaLiaViewModel
    private lateinit var parentFragment: RewardsFragment
    /**
     * Null until the async inflate completes and again after onDestroy, so each binder checks it
     * before touching a control.
     */
    private var views: CrazyMissionViews? = null
    /**
     * Slot count last applied to the header styling. It starts at 0 and is set to -1 on every
     * inflate, so the next bind always restyles fresh views.
     */
    private var missionState = 0

    /**
     * A MissionLoaded event is posted to the root view's queue, so it binds on a later main-thread
     * turn and is dropped when there is no view. Countdown and Idle are handled inline.
     */
    private fun onMissionEvent(t: UiState) {
        when (t) {
            is UiState.MissionLoaded ->
                view?.post { t.apply { applyMissionAndRefresh(t) } }

            is UiState.Countdown ->
                setTimerText(t.time)

            is UiState.Idle ->
                views?.pointsControl?.startPointsAnimation(missionState)
        }
    }

    /**
     * The receiver and the parameter are the same event. Its index is used as the slot count, and
     * the parent is notified only after binding.
     */
    private fun UiState.MissionLoaded.applyMissionAndRefresh(t: UiState.MissionLoaded) {
        bindMission(t.crazyMission, t.index)
        parentFragment.onTabLoaded()
    }

    /**
     * A Value holding a config starts the timer from its cash field and then binds with its slots.
     * A Value holding null does nothing, and any other outcome only logs a warning.
     */
    private fun onMissionDataResult(result: Outcome<GameBonusConfig?>){
        when (result) {
            is Outcome.Value -> result.value?.let {
                alvaLiaViewModel.startTimer(it.cash)
                bindMission(it, it.slots)
            }

            else -> Log2.warn("TabAlvaLiaFragment: request missionData result failed")
        }
    }

    /**
     * Only the shell view is built synchronously, so views stays null until onInflated fires.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(layoutInflater, container, savedInstanceState)
        val view = layoutInflater.inflate(LayoutIds.alvaLiaLayout, container, false)

        with(view.findViewById<ScrollView>(ResourceIds.crazy_mission_scroll_view)) {
            setBackground(AssetManager.getInstance().getTiledDrawable("images/pattern_crazy_mission.png"))
        }

        inflateLayoutAsync(view, LayoutIds.alvaLiaContentLayout, object: InflateLayoutListener {
            override fun onInflated(stub: View) {
                // The holder constructor is positional, so these lookups must stay in the same
                // order as the CrazyMissionViews parameters.
                val crazyMissionViews = CrazyMissionViews(
                    stub.findViewById(ResourceIds.crazy_mission_header_text),
                    stub.findViewById(ResourceIds.crazy_mission_info_text),
                    stub.findViewById(ResourceIds.crazy_mission_text_time_info),
                    stub.findViewById(ResourceIds.crazy_mission_text_timer),
                    stub.findViewById(ResourceIds.crazy_mission_control),
                    stub.findViewById(ResourceIds.crazy_mission_reward_text),
                    stub.findViewById(ResourceIds.crazy_mission_reward_spades_amount_text),
                    stub.findViewById(ResourceIds.crazy_mission_virtual_dollars_value_text),
                    stub.findViewById(ResourceIds.game_icon),
                    stub.findViewById(ResourceIds.game_name_text),
                    stub.findViewById(ResourceIds.crazyMission_info_link),
                    stub.findViewById(ResourceIds.crazy_missions_criterion_table),
                    stub.findViewById(ResourceIds.crazy_missions_hit_criterion_table),
                    stub.findViewById(ResourceIds.points_from_gifts_amount),
                    stub.findViewById(ResourceIds.points_from_rank_draw_amount)
                )

                crazyMissionViews.infoLink.setText(AppUtils.localize("cm_info_link"))

                // From here on activate() reloads data. Before this point the load happens only
                // once, on the next line.
                isReady = true
                alvaLiaViewModel.loadData()
                views = crazyMissionViews
                // New views hold no mission styling yet, so the next mission styles them whatever
                // its slot count.
                missionState = -1
            }
        })

        return view
    }

    override fun onDestroy() {
        // Both tables drop their adapters, releasing the item lists and the tooltip callback that
        // refers to the parent, before the holder itself is released.
        views?.criterionTable?.setAdapter(null)
        views?.hitCriterionTable?.adapter = null
        views = null

        super.onDestroy()
    }

    /**
     * Each time the tab is activated after the content exists, the data is fetched again.
     * Activations before that point rely on the load started in onInflated.
     */
    override fun activate() {
        super.activate()
        if (isReady) {
            alvaLiaViewModel.loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observers use the fragment itself as lifecycle owner, not the view lifecycle, so
        // events keep arriving while no views exist. That is why every handler guards views.
        alvaLiaViewModel = ViewModelProvider(this, AlvaLiaViewModelFactory())[RewardsAlvaLiaViewModel::class.java]
            .apply {
                uiState.observe(this@AlvaLiaFragment, ::onMissionEvent)
                missionData.observe(this@AlvaLiaFragment, ::onMissionDataResult)
            }
        // The cast throws if the fragment is hosted by anything other than a RewardsFragment.
        parentFragment = getParentFragment() as RewardsFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each call builds a new adapter over the given list, and row tooltips are shown through the
     * parent fragment. The two point totals come from the first prize of each criterion type.
     */
    private fun bindCriterionList(list: ArrayList<GameBonusConfig.Prize>) {
        if (views == null) return

        var recyclerView: RecyclerView = views!!.criterionTable
        var context: Context = recyclerView.context
        val adapter =
            CriterionListAdapter(context, list) { anchor: View, text: String ->
                parentFragment.showTooltip(anchor, text)
            }
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setAdapter(adapter)

        // If no prize has this type, the text keeps whatever an earlier mission wrote there.
        var points = list.firstOrNull {it.rewardType == AppTypes.CriterionType.FROM_GIFTS}
        if (points != null) {
            views!!.pointsFromGiftsText.text = Formatter.formatDashIfZeroShort(points.weight)
        }
        points = list.firstOrNull {it.rewardType == AppTypes.CriterionType.FROM_RANK_DRAW}
        if (points != null) {
            views!!.pointsFromBellaLixText.text = Formatter.formatDashIfZeroShort(points.weight)
        }
    }

    /**
     * Same pattern as bindCriterionList, but without a tooltip callback or point totals.
     */
    private fun bindHitCriterionList(list: ArrayList<GameBonusConfig.Bonus>) {
        if (views == null) return

        var recyclerView: RecyclerView = views!!.hitCriterionTable
        val adapter = HitCriterionListAdapter(list)
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setAdapter(adapter)
    }

    /**
     * Returns early when the slot count is unchanged, so header, info and reward styling are only
     * rewritten on a transition. If views is null at that moment, missionState is still stored and
     * the styling is skipped until the count changes or new views arrive (onInflated resets it).
     */
    private fun updateMissionState(missionState: Int) {
        if (this.missionState == missionState) return

        this.missionState = missionState

        if (views == null) return

        // All slots filled means the mission is completed
        if (missionState == GameBonusConfig.maxSlots) {
            val bgColorId = ColorIds.colorCompleted
            views!!.headerText.text = AppUtils.localize("mission_completed")
            views!!.headerText.setTextColor(ColorPalette.getColor2(bgColorId))
            views!!.infoText.text = AppUtils.localize("club_synerel_congratulations")
            // infoText uses all caps only in the completed state, while rewardText uses all caps
            // in both states.
            views!!.infoText.setAllCaps(true)
            views!!.timerInfoText.text =  AppUtils.localize("time_to_mission_reward")
            views!!.rewardText.text = AppUtils.localize("crazy_missions_current_reward")
            views!!.rewardText.setAllCaps(true)
            views!!.rewardSpadesText.setTextColor(ColorPalette.getColor2(bgColorId))
            views!!.rewardVirtualDollarsText.setTextColor(ColorPalette.getColor2(bgColorId))

        } else {
            views!!.headerText.text = AppUtils.localize("mission_incomplete")
            views!!.headerText.setTextColor(ColorPalette.getColor2(ColorIds.colorIncomplete))
            views!!.infoText.text = AppUtils.localize("mission_incompleted_info")
            views!!.infoText.setAllCaps(false)
            views!!.timerInfoText.text =  AppUtils.localize("time_to_finish_missions")
            views!!.rewardText.text = AppUtils.localize("crazy_missions_potencial_reward")
            views!!.rewardText.setAllCaps(true)

            val bgColorId = ColorIds.colorRewardAmount
            views!!.rewardSpadesText.setTextColor(ColorPalette.getColor2(bgColorId))
            views!!.rewardVirtualDollarsText.setTextColor(ColorPalette.getColor2(bgColorId))
        }
    }

    /**
     * Countdown strings arriving before inflation, or after destruction, are simply discarded.
     */
    private fun setTimerText(str: String?) {
        if (views == null) return
        views!!.timerText.text = str
    }

    /**
     * Updates missionState before the views null check. A slot count recorded before the async
     * inflate completes is dropped when the views arrive, so the next mission styles them.
     */
    private fun bindMission(mission: GameBonusConfig, missionSlots: Int) {
        updateMissionState(missionSlots)
        if (views == null) return

        // missionState now equals missionSlots, because updateMissionState stores it even when the
        // styling is skipped.
        views!!.pointsControl.setCrazyMissionControlView(missionState)

        // When isInactive is false, the points animation is left to a later Idle event.
        if(isInactive)
           views!!.pointsControl.startPointsAnimation(missionState);

        // The game shown is resolved from the mission's ticks field, and both the logo and the
        // display name derive from that id.
        var gameId = AppTypes.GameId.fromId(mission.ticks)
        var logoDrawable: Drawable? = AssetManager.getInstance().getGameLogoDrawable(gameId)
        views!!.gameIcon.setImage(logoDrawable)
        views!!.gameNameText.text = AppUtils.getGameDisplayName(gameId)

        views!!.rewardSpadesText.text = Formatter.formatSpadesValue(mission.points.toInt())
        views!!.rewardVirtualDollarsText.text = Formatter.formatDollars(mission.coins)

        bindCriterionList(mission.prizes)
        bindHitCriterionList(mission.bonuses)

        // The adapters were just replaced above, and these calls refresh whatever adapter each
        // table now holds.
        views!!.criterionTable.getAdapter()?.notifyDataSetChanged()
        views!!.hitCriterionTable.getAdapter()?.notifyDataSetChanged()
    }

    companion object

    /**
     * Ignores modelClass and always builds RewardsAlvaLiaViewModel, so it is only valid for
     * that class.
     */
    class AlvaLiaViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The session manager is read from the GameController singleton at the moment the view
            // model is created.
            return RewardsAlvaLiaViewModel(
                GameController.getInstance().sessionManager) as T
        }
    }

    /**
     * Plain holder for the 15 controls found in the content layout. A new instance is built on
     * each inflate and replaces the previous one in views.
     */
    class CrazyMissionViews(
        val headerText: TextControl,
        val infoText: TextControl,
        val timerInfoText: TextControl,
        val timerText: TextControl,
        val pointsControl: CrazyMissionPointsControl,

        val rewardText : TextControl,
        val rewardSpadesText: TextControl,
        val rewardVirtualDollarsText: TextControl,
        val gameIcon : ImageControl,
        val gameNameText: TextControl,
        val infoLink: RichTextControl,

        val criterionTable: RecyclerView,
        val hitCriterionTable: RecyclerView,

        val pointsFromGiftsText: TextControl,
        val pointsFromBellaLixText: TextControl)
    {
    }

}
