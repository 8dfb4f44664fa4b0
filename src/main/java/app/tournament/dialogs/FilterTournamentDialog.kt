/*
 * Lets the user edit the tournament-list filters and hands the result to a listener when they
 * confirm. The filter state lives in shared singleton pickers (the `.instance` objects and
 * `CurrencyFilter`), not in the dialog. `setupContent` loads the saved options into those pickers,
 * renders one row per picker through `FilterRowViews.renderPicker`, and wires each row to one of
 * two bottom sheets. `selectedPicker` records which picker the open sheet edits, so the sheet
 * callbacks know which picker to update, which row to re-render and when to refresh the clear
 * icon. On confirm, with no visible validation error, the picker state is written back into the
 * saved options and a filter object is built only if some filter is not at its default.
 */
package app.tournament.dialogs

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import app.currency.CurrencyFilter
import app.currency.TournamentFilter
import app.currency.EntryFeeAdapter
import app.currency.EntryFeeFilter
import app.currency.GameFilter
import app.currency.MinVipFilter
import app.currency.PickerWrapper
import app.currency.StateAdapter
import app.currency.TournamentAdapter
import app.currency.TournamentPicker
import app.currency.TournamentStateFilter
import app.currency.TournamentStatusFilter
import app.currency.TypeAdapter
import app.dialog.BaseDialog
import app.dialog.DialogManager
import app.lobby.AppTypes
import app.main.R
import app.text.AppUtils
import app.text.AppUtils.localize as LS
import app.text.ColorPalette
import app.text.Log2
import app.text2.getTextOrEmpty
import app.text2.hideKeyboard
import app.text2.setGone
import app.text2.setVisible
import app.text2.startDefaultAnimation
import app.text2.toLongOrZero
import richtext.spans.GroupingTextWatcher
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.BottomSheetControl
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ControlCallback
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.PickerBottomSheetControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.FormEditControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.ValidationErrorControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import tournament.RangeValidator
import tournament2.FilterTournamentsData
import tournament2.ItemFilter
import tournament2.TournamentFilterOptions
import tournament2.TournamentModel

/**
 * Dialog subclass whose content comes entirely from `setupContent`. Its data must be a
 * `FilterTournamentDialogData`, because `dialogData` casts to that type.
 */
class FilterTournamentDialog(context: Context) : BaseDialog(context, true) {

    // RowViews for all TournamentPicker rows.
    private var rowViews : FilterRowViews? = null

    /**
     * Reset button: it is enabled and drawn in colour only while `hasUnsetFilters` is true.
     * Clicking it runs `resetFilters`.
     */
    private lateinit var imageControlClearFilter : ImageControl

    // views for bottom sheet
    private lateinit var defaultPickerBottomSheetControl : PickerBottomSheetControl
    /**
     * View inflated from a separate layout with a null parent and then set as the content of the
     * custom sheet. It owns `optionsListView`.
     */
    private lateinit var customBottomSheetViewContainer: View
    /**
     * One sheet shared by the state, duration, status and entry-fee pickers. Only its title
     * changes per picker. The list inside shows whichever adapter the row click attached just
     * before the sheet opened.
     */
    private lateinit var customPickerBottomSheetControl : BottomSheetControl
    /**
     * The shared options list. Row clicks swap its adapter between the four adapters below.
     */
    private var optionsListView : ListView? = null
    /**
     * The adapters are nullable because `onDetachedFromWindow` clears them. Every use goes through
     * `?.`, so a click or callback after detach does nothing instead of failing.
     */
    private var stateAdapter : StateAdapter? = null
    private var timeAdapter : TournamentAdapter? = null
    private var typeAdapter : TypeAdapter? = null
    private var entryFeeAdapter : EntryFeeAdapter? = null

    // keeps track of selected picker
    private var selectedPicker : TournamentPicker? = null

    // the options the dialog was opened with
    private val savedOptions: TournamentFilterOptions
        get() = dialogData.savedOptions

    /**
     * Value of the extra-pot edit as a Long, via `toLongOrZero`. It returns 0 while `rowViews` is
     * still null, which holds until the end of the row setup in `setupContent`.
     */
    private val entryFeeAmount : Long
        get() = rowViews?.extraPotEdit?.run { getTextOrEmpty().toLongOrZero() } ?: 0L

    /**
     * Writes the current picker state into the options object held by `dialogData` (via `apply`)
     * and returns that same instance. The dialog data's saved options are therefore changed in
     * place, not copied.
     */
    private fun buildSavedOptions() : TournamentFilterOptions {
        return savedOptions.apply {
            gameId = GameFilter.instance.findSelectedGame().id
            duration = TournamentFilter.instance.selectionBits
            status = TournamentStatusFilter.instance.statusBits
            state = TournamentStateFilter.instance.stateBits
            minVip = MinVipFilter.instance.getValueIndex()
            maxVip = MinVipFilter.instance.getSecondValueIndex()
            // The entry-fee picker keeps its lower bound in `items[0]` and its upper bound in
            // `items[1]`, each stored in `minValue`. This requires at least two items.
            minEntryFee = EntryFeeFilter.instance.items[0].minValue
            maxEntryFee = EntryFeeFilter.instance.items[1].minValue
            extraPot = entryFeeAmount
            currency = CurrencyFilter.currency.value
        }
    }

