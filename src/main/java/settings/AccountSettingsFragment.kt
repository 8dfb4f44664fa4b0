/*
 * Builds a settings screen from one inflated layout whose view flipper holds the account,
 * notifications, loading and email change pages. createContentView wraps the views in holder
 * objects, wires their listeners, stores the holders in nullable fields and picks the page;
 * onViewCreated then binds the player's local notification options. The view model made in
 * onCreate answers through a LiveData observed for the fragment's whole life, so each state
 * handler reaches the views only through those fields and does nothing once onDestroyView has
 * cleared them. onHide sends changed topic options back through the view model.
 */
package settings

import app.account.LoginViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lobby.AppTypes
import app.main.GameController
import app.main.R
import app.network.MessageDispatcher
import app.settings2.AccountSettingsViews
import app.settings2.EmailChangeViews
import app.settings2.NotificationSettingsViews
import app.settings2.NotificationTopicAdapter
import app.tooltip.Tooltip
import app.ui.ViewModelFactories
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl
import com.garvirio.gamecommon.baseGame.controls.SettingsNotificationsChooseControl
import com.garvirio.gamecommon.baseGame.controls.SettingsVerifyTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData

/**
 * The settings screen: the account page (nick, password, email, phone, Facebook link; views held
 * by AccountSettingsViews), its email change page (EmailChangeViews) and the notifications page (views held by NotificationSettingsViews,
 * wired to the settings listeners). Opened for the settings screens with the screen name in the
 * "menuItemIdName" argument, which picks the page.
 */
class AccountSettingsFragment : NavigationFragment() {

    /**
     * Null whenever there is no view, between onDestroyView and the next createContentView.
     */
    private var views: AccountSettingsViews? = null
    /**
     * Held from createContentView to onDestroyView; bindNotificationOptions and onViewCreated bind
     * nothing while it is null.
     */
    private var notificationViews: NotificationSettingsViews? = null
    /**
     * While null, email validity messages and an accepted new address are dropped, and changeEmail
     * sends no request.
     */
    private var emailViews: EmailChangeViews? = null
    /**
     * Created in onCreate and used by createContentView, its click listeners and the notification
     * binding, so onCreate must have run before any of them.
     */
    private lateinit var settingsViewModel: GameSettingsViewModel

    /**
     * Set by the activity when the screen opens over a running game; while true the flipper shows
     * its loading page instead of the account page.
     */
    private var settingsLoading = false

    /**
     * The topic list adapter the notification listeners refresh after they change options.
     */
    var notificationAdapter: NotificationTopicAdapter? = null

    /**
     * Works with or without a view: the flag is stored either way, and showPage in
     * createContentView applies it once the view exists. Turning loading off returns to the
     * account or notifications page, never the email page.
     */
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

    /**
     * Loading wins over the screen argument; a missing arguments bundle or key gives a null screen
     * and so the account page. For example, loading false with menuItemIdName
     * SETTINGS_NOTIFICATIONS shows child 1.
     */
    private fun showPage(views: AccountSettingsViews) {
        val screen = arguments?.getString("menuItemIdName")
        // displayedChild selects by position, so these indices must match the order of the
        // flipper's children in fragmentAccountSettings.
        views.viewFlipper.displayedChild =
            when {
                settingsLoading -> PAGE_LOADING
                screen == AppTypes.Screen.SETTINGS_NOTIFICATIONS.name -> PAGE_NOTIFICATIONS
                else -> PAGE_ACCOUNT
            }
    }

    /**
     * The server's topics: the external switch and chooser and the topic list share the one
     * options object, which is sent back on hide when changed.
     */
    private fun bindNotificationOptions(options: NotificationOptionsData) {
        // Options that arrive with no view are not bound, and notificationAdapter keeps its old
        // value.
        val views = notificationViews ?: return
        views.externalNotifSwitch.applyChecked(options.globalOption)
        views.externalNotifSwitch.setSwitchListener(LobbySwitchListener(options, this, views))
        views.externalOptionsChoose.bindOptions(options)
        views.externalOptionsChoose.setListener(SettingsNotificationListener(options, this))
        // A new adapter is built for every options state and replaces the list's earlier one; the
        // layout manager it needs is set once in createContentView.
        val adapter = NotificationTopicAdapter(options, SettingsTooltipListener(views, options, options, this))
        notificationAdapter = adapter
        views.externalList.adapter = adapter
    }

