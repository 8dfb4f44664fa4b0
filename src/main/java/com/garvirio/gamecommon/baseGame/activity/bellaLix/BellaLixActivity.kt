/*
 * Runs the box draw screen. The activity builds a BellaLixViewModel through its own factory,
 * forwards taps and back presses to it as events, and turns the view model's UI events, connect
 * and disconnect results and draw states into calls on BellaLixViews. BellaLixViews owns every
 * view of the layout and the two overlays it adds to the root: the flying box and the explosion
 * image. Once the upper half has its measured height, it builds a grid of 3 rows by 7 columns of
 * boxes, and it chains the move, explosion, particle and person cross-fade animations through
 * callbacks. The screen ends through finishWithResult, which returns three reward-update flags to
 * the caller, while a Value outcome on the connect result resets the views and sends Start again.
 */
package com.garvirio.gamecommon.baseGame.activity.bellaLix

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import animation.DelayedAnimations
import app.AppNavigator
import app.main.R
import com.garvirio.gamecommon.baseGame.managers.SpinManager
import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity
import com.garvirio.gamecommon.baseGame.controls.AnimatedOverlayView
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.rewards.DrawRewardCounterControl
import com.garvirio.gamecommon.baseGame.controls.rewards.LootBoxCounterControl
import com.garvirio.gamecommon.baseGame.controls.rewards.LootBoxImageControl
import com.garvirio.gamecommon.baseGame.controls.rewards.RewardsParticleView
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import app.dialog.DefaultDialog
import app.dialog.DialogManager
import app.text2.setInvisible
import app.text2.setVisible
import kotlinx.coroutines.flow.collectLatest
import app.main.GameController
import tournament2.TournamentItem as LootBox
import lootbox.anim.LootBoxView
import app.lobby.AppTypes.Gender
import app.lobby.AppTypes.LootboxType
import app.bellalix.BellaLixViewModel.DrawState as DrawStateHolder
import app.bellalix.BellaLixEvent
import app.bellalix.BellaLixViewModel
import app.network.Result
import app.network.Outcome as RewardsNavEvent
import app.sound.SoundSetRegistry
import utils.Interpolators
import app.text.AppUtils

class BellaLixActivity : BaseGameActivity(), View.OnClickListener {

