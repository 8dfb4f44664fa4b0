/*
 * Builds a settings screen from one inflated layout, keeps its views in a SettingsControls bundle,
 * and wires each switch, radio button and value row to the signed-in user, the current game room
 * and three view models. onCreate creates the settings and room view models scoped to the fragment
 * and the login view model shared with the activity, and registers the observers.
 * createContentView fills the controls and then asks for the user and the settings values. Each
 * UserWithAccount event runs bindUserSettings, list states fill the value rows, and item states
 * open the picker sheet, whose choice comes back through onValuesChanged. Room visibility,
 * password and observer lock are staged on the room as pending values and sent with the settings
 * in onHide; controls is nulled in onDestroyView so later events change nothing.
 */
package settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import app.account.LoginViewModel
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.chatlist.RoomViewModel
import app.errors.ErrorHandlerImpl
import app.lobby.AppTypes
import app.main.GameController
import app.main.ResourceIds
import app.main.UiResourceIds
import app.main.ViewIds2
import app.sound.SoundSetRegistry
import app.text.ColorPalette
import app.text.AppUtils
import app.text2.clearText
import app.text2.getTextOrEmpty
import app.text2.hideKeyboard
import app.text2.setCheckedImmediately
import app.text2.setGone
import app.text2.setVisible
import app.text2.showFadingTooltip
import app.ui.ChatUserState
import app.ui.ViewModelFactories
import android.text.TextUtils
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ControlCallback
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.RadioButtonControl
import com.garvirio.gamecommon.baseGame.controls.SwitchControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment
import com.garvirio.gamecommon.baseGame.fragment.settings.GameSettingsBottomSheetControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import worker8.com.github.radiogroupplus.RadioGroupPlus

/**
 * Implements ControlCallback so the picker bottom sheet, set up with this fragment as its
 * callback, can report the chosen value back through onValuesChanged.
 */
class GameSettingsFragment : NavigationFragment(), ControlCallback {

    /**
     * Holds the views found once per inflated layout in createContentView, so the binding and
     * observer code does not search the view tree again; the whole bundle is dropped in
     * onDestroyView.
     */
    class SettingsControls(
        val switchControlSettingsChatForSpectator: SwitchControl,
        val groupRoomAdminHeaderControls: Group,
        val groupRoomAdminChatForSpectatorControls: Group,
        val radioGroupSettingsGameAdmin: RadioGroupPlus,
        val radioButtonSettingsPublic: RadioButtonControl,
        val radioButtonSettingsForFriends: RadioButtonControl,
        val radioButtonSettingsPrivate: RadioButtonControl,
        val editControlSettingsRoomPassword: EditControl,
        val buttonControlConfirmRoomStatus: ButtonControl,
        val switchSound: SwitchControl,
        val switchChatMessageSound: SwitchControl,
        val switchBigWinNotifications: SwitchControl,
        val textControlSettingsNewTournamentNotification: TextControl,
        val switchNewTournamentNotifications: SwitchControl,
        val infoButtonSettingsNewTournamentNotification: InfoButton,
        val switchChat: SwitchControl,
        val textControlEmot: TextControl,
        val textControlNick: TextControl,
        val textControlHighlight: TextControl,
        val textControlChatColor: TextControl,
        val textControlChatTypeColor: TextControl,
        val switchControlChatTranslation: SwitchControl,
        val pickerBottomSheetControl: GameSettingsBottomSheetControl,
        val dimmingView: View,
    )

