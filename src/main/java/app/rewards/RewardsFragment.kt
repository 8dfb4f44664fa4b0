/*
 * Shows the player's league standings in a tab hosted by app.mail2.RewardsFragment, which is cast
 * to at creation and used for tooltips and load notices. A MasterCupViewModel built by the nested
 * factory publishes cup state, and each CupInfoLoaded event rebuilds the criteria list and fills
 * the daily, monthly and yearly rows. The content view is inflated asynchronously; only then are
 * the views gathered into LeagueTableViews, isReady set and a refresh forced. Until then, and
 * after onDestroyView clears the holder, binding does nothing because each binding step checks
 * leagueTableViews for null.
 */
package app.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lobby.AppTypes
import app.main.GameController
import app.resources2.ColorIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.stats.TabContentFragment
import app.text.AppUtils
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.BankManager
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import java.util.Locale

class RewardsFragment : TabContentFragment() {

 private lateinit var viewModel: MasterCupViewModel
 private lateinit var parentFragment: app.mail2.RewardsFragment
 private var leagueTableViews: LeagueTableViews? = null

 override fun onCreate(savedInstanceState: Bundle?) {
  super.onCreate(savedInstanceState)
  // The factory ignores the requested class, so only MasterCupViewModel may be asked for here.
  viewModel = ViewModelProvider(this, RewardsViewModelFactory())
          .get(MasterCupViewModel::class.java)
 // The observer is tied to the fragment's lifecycle rather than the view's, so events can arrive
 // while no view exists; onViewModelEvent drops them through view?.post.
 viewModel.cupInfo.observe(this) { events -> onViewModelEvent(events) }
  // Fails with an exception if the fragment has no parent or the parent is of another type.
  parentFragment = getParentFragment() as app.mail2.RewardsFragment
 }

 override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
  super.onCreateView(inflater, container, savedInstanceState)
  val view = inflater.inflate(LayoutIds.rewardsLayout, container, false)

  view.findViewById<View>(ResourceIds.rewardsBackground).setBackground(AssetManager.getInstance().getDrawableByName("images/pattern_supercup.png"))

  // Everything that needs the content views waits for this callback.
  inflateLayoutAsync(view, LayoutIds.rewardsContent, object : TabContentFragment.InflateLayoutListener {
   override fun onInflated(view: View) {

    val tableViews = LeagueTableViews(view.findViewById(ResourceIds.dailyLeagueTable), view.findViewById(ResourceIds.dlSummaryValue),
            view.findViewById(ResourceIds.dlFooterMultiplierValue), view.findViewById(ResourceIds.dlFooterSumValue),
            view.findViewById(ResourceIds.dlFooterPositionValue), view.findViewById(ResourceIds.dlFooterInterjection),
            view.findViewById(ResourceIds.dlFooterInfo),
            view.findViewById(ResourceIds.dailyRowCurrentPoints), view.findViewById(ResourceIds.dailyRowCurrentPosition),
            view.findViewById(ResourceIds.dailyRowPreviousPoints), view.findViewById(ResourceIds.dailyRowPreviousPosition),
            view.findViewById(ResourceIds.monthlyRowCurrentPoints), view.findViewById(ResourceIds.monthlyRowCurrentPosition),
            view.findViewById(ResourceIds.monthlyRowPreviousPoints), view.findViewById(ResourceIds.monthlyRowPreviousPosition),
            view.findViewById(ResourceIds.yearlyRowCurrentTrophies), view.findViewById(ResourceIds.yearlyRowCurrentPosition),
            view.findViewById(ResourceIds.yearlyRowPreviousTrophies), view.findViewById(ResourceIds.yearlyRowPreviousPosition),
            view.findViewById(ResourceIds.yearlyRowCurrentTrophy), view.findViewById(ResourceIds.yearlyRowPreviousTrophy))

    // leagueTableViews is assigned only at the end of this callback, so on a first inflation this
    // call finds it null and sets no adapter; the table then gets one from the first loaded event.
    initRecyclerView()

    view.findViewById<View>(ResourceIds.dlFooterInfo).setOnClickListener{ infoView ->
     parentFragment.showTooltip(infoView, AppUtils.localize("vip_multiplier_info"))
    }

    (view.findViewById<View>(ResourceIds.publicRenlaVikLabel) as RichTextControl).setText(AppUtils.localize("public_league_ranking"))
    // isReady lets activate refresh only once the content exists.
    isReady = true
    viewModel.forceRefresh()
    leagueTableViews = tableViews
   }
  })

