/*
 * This tab shows the user's lot totals, mission progress and ranking table from the QuareNex view
 * model. onCreate builds the view model through the nested factory, observes its state and looks
 * up the parent RewardsFragment. onCreateView inflates the outer layout and loads the details
 * layout asynchronously. The inflation callback binds the views, sets isReady and starts the first
 * load. Each Loaded state is posted to the view and passes through bindStats, which fills the
 * counters, the criterion progress and the position table, then tells the parent that the tab has
 * loaded.
 */
package app.quarenex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.legendary.Criterion
import app.legendary.CriterionType
import app.legendary.BelriTecInfo
import app.legendary.PositionGroup
import app.quarenex.QuareNexViewModel.ViewState
import app.main.GameController
import app.mail2.RewardsFragment
import app.lobby.AppTypes.Screen
import app.resources2.ColorIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.stats.TabContentFragment
import app.stats.TabContentFragment.InflateLayoutListener
import app.text.AppUtils
import app.text.ColorPalette
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.SpinManager
import com.garvirio.gamecommon.baseGame.managers.AssetManager

class QuareNexFragment : TabContentFragment() {

    private lateinit var viewModel: QuareNexViewModel
    private lateinit var parentFragment: RewardsFragment
    /**
     * This is null until the async details inflation finishes, and null again after the view or
     * fragment is destroyed. Every binding path checks it first, so a state that arrives without
     * views binds nothing.
     */
    private  var views: TabViewBinder? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val layoutId: Int = LayoutIds.layoutQuareNex

        val root: View = inflater.inflate(layoutId, container, false)

        val lotsScrollView: ScrollView = root.findViewById<ScrollView>(ResourceIds.lotsScrollView)
        lotsScrollView.setBackground(AssetManager.getInstance().getDrawableByName("images/ls_back_pattern.png"))

        val detailsLayoutId: Int = LayoutIds.layoutQuareNexDetails

