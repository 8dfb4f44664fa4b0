/*
 * Runs a rewards tab for a premium points program: the outer layout is inflated at once, and the
 * content layout is inflated asynchronously. Only after that inflation are the content views
 * gathered into a holder and the view model asked to refresh. The view model's state LiveData,
 * observed from onCreate, drives the screen, with each state variant routed to one show method
 * that writes into the held views. The show methods that touch views go through the nullable
 * holder, so states that arrive before inflation finishes, or after onDestroy, leave views
 * untouched. The fragment must sit inside a RewardsFragment, which is told when the stats have
 * loaded.
 */
package app.garmetro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lobby.AppTypes.GemType
import app.main.GameController
import app.mail2.RewardsFragment
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.stats.TabContentFragment
import app.text.AppUtils
import app.ui.NorleLor
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import app.garmetro.GarmeTroViewModel.GarmeTroState
import com.garvirio.gamecommon.baseGame.managers.AssetManager

class GarmeTroFragment : TabContentFragment() {

    /**
     * Assigned in onCreate, which runs before onCreateView, so the inflation callback can always
     * call refresh on it.
     */
    private lateinit var rewardsGarmeTroViewModel: GarmeTroViewModel
    /**
     * Null until the async inflation callback runs and again after onDestroy; the show methods
     * test it to decide whether to update anything.
     */
    private var views: GarmeTroViews? = null
    /**
     * Filled by a cast in onCreate, so a parent fragment of any other type throws
     * ClassCastException there.
     */
    private lateinit var parentFragment: RewardsFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val root = inflater.inflate(LayoutIds.garmeTroLayout, container, false)

        // The background drawable is loaded by asset path from the shared AssetManager rather than
        // from a resource id.
        root.findViewById<View>(ResourceIds.garmeTroBackground)
            .background = AssetManager.getInstance().getDrawableByName("images/pattern_premium_spin.png")

        // The listener may run after onCreateView has returned, so the views field stays null, and
        // state updates are skipped, until it fires.
        inflateLayoutAsync(root, LayoutIds.garmeTroContentLayout, object : InflateLayoutListener {
            override fun onInflated(inflatedRoot: View) {
                val pointsAmount = inflatedRoot.findViewById<AmountTextView>(ResourceIds.garmeTroCurrentPointsAmount)
                val currentPurchase = inflatedRoot.findViewById<TextControl>(ResourceIds.garmeTroCurrentPurchaseText)
                val purchaseText = inflatedRoot.findViewById<TextControl>(ResourceIds.garmeTroMissingPoints)
                val packageIcon = inflatedRoot.findViewById<ImageControl>(ResourceIds.garmeTroPackageIcon)
                val packageName = inflatedRoot.findViewById<TextControl>(ResourceIds.garmeTroPackageName)
                val vipInfo = inflatedRoot.findViewById<RichTextControl>(ResourceIds.garmeTroVipInfoText)
                val infoRowsTable = inflatedRoot.findViewById<RecyclerView>(ResourceIds.garmeTroStatsRecyclerView)
                val statsTable = inflatedRoot.findViewById<RecyclerView>(ResourceIds.garmeTroRecyclerView)
                val firstColHeader = inflatedRoot.findViewById<RichTextControl>(ResourceIds.garmeTroTableFirstHeader)
                val readMoreText = inflatedRoot.findViewById<RichTextControl>(ResourceIds.garmeTroInfoLink)
                val hasPurchasedPackageGroup = inflatedRoot.findViewById<Group>(ResourceIds.groupGarmeTro1)
                val hasNotPurchasedPackageGroup = inflatedRoot.findViewById<Group>(ResourceIds.groupGarmeTro2)

                // Positional order matters. The view found as infoRowsTable becomes statsTable,
                // which showInfoRows fills, and the one found as statsTable becomes
                // garmeTroInfoTable, which showStats fills.
                val nonNullViews = GarmeTroViews(
                    pointsAmount, currentPurchase, purchaseText, packageIcon, packageName,
                    vipInfo, infoRowsTable, statsTable, firstColHeader, readMoreText,
                    hasPurchasedPackageGroup, hasNotPurchasedPackageGroup
                )

                // These three texts are fixed at inflation; the Idle state later overwrites the
                // VIP info text with the play hint.
                nonNullViews.garmeTroVipInfoText.setText(AppUtils.localize("premium_spin_vip_plus_info_vip_shop"))
                nonNullViews.garmeTroTableFirstHeader.setText(AppUtils.localize("gain_points_or_buy"))
                nonNullViews.garmeTroInfoLink.setText(AppUtils.localize("premium_spin_info_link"))

                isReady = true
                // The view model's results reach this screen only through the state observer
                // registered in onCreate.
                rewardsGarmeTroViewModel.refresh()
                views = nonNullViews
            }
        })