    /**
     * The local notifications are kept per user in the settings database.
     */
    private fun bindInternalNotifications(views: NotificationSettingsViews) {
        // With no current player nothing is bound and the controls keep their layout defaults.
        val player = currentPlayer ?: return
        val notifications = GameController.getInstance().find(player.nickName).notificationsData
        // The view model and every listener below get the same notifications object, so all of
        // them work on one instance.
        settingsViewModel.setOptionsData(notifications)
        views.localNotifSwitch.applyChecked(notifications.isOn)
        // The switch listener also gets the views holder; each choose control gets a listener
        // built on the same options.
        views.localNotifSwitch.setSwitchListener(LobbySwitchGroupListener(notifications, views))
        views.appUpdateChoose.setListener(NotificationPushListener(notifications))
        views.receiveGiftChoose.setListener(NotificationSoundListener(notifications))
        views.dailyVipChoose.setListener(NotificationVibrationListener(notifications))
        views.jalsaLiaChoose.setListener(NotificationBadgeListener(notifications))
        views.clubTournamentChoose.setListener(NotificationPreviewListener(notifications))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A ViewModelProvider scoped to this fragment runs the factory lambda only when no
        // instance exists yet, so a recreated view reuses the same view model and its state.
        settingsViewModel =
            ViewModelProvider(
                this,
                ViewModelFactories.Initializer.create {
                    GameSettingsViewModel(
                        MessageDispatcher.getInstance(),
                        GameController.getInstance().clock,
                    )
                },
            ).get(GameSettingsViewModel::class.java)

        // Observed with the fragment, not its view, as owner, so it is registered once and
        // outlives view recreation; states with a null emailMessage change nothing and unlisted
        // states are ignored.
        settingsViewModel.stateLiveData.observe(this) { state ->
            when (state) {
                is GameSettingsViewModel.SettingsState.NotificationsOptionsState ->
                    bindNotificationOptions(state.notificationsOptionsData)
                is GameSettingsViewModel.SettingsState.EmailValidity ->
                    state.emailMessage?.let { emailViews?.newEmailInput?.setInvalid(it) }
                is GameSettingsViewModel.SettingsState.ReEmailValidity ->
                    state.emailMessage?.let { emailViews?.confirmEmailInput?.setInvalid(it) }
                is GameSettingsViewModel.SettingsState.EmailState -> changeEmail(state.email)
                else -> {}
            }
        }
    }

    /**
     * The email link opens the change page with the current address; a valid new address (checked
     * by the view model) goes to the server and the page moves on to the verification code.
     */
    private fun showEmailChange(views: AccountSettingsViews, emailPage: EmailChangeViews) {
        // Reads the account page's current address, which changeEmail overwrites, so reopening the
        // page after a change shows the new address; an empty text hides the current address line.
        val email = views.currentEmailText.text.toString()
        emailPage.currentEmail.text = email
        emailPage.setCurrentEmailVisible(email.isNotEmpty())
        // Always starts at the entry step, even if the verification step was showing before.
        emailPage.showNewEmailGroup()
        views.viewFlipper.displayedChild = PAGE_EMAIL
    }

