/*
 * Shows the external notification options and hands them back to the settings view model. The
 * options arrive through stateLiveData, which is observed from onCreate with the fragment as
 * owner, so they can come in before or after a view exists; bindOptions stores them and binds them
 * only when views is set. createContentView builds the views, rebinds any stored options and
 * requests fresh ones each time. The switch and the row toggles edit the stored options in place
 * and set changed, and onHide asks the view model to send the options.
 */
package notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.GameController
import app.main.R
import app.network.MessageDispatcher
import app.settings2.NotificationSettingsViews
import app.settings2.NotificationTopicAdapter
import app.text2.showTooltip
import app.ui.ViewModelFactories
import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl
import com.garvirio.gamecommon.baseGame.controls.SettingsNotificationsChooseControl
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData
import settings.GameSettingsViewModel

/**
 * The push notification screen: the server's notification topics (email and push per topic, see
 * NotificationTopicAdapter) under the external switch. Options arrive from the server after the
 * screen asks for them and the changed set is sent back when the screen is hidden.
 */
class NotificationsFragment : NavigationFragment() {

    /**
     * Null whenever there is no view, between onDestroyView and the next createContentView.
     */
    private var views: NotificationSettingsViews? = null
    /**
     * Holds the last options received. It is kept when the view is destroyed, so a rebuilt view
     * shows them until fresh ones arrive.
     */
    private var options: NotificationOptionsData? = null
    /**
     * Set in onCreate, which runs before createContentView and onHide read it.
     */
    private lateinit var settingsViewModel: GameSettingsViewModel

    /**
     * Tooltips go through the popup so that dismissPopup hides them; the two option callbacks
     * rebind the external chooser to the counts the row toggles changed.
     */
    private val topicListener =
        object : NotificationTopicAdapter.TopicSettingsListener {
            override fun onTopicInfoClicked(view: View, infoText: String) {
                // Any open tooltip is dismissed before popup is overwritten with the new one.
                dismissPopup()
                popup = view.showTooltip(infoText)
            }

            override fun onEmailOptionChanged() {
                rebindExternalOptions()
            }

            override fun onPushOptionChanged() {
                rebindExternalOptions()
            }
        }

    private fun rebindExternalOptions() {
        // Does nothing until options have arrived.
        val options = options ?: return
        options.changed = true
        // Only the external chooser is rebound; the topic list is left as it is.
        views?.externalOptionsChoose?.bindOptions(options)
    }

    private fun bindOptions(options: NotificationOptionsData) {
        this.options = options
        // The options are stored even with no view, and binding waits for createContentView.
        val views = views ?: return
        views.externalNotifSwitch.applyChecked(options.globalOption)
        views.externalOptionsChoose.bindOptions(options)
        // Each options object gets a new adapter, so the rows read the object currently stored.
        views.externalList.adapter = NotificationTopicAdapter(options, topicListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider keeps one view model per fragment, so this factory runs only when none
        // exists yet.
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

        // The observer follows the fragment's lifecycle, not the view's, so it survives view
        // rebuilds; states of any other kind are ignored.
        settingsViewModel.stateLiveData.observe(this) { state ->
            if (state is GameSettingsViewModel.SettingsState.NotificationsOptionsState) {
                bindOptions(state.notificationsOptionsData)
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        contentContainer: View,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent; contentContainer is not used.
        val view = inflater.inflate(R.layout.fragmentNotifications, null, false)
        val notificationViews =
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
        notificationViews.externalList.layoutManager = LinearLayoutManager(inflater.context)
        notificationViews.externalNotifSwitch.setSwitchListener(
            object : LobbySwitchControl.SwitchListener {
                override fun onSwitchOn() {
                    setGlobalOption(true)
                }

                override fun onSwitchOff() {
                    setGlobalOption(false)
                }
            },
        )
        // views must be set before bindOptions runs, because bindOptions returns early while views
        // is null.
        views = notificationViews
        options?.let { bindOptions(it) }
        // The options come from the server each time the screen is built.
        settingsViewModel.requestPlayerSettings()
        return view
    }

    /**
     * The global option styles every topic row, so the list is bound again when it flips.
     */
    private fun setGlobalOption(on: Boolean) {
        val options = options ?: return
        // changed is set only when the value really flips, so switching to the current value
        // leaves it unchanged.
        if (options.globalOption != on) {
            options.globalOption = on
            options.changed = true
        }
        // The list is refreshed even when the value did not change.
        views?.externalList?.adapter?.notifyDataSetChanged()
    }

    override fun onHide() {
        // Whatever the stored options hold at this point is sent, including the changed flag that
        // the toggles set.
        settingsViewModel.sendNotificationsOptions()
        super.onHide()
    }

    override fun onDestroyView() {
        // Once views is null, later option callbacks and bindOptions skip all binding until the
        // next createContentView.
        dismissPopup()
        views = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): NotificationsFragment = NotificationsFragment()
    }
}
