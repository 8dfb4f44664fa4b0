/*
 * Shows the local player's VIP club screen as four lobby tabs (status, points history, level
 * information with a carousel, and legend) and keeps them in step with a view model.
 * createContentView builds the tabs. Each tab's view arrives through onTabViewReady, which after a
 * 250 ms delay routes it by view id to a bind method; that method stores view references in
 * nullable fields and asks the view model for data. onCreate observes the view model's viewStates,
 * and handleViewState writes each state into whichever views are bound, so every update path
 * null-checks those fields. onDestroyView cancels pending binds, stops animations and the
 * countdown, and drops the view holders. Nested adapters feed the carousel, info bullets and
 * history table, and a custom transformer gives the carousel its tilted look.
 */
package club.synerel.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.CountdownController
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsIndicator
import com.garvirio.gamecommon.baseGame.controls.PromoVipCounter
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TableControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.VipLegendBadge
import com.garvirio.gamecommon.baseGame.controls.VipLegendGradientTextControl
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import com.garvirio.gamecommon.util.NotificationCenter
import com.gtomato.android.ui.widget.CarouselView

import app.text.AppUtils
import app.text.ColorPalette
import app.text.TimeValidator
import app.text.AutoClearedViewKt

import app.text2.setInvisible
import app.text2.setVisible
import app.text2.showTooltip

import app.main.GameApplication
import app.main.GameController
import app.R

import app.lobby.AppTypes

import app.referrer.AppPrefs

import app.stats.LobbyTabsFragment

import app.ui.Formatter
import app.ui.ThreadUtils

import app.analytics.Analytics
import app.analytics.AnalyticsEvent2

import transformers.CarouselTransformer
import transformers.SimpleTransformer

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

/**
 * The view fields below stay null until the matching tab has been bound. handleViewState and the
 * update helpers check them before writing, so a state that arrives early only reaches the tabs
 * already present, and the next bind or refresh fills the rest.
 */
class ClubVipFragment : LobbyTabsFragment() {
    /**
     * Both of these are held through the autoClearedView delegate rather than as plain nullable
     * fields. bindLegendTab and bindLegendTabTicks both assign them from their own tab views, so
     * whichever tab binds last owns them.
     */
    private var imageControlVipLegendCount by AutoClearedViewKt.autoClearedView<ImageControl>(this)
    private var infoButtonVipLegend by AutoClearedViewKt.autoClearedView<InfoButton>(this)

    /**
     * Assigned only in bindStatusTab, and only when the player's primaryState is not HIDDEN.
     */
    private var counter by AutoClearedViewKt.autoClearedView<PromoVipCounter>(this)
    /**
     * Built by bindStatusTab from the status tab's views. It is null before that and again after
     * onDestroyView, which is why every writer checks it first.
     */
    private var statusViews: ClubVipStatusViews? = null
    /**
     * Built by bindLegendStatusTab. updateStatusDetails and RatesChanged write points and rate
     * time into it when it is present.
     */
    private var legendViews: VipLegendStatusViews? = null
    /**
     * Captured by bindInfoTab. updateLevelDetails writes the point limit of the level selected in
     * the carousel into it.
     */
    private var vipPointsView: AmountTextView? = null
    /**
     * Created in bindCarouselTab. updateLevelDetails replaces its bullet lines whenever the
     * carousel selection changes.
     */
    private var infoAdapter: VipInfoAdapter? = null
    /**
     * Created in bindPointsHistoryTab and set back to null in onDestroyView. updateVipPoints only
     * refreshes rows while it is set.
     */
    private var pointsAdapter: VipPointsHistoryAdapter? = null
    /**
     * Filled only by updateVipPoints. Both totals show "-" when their sum is zero.
     */
    private var totalPointsText: TextControl? = null
    private var totalGainedText: TextControl? = null
    /**
     * Bound by bindCarouselTab. The scroll requests from state handling, link clicks and
     * graphic-setting changes are all skipped while it is null.
     */
    private var carousel: CarouselView? = null
    /**
     * These three ticks and the info text are bound by bindLegendTabTicks and updated by the
     * LegendCounts state.
     */
    private var legendTickOne: ImageControl? = null
    private var legendTickTwo: ImageControl? = null
    private var legendTickThree: ImageControl? = null
    private var legendInfoText: RichTextControl? = null
    /**
     * Created by bindLegendTab only for a legend count other than 7. onDestroyView cancels and
     * releases it.
     */
    private var countdownTimer: CountdownController? = null
    /**
     * Both badges are looked up by the same view id, but from different tab views (the ticks tab
     * and the legend tab). onDestroyView stops the animations on each one.
     */
    private var legendBadge: VipLegendBadge? = null
    private var legendBadgeAlt: VipLegendBadge? = null
    /**
     * Carousel position to scroll to once the information tab is ready, or -1 for none. It is set
     * from the vipStatus argument, from a promo counter click or from onVipStatusLinkClicked, and
     * the ScrollDelayed state uses it once and then resets it to -1. Example: vipStatus 3 gives
     * position 2.
     */
    private var pendingCarouselIndex = -1
    /**
     * Runs the delayed tab binds on the main thread. onDestroyView removes everything still queued
     * so that no bind touches a destroyed view.
     */
    private val tabBindHandler = Handler(Looper.getMainLooper())

    /**
     * Assigned in createContentView. onViewCreated, showTooltip and the DetachNavigation state all
     * read it, so none of them may run before the content view exists.
     */
    private lateinit var rootView: View

    /**
     * These three scroll views get the level-specific background from bindPointsHistoryTab,
     * bindCarouselTab, bindStatusTab and applyVipBackground.
     */
    private var statusScrollView: ScrollView? = null
    private var historyScrollView: ScrollView? = null
    private var infoScrollView: ScrollView? = null
    /**
     * Created in onCreate. Every bind method calls into it, so tab binding relies on onCreate
     * having run first.
     */
    private lateinit var viewModel: SpadesConfig
    /**
     * Read once when the fragment is constructed. statusTabTitle reads gameManager.localPlayer
     * again instead of using this field.
     */
    private val user = gameManager.localPlayer
    /**
     * Its isAdvancedGraphicOn flag picks the carousel transformer, both at bind time and on
     * GRAPHIC_SETTINGS_CHANGED.
     */
    private val graphicsSettings = AppPrefs(GameApplication.getAppContext())
    /**
     * Looked up again on every access and keyed by the level's numeric value. Example: a level
     * value of 3 asks for images/vip_back_3.png.
     */
    private val vipBackgroundDrawable: Drawable?
        get() = AssetManager.getInstance()
            .getDrawableByName("images/vip_back_" + user.infoVipLevel.value + ".png")

    /**
     * Chooses the legend tab's layout from sessionState.isLegend. createContentView passes the
     * result to addTab only once, so a later change of state does not swap the layout.
     */
    private val legendTabTitle: Int
        get() {
            return if (user.sessionState.isLegend) {
                R.layout.tab_club_synerel_legend_active
            } else {
                R.layout.tab_club_synerel_legend
            }
        }

    /**
     * Uses the legend-styled status layout only when the info level is a legend level while the
     * primary state is not.
     */
    private val statusTabTitle: Int
        get() {
            return if (gameManager.localPlayer.infoVipLevel.isLegend && !gameManager.localPlayer.primaryState.isLegend) {
                R.layout.tab_club_synerel_status_legend
            } else {
                R.layout.tab_club_synerel_status
            }
        }