    private fun changeEmail(email: String) {
        // The check comes before the server request, so an accepted address arriving with no view
        // is not sent.
        val emailPage = emailViews ?: return
        GameController.getInstance().mainModule.requestEmailChange(email)
        views?.currentEmailText?.text = email
        // The verify button sends the code together with this text, so it must hold the new
        // address before the verification group shows; the account page likewise shows it before
        // it has been verified.
        emailPage.currentEmail.text = email
        emailPage.setCurrentEmailVisible(true)
        emailPage.showVerifyEmailGroup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // notificationViews is set in createContentView; with no holder the local options stay
        // unbound.
        notificationViews?.let { bindInternalNotifications(it) }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        contentContainer: View,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent and not attached; the returned root is the fragment's content.
        val view = inflater.inflate(R.layout.fragmentAccountSettings, null, false)
        // Arguments are positional and many share the TextControl type, so a swapped id still
        // compiles; the order must match the holder's constructor.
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
        val notifViews =
            NotificationSettingsViews(
                view.findViewById<ConstraintLayout>(R.id.layoutNotificationsSettings),
                view.findViewById<LobbySwitchControl>(R.id.switchControlLocalNotifications),
                view.findViewById<SettingsNotificationsChooseControl>(R.id.notifChooseControlAppUpdate),
                view.findViewById<SettingsNotificationsChooseControl>(R.id.notifChooseReceiveGift),
                view.findViewById<SettingsNotificationsChooseControl>(R.id.notifChooseDailyVipReward),
                view.findViewById<SettingsNotificationsChooseControl>(R.id.notifChooseJalsaLiaProductExpire),
                view.findViewById<SettingsNotificationsChooseControl>(R.id.notifChooseNewClubTournament),
                view.findViewById<LobbySwitchControl>(R.id.switchControlExternalNotifications),
                view.findViewById<SettingsNotificationsChooseControl>(R.id.notifChooseExternalOptions),
                view.findViewById<RecyclerView>(R.id.recyclerViewExternalNotifications),
            )
        // The RecyclerView needs a layout manager before it shows items; the adapter is attached
        // later, when notification options arrive.
        notifViews.externalList.layoutManager = LinearLayoutManager(inflater.context)
        val emailPage =
            EmailChangeViews(
                view.findViewById<TextControl>(R.id.textControlCurrEmailTitle),
                view.findViewById<TextControl>(R.id.textControlCurrEmail),
                view.findViewById<EditControl>(R.id.editControlNewEmail),
                view.findViewById<EditControl>(R.id.editControlConfirmEmail),
                view.findViewById<TextControl>(R.id.textControlNewEmail),
                view.findViewById<ButtonControl>(R.id.buttonControlChangeEmail),
                view.findViewById<EditControl>(R.id.editControlVerificationCode),
                view.findViewById<ButtonControl>(R.id.buttonControlVerifyEmail),
                view.findViewById<Group>(R.id.groupNewEmail),
                view.findViewById<Group>(R.id.groupVerifyEmail),
            )
        emailPage.limitInputLengths()
        accountViews.linkEmailText.setOnClickListener { showEmailChange(accountViews, emailPage) }
        // Only asks the view model to check the two fields; the server request is sent by
        // changeEmail once an EmailState comes back.
        emailPage.changeEmailButton.setOnClickListener {
            settingsViewModel.validateEmail(
                emailPage.newEmailInput.text.toString(),
                emailPage.confirmEmailInput.text.toString(),
            )
        }
        // The code mailed for the new address goes to the server (694) with that address.
        emailPage.verifyEmailButton.setOnClickListener {
            // Taken from the activity, so this is the LoginViewModel shared with the activity
            // rather than one scoped to this fragment.
            ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
                .verifyEmail(emailPage.verificationCodeInput.text.toString(), emailPage.currentEmail.text.toString())
        }
        // Stored before showPage and onViewCreated, which read these fields.
        emailViews = emailPage
        views = accountViews
        notificationViews = notifViews
        showPage(accountViews)
        // The password link opens the login overlay's new-password screen.
        accountViews.linkPasswordText.setOnClickListener {
            ViewModelProvider(requireActivity()).get(LoginViewModel::class.java).navigate(AppTypes.LoginScreen.NEW_PASSWORD)
        }
        accountViews.showFacebookLogin()
        // Asked on every view creation, so each new view asks again for the options that
        // bindNotificationOptions binds.
        settingsViewModel.requestPlayerSettings()
        return view
    }

    /**
     * Changed topic options go to the server when the screen is hidden.
     */
    override fun onHide() {
        settingsViewModel.sendNotificationsOptions()
        super.onHide()
    }

    override fun onDestroyView() {
        // The popup is dismissed before the holders are cleared; the cleared fields make later
        // states and setSettingsLoading calls do nothing until the next view.
        dismissPopup()
        views = null
        notificationViews = null
        emailViews = null
        // The adapter is dropped with the views, so the notification listeners find no old list to
        // refresh.
        notificationAdapter = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Child positions in the view flipper; for example PAGE_LOADING, 2, shows the third child.
         */
        private const val PAGE_ACCOUNT = 0
        private const val PAGE_NOTIFICATIONS = 1
        private const val PAGE_LOADING = 2
        private const val PAGE_EMAIL = 3

        /**
         * showPage reads menuItemIdName from this bundle to choose between the account and
         * notifications pages.
         */
        fun newInstance(args: Bundle): AccountSettingsFragment =
            AccountSettingsFragment().apply { arguments = args }
    }
}