        return root
    }

    override fun onDestroy() {
        // Detaching both adapters lets the RecyclerViews drop their adapters and the data those
        // hold before the holder itself is released.
        views?.statsTable?.adapter = null
        views?.garmeTroInfoTable?.adapter = null
        views = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = GarmeTroViewModelFactory()
        // The provider is scoped to this fragment, so the factory builds a view model only when
        // none is stored yet for that scope.
        this.rewardsGarmeTroViewModel = ViewModelProvider(this, factory).get(GarmeTroViewModel::class.java)
        // Observing with this fragment as lifecycle owner means updates arrive only while it is at
        // least started, and the observer is removed on destroy.
        this.rewardsGarmeTroViewModel.state.observe(this) { garmeTroState: GarmeTroState ->
            onStateChanged(garmeTroState)
        }
        this.parentFragment = getParentFragment() as RewardsFragment
    }

    private fun showPlayInfo() {
        val nonNullViews = views
        nonNullViews?.garmeTroVipInfoText?.text = AppUtils.localize("premium_spin_info_play")
    }

    /**
     * Each state variant maps to one action; any variant not matched here is ignored. StatsLoaded
     * notifies the parent even when the views are not ready and the table update is skipped.
     */
    private fun onStateChanged(garmeTroState: GarmeTroState) {
        if (garmeTroState is GarmeTroState.TodayPurchaseChanged) {
            showPurchasedPackage(garmeTroState.todayPurchasePackage)
        } else if (garmeTroState is GarmeTroState.StatsLoaded) {
            showInfoRows(garmeTroState.stats)
            parentFragment.onTabLoaded()
        } else if (garmeTroState is GarmeTroState.SpinInfosLoaded) {
            // SpinInfosLoaded is handled on a later pass of the view's message queue. When the
            // fragment has no view at that moment, view is null and this state is dropped.
            view?.post { showStatsDeferred(garmeTroState) }
        } else if (garmeTroState is GarmeTroState.Idle) {
            showPlayInfo()
        } else if (garmeTroState is GarmeTroState.Countdown) {
            this.showMissingPoints(garmeTroState.duration)
        }
    }

    private fun showStatsDeferred(garmeTroState: GarmeTroState) {
        // The cast holds because only the SpinInfosLoaded branch schedules this call.
        val spinInfos = (garmeTroState as GarmeTroState.SpinInfosLoaded).spinInfos
        showStats(spinInfos)
    }

    private fun showStats(stats: Array<GarmeTroInfoData>) {
        views?.let { nonNullViews ->
            val statsTable = nonNullViews.garmeTroInfoTable

            // Every call replaces both the adapter and the layout manager. Turning nested
            // scrolling off lets the enclosing scroll container move the table with the rest of
            // the content.
            statsTable.adapter = GarmeTroInfoAdapter(statsTable.context, stats)
            val layoutManager = LinearLayoutManager(statsTable.context)
            statsTable.layoutManager = layoutManager
            statsTable.isNestedScrollingEnabled = false
        }
    }

    private fun showInfoRows(infoRows: ArrayList<GarmeTroStatsData>) {
        views?.let { nonNullViews ->
            val statsTable = nonNullViews.statsTable

            // This goes to the view held as statsTable, rebuilt with a fresh adapter and layout
            // manager each time StatsLoaded arrives.
            statsTable.adapter = GarmeTroStatsAdapter(infoRows)
            val linearLayoutManager2 = LinearLayoutManager(statsTable.context)
            statsTable.layoutManager = linearLayoutManager2
            statsTable.isNestedScrollingEnabled = false
        }
    }

    private fun showMissingPoints(duration: Long) {
        views?.let { nonNullViews ->
            nonNullViews.garmeTroCurrentPointsAmount.setText(Formatter.formatDashIfZero(duration))
        }
    }

    private fun showPurchasedPackage(todayPurchasePackage: GemType) {
        views?.let { nonNullViews ->
            nonNullViews.groupGarmeTro1.visibility = View.GONE
            nonNullViews.groupGarmeTro2.visibility = View.VISIBLE

            nonNullViews.garmeTroPackageIcon.setImage(NorleLor.instance.getPackageImagePath(todayPurchasePackage))
            nonNullViews.garmeTroPackageName.setText(todayPurchasePackage.name)
            // The name colour comes from the resource that NorleLor gives for this GemType,
            // resolved against fragmentContext.
            nonNullViews.garmeTroPackageName.setTextColor(
                AppUtils.getColor(
                    fragmentContext,
                    NorleLor.instance.getPackageIconRes(todayPurchasePackage)
                )
            )
            nonNullViews.garmeTroCurrentPurchaseText.setText(AppUtils.localize("currently_purchased_packet"))
            nonNullViews.garmeTroMissingPoints.setText(AppUtils.localize("purchased_packet"))
        }
    }

    /**
     * The holder keeps direct references to the content views so that state updates need no
     * repeated lookups, and its lifetime is bounded by the views field.
     */
    class GarmeTroViews(
        val garmeTroCurrentPointsAmount: AmountTextView,
        val garmeTroCurrentPurchaseText: TextControl,
        val garmeTroMissingPoints: TextControl,
        val garmeTroPackageIcon: ImageControl,
        val garmeTroPackageName: TextControl,
        val garmeTroVipInfoText: RichTextControl,
        val statsTable: RecyclerView,
        val garmeTroInfoTable: RecyclerView,
        val garmeTroTableFirstHeader: RichTextControl,
        val garmeTroInfoLink: RichTextControl,
        val groupGarmeTro1: Group,
        val groupGarmeTro2: Group
    )

    class GarmeTroViewModelFactory : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and a GarmeTroViewModel is always built from the GameController
         * singleton. The unchecked cast therefore suits only GarmeTroViewModel requests.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val gameController = GameController.getInstance()
            val garmeTroViewModel = GarmeTroViewModel(gameController)
            return garmeTroViewModel as T
        }
    }

    companion object
}
