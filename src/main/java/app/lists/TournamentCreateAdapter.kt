/*
 * Runs a two-page ViewPager form for creating a tournament: page 0 shows game, duration, entry
 * fee, extra pot and start date, and page 1 shows minimum VIP, room status, password and an
 * optional schedule. Picks made elsewhere arrive through onTournamentPicked, which sends each
 * picker type to the view holder of the page that shows it, while the pickers themselves are read
 * as shared singletons through their instance properties. The shown start date is recomputed
 * whenever the schedule switch, date, time or start-in picker changes. Callers validate with
 * validateAmounts and validateVipLevel, then read the result with collectOptions.
 */
package app.lists

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl
import com.garvirio.gamecommon.baseGame.controls.PasswordEditControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.FormEditControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.ValidationErrorControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import app.text.AppUtils
import app.text.ColorPalette
import app.main.ResourceIds
import app.main.DrawableIds
import app.main.ViewIds2
import app.main.UiResourceIds
import app.ui.Formatter
import app.lobby.AppTypes
import richtext.spans.GroupingTextWatcher
import app.text2.getTextOrEmpty
import app.text2.toLongOrZero
import app.text2.hideKeyboard
import app.text2.setGone
import app.text2.setVisible
import app.tournament.dialogs.TournamentCreateListener
import app.currency.DatePicker
import app.currency.DurationPicker
import app.currency.ExtraPotPicker
import app.currency.GamePicker
import app.currency.RoomStatusFilter
import app.currency.StartInPicker
import app.currency.TimePicker
import app.currency.TournamentPicker
import app.currency.VipLevelFilter
import tournament.TournamentValidator
import tournament2.TournamentModel
import tournament2.TournamentOptions

/**
 * The adapter is its own focus listener for the two edit fields. It keeps the options object it
 * was given and fills it in place in collectOptions. The listener may be null, and then every row
 * click is ignored.
 */
