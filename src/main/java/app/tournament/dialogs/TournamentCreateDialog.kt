/*
 * Builds a two-tab dialog for creating a tournament, where each field is edited through a shared
 * picker instance shown in one bottom sheet. On setup, the saved options from the queued dialog
 * data are loaded into the pickers. The pager adapter is then built from those options and gets
 * this dialog as its listener. Each field click from the adapter records the chosen picker in
 * selectedOption and opens the sheet; values coming back from the sheet are written to that picker
 * and passed on to the adapter. On confirm, the adapter checks amounts and VIP level: success
 * sends the options and a request to the listener, and failure switches tabs and animates the
 * button.
 */
package app.tournament.dialogs

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.currency.DatePicker
import app.currency.DurationPicker
import app.currency.ExtraPotPicker
import app.currency.GamePicker
import app.currency.PickerWrapper
import app.currency.RoomStatusFilter
import app.currency.StartInPicker
import app.currency.TimePicker
import app.currency.TournamentPicker
import app.currency.VipLevelFilter
import app.dialog.BaseDialog
import app.dialog.DialogManager
import app.lists.TournamentCreateAdapter
import app.lobby.AppTypes
import app.main.R
import app.text.AppUtils
import app.text2.hideKeyboard
import app.text2.startDefaultAnimation
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ControlCallback
import com.garvirio.gamecommon.baseGame.controls.PickerBottomSheetControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.google.android.material.tabs.TabLayout
import tournament2.CreateTournamentData
import tournament2.TournamentOptions

/**
 * Acts as ControlCallback so the bottom sheet can report picked values through onValuesChanged,
 * and as TournamentCreateListener so the adapter's field clicks open the matching picker.
 */