    /**
     * Hides the soft keyboard through the given view and drops focus from the extra-pot edit. It
     * runs before a sheet expands, so the sheet is not left under the keyboard with the edit still
     * focused.
     */
    private fun clearEditFocus(view: View) {
        view.hideKeyboard()
        rowViews?.extraPotEdit?.clearFocus()
    }

    /**
     * True when any picker differs from its default or the extra pot is above zero. Duration,
     * status and state count as default when all items are selected; VIP and entry fee count as
     * default when none are. The result drives both the clear icon and whether
     * `buildTournamentFilter` returns anything.
     */
    private fun hasUnsetFilters() : Boolean {
        return !GameFilter.instance.isDefault ||
                !TournamentFilter.instance.isAllSelected ||
                !MinVipFilter.instance.isNoneSelected ||
                !TournamentStatusFilter.instance.isAllSelected ||
                !TournamentStateFilter.instance.isAllSelected ||
                !EntryFeeFilter.instance.isNoneSelected ||
                !CurrencyFilter.isCurrencySelected() || entryFeeAmount > 0
    }

    /**
     * Uses the visibility of the two validation controls as the error state. With no rows built it
     * returns true, so confirm cannot succeed before setup has finished.
     */
    private fun hasValidationErrors() : Boolean {
        return rowViews?.run { minVipValidation.isVisible || entryFeeValidation.isVisible } ?: true
    }

    /**
     * Returns early when the rows are not built yet. Each picker is reset and its row re-rendered
     * immediately, so the pickers and the rows never disagree.
     */
    private fun resetFilters() {
        val rows = rowViews ?: return

        GameFilter.instance.apply { reset() }.also { rows.renderPicker(it) }
        MinVipFilter.instance.apply { reset() }.also { rows.renderPicker(it) }
        TournamentFilter.instance.apply { reset() }.also { rows.renderPicker(it) }
        // Status and state use `selectAll` rather than `reset`, because all-selected is what
        // `hasUnsetFilters` treats as their default.
        TournamentStatusFilter.instance.apply { selectAll() }.also { rows.renderPicker(it) }
        TournamentStateFilter.instance.apply { selectAll() }.also { rows.renderPicker(it) }
        EntryFeeFilter.instance.apply { reset() }.also { rows.renderPicker(it) }
        CurrencyFilter.apply { reset() }.also { rows.renderPicker(it) }

        // Clearing the text fires the extra-pot `TextWatcher`'s blank branch, which hides the
        // currency prefix and restores the hint.
        rows.extraPotEdit.setText("")

        updateClearFilterIcon(hasUnsetFilters())
    }

    /**
     * Unchecked cast of the base dialog data. It throws `ClassCastException` if the dialog was
     * queued with another data type.
     */
    val dialogData : FilterTournamentDialogData
        get() = super.getDialogData() as FilterTournamentDialogData

    // opens the bottom sheet that belongs to the picker
    private fun showPickerSheet(pickerWrapper: PickerWrapper) {
        val picker = pickerWrapper.picker
        // Game, VIP and currency use the default picker sheet, which gets the whole wrapper via
        // `setData`. The other four use the custom sheet with the adapter the row click already
        // attached, so only the title is set here. A picker matching no branch opens no sheet.
        when {
            picker is GameFilter ||
            picker is MinVipFilter ||
            picker is CurrencyFilter -> {
                defaultPickerBottomSheetControl.setData(pickerWrapper)
                clearEditFocus(defaultPickerBottomSheetControl)
                defaultPickerBottomSheetControl.expand()
            }
            picker is TournamentStateFilter -> {
                customPickerBottomSheetControl.setTitle(LS("state"))
                clearEditFocus(customPickerBottomSheetControl)
                customPickerBottomSheetControl.expand()
            }
            picker is TournamentFilter -> {
                customPickerBottomSheetControl.setTitle(LS("time"))
                clearEditFocus(customPickerBottomSheetControl)
                customPickerBottomSheetControl.expand()
            }
            picker is TournamentStatusFilter -> {
                customPickerBottomSheetControl.setTitle(LS("type"))
                clearEditFocus(customPickerBottomSheetControl)
                customPickerBottomSheetControl.expand()
            }
            picker is EntryFeeFilter -> {
                // With a currency chosen, the title becomes the localized entry-fee text, then " -
                // ", then the currency's symbol. With `NONE` it is the entry-fee text alone.
                val title = if (picker.currency == AppTypes.Currency.NONE)
                    LS("entryfee")
                else String.format("%s - %s", LS("entryfee"), picker.currency.symbol)

                customPickerBottomSheetControl.run {
                    setTitle(title)
                    clearEditFocus(this)
                    expand()
                }
            }
        }
    }

    /**
     * Inactive state shows a grayscale drawable built from a separate image and also disables the
     * view, so a reset click cannot fire when there is nothing to clear.
     */
    private fun updateClearFilterIcon(active: Boolean) {
        if (active) {
            imageControlClearFilter.run {
                setImage(AssetManager.getInstance().getDrawableByName("images/tournaments_filter_clear_active.png"))
                isEnabled = true
            }
        } else {
            imageControlClearFilter.run {
                setImage(AssetManager.getInstance().getGrayscaleDrawable("images/tournaments_filter_clear.png", 50))
                isEnabled = false
            }
        }
    }

