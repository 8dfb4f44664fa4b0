/*
 * Builds the dialog where a player chooses mahjong room settings and hands them to a listener:
 * player count, system type, time limit, entry fee and, for private rooms, a password. The dialog
 * is queued through CreateMahjongRoomDialogData, whose saved options string preselects the radio
 * groups in setupContent. The fee is picked from a bottom sheet fed by the FeeOptions singleton.
 * PickerListener copies each pick back into the label, into the dialog's selectedBetIndex and into
 * the hint and key of FeeOptions. On create, onClick turns the checked radio ids into a
 * RoomOptions (indices, for restoring later) and a ClubRoomData (real counts and seconds), then
 * dismisses.
 */
package com.garvirio.gamecommon.baseGame.dialogs

import android.content.Context
import android.view.View
import app.dialog.BaseDialog
import app.dialog.DialogManager
import app.lobby.AppTypes
import app.main.UiResourceIds
import app.main.ViewIds
import app.profile.LineMode
import app.profile.ProfileConfig
import app.text.AppUtils
import app.text.BetValues
import app.text.InputValidator
import app.text2.setGone
import app.text2.setVisible
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ControlCallback
import com.garvirio.gamecommon.baseGame.controls.PasswordEditControl
import com.garvirio.gamecommon.baseGame.controls.PickerBottomSheetControl
import com.garvirio.gamecommon.baseGame.controls.RadioButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import tournament2.ClubRoomData
import worker8.com.github.radiogroupplus.RadioGroupPlus

/**
 * Listens to its own radio buttons and to the create and cancel buttons through onClick; every
 * handler reads views and does nothing while it is null.
 */
class CreateMahjongRoomDialog(context: Context): BaseDialog(context, true), View.OnClickListener {
    interface CreateMahjongRoomDialogListener: DialogManager.DialogListener {
        /**
         * Receives both the room data for the new room and the option indices to persist; it is
         * called only from the create button, just before the dialog dismisses.
         */
        fun onCreateRoom(clubRoomData: ClubRoomData, roomOptions: RoomOptions)
    }

    /**
     * Carries the listener, the room visibility that decides whether the password row is shown,
     * and a saved options string parsed at once into RoomOptions (an empty string keeps the
     * defaults).
     */
    class CreateMahjongRoomDialogData(listener: CreateMahjongRoomDialogListener, val roomStatus: AppTypes.JalsaLiaVisibility, savedOptions: String): DialogManager.QueuedDialog(DialogManager.DialogType.CREATE_MAHJONG_ROOM_DIALOG) {
        val savedOptions = RoomOptions(savedOptions)

        init {
            this.listener = listener
        }
    }

    /**
     * Bridges the bottom sheet picker back into the dialog: the primary value is the displayed fee
     * text, and the secondary one is stored as the ProfileConfig key.
     */
    class PickerListener(private val views: RoomDialogViews, private val dialog: CreateMahjongRoomDialog) : ControlCallback {
        override fun onValuesChanged(primaryDisplayValue: String, secondaryDisplayValue: String) {
            views.entryFeeValue.setText("$primaryDisplayValue >")
            // getIntOr returns the position of the picked text among getValues(), which follows
            // the order of BetValues.rewardAmounts, so the index can later select the raw amount;
            // unknown text falls back to 0.
            dialog.setSelectedBetIndex(dialog.getFeeOptions().getIntOr(primaryDisplayValue, 0))
            // Storing the hint in the singleton makes the next dialog open with the same fee shown
            // and selected.
            dialog.getFeeOptions().setHint(primaryDisplayValue)
            dialog.getFeeOptions().saveFeeSelection(secondaryDisplayValue)
        }
    }

