package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewFlipper
import app.main.R
import app.settings2.AccountSettingsViews
import app.settings2.NotificationTopicAdapter
import app.tooltip.Tooltip
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.SettingsVerifyTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment

/**
 * The account settings screen (nick, password, email, phone, Facebook link). Opened for the
 * settings screens with the screen name in the "menuItemIdName" argument; the views are held by
 * AccountSettingsViews.
 */
class AccountSettingsFragment : NavigationFragment() {

    /**
     * Null whenever there is no view, between onDestroyView and the next createContentView.
     */
    private var views: AccountSettingsViews? = null

    /**
     * Set by the activity when the screen opens over a running game; while true the flipper shows
     * its loading page instead of the account page.
     */
    private var settingsLoading = false

    /**
     * The topic list adapter the notification listeners refresh after they change options.
     */
    var notificationAdapter: NotificationTopicAdapter? = null

    fun setSettingsLoading(loading: Boolean) {
        settingsLoading = loading
        views?.let { showPage(it) }
    }

    /**
     * Keeps the shown tooltip as the popup, so that dismissPopup hides it; an earlier one is
     * hidden first.
     */
    fun showTooltipView(tooltipView: Tooltip.TooltipView) {
        dismissPopup()
        popup = tooltipView
    }

    private fun showPage(views: AccountSettingsViews) {
        views.viewFlipper.displayedChild = if (settingsLoading) PAGE_LOADING else PAGE_ACCOUNT
    }

    override fun createContentView(
        inflater: LayoutInflater,
        contentContainer: View,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragmentAccountSettings, null, false)
        val accountViews =
            AccountSettingsViews(
                view.findViewById<ViewFlipper>(R.id.viewFlipperAccountSettings),
                view.findViewById<TextControl>(R.id.textControlSettingsNick),
                view.findViewById<TextControl>(R.id.textControlSettingsLinkNick),
                view.findViewById<TextControl>(R.id.textControlSettingsPassword),
                view.findViewById<TextControl>(R.id.textControlSettingsLinkPassword),
                view.findViewById<ButtonControl>(R.id.buttonControlSettingsFacebook),
                view.findViewById<TextControl>(R.id.textControlSettingsFbLoginLabel),
                view.findViewById<TextControl>(R.id.textControlSettingsFbLoggedLabel),
                view.findViewById<View>(R.id.layoutSettingsLoggedFb),
                view.findViewById<TextControl>(R.id.textControlSettingsVerifyAccount),
                view.findViewById<InfoButton>(R.id.infoButtonSettingsVerifyAccount),
                view.findViewById<TextControl>(R.id.textControlSettingsCurrentEmail),
                view.findViewById<TextControl>(R.id.textControlSettingsToVerifyEmail),
                view.findViewById<LinearLayout>(R.id.linearLayoutSettingsVerifyEmail),
                view.findViewById<TextControl>(R.id.textControlSettingsLinkEmail),
                view.findViewById<TextControl>(R.id.textControlSettingsLinkVerifyEmail),
                view.findViewById<SettingsVerifyTextControl>(R.id.settingsVerifyTextControlEmail),
                view.findViewById<TextControl>(R.id.textControlSettingsLinkAddPhone),
                view.findViewById<TextControl>(R.id.textControlSettingsLinkVerifyPhone),
                view.findViewById<TextControl>(R.id.textControlSettingsCurrentPhone),
                view.findViewById<TextControl>(R.id.textControlSettingsUnverifiedPhone),
                view.findViewById<SettingsVerifyTextControl>(R.id.settingsVerifyTextControlPhone),
                view.findViewById<TextControl>(R.id.textControlSettingsPhoneChanges),
                view.findViewById<TextControl>(R.id.textControlSettingsRegisterDate),
                view.findViewById<ImageControl>(R.id.imageControlSettingsPasswordExclamationMark),
            )
        views = accountViews
        showPage(accountViews)
        accountViews.showFacebookLogin()
        return view
    }

    override fun onDestroyView() {
        dismissPopup()
        views = null
        notificationAdapter = null
        super.onDestroyView()
    }

    companion object {
        private const val PAGE_ACCOUNT = 0
        private const val PAGE_LOADING = 1

        fun newInstance(args: Bundle): AccountSettingsFragment =
            AccountSettingsFragment().apply { arguments = args }
    }
}