    /**
     * Converts the stored ids back into enums and pushes every saved value into the singleton
     * pickers. It runs during setup before any row is rendered.
     */
    private fun restoreSavedOptions(savedOptions: TournamentFilterOptions) {
        val savedCurrency = AppTypes.Currency.fromValue(savedOptions.currency)
        GameFilter.instance.selectGame(AppTypes.GameId.fromId(savedOptions.gameId))

        TournamentFilter.instance.selectionBits = savedOptions.duration
        TournamentStatusFilter.instance.statusBits = savedOptions.status
        TournamentStateFilter.instance.stateBits = savedOptions.state

        MinVipFilter.instance.selectValue(savedOptions.minVip)
        MinVipFilter.instance.selectSecondValue(savedOptions.maxVip)

        // Currency is set first and the same value is passed to `setRange`, so the entry-fee
        // bounds are interpreted in the restored currency.
        CurrencyFilter.currency = savedCurrency
        // EntryFeeFilter inherits CurrencyFilter currency
        EntryFeeFilter.instance.setRange(savedOptions.minEntryFee, savedOptions.maxEntryFee, savedCurrency)
    }

    /**
     * Despite the name, it calls `commitChecked` on the adapter that belongs to the picker. The
     * custom sheet calls it before re-rendering the row. Pickers served by the default sheet match
     * no branch and nothing is called.
     */
    private fun resetPickerAdapter(picker: TournamentPicker) {
        when {
            picker is TournamentStateFilter -> stateAdapter?.commitChecked()
            picker is TournamentFilter -> timeAdapter?.commitChecked()
            picker is TournamentStatusFilter -> typeAdapter?.commitChecked()
            picker is EntryFeeFilter -> entryFeeAdapter?.commitChecked()
        }
    }

    /**
     * Returns null when every filter is at its default, and the listener then receives null.
     * Status and state items are passed as copies made by `copyItems`, and the extra pot as
     * `entryFeeAmount`.
     */
    private fun buildTournamentFilter() : FilterTournamentsData? {
        return if (hasUnsetFilters()) FilterTournamentsData(
                GameFilter.instance.findSelectedGame(),
                TournamentFilter.instance.optionsWithSelection,
                MinVipFilter.instance.selectedLevel,
                MinVipFilter.instance.secondSelectedLevel,
                TournamentStatusFilter.instance.copyItems(),
                TournamentStateFilter.instance.copyItems(),
                EntryFeeFilter.instance.optionsWithValues,
                entryFeeAmount,
                CurrencyFilter.currency
        ) else null
    }

    /**
     * Order matters. The clear icon is created before the rows, because the extra-pot watcher can
     * call `updateClearFilterIcon` while the rows are being set up. The rows are assigned to
     * `rowViews` only at the end of their block. The sheets and adapters are created afterwards,
     * which is fine because row clicks only happen once setup is done.
     */
    override fun setupContent() {
        val strings = AppUtils.getDialog("filter_tournament_dialog")
        setContentView(R.layout.dialog_filter_tournament)
        // Pans the window rather than resizing it when the keyboard opens for the extra-pot edit.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        with (findViewById<CoordinatorLayout>(R.id.coordinatorLayout_tournamentFilterDialog)) {
            // Sets `fitsSystemWindows` only on API 30 and later; older versions keep the layout's
            // own setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                fitsSystemWindows = true
        }

        val dialogTitle = findViewById<TextControl>(R.id.textControl_tournamentFilterDialog_title)

        imageControlClearFilter = (findViewById<ImageControl>(R.id.imageControl_tournamentFilerDialog_clear)).apply {
            setOnClickListener {
                resetFilters()
            }
        }