    /**
     * A Kotlin object, so the selected key and hint are shared by every dialog instance for the
     * life of the process.
     */
    object FeeOptions : ProfileConfig {
        private fun formatFeeOption(amount: Long): String {
            // Shows the amount plus a 2% extra, computed in Float and truncated by toLong. For 75
            // the extra is 1.5, giving 1; for 1000 it is 20. Both numbers are then passed through
            // formatCompactNumber.
            return "${Formatter.formatCompactNumber(amount)} + ${Formatter.formatCompactNumber((amount.toFloat() * 0.02f).toLong())}"
        }

        override fun getLabel(): String = AppUtils.localize("mj_fee")

        override fun getValues(): Array<String> = BetValues.rewardAmounts.map { formatFeeOption(it) }.toTypedArray()

        // The second picker value is kept as the key, as ProfileConfig reads it.
        private var selectedKey: String = ""

        fun saveFeeSelection(key: String) {
            selectedKey = key
        }

        override fun getKey(): String = selectedKey

        override fun getLineMode(): LineMode = ProfileConfig.DefaultImpls.getLineMode(this)

        override fun getMaxLength(): Int = ProfileConfig.DefaultImpls.getMaxLength(this)

        override fun getChoices(): Array<String> = ProfileConfig.DefaultImpls.getChoices(this)

        /**
         * Returns defaultValue when the text is not an option. Otherwise it indexes a copy of the
         * values in which a "--" entry, if present, is moved to the end, so entries after it shift
         * down by one; without "--" the index is the plain position in getValues().
         */
        override fun getIntOr(element: String, defaultValue: Int): Int {
            if (!getValues().contains(element)) {
                return defaultValue
            }

            val elements = getValues().copyOf().toMutableList()

            if (elements.contains("--")) {
                elements.removeAt(elements.indexOf("--"))
                elements.add("--")
            }

            return elements.indexOf(element)
        }

        // Falls back to the first fee option until one has been picked
        private var selectedHint: String = ""

        override fun getHint(): String = if (selectedHint.isBlank()) getValues().first() else selectedHint

        fun setHint(value: String) {
            selectedHint = value
        }
    }

    /**
     * Exposed for PickerListener, which needs the same FeeOptions the dialog reads its hint from.
     */
    fun getFeeOptions(): FeeOptions = feeOptions

    /**
     * Holds every control found in setupContent, so the handlers and onDetachedFromWindow can
     * reach them through the single nullable views field.
     */
    class RoomDialogViews(val titleText: TextControl,
                             val playersLabel: TextControl,
                             val systemTypeLabel: TextControl,
                             val timeLabel: TextControl,
                             val playersGroup: RadioGroupPlus,
                             val playersOptionFirst: RadioButtonControl,
                             val playersOptionSecond: RadioButtonControl,
                             val systemTypeGroup: RadioGroupPlus,
                             val systemTypeOptionFirst: RadioButtonControl,
                          val systemTypeOptionSecond: RadioButtonControl,
                          val systemTypeOptionThird: RadioButtonControl,
                          val timeGroup: RadioGroupPlus,
                             val timeOptionFirst: RadioButtonControl,
                             val timeOptionSecond: RadioButtonControl,
                          val timeOptionThird: RadioButtonControl,

                             val entryFeeLabel: TextControl,
                             val entryFeeValue: TextControl,
                             val passwordLabel: TextControl,
                             val passwordField: PasswordEditControl,
                             val createRoomButton: ButtonControl,
                             val cancelButton: ButtonControl,
                             val dimmingView: View,
                             val bottomPicker: PickerBottomSheetControl)

    /**
     * Set only at the end of setupContent and cleared in onDetachedFromWindow; null means the
     * controls are unavailable.
     */
    private var views: RoomDialogViews? = null

    private var feeOptions: FeeOptions = FeeOptions