class TournamentCreateAdapter(private val firstTabTitle: String, private val secondTabTitle: String,
                              private var createTournamentOptions: TournamentOptions,
                              private var listener: TournamentCreateListener?) : PagerAdapter(), View.OnFocusChangeListener {
    /**
     * getCount returns this, and instantiateItem builds the game page for position 0 and the
     * schedule page for any other position.
     */
    private val pageCount = 2
    /**
     * Null until instantiateItem builds position 0, so every method that reads it checks for null
     * first.
     */
    private var gamePage: GamePageViews? = null
    /**
     * Null until instantiateItem builds position 1. While it is null, getScheduledStartTime
     * ignores the schedule, and validateAmounts skips the start time check.
     */
    private var schedulePage: SchedulePageViews? = null

    /**
     * Holds the views of the game page, in the order instantiateItem passes them. Views marked
     * private are changed only through the setters below, and the public ones are read or wired by
     * the adapter.
     */
    class GamePageViews(val rowGame: View,
                        val textControlGame: TextControl,
                        val textControlGameName: TextControl,
                        private val imageControlGameIcon: ImageControl,
                        val rowDuration: View,
                        val textControlDuration: TextControl,
                        private val textControlDurationValue: TextControl,
                        private val imageControlDurationIcon: ImageControl,
                        val textControlEntryFee: TextControl,
                        val validationErrorControlEntryFee: ValidationErrorControl,
                        val editControlEntryFee: FormEditControl,
                        val textControlEntryFeePrefix: TextControl,
                        val textControlExtraPot: TextControl,
                        val validationErrorControlExtraPot: ValidationErrorControl,
                        val rowExtraPot: View,
                        private val textControlExtraPotValue: TextControl,
                        val rowStartDate: View,
                        val validationErrorControlStartDate: ValidationErrorControl,
                        val textControlStartDate: TextControl,
                        private val textControlStartDateValue: TextControl) {
        /**
         * Shows the localized name and the logo of the picker's selected game in the game row.
         */
        fun setGame(picker: GamePicker) {
            val game = picker.selectedGame
            textControlGameName.setText(AppUtils.getGameLocalizedName(game))
            imageControlGameIcon.setImage(AssetManager.getInstance().getGameLogoDrawable(game))
        }

        /**
         * Takes both the text and the icon from the picker. The icon is set from durationName,
         * passed to setImage as given.
         */
        fun setDuration(picker: DurationPicker) {
            textControlDurationValue.setText(picker.selectedDuration)
            imageControlDurationIcon.setImage(picker.durationName)
        }

        /**
         * This writes the shown timestamp back into StartInPicker.selectedValue, which the create
         * request sends as the start.
         */
        fun setStartDate(timestamp: Long) {
            // The pattern prints day and month, a space, then 24-hour hours and minutes, so two
            // timestamps on the same day differ only after the space.
            textControlStartDateValue.setText(Formatter.formatDateWithPattern("dd.MM HH:mm", timestamp))
            StartInPicker.instance.selectedValue = timestamp
        }

        /**
         * Only the label is shown here. The pot amount itself is read from ExtraPotPicker.instance
         * when validating.
         */
        fun setExtraPot(picker: ExtraPotPicker) {
            textControlExtraPotValue.setText(picker.potLabel)
        }
    }

    /**
     * Holds the views of the schedule page, in the order instantiateItem passes them. The password
     * row and its controls are shown or hidden by setStatus, and the schedule rows are recolored
     * by updateTextColors.
     */
    class SchedulePageViews(val rowMinVip: View,
                            val textControlMinVip: TextControl,
                            val validationErrorControlMinVip: ValidationErrorControl,
                            private val textControlMinVipName: TextControl,
                            private val imageControlMinVipIcon: ImageControl,
                            val rowStatus: View,
                            val textControlStatus: TextControl,
                            val validationErrorControlStatus: ValidationErrorControl,
                            private val textControlStatusValue: TextControl,
                            private val imageControlStatusIcon: ImageControl,
                            private val rowPassword: View,
                            val textControlPassword: TextControl,
                            val validationErrorControlPassword: ValidationErrorControl,
                            val editControlPassword: PasswordEditControl,
                            val rowScheduleSwitch: View,
                            val rowScheduleDate: View,
                            val rowScheduleHour: View,
                            val switchControlSchedule: LobbySwitchControl,
                            val textControlSchedule: TextControl,
                            val textControlScheduleDate: TextControl,
                            val textControlScheduleDateValue: TextControl,
                            val textControlScheduleTime: TextControl,
                            val textControlScheduleTimeValue: TextControl) {
        // Read live from the switch on every call, so the start time and the validation always
        // follow the switch's current position.
        val isScheduleEnabled: Boolean get() = switchControlSchedule.isChecked

        // Uses applyChecked rather than assigning isChecked. onTournamentPicked relies on this
        // before it computes the start date for a start-in pick.
        fun disableSchedule() {
            switchControlSchedule.applyChecked(false)
        }

        // Only the text is updated. The caller recomputes the start date shown on the game page.
        fun setScheduleDate(picker: DatePicker) {
            textControlScheduleDateValue.setText(picker.value)
        }

        fun setMinVip(picker: VipLevelFilter) {
            textControlMinVipName.setText(picker.value)
            // The name's constraints are edited by cloning the parent ConstraintLayout into a
            // ConstraintSet, changing it and applying it back. This works only if the name view's
            // direct parent is a ConstraintLayout, or the cast fails.
            val layout = textControlMinVipName.parent as ConstraintLayout
            val set = ConstraintSet()
            set.clone(layout)
            // When isVert is false, the name ends 6 dp before the icon and the icon is shown. When
            // it is true, the name ends at ViewIds2.m5 with no margin and the icon is gone.
            if (!picker.isVert) {
                set.setMargin(textControlMinVipName.id, ConstraintSet.END, AppUtils.dpToPxInt(6))
                set.connect(textControlMinVipName.id, ConstraintSet.END, imageControlMinVipIcon.id, ConstraintSet.START)
                set.applyTo(layout)
                imageControlMinVipIcon.setImage(picker.selectedName)
                imageControlMinVipIcon.setVisible()
            } else {
                set.setMargin(textControlMinVipName.id, ConstraintSet.END, AppUtils.dpToPxInt(0))
                set.connect(textControlMinVipName.id, ConstraintSet.END, ViewIds2.m5, ConstraintSet.START)
                set.applyTo(layout)
                imageControlMinVipIcon.setGone()
            }
        }

        // When the status is not private, the password row, its label, its field and its error
        // view are all hidden. validateVipLevel then skips the password check, because it only
        // validates a visible field.
        fun setStatus(picker: RoomStatusFilter) {
            textControlStatusValue.setText(picker.value)
            imageControlStatusIcon.setImage(picker.selectedName)
            if (picker.isPrivate) {
                rowPassword.setVisible()
                textControlPassword.setVisible()
                editControlPassword.setVisible()
            } else {
                validationErrorControlPassword.setGone()
                textControlPassword.setGone()
                editControlPassword.setGone()
                rowPassword.setGone()
            }
        }

        // Shows the picker's timeLabel. value and secondValue are read separately when a timestamp
        // is built.
        fun setScheduleHour(picker: TimePicker) {
            textControlScheduleTimeValue.setText(picker.timeLabel)
        }
    }

    /**
     * Falls back to the start-in picker's duration when the schedule page does not exist or its
     * switch is off. Otherwise it asks DatePicker for a timestamp built from TimePicker's value
     * and secondValue, both converted with toInt.
     */
    private fun getScheduledStartTime(): Long {
        // Set before the null check so that the result is defined when only the game page exists,
        // as when position 0 is built first.
        var start = StartInPicker.instance.getDurationMillis()

        if (schedulePage != null) {
            start = if (schedulePage!!.isScheduleEnabled) {
                DatePicker.instance.getTimestamp(TimePicker.instance.value.toInt(), TimePicker.instance.secondValue.toInt())
            } else {
                StartInPicker.instance.getDurationMillis()
            }
        }

        return start
    }

    /**
     * Called on every schedule switch change, so the shown start date and the schedule row colors
     * always follow the switch.
     */
    private fun refreshDependentFields() {
        gamePage?.setStartDate(getScheduledStartTime())
        if (schedulePage != null) {
            updateTextColors(schedulePage!!.switchControlSchedule.isChecked)
        }
    }

    // Labels and values of the schedule rows swap colors depending on whether scheduling is on
    private fun updateTextColors(isScheduleActive: Boolean) {
        if (schedulePage != null) {
            var labelColor = ColorPalette.getColor2(ResourceIds.n1)
            var valueColor = ColorPalette.getColor2(ResourceIds.f1)

            if (isScheduleActive) {
                labelColor = ColorPalette.getColor2(ResourceIds.f1)
                valueColor = ColorPalette.getColor2(ResourceIds.c1)
            }
            schedulePage!!.textControlScheduleDate.setTextColor(labelColor)
            schedulePage!!.textControlScheduleDateValue.setTextColor(valueColor)
            schedulePage!!.textControlScheduleTime.setTextColor(labelColor)
            schedulePage!!.textControlScheduleTimeValue.setTextColor(valueColor)
        }
    }

    /**
     * Sends the game name currently shown so the search can start from it.
     */
    private fun onGameNameClick(page: GamePageViews, arg: View) {
        listener?.onGameSearch(page.textControlGameName.text.toString())
    }

    private fun onDurationRowClick(arg: View) {
        listener?.onDurationClick()
    }

    private fun onStartDateRowClick(arg: View) {
        listener?.onStartDateClick()
    }

    private fun onExtraPotRowClick(arg: View) {
        listener?.onExtraPotClick()
    }

    private fun onMinVipRowClick(arg: View) {
        listener?.onMinVipClick()
    }

    private fun onStatusRowClick(arg: View) {
        listener?.onStatusClick()
    }

    /**
     * Lets a tap anywhere on the row flip the switch, not only a tap on the switch itself.
     */
    private fun onScheduleSwitchRowClick(page: SchedulePageViews, arg: View) {
        page.switchControlSchedule.isChecked = !page.switchControlSchedule.isChecked
    }

    /**
     * Date picks are forwarded only while scheduling is on, so the row does nothing while it is
     * shown in the inactive colors.
     */
    private fun onScheduleDateClick(page: SchedulePageViews, arg: View) {
        if (page.switchControlSchedule.isChecked) {
            listener?.onScheduleDateClick()
        }
    }

    /**
     * Same rule as the date row: time picks are forwarded only while the switch is checked.
     */
    private fun onScheduleHourClick(page: SchedulePageViews, arg: View) {
        if (page.switchControlSchedule.isChecked) {
            listener?.onScheduleHourClick()
        }
    }

    /**
     * Added to the entry fee field after GroupingTextWatcher. It keeps neither of its constructor
     * arguments.
     */
    class AmountWatcher(control: FormEditControl, page: GamePageViews) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Fills the options object passed to the constructor and returns that same object. The picker
     * indexes and the game id are read from the picker singletons, and the entry fee is parsed
     * from the field with toLongOrZero. All of these are written only when the game page exists,
     * including the VIP and status indexes that belong to page 1.
     */
    fun collectOptions(): TournamentOptions {
        if (gamePage != null) {
            createTournamentOptions.entryFee = gamePage!!.editControlEntryFee.getTextOrEmpty().toLongOrZero()
            createTournamentOptions.extraPot = ExtraPotPicker.instance.selectedIndex
            createTournamentOptions.gameId = GamePicker.instance.selectedGame.id
            createTournamentOptions.duration = DurationPicker.instance.selectedIndex
            createTournamentOptions.startIn = StartInPicker.instance.selectedIndex
            createTournamentOptions.minVipStatus = VipLevelFilter.instance.selectedIndex
            createTournamentOptions.roomStatus = RoomStatusFilter.instance.selectedIndex
        }

        if (schedulePage != null) {
            // Stores the password field's text in searchText, and only when the schedule page has
            // been built.
            createTournamentOptions.searchText = schedulePage!!.editControlPassword.stringText
        }

        return createTournamentOptions
    }

    /**
     * Builds the view for one tab header. Position 0 gets the first title and drawable B, and any
     * other position gets the second title and drawable C.
     */
    fun createTabView(context: Context, position: Int): View {
        // Inflating with a null parent drops the root layout params from the XML, so match-parent
        // params are set on the next line.
        val layout = LayoutInflater.from(context).inflate(UiResourceIds.B2, null)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        val title = layout.findViewById<TextControl>(ViewIds2.Fk)
        val divider = layout.findViewById<View>(ViewIds2.mo)
        if (position == 0) {
            title.setText(firstTabTitle)
            divider.background = ResourcesCompat.getDrawable(context.resources, DrawableIds.B, null)
        } else {
            title.setText(secondTabTitle)
            divider.background = ResourcesCompat.getDrawable(context.resources, DrawableIds.C, null)
        }

        return layout
    }

    /**
     * The first failing check decides the result, but every check still runs and shows its own
     * error. For example, a bad start time makes the method return false, yet the entry fee and
     * extra pot messages are still updated. currentTime is passed only to the two amount
     * validators.
     */
    fun validateAmounts(currentTime: Long): Boolean {
        var isValid = true

        if (schedulePage != null) {
            // Built from the same two sources as getScheduledStartTime, so the time that is
            // checked is the time the game page shows.
            val startTimeResult: TournamentValidator.TournamentValidationResult

            if (schedulePage!!.isScheduleEnabled) {
                val scheduledTime = DatePicker.instance.getTimestamp(TimePicker.instance.value.toInt(), TimePicker.instance.secondValue.toInt())
                startTimeResult = TournamentValidator.INSTANCE.validateStartTime(scheduledTime)
            } else {
                val immediateTime = StartInPicker.instance.getDurationMillis()
                startTimeResult = TournamentValidator.INSTANCE.validateStartTime(immediateTime)
            }

            // Both branches leave isValid equal to the start time result, because the start time
            // check runs first.
            if (startTimeResult.isValid) {
                isValid = true
            } else {
                isValid = startTimeResult.isValid
            }
            // The error appears on the game page, though it is computed from schedule state, and
            // nothing is shown there if that page does not exist.
            gamePage?.validationErrorControlStartDate?.setValidationResult(startTimeResult)
        }

        if (gamePage != null) {
            val entryFee = gamePage!!.editControlEntryFee.getTextOrEmpty().toLongOrZero()
            // The scaled dollar amount of the entry fee is passed to both amount validators, along
            // with the raw fee and the selected pot amount.
            val maxAmount = TournamentModel.formatter.getScaledAmount(entryFee, AppTypes.Currency.DOLLARS)
            val extraPot = ExtraPotPicker.instance.selectedPotAmount

            // Once isValid is false it stays false, and a later result cannot set it back to true.
            val entryFeeResult = TournamentValidator.INSTANCE.validateEntryFee(entryFee, maxAmount, extraPot, currentTime)
            if (isValid) {
                isValid = entryFeeResult.isValid
            }
            gamePage!!.validationErrorControlEntryFee.setValidationResult(entryFeeResult)

            val extraPotResult = TournamentValidator.INSTANCE.validateExtraPot(entryFee, maxAmount, extraPot, currentTime)
            if (isValid) {
                isValid = extraPotResult.isValid
            }
            gamePage!!.validationErrorControlExtraPot.setValidationResult(extraPotResult)
        }
        return isValid
    }

    /**
     * Runs only when the schedule page exists and returns true otherwise. The VIP result sets
     * isValid directly, and the status and password results can only turn it from true to false,
     * while each still shows its error.
     */
    fun validateVipLevel(userVip: AppTypes.VipLevel): Boolean {
        var isValid = true

        if (schedulePage != null) {
            // Validate VIP level
            val vipResult = TournamentValidator.INSTANCE.validateMinVip(userVip, VipLevelFilter.instance.selectedLevel)
            isValid = vipResult.isValid
            schedulePage!!.validationErrorControlMinVip.setValidationResult(vipResult)

            // Validate status change
            val statusResult = TournamentValidator.INSTANCE.validateStatusChange(RoomStatusFilter.instance.selectedStatus, userVip)
            if (isValid) {
                isValid = statusResult.isValid
            }
            schedulePage!!.validationErrorControlStatus.setValidationResult(statusResult)

            // Validate password if needed
            if (schedulePage!!.editControlPassword.visibility == View.VISIBLE) {
                val passwordResult = TournamentValidator.INSTANCE.validatePassword(schedulePage!!.editControlPassword.stringText)
                if (isValid) {
                    isValid = passwordResult.isValid
                }
                schedulePage!!.validationErrorControlPassword.setValidationResult(passwordResult)
            }
        }

        return isValid
    }

    /**
     * Clears focus on both edit fields that exist. Through onFocusChange this can also hide the
     * keyboard.
     */
    fun clearAllFocus() {
        gamePage?.editControlEntryFee?.clearFocus()

        if (schedulePage != null) {
            schedulePage!!.editControlPassword.clearFocus()
        }
    }

    /**
     * Routes a picker result by its runtime type to the page that shows it. A picker of any type
     * not listed here is ignored, and a page that does not exist yet is skipped through safe
     * calls.
     */
    fun onTournamentPicked(tournamentPicker: TournamentPicker) {
        when (tournamentPicker) {
            is GamePicker -> {
                // The icon and name come from the picker passed in, which collectOptions does not
                // read. It reads GamePicker.instance instead.
                gamePage?.setGame(tournamentPicker)
            }
            is StartInPicker -> {
                // The switch is turned off before the start date is computed, so the picked
                // start-in time is shown rather than the scheduled time.
                schedulePage?.disableSchedule()
                gamePage?.setStartDate(getScheduledStartTime())
            }
            is DurationPicker -> {
                gamePage?.setDuration(tournamentPicker)
            }
            is VipLevelFilter -> {
                schedulePage?.setMinVip(tournamentPicker)
            }
            is RoomStatusFilter -> {
                schedulePage?.setStatus(tournamentPicker)
            }
            is DatePicker -> {
                // Date and time picks are applied only when the schedule page exists, and the
                // start date is recomputed because the switch may be on.
                schedulePage?.let {
                    it.setScheduleDate(tournamentPicker)
                    gamePage?.setStartDate(getScheduledStartTime())
                }
            }
            is TimePicker -> {
                schedulePage?.let {
                    it.setScheduleHour(tournamentPicker)
                    gamePage?.setStartDate(getScheduledStartTime())
                }
            }
            is ExtraPotPicker -> {
                gamePage?.setExtraPot(tournamentPicker)
            }
        }
    }

    /**
     * Assumes the object is the View returned by instantiateItem. The stored page holders are left
     * as they are.
     */
    override fun destroyItem(parent: ViewGroup, position: Int, `object`: Any) {
        parent.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return pageCount
    }

    /**
     * Identity comparison works because instantiateItem returns the page view itself as the key
     * object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Each page is inflated without being attached, wired, filled from the picker singletons,
     * stored in its field and only then added to the container. The labels come from the
     * tournament_create_dialog text set by index.
     */
    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        val langs = AppUtils.getDialog("tournament_create_dialog")
        if (position == 0) {
            val page = LayoutInflater.from(viewGroup.context)
                    .inflate(UiResourceIds.z2, viewGroup, false)

            val pageViews = GamePageViews(
                    page.findViewById(ViewIds2.Ac),
                    page.findViewById(ViewIds2.Lj),
                    page.findViewById(ViewIds2.Mj),
                    page.findViewById(ViewIds2.S6),
                    page.findViewById(ViewIds2.yc),
                    page.findViewById(ViewIds2.Gj),
                    page.findViewById(ViewIds2.Hj),
                    page.findViewById(ViewIds2.R6),
                    page.findViewById(ViewIds2.Ij),
                    page.findViewById(ViewIds2.ln),
                    page.findViewById(ViewIds2.a4),
                    page.findViewById(ViewIds2.Jj),
                    page.findViewById(ViewIds2.Kj),
                    page.findViewById(ViewIds2.mn),
                    page.findViewById(ViewIds2.zc),
                    page.findViewById(ViewIds2.Zj),
                    page.findViewById(ViewIds2.Gc),
                    page.findViewById(ViewIds2.rn),
                    page.findViewById(ViewIds2.Vj),
                    page.findViewById(ViewIds2.Wj))

            pageViews.textControlGame.setText(langs.getText(2))
            pageViews.textControlDuration.setText(langs.getText(3))
            pageViews.textControlEntryFee.setText(langs.getText(4))

            // Limits the field to 11 characters, counting anything GroupingTextWatcher inserts.
            pageViews.editControlEntryFee.setMaxLenght(11)
            pageViews.editControlEntryFee.addTextChangedListener(GroupingTextWatcher(pageViews.editControlEntryFee))
            pageViews.editControlEntryFee.addTextChangedListener(AmountWatcher(pageViews.editControlEntryFee, pageViews))
            // A negative entry fee in the options falls back to 10000. For example, -1 shows the
            // formatted 10000, while 0 shows a formatted 0.
            if (createTournamentOptions.entryFee >= 0) {
                pageViews.editControlEntryFee.setText(Formatter.formatInteger(createTournamentOptions.entryFee))
            } else {
                pageViews.editControlEntryFee.setText(Formatter.formatInteger(10000L))
            }
            pageViews.editControlEntryFee.onFocusChangeListener = this
            // Lets the error view react to the edit field's state changes.
            pageViews.editControlEntryFee.setStateChangeListener(pageViews.validationErrorControlEntryFee)

            pageViews.textControlExtraPot.setText(langs.getText(5))
            pageViews.textControlStartDate.setText(langs.getText(6))

            pageViews.rowGame.setOnClickListener { arg -> onGameNameClick(pageViews, arg) }
            pageViews.rowDuration.setOnClickListener { arg -> onDurationRowClick(arg) }
            pageViews.rowStartDate.setOnClickListener { arg -> onStartDateRowClick(arg) }
            pageViews.rowExtraPot.setOnClickListener { arg -> onExtraPotRowClick(arg) }

            pageViews.setGame(GamePicker.instance)
            pageViews.setDuration(DurationPicker.instance)
            // Uses the schedule only if the schedule page already exists. If position 0 is built
            // first, this shows the start-in duration until a later pick or switch change
            // recomputes it.
            pageViews.setStartDate(getScheduledStartTime())
            pageViews.setExtraPot(ExtraPotPicker.instance)


            // Stored only after wiring and filling, so null-checked calls from other handlers skip
            // this page until it is complete.
            gamePage = pageViews

            viewGroup.addView(page)
            return page
        } else {
            val page = LayoutInflater.from(viewGroup.context)
                    .inflate(UiResourceIds.y2, viewGroup, false)

            val pageViews = SchedulePageViews(
                    page.findViewById(ViewIds2.Bc),
                    page.findViewById(ViewIds2.Nj),
                    page.findViewById(ViewIds2.pn),
                    page.findViewById(ViewIds2.Oj),
                    page.findViewById(ViewIds2.T6),
                    page.findViewById(ViewIds2.Hc),
                    page.findViewById(ViewIds2.Xj),
                    page.findViewById(ViewIds2.sn),
                    page.findViewById(ViewIds2.Yj),
                    page.findViewById(ViewIds2.U6),
                    page.findViewById(ViewIds2.Cc),
                    page.findViewById(ViewIds2.Pj),
                    page.findViewById(ViewIds2.qn),
                    page.findViewById(ViewIds2.b4),
                    page.findViewById(ViewIds2.Fc),
                    page.findViewById(ViewIds2.Dc),
                    page.findViewById(ViewIds2.Ec),
                    page.findViewById(ViewIds2.bf),
                    page.findViewById(ViewIds2.Qj),
                    page.findViewById(ViewIds2.Rj),
                    page.findViewById(ViewIds2.Sj),
                    page.findViewById(ViewIds2.Tj),
                    page.findViewById(ViewIds2.Uj))

            // MIN VIP
            pageViews.textControlMinVip.setText(langs.getText(7))
            // STATUS
            pageViews.textControlStatus.setText(langs.getText(8))
            // PASSWORD
            pageViews.textControlPassword.setText(langs.getText(9))
            // SCHEDULE
            pageViews.textControlSchedule.setText(langs.getText(10))
            pageViews.textControlScheduleDate.setText(langs.getText(11))
            pageViews.textControlScheduleTime.setText(langs.getText(12))

            pageViews.rowMinVip.setOnClickListener { arg -> onMinVipRowClick(arg) }
            pageViews.rowStatus.setOnClickListener { arg -> onStatusRowClick(arg) }
            // Both directions trigger the same refresh, because the start date and the colors
            // depend only on the switch's final state.
            pageViews.switchControlSchedule.setSwitchListener(object : LobbySwitchControl.SwitchListener {
                override fun onSwitchOn() {
                    refreshDependentFields()
                }

                override fun onSwitchOff() {
                    refreshDependentFields()
                }
            })
            pageViews.rowScheduleSwitch.setOnClickListener { arg -> onScheduleSwitchRowClick(pageViews, arg) }
            pageViews.rowScheduleDate.setOnClickListener { arg -> onScheduleDateClick(pageViews, arg) }
            pageViews.rowScheduleHour.setOnClickListener { arg -> onScheduleHourClick(pageViews, arg) }

            // Limits the password to 16 characters.
            pageViews.editControlPassword.setMaxLength(16)
            pageViews.editControlPassword.onFocusChangeListener = this

            pageViews.setMinVip(VipLevelFilter.instance)
            pageViews.setStatus(RoomStatusFilter.instance)
            pageViews.setScheduleDate(DatePicker.instance)
            pageViews.setScheduleHour(TimePicker.instance)
            // Applies the colors once for the switch's initial state, since the switch listener
            // runs only on later changes.
            updateTextColors(pageViews.switchControlSchedule.isChecked)

            schedulePage = pageViews

            viewGroup.addView(page)
            return page
        }
    }

    // Hide the keyboard when either edit field loses focus
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Reacts only when one of the two edit fields loses focus. Focus gained, or focus leaving
        // another view, does nothing.
        if (!hasFocus && (v == gamePage?.editControlEntryFee || v == schedulePage?.editControlPassword)) {
            // The keyboard is hidden through the password control, and only when the schedule page
            // exists.
            schedulePage?.let { it.editControlPassword.hideKeyboard() }
        }
    }
}