    /**
     * Watches the room password field, which is the only place it is attached.
     */
    class GameSettingsTextWatcher(private val settingsControls: SettingsControls) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // The focus check limits this to typing by the user; text set from code while the
            // field has no focus, such as the saved password written at bind time, leaves the
            // confirm button as it is.
            if (settingsControls.editControlSettingsRoomPassword.hasFocus()) {
                settingsControls.buttonControlConfirmRoomStatus.setVisible()
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Non-null only between createContentView and onDestroyView; every use goes through a
     * null-safe let, so an observer that fires while no view exists does nothing.
     */
    private var controls: SettingsControls? = null
    /**
     * Assigned in onCreate, which must run before createContentView because that method already
     * calls refreshSettingsValues on it.
     */
    private lateinit var settingsViewModel: GameSettingsViewModel
    private lateinit var gameViewModel: RoomViewModel

    /**
     * Runs on every UserWithAccount event. Each switch is seeded from the stored value before its
     * listener is attached, and each listener writes both to the user state and, where there is
     * one, to the settings view model.
     */
    private fun bindUserSettings(user: ChatUserState) {
        // Without a view there is nothing to bind, so a user event that arrives then is ignored.
        controls?.let { controls ->
            val gameRoom = gamesManager.getGameById(gamesManager.currentGid)

            controls.switchSound.run {
                setCheckedImmediately(user.isSoundsOn)
                setOnCheckedChangeListener { button, on ->
                    user.setNotifyEnabled(on)
                    val issoundsEnabled = user.isSoundsOn
                    // Muting reads the user flag back after the update rather than using the
                    // switch value, so the sound set follows whatever the user state holds.
                    SoundSetRegistry.getInstance().currentSoundSet.setMuted(!issoundsEnabled)
                    // Turning sound on asks the room view model to emit the room status, and
                    // turning it off emits idle; each direction is logged with its own analytics
                    // event.
                    if (on) {
                        gameViewModel.emitRoomStatus()
                        Analytics.log(AnalyticsEvent("game_gamesettings_sounds_on"))
                    } else {
                        gameViewModel.emitIdle()
                        Analytics.log(AnalyticsEvent("game_gamesettings_sounds_off"))
                    }
                    // The chat message sound switch depends on the master switch. With sound off
                    // it is disabled and unchecked; with sound on it is checked only if the user's
                    // saved chat sound flag is set, so an earlier choice comes back when sound
                    // returns.
                    controls.switchChatMessageSound.run {
                        isEnabled = on
                        isClickable = on
                        isChecked = on && user.isChatMessageSoundEnabled
                    }
                }
            }

            controls.switchChatMessageSound.run {
                isEnabled = user.isSoundsOn
                isClickable = user.isSoundsOn
                setCheckedImmediately(user.isChatMessageSoundEnabled)
                setOnCheckedChangeListener { button, on ->
                    if (isEnabled) {
                        user.setSoundEnabled(on)
                        settingsViewModel.setMusicEnabled(on)
                    }
                }
            }

            controls.switchChat.run {
                // The chat on top setting is written to the user through setHidden and to the
                // settings view model with the same value.
                setCheckedImmediately(user.isChatOnTop)
                setOnCheckedChangeListener { button, on ->
                    user.setHidden(on)
                    settingsViewModel.setChatOnTop(on)
                }
            }

            controls.switchBigWinNotifications.run {
                // Big win notifications are bound to the user's pinned flag and are stored only on
                // the user.
                setCheckedImmediately(user.isPinned)
                setOnCheckedChangeListener { button, on ->
                    user.setPinned(on)
                }
            }

            controls.switchNewTournamentNotifications.run {
                // Tournament notifications are kept per user controller, found by nickname, and
                // per game type; the type is the one of the room read when binding.
                val controller = GameController.getInstance().find(user.nickName)
                setCheckedImmediately(controller.isNewTournamentNotificationsOn(gameRoom.gameType))
                setOnCheckedChangeListener { button, isChecked ->
                    controller.setNewTournamentNotificationsOn(gameRoom.gameType, isChecked)
                }
            }

            controls.switchControlChatTranslation.run {
                setCheckedImmediately(user.isChatOn)
                setOnCheckedChangeListener { button, on ->
                    user.setChatOn(on)
                    settingsViewModel.setChatTranslation(on)
                }
            }

            controls.infoButtonSettingsNewTournamentNotification.setOnClickListener {
                val text = AppUtils.localize("chat_tournament_notifications_info")
                // The tooltip is kept in popup so dismissPopup, called on back and when the view
                // is destroyed, can close it.
                popup = it.showFadingTooltip(text)
            }

            // Each radio button checks itself in the group on click, so every selection goes
            // through the group's change listener below.
            controls.radioButtonSettingsPublic.setOnClickListener { controls.radioGroupSettingsGameAdmin.check(it.id) }
            controls.radioButtonSettingsForFriends.setOnClickListener { controls.radioGroupSettingsGameAdmin.check(it.id) }
            controls.radioButtonSettingsPrivate.setOnClickListener { controls.radioGroupSettingsGameAdmin.check(it.id) }
            // Shared by the group listener and the confirm button. It starts at the room's current
            // visibility, so until the user picks a different option the confirm button stays
            // hidden.
            var statusToConfirm = gameRoom.visibility
            // The password field is hidden first and shown again only for the private option. An
            // id that matches no option leaves the pending status unchanged.
            controls.radioGroupSettingsGameAdmin.setOnCheckedChangeListener { group: RadioGroupPlus?, checkedId: Int ->
                controls.editControlSettingsRoomPassword.setGone()
                when (checkedId) {
                    controls.radioButtonSettingsPrivate.id -> {
                        controls.editControlSettingsRoomPassword.setVisible()
                        statusToConfirm = AppTypes.JalsaLiaVisibility.PRIVATE
                    }
                    controls.radioButtonSettingsForFriends.id -> {
                        statusToConfirm = AppTypes.JalsaLiaVisibility.FRIENDS
                    }
                    controls.radioButtonSettingsPublic.id -> {
                        statusToConfirm = AppTypes.JalsaLiaVisibility.PUBLIC
                    }
                }
                // The confirm button is shown only when the choice differs from the room. Example:
                // in a public room, picking Friends shows it, and picking Public again hides it.
                if (statusToConfirm != gameRoom.visibility) {
                    controls.buttonControlConfirmRoomStatus.setVisible()
                } else {
                    controls.buttonControlConfirmRoomStatus.setGone()
                }
            }

            controls.buttonControlConfirmRoomStatus.setOnClickListener {
                // A status that needs a password is only applied once a password was entered
                if (statusToConfirm.isPrivate()) {
                    // An empty field counts as no password; the field shakes and the confirm
                    // button stays so the user can type one and try again.
                    val password = controls.editControlSettingsRoomPassword.getTextOrEmpty()
                    if (TextUtils.isEmpty(password)) {
                        controls.editControlSettingsRoomPassword.shakeInvalid()
                    } else {
                        // The password is staged as the room's pending name together with the
                        // pending visibility; neither reaches the server until refreshGameRoom
                        // runs in onHide.
                        gameRoom.setPendingVisibility(statusToConfirm)
                        gameRoom.setPendingName(password)
                        controls.editControlSettingsRoomPassword.hideKeyboard()
                        controls.buttonControlConfirmRoomStatus.setGone()
                    }
                } else {
                    if (!statusToConfirm.isPrivate()) {
                        // Leaving private clears the staged password and the field, so an old
                        // password does not go with a public or friends room.
                        gameRoom.setPendingName("")
                        controls.editControlSettingsRoomPassword.clearText()
                    }
                    gameRoom.setPendingVisibility(statusToConfirm)
                    // The analytics event is built from the label of the chosen visibility value;
                    // it is logged only on this non-private path.
                    Analytics.log(AnalyticsEvent(AnalyticsEvent.of(AppTypes.JalsaLiaVisibility.getLabel(statusToConfirm.value))))
                    controls.buttonControlConfirmRoomStatus.setGone()
                    controls.editControlSettingsRoomPassword.clearError()
                }
            }

            controls.editControlSettingsRoomPassword.apply {
                // Room passwords are limited to 16 characters.
                setMaxLenght(16)
                addTextChangedListener(GameSettingsTextWatcher(controls))
            }

            // In a running room the visibility selector is always hidden, and the admin header and
            // spectator chat groups are shown when the user has isHighlightRange or matches the
            // room name. In a room that is not running the spectator chat group is hidden, and the
            // header and selector are shown only to the user who matches the room name.
            if (gameRoom.isRunning) {
                if (!user.isHighlightRange && !gameRoom.matchesName(user)) {
                    controls.groupRoomAdminHeaderControls.setGone()
                    controls.groupRoomAdminChatForSpectatorControls.setGone()
                } else {
                    controls.groupRoomAdminHeaderControls.setVisible()
                    controls.groupRoomAdminChatForSpectatorControls.setVisible()
                }
                controls.radioGroupSettingsGameAdmin.setGone()
            } else {
                controls.groupRoomAdminChatForSpectatorControls.setGone()
                if (gameRoom.matchesName(user)) {
                    controls.groupRoomAdminHeaderControls.setVisible()
                    controls.radioGroupSettingsGameAdmin.setVisible()
                } else {
                    controls.groupRoomAdminHeaderControls.setGone()
                    controls.radioGroupSettingsGameAdmin.setGone()
                }
            }

            controls.switchControlSettingsChatForSpectator.run {
                setCheckedImmediately(gameRoom.isLockedForObservers)
                // Switch on stages observer mode value 1 as the pending lock and off stages 0,
                // next to the view model's spectator chat flag.
                setOnCheckedChangeListener { button, on ->
                    settingsViewModel.setChatForFan(on)
                    gameRoom.setPendingLock(AppTypes.ObserverMode.fromValue((if (on) 1 else 0).toShort()))
                }
            }

            // The initial selection is made after the group listener above is attached, so the
            // starting option goes through the same path as a user tap.
            val visibility = AppTypes.JalsaLiaVisibility.fromValue(gameRoom.visibilityCode)
            when (visibility) {
                AppTypes.JalsaLiaVisibility.PUBLIC -> {
                    controls.radioGroupSettingsGameAdmin.check(controls.radioButtonSettingsPublic.id)
                }

                AppTypes.JalsaLiaVisibility.FRIENDS -> {
                    controls.radioGroupSettingsGameAdmin.check(controls.radioButtonSettingsForFriends.id)
                }

                AppTypes.JalsaLiaVisibility.PRIVATE -> {
                    controls.radioGroupSettingsGameAdmin.check(controls.radioButtonSettingsPrivate.id)
                    // For a private room the saved base name is put into the password field; the
                    // field has no focus then, so the watcher does not reveal the confirm button.
                    controls.editControlSettingsRoomPassword.setText(gameRoom.baseName)
                }

                else -> {
                    // A visibility code outside the three known values hides the selector rather
                    // than showing a wrong option.
                    controls.radioGroupSettingsGameAdmin.setGone()
                }
            }

            // The picker is made visible, reports its results to this fragment and dims the screen
            // through the given view while it is open.
            controls.pickerBottomSheetControl.run {
                this.visibility = View.VISIBLE
                setup(this@GameSettingsFragment)
                setDimmingView(controls.dimmingView)
            }

            // Each value row only asks the settings view model to start a selection; the result
            // comes back as a SettingsItemState that opens the picker.
            controls.textControlNick.setOnClickListener {
                settingsViewModel.selectNick()
            }

            controls.textControlHighlight.setOnClickListener {
                settingsViewModel.selectHighlight()
            }

            controls.textControlChatColor.setOnClickListener {
                settingsViewModel.selectChatColor()
            }

            controls.textControlChatTypeColor.setOnClickListener {
                settingsViewModel.selectChatColorType()
            }

            controls.textControlEmot.setOnClickListener {
                settingsViewModel.selectEmoticons()
            }
        }
    }

    /**
     * The tooltip is closed and controls are cleared before the view goes away, so observers that
     * fire later find no controls; the view cache is cleared last.
     */
    override fun onDestroyView() {
        dismissPopup()
        controls = null
        super.onDestroyView()
        clearViewCache()
    }

    override fun onOpen() {
        // Forwards to the ControlCallback default, named explicitly because the fragment has two
        // supertypes.
        super<ControlCallback>.onOpen()
    }

    override fun onViewChanged(
        view: View?,
        newState: Float,
    ) {
        super<ControlCallback>.onViewChanged(view, newState)
    }

    override fun onValuesChanged(
        primaryDisplayValue: String,
        secondaryDisplayValue: String,
    ) {
        // Only the primary display value is passed on; the secondary value is not used here.
        settingsViewModel.applySelectedValue(primaryDisplayValue)
    }

    /**
     * Back first closes any tooltip, then collapses an open picker and consumes the event; only
     * when no picker is open does the base fragment handle it.
     */
    override fun onBackPressed(): Boolean {
        dismissPopup()
        // Without a view the receiver is null, hence the null check before reading isExpanded.
        controls?.pickerBottomSheetControl.run {
            if (this != null && this.isExpanded) {
                this.collapse()
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun onClose() {
    }

    /**
     * The staged room changes are sent before the settings are applied, and both happen before the
     * base class hides the screen.
     */
    override fun onHide() {
        refreshGameRoom()
        settingsViewModel.applySettings()
        super.onHide()
    }

    override fun onViewInflated(view: View) {
        // The title text comes from the label provider each time the view is inflated.
        view.findViewById<TextControl>(ViewIds2.textControlTitle)
            .setText(LabelProvider.instance.getLabel())
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: View,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the caller places the returned view into the container.
        val view = inflater.inflate(UiResourceIds.fragmentGameSettings, null, false)
        val controls =
            SettingsControls(
                switchControlSettingsChatForSpectator = view.findViewById<SwitchControl>(ViewIds2.switchControlSettingsChatForSpectator),
                groupRoomAdminHeaderControls = view.findViewById<Group>(ViewIds2.groupRoomAdminHeaderControls),
                groupRoomAdminChatForSpectatorControls = view.findViewById<Group>(ViewIds2.groupRoomAdminChatForSpectatorControls),
                radioGroupSettingsGameAdmin = view.findViewById<RadioGroupPlus>(ViewIds2.radioGroupSettingsGameAdmin),
                radioButtonSettingsPublic = view.findViewById<RadioButtonControl>(ViewIds2.radioButtonSettingsPublic),
                radioButtonSettingsForFriends = view.findViewById<RadioButtonControl>(ViewIds2.radioButtonSettingsForFriends),
                radioButtonSettingsPrivate = view.findViewById<RadioButtonControl>(ViewIds2.radioButtonSettingsPrivate),
                editControlSettingsRoomPassword = view.findViewById<EditControl>(ViewIds2.editControlSettingsRoomPassword),
                buttonControlConfirmRoomStatus = view.findViewById<ButtonControl>(ViewIds2.buttonControlConfirmRoomStatus),
                switchSound = view.findViewById<SwitchControl>(ViewIds2.switchControlSettingsSounds),
                switchChatMessageSound = view.findViewById<SwitchControl>(ViewIds2.switchControlSettingsChatMessageSound),
                switchBigWinNotifications = view.findViewById<SwitchControl>(ViewIds2.switchControlSettingsBigWinNotification),
                textControlSettingsNewTournamentNotification = view.findViewById<TextControl>(ViewIds2.textControlSettingsNewTournamentNotification),
                switchNewTournamentNotifications = view.findViewById<SwitchControl>(ViewIds2.switchControlSettingsNewTournamentNotification),
                infoButtonSettingsNewTournamentNotification = view.findViewById<InfoButton>(ViewIds2.infoButtonSettingsNewTournamentNotification),
                switchChat = view.findViewById<SwitchControl>(ViewIds2.switchControlSettingsChat),
                textControlEmot = view.findViewById<TextControl>(ViewIds2.textControlEmoticonsValue),
                textControlNick = view.findViewById<TextControl>(ViewIds2.textControlValueNick),
                textControlHighlight = view.findViewById<TextControl>(ViewIds2.textControlValueHighlight),
                textControlChatColor = view.findViewById<TextControl>(ViewIds2.textControlValueChatColor),
                textControlChatTypeColor = view.findViewById<TextControl>(ViewIds2.textControlValueChatTypeColor),
                switchControlChatTranslation = view.findViewById<SwitchControl>(ViewIds2.switchControlChatTranslation),
                pickerBottomSheetControl = view.findViewById<GameSettingsBottomSheetControl>(ViewIds2.pickerBottomSheetControlSettings),
                dimmingView = view.findViewById<View>(ViewIds2.viewGameSettingsDimming),
            )
        // Routes the back handler into onBackPressed, so the picker and tooltip rules apply.
        setBackHandler { onBackPressed() }
        container.background = AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png")
        // Controls are set before the user and settings values are requested, so a state that
        // comes back finds views to fill rather than being ignored.
        this.controls = controls
        viewModel.emitUserAndAccount()
        settingsViewModel.refreshSettingsValues()
        return view
    }

    /**
     * The settings and room view models live as long as this fragment, while the login view model
     * is taken from the activity and shared with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingsViewModel =
            ViewModelProvider(
                this,
                ViewModelFactories.Initializer.create {
                    GameSettingsViewModel(
                        soundManager,
                        gameManager,
                    )
                },
            ).get(GameSettingsViewModel::class.java)

        gameViewModel =
            ViewModelProvider(
                this,
                ViewModelFactories.Initializer.create {
                    RoomViewModel(
                        errorHandler,
                        GameController.getInstance().gameEngine,
                    )
                },
            ).get(RoomViewModel::class.java)

        viewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)

        // Every UserWithAccount event binds the settings again and gives the settings view model
        // the notification data of that user's controller.
        viewModel.state.observe(this) {
            if (it is LoginViewModel.LoginEvent.UserWithAccount) {
                bindUserSettings(it.user)
                val controller = GameController.getInstance().find(it.user.nickName)
                settingsViewModel.setOptionsData(controller.getNotificationsData())
            }
        }

        settingsViewModel.stateLiveData.observe(this) { state ->
            when (state) {
                is GameSettingsViewModel.SettingsState.SettingsItemState -> {
                    controls?.let { controls ->
                        if (controls.pickerBottomSheetControl.isExpanded) {
                            controls.pickerBottomSheetControl.collapse()
                        }
                        controls.pickerBottomSheetControl.run {
                            setTitle(state.settingsData.getTitle())
                            setData(state.settingsData)
                            expand()
                        }
                    }
                }

                is GameSettingsViewModel.SettingsState.SettingsListState -> {
                    // Rows are filled by position: 0 nick, 1 highlight, 2 chat type color, 3 chat
                    // color, 4 emoticons, so the list must hold at least five entries. Example: a
                    // valueProperty of Blue at index 3 shows as "Blue >", in that entry's color.
                    controls?.let { controls ->
                        controls.textControlNick.run {
                            text = "${state.settingsDataCollection[0].valueProperty} >"
                            setTextColor(state.settingsDataCollection[0].currentColor())
                        }
                        controls.textControlHighlight.text = "${state.settingsDataCollection[1].valueProperty} >"
                        controls.textControlChatTypeColor.text = "${state.settingsDataCollection[2].valueProperty} - "
                        controls.textControlChatColor.run {
                            text = "${state.settingsDataCollection[3].valueProperty} >"
                            setTextColor(state.settingsDataCollection[3].currentColor())
                        }
                        controls.textControlEmot.text = "${state.settingsDataCollection[4].valueProperty} >"
                    }
                }

                is GameSettingsViewModel.SettingsState.Cancelled -> {
                    // A cancelled selection is reported as an account that is not verified.
                    ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_ACCOUNT_NOT_VERIFIED)
                }
            }
        }

        // Only a false value is handled: the tournament notification switch, info button and label
        // turn to the disabled color, and a later true value does not restore them.
        settingsViewModel.settingsEnabledLiveData.observe(this) {
            controls?.let { controls ->
                if (!it) {
                    controls.switchNewTournamentNotifications.applyDisabledColors()
                    controls.infoButtonSettingsNewTournamentNotification.run { setButtonColor(ColorPalette.getColor2(ResourceIds.disabledColor)) }
                    controls.textControlSettingsNewTournamentNotification.run {
                        setTextColor(
                            ColorPalette.getColor2(
                                ResourceIds.disabledColor,
                            ),
                        )
                    }
                }
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Called from onDestroyView after the base class has torn the view down.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Runs only while in a game; it hands the current room, with any values staged on this screen,
     * to the room view model's settings request.
     */
    private fun refreshGameRoom() {
        if (gamesManager != null) {
            if (this.gamesManager.isInGame) {
                val gameRoom = gamesManager.getGameById(gamesManager.currentGid)
                gameViewModel.requestSettingsChange(gameRoom)
            }
        }
    }

    companion object FACTORY {
        /**
         * Builds a new fragment with no arguments; all state comes from the view models and
         * managers once it is created.
         */
        fun create(): GameSettingsFragment = GameSettingsFragment()
    }
}