class TournamentCreateDialog(context: Context) :
    BaseDialog(
        context,
        true
    ),
    ControlCallback,
    TournamentCreateListener {

    private var adapter: TournamentCreateAdapter? = null
    private var pager: ViewPager? = null
    /**
     * Tab positions that updatePagerSelection jumps to, according to which confirm check failed.
     */
    private var firstPageIndex = 0
    private val secondPageIndex = 1
    /**
     * Assigned in setupContent, so showPicker and onBackPressed depend on setupContent having run
     * first.
     */
    private lateinit var pickerBottomSheetControl: PickerBottomSheetControl
    /**
     * The picker opened most recently, which onValuesChanged writes into; while it is null,
     * incoming values are dropped.
     */
    private var selectedOption: TournamentPicker? = null

    interface TournamentCreateDialogListener : DialogManager.DialogListener {
        fun onCreateTournament(options: TournamentOptions?, request: CreateTournamentData?)
        
    }

    /**
     * Casts the base dialog data with as, which throws ClassCastException if this dialog was
     * queued with a different data class.
     */
    override fun getDialogData(): TournamentCreateDialogData =
        super.getDialogData() as TournamentCreateDialogData


    /**
     * Combines the game, entry fee and search text collected by the adapter with the start,
     * duration, pot, VIP and status values held by the picker instances. Returns null while no
     * adapter exists, that is before setupContent.
     */
    private fun buildCreateRequest(): CreateTournamentData? {
        val options = adapter?.collectOptions() ?: return null

        return CreateTournamentData(
            StartInPicker.instance.getSelectedSeconds(),
            options.gameId,
            DurationPicker.instance.getDurationMinutes(),
            options.entryFee,
            ExtraPotPicker.instance.getPotAmount(),
            VipLevelFilter.instance.getSelectedLevel().value,
            RoomStatusFilter.instance.getSelectedStatus().value,
            options.searchText
        )
    }


    class TournamentCreateDialogData(
        private val userVip: AppTypes.VipLevel,
        private val timestamp: Long,
        savedOptionsJson: String,
        listener: TournamentCreateDialogListener
    ) : DialogManager.QueuedDialog(
        DialogManager.DialogType.TOURNAMENT_CREATE_DIALOG
    ) {
        /**
         * Parsed once when the data object is built, so every read in setupContent gets the same
         * options object.
         */
        val savedOptions: TournamentOptions = TournamentOptions(savedOptionsJson)
        init {
            this.listener = listener
        }

        fun getTimestamp(): Long = timestamp

        override fun getListener(): TournamentCreateDialogListener {
            return super.getListener() as TournamentCreateDialogListener
        }

        fun getUserVip(): AppTypes.VipLevel = userVip

    }

    /**
     * Every click handler below follows the same pattern: selectedOption is set before the sheet
     * opens, so the sheet's later onValuesChanged is routed to that picker.
     */
    override fun onScheduleHourClick() {
        showPicker(
            TimePicker.instance.also {
                selectedOption = it
            }.toWrapper()
        )
    }


    /**
     * The keyboard is hidden first, then the sheet loads the picker's wrapper and expands.
     */
    private fun showPicker(picker: PickerWrapper) {
        pickerBottomSheetControl.hideKeyboard()
        pickerBottomSheetControl.setData(picker)
        pickerBottomSheetControl.expand()
    }

    /**
     * Called by the bottom sheet; both display strings are stored on the current picker, which is
     * then handed to the adapter through refreshSelectedOption.
     */
    override fun onValuesChanged(
        primaryDisplayValue: String,
        secondaryDisplayValue: String
    ) {
        selectedOption?.apply {
            setValue(primaryDisplayValue)
            setSecondValue(secondaryDisplayValue)
        }
        refreshSelectedOption()
    }

    override fun onExtraPotClick() {
        showPicker(
            ExtraPotPicker.instance.also {
                selectedOption = it
            }.toWrapper()
        )
    }

    override fun onStatusClick() {
        showPicker(
            RoomStatusFilter.instance.also {
                selectedOption = it
            }.toWrapper()
        )
    }



    override fun onScheduleDateClick() {
        showPicker(
            DatePicker.instance.also {
                selectedOption = it
            }.toWrapper()
        )


    }

    override fun onDurationClick() {
        showPicker(
            DurationPicker.instance.also {
                selectedOption = it
            }.toWrapper()
        )
    }

    override fun onStartDateClick() {

        showPicker(
            StartInPicker.instance.also {
                selectedOption = it
            }.toWrapper()
        )

    }

    override fun onGameSearch(text: String) {

        showPicker(
            GamePicker.instance.also {
                selectedOption = it
            }.toWrapper()
        )

    }

    override fun onMinVipClick() {
        showPicker(
            VipLevelFilter.instance.also {
                selectedOption = it
            }.toWrapper()
        )
    }

    /**
     * The pickers are seeded from the saved options before the adapter is created.
     */
    override fun setupContent() {

        val struct =
            AppUtils.getDialog("tournament_create_dialog")

        setContentView(R.layout.tournament_create_dialog)


        applySavedOptions(getDialogData().savedOptions)
        // Replaces the minimum VIP that applySavedOptions selected from the saved options with the
        // user's own level.
        VipLevelFilter.instance.setSelectedLevel(getDialogData().getUserVip())

        val mainContent = findViewById<ConstraintLayout>(R.id.dialogLayout)
        val title = findViewById<TextControl>(R.id.textControl_tournamentCreateDialog_title)

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout_tournamentCreateDialog)
        pager = findViewById<ViewPager>(R.id.viewPager_tournamentCreateDialog)


        // Entries 0 and 1 of the dialog's text set become the two tab titles.
        val photoSliderStrings = struct.getText(0)
        val clanSliderStrings = struct.getText(1)

        adapter = TournamentCreateAdapter(
            firstTabTitle = photoSliderStrings,
            secondTabTitle = clanSliderStrings,
            createTournamentOptions = getDialogData().savedOptions,
            listener = this@TournamentCreateDialog
        )
        pager?.apply {
            adapter = this@TournamentCreateDialog.adapter
            tabLayout.setupWithViewPager(this)
            // Registered here and removed in onDetachedFromWindow; it clears the adapter's focus
            // on every page change.
            addOnPageChangeListener(pageChangeListener)
        }

        // Runs after setupWithViewPager, because that call creates the tabs that tabCount counts;
        // each default tab view is then replaced by one from the adapter.
        for (i in 0 until tabLayout.tabCount) {
           val tab = tabLayout.getTabAt(i)
            tab?.setCustomView(
                adapter?.createTabView(context, i)
            )
        }

        val dim = findViewById<View>(R.id.viewTournamentCreateDialogDimming)

        pickerBottomSheetControl = findViewById<PickerBottomSheetControl>(R.id.pickerBottomSheetControl_tournament)

        // The sheet gets the dimming view and this dialog as the callback for value changes.
        pickerBottomSheetControl.apply {
            setDimmingView(dim)
            setup(this@TournamentCreateDialog)
        }


        val accept = findViewById<ButtonControl>(R.id.buttonControl_tournamentCreateDialog_confirm)
        val button1 = findViewById<ButtonControl>(R.id.buttonControl_tournamentCreateDialog_cancel)


        title.setText(struct.title)

        accept.setText(struct.button1)

        // Both checks must pass. For example, if amounts are valid but the VIP level is not
        // allowed, the listener is not called, updatePagerSelection(true, false) moves to page 1,
        // and the button animates.
        accept.setOnClickListener {
            val adapter = adapter ?: return@setOnClickListener

            val existsToday = adapter.validateAmounts(getDialogData().getTimestamp())
            val allowedVip = adapter.validateVipLevel(getDialogData().getUserVip())

            if (existsToday && allowedVip) {
                // The listener gets the adapter's options and a request built from adapter and
                // picker state, and only then is the dialog dismissed.
                getDialogData().getListener().onCreateTournament(
                    adapter.collectOptions(),
                    buildCreateRequest()
                )
                dismiss()
            } else {
                updatePagerSelection(existsToday, allowedVip)
                accept.startDefaultAnimation()
            }
        }


        button1.setText(struct.button2)
        button1.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Back is handled only while the picker sheet is expanded: the sheet collapses and the press
     * then goes to the base dialog. While the sheet is collapsed, the press is consumed and
     * nothing happens.
     */
    override fun onBackPressed() {
        if (pickerBottomSheetControl.isExpanded()) {
            pickerBottomSheetControl.collapse()
            super.onBackPressed()
        }
    }

    /**
     * Kept in a field so the same instance can be removed in onDetachedFromWindow.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            adapter?.clearAllFocus()
        }
        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Shows the page for the failed check. (true, false) goes to page 1 and (false, true) goes to
     * page 0; both true or both false leave the page unchanged. The animated scroll only runs when
     * the pager is not already on the target page.
     */
    private fun updatePagerSelection(photoExists: Boolean, clanExists: Boolean) {
        val pager = pager ?: return
        when {
            photoExists && !clanExists -> {
                if (pager.currentItem != secondPageIndex) {
                    pager.setCurrentItem(secondPageIndex, true)
                }
            }
            !photoExists && clanExists -> {
                if (pager.currentItem != firstPageIndex) {
                    pager.setCurrentItem(firstPageIndex, true)
                }
            }
            else -> Unit
        }
    }

    /**
     * Removes the page listener and clears the dialog data's listener, so the queued data no
     * longer points at the caller after detach.
     */
    override fun onDetachedFromWindow() {
        pager?.removeOnPageChangeListener(pageChangeListener)
        dialogData.listener = null
        super.onDetachedFromWindow()
    }


    /**
     * Seeds the shared picker instances from the saved options. The date and time pickers take no
     * saved value and are reset to empty strings instead.
     */
    private fun applySavedOptions(savedOptions: TournamentOptions) {
        GamePicker.instance.selectGame(
            AppTypes.GameId.fromId(savedOptions.gameId)
        )

        DurationPicker.instance.selectIndex(savedOptions.duration)
        StartInPicker.instance.selectOption(savedOptions.startIn)
        VipLevelFilter.instance.select(savedOptions.minVipStatus)
        RoomStatusFilter.instance.select(savedOptions.roomStatus)
        ExtraPotPicker.instance.selectIndex(savedOptions.extraPot)

        DatePicker.instance.setValue("")
        TimePicker.instance.setValue("")
        TimePicker.instance.setSecondValue("")

    }

    /**
     * Does nothing until some picker has been opened, because selectedOption starts as null.
     */
    fun refreshSelectedOption() {
        selectedOption?.let {
            adapter?.onTournamentPicked(it)
        }
    }
}