        // build rows
        FilterRowViews(
                findViewById(R.id.row_tournamentFilterDialog_game),
                findViewById(R.id.textControl_tournamentFilterDialog_game),
                findViewById(R.id.textControl_tournamentFilterDialog_gameInfo),
                findViewById(R.id.textControl_tournamentFilterDialog_gameName),
                findViewById(R.id.imageControl_tournamentFilerDialog_gameIcon),
                findViewById(R.id.row_tournamentFilterDialog_duration),
                findViewById(R.id.textControl_tournamentFilterDialog_duration),
                findViewById(R.id.textControl_tournamentFilterDialog_durationInfo),
                findViewById(R.id.linearLayout_tournamentFilterDialog_durationContainer),
                findViewById(R.id.row_tournamentFilterDialog_minVip),
                findViewById(R.id.textControl_tournamentFilterDialog_minVip),
                findViewById(R.id.validationErrorControl_tournamentFilter_minVip),
                findViewById(R.id.textControl_tournamentFilterDialog_minVipInfo),
                findViewById(R.id.linearLayout_tournamentFilterDialog_minVipContainer),
                findViewById(R.id.row_tournamentFilterDialog_status),
                findViewById(R.id.textControl_tournamentFilterDialog_status),
                findViewById(R.id.textControl_tournamentFilterDialog_statusInfo),
                findViewById(R.id.linearLayout_tournamentFilterDialog_statusContainer),
                findViewById(R.id.row_tournamentFilterDialog_state),
                findViewById(R.id.textControl_tournamentFilterDialog_state),
                findViewById(R.id.textControl_tournamentFilterDialog_stateInfo),
                findViewById(R.id.linearLayout_tournamentFilterDialog_stateContainer),
                findViewById(R.id.row_tournamentFilterDialog_currency),
                findViewById(R.id.textControl_tournamentFilterDialog_currency),
                findViewById(R.id.textControl_tournamentFilterDialog_currencyInfo),
                findViewById(R.id.imageControl_tournamentFilterDialog_currency),
                findViewById((R.id.row_tournamentFilterDialog_entryFee)),
                findViewById(R.id.textControl_tournamentFilterDialog_entryFee),
                findViewById(R.id.validationErrorControl_tournamentFilter_entryFee),
                findViewById(R.id.textControl_tournamentFilterDialog_entryFeeInfo),
                findViewById(R.id.linearLayout_tournamentFilterDialog_entryFeeContainer),
                findViewById((R.id.row_tournamentFilterDialog_extraPot)),
                findViewById(R.id.textControl_tournamentFilterDialog_extraPot),
                findViewById(R.id.editControl_tournamentFilterDialog_extraPot),
                findViewById(R.id.textControl_tournamentFilterDialog_extraPotPrefix)
        ).apply {
            // Labels come from the dialog strings by position, 0 to 7. Reordering those strings
            // changes which row gets which label.
            gameText.text = strings.getText(0)
            durationText.text = strings.getText(1)
            minVipText.text = strings.getText(2)
            statusText.text = strings.getText(3)
            tournamentStateText.text = strings.getText(4)
            entryFeeText.text = strings.getText(5)
            extraPotText.text = strings.getText(6)
            currencyText.text = strings.getText(7)

            // Each handler sets `selectedPicker` first, so that the sheet callbacks update the
            // picker that was actually tapped.
            gameRow.setOnClickListener {
                selectedPicker = GameFilter.instance
                showPickerSheet(GameFilter.instance.toWrapper())
            }
            // For custom-sheet pickers the adapter is refilled with the picker's current items and
            // attached to the shared list before the sheet opens. That is what lets one list serve
            // four pickers.
            tournamentStateRow.setOnClickListener {
                selectedPicker = TournamentStateFilter.instance
                stateAdapter?.setItems(TournamentStateFilter.instance.items)
                optionsListView?.adapter = stateAdapter
                showPickerSheet(TournamentStateFilter.instance.toWrapper())
            }
            currencyRow.setOnClickListener {
                selectedPicker = CurrencyFilter
                showPickerSheet(CurrencyFilter.toWrapper())
            }
            durationRow.setOnClickListener {
                selectedPicker = TournamentFilter.instance
                timeAdapter?.setItems(TournamentFilter.instance.items)
                optionsListView?.adapter = timeAdapter
                showPickerSheet(TournamentFilter.instance.toWrapper())
            }
            statusRow.setOnClickListener {
                selectedPicker = TournamentStatusFilter.instance
                typeAdapter?.setItems(TournamentStatusFilter.instance.items)
                optionsListView?.adapter = typeAdapter
                showPickerSheet(TournamentStatusFilter.instance.toWrapper())
            }
            minVipRow.setOnClickListener {
                selectedPicker = MinVipFilter.instance
                showPickerSheet(MinVipFilter.instance.toWrapper())
            }
            entryFeeRow.setOnClickListener {
                selectedPicker = EntryFeeFilter.instance
                entryFeeAdapter?.setItems(EntryFeeFilter.instance.items)
                optionsListView?.adapter = entryFeeAdapter
                showPickerSheet(EntryFeeFilter.instance.toWrapper())
            }

            with (extraPotEdit) {
                textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                // Caps the extra-pot input at 15 characters.
                setMaxLenght(15)
                listener = object: FormEditControl.FormEditListener {
                    override fun onBackPressed(editText: FormEditControl) {
                        editText.clearFocus()
                    }

                    // On the keyboard's done action, hides the keyboard as well as dropping focus.
                    // Back only drops focus.
                    override fun onDone(editText: FormEditControl) {
                        clearEditFocus(extraPotEdit)
                    }
                }
                // Two watchers are attached: the grouping one and the one below that handles the
                // clear icon, the prefix and the hint.
                addTextChangedListener(GroupingTextWatcher(this))
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // Any non-blank text activates the clear icon outright. Blank text
                        // recomputes it from the other filters, where the extra pot then reads as
                        // 0.
                        if (s.isNotBlank()) {
                            updateClearFilterIcon(true)
                            extraPotPrefixText.setVisible()
                            // While text is present the hint is emptied and the currency prefix is
                            // shown. Clearing the text puts the localized hint back and hides the
                            // prefix.
                            hint = ""
                        } else {
                            updateClearFilterIcon(hasUnsetFilters())
                            extraPotPrefixText.setGone()
                            hint = LS("enter_filter")
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                })

                // Only a positive saved extra pot is written back, so a zero leaves the field
                // blank with its hint. `setText` here fires the watchers while `rowViews` is still
                // null.
                savedOptions.extraPot.run {
                   if (this > 0) setText(this.toString())
                }
            }