    override fun setupContent() {
        // struct supplies the title, both button captions and five label texts read by index 0 to
        // 4, in the order players, system type, time, entry fee, password.
        val struct = AppUtils.getDialog("mahjong_create_room")
        setContentView(UiResourceIds.createMahjongRoomDialog)

        val titleText = findViewById<TextControl>(ViewIds.textControl_mahjongRoomDialog_title)
        val playersLabel = findViewById<TextControl>(ViewIds.textControl_mahjongRoomDialog_numberOfPlayers)
        val systemTypeLabel = findViewById<TextControl>(ViewIds.textControl_mahjongRoomDialog_systemType)
        val timeLabel = findViewById<TextControl>(ViewIds.textControl_mahjongRoomDialog_time)

        val playersGroup = findViewById<RadioGroupPlus>(ViewIds.radioGroup_mahjongRoomDialog_numberOfPlayers)
        val playersOptionFirst = findViewById<RadioButtonControl>(ViewIds.radioButtonControl_players_optionFirst)
        val playersOptionSecond = findViewById<RadioButtonControl>(ViewIds.radioButtonControl_players_optionSecond)

        val systemTypeGroup = findViewById<RadioGroupPlus>(ViewIds.radioGroup_mahjongRoomDialog_systemType)
        val systemTypeOptionFirst = findViewById<RadioButtonControl>(ViewIds.radioButtonControl_systemType_optionFirst)
        val systemTypeOptionSecond = findViewById<RadioButtonControl>(ViewIds.radioButtonControl_systemType_optionSecond)
        val systemTypeOptionThird = findViewById<RadioButtonControl>(ViewIds.radioButtonControl_systemType_optionThird)

        val timeGroup = findViewById<RadioGroupPlus>(ViewIds.radioGroup_mahjongRoomDialog_time)
        val timeOptionFirst = findViewById<RadioButtonControl>(ViewIds.radioButtonControl_time_optionFirst)
        val timeOptionSecond = findViewById<RadioButtonControl>(ViewIds.radioButtonControl_time_optionSecond)
        val timeOptionThird = findViewById<RadioButtonControl>(ViewIds.radioButtonControl_time_optionThird)

        val entryFeeLabel = findViewById<TextControl>(ViewIds.textControl_mahjongRoomDialog_entryfee)
        val entryFeeValue = findViewById<TextControl>(ViewIds.textControl_mahjongRoomDialog_entryfee_value)
        val passwordLabel = findViewById<TextControl>(ViewIds.textControl_mahjongRoomDialog_password)
        val passwordField = findViewById<PasswordEditControl>(ViewIds.editControl_mahjongRoomDialog_password)

        val createRoomButton = findViewById<ButtonControl>(ViewIds.buttonControl_mahjongRoomDialog_createRoom)
        val cancelButton = findViewById<ButtonControl>(ViewIds.buttonControl_mahjongRoomDialog_cancel)

        val dimmingView = findViewById<View>(ViewIds.viewDialogDimming)
        val bottomPicker = findViewById<PickerBottomSheetControl>(ViewIds.pickerBottomSheetControl_createMahjongRoom)

        val localView = RoomDialogViews(titleText, playersLabel, systemTypeLabel, timeLabel,
            playersGroup, playersOptionFirst, playersOptionSecond,
            systemTypeGroup, systemTypeOptionFirst, systemTypeOptionSecond, systemTypeOptionThird,
            timeGroup, timeOptionFirst, timeOptionSecond, timeOptionThird,
            entryFeeLabel, entryFeeValue, passwordLabel, passwordField,
            createRoomButton, cancelButton, dimmingView, bottomPicker)

        localView.titleText.setText(struct.title)
        localView.playersLabel.setText(String.format(struct.getText(0)))
        localView.systemTypeLabel.setText(String.format(struct.getText(1)))
        localView.timeLabel.setText(String.format(struct.getText(2)))
        localView.entryFeeLabel.setText(String.format(struct.getText(3)))
        localView.passwordLabel.setText(String.format(struct.getText(4)))

        // Restore saved options
        val savedOptions = (dialogData as CreateMahjongRoomDialogData).savedOptions
        // The casts of dialogData assume the dialog was queued with CreateMahjongRoomDialogData;
        // any other type throws ClassCastException. The saved options hold indices, so a
        // playersCount of 1 checks the second button, labelled 4.
        localView.playersGroup.check(toPlayerRadioId(savedOptions.playersCount))

        localView.playersOptionFirst.setOnClickListener(this)
        localView.playersOptionFirst.setText("2")
        localView.playersOptionSecond.setOnClickListener(this)
        localView.playersOptionSecond.setText("4")

        // System type and time are restored the same way; an index outside the known range falls
        // back to the first button.
        localView.systemTypeGroup.check(toSystemTypeRadioId(savedOptions.systemType))
        localView.systemTypeOptionFirst.setOnClickListener(this)
        localView.systemTypeOptionSecond.setOnClickListener(this)
        localView.systemTypeOptionThird.setOnClickListener(this)

        localView.timeGroup.check(toTimeRadioId(savedOptions.time))
        localView.timeOptionFirst.setOnClickListener(this)
        localView.timeOptionFirst.setText("5")
        localView.timeOptionSecond.setOnClickListener(this)
        localView.timeOptionSecond.setText("10")
        localView.timeOptionThird.setOnClickListener(this)
        localView.timeOptionThird.setText("15")

        localView.createRoomButton.setOnClickListener(this)
        localView.createRoomButton.setText(struct.button1)
        localView.cancelButton.setOnClickListener(this)
        localView.cancelButton.setText(struct.button2)

        // Only a PRIVATE room shows the password row; for other visibilities the row is gone, but
        // its text is still read when the room is created.
        if (AppTypes.JalsaLiaVisibility.PRIVATE == (dialogData as CreateMahjongRoomDialogData).roomStatus) {
            localView.passwordLabel.setVisible()
            localView.passwordField.setVisible()
        }
        else {
            localView.passwordLabel.setGone()
            localView.passwordField.setGone()
        }

        // The label shows the shared hint (the first fee option before any pick), and
        // selectedBetIndex is set to the same option.
        localView.entryFeeValue.setText("${feeOptions.getHint()} >")
        // Keeps selectedBetIndex in step with the hint, so creating a room without opening the
        // picker uses the amount the label shows.
        selectedBetIndex = feeOptions.getIntOr(feeOptions.getHint(), 0)
        // Each tap reloads the picker from the shared FeeOptions before expanding it.
        localView.entryFeeValue.setOnClickListener {
            localView.bottomPicker.setData(feeOptions)
            localView.bottomPicker.expand()
        }

        // Caps the password at 16 characters.
        localView.passwordField.setMaxLength(16)

        localView.bottomPicker.setDimmingView(localView.dimmingView)
        // Picks from the sheet reach the dialog only through PickerListener, which also rewrites
        // the entry fee label.
        localView.bottomPicker.setup(PickerListener(localView, this))
        // Assigned last, so onClick and onBackPressed stay inactive until every control is wired.
        views = localView
    }