        // The details layout arrives later through this callback. Binding, setting isReady and
        // loading all wait for it, so no data is requested before the fields exist.
        inflateLayoutAsync(root, detailsLayoutId, object : InflateLayoutListener {
            override fun onInflated(view: View) {
                val v = TabViewBinder(view)
                v.makePurchaseInfoField.setText(AppUtils.localize("increase_your_chance_desc"))
                v.rankInfoField.setText(AppUtils.localize("ls_public_ranking"))
                v.drawTimeInfoField.setText(AppUtils.localize("legendary_draw"))

                val buttonColor = ColorPalette.getColor2(ColorIds.buttonColor)
                v.criteriaLotsInfoButton.setButtonColor(buttonColor)
                v.timeLotsInfoButton.setButtonColor(buttonColor)
                v.purchaseLotsInfoButton.setButtonColor(buttonColor)
                v.fromGiftsLotsInfoButton.setButtonColor(buttonColor)

                // Each info button shows its own localized conditions text in the parent's
                // tooltip, anchored to the tapped button.
                v.criteriaLotsInfoButton.setOnClickListener {
                    parentFragment.showTooltip(it, AppUtils.localize("ls_lots_conditions_0"))
                }
                v.purchaseLotsInfoButton.setOnClickListener {
                    parentFragment.showTooltip(it, AppUtils.localize("ls_lots_conditions_1"))
                }
                v.timeLotsInfoButton.setOnClickListener {
                    parentFragment.showTooltip(it, AppUtils.localize("ls_lots_conditions_2"))
                }
                v.fromGiftsLotsInfoButton.setOnClickListener {
                    parentFragment.showTooltip(it, AppUtils.localize("ls_lots_conditions_3"))
                }
                // Links in these two text fields open the ranking screen and the profile editor.
                v.rankInfoField.setOnUriListener {
                    openSubMenu(Screen.RANK_LEGENDARY_SPIN)
                }

                v.positionOverlayText.setOnUriListener {
                    openSubMenu(Screen.EDIT_PROFILE)
                }

                // The views must be assigned before loadInfo. Otherwise a Loaded state delivered
                // at once would find views null and skip binding.
                views = v

                isReady = true
                viewModel.loadInfo()
            }
        })
        return root
    }

    override fun onDestroy() {
        // This repeats the cleanup from onDestroyView. If that already ran, views is null and
        // these steps do nothing.
        views?.positionTable?.adapter = null
        views = null
        super.onDestroy()
    }

    override fun activate() {
        super.activate()

        // Before inflation completes, no refresh is sent. The first load comes from the inflation
        // callback instead.
        if (isReady) {
            viewModel.refreshInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fac = QuareNexViewModelFactory()
        viewModel = ViewModelProvider(this, fac).get(
            QuareNexViewModel::class.java
        )

        // Only the Loaded state is handled here. Binding is posted to the root view's queue and
        // skipped if the fragment has no view when the state arrives.
        viewModel.getViewState().observe(this, Observer {
            if (it is ViewState.Loaded) {
                val view = view
                if (view != null) {
                    view.post {
                        bindStats(it.spinInfo)
                        setTouchEnabled(false)
                        parentFragment.onTabLoaded()
                    }
                }
            }
        })

        // This cast fails if the fragment is not hosted by a RewardsFragment. The tooltips and the
        // tab-loaded notification depend on this field.
        parentFragment = getParentFragment() as RewardsFragment
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchEnabled(isEnabled: Boolean) {
    }


    override fun onDestroyView() {
        // Detaching the adapter and dropping the binder lets the view tree and its adapter be
        // released together.
        views?.positionTable?.adapter = null
        views = null
        super.onDestroyView()
    }

    /**
     * The two containers switch in opposite directions. If the user is allowed, the table shows
     * and the overlay hides. Otherwise the overlay shows with the conditions text.
     */
    private fun updateLoadingViews(isAllowedToRankingTop: Boolean) {
        views?.let {
            if (isAllowedToRankingTop)
                it.positionContainerOverlay.visibility = View.INVISIBLE
            else
                it.positionContainerOverlay.visibility = View.VISIBLE
        }

        views?.let {
            if (isAllowedToRankingTop)
                it.positionContainer.visibility = View.VISIBLE
            else {
                it.positionContainer.visibility = View.INVISIBLE
                it.positionOverlayText.text = AppUtils.localize("ls_conditions")
            }
        }
    }

    private fun hideTextShowImage(textControl: TextControl, imageControl: ImageControl) {
        textControl.setVisibility(View.INVISIBLE)
        imageControl.setVisibility(View.VISIBLE)
    }

    private fun showTextHideImage(textControl: TextControl, text: String, imageControl: ImageControl) {
        textControl.setVisibility(View.VISIBLE)
        textControl.setText(text)
        imageControl.setVisibility(View.INVISIBLE)
    }

    /**
     * Each load builds a new adapter and layout manager, replacing whatever the table held before.
     * Nested scrolling is turned off on the table.
     */
    private fun populateEntries(
        positionGroups: ArrayList<PositionGroup>,
        lotsSum: Long, isAllowedToRankingTop: Boolean
    ) {
        updateLoadingViews(isAllowedToRankingTop)

        views?.let {
            val adapter = PositionAdapter(positionGroups, lotsSum)
            it.positionTable.layoutManager = LinearLayoutManager(it.positionTable.context)
            it.positionTable.isNestedScrollingEnabled = false
            it.positionTable.adapter = adapter
        }
    }

    /**
     * Null criteria leave the progress fields unchanged. Types other than the four listed are
     * ignored. If a type repeats, the later criterion overwrites the earlier one's fields.
     */
    private fun bindMissionProgress(criterions: ArrayList<Criterion>?) {
        views?.let {
            criterions?.let {
                for (criterion in criterions) {
                    when (criterion.type) {
                        CriterionType.LEVEL -> bindProgressCounter(
                            criterion.realizationCount,
                            criterion.maxRealizationCount,
                            views!!.levelResultField,
                            views!!.levelReqImage
                        )
                        CriterionType.CRAZY_MISSION -> bindProgressCounter(
                            criterion.realizationCount,
                            criterion.maxRealizationCount,
                            views!!.crazyMissionResultField,
                            views!!.crazyMissionReqImage
                        )
                        CriterionType.PREMIUM_SPIN -> bindProgressCounter(
                            criterion.realizationCount,
                            criterion.maxRealizationCount,
                            views!!.garmeTroResultField,
                            views!!.garmeTroReqImage
                        )
                        CriterionType.MASTERS_CUP -> bindProgressCounter(
                            criterion.realizationCount,
                            criterion.maxRealizationCount,
                            views!!.monthlyCupResultField,
                            views!!.monthlyCupReqImage
                        )
                    }
                }
            }
        }
    }

    // A completed criterion shows its image instead of the "count / max" text.
    private fun bindProgressCounter(realizationCount: Short, maxRealizationCount: Short, textControl: TextControl, imageControl: ImageControl) {
        // For example, 3 of 5 shows "3 / 5", while 5 of 5 or 6 of 5 shows the image, because the
        // test is >= rather than equality.
        if (realizationCount >= maxRealizationCount) {
            hideTextShowImage(textControl, imageControl)
        } else {
            showTextHideImage(textControl, realizationCount.toString() + " / " + maxRealizationCount, imageControl)
        }
    }

    private fun bindStats(belriTecInfo: BelriTecInfo) {
        views?.let {
            // The displayed total is recomputed from the four sources rather than taken from
            // lotsSum, which feeds only the gradient field and the position table. For example,
            // sources 2, 0, 5 and 1 show "2", "-", "5", "1" and a sum of "8".
            val textLotsAll = belriTecInfo.lotsFromCriterions + belriTecInfo.lotsFromPurchase +
                    belriTecInfo.lotsFromTimeOnGame + belriTecInfo.lotsFromGifts

            views!!.criteriaLotsAmountField.text = belriTecInfo.lotsFromCriterions.formatCount()
            views!!.timeLotsAmountField.text = belriTecInfo.lotsFromTimeOnGame.formatCount()
            views!!.purchaseLotsAmountField.text = belriTecInfo.lotsFromPurchase.formatCount()
            views!!.giftsLotsAmountField.text = belriTecInfo.lotsFromGifts.formatCount()
            views!!.sumAmountField.text = textLotsAll.formatCount()

            views!!.lotsAmountGradientField.text = belriTecInfo.lotsSum.formatAmount()
        }

        // These run outside the views check above, but each one checks views itself before
        // binding.
        bindMissionProgress(belriTecInfo.criteria)
        populateEntries(
            belriTecInfo.positionGroups,
            belriTecInfo.lotsSum, belriTecInfo.isUserAllowedToRankingTop.toInt() == 1
        )
    }


    class QuareNexViewModelFactory() : ViewModelProvider.Factory {

        /**
         * The requested class is ignored: this factory always builds a QuareNexViewModel with
         * the rewards manager from GameController.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val rewardsManager: SpinManager = GameController.getInstance().sessionManager
            return QuareNexViewModel(rewardsManager) as T
        }

    }

    companion object
}