    /**
     * Fills the information tab's fixed labels with localized text and captures vipPointsView.
     * Only the fifth field gets a link handler; the other fields are plain text.
     */
    private fun bindInfoTab(pView: View) {
        val vipInfoTitleTextView: TextControl = pView.findViewById(R.id.vipStatusPrivileges)
        vipInfoTitleTextView.text = AppUtils.localize("vip_status_privileges")
        val vipInfoTextTextView: TextControl = pView.findViewById(R.id.vipInfoAchieveVips)
        vipInfoTextTextView.text = AppUtils.localize("club_synerel_info_achieve_vips")
        vipPointsView = pView.findViewById(R.id.vipLevelPointsValue)
        val vipInfoItemFirstTitleTextView: RichTextControl = pView.findViewById(R.id.vipInfoGamesField)
        val vipInfoItemSecondTitleTextView: RichTextControl = pView.findViewById(R.id.vipInfoVisitWebsiteField)
        val vipInfoItemFourTitleTextView: RichTextControl = pView.findViewById(R.id.vipInfoCupSupercupField)
        val vipInfoItemThreeTitleTextView: RichTextControl = pView.findViewById(R.id.vipInfoShoppingsField)
        val vipInfoItemFifthTitleTextView: RichTextControl = pView.findViewById(R.id.vipInfoClubInfoField)
        vipInfoItemFirstTitleTextView.text = AppUtils.localize("vip_info_games")
        vipInfoItemSecondTitleTextView.text = AppUtils.localize("vip_info_visit_website")
        vipInfoItemFourTitleTextView.text = AppUtils.localize("vip_info_cup_supercup")
        vipInfoItemThreeTitleTextView.text = AppUtils.localize("vip_info_vip_shop")
        vipInfoItemFifthTitleTextView.text = AppUtils.localize("vip_club_info")
        // The handler ignores the URI it receives; any link in that text opens the same dialog.
        vipInfoItemFifthTitleTextView.setOnUriListener { this.onClubInfoClicked(it) }
    }

    /**
     * Opens the club info dialog by its key. pUri is not used.
     */
    private fun onClubInfoClicked(pUri: String) {
        dialogManager2.showDefaultDialog(requireActivity(), "vip_info_club_info_dialog")
    }

    /**
     * Routes a delivered tab view to its bind method by the view's id. A null view, or one without
     * a context, is left untouched. An id that matches no case is only made visible. The only
     * caller passes this fragment as owner.
     */
    private fun dispatchTabContent(pView: View?, owner: ClubVipFragment) {
        if (pView == null || pView.context == null) {
            return
        }
        when (pView.getId()) {
            R.id.clubVipLegendStatusContent -> owner.bindLegendStatusTab(pView)
            R.id.clubVipStatusContent -> owner.bindStatusTab(pView)
            R.id.clubVipHistoryContent -> owner.bindPointsHistoryTab(pView)
            R.id.clubVipInformationContent -> owner.bindCarouselTab(pView)
            R.id.clubVipLegendInfoContent -> owner.bindLegendTabTicks(pView)
            R.id.clubVipLegendContent -> owner.bindLegendTab(pView)
        }
        // The view is made visible after binding, so the tab appears with its content already
        // filled.
        pView.setVisibility(View.VISIBLE)
    }