    /**
     * Maps a saved player index to its radio id; 0 and any unknown index give the first button.
     */
    private fun toPlayerRadioId(playerIndex: Int): Int {
        return when (playerIndex) {
            0 -> ViewIds.radioButtonControl_players_optionFirst
            1 -> ViewIds.radioButtonControl_players_optionSecond
            else -> ViewIds.radioButtonControl_players_optionFirst
        }
    }

    /**
     * Converts the checked player button to the real seat count sent in ClubRoomData: the first
     * button is 2, the second is 4, and no selection or an unknown id gives 2.
     */
    private fun toPlayerCount(radioId: Int?): Int {
        return when (radioId) {
            ViewIds.radioButtonControl_players_optionFirst -> 2
            ViewIds.radioButtonControl_players_optionSecond -> 4
            else -> 2
        }
    }

    /**
     * Inverse of toPlayerRadioId, used for the index stored in RoomOptions.
     */
    private fun toPlayerIndex(radioId: Int?): Int {
        return when (radioId) {
            ViewIds.radioButtonControl_players_optionFirst -> 0
            ViewIds.radioButtonControl_players_optionSecond -> 1
            else -> 0
        }
    }

    /**
     * Same pattern for the three system type buttons, with indices 0 to 2 and the first button as
     * the default.
     */
    private fun toSystemTypeRadioId(systemType: Int): Int {
        return when (systemType) {
            0 -> ViewIds.radioButtonControl_systemType_optionFirst
            1 -> ViewIds.radioButtonControl_systemType_optionSecond
            2 -> ViewIds.radioButtonControl_systemType_optionThird
            else -> ViewIds.radioButtonControl_systemType_optionFirst
        }
    }