            // Pickers are restored before the `renderPicker` calls below, so the rows show the
            // saved state rather than whatever the singletons held before.
            restoreSavedOptions(savedOptions)

            // update rows from restore options
            renderPicker(GameFilter.instance)
            renderPicker(TournamentStateFilter.instance)
            renderPicker(TournamentFilter.instance)
            renderPicker(TournamentStatusFilter.instance)
            renderPicker(MinVipFilter.instance)
            renderPicker(CurrencyFilter)
            renderPicker(EntryFeeFilter.instance)
            // Positions the extra-pot prefix and sets its symbol for the restored currency.
            updateCurrencyLayout(CurrencyFilter.currency)

            // Assigned last. Until this point `entryFeeAmount` reads 0 and `hasValidationErrors`
            // returns true.
            rowViews = this
        }

        // dimming views behind the bottom sheets
        val dimmingView = findViewById<View>(R.id.viewTournamentFilterDialogDimming)
        val dimmingStateView = findViewById<View>(R.id.viewTournamentFilterDialogDimmingState)

        // choose bottom sheet
        defaultPickerBottomSheetControl = (findViewById<PickerBottomSheetControl>(R.id.pickerBottomSheetControl_filterTournament)).apply {
            // Each sheet gets its own dimming view behind it.
            this.dimmingView = dimmingView
            setup(object : ControlCallback {
                override fun onValuesChanged(primaryDisplayValue: String, secondaryDisplayValue: String) {
                    // The default sheet reports display strings, which are written into the
                    // selected picker's `value` and `secondValue`.
                    selectedPicker?.run {
                        value = primaryDisplayValue
                        secondValue = secondaryDisplayValue

                        // A currency change also changes how entry fees are shown. So the
                        // entry-fee picker takes the new currency and is re-rendered, and the
                        // extra-pot prefix layout is rebuilt.
                        if (this == CurrencyFilter) {
                            // triggers entryFee currency display on currency update
                            EntryFeeFilter.instance.run {
                                currency = CurrencyFilter.currency
                                rowViews?.renderPicker(this)
                            }

                            rowViews?.updateCurrencyLayout(CurrencyFilter.currency)
                        }

                        // Re-renders the edited row and only then recomputes the clear icon, which
                        // reads the picker's new state.
                        rowViews?.renderPicker(this)

                        updateClearFilterIcon(hasUnsetFilters())
                    }
                }
            })
        }

        // custom sheet layout
        customBottomSheetViewContainer = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_tournament_states, null, false).apply {
            // The list is looked up in the inflated view itself, not in the dialog, since this
            // view is not yet attached anywhere.
            optionsListView = findViewById(R.id.listView_tournamentStatesList)
        }

        // custom sheet builder
        customPickerBottomSheetControl = (findViewById<BottomSheetControl>(R.id.bottomSheetControl_filter_tournamentState)).apply {
            setDimmingView(dimmingStateView)
            setContentView(customBottomSheetViewContainer)
            // Fixed sheet height of 220dp, converted to pixels.
            setLayoutHeight(AppUtils.dpToPxInt(220))
            setup(object : ControlCallback {
                override fun onOpen() {
                    super.onOpen()
                    // Hides the keyboard through the sheet view whenever the sheet opens.
                    this@apply.hideKeyboard()
                }

                // The display strings are ignored here. The selection is taken from the adapter
                // through `resetPickerAdapter`, then the row and the icon are refreshed.
                override fun onValuesChanged(primaryDisplayValue: String, secondaryDisplayValue: String) {
                    selectedPicker?.run {
                        resetPickerAdapter(this)
                        rowViews?.renderPicker(this)
                        updateClearFilterIcon(hasUnsetFilters())
                    }
                }
            })
            // Starts collapsed; it expands only from `showPickerSheet`.
            collapse()
        }

        // Created after the rows. The click handlers read them through `?.`, so they must exist
        // before the first row tap.
        stateAdapter = StateAdapter(context)
        timeAdapter = TournamentAdapter(context)
        typeAdapter = TypeAdapter(context)
        entryFeeAdapter = EntryFeeAdapter(context)

        val buttonControlConfirm = findViewById<ButtonControl>(R.id.buttonControl_tournamentFilterDialog_confirm)
        val buttonControlCancel = findViewById<ButtonControl>(R.id.buttonControl_tournamentFilterDialog_cancel)

        dialogTitle.text = strings.title
        buttonControlConfirm.text = strings.button1
        buttonControlConfirm.setOnClickListener {
            // With a visible validation error, confirm only plays the button animation and the
            // dialog stays open.
            if (hasValidationErrors())
                buttonControlConfirm.startDefaultAnimation()
            else {
                // The listener gets the updated saved options and the filter, or null when
                // everything is at its default. The dialog is then dismissed.
                dialogData.getListener().onFilterConfirmed(buildSavedOptions(), buildTournamentFilter())
                dismiss()
            }
        }
        buttonControlCancel.text = strings.button2
        buttonControlCancel.setOnClickListener { dismiss() }

        // Initial icon state once the rows exist and reflect the restored options.
        updateClearFilterIcon(hasUnsetFilters())
    }

    /**
     * Back only collapses an expanded sheet and then passes the press on to
     * `BaseDialog.onBackPressed`. With no sheet expanded the press is consumed and nothing
     * happens.
     */
    override fun onBackPressed() {
        if (defaultPickerBottomSheetControl.isExpanded) {
            defaultPickerBottomSheetControl.collapse()
            super.onBackPressed()
        } else if (customPickerBottomSheetControl.isExpanded) {
            customPickerBottomSheetControl.collapse()
            super.onBackPressed()
        }
    }

    /**
     * Drops the listener so nothing is reported after detach, clears the adapters and removes the
     * row listeners. The singleton pickers keep their state.
     */
    override fun onDetachedFromWindow() {
        dialogData.listener = null
        entryFeeAdapter = null
        typeAdapter = null
        timeAdapter = null
        stateAdapter = null
        rowViews?.releaseListeners()
        super.onDetachedFromWindow()
    }

    /**
     * Holds every view of the filter rows. Each `render...` method rebuilds one row from a
     * picker's current state.
     */
    class FilterRowViews(
            val gameRow : View,
            val gameText : TextControl,
            val gameInfoText : TextControl,
            val gameNameText : TextControl,
            val gameIcon : ImageControl,
            val durationRow : View,
            val durationText : TextControl,
            val durationInfoText : TextControl,
            val durationContainer : LinearLayout,
            val minVipRow : View,
            val minVipText : TextControl,
            val minVipValidation : ValidationErrorControl,
            val minVipInfoText : TextControl,
            val minVipContainer : LinearLayout,
            val statusRow : View,
            val statusText : TextControl,
            val statusInfoText : TextControl,
            val statusContainer : LinearLayout,
            val tournamentStateRow : View,
            val tournamentStateText : TextControl,
            val tournamentStateInfoText : TextControl,
            val tournamentStateContainer : LinearLayout,
            val currencyRow : View,
            val currencyText : TextControl,
            val currencyInfoText : TextControl,
            val currencyIcon : ImageControl,
            val entryFeeRow : View,
            val entryFeeText : TextControl,
            val entryFeeValidation : ValidationErrorControl,
            val entryFeeInfoText : TextControl,
            val entryFeeContainer : LinearLayout,
            val extraPotRow : View,
            val extraPotText : TextControl,
            val extraPotEdit : FormEditControl,
            val extraPotPrefixText : TextControl
    ) {
        // At the default game the row shows the picker's `value` text. Otherwise it shows the
        // localized game name and logo and hides the info text.
        private fun renderGame(picker : GameFilter) {
            if (picker.isDefault) {
                gameNameText.setGone()
                gameNameText.text = ""

                gameIcon.setGone()

                gameInfoText.setVisible()
                gameInfoText.text = picker.value
            } else {
                gameInfoText.setGone()

                val game = picker.findSelectedGame()

                gameNameText.setVisible()
                gameNameText.text = AppUtils.getGameLocalizedName(game)

                gameIcon.setVisible()
                gameIcon.setImage(AssetManager.getInstance().getGameLogoDrawable(game))
            }
        }

        // adds icons
        private fun renderDuration(picker : TournamentFilter) {
            // Containers are emptied first so that repeated renders do not pile up icons.
            durationContainer.removeAllViews()
            // Three cases: all selected shows the "all" text, none shows the "choose" prompt, and
            // otherwise one icon is added per selected item with an 8dp left margin.
            if (picker.isAllSelected) {
                durationInfoText.setVisible()
                durationInfoText.text = LS("all_filter")
            } else if (picker.isNoneSelected) {
                durationInfoText.setVisible()
                durationInfoText.text = LS("choose_filter")
            } else {
                durationInfoText.setGone()
                picker.items.filter { it.isSelected }.forEach {
                    ImageControl(durationContainer.context).apply {
                        setImage(it.duration.iconPath)
                    }.also {
                        addWithMargin(durationContainer, it, 8)
                    }
                }
            }
        }

        private fun renderStatus(picker : TournamentStatusFilter) {
            statusContainer.removeAllViews()
            if (picker.isAllSelected) {
                statusInfoText.setVisible()
                statusInfoText.text = LS("all_filter")
            } else if (picker.isNoneSelected) {
                statusInfoText.setVisible()
                statusInfoText.text = LS("choose_filter")
            } else {
                statusInfoText.setGone()
                picker.items.filter { it.isSelected }.forEach {
                    ImageControl(statusContainer.context).apply {
                        // The image path comes from the status's `serverLabel`.
                        setImage(it.status.serverLabel)
                    }.also {
                        addWithMargin(statusContainer, it, 8)
                    }
                }
            }
        }

        private fun renderTournamentState(picker : TournamentStateFilter) {
            tournamentStateContainer.removeAllViews()
            if (picker.isAllSelected) {
                tournamentStateInfoText.setVisible()
                tournamentStateInfoText.text = LS("all_filter")
            } else if (picker.isNoneSelected) {
                tournamentStateInfoText.setVisible()
                tournamentStateInfoText.text = LS("choose_filter")
            } else {
                tournamentStateInfoText.setGone()
                picker.items.filter { it.isSelected }.forEach {
                    // An icon is created for every selected state but is added only if that state
                    // has an `iconPath`. States without one add nothing to the row.
                    val icon = ImageControl(tournamentStateContainer.context)
                    it.state.iconPath?.let { iconPath ->
                        icon.setImage(iconPath)
                        addWithMargin(tournamentStateContainer, icon, 8)
                    }
                }
            }
        }

        // If no level is selected the row shows the "all" text. Otherwise each selected bound
        // (min, then max) adds a label, the level name and its VIP icon, with 12, 10 and 9dp left
        // margins.
        private fun renderMinVip(picker: MinVipFilter) {
            minVipContainer.removeAllViews()
            if (picker.isNoneSelected) {
                minVipInfoText.setVisible()
                minVipInfoText.text = LS("all_filter")
            } else {
                minVipInfoText.setGone()

                picker.selectedLevel?.let { level ->
                    TextControl(minVipContainer.context).apply {
                        text = AppUtils.localizeTitleCase("min")
                        setTextColor(ColorPalette.getColor2(R.color.filter_text))
                        // Text size is read from the dimension resource in pixels and applied with
                        // `COMPLEX_UNIT_PX`, so it is not scaled twice.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, entryFeeContainer.resources.getDimension(R.dimen.filter_text_size))
                    }.also {
                        addWithMargin(minVipContainer, it, 12)
                    }

                    TextControl(minVipContainer.context).apply {
                        text = level.displayName
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, entryFeeContainer.resources.getDimension(R.dimen.filter_text_size))
                        setTextColor(ColorPalette.getColor2(R.color.filter_text))
                    }.also {
                        addWithMargin(minVipContainer, it, 10)
                    }

                    ImageControl(minVipContainer.context).apply {
                        setImage(TournamentModel.formatter.formatVipIconPath(level))
                    }.also {
                        addWithMargin(minVipContainer, it, 9)
                    }
                }

                picker.secondSelectedLevel?.let { level ->
                    TextControl(minVipContainer.context).apply {
                        text = AppUtils.localizeTitleCase("max.")
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, entryFeeContainer.resources.getDimension(R.dimen.filter_text_size))
                        setTextColor(ColorPalette.getColor2(R.color.filter_text))
                    }.also {
                        addWithMargin(minVipContainer, it, 12)
                    }

                    TextControl(minVipContainer.context).apply {
                        text = level.displayName
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, entryFeeContainer.resources.getDimension(R.dimen.filter_text_size))
                        setTextColor(ColorPalette.getColor2(R.color.filter_text))
                    }.also {
                        addWithMargin(minVipContainer, it, 10)
                    }

                    ImageControl(minVipContainer.context).apply {
                        setImage(TournamentModel.formatter.formatVipIconPath(level))
                    }.also {
                        addWithMargin(minVipContainer, it, 9)
                    }
                }
            }

            // Validation runs on every render, even with nothing selected. The result drives
            // `minVipValidation`'s visibility, which `hasValidationErrors` reads to block confirm.
            RangeValidator.INSTANCE.validateVipRange(picker.selectedLevel, picker.secondSelectedLevel).run {
                minVipValidation.setValidationResult(this)
            }
        }

        // With nothing selected the row shows the "enter" prompt. Otherwise each selected bound
        // gets a text showing its localized label and its value formatted in the picker's
        // currency.
        private fun renderEntryFee(picker : EntryFeeFilter) {
            entryFeeContainer.removeAllViews()

            if (picker.isNoneSelected) {
                entryFeeInfoText.setVisible()
                entryFeeInfoText.text = LS("enter_filter")
            } else {
                entryFeeInfoText.setGone()

                picker.items.filter { it.isSelected }.forEach {
                    TextControl(entryFeeContainer.context).apply {
                        setTextColor(ColorPalette.getColor2(R.color.filter_text))
                        setFont("fonts/Roboto-Regular.ttf")
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, entryFeeContainer.resources.getDimension(R.dimen.filter_text_size))
                        text = String.format("%s %s",
                                AppUtils.localizeTitleCase(it.textId),
                                Formatter.formatByType(it.minValue, picker.currency))
                    }.also {
                        addWithMargin(entryFeeContainer, it, 6)
                    }
                }
            }

            // The range is checked only when both bounds are selected, for example min 500 and max
            // 100 gives `validateRange(500, 100)`. If only one bound is set the error is hidden,
            // so it never blocks confirm.
            if (picker.isAllSelected)
                picker.items.run { RangeValidator.INSTANCE.validateRange(get(0).minValue, get(1).minValue) }
                    .apply {
                        entryFeeValidation.setValidationResult(this)
                    }
            else
                entryFeeValidation.hideError()
        }

        // `addView` comes first so that the `LinearLayout` assigns `LinearLayout.LayoutParams`,
        // which the cast needs. Then the dp margin is converted to pixels and applied as a left
        // margin.
        private fun addWithMargin(layout: LinearLayout, view: View, margin: Int) {
            layout.addView(view)
            (view.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(AppUtils.dpToPxInt(margin), 0, 0, 0)
                view.layoutParams = this
            }
        }

        // Routes a picker to its row renderer by type. An unsupported type is only logged and no
        // row changes.
        fun renderPicker(tournamentPicker: TournamentPicker) {
            when {
                tournamentPicker is GameFilter -> renderGame(tournamentPicker)
                tournamentPicker is TournamentStateFilter -> renderTournamentState(tournamentPicker)
                tournamentPicker is TournamentFilter -> renderDuration(tournamentPicker)
                tournamentPicker is TournamentStatusFilter -> renderStatus(tournamentPicker)
                tournamentPicker is MinVipFilter -> renderMinVip(tournamentPicker)
                tournamentPicker is EntryFeeFilter -> renderEntryFee(tournamentPicker)
                tournamentPicker is CurrencyFilter -> renderCurrency(tournamentPicker)
                else -> Log2.warn("FilterTournamentDialog: updateRow(), tournamentPicker type not supported: %s", tournamentPicker::class.java.canonicalName)
            }
        }

        // Clears the extra-pot focus listener and the click listeners of the game, duration, VIP,
        // status, state, entry-fee and extra-pot rows.
        fun releaseListeners() {
            extraPotEdit.setOnFocusChangeListener(null)

            gameRow.setOnClickListener(null)
            durationRow.setOnClickListener(null)
            minVipRow.setOnClickListener(null)
            statusRow.setOnClickListener(null)
            tournamentStateRow.setOnClickListener(null)
            entryFeeRow.setOnClickListener(null)
            extraPotRow.setOnClickListener(null)
        }

        private fun renderCurrency(picker: CurrencyFilter) {
            // `NONE` shows the picker's text; dollars and spades show their icon instead. Any
            // other currency leaves the row as it was.
            when (picker.currency) {
                AppTypes.Currency.NONE -> {
                    currencyIcon.setGone()
                    currencyInfoText.setVisible()
                    currencyInfoText.text = picker.value
                }
                AppTypes.Currency.DOLLARS -> {
                    currencyInfoText.setGone()
                    currencyIcon.setVisible()
                    currencyIcon.setImage("images/filter_icon_dollar.png")
                }
                AppTypes.Currency.SPADES -> {
                    currencyInfoText.setGone()
                    currencyIcon.setVisible()
                    currencyIcon.setImage("images/filter_icon_spade.png")
                }
                else -> {}
            }
        }

        // based on selected currency the view representations need to change
        fun updateCurrencyLayout(currency: AppTypes.Currency) {
            // Copies the current constraints from the prefix's parent, which must be a
            // `ConstraintLayout`. It re-links the edit and the prefix and applies the result back,
            // touching only their END constraints.
            ConstraintSet().apply {
                val layout = extraPotPrefixText.parent as ConstraintLayout
                clone(layout)
                // With spades the prefix sits left of the number and the edit ends at the anchor.
                // With any other currency the edit comes first and the prefix ends at the anchor.
                if (currency == AppTypes.Currency.SPADES) {
                    clear(extraPotPrefixText.id, ConstraintSet.END)
                    clear(extraPotEdit.id, ConstraintSet.END)

                    connect(extraPotPrefixText.id, ConstraintSet.END, extraPotEdit.id, ConstraintSet.START)
                    connect(extraPotEdit.id, ConstraintSet.END, R.id.view_tournamentFilterDialog_extraPotAnchor, ConstraintSet.START)
                } else {
                    clear(extraPotPrefixText.id, ConstraintSet.END)
                    clear(extraPotEdit.id, ConstraintSet.END)

                    connect(extraPotPrefixText.id, ConstraintSet.END, R.id.view_tournamentFilterDialog_extraPotAnchor, ConstraintSet.START)
                    connect(extraPotEdit.id, ConstraintSet.END, extraPotPrefixText.id, ConstraintSet.START)
                }
                applyTo(layout)
            }
            // The prefix text always follows the currency's symbol, whatever the layout branch.
            extraPotPrefixText.text = currency.symbol
        }
    }

    /**
     * Dialog-queue entry that parses the saved options string into a `TournamentFilterOptions`
     * once, at construction. The dialog then reads and mutates that object.
     */
    class FilterTournamentDialogData(
        savedOptions: String,
        listener : FilterTournamentDialogListener
    ) : DialogManager.QueuedDialog(
        DialogManager.DialogType.TOURNAMENT_FILTER_DIALOG)
    {
        val savedOptions = TournamentFilterOptions(savedOptions)

        init {
            // Stored through the base class, so `getListener` below can cast it back.
            this.listener = listener
        }

        /**
         * Narrows the base listener to the filter listener. The cast throws if another listener
         * type was stored.
         */
        override fun getListener() = super.getListener() as FilterTournamentDialogListener
    }

    /**
     * Callback for a confirmed filter. The options are the updated object from the dialog data,
     * and the filter is null when every filter is at its default.
     */
    interface FilterTournamentDialogListener : DialogManager.DialogListener {
        fun onFilterConfirmed(savedOptions: TournamentFilterOptions, filter: ItemFilter?)
    }
}