    /**
     * Sound set taken once from the registry when the activity is constructed. This class calls
     * onBonusEnd on it when the boxes slide in, onNavigateBack on NavigateBack, and stopAllSounds
     * before finishing.
     */
    internal val eventBus = SoundSetRegistry.getInstance().currentSoundSet
    /**
     * Null until initViews runs. Every use goes through ?. or the early return in onClick, so
     * calls made before then change no views.
     */
    internal var views: BellaLixViews? = null
    /**
     * Set in initViews. subscribeObservables, onBackPressed, onClick and showBoxResult read it, so
     * none of them may run earlier or they throw UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: BellaLixViewModel

    /**
     * Builds the screen in a fixed order: views first so the handlers have something to update,
     * then the view model, then the subscriptions. Only after that is Start sent, so the view
     * model's first answers reach handlers that are already registered.
     */
    override fun initViews() {
        setContentView(R.layout.container_rank_draw)
        views = BellaLixViews(
            rootLayout = findViewById(R.id.rootLayout),
            upperHalf = findViewById(R.id.view_upper_half),
            lootBoxSelected = findViewById(R.id.lootbox_selected),
            rewardsParticleView = findViewById(R.id.rewardsParticleView),
            imageControlEmptySpot = findViewById(R.id.imageControl_emptySpot),
            imageControlEmptySpotShadow = findViewById(R.id.imageControl_emptySpotShadow),
            imageControlPerson = findViewById(R.id.imageControl_person),
            imageControlPersonSecond = findViewById(R.id.imageControl_person_second),
            textControlChoose = findViewById(R.id.textControl_choose),
            textControlChooseCount = findViewById(R.id.textControl_chooseCount),
            lootBoxContainerColumn1 = findViewById(R.id.container_col1),
            lootBoxContainerColumn2 = findViewById(R.id.container_col2),
            lootBoxContainerColumn3 = findViewById(R.id.container_col3),
            lootBoxContainerColumn4 = findViewById(R.id.container_col4),
            lootBoxContainerColumn5 = findViewById(R.id.container_col5),
            lootBoxContainerColumn6 = findViewById(R.id.container_col6),
            lootBoxContainerColumn7 = findViewById(R.id.container_col7),
            imageControlRewardsTab = findViewById(R.id.imageControl_rewardsTab),
            rewardCash = findViewById(R.id.drawReward_cash),
            rewardSpades = findViewById(R.id.drawReward_spades),
            rewardLeagueMultiplier = findViewById(R.id.drawReward_supercup),
            rewardLsLoots = findViewById(R.id.drawReward_lsloots),
            rewardCrazyMission = findViewById(R.id.drawReward_crazymission),
            rewardGarmeTro = findViewById(R.id.drawReward_ps),
            rewardBellaLix = findViewById(R.id.drawReward_bellalix),
            rewardSpecial = findViewById(R.id.drawReward_shop),
            containerCongratulations = findViewById(R.id.container_congratulations),
            textControlCongratulations = findViewById(R.id.textControl_congratulations),
            textControlCongratulationsInfo = findViewById(R.id.textControl_congratulations_info),
            lootBoxCounterStone = findViewById(R.id.counter_stone),
            lootBoxCounterSapphire = findViewById(R.id.counter_sapphire),
            lootBoxCounterRuby = findViewById(R.id.counter_ruby),
            lootBoxCounterEmerald = findViewById(R.id.counter_emerald),
            lootBoxCounterDiamond = findViewById(R.id.counter_diamond),
            buttonClose = findViewById(R.id.buttonControl_close)
        ).apply {
            // The congratulations title is localized once here; showCongratulations only changes
            // the info line under it.
            getTextCongratulations().text = AppUtils.localize("end_of_the_draw")
            // The activity is the single click listener for the close button and the five
            // counters. onClick tells them apart by comparing the clicked view with the getters,
            // and release removes these listeners again.
            getButtonClose().setOnClickListener(this@BellaLixActivity)
            getLootBoxCounterStone().setOnClickListener(this@BellaLixActivity)
            getLootBoxCounterSapphire().setOnClickListener(this@BellaLixActivity)
            getLootBoxCounterRuby().setOnClickListener(this@BellaLixActivity)
            getLootBoxCounterEmerald().setOnClickListener(this@BellaLixActivity)
            getLootBoxCounterDiamond().setOnClickListener(this@BellaLixActivity)
        }
        screenHelper = AnimatedOverlayView(this)
        // create ignores modelClass and always returns a BellaLixViewModel through an unchecked
        // cast, so this factory only serves the get call below. ViewModelProvider calls it only
        // when this activity's store holds no such view model yet, so a recreated activity gets
        // the existing instance.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The game controller's session manager serves as the repository, and the base
                // class's appState serves as the error handler.
                val rewardsManager = GameController.getInstance().sessionManager
                return BellaLixViewModel(
                    bellaLixRepository = rewardsManager,
                    iErrorHandler = appState
                ) as T
            }
        }

        viewModel = ViewModelProvider(this, factory).get(BellaLixViewModel::class.java)
        subscribeObservables()

        // Start is sent again by handleAdState after resetForNewDraw, so the same event also
        // begins every later draw.
        viewModel.onEvent(BellaLixEvent.Start)
    }

    /**
     * Wires the three LiveData streams to their handlers with this activity as lifecycle owner. It
     * also collects drawState in lifecycleScope, which is cancelled when the activity is
     * destroyed; collectLatest cancels an unfinished handleDrawState call when a newer state
     * arrives.
     */
    protected fun subscribeObservables() {
        viewModel.getUiEvents().observe(this) { uiEvent ->
            handleViewState(uiEvent)
        }

        viewModel.getConnectResultLiveData().observe(this) {
            handleAdState(it)
        }

        viewModel.getDisconnectResultLiveData().observe(this) {
            handleNetworkState(it)
        }

        lifecycleScope.launchWhenCreated {
            viewModel.drawState.collectLatest { state -> handleDrawState(state) }
        }
    }

    private fun handleState(state: DrawStateHolder) {
    }

    /**
     * Shows the person image for the given step, either cross-faded or at once.
     *
     * @param selectedIndex The step whose person image is shown.
     * @param showCongrats  Whether the change of the person image is animated.
     */
    internal fun showBoxResult(
        selectedIndex: Int,
        showCongrats: Boolean = true,
        doOnRevealEnd: (() -> Unit)? = null,
        doOnAllAnimationsEnd: (() -> Unit)? = null
    ) {
        // With showCongrats, the image goes into the incoming person view and both callbacks are
        // handed to the cross-fade. Without it, the image is set at once and both callbacks run
        // synchronously, doOnAllAnimationsEnd before doOnRevealEnd. The view model's rank level
        // info is passed as the gender that selects the image set.
        if (showCongrats) {
            views?.showPersonAndReveal(
                selectedIndex,
                viewModel.getRankLevelInfo(),
                doOnRevealEnd,
                doOnAllAnimationsEnd
            )
        } else {
            views?.showPerson(selectedIndex, viewModel.getRankLevelInfo())
            doOnAllAnimationsEnd?.invoke()
            doOnRevealEnd?.invoke()
        }
    }

    /**
     * Maps each UI event from the view model to view changes, dialogs or finishing. When views is
     * null, the view changes are skipped while dialogs and finishing still happen.
     */
    private fun handleViewState(event: BellaLixViewModel.UiEvent) {
        when (event) {
            is BellaLixViewModel.UiEvent.OpenRankLevel -> {
                views?.apply {
                    setBellaLixBackground(event.rankLevel)
                    // The callback receives the tapped box's index in arrayLootBoxes, 0 to 20 for
                    // a full grid, and sends it to the view model as ConnectLevel.
                    chooseLootBoxes(event.rankLevel, {
                        viewModel.onEvent(BellaLixEvent.ConnectLevel(it))
                    })
                    hideLootBoxSelected()
                    // Step 1 is odd, so imageControlPerson shows the first image at full alpha and
                    // imageControlPersonSecond drops to alpha 0, with no animation and no
                    // callbacks.
                    showBoxResult(1, false)
                    setChooseCount(chooseCount = event.unusedCount)
                }

                // Posted after the grid post queued by chooseLootBoxes, so runStartAnimation runs
                // only after layoutAfterPost has set totalHeight and added the boxes. The sound
                // set's onBonusEnd is the callback handed to the slide-in.
                views?.onBoxesRevealed {
                    eventBus.onBonusEnd()
                }
            }

            is BellaLixViewModel.UiEvent.BoxOpenCounts -> {
                // Counts are matched by position to the stone, sapphire, ruby, emerald and diamond
                // counters.
                views?.setBoxCounts(event.boxToOpenCountList)
            }

            is BellaLixViewModel.UiEvent.BoxCountChanged -> {
                // The new count is used as the person step. An odd count cross-fades to
                // imageControlPerson, an even one to imageControlPersonSecond, with no callbacks.
                showBoxResult(
                    selectedIndex = event.count,
                )
            }

            is BellaLixViewModel.UiEvent.NavigateBack -> {
                eventBus.onNavigateBack()
            }

            is BellaLixViewModel.UiEvent.ShowError -> {
                // Shows the no-connection tippet and, on top of it, an error dialog with the
                // event's code and an empty message. The dialog's listener leaves the game instead
                // of returning a result.
                DialogManager.getInstance()
                    .showNoConnectionTippet(this@BellaLixActivity)
                DialogManager.getInstance().showErrorDialogWithListener(
                    this@BellaLixActivity,
                    event.code,
                    ""
                ) {
                    AppNavigator.leaveGame(this@BellaLixActivity)
                }
            }

            is BellaLixViewModel.UiEvent.ShowReconnect -> {
                DialogManager.getInstance().showWithListener(this@BellaLixActivity) {
                    AppNavigator.leaveGame(this@BellaLixActivity)
                }
            }

            is BellaLixViewModel.UiEvent.ShowBoxStatusRetry -> {
                // Asks for confirmation under the confirm_exit_game key. The primary button
                // finishes with the event's three flags; the secondary button does nothing, so the
                // screen stays open.
                DialogManager.getInstance().showDefaultDialogWithListener(
                    this,
                    "confirm_exit_game",
                    object : DefaultDialog.DefaultDialogListener {
                        override fun onPrimaryClicked() {
                            finishWithResult(
                                event.hasCrazyMissionBox,
                                event.hasLeagueMultiplierBox,
                                event.hasLsLotsBox
                            )
                        }

                        override fun onSecondaryClicked() {}
                    }
                )
            }

            is BellaLixViewModel.UiEvent.ShowBoxStatus -> {
                // Finishes at once with the same three flags, without asking.
                finishWithResult(
                    updateCrazyMissionReward = event.hasCrazyMissionBox,
                    updateSuperCupReward = event.hasLeagueMultiplierBox,
                    updateBelriTecReward = event.hasLsLotsBox
                )
            }
        }
    }

    /**
     * Only a Value outcome restarts the draw. Views are reset first, emptying the box list, the
     * columns and the reward counters, so the following Start rebuilds the grid with indices
     * counted from 0 again. Every other outcome is ignored.
     */
    private fun handleAdState(navEvent: RewardsNavEvent<*>) {
        when (navEvent) {
            is RewardsNavEvent.Value -> {
                views?.resetForNewDraw()
                viewModel.onEvent(BellaLixEvent.Start)
            }

            else -> Unit
        }
    }

    /**
     * An Empty result on the disconnect stream asks the view model for the box counts again,
     * unless the activity is already finishing. Other results are ignored.
     */
    private fun handleNetworkState(networkState: Result) {
        when (networkState) {
            is Result.Empty -> {
                if (isFinishing) return
                viewModel.onEvent(BellaLixEvent.OpenCounts)
            }

            else -> Unit
        }
    }

    /**
     * Code 862 only shows the no-connection tippet here; every other code goes to the base class.
     */
    override fun onIntEvent(errorCode: Int) {
        when (errorCode) {
            862 -> {
                DialogManager.getInstance()
                    .showNoConnectionTippet(this)
            }

            else -> {
                super.onIntEvent(errorCode)
            }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen by itself; the view
        // model's onRetryRequested handles it instead.
        viewModel.onRetryRequested()
    }

    private fun dispatchLevelPick(level: LootboxType) {
        viewModel.onEvent(BellaLixEvent.OpenBox(level))
    }

    /**
     * Each counter sends OpenBox with its box type, and the close button sends Status. Clicks on
     * other views, or before views is set, do nothing.
     */
    override fun onClick(view: View) {
        val targetView = views ?: return

        when (view) {
            targetView.getLootBoxCounterStone() -> dispatchLevelPick(LootboxType.STONE)
            targetView.getLootBoxCounterSapphire() -> dispatchLevelPick(LootboxType.SAPPHIRE)
            targetView.getLootBoxCounterRuby() -> dispatchLevelPick(LootboxType.RUBY)
            targetView.getLootBoxCounterEmerald() -> dispatchLevelPick(LootboxType.EMERALD)
            targetView.getLootBoxCounterDiamond() -> dispatchLevelPick(LootboxType.DIAMOND)
            targetView.getButtonClose() -> viewModel.onEvent(BellaLixEvent.Status)
        }
    }

    /**
     * release runs before super.onDestroy. It removes the overlays from the root and drops the
     * click listeners that reference this activity.
     */
    override fun onDestroy() {
        views?.release()
        super.onDestroy()
    }

    private fun finishWithResult(
        updateCrazyMissionReward: Boolean,
        updateSuperCupReward: Boolean,
        updateBelriTecReward: Boolean
    ) {
        // Boxes are released and sounds stopped before the result is set, because the screen closes
        // right after; the sound set is the lobby's (the current scene's), which stays in use.
        views?.clearBoxes()
        eventBus.stopAllSounds()

        // The three flags travel under fixed extra keys, with updateBelriTecReward stored under
        // update_legendary_spin_reward_data. RESULT_OK is set whichever flags are true.
        val resultIntent = Intent().apply {
            putExtra(
                "update_crazy_missions_reward_data",
                updateCrazyMissionReward
            )
            putExtra("update_supercup_reward_data", updateSuperCupReward)
            putExtra("update_legendary_spin_reward_data", updateBelriTecReward)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Holds every view of the draw layout and the grid's state: the box list, the seven columns,
     * the computed sizes and the running explosion. Methods that place or measure the grid read
     * the sizes computeLayoutSizes last wrote, so the grid is built through chooseLootBoxes, whose
     * post runs after upperHalf is measured.
     */
    class BellaLixViews(
        private val rootLayout: ConstraintLayout,
        private val upperHalf: ConstraintLayout,
        private val lootBoxSelected: LootBoxView,
        private val rewardsParticleView: RewardsParticleView,
        private val imageControlEmptySpot: ImageControl,
        private val imageControlEmptySpotShadow: ImageControl,
        private val imageControlPerson: ImageControl,
        private val imageControlPersonSecond: ImageControl,
        private val textControlChoose: TextControl,
        private val textControlChooseCount: TextControl,
        private val lootBoxContainerColumn1: LinearLayout,
        private val lootBoxContainerColumn2: LinearLayout,
        private val lootBoxContainerColumn3: LinearLayout,
        private val lootBoxContainerColumn4: LinearLayout,
        private val lootBoxContainerColumn5: LinearLayout,
        private val lootBoxContainerColumn6: LinearLayout,
        private val lootBoxContainerColumn7: LinearLayout,
        private val imageControlRewardsTab: ImageControl,
        private val rewardCash: DrawRewardCounterControl,
        private val rewardSpades: DrawRewardCounterControl,
        private val rewardLeagueMultiplier: DrawRewardCounterControl,
        private val rewardLsLoots: DrawRewardCounterControl,
        private val rewardCrazyMission: DrawRewardCounterControl,
        private val rewardGarmeTro: DrawRewardCounterControl,
        private val rewardBellaLix: DrawRewardCounterControl,
        private val rewardSpecial: DrawRewardCounterControl,
        private val containerCongratulations: ConstraintLayout,
        private val textControlCongratulations: TextControl,
        private val textControlCongratulationsInfo: TextControl,
        private val lootBoxCounterStone: LootBoxCounterControl,
        private val lootBoxCounterSapphire: LootBoxCounterControl,
        private val lootBoxCounterRuby: LootBoxCounterControl,
        private val lootBoxCounterEmerald: LootBoxCounterControl,
        private val lootBoxCounterDiamond: LootBoxCounterControl,
        private val buttonClose: ButtonControl
    ) {
        // Boxes in the order they were added, row by row across the seven columns, so index = row
        // × 7 + column. For example, index 9 is the second row of lootBoxContainerColumn3. Click
        // callbacks and moveBoxToEmptySpot use these indices, and clearBoxes empties the list
        // without removing the views.
        private val arrayLootBoxes = ArrayList<LootBoxView>()
        // One box view reused for each move to the empty spot. attachOpeningLayout adds it to the
        // root only once, and release removes it.
        private val rankBoxLayout = LootBoxView(rootLayout.context)
        // Added to the root, hidden and square, as soon as the holder is built. Before each
        // explosion, showExplosionAt swaps in the current level's image and places it.
        private val explosionImage = ImageControl(rootLayout.context)
            .apply {
                id = View.generateViewId()
                setImage("images/box_explosion_${LootboxType.STONE.gemName}.png")
                rootLayout.addView(this)
                setAspectRatio(1.0f)
                setInvisible()
            }

        // The running explosion, kept so hideRandomBoxes can strip its listeners and cancel it. It
        // is null before the first explosion and after that cancel.
        private var animatorSet: AnimatorSet? = null

        // The seven columns in numbering order. layoutAfterPost fills them, applyColumnMargins
        // uses their positions in this list, and release empties it.
        private var lootBoxColumns: ArrayList<LinearLayout> = arrayListOf(
            lootBoxContainerColumn1,
            lootBoxContainerColumn2,
            lootBoxContainerColumn3,
            lootBoxContainerColumn4,
            lootBoxContainerColumn5,
            lootBoxContainerColumn6,
            lootBoxContainerColumn7
        )

        // Counters in stone, sapphire, ruby, emerald, diamond order, which is the index order
        // setBoxCounts expects.
        private val lootBoxCounters: MutableList<LootBoxCounterControl> = ArrayList()

        // These start at the dimension values set in init, and computeLayoutSizes may shrink them
        // to fit upperHalf. The box views, column margins and flying box size are all read from
        // them afterwards.
        private var boxWidth: Float
        private var boxSize: Float
        private var boxSpacing: Float
        // Height of the three rows with their spacing and gap. It stays 0 until computeLayoutSizes
        // runs, and runStartAnimation uses it to place the columns.
        private var totalHeight: Float = 0.0f
        private var columnGap: Float

        init {
            lootBoxCounters.addAll(
                listOf(
                    lootBoxCounterStone,
                    lootBoxCounterSapphire,
                    lootBoxCounterRuby,
                    lootBoxCounterEmerald,
                    lootBoxCounterDiamond
                )
            )

            boxWidth = lootBoxContainerColumn1.resources.getDimension(R.dimen.rank_draw_box_width)
            boxSize =
                lootBoxContainerColumn1.resources.getDimension(R.dimen.rank_draw_box_height)
            boxSpacing = lootBoxContainerColumn1.resources.getDimension(R.dimen.rank_draw_box_spacing)
            totalHeight = 0.0f
            columnGap = lootBoxContainerColumn1.resources.getDimension(R.dimen.rank_draw_column_spacing)
        }

        // Maps a reward to the counter that displays it and returns null for any other subtype.
        // animateRewardParticles then skips the icon lookup and keeps a zero icon location and
        // height.
        private fun getRewardCounter(lootBox: LootBox): DrawRewardCounterControl? = when (lootBox) {
            is LootBox.CashItem -> rewardCash
            is LootBox.SpadesItem -> rewardSpades
            is LootBox.LeagueMultiplierItem -> rewardLeagueMultiplier
            is LootBox.LsLotsItem -> rewardLsLoots
            is LootBox.CrazyMissionItem -> rewardCrazyMission
            is LootBox.PsItem -> rewardGarmeTro
            is LootBox.RankBoxItem -> rewardBellaLix
            is LootBox.SpecialRewardItem -> rewardSpecial
            else -> null
        }

        fun getLootBoxCounterDiamond() = lootBoxCounterDiamond

        fun getLootBoxCounterEmerald() = lootBoxCounterEmerald

        fun getLootBoxCounterRuby() = lootBoxCounterRuby

        fun getLootBoxCounterSapphire() = lootBoxCounterSapphire

        fun getLootBoxCounterStone() = lootBoxCounterStone

        fun getLootBoxSelected() = lootBoxSelected

        // Vertical position of the root on screen. Screen coordinates from getLocationOnScreen
        // minus this value give y positions inside rootLayout, where the flying box and explosion
        // image live; x values are used without such an offset.
        private fun getScreenTop(): Float {
            val rootLocation = intArrayOf(0, 0)
            rootLayout.getLocationOnScreen(rootLocation)
            return rootLocation[1].toFloat()
        }

        fun getTextChoose() = textControlChoose

        fun getTextChooseCount() = textControlChooseCount

        fun getTextCongratulations() = textControlCongratulations

        // Hides by alpha only, so the container stays laid out and showCongratulations can fade it
        // back in.
        fun hideCongratulations() {
            containerCongratulations.alpha = 0f
        }

        private fun hideEmptySpots() {
            imageControlEmptySpot.setInvisible()
            imageControlEmptySpotShadow.setInvisible()
            textControlChooseCount.setInvisible()
            textControlChoose.setInvisible()
        }

        fun hideLootBoxSelected() {
            lootBoxSelected.setInvisible()
        }

        // Centres the explosion on (x, y) using its current size. It sets the starting state of
        // scale 0.4 and alpha 0, from which animateExplosion grows and fades it.
        private fun showExplosionAt(x: Float, y: Float, bellaLixLevel: LootboxType) {
            val explosion = explosionImage
            explosion.setImage("images/box_explosion_${bellaLixLevel.gemName}.png")
            explosion.x = x - explosion.width / 2
            explosion.y = y - explosion.height / 2
            explosion.scaleX = 0.4f
            explosion.scaleY = 0.4f
            explosion.alpha = 0f
            explosion.setVisible()
        }

        // Places the flying box at the grid box's position, at full scale and visible;
        // animateBoxTo then moves and shrinks it.
        private fun showOpeningLootBoxAt(x: Float, y: Float, bellaLixLevel: LootboxType) {
            val openingLootbox = rankBoxLayout
            openingLootbox.setRewardLevel(bellaLixLevel, LootBoxImageControl.IconSize.LARGE)
            openingLootbox.x = x
            openingLootbox.y = y
            openingLootbox.scaleX = 1f
            openingLootbox.scaleY = 1f
            openingLootbox.setVisible()
        }

        // Builds the grid once upperHalf has its height. Sizes come first because the column
        // margins, the flying box size and every box read them. Then 3 rows of 7 boxes are added
        // row by row, which sets the index order of arrayLootBoxes.
        private fun layoutAfterPost(
            bellaLixLevel: LootboxType,
            onLootBoxClick: (Int) -> Unit
        ) {
            computeLayoutSizes(upperHalf)
            applyColumnMargins()
            attachOpeningLayout()
            for (i in 0 until 3) {
                lootBoxColumns.forEach { column ->
                    addLootBox(column, i, bellaLixLevel, onLootBoxClick)
                }
            }
        }

        // Also resets translationY, which runStartAnimation left at its final value, so the next
        // slide-in starts from the laid-out position.
        private fun clearColumn(layout: LinearLayout) {
            layout.removeAllViews()
            layout.translationY = 0f
        }

        // Visibility and alpha are both restored, because the views may have been hidden by
        // hideEmptySpots or faded to 0 by moveBoxToEmptySpot.
        private fun showView(view: View) {
            view.setVisible()
            view.alpha = 1f
        }

        // Eases each column's translationY through DelayedAnimations, with 0 and startY as the end
        // values and one listener per column; onAnimationStart is passed as one of the helper's
        // callbacks. startY is half the container height plus half the grid height: a 800 px
        // container and a 600 px grid give 400 + 300 = 700.
        private fun runStartAnimation(onAnimationStart: () -> Unit) {
            val container = upperHalf
            val startY = container.height / 2.0f + totalHeight / 2.0f
            DelayedAnimations.Companion.startEasedListeners(
                0.0f, startY,
                25L,
                1000L,
                arrayOf<(Float) -> Unit>(
                    { value -> getLootBoxColumn1().translationY = value },
                    { value -> getLootBoxColumn2().translationY = value },
                    { value -> getLootBoxColumn3().translationY = value },
                    { value -> getLootBoxColumn4().translationY = value },
                    { value -> getLootBoxColumn5().translationY = value },
                    { value -> getLootBoxColumn6().translationY = value },
                    { value -> getLootBoxColumn7().translationY = value }
                ),
                null,
                { onAnimationStart() }, null
            )
        }

        // Plays the fade and the scale together and returns the set so the caller can cancel it.
        // The fade goes from 0 to 1 in 333 ms and, with one reversed repeat, back to 0, ending
        // near 666 ms; doOnRevealEnd runs when the fade starts and doOnAllAnimationsEnd when it
        // ends. The scale runs 800 ms from the view's current scale, 0.4 from showExplosionAt, to
        // 1.6.
        private fun animateExplosion(
            explosion: ImageControl,
            doOnRevealEnd: () -> Unit,
            doOnAllAnimationsEnd: () -> Unit
        ): AnimatorSet {
            val set = AnimatorSet()

            val fadeAnimator =
                ObjectAnimator.ofFloat(explosion, "alpha", 0f, 1f).apply {
                    duration = 333L
                    repeatCount = 1
                    repeatMode = ValueAnimator.REVERSE
                }.also {
                    it.doOnStart { doOnRevealEnd() }
                    it.doOnEnd { doOnAllAnimationsEnd() }
                }
            val scaler =
                ObjectAnimator.ofPropertyValuesHolder(
                    explosion,
                    PropertyValuesHolder.ofFloat("scaleX", 1.6f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.6f)
                ).apply {
                    duration = 800L
                    interpolator =
                        TimeInterpolator { progress ->
                            interpolateProgress(progress)
                        }
                    // Ending the scale cancels the whole set. Animator end listeners also fire on
                    // cancel, which is why hideRandomBoxes removes the listeners first; at 800 ms
                    // the fade has already ended.
                    doOnEnd { set.cancel() }
                }

            set.playTogether(scaler, fadeAnimator)
            set.start()
            return set
        }

        private fun interpolateProgress(it: Float): Float {
            return Interpolators.interpolate(it)
        }

        // Creates one box for row i. Its content is scaled by boxSize over the unscaled box
        // height, so a 90 px box with a 120 px dimension gives 0.75. Rows 0 and 1 get spacing
        // below them and row 2 gets none. The click callback looks the box up in arrayLootBoxes at
        // tap time, so it reports -1 once clearBoxes has emptied the list.
        private fun addLootBox(
            layout: LinearLayout,
            i: Int,
            bellaLixLevel: LootboxType,
            onLootBoxClick: (Int) -> Unit
        ) {
            val lootBox = LootBoxView(layout.context)
            lootBox.apply {
                id = View.generateViewId()
                setRewardLevel(bellaLixLevel, LootBoxImageControl.IconSize.LARGE)
                setScale(boxSize / resources.getDimension(R.dimen.rank_draw_box_height))
                setOnClickListener {
                    onLootBoxClick(arrayLootBoxes.indexOf(this))
                }
            }
            addWithMargins(
                layout,
                lootBox,
                if (i < 2) boxSpacing.toInt() else 0,
                boxWidth.toInt(),
                boxSize.toInt()
            )
            arrayLootBoxes += lootBox
        }

        // ViewPropertyAnimator starts on its own. withEndAction runs only when the animation ends
        // normally, not when it is cancelled.
        private fun animateBoxTo(
            lootBoxView: LootBoxView,
            scale: Float,
            translateX: Float,
            translateY: Float,
            durationMs: Long,
            onAnimationEnd: () -> Unit
        ) {
            lootBoxView.animate()
                .translationX(translateX)
                .translationY(translateY)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(durationMs)
                .withEndAction {
                    onAnimationEnd()
                }
        }

        // addView with a width and height makes LinearLayout create LinearLayout.LayoutParams,
        // which the cast relies on. The margin value is applied as a bottom margin and doubled, so
        // a spacing of 10 becomes 20 below the box.
        private fun addWithMargins(
            layout: LinearLayout,
            view: View,
            marginTop: Int,
            width: Int,
            height: Int
        ) {
            layout.addView(view, width, height)
            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, marginTop * 2)
            view.layoutParams = layoutParams
        }

        // Cross-fades the two person views over a value from 0 to 1000, divided by 1000 for alpha;
        // at 250 the outgoing view has 0.75 and the incoming one 0.25. An odd step fades
        // imageControlPerson in and imageControlPersonSecond out, an even step the reverse,
        // matching the view that showPersonAndReveal loaded.
        private fun showReveal(
            selectedIndex: Int,
            doOnRevealEnd: (() -> Unit)?,
            doOnAllAnimationsEnd: (() -> Unit)?
        ) {
            if (selectedIndex % 2 == 1) {
                DelayedAnimations.Companion.startEasedListeners(
                    0.0f,
                    1000.0f,
                    0L,
                    250L,
                    arrayOf<(Float) -> Unit>(
                        { value -> getPersonSecond().alpha = 1.0f - value / 1000.0f },
                        { value -> getPerson().alpha = value / 1000.0f }
                    ),
                    null,
                    { doOnRevealEnd?.invoke() },
                    { doOnAllAnimationsEnd?.invoke() }
                )
            } else {
                DelayedAnimations.Companion.startEasedListeners(
                    0.0f,
                    1000.0f,
                    0L,
                    250L,
                    arrayOf<(Float) -> Unit>(
                        { value -> getPerson().alpha = 1.0f - value / 1000.0f },
                        { value -> getPersonSecond().alpha = value / 1000.0f }
                    ),
                    null,
                    { doOnRevealEnd?.invoke() },
                    { doOnAllAnimationsEnd?.invoke() }
                )
            }
        }

        // Shrinks boxes, spacing and gap proportionally when the three rows do not fit the available height.
        private fun computeLayoutSizes(layout: ConstraintLayout) {
            // Worked example: a box height of 200, spacing of 10 and gap of 20 need 600 + 40 + 20
            // = 660. With 550 available, spacing becomes 40 / 660 × 550 ≈ 33.3, the gap ≈ 16.7,
            // and each box (550 − 33.3 − 16.7) / 3 ≈ 166.7, so totalHeight equals the available
            // 550. Width keeps the box's aspect ratio. When the rows fit, the fields keep their
            // current values and totalHeight is the required height.
            val height = layout.height
            val boxWidthDimen = layout.resources.getDimension(R.dimen.rank_draw_box_width)
            val boxHeightDimen = layout.resources.getDimension(R.dimen.rank_draw_box_height)
            val spacingDimen = layout.resources.getDimension(R.dimen.rank_draw_box_spacing)
            val columnGapDimen = layout.resources.getDimension(R.dimen.rank_draw_column_spacing)
            val totalSpacing = spacingDimen * 4.0f
            val requiredHeight = boxHeightDimen * 3.0f + totalSpacing + columnGapDimen
            totalHeight = requiredHeight
            val availableHeight = height.toFloat()
            if (requiredHeight > availableHeight) {
                val scaledSpacing = totalSpacing / requiredHeight * availableHeight
                val scaledGap = availableHeight * (columnGapDimen / requiredHeight)
                val scaledBoxHeight = (availableHeight - scaledSpacing - scaledGap) / 3.0f
                boxSize = scaledBoxHeight
                boxWidth = boxWidthDimen / boxHeightDimen * scaledBoxHeight
                boxSpacing = scaledSpacing / 4.0f
                val scaledBoxSpacing = boxSpacing
                columnGap = scaledGap
                totalHeight = scaledBoxHeight * 3.0f + scaledBoxSpacing * 4.0f + scaledGap
            }
        }

        // Each reward goes to the first box that is visible and has no reward yet, so rewards fill
        // boxes in arrayLootBoxes order, skipping hidden ones. Rewards beyond the free boxes are
        // dropped. The boxes then either animate through their float listeners or have their alpha
        // reset at once.
        fun showRemainingBoxes(
            remainingBoxes: Array<LootBox>,
            rankDrawing: Boolean = true
        ) {
            remainingBoxes.forEach { reward ->
                arrayLootBoxes.firstOrNull {
                    it.visibility == View.VISIBLE && !it.hasReward
                }?.setReward(reward)
            }
            if (rankDrawing) {
                DelayedAnimations.Companion.startFloatListeners(
                    0.0f, 1000.0f,
                    15L,
                    300L,
                    arrayLootBoxes.toTypedArray<DelayedAnimations.FloatListener>()
                )
            } else {
                arrayLootBoxes.forEach {
                    it.resetAlpha()
                }
            }
        }

        // The indexOfChild check adds the flying box to the root only once per holder, sized from
        // the box dimensions at that first call. Clipping is turned off on the box and on the root
        // so the box can draw outside its bounds while scaled.
        private fun attachOpeningLayout() {
            val openingLayout = rankBoxLayout
            if (rootLayout.indexOfChild(openingLayout) == -1) {
                openingLayout.let { layout ->
                    layout.clipChildren = false
                    layout.clipToPadding = false
                    layout.id = View.generateViewId()
                    rootLayout.addView(layout, boxWidth.toInt(), boxSize.toInt())
                    rootLayout.clipChildren = false
                    layout.setInvisible()
                }
            }
        }

        // Only columns at even positions in the list (columns 1, 3, 5 and 7) get the gap as their
        // bottom margin, truncated to whole pixels, so 16.7 becomes 16. The others keep their
        // margins.
        private fun applyColumnMargins() {
            lootBoxColumns.forEachIndexed { index, layout ->
                if (index % 2 == 0) {
                    val layoutParams = layout.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, columnGap.toInt())
                    layout.layoutParams = layoutParams
                }
            }
        }

        // Posted so the slide-in runs after anything already queued on upperHalf, which in
        // handleViewState is the grid build from chooseLootBoxes.
        fun onBoxesRevealed(onAnimationStart: () -> Unit) {
            upperHalf.post {
                runStartAnimation(onAnimationStart)
            }
        }

        // Picks random boxes and hides only those still visible, so picks that are already hidden
        // are simply drawn again. count must not exceed the number of visible boxes or the loop
        // never ends; 0 skips the loop. Afterwards it stops any explosion, hides the flying box,
        // explosion, selected box and empty-spot views, and stops the particles.
        fun hideRandomBoxes(count: Int) {
            var hiddenCount = 0
            while (hiddenCount < count) {
                val view: View = arrayLootBoxes.random()
                if (view.visibility == View.VISIBLE) {
                    view.setInvisible()
                    hiddenCount++
                }
            }
            // Listeners on the set and its child animators are removed before cancel, so the
            // cancelled explosion does not fire its end callback and start the open animation.
            animatorSet?.childAnimations?.forEach { it.removeAllListeners() }
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
            animatorSet = null
            explosionImage.setInvisible()
            rankBoxLayout.setInvisible()
            hideLootBoxSelected()
            hideEmptySpots()
            rewardsParticleView.stop()
        }

        // Updates counters by position, only as far as both lengths reach. A list of three sets
        // stone, sapphire and ruby and leaves emerald and diamond as they were; extra entries are
        // ignored.
        fun setBoxCounts(boxToOpenCountList: Array<Int>) {
            lootBoxCounters.forEachIndexed { index, control ->
                if (boxToOpenCountList.size > index) {
                    control.setCount(boxToOpenCountList[index])
                }
            }
        }

        // The info line depends on whether the level opened. The counters are updated, then the
        // container becomes visible through alpha, either at once or over 500 ms.
        fun showCongratulations(
            isLevelSuccessfullyOpened: Boolean,
            boxToOpenCountList: Array<Int>,
            showWithAnimation: Boolean = true
        ) {
            if (isLevelSuccessfullyOpened) {
                textControlCongratulationsInfo.text = AppUtils.localize("rank_draw_again")
            } else {
                textControlCongratulationsInfo.text = AppUtils.localize("lack_of_boxes")
            }
            setBoxCounts(boxToOpenCountList)
            if (!showWithAnimation) {
                containerCongratulations.alpha = 1f
            } else {
                containerCongratulations.animate().alpha(1f).setDuration(500)
            }
        }

        // Shows the empty spot, its shadow and both choose texts again, undoing hideEmptySpots and
        // the fade in moveBoxToEmptySpot.
        fun setChooseCount(chooseCount: Int) {
            textControlChooseCount.text = chooseCount.toString()
            showView(textControlChooseCount)
            showView(imageControlEmptySpot)
            showView(imageControlEmptySpotShadow)
            showView(textControlChoose)
        }

        // Starts the particle flight from the empty spot's position in its parent to the reward
        // counter's icon. The icon's y is taken from the screen and lifted by twice the icon
        // height, so an icon at 300 with height 40 gives 220. onAnimationEnd is passed straight
        // through.
        fun animateRewardParticles(
            lootBox: LootBox,
            onFirstParticleAtDestination: () -> Unit,
            onAnimationEnd: () -> Unit
        ) {
            // The counter is local to this call, so each flight counts its own arrivals, and
            // onFirstParticleAtDestination fires for the first arrival only.
            var particlesAtDestination = 0
            val iconLocation = intArrayOf(0, 0)
            val rewardCounter = getRewardCounter(lootBox)
            val iconHeight: Float
            val particleImage: String
            if (rewardCounter != null) {
                rewardCounter.icon.getLocationOnScreen(iconLocation)
                iconHeight = rewardCounter.iconHeight
                particleImage = lootBox.iconPath
            } else {
                iconHeight = 0.0f
                particleImage = ""
            }
            rewardsParticleView.start(
                imageControlEmptySpot.width.toFloat(),
                imageControlEmptySpot.height + imageControlEmptySpot.y,
                imageControlEmptySpot.width / 2.0f + imageControlEmptySpot.x,
                imageControlEmptySpot.y + imageControlEmptySpot.height / 2.0f,
                iconLocation[0].toFloat(),
                iconLocation[1] - iconHeight * 2,
                particleImage,
                20,
                onAnimationEnd = { onAnimationEnd() },
                particleAtDestCallback = {
                    particlesAtDestination++
                    if (particlesAtDestination == 1) {
                        onFirstParticleAtDestination()
                    }
                }
            )
        }

        // Shows the selected box, reset and opaque, hides the flying box and the empty-spot views,
        // then runs the explosion at the empty spot's centre. onExplosionAnimationStart runs when
        // the fade starts. When the fade ends, the selected box plays its open animation with the
        // reward, which may be null, and the two callbacks. The set is stored in animatorSet so
        // hideRandomBoxes can cancel it.
        fun playExplosion(
            lootBox: LootBox?,
            bellaLixLevel: LootboxType,
            startPulseAnimationCallback: () -> Unit,
            updatePersonCallback: () -> Unit,
            onExplosionAnimationStart: () -> Unit
        ) {
            lootBoxSelected.reset()
            lootBoxSelected.alpha = 1.0f
            lootBoxSelected.setVisible()
            rankBoxLayout.setInvisible()
            hideEmptySpots()
            val emptySpotLocation = intArrayOf(0, 0)
            imageControlEmptySpot.getLocationOnScreen(emptySpotLocation)
            // The centre is given in root coordinates, and the half sizes are integer divisions. A
            // spot at screen (100, 500) of size 121, with the root at screen y 60, gives x = 100 +
            // 60 = 160 and y = 500 + 60 − 60 = 500.
            showExplosionAt(
                emptySpotLocation[0].toFloat() + imageControlEmptySpot.width / 2,
                emptySpotLocation[1].toFloat() + imageControlEmptySpot.height / 2 - getScreenTop(),
                bellaLixLevel
            )
            explosionImage.alpha = 0.0f
            animatorSet = animateExplosion(
                explosion = explosionImage,
                doOnRevealEnd = { onExplosionAnimationStart() },
                doOnAllAnimationsEnd = {
                    getLootBoxSelected().playOpenAnimation(
                        lootBox,
                        startPulseAnimationCallback,
                        updatePersonCallback
                    )
                }
            )
        }

        // id indexes arrayLootBoxes and must be in range. The flying box is placed over the box at
        // id, which is then hidden, and moves in 400 ms to the empty spot. It is scaled so its
        // height matches the spot's: a 150 px spot and a 200 px flying box give 0.75. The target
        // is the spot's centre minus half the grid box's size, shifted into root coordinates.
        fun moveBoxToEmptySpot(
            id: Int,
            bellaLixLevel: LootboxType,
            onAnimationEnd: () -> Unit
        ) {
            val lootBoxView = arrayLootBoxes[id]
            val screenTop = getScreenTop()
            val boxLocation = intArrayOf(0, 0)
            val emptySpotLocation = intArrayOf(0, 0)
            lootBoxView.getLocationOnScreen(boxLocation)
            imageControlEmptySpot.getLocationOnScreen(emptySpotLocation)
            showOpeningLootBoxAt(boxLocation[0].toFloat(), boxLocation[1] - screenTop, bellaLixLevel)
            lootBoxView.setInvisible()
            val height = rankBoxLayout.height
            val scale = imageControlEmptySpot.height.toFloat() / height
            animateBoxTo(
                rankBoxLayout,
                scale,
                emptySpotLocation[0].toFloat() + imageControlEmptySpot.width / 2 - lootBoxView.width / 2,
                emptySpotLocation[1].toFloat() + imageControlEmptySpot.height / 2 - lootBoxView.height / 2 - screenTop,
                400L,
                onAnimationEnd
            )
            // If the empty spot is showing, it fades out with its shadow and both choose texts as
            // the value runs from 1000 down to 0. Otherwise lootBoxSelected fades out over 300 ms
            // instead.
            if (imageControlEmptySpot.visibility == View.VISIBLE) {
                DelayedAnimations.Companion.startEasedListeners(
                    1000.0f,
                    0.0f,
                    0L,
                    300L,
                    arrayOf<(Float) -> Unit>(
                        { value -> getEmptySpot().alpha = value / 1000 },
                        { value -> getEmptySpotShadow().alpha = value / 1000 },
                        { value -> getTextChoose().alpha = value / 1000 },
                        { value -> getTextChooseCount().alpha = value / 1000 }
                    ),
                    null, null, null
                )
            } else {
                lootBoxSelected.animate().alpha(0.0f).setDuration(300L).start()
            }
        }

        // Both the root background and the rewards tab image are chosen by the level's gemName.
        fun setBellaLixBackground(bellaLixLevel: LootboxType) {
            rootLayout.background =
                AssetManager.getInstance()
                    .getDrawableByName("images/rank_draw_bg_${bellaLixLevel.gemName}.png")
            imageControlRewardsTab.setImage(
                "images/rank_draw_rewards_tab_${bellaLixLevel.gemName}.png"
            )
        }

        // Prepares a new draw: hides the congratulations, empties the box list, clears every
        // reward counter, and removes the boxes from all seven columns while resetting their
        // slide-in offset. The flying box and the explosion stay attached to the root for reuse.
        fun resetForNewDraw() {
            hideCongratulations()
            clearBoxes()
            rewardCash.clear()
            rewardSpades.clear()
            rewardLeagueMultiplier.clear()
            rewardLsLoots.clear()
            rewardCrazyMission.clear()
            rewardGarmeTro.clear()
            rewardBellaLix.clear()
            rewardSpecial.clear()
            clearColumn(lootBoxContainerColumn1)
            clearColumn(lootBoxContainerColumn2)
            clearColumn(lootBoxContainerColumn3)
            clearColumn(lootBoxContainerColumn4)
            clearColumn(lootBoxContainerColumn5)
            clearColumn(lootBoxContainerColumn6)
            clearColumn(lootBoxContainerColumn7)
        }

        // Detaches both overlays, resets the selected box, drops the click listeners that point at
        // the activity, and empties the column, counter and box lists. After this, setBoxCounts
        // updates nothing and a later grid build adds no boxes.
        fun release() {
            rootLayout.removeView(rankBoxLayout)
            rootLayout.removeView(explosionImage)

            lootBoxSelected.reset()

            lootBoxCounterStone.setOnClickListener(null)
            lootBoxCounterSapphire.setOnClickListener(null)
            lootBoxCounterEmerald.setOnClickListener(null)
            lootBoxCounterRuby.setOnClickListener(null)
            lootBoxCounterDiamond.setOnClickListener(null)
            buttonClose.setOnClickListener(null)
            lootBoxColumns.clear()
            lootBoxCounters.clear()
            clearBoxes()
        }

        // The selected box gets the level immediately. The grid waits for a post because its sizes
        // depend on the measured height of upperHalf.
        fun chooseLootBoxes(
            bellaLixLevel: LootboxType,
            onLootBoxClick: (Int) -> Unit
        ) {
            lootBoxSelected.setRewardLevel(
                bellaLixLevel,
                LootBoxImageControl.IconSize.LARGE
            )
            upperHalf.post {
                layoutAfterPost(bellaLixLevel, onLootBoxClick)
            }
        }

        fun getButtonClose() = buttonClose

        // Sets the step's image without animation. Odd steps use imageControlPerson; even steps
        // use imageControlPersonSecond, which is also made visible. The other view drops to alpha
        // 0, so step 1 shows imageControlPerson and step 2 the second view.
        fun showPerson(
            selectedIndex: Int,
            sexOfUser: Gender
        ) {
            if (selectedIndex % 2 == 1) {
                val person = imageControlPerson
                setPersonImage(person, selectedIndex, sexOfUser)
                constrainPerson(person, selectedIndex)
                person.alpha = 1.0f
                imageControlPersonSecond.alpha = 0.0f
            } else {
                val personSecond = imageControlPersonSecond
                setPersonImage(personSecond, selectedIndex, sexOfUser)
                constrainPerson(personSecond, selectedIndex)
                personSecond.setVisible()
                personSecond.alpha = 1.0f
                imageControlPerson.alpha = 0.0f
            }
        }

        fun getEmptySpot() = imageControlEmptySpot

        fun getEmptySpotShadow() = imageControlEmptySpotShadow

        fun getPerson() = imageControlPerson

        // Loads the step's image into the view that showReveal fades in, by the same odd and even
        // rule, so the outgoing view keeps its old image during the cross-fade.
        fun showPersonAndReveal(
            selectedIndex: Int,
            sexOfUser: Gender,
            doOnRevealEnd: (() -> Unit)?,
            doOnAllAnimationsEnd: (() -> Unit)?
        ) {
            if (selectedIndex % 2 == 1) {
                setPersonImage(imageControlPerson, selectedIndex, sexOfUser)
                constrainPerson(imageControlPerson, selectedIndex)
            } else {
                setPersonImage(imageControlPersonSecond, selectedIndex, sexOfUser)
                constrainPerson(imageControlPersonSecond, selectedIndex)
            }
            showReveal(selectedIndex, doOnRevealEnd, doOnAllAnimationsEnd)
        }

        fun getPersonSecond() = imageControlPersonSecond

        // The file name ends with the step number, so step 3 loads a name ending in _3.png; the
        // Gender check chooses between the two image sets.
        private fun setPersonImage(
            control: ImageControl,
            selectedIndex: Int,
            sexOfUser: Gender
        ) {
            if (sexOfUser == Gender.FEMALE) {
                control.setImage("images/rank_draw_male_$selectedIndex.png")
            } else {
                control.setImage("images/rank_draw_female_$selectedIndex.png")
            }
        }

        // Re-anchors the person horizontally by cloning the parent's constraints and applying them
        // back. Step 4 sits between the parent's start and the congratulations container; every
        // other step sits between the empty spot's end and the parent's end. The control's parent
        // must be a ConstraintLayout, and both views need ids.
        private fun constrainPerson(
            control: ImageControl,
            selectedIndex: Int
        ) {
            val constraintSet = ConstraintSet()
            val layout = control.parent as ConstraintLayout
            constraintSet.clone(layout)
            if (selectedIndex == 4) {
                constraintSet.clear(control.id, ConstraintSet.START)
                constraintSet.clear(control.id, ConstraintSet.END)
                constraintSet.connect(
                    control.id,
                    ConstraintSet.END,
                    containerCongratulations.id,
                    ConstraintSet.START
                )
                constraintSet.connect(control.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            } else {
                constraintSet.clear(control.id, ConstraintSet.START)
                constraintSet.clear(control.id, ConstraintSet.END)
                constraintSet.connect(
                    control.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                constraintSet.connect(control.id, ConstraintSet.START, imageControlEmptySpot.id, ConstraintSet.END)
            }
            constraintSet.applyTo(layout)
        }

        // Routes a reward to its counter, and isFinal decides whether the counter animates. Rank
        // box rewards pass their levels instead of a display value, and other subtypes are
        // ignored.
        fun showReward(
            lootBox: LootBox,
            isFinal: Boolean = true
        ) {
            when (lootBox) {
                is LootBox.CashItem -> rewardCash.setReward(lootBox.displayValue, animate = isFinal)
                is LootBox.SpadesItem -> rewardSpades.setReward(lootBox.displayValue, animate = isFinal)
                is LootBox.LeagueMultiplierItem -> rewardLeagueMultiplier.setReward(lootBox.displayValue, animate = isFinal)
                is LootBox.LsLotsItem -> rewardLsLoots.setReward(lootBox.displayValue, animate = isFinal)
                is LootBox.CrazyMissionItem -> rewardCrazyMission.setReward(lootBox.displayValue, animate = isFinal)
                is LootBox.PsItem -> rewardGarmeTro.setReward(lootBox.displayValue, animate = isFinal)
                is LootBox.RankBoxItem -> rewardBellaLix.setReward(levels = lootBox.lootBoxLevel, animate = isFinal)
                is LootBox.SpecialRewardItem -> rewardSpecial.setReward(lootBox.displayValue, animate = isFinal)
                else -> {}
            }
        }

        // Sets every reward through showReward with animation turned off.
        fun showRewards(arrayRewards: Array<LootBox>) {
            arrayRewards.forEach { reward ->
                showReward(reward, false)
            }
        }

        fun getLootBoxColumn1() = lootBoxContainerColumn1

        fun getLootBoxColumn2() = lootBoxContainerColumn2

        fun getLootBoxColumn3() = lootBoxContainerColumn3

        fun getLootBoxColumn4() = lootBoxContainerColumn4

        fun getLootBoxColumn5() = lootBoxContainerColumn5

        fun getLootBoxColumn6() = lootBoxContainerColumn6

        fun getLootBoxColumn7() = lootBoxContainerColumn7

        // Only empties the list; the box views stay in their columns until clearColumn removes
        // them.
        fun clearBoxes() {
            if (arrayLootBoxes.isNotEmpty()) {
                arrayLootBoxes.clear()
            }
        }
    }

    /**
     * Assigned in initViews with an overlay bound to this activity.
     */
    private lateinit var screenHelper: AnimatedOverlayView
}