    /**
     * Unlike players and time, the system type index is passed unchanged to both ClubRoomData and
     * RoomOptions.
     */
    private fun toSystemTypeIndex(radioId: Int?): Int {
        return when (radioId) {
            ViewIds.radioButtonControl_systemType_optionFirst -> 0
            ViewIds.radioButtonControl_systemType_optionSecond -> 1
            ViewIds.radioButtonControl_systemType_optionThird -> 2
            else -> 0
        }
    }

    /**
     * Maps a saved time index to its radio id; an index out of range goes to the first (5 minute)
     * button.
     */
    private fun toTimeRadioId(timeIndex: Int): Int {
        return when (timeIndex) {
            0 -> ViewIds.radioButtonControl_time_optionFirst
            1 -> ViewIds.radioButtonControl_time_optionSecond
            2 -> ViewIds.radioButtonControl_time_optionThird
            else -> ViewIds.radioButtonControl_time_optionFirst
        }
    }

    /**
     * The time index is kept in RoomOptions so the same button can be restored next time.
     */
    private fun toTimeIndex(radioId: Int?): Int {
        return when (radioId) {
            ViewIds.radioButtonControl_time_optionFirst -> 0
            ViewIds.radioButtonControl_time_optionSecond -> 1
            ViewIds.radioButtonControl_time_optionThird -> 2
            else -> 0
        }
    }

    /**
     * Time limit in seconds for ClubRoomData: the 5, 10 and 15 minute buttons give 300, 600 and
     * 900, and anything else gives 300.
     */
    private fun toTimeLimit(radioId: Int?): Int {
        return when (radioId) {
            ViewIds.radioButtonControl_time_optionFirst -> 5 * 60
            ViewIds.radioButtonControl_time_optionSecond -> 10 * 60
            ViewIds.radioButtonControl_time_optionThird ->  15 * 60
            else -> 5 * 60
        }
    }

    /**
     * Index into BetValues.rewardAmounts used to read the fee amount for both ClubRoomData and
     * RoomOptions. It is set from the hint in setupContent and from each picker choice.
     */
    private var selectedBetIndex : Int = 0

    fun setSelectedBetIndex(value: Int) {
        selectedBetIndex = value
    }