  return view
 }

 override fun onDestroyView() {
  // Detaching the adapter drops the RecyclerView's reference to it before the holder for the
  // destroyed views is cleared.
  if (leagueTableViews != null) {
   leagueTableViews!!.dailyLeagueTable.setAdapter(null)
  }
  leagueTableViews = null

  super.onDestroyView()
 }

 override fun activate() {
  super.activate()
  // Before inflation finishes, activation does not refresh; the forced refresh in onInflated
  // covers that case.
  if (isReady) {
   viewModel.refreshIfNeeded()
  }
 }

 private fun onViewModelEvent(event: MasterCupViewModel.CupInfoState) {
  if (event is MasterCupViewModel.CupInfoState.CupInfoLoaded) {
   // Binding is deferred to the view's message queue; with no view the event is dropped and the
   // parent is not told the tab has loaded.
   view?.post {
    initRecyclerView()
    bindLeagueData(event.masterCupInfo)
    parentFragment.onTabLoaded()
   }
  }
 }

 private fun initRecyclerView() {
  if (leagueTableViews != null) {
   val view: RecyclerView = leagueTableViews!!.dailyLeagueTable
   // A new CriteriaAdapter over the BankManager cup entries replaces the old one on every call,
   // and its tooltip callback goes through the parent fragment.
   view.setAdapter(CriteriaAdapter(view.getContext(), BankManager.getInstance().mastersCup.entries) { anchor : View, text : String ->
        parentFragment.showTooltip(anchor, text)
   })
   view.setLayoutManager(LinearLayoutManager(view.getContext()))
   // Nested scrolling is turned off so the list does not take nested scroll events from its
   // enclosing container.
   view.setNestedScrollingEnabled(false)
  }
 }

 /**
  * Sets an image only when rank is positive and the laurel maps to a level other than NONE_LAUREL;
  * otherwise the control keeps its current image. The file name is the lowercased enum name, so a
  * constant X_Y loads images/pt_x_y.png.
  */
 private fun setLaurelImage(laurelImageControl : ImageControl,  laurel: Short,  rank: Long) {
  if (rank > 0) {
   val trophyLevel = AppTypes.LaurelLevel.fromValue(laurel)
   if (trophyLevel != AppTypes.LaurelLevel.NONE_LAUREL) {
    val fileName: String = trophyLevel.name.lowercase(Locale.getDefault())
    laurelImageControl.setImage("images/pt_$fileName.png")
   }
  }
 }

 /**
  * Binds every row from one MastersCup snapshot, and does nothing while the content views are
  * absent.
  */
 private fun bindLeagueData( masterCup: BankManager.MastersCup) {
  if (leagueTableViews != null) {
   leagueTableViews!!.dlSummaryValue.setText(Formatter.formatDashIfZero(masterCup.entriesTotal))
   leagueTableViews!!.dlFooterMultiplierValue.setText(java.lang.String.format("x %s", masterCup.multiplier))
   leagueTableViews!!.dlFooterSumValue.setText(Formatter.formatDashIfZero(masterCup.score))
   leagueTableViews!!.dlFooterPositionValue.setText(java.lang.String.format("# %s", Formatter.formatInteger(masterCup.currentPosition)))
   // The interjection image shows only for positions above 100: positions 0 and 100 hide it, and
   // 101 shows it.
   leagueTableViews!!.dlFooterInterjection.setVisibility(if ((masterCup.currentPosition <= 100)) View.GONE else View.VISIBLE)
   leagueTableViews!!.dlFooterInfoButton.setButtonColor(ContextCompat.getColor(fragmentContext, ColorIds.infoButtonColor))

   leagueTableViews!!.dlCurrentPoints.setText(masterCup.formattedScore)
   leagueTableViews!!.dlCurrentPosition.setText(Formatter.formatRankSpaced(masterCup.currentPosition))
   leagueTableViews!!.dlPreviousPoints.setText(Formatter.formatDashIfZero(masterCup.rank))
   leagueTableViews!!.dlPreviousPosition.setText(Formatter.formatRankSpaced(masterCup.wins))

   leagueTableViews!!.monthlyCurrentPoints.setText(Formatter.formatDashIfZero(masterCup.monthlyCurrentPoints))
   leagueTableViews!!.monthlyCurrentPosition.setText(Formatter.formatRankSpaced(masterCup.monthlyCurrentPosition))
   leagueTableViews!!.monthlyPreviousPoints.setText(Formatter.formatDashIfZero(masterCup.monthlyPreviousPoints))
   leagueTableViews!!.monthlyPreviousPosition.setText(Formatter.formatRankSpaced(masterCup.monthlyPreviousPosition))

   leagueTableViews!!.yearlyCurrentTrophies.setText(Formatter.formatDashIfZero(masterCup.yearlyCurrentTrophies))
   leagueTableViews!!.yearlyCurrentPosition.setText(Formatter.formatRankSpaced(masterCup.yearlyCurrentPosition))
   leagueTableViews!!.yearlyPreviousTrophies.setText(Formatter.formatDashIfZero(masterCup.yearlyPreviousTrophies))
   leagueTableViews!!.yearlyPreviousPosition.setText(Formatter.formatRankSpaced(masterCup.yearlyPreviousPosition))

   (fragmentView.findViewById<View>(ResourceIds.dailyLeagueTable) as RecyclerView).getAdapter()?.notifyDataSetChanged()
   // The yearly positions serve as the rank checked in setLaurelImage, so a yearly position of 0
   // leaves that trophy image unchanged.
   setLaurelImage(leagueTableViews!!.currentTrophy, masterCup.currentLaurel, masterCup.yearlyCurrentPosition)
   setLaurelImage(leagueTableViews!!.previousTrophy, masterCup.previousLaurel, masterCup.yearlyPreviousPosition)
  }
 }

 /**
  * Holds the content views found in onInflated so that binding does not search the tree each time;
  * dlFooterInfoButton is the same dlFooterInfo view that receives the tooltip click listener.
  */
 private class LeagueTableViews(val dailyLeagueTable: RecyclerView, val dlSummaryValue: TextControl, val dlFooterMultiplierValue: TextControl, val dlFooterSumValue: TextControl, val dlFooterPositionValue: TextControl, val dlFooterInterjection: ImageControl, val dlFooterInfoButton: InfoButton, val dlCurrentPoints: TextControl, val dlCurrentPosition: TextControl, val dlPreviousPoints: TextControl, val dlPreviousPosition: TextControl, val monthlyCurrentPoints: TextControl, val monthlyCurrentPosition: TextControl, val monthlyPreviousPoints: TextControl, val monthlyPreviousPosition: TextControl, val yearlyCurrentTrophies: TextControl, val yearlyCurrentPosition: TextControl, val yearlyPreviousTrophies: TextControl, val yearlyPreviousPosition: TextControl, val currentTrophy: ImageControl, val previousTrophy: ImageControl)

 /**
  * Ignores modelClass and builds a MasterCupViewModel from GameController's session manager on
  * every call; the unchecked cast holds only when that class is requested.
  */
 private class RewardsViewModelFactory : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
   return MasterCupViewModel(GameController.getInstance().sessionManager) as T
  }
 }

 companion object
}