    /**
     * Applies one state from the view model. Refresh also reapplies the background and asks for
     * info again, while Reload only redraws the status details. The rate and legend states touch
     * only the view groups that are currently bound.
     */
    private fun handleViewState(owner: ClubVipFragment, pViewState: SpadesConfig.ViewState) {
        when (pViewState) {
            is SpadesConfig.ViewState.Refresh -> {
                owner.applyVipBackground()
                // On Refresh and Reload, the player's lastUpdate and expiresAt are passed as the
                // current and gained amounts. StatusChanged passes the values carried by the state
                // instead.
                owner.updateStatusDetails(owner.user.lastUpdate, owner.user.expiresAt, owner.user.infoVipLevel)
                owner.viewModel.requestInfo()
            }

            is SpadesConfig.ViewState.Reload -> {
                owner.updateStatusDetails(owner.user.lastUpdate, owner.user.expiresAt, owner.user.infoVipLevel)
            }

            is SpadesConfig.ViewState.StatusChanged -> owner.updateStatusDetails(pViewState.points, pViewState.gained, owner.user.infoVipLevel)
            is SpadesConfig.ViewState.AmountsChanged -> {
                // AmountsChanged only replaces the two numbers; flag, name and colours stay as
                // updateStatusDetails last set them.
                owner.statusViews?.run {
                    currentVipPointsValue.setAmount(pViewState.points)
                    fromThisDayGainedValue.setAmount(pViewState.gained)
                }
            }

            is SpadesConfig.ViewState.LegendCounts -> {
                // Each tick switches to the gold image and narrows to 9 dp only when its count is
                // positive. Ticks with a zero count keep the image and width from the layout.
                if (owner.legendTickOne != null && pViewState.counts.tickOne > 0) {
                    owner.legendTickOne!!.setImage("images/" + "vip_legend_gold_tick.png")
                    val params = owner.legendTickOne!!.layoutParams
                    if (params != null) {
                        params.width = AppUtils.dpToPxInt(9)
                    }
                    // The layout params are changed in place, so requestLayout is needed for the
                    // new width to be measured.
                    owner.legendTickOne!!.requestLayout()
                }
                if (owner.legendTickTwo != null && pViewState.counts.tickTwo > 0) {
                    owner.legendTickTwo!!.setImage("images/" + "vip_legend_gold_tick.png")
                    val params = owner.legendTickTwo!!.layoutParams
                    if (params != null) {
                        params.width = AppUtils.dpToPxInt(9)
                    }
                    owner.legendTickTwo!!.requestLayout()
                }
                if (owner.legendTickThree != null && pViewState.counts.tickThree > 0) {
                    owner.legendTickThree!!.setImage("images/" + "vip_legend_gold_tick.png")
                    val params = owner.legendTickThree!!.layoutParams
                    if (params != null) {
                        params.width = AppUtils.dpToPxInt(9)
                    }
                    owner.legendTickThree!!.requestLayout()
                }
                if (owner.legendInfoText != null) {
                    // The localized row template is used as a format string and receives the
                    // formatted inactive day count.
                    val inactiveDaysString: String = String.format(
                        AppUtils.localize("vip_legend_inactive_row_3"),
                        Formatter.formatInteger(pViewState.counts.inactiveDays)
                    )
                    owner.legendInfoText!!.setText(inactiveDaysString)
                }
            }

            is SpadesConfig.ViewState.RatesChanged -> {
                owner.updateVipBadgeText()
                // This branch repeats the rate block at the end of updateStatusDetails; any change
                // to one should be made to the other. A durationSeconds of 0 shows the activation
                // prompt and the multiplier info button, and any other value shows it as a date
                // and hides the button.
                if (owner.user.durationSeconds == 0L) {
                    owner.statusViews?.run {
                        vipRateActiveToField.text = AppUtils.localize("vip_rates")
                        vipPointsTimeValue.setFont("fonts/Roboto-Regular.ttf")
                        vipPointsTimeValue.setTextColor(0xFFBEBEBE.toInt())
                        vipPointsTimeValue.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            vipPointsTimeValue.resources.getDimension(R.dimen.vip_rate_time_text_size)
                        )
                        vipPointsTimeValue.text = AppUtils.localize("vip_activate_for_time_period")
                        infoButton.setVisibility(View.VISIBLE)
                    }
                    owner.legendViews?.run {
                        vipLegendPointsTimeValue.text = AppUtils.localize("vip_activate_for_time_period")
                    }
                } else {
                    owner.statusViews?.run {
                        vipRateActiveToField.text = AppUtils.localize("club_synerel_rates_active_to")
                        vipPointsTimeValue.setFont("fonts/Montserrat-EvenDigits_v3.ttf")
                        vipPointsTimeValue.setTextColor(0xFFCCCCCC.toInt())
                        vipPointsTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, vipPointsTimeValue.resources.getDimension(R.dimen.vip_rate_date_text_size))
                        vipPointsTimeValue.text = Formatter.formatDateMinute(owner.user.durationSeconds)
                        infoButton.setVisibility(View.INVISIBLE)
                    }
                    owner.legendViews?.run {
                        vipLegendPointsTimeValue.text = Formatter.formatDateMinute(owner.user.durationSeconds)
                        vipLegendPointsTimeValue.setFont("fonts/Montserrat-Bold.ttf")
                        vipLegendPointsTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, vipLegendPointsTimeValue.resources.getDimension(R.dimen.vip_legend_rate_date_text_size))
                    }
                }
            }

            is SpadesConfig.ViewState.PointsChanged -> owner.updateVipPoints()
            is SpadesConfig.ViewState.ScrollDelayed -> ThreadUtils.postDelayed(
                {
                    if (owner.tabsControl?.isTabLoaded(AppTypes.Screen.CLUB_VIP_INFORMATION) == true && owner.carousel != null) {
                        if (owner.pendingCarouselIndex > -1) {
                            owner.carousel!!.smoothScrollToPosition(owner.pendingCarouselIndex)
                            owner.pendingCarouselIndex = -1
                        } else {
                            owner.carousel!!.smoothScrollToPosition(min(owner.user.infoVipLevel.ordinal - 1, AppTypes.VipLevel.INFINITE.ordinal - 1))
                        }
                    }
                }, 250L)

            is SpadesConfig.ViewState.DetachNavigation -> {
                // The tabs were hidden in createContentView and are shown again here, before
                // navigation is detached from the root view.
                owner.tabsControl?.run {
                    setVisible()
                }
                owner.detachNavigation(owner.rootView as ViewGroup)
            }
        }
    }

    /**
     * Fetches the drawable once and sets that same instance on each bound scroll view; views that
     * are still null are skipped.
     */
    private fun applyVipBackground() {
        val background = vipBackgroundDrawable
        statusScrollView?.run {
            this@run.background = background
        }
        historyScrollView?.run {
            this@run.background = background
        }
        infoScrollView?.run {
            this@run.background = background
        }
    }

    /**
     * Called on every carousel selection with position + 1 as pActiveLevel. It compares that value
     * with the player's level value and picks one of several texts: unverified, Infinity reached,
     * a lower level, the player's own level, or a higher level with the points still needed.
     */
    private fun updateStatusTabState(pView: View, pActiveLevel: Short) {
        val bottomArrow: View = pView.findViewById(R.id.vipStatusInfoArrow)
        val titleInfoTxt: RichTextControl = pView.findViewById(R.id.vipStatusInfoTitle)
        val titleTxt: RichTextControl = pView.findViewById(R.id.vipStatusInfoValue)
        val titleTxtLegend: VipLegendGradientTextControl = pView.findViewById(R.id.vipStatusInfoLegend)
        val bottomInfoTxt: RichTextControl = pView.findViewById(R.id.vipStatusInfoBottom)

        // The same views are reused for every selection, and the branches below change their
        // fonts, colours and visibility. Styles are therefore reset first so that nothing carries
        // over from the previous selection.
        TextStyles.apply(titleInfoTxt)
        TextStyles.apply(titleTxt)
        titleTxt.loadTypeface("fonts/Roboto-Bold.ttf", Typeface.BOLD)
        TextStyles.apply(bottomInfoTxt)

        // Everything starts visible, so that each branch below only has to hide what it does not
        // use.
        bottomArrow.setVisibility(View.VISIBLE)
        titleInfoTxt.setVisibility(View.VISIBLE)
        titleTxt.setVisibility(View.VISIBLE)
        bottomInfoTxt.setVisibility(View.VISIBLE)

        val currentStatus = user.infoVipLevel.value

        if (currentStatus == AppTypes.VipLevel.VERT.value) {
            //Account not verified
            titleInfoTxt.text = AppUtils.localize("vip_info_verify_account")

            titleTxt.setVisibility(View.INVISIBLE)
            bottomInfoTxt.setVisibility(View.INVISIBLE)
        } else if (currentStatus == AppTypes.VipLevel.INFINITE.value && pActiveLevel == AppTypes.VipLevel.INFINITE.value) {
            //Achieved Infinity Status
            titleInfoTxt.text = AppUtils.localize("vip_info_congratulations_info")

            titleTxt.text = AppUtils.localize("club_synerel_congratulations")
            titleTxt.setTextColor(Color.parseColor("#FEFEFE"))

            // A permanent Infinity status shows a fixed text; otherwise the expiry date is
            // appended to the prompt.
            var vipExipiresText = if (user.isInfinite) {
                AppUtils.localize("permanently_status")
            } else {
                val vipExipiresDate = Formatter.formatDate(user.expiresAt)
                AppUtils.localize("vip_info_to_set_status_perm") + " " + vipExipiresDate
            }

            bottomInfoTxt.text = vipExipiresText
        } else {
            // Selecting the VERT level hides the whole block. The when below still runs and sets
            // texts on the hidden views.
            if (pActiveLevel == AppTypes.VipLevel.VERT.value) {
                titleInfoTxt.setVisibility(View.INVISIBLE)
                titleTxt.setVisibility(View.INVISIBLE)
                bottomInfoTxt.setVisibility(View.INVISIBLE)
                bottomArrow.setVisibility(View.INVISIBLE)
            }

            // Only the results -1, 0 and 1 are handled; any other result leaves the texts as they
            // were set above.
            when (pActiveLevel.compareTo(currentStatus)) {

                -1 -> {
                    //Existing Status
                    titleInfoTxt.text = AppUtils.localize("vip_info_higher_stat")

                    titleTxt.loadTypeface("fonts/Roboto-Bold.ttf", Typeface.BOLD)
                    titleTxt.setTextColor(user.infoVipLevel.levelIndex)
                    val currentVipStatusText = "VIP " + user.infoVipLevel.displayName
                    // A legend level shows the gradient text control instead of the plain level
                    // name.
                    if (pActiveLevel == AppTypes.VipLevel.VERT.value) {
                        titleTxtLegend.setVisibility(View.INVISIBLE)
                        titleTxt.setVisibility(View.INVISIBLE)
                    } else if (user.infoVipLevel.isLegend) {
                        titleTxtLegend.setVisibility(View.VISIBLE)
                        titleTxt.setVisibility(View.INVISIBLE)
                    } else {
                        titleTxtLegend.setVisibility(View.INVISIBLE)
                        titleTxt.setVisibility(View.VISIBLE)
                        titleTxt.text = currentVipStatusText
                    }

                    bottomInfoTxt.text = AppUtils.localize("vip_info_move_to_user_stat")
                    // The link receives the player's current level value, not the selected one.
                    bottomInfoTxt.setOnUriListener { this.onHigherStatusClicked(currentStatus, it) }
                }

                0 -> {
                    //Achieved Status
                    TextStyles.apply(titleTxt)

                    titleInfoTxt.text = AppUtils.localize("vip_info_user_status")

                    titleTxt.text = AppUtils.localize("vip_info_user_privileges_info")

                    bottomInfoTxt.text = AppUtils.localize("vip_info_move_to_higher_stat")
                    // Scrolls to position pActiveLevel, one past the selected item's position
                    // (pActiveLevel - 1).
                    bottomInfoTxt.setOnUriListener { this.onMoveToUserStatus(pActiveLevel, it) }
                }

                1 -> {
                    //Next Status
                    bottomInfoTxt.setVisibility(View.GONE)

                    titleInfoTxt.text = AppUtils.localize("vip_info_gain_points_to_next_stat")

                    titleTxt.setStyle(Typeface.BOLD)
                    val currentVipStatus = AppTypes.VipLevel.fromValue(pActiveLevel)
                    val activeVipPoints = currentVipStatus.limit
                    titleTxt.setTextColor(currentVipStatus.levelIndex)
                    titleTxt.setFont("fonts/Montserrat-EvenDigits_v3.ttf")
                    titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)

                    // The points still missing for the selected level are its limit minus the
                    // player's lastUpdate. Example: a limit of 5000 and a lastUpdate of 3200 show
                    // formatInteger(1800). Zero or a negative result shows "-".
                    val pointsToGain = activeVipPoints - user.lastUpdate
                    if (pointsToGain <= 0) {
                        titleTxt.text = "-"
                    } else {
                        titleTxt.text = Formatter.formatInteger(pointsToGain)
                    }
                }
            }
        }
    }

    /**
     * pUri is not used. Without a bound carousel the click does nothing.
     */
    private fun onMoveToUserStatus(pActiveLevel: Short, pUri: String) {
        if (carousel != null) {
            carousel!!.smoothScrollToPosition(pActiveLevel.toInt())
        }
    }

    /**
     * A legend player is sent to the legend sub-menu through a notification. Any other player's
     * carousel scrolls to position pStatus - 1, which shows entry pStatus.
     */
    private fun onHigherStatusClicked(pStatus: Short, pUri: String) {
        if (user.infoVipLevel.isLegend) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.Screen.CLUB_VIP_LEGEND)
        } else {
            carousel?.smoothScrollToPosition(pStatus - 1)
        }
    }

    /**
     * Refreshes the history rows when the adapter exists, then sums the history into the two
     * totals. The history is fetched a second time for the sums. Example: the entries (points 100,
     * timestamp 20) and (points 50, timestamp 0) give totals of 150 and 20.
     */
    private fun updateVipPoints() {
        if (pointsAdapter != null) {
            val pointsHistory = gameManager.getVipPointsHistory()
            pointsAdapter?.setPoints(pointsHistory)
        }

        val pointsHistory = gameManager.getVipPointsHistory()
        var pointsTotal: Long = 0
        var gainedTotal: Long = 0
        for (item in pointsHistory) {
            pointsTotal += item.points
            // The gained total adds up each entry's timestamp field, which is the same value the
            // adapter shows in the gained column.
            gainedTotal += item.timestamp
        }

        if (pointsTotal != 0L) {
            totalPointsText?.run {
                text = Formatter.formatInteger(pointsTotal)
            }
        } else {
            totalPointsText?.run {
                text = "-"
            }
        }

        if (gainedTotal != 0L) {
            totalGainedText?.run {
                text = Formatter.formatInteger(gainedTotal)
            }
        } else {
            totalGainedText?.run {
                text = "-"
            }
        }
    }

    /**
     * pPosition indexes VipLevel.values() directly; the carousel passes position + 1. The point
     * limit and colour go to vipPointsView, and the bullet lines come from a localized string
     * keyed by the level's lowercase name.
     */
    private fun updateLevelDetails(pPosition: Int) {
        val level = AppTypes.VipLevel.values().get(pPosition)
        vipPointsView?.let {
            it.setAmount(level.limit.toLong())
            it.setTextColor(ColorPalette.getLevelTextColor(level.value))
        }

        val name = level.name.lowercase(Locale.getDefault())
        val statusInfo = AppUtils.localize("vip_info_$name")

        // Only strings that start with '#' are treated as bullet lists; any other string leaves
        // the adapter unchanged. Example: "#a#b#c#" becomes "a#b#c#", is split into a, b, c and a
        // trailing empty item, and ends as a, b, c once that empty item is dropped.
        if (statusInfo.startsWith("#")) {
            val s = statusInfo.substring(1)
            val list = s.split(Regex("#")).dropLastWhile { it.isEmpty() }
            // Entry 1 keeps a single bullet: the first for a guest and the second for everyone
            // else.
            val infos = if (pPosition == 1) {
                arrayOf((list.toTypedArray())[if (user.isGuest) 0 else 1])
            } else {
                (list.toTypedArray())
            }

            if (infoAdapter != null) {
                infoAdapter?.setInfos(infos)
            }

        }
    }

    /**
     * Writes the level flag, name, points, expiry, link text and rate line into the status and
     * legend view groups that are bound. Example: an enum name ABC becomes Abc for display, and
     * abc is used in the flag image name.
     */
    private fun updateStatusDetails(pCurrent: Long, pGained: Long, pVip: AppTypes.VipLevel) {
        val vipName = pVip.name
        val status = vipName[0].uppercaseChar() + vipName.substring(1).lowercase(Locale.getDefault())
        val color = ColorPalette.getLevelTextColor(pVip.value)

        if (statusViews != null) {
            statusViews!!.vipStatusFlag.setImageDrawable(AssetManager.getInstance().getDrawableByName("images/club_synerel_flag_" + status.lowercase(Locale.getDefault()) + ".png"))
            statusViews!!.vipStatusName.text = status
            statusViews!!.vipStatusName.setTextColor(color)
            statusViews!!.currentVipPointsValue.setAmount(pCurrent)
            statusViews!!.currentVipPointsValue.setTextColor(ColorPalette.getLevelTextColor(pVip.value))
            statusViews!!.fromThisDayGainedValue.setAmount(pGained)
            statusViews!!.fromThisDayGainedValue.setTextColor(color)

            val timeView = statusViews!!.vipExpireTime
            // A permanent status shows a fixed word in a bold font; otherwise the date comes from
            // clockTime.
            if (user.isInfinite) {
                timeView.text = AppUtils.localize("permanently")
                timeView.setFont("fonts/Roboto-Bold.ttf")
            } else {
                timeView.text = Formatter.formatDate(user.clockTime)
                timeView.setFont("fonts/Montserrat-Bold.ttf")
            }

            val pointsTimeView = statusViews!!.vipPointsExpireTime

            // A legend primary state always shows the legend link. Otherwise the info level picks
            // the text, and only the default case attaches a link handler;
            // ClubVipStatusViews.unbind clears that handler.
            if (user.primaryState.isLegend) {
                pointsTimeView.text = AppUtils.localize("vip_legend_status_link")
            } else {
                val status: Int = when (user.infoVipLevel) {
                    AppTypes.VipLevel.INFINITE -> 1
                    AppTypes.VipLevel.VERT -> 2
                    AppTypes.VipLevel.LEGEND -> 3
                    else -> 0
                }
                when (status) {
                    1 -> pointsTimeView.text = AppUtils.localize("vip_infinity_legend_info")

                    2 -> pointsTimeView.text = AppUtils.localize("vip_verify_account")

                    3 -> pointsTimeView.text = AppUtils.localize("vip_legend_status_link")

                    else -> {
                        pointsTimeView.text = AppUtils.localize("vip_higher_status_vip")
                        pointsTimeView.setOnUriListener { this.onVipStatusLinkClicked(it) }
                    }
                }
            }
        }

        if (legendViews != null) {
            legendViews!!.currentVipLegendPointsValue.setAmount(pCurrent)
            legendViews!!.currentVipLegendPointsValue.setTextColor(ColorPalette.getLevelTextColor(pVip.value))
            legendViews!!.fromThisDayVipLegendGainedValue.setAmount(pGained)
            legendViews!!.fromThisDayVipLegendGainedValue.setTextColor(color)
        }
        // The block from here to the end repeats the RatesChanged handling and has to stay
        // identical to it.
        updateVipBadgeText()
        if (user.durationSeconds == 0L) {
            if (statusViews != null) {
                statusViews!!.vipRateActiveToField.text = AppUtils.localize("vip_rates")
                statusViews!!.vipPointsTimeValue.setFont("fonts/Roboto-Regular.ttf")
                statusViews!!.vipPointsTimeValue.setTextColor(0xFFBEBEBE.toInt())
                statusViews!!.vipPointsTimeValue
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, statusViews!!.vipPointsTimeValue.resources.getDimension(R.dimen.vip_rate_time_text_size))
                statusViews!!.vipPointsTimeValue.text = AppUtils.localize("vip_activate_for_time_period")
                statusViews!!.infoButton.visibility = View.VISIBLE
            }

            if (legendViews != null) {
                legendViews!!.vipLegendPointsTimeValue.text = AppUtils.localize("vip_activate_for_time_period")
            }
        } else {
            if (statusViews != null) {
                statusViews!!.vipRateActiveToField.text = AppUtils.localize("club_synerel_rates_active_to")
                statusViews!!.vipPointsTimeValue.setFont("fonts/Montserrat-EvenDigits_v3.ttf")
                statusViews!!.vipPointsTimeValue.setTextColor(0xFFCCCCCC.toInt())
                statusViews!!.vipPointsTimeValue
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, statusViews!!.vipPointsTimeValue.resources.getDimension(R.dimen.vip_rate_date_text_size))
                statusViews!!.vipPointsTimeValue.text = Formatter.formatDateMinute(user.durationSeconds)
                statusViews!!.infoButton.visibility = View.INVISIBLE
            }

            if (legendViews != null) {
                legendViews!!.vipLegendPointsTimeValue.text = Formatter.formatDateMinute(user.durationSeconds)
                legendViews!!.vipLegendPointsTimeValue.setFont("fonts/Montserrat-Bold.ttf")
                legendViews!!.vipLegendPointsTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, legendViews!!.vipLegendPointsTimeValue.resources.getDimension(R.dimen.vip_legend_rate_date_text_size))
            }
        }
    }

    /**
     * Switches to tab 2, the information tab by the order used in createContentView. It then
     * stores the target in pendingCarouselIndex so that ScrollDelayed scrolls again once that tab
     * is loaded. Example: ordinal 2 gives index 2 (entry 3), and the details are filled for entry
     * 3.
     */
    private fun onVipStatusLinkClicked(pUri: String) {
        tabsControl?.setCurrentItem(2)
        val index = min(user.infoVipLevel.ordinal, AppTypes.VipLevel.INFINITE.ordinal)
        pendingCarouselIndex = index
        carousel?.smoothScrollToPosition(index)
        updateLevelDetails(min(index + 1, AppTypes.VipLevel.INFINITE.ordinal))
    }

    /**
     * Shows "VIP+" while hasDuration() is true and "VIP" otherwise.
     */
    private fun updateVipBadgeText() {
        if (statusViews != null) {
            val status = statusViews!!.vipStatusText
            if (user.hasDuration()) {
                status.text = "VIP+"
            } else {
                status.text = "VIP"
            }
        }
    }

    /**
     * Maps the currently shown tab to its menu id and sends one analytics event for it. Ids
     * without a case send nothing.
     */
    private fun trackCurrentTab() {
        if (tabsControl != null) {
            val i = tabsControl!!.getTabMenuId(tabsControl!!.currentItemRounded)
            when (i) {
                AppTypes.Screen.CLUB_VIP_STATUS -> Analytics.send(AnalyticsEvent2("clubvip_yourstatus"))
                AppTypes.Screen.CLUB_VIP_LEGEND -> Analytics.send(AnalyticsEvent2("clubvip_legend"))
                AppTypes.Screen.CLUB_VIP_HISTORY -> Analytics.send(AnalyticsEvent2("clubvip_pointshistory"))
                AppTypes.Screen.CLUB_VIP_INFORMATION -> Analytics.send(AnalyticsEvent2("clubvip_information"))
                else -> {}
            }
        }
    }

    /**
     * requireContext throws when the fragment is not attached, so the isAdded check guards the
     * whole bind. The rows are filled at once from the cached history, while the totals are only
     * written later by updateVipPoints when a PointsChanged state arrives.
     */
    private fun bindPointsHistoryTab(pView: View) {
        if (isAdded) {
            historyScrollView = pView.findViewById(R.id.clubVipHistoryContent)
            historyScrollView?.run {
                background = vipBackgroundDrawable
            }
            val context: Context = requireContext()
            pointsAdapter = VipPointsHistoryAdapter(context)
            val historyTable: TableControl = pView.findViewById(R.id.vipPointsHistoryTable)
            historyTable.adapter = pointsAdapter
            if (pointsAdapter != null) {
                val pointsHistory = gameManager.getVipPointsHistory()
                pointsAdapter?.setPoints(pointsHistory)
            }
            totalPointsText = pView.findViewById(R.id.vipPointsHistoryTotalPoints)
            totalGainedText = pView.findViewById(R.id.vipPointsHistoryTotalGained)

            val textView: RichTextControl = pView.findViewById(R.id.garmeTroInfo)
            textView.text = AppUtils.localize("vip_premium_spin")

            viewModel.loadPointsHistory()
        }
    }

    /**
     * Binds the information tab behind the same isAdded guard: the fixed labels, the bullet table
     * and the carousel. Every carousel selection updates both the level details and the status
     * block for position + 1.
     */
    private fun bindCarouselTab(pView: View) {
        if (isAdded) {
            infoScrollView = pView.findViewById(R.id.clubVipInformationContent)
            infoScrollView?.run {
                background = vipBackgroundDrawable
            }
            bindInfoTab(pView)
            val context: Context = requireContext()
            infoAdapter = VipInfoAdapter(context)
            val infoTable: TableControl = pView.findViewById(R.id.vipInfoTable)
            infoTable.adapter = infoAdapter
            carousel = pView.findViewById(R.id.vipCarousel)
            carousel?.run {
                // The same choice is made again in onNotification when the graphic settings
                // change.
                setTransformer(
                    if (graphicsSettings.isAdvancedGraphicOn) {
                        CarouselPageTransformer()
                    } else {
                        SimpleTransformer(null)
                    }
                )
                adapter = VipLevelAdapter()
                setOnItemSelectedListener(object : CarouselView.OnItemSelectedListener {
                    override fun onItemSelected(carouselView: CarouselView, position: Int, offset: Int, adapter: RecyclerView.Adapter<*>) {
                        updateLevelDetails(position + 1)
                        // pView is the information tab's view here, so the vipStatusInfo fields
                        // that updateStatusTabState looks up belong to this layout.
                        updateStatusTabState(pView, (position + 1).toShort())
                    }

                    override fun onItemDeselected(carouselView: CarouselView, position: Int, offset: Int, adapter: RecyclerView.Adapter<*>) {
                    }
                })
            }
            viewModel.requestInfo()
        }
    }

    private fun bindStatusTab(pView: View) {
        statusScrollView = pView.findViewById(R.id.clubVipStatusContent)
        statusScrollView?.run {
            background = vipBackgroundDrawable
        }

        val flagView: ImageControl = pView.findViewById(R.id.vipStatusFlag)
        val nameView: TextControl = pView.findViewById(R.id.vipStatusName)
        val currentPointsView: AmountTextView = pView.findViewById(R.id.currentVipPointsValue)
        val gainedLayout = pView.findViewById<View>(R.id.fromThisDayGainedLayout)
        val gainedValueView: AmountTextView = pView.findViewById(R.id.fromThisDayGainedValue)
        val expireTimeView: AmountTextView = pView.findViewById(R.id.vipExpireTime)
        val rateTimeView: RichTextControl = pView.findViewById(R.id.vipRateTime)
        val statusInfoView: RichTextControl = pView.findViewById(R.id.vipStatusInfoField)
        val statusTextView: TextControl = pView.findViewById(R.id.vipStatusText)
        val rateLabelView: TextControl = pView.findViewById(R.id.vipRateLabel)
        val multiplierInfoButton: InfoButton = pView.findViewById(R.id.vipPointsMultiplierTooltip)

        // The holder's arguments are positional, and several names differ. rateTimeView becomes
        // vipPointsTimeValue, statusInfoView becomes vipPointsExpireTime, and rateLabelView
        // becomes vipRateActiveToField.
        statusViews = ClubVipStatusViews(
            flagView,
            nameView,
            currentPointsView,
            gainedLayout,
            gainedValueView,
            expireTimeView,
            rateTimeView,
            statusInfoView,
            statusTextView,
            rateLabelView,
            multiplierInfoButton
        )
        statusViews?.run {
            infoButton.setOnClickListener {
                val tooltipTxt = AppUtils.localize("vip_multiplier_tooltip")
                showTooltip(it, tooltipTxt)
            }
        }

        val expireTimeTxt: TextControl = pView.findViewById(R.id.vipExpireLabel)
        expireTimeTxt.text = AppUtils.localize("vip_status_valid_until")
        val gainedTxtView: TextControl = pView.findViewById(R.id.fromThisDayGainedLabel)
        gainedTxtView.text = AppUtils.localize("this_day_gained")

        // The promo counter is shown only when primaryState is not HIDDEN. A click opens the
        // legend sub-menu for a legend player. Otherwise it switches to the information tab and
        // queues carousel position value - 1. Example: value 4 queues position 3.
        if (user.primaryState != AppTypes.VipLevel.HIDDEN) {
            val counter: PromoVipCounter = pView.findViewById(R.id.promoVipCounter)
            this.counter = counter
            val promoVipCounter = this.counter
            promoVipCounter.visibility = View.VISIBLE
            promoVipCounter.setOnClickListener(View.OnClickListener {
                if (user.primaryState.isLegend) {
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.Screen.CLUB_VIP_LEGEND)
                } else {
                    if (tabsControl != null) {
                        tabsControl!!.setCurrentItem(2)
                    }
                    pendingCarouselIndex = user.primaryState.value - 1
                }
            })
        }

        viewModel.requestStatus()
    }

    /**
     * Builds the legend tab: stars, tooltips, the count and either an all-time message or a
     * countdown. removeAllViews runs first so that a second bind does not add stars twice. Each
     * star is 15 dp with 3 dp margins on both sides, so a count of 3 takes 63 dp.
     */
    private fun bindLegendTab(pView: View) {
        val starsContainer: LinearLayout = pView.findViewById(R.id.linearLayout_starContainer)

        starsContainer.removeAllViews()

        for (i in 0 until user.vipLegendCount) {
            val pieceParams =
                LinearLayout.LayoutParams(AppUtils.dpToPxInt(15), AppUtils.dpToPxInt(15))
            pieceParams.marginStart = AppUtils.dpToPxInt(3)
            pieceParams.marginEnd = AppUtils.dpToPxInt(3)

            val piece = ImageControl(requireContext())
            piece.setImage("images/vip_legend_small_star.png")
            piece.layoutParams = pieceParams

            starsContainer.addView(piece)
        }

        legendBadgeAlt = pView.findViewById(R.id.imageControl_vipLegendBadge)

        val vipLegendCount: ImageControl = pView.findViewById(R.id.imageControl_vipLegendCount)
        imageControlVipLegendCount = vipLegendCount
        val vipLegendText: TextControl = pView.findViewById(R.id.textControl_vipLegendCount)

        val infoButton: InfoButton = pView.findViewById(R.id.infoButton_vipLegend)
        infoButtonVipLegend = infoButton
        infoButtonVipLegend.setOnClickListener(View.OnClickListener {
            val tooltipTxt = AppUtils.localize("vip_legend_tooltip_info")
            showTooltip(it, tooltipTxt)
        })
        imageControlVipLegendCount?.setOnClickListener(View.OnClickListener {
            val tooltipTxt = AppUtils.localize("vip_legend_tooltip")
            showTooltip(it, tooltipTxt)
        })

        vipLegendText.text = user.vipLegendCount.toString()

        val dayValueText: TextControl = pView.findViewById(R.id.textControl_vipLegendTempDay)
        val dayLabelText: TextControl = pView.findViewById(R.id.textControl_vipLegendTempDayLabel)
        val hourValueText: TextControl = pView.findViewById(R.id.textControl_vipLegendTempHour)
        val hourLabelText: TextControl = pView.findViewById(R.id.textControl_vipLegendTempHourLabel)
        val minuteValueText: TextControl = pView.findViewById(R.id.textControl_vipLegendTempMin)
        val minuteLabelText: TextControl = pView.findViewById(R.id.textControl_vipLegendTempMinLabel)
        val secondValueText: TextControl = pView.findViewById(R.id.textControl_vipLegendTempSec)
        val secondLabelText: TextControl = pView.findViewById(R.id.textControl_vipLegendTempSecLabel)
        val legendInfoText: TextControl = pView.findViewById(R.id.textControl_vipLegendSubTitle)
        val legendInfoForeverText: VipLegendGradientTextControl = pView.findViewById(R.id.textControl_vipLegendCongratulation)
        val legendDaysLayout: LinearLayout = pView.findViewById(R.id.linearLayout_counterContainer)

        // A legend count of exactly 7 is the all-time case, which hides the counter and starts no
        // countdown.
        if (user.vipLegendCount.toInt() == 7) {
            //All-time legend
            legendInfoText.text = AppUtils.localize("vip_legend_active_all_time_text")

            legendInfoForeverText.visibility = View.VISIBLE
            legendDaysLayout.visibility = View.INVISIBLE

            imageControlVipLegendCount?.visibility = View.GONE
            vipLegendText.visibility = View.GONE
        } else {
            //Temporary or inactive legend
            legendInfoText.text = AppUtils.localize("vip_legend_temporary_subtitle")

            legendInfoForeverText.visibility = View.GONE
            legendDaysLayout.visibility = View.VISIBLE

            imageControlVipLegendCount?.visibility = View.VISIBLE
            vipLegendText.visibility = View.VISIBLE
            // The countdown starts from primaryTime for a legend primary state and from clockTime
            // otherwise. The value is in seconds and is converted to milliseconds for the
            // controller.
            val diffInSec: Long = if (user.primaryState.isLegend) {
                user.primaryTime
            } else {
                user.clockTime
            }

            val format: NumberFormat = DecimalFormat("00")

            countdownTimer = object : CountdownController(TimeValidator(), diffInSec * 1000) {
                // Splits the remaining time into units and hides the leading units that are zero.
                // Example: 93784 s becomes 1 day, 02 h, 03 min and 04 s. The seconds fields are
                // only changed once days and hours are both zero; until then they keep their
                // current visibility.
                override fun onSecondsTick(secondsLeft: Long) {

                    val ms: Long = secondsLeft * 1000
                    val days = ms / (24 * 60 * 60 * 1000)
                    val hours = (ms / (60 * 60 * 1000)) % 24 //actual hour
                    val minutes = (ms / (60 * 1000)) % 60 //actual minute
                    val seconds = (ms / 1000) % 60 //actual second

                    dayValueText.setVisibility(if (days == 0L) View.GONE else View.VISIBLE)
                    hourValueText.setVisibility(if (days == 0L && hours == 0L) View.GONE else View.VISIBLE)
                    minuteValueText.setVisibility(if (days == 0L && hours == 0L && minutes == 0L) View.GONE else View.VISIBLE)
                    if (days == 0L && hours == 0L) {
                        if (minutes == 0L && seconds == 0L) {
                            secondValueText.setVisibility(View.GONE)
                            secondLabelText.setVisibility(View.GONE)
                        } else {
                            secondValueText.setVisibility(View.VISIBLE)
                            secondLabelText.setVisibility(View.VISIBLE)
                        }
                    }
                    dayLabelText.setVisibility(if (days == 0L) View.GONE else View.VISIBLE)
                    hourLabelText.setVisibility(if (days == 0L && hours == 0L) View.GONE else View.VISIBLE)
                    minuteLabelText.setVisibility(if (days == 0L && hours == 0L && minutes == 0L) View.GONE else View.VISIBLE)
                    // Days below 10 are shown without a leading zero; the "00" format pads only
                    // single digits.
                    if (days < 10) {
                        dayValueText.setText(days.toString())
                    } else {
                        dayValueText.setText(format.format(days))
                    }
                    hourValueText.setText(format.format(hours))
                    minuteValueText.setText(format.format(minutes))
                    secondValueText.setText(format.format(seconds))
                }

                override fun onTimeUpdated(secondsLeft: Long) {
                }

                // When finished, days, hours and minutes show 00 and the seconds fields are
                // hidden.
                override fun onFinished() {
                    dayValueText.setText(format.format(0L))
                    hourValueText.setText(format.format(0L))
                    minuteValueText.setText(format.format(0L))
                    dayValueText.setVisibility(View.VISIBLE)
                    hourValueText.setVisibility(View.VISIBLE)
                    minuteValueText.setVisibility(View.VISIBLE)
                    secondValueText.setVisibility(View.GONE)
                    dayLabelText.setVisibility(View.VISIBLE)
                    hourLabelText.setVisibility(View.VISIBLE)
                    minuteLabelText.setVisibility(View.VISIBLE)
                    secondLabelText.setVisibility(View.GONE)
                }
            }

            countdownTimer?.start()

        }
    }

    /**
     * Wraps the legend status views into legendViews. The gained amount and the rate time are
     * looked up under the ids fromThisDayGainedValue and vipExpireTime. The star row is rebuilt
     * the same way as in bindLegendTab.
     */
    private fun bindLegendStatusTab(pView: View) {
        val legendStatusBadge: VipLegendBadge = pView.findViewById(R.id.imageControl_vipLegendStatusHeader)
        val legendValueView: AmountTextView = pView.findViewById(R.id.currentVipLegendStatusPointsValue)
        val currentPointsView: AmountTextView = pView.findViewById(R.id.fromThisDayGainedValue)
        val legendTimeView: RichTextControl = pView.findViewById(R.id.vipExpireTime)

        legendViews = VipLegendStatusViews(legendStatusBadge, legendValueView, currentPointsView, legendTimeView)

        val starsContainer: LinearLayout = pView.findViewById(R.id.linearLayout_badgeStarContainer)

        starsContainer.removeAllViews()

        for (i in 0 until user.vipLegendCount) {
            val pieceParams =
                LinearLayout.LayoutParams(AppUtils.dpToPxInt(15), AppUtils.dpToPxInt(15))
            pieceParams.marginStart = AppUtils.dpToPxInt(3)
            pieceParams.marginEnd = AppUtils.dpToPxInt(3)

            val piece = ImageControl(requireContext())
            piece.setImage("images/vip_legend_small_star.png")
            piece.layoutParams = pieceParams

            starsContainer.addView(piece)
        }

        viewModel.requestStatus()
    }

    /**
     * Sets up tick indicators and legend info for the legend tab.
     */
    private fun bindLegendTabTicks(pView: View) {
        // The ticks and info text keep their layout state until a LegendCounts state from
        // requestLegend below updates them.
        legendTickOne = pView.findViewById(R.id.imageControl_vipLegendRow1)
        legendTickTwo = pView.findViewById(R.id.imageControl_vipLegendRow2)
        legendTickThree = pView.findViewById(R.id.imageControl_vipLegendRow3)
        legendInfoText = pView.findViewById(R.id.textControl_vipLegendInactiveRow3)
        legendBadge = pView.findViewById(R.id.imageControl_vipLegendBadge)

        val vipLegendCount: ImageControl = pView.findViewById(R.id.imageControl_vipLegendCount)
        imageControlVipLegendCount = vipLegendCount
        val vipLegendText: TextControl = pView.findViewById(R.id.textControl_vipLegendCount)

        val infoButton: InfoButton = pView.findViewById(R.id.infoButton_vipLegend)
        infoButtonVipLegend = infoButton
        infoButtonVipLegend.setOnClickListener(View.OnClickListener {
            val tooltipTxt = AppUtils.localize("vip_legend_tooltip_info")
            showTooltip(it, tooltipTxt)
        })
        imageControlVipLegendCount?.setOnClickListener(View.OnClickListener {
            val tooltipTxt = AppUtils.localize("vip_legend_tooltip")
            showTooltip(it, tooltipTxt)
        })

        vipLegendText.text = user.vipLegendCount.toString()

        viewModel.requestLegend()
    }

    /**
     * Besides the base handling, this hides the keyboard, logs the tab and asks for the
     * information again whenever the information tab is selected.
     */
    override fun onTabSelected(pTabIndex: Int, pTabStruct: LobbyTabsControl.TabItem) {
        super.onTabSelected(pTabIndex, pTabStruct)
        AppUtils.hideKeyboard(requireActivity())
        trackCurrentTab()
        if (pTabStruct.menuId === AppTypes.Screen.CLUB_VIP_INFORMATION) {
            viewModel.requestInfo()
        }
    }

    /**
     * Reapplies the carousel transformer after a graphics change, but only once all tabs are
     * loaded. notifyDataSetChanged rebinds the items so that the new transform is drawn. Every
     * other notification goes to the base class.
     */
    override fun onNotification(pNotify: NotificationCenter.NotificationType, vararg pParams: Any?) {
        when (pNotify) {
            NotificationCenter.NotificationType.GRAPHIC_SETTINGS_CHANGED ->
            {
                if (tabsControl != null && tabsControl!!.allTabsLoaded()) {
                    if (graphicsSettings.isAdvancedGraphicOn) {
                        carousel?.setTransformer(CarouselPageTransformer())
                    } else {
                        carousel?.setTransformer(SimpleTransformer(null))
                    }
                    carousel?.invalidate()
                    carousel?.run {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            else -> super.onNotification(pNotify, *pParams)
        }
    }

    override fun onDestroyView() {
        // Queued binds are removed first, so that dispatchTabContent cannot run against views that
        // are being torn down.
        tabBindHandler.removeCallbacksAndMessages(null)
        pointsAdapter = null
        legendViews?.vipLegendStatusBadge?.stopAnimations()
        legendBadgeAlt?.stopAnimations()
        legendBadge?.run {
            stopAnimations()
            legendBadge = null
        }
        statusViews?.run {
            // unbind clears the link and click listeners before the holder is dropped.
            unbind()
        }
        carousel?.setOnItemSelectedListener(null)
        dismissPopup()
        countdownTimer?.run {
            cancel()
            release()
            countdownTimer = null
        }

        // Both holders are cleared before super, so that later states skip these view groups.
        statusViews = null
        legendViews = null

        super.onDestroyView()
    }

    /**
     * Binding is delayed by 250 ms on tabBindHandler. onDestroyView cancels any bind that is still
     * pending.
     */
    override fun onTabViewReady(pView: View?) {
        super.onTabViewReady(pView)
        tabBindHandler.postDelayed(
            { dispatchTabContent(pView, this) },
            250L
        )
    }

    /**
     * Any open popup is dismissed first, so at most one tooltip is shown; the new one is
     * positioned against rootView.
     */
    protected open fun showTooltip(pAnchor: View, pTip: String) {
        dismissPopup()
        popup = pAnchor.showTooltip(pTip, rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Navigation is attached to the root inflated in createContentView, and the arguments are
        // then handed to onStateRestored.
        attachNavigation(rootView as ViewGroup)
        onStateRestored(arguments)
    }

    override fun onHide() {
        super.onHide()
        // onHide and onOrientationChanged both dismiss the open tooltip popup.
        dismissPopup()
    }

    override fun onViewInflated(pView: View) {
        super.onViewInflated(pView)
        val tabContainer: TextControl = pView.findViewById(R.id.headerTitle)
        tabContainer.text = AppUtils.localizeUpperCase("club_synerel")
    }

    override fun onOrientationChanged(pContent: View, pPortrait: Boolean) {
        super.onOrientationChanged(pContent, pPortrait)
        dismissPopup()
    }

    override fun onShow2() {
        // Logs the visible tab each time the screen is shown again.
        super.onShow2()
        trackCurrentTab()
    }

    override fun createContentView(inflater: LayoutInflater, root: View, pState: Bundle?): View {
        // The view is inflated without a parent and is not attached. The tab order below sets the
        // indices: 0 status, 1 history, 2 information and 3 legend, and setCurrentItem(2) relies
        // on that.
        rootView = inflater.inflate(R.layout.club_synerel_lobby_tabs, null, false)
        val tabsControl = rootView.findViewById<LobbyTabsControl>(R.id.lobbyTabsControl)
        tabsControl.tabsListener = this
        tabsControl.addTab(AppTypes.Screen.CLUB_VIP_STATUS, AppUtils.localize("club_synerel_status"), statusTabTitle)
        tabsControl.addTab(AppTypes.Screen.CLUB_VIP_HISTORY, AppUtils.localize("club_synerel_history"), R.layout.tab_club_synerel_history)
        tabsControl.addTab(AppTypes.Screen.CLUB_VIP_INFORMATION, AppUtils.localize("club_synerel_information"), R.layout.tab_club_synerel_information)
        tabsControl.addTab(AppTypes.Screen.CLUB_VIP_LEGEND, AppUtils.localize("club_synerel_legend"), legendTabTitle)
        val tabsIndicator = rootView.findViewById<LobbyTabsIndicator>(R.id.lobbyTabsIndicator)
        tabsIndicator.setLobbyTabsIndicatorListener(tabsControl)
        tabsControl.setOnPageChangeListener(tabsIndicator)
        this.tabsControl = tabsControl
        // The tabs stay hidden until a DetachNavigation state makes them visible.
        this.tabsControl?.setInvisible()

        // getShort returns 0 for a missing key, so only a positive vipStatus queues a carousel
        // position. Example: vipStatus 2 queues position 1.
        if (arguments != null && arguments!!.getShort("vipStatus") > 0) {
            pendingCarouselIndex = arguments!!.getShort("vipStatus").toInt() - 1
        }

        return rootView
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The factory builds the view model with the game clock, and ViewModelProvider returns the
        // same instance for this fragment afterwards.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SpadesConfig(GameController.getInstance().clock) as T
            }
        }
        viewModel = ViewModelProvider(this, factory).get(SpadesConfig::class.java)
        // The fragment itself is the lifecycle owner, so states can arrive while some tabs are not
        // yet bound or after views are destroyed. That is why handleViewState tolerates null view
        // fields.
        viewModel.viewStates.observe(this, Observer { this.handleViewState(this, it) })

        // The initial loads run once, at creation, before any tab view exists.
        viewModel.loadRates()
        viewModel.loadStatus()
        viewModel.loadPoints()
    }

    /**
     * Groups the legend status tab's views so that updates can reach them through the single
     * legendViews field.
     */
    class VipLegendStatusViews(
        val vipLegendStatusBadge: VipLegendBadge,
        val currentVipLegendPointsValue: AmountTextView,
        val fromThisDayVipLegendGainedValue: AmountTextView,
        val vipLegendPointsTimeValue: RichTextControl
    )

    /**
     * Groups the status tab's views so that updates can reach them through the single statusViews
     * field.
     */
    class ClubVipStatusViews(
        val vipStatusFlag: ImageControl,
        val vipStatusName: TextControl,
        val currentVipPointsValue: AmountTextView,
        val fromThisDayGainedLayout: View,
        val fromThisDayGainedValue: AmountTextView,
        val vipExpireTime: AmountTextView,
        val vipPointsTimeValue: RichTextControl,
        val vipPointsExpireTime: RichTextControl,
        val vipStatusText: TextControl,
        val vipRateActiveToField: TextControl,
        val infoButton: InfoButton
    ) {
        /**
         * Clears the link and click listeners that the fragment set on these views.
         */
        fun unbind() {
            vipPointsExpireTime.setOnUriListener(null)
            infoButton.setOnClickListener(null)
        }
    }

    private class VipLevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageControl = itemView.findViewById(R.id.vipImage)
        val text: TextControl = itemView.findViewById(R.id.vipText)
    }

    /**
     * Carousel adapter showing VipLevel entries from index 1 up to the second-to-last entry.
     * Position p shows values()[p + 1], and the count is the entry count minus 2, so the first and
     * last entries never appear. Example: with 8 entries there are 6 items showing entries 1 to 6.
     */
    private class VipLevelAdapter : RecyclerView.Adapter<VipLevelViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipLevelViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_club_synerel_carousel, parent, false)
            return VipLevelViewHolder(view)
        }

        override fun onBindViewHolder(holder: VipLevelViewHolder, position: Int) {
            val level = AppTypes.VipLevel.values()[position + 1]
            holder.image.setImageDrawable(AssetManager.getInstance().getDrawableByName("images/club_synerel_flag_" + level.name.lowercase(Locale.getDefault()) + ".png"))
            holder.text.text = level.displayName
            holder.text.setTextColor(level.levelIndex)
        }

        override fun getItemCount(): Int {
            return AppTypes.VipLevel.values().size - 2
        }
    }

    /**
     * The resource id -1 passed to the base class is never used, because getView inflates its own
     * row layout.
     */
    private class VipInfoAdapter(context: Context) : ArrayAdapter<String>(context, -1) {
        fun setInfos(pInfos: Array<String>) {
            // The list is cleared before the new bullets are added, so no lines from the
            // previously selected level remain.
            clear()
            addAll(*pInfos)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is reused when one is given; otherwise a new row is inflated.
            var view = convertView
            if (view == null) {
                val inflater = LayoutInflater.from(context)
                view = inflater.inflate(R.layout.item_club_synerel_info, null)
            }

            val infoView: RichTextControl = view!!.findViewById(R.id.vipInfoBulletText)
            infoView.text = getItem(position)

            return view
        }
    }

    /**
     * One row per history entry. The title comes from a localized key ending in the entry's index,
     * and a zero points or gained value shows "-".
     */
    private inner class VipPointsHistoryAdapter(context: Context) : ArrayAdapter<PlayerDataManager.VipPointsEntry>(context, -1) {
        fun setPoints(pInfos: ArrayList<PlayerDataManager.VipPointsEntry>) {
            clear()
            addAll(pInfos)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                val inflater = LayoutInflater.from(context)
                view = inflater.inflate(R.layout.item_club_synerel_points_history, null)
            }

            val pointsEntry: PlayerDataManager.VipPointsEntry? = getItem(position)
            if (pointsEntry != null) {
                val titleView: TextControl = view!!.findViewById(R.id.vipPointsHistoryItemTitle)
                titleView.text = AppUtils.localize("vip_points_hisory_item_" + pointsEntry.index)

                val points = pointsEntry.points
                var pointsText: String
                if (points != 0L) {
                    pointsText = Formatter.formatInteger(points)
                } else {
                    pointsText = "-"
                }

                val pointsView: TextControl = view.findViewById(R.id.vipPointsHistoryItemPoints)
                pointsView.text = pointsText

                val gained = pointsEntry.timestamp
                if (gained != 0L) {
                    pointsText = Formatter.formatInteger(gained)
                } else {
                    pointsText = "-"
                }

                val gainedView: TextControl = view.findViewById(R.id.vipPointsHistoryItemGained)
                gainedView.text = pointsText
            }

            return view!!
        }
    }

    /**
     * Gives the carousel its tilted look. The spacing and scale factor set here are read back in
     * transformPage.
     */
    private inner class CarouselPageTransformer : CarouselTransformer() {
        init {
            setItemSpacing(0.7f)
            setRotationAngle(60.0)
            setScaleFactor(-0.12f)
        }

        /**
         * position is 0 for the centred page and ±1 for its neighbours. Example: at position 2 the
         * scale is 0.76, alpha is its floor of 0.7, and rotationY is -40. The translation is 1.4
         * widths, less the 0.42-width correction, for 0.98 widths.
         */
        override fun transformPage(view: View, position: Float) {
            val width = view.measuredWidth //Page width
            val height = view.measuredHeight //Page height

            view.pivotX = width / 2f //Center of pivot
            view.pivotY = height / 2f //Center of pivot

            view.translationX = width * position * itemSpacing //Move the carousel pages

            //Pages rotation on opposite sides
            view.rotationY =
                sign(position) * (ln((abs(position) + 1).toDouble()) / ln(3.0) * -60.0).toFloat()

            val scale = 1f + scaleFactor * abs(position)
            view.scaleY = scale

            // side is -1 at position 0, but it only matters outside the band from -1 to 1.
            val side: Float = if (position > 0) 1f else -1f

            // Alpha never drops below 0.7, so the side pages stay partly visible.
            view.alpha = max(
                1f - abs(position),
                0.7f
            ) //Dim sides and turn center element brighter

            view.scaleX = scale

            // Pages inside the band from -1 to 1 rotate in proportion to their offset. Pages
            // beyond it start from ±50 degrees and turn back by 10 degrees per further page.
            if (-1 < position && position < 1) {
                view.rotationY = -50f * position

            } else {
                view.rotationY =
                    (-50f * side + 10 * (position - side))
            }

            // Pages more than half a page off centre are pulled back toward it by 0.28 of their
            // width for each page of offset beyond 0.5.
            if (position < -0.5f || position > 0.5f) {
                val scaleDown =
                    (position - 0.5f * side) * 0.28f //Align all tiles on the screen
                view.translationX -= view.measuredWidth * scaleDown
            }
        }
    }

    companion object {

        /**
         * When args is null no arguments are set, so createContentView leaves pendingCarouselIndex
         * at -1.
         */
        fun newInstance(args: Bundle?): ClubVipFragment {
            val fragment = ClubVipFragment()
            if (args != null) {
                fragment.setArguments(args)
            }
            return fragment
        }
    }
}