    /**
     * An open picker is collapsed first, so a second back press is needed to close the dialog;
     * when views is null the press does nothing.
     */
    override fun onBackPressed() {
        val v = views

        if (v != null) {
            if (v.bottomPicker.isExpanded()) {
                v.bottomPicker.collapse()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Radio buttons are checked by hand on their group, since each option has this dialog as its
     * click listener.
     */
    override fun onClick(view: View) {
        val v = views

        if (v != null) {
            val id = view.id

            when (id) {
                ViewIds.radioButtonControl_players_optionFirst, ViewIds.radioButtonControl_players_optionSecond -> {
                    v.playersGroup.check(view.id)
                }

                ViewIds.radioButtonControl_systemType_optionFirst,
                ViewIds.radioButtonControl_systemType_optionSecond,
                ViewIds.radioButtonControl_systemType_optionThird -> {
                    v.systemTypeGroup.check(view.id)
                }

                ViewIds.radioButtonControl_time_optionFirst, ViewIds.radioButtonControl_time_optionSecond,
                ViewIds.radioButtonControl_time_optionThird -> {
                    v.timeGroup.check(view.id)
                }

                ViewIds.buttonControl_mahjongRoomDialog_createRoom -> {
                    // A private room cannot be created without a valid password
                    if (!InputValidator.isRoomPasswordSet(v.passwordField.getStringText())) {
                        // If the password check fails for a private room, the field's error is
                        // cleared and the method returns, leaving the dialog open; for other rooms
                        // the result of the check is ignored.
                        if (AppTypes.JalsaLiaVisibility.PRIVATE == (dialogData as CreateMahjongRoomDialogData).roomStatus) {
                            v.passwordField.clearError()
                            return
                        }
                    }

                    // The amount at selectedBetIndex goes to both objects. RoomOptions receives
                    // the index-based choices, while ClubRoomData gets the player count, system
                    // type, seconds and password.
                    val allClubBets = BetValues.rewardAmounts
                    val roomOptions = RoomOptions(toPlayerIndex(v.playersGroup.getCheckedRadioButtonId()),
                        toTimeIndex(v.timeGroup.getCheckedRadioButtonId()),
                        allClubBets[selectedBetIndex],
                        toSystemTypeIndex(v.systemTypeGroup.getCheckedRadioButtonId()))

                    val clubRoomData = ClubRoomData(allClubBets[selectedBetIndex],
                        toPlayerCount(v.playersGroup.getCheckedRadioButtonId()), toSystemTypeIndex(v.systemTypeGroup.getCheckedRadioButtonId()), toTimeLimit(v.timeGroup.getCheckedRadioButtonId()),
                        v.passwordField.getStringText())

                    // The password is cleared only after ClubRoomData has copied its text.
                    v.passwordField.clearText()

                    val listener = dialogData.listener

                    // A listener of another DialogListener type is skipped, but the dialog still
                    // dismisses.
                    if (listener is CreateMahjongRoomDialogListener) {
                        listener.onCreateRoom(clubRoomData, roomOptions)
                    }

                    dismiss()
                }

                ViewIds.buttonControl_mahjongRoomDialog_cancel -> {
                    dismiss()
                }
            }
        }
    }

    /**
     * Removes the click listeners of the radio buttons and the create and cancel buttons, then
     * nulls views so later clicks and back presses are ignored.
     */
    override fun onDetachedFromWindow() {
        if (views != null) {
            (views as RoomDialogViews).playersOptionFirst.setOnClickListener(null)
            (views as RoomDialogViews).playersOptionSecond.setOnClickListener(null)
            (views as RoomDialogViews).systemTypeOptionFirst.setOnClickListener(null)
            (views as RoomDialogViews).systemTypeOptionSecond.setOnClickListener(null)
            (views as RoomDialogViews).systemTypeOptionThird.setOnClickListener(null)
            (views as RoomDialogViews).timeOptionFirst.setOnClickListener(null)
            (views as RoomDialogViews).timeOptionSecond.setOnClickListener(null)
            (views as RoomDialogViews).timeOptionThird.setOnClickListener(null)
            (views as RoomDialogViews).createRoomButton.setOnClickListener(null)
            (views as RoomDialogViews).cancelButton.setOnClickListener(null)
        }

        views = null
        super.onDetachedFromWindow()
    }

    /**
     * Extends tournament2.RoomOptions with a system type stored under its own JSON key next to the
     * parent's fields.
     */
    class RoomOptions: tournament2.RoomOptions {
        private val systemTypeKey = "systemType"
        var systemType = 0
            private set

        constructor(playersCount: Int, timeIndex:Int, time: Long,systemType: Int): super(playersCount, timeIndex, time)  {
            this.systemType = systemType
        }

        /**
         * The parent parses the string; systemType is read from json only for a non-empty string,
         * so an empty one leaves it at 0.
         */
        constructor(savedOptions: String): super(savedOptions) {
            if (savedOptions.isNotEmpty()) {
                systemType = json.getInt(systemTypeKey)
            }
        }

        /**
         * Writes systemType into the shared json first, then returns the parent's string.
         */
        override fun toJsonString(): String {
            json.put(systemTypeKey, systemType)
            return super.toJsonString()
        }
    }
}
