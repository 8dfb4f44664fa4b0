/*
 * Builds a six-row filter dialog covering gender, city, country, game, an age range and a
 * relationship value, each backed by a filter object taken from its type's `instance`. Tapping any
 * row except city stores that filter in selectedPicker and opens one shared bottom-sheet picker.
 * The sheet's callback writes the chosen values back into whatever selectedPicker points at, and
 * FilterViews redraws that row. City is typed into an edit field and is copied into the city
 * filter by applyCityText only when confirm is pressed. Confirm hands a FilterGalleryData to the
 * listener stored in FilterGalleryDialogData, and the clear icon follows hasAnySelection()
 * throughout.
 */
package app.dialog

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.currency.DialogText
import app.currency.EventBinder
import app.currency.EventRouter
import app.currency.EventSource
import app.dialog.DialogManager.QueuedDialog as DialogData
import app.dialog.DialogManager.DialogListener
import app.dialog.DialogManager.DialogType
import app.filters.FilterCity
import app.filters.FilterPicker
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text2.getTextOrEmpty
import app.text2.hideKeyboard
import app.text2.setGone
import app.text2.setVisible
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ControlCallback
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.PickerBottomSheetControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.FormEditControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import tournament2.FilterGalleryData

/**
 * The dialog keeps no copy of the selected values in its own fields; every read and write goes
 * through the filter objects below, so what the rows show is always rendered from those objects.
 */
class FilterGalleryDialog(context: Context) : BaseDialog(context, true) {
    /**
     * These four references are never assigned in the code shown here; onDetachedFromWindow only
     * sets them back to null.
     */
    private var eventSource: EventSource? = null
    private var eventRouter: EventRouter? = null
    private var eventBinder: EventBinder? = null
    private var eventHandler: DialogText? = null

    /**
     * Assigned early in setupContent, before any code path calls updateClearFilterIcon, which
     * needs it.
     */
    private lateinit var imageControlClearFilter: ImageControl
    private lateinit var defaultPickerBottomSheetControl: PickerBottomSheetControl
    /**
     * Set by each row's click handler just before the sheet opens. The sheet's onValuesChanged
     * writes into this filter, so it must point at the filter whose row was tapped; while it is
     * null, picked values are dropped.
     */
    private var selectedPicker: FilterPicker? = null

    /**
     * Null until setupContent builds it, so every `viewHolder?.` call made earlier does nothing.
     */
    private var viewHolder: FilterViews? = null
    private val genderPicker: FilterPicker.GenderFilter = FilterPicker.GenderFilter.instance
    private val cityFilter: FilterCity = FilterCity.instance
    private val countryPicker: FilterPicker.CountryFilter = FilterPicker.CountryFilter.instance
    private val gamePicker: FilterPicker.LobbyFilter = FilterPicker.LobbyFilter.instance
    private val availPicker: FilterPicker.AgeRangeFilter = FilterPicker.AgeRangeFilter.instance
    private val relationshipPicker: FilterPicker.ValueFilter = FilterPicker.ValueFilter.instance


    /**
     * The order of the steps matters: the clear icon is looked up before anything can refresh it,
     * the holder exists before titles and listeners are attached, and the city text watcher is
     * added before bindAll writes the stored city into the field.
     */
    override fun setupContent() {
        // Texts 0 to 5 become the gender, city, country, game, availability and relationship row
        // titles, in that order; button1 labels confirm and button2 labels cancel.
        val dialogStruct = AppUtils.getDialog("filter_gallery_dialog")
        setContentView(UiResourceIds.dialog_filter_gallery)
        // Pan mode shifts the window so the focused city field stays visible when the soft
        // keyboard opens, instead of resizing the layout.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val rootView =
            findViewById<CoordinatorLayout>(ViewIds2.coordinatorLayout_galleryFilterDialog)
        // fitsSystemWindows is switched on only on API 30 (R) and above; older versions keep
        // whatever the layout declares.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.setFitsSystemWindows(true)
        }


        val title = findViewById<TextControl>(ViewIds2.textControl_galleryFilterDialog_title)
        imageControlClearFilter = findViewById<ImageControl>(ViewIds2.imageControl_galleryFilerDialog_clear)
        imageControlClearFilter.setOnClickListener { resetFilters() }


        // The generic type of each findViewById call is inferred from the matching FilterViews
        // constructor parameter, so a layout id bound to the wrong control type fails when the
        // cast happens.
        viewHolder = FilterViews(
            genderRow = findViewById(ViewIds2.row_galleryFilterDialog_gender),
            genderTitle = findViewById(ViewIds2.textControl_galleryFilterDialog_gender),
            genderValue = findViewById(ViewIds2.textControl_galleryFilterDialog_genderInfo),
            genderDisplayValue = findViewById(ViewIds2.textControl_galleryFilterDialog_genderName),
            genderIcon = findViewById(ViewIds2.imageControl_galleryFilerDialog_genderIcon),

            cityRow = findViewById(ViewIds2.row_galleryFilterDialog_city),
            cityTitle = findViewById(ViewIds2.textControl_galleryFilterDialog_city),
            cityEnterValue = findViewById(ViewIds2.textControl_galleryFilterDialog_cityInfo),
            cityControl = findViewById(ViewIds2.editControl_galleryFilterDialog_city),

            countryRow = findViewById(ViewIds2.row_galleryFilterDialog_country),
            countryTitle = findViewById(ViewIds2.textControl_galleryFilterDialog_country),
            countryValue = findViewById(ViewIds2.textControl_galleryFilterDialog_countryInfo),
            countryDisplayValue = findViewById(ViewIds2.textControl_galleryFilterDialog_countryName),
            countryIcon = findViewById(ViewIds2.imageControl_galleryFilterDialog_countryIcon),

            gameRow = findViewById(ViewIds2.row_galleryFilterDialog_game),
            gameTitle = findViewById(ViewIds2.textControl_galleryFilterDialog_game),
            gameValue = findViewById(ViewIds2.textControl_galleryFilterDialog_gameInfo),
            gameDisplayValue = findViewById(ViewIds2.textControl_galleryFilterDialog_gameName),
            gameIcon = findViewById(ViewIds2.imageControl_galleryFilterDialog_gameIcon),

            availRow = findViewById(ViewIds2.row_galleryFilterDialog_avail),
            availTitle = findViewById(ViewIds2.textControl_galleryFilterDialog_avail),
            availValue = findViewById(ViewIds2.textControl_galleryFilterDialog_availInfo),

            relationshipRow = findViewById(ViewIds2.row_galleryFilterDialog_relationship),
            relationshipTitle = findViewById(ViewIds2.textControl_galleryFilterDialog_relationship),
            relationshipValue = findViewById(ViewIds2.textControl_galleryFilterDialog_relationshipInfo),

            )

        // Inside apply, the get…() calls resolve on FilterViews, while `title` is the local
        // control looked up above.
        viewHolder?.apply {
            title.text = dialogStruct.title
            getGenderTitle().text = dialogStruct.getText(0)
            getCityTitle().text = dialogStruct.getText(1)
            getCountryTitle().text = dialogStruct.getText(2)
            getGameTitle().text = dialogStruct.getText(3)
            getAvailTitle().text = dialogStruct.getText(4)
            getRelationshipTitle().text = dialogStruct.getText(5)

            // Each row click sets selectedPicker before showPicker, so the sheet callback later
            // updates this same filter. The city row gets no click handler because city is edited
            // in place.
            getGameRow().setOnClickListener {
                selectedPicker = gamePicker
                showPicker(gamePicker)
            }

            getGenderRow().setOnClickListener {
                selectedPicker = genderPicker
                showPicker(genderPicker)
            }

            getCountryRow().setOnClickListener {
                selectedPicker = countryPicker
                showPicker(countryPicker)
            }

            getAvailRow().setOnClickListener {
                selectedPicker = availPicker
                showPicker(availPicker)
            }

            getRelationshipRow().setOnClickListener {
                selectedPicker = relationshipPicker
                showPicker(relationshipPicker)
            }

            // The city field is end-aligned and capped at 25 characters. Done only drops focus,
            // while back also hides the keyboard.
            with(getCityEditControl()) {
                setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END)
                setMaxLenght(25)
                setListener(object : FormEditControl.FormEditListener {
                    override fun onDone(editText: FormEditControl) {
                        editText.clearFocus()
                    }

                    override fun onBackPressed(editText: FormEditControl) {
                        // this@with is the city edit control itself, so the keyboard is hidden
                        // from that view.
                        hideKeyboardAndClearFocus(this@with)
                    }
                })
                // The watcher receives the field and this dialog so that every edit can refresh
                // the hint and the clear icon.
                addTextChangedListener(CityTextWatcher(this, this@FilterGalleryDialog))
            }

        }



        // The dimming view is handed to the sheet, which shows it behind itself while expanded.
        val root = findViewById<View>(ViewIds2.viewGalleryFilterDialogDimming)
        defaultPickerBottomSheetControl =
            findViewById<PickerBottomSheetControl>(ViewIds2.pickerBottomSheetControl_filterGallery).also { control ->
                control.setDimmingView(root)
                control.setup(object : ControlCallback {
                    // Both values are written even for filters with only one value. Afterwards
                    // only the row matching selectedPicker's type is rebound, and the clear icon
                    // is recomputed.
                    override fun onValuesChanged(
                        primaryDisplayValue: String,
                        secondaryDisplayValue: String
                    ) {
                        selectedPicker?.apply {
                            setPrimaryValue(primaryDisplayValue)
                            setSecondaryValue(secondaryDisplayValue)
                            viewHolder?.bindPicker(this)
                            updateClearFilterIcon(hasAnySelection())
                        }
                    }
                })
            }

        // Renders the current state of every filter. Setting the city text here fires
        // CityTextWatcher, which was added above: a stored city enables the icon and clears the
        // hint, and an empty one shows the prompt.
        viewHolder?.bindAll(
            cityFilter = cityFilter,
            genderPicker = genderPicker,
            gamePicker = gamePicker,
            countryPicker = countryPicker,
            availPicker = availPicker,
            relationshipPicker = relationshipPicker
        )

        // Confirm first copies the typed city into cityFilter and reloads the pickers. If nothing
        // is selected it blanks everything, then calls hasAnySelection() again for hasFilter. For
        // example, with every row empty the listener receives hasFilter = false together with the
        // blanked values.
        findViewById<ButtonControl>(ViewIds2.buttonControl_galleryFilterDialog_confirm).apply {
            setText(dialogStruct.button1)
            setOnClickListener {
                applyCityText()
                if (! hasAnySelection()) resetFilters()
                // Goes through getDialogData2(), so dialogData must be a FilterGalleryDialogData
                // at this point.
                getDialogData2().getListener().onFilterApplied(
                    hasAnySelection(),
                    FilterGalleryData(
                        false,
                        genderPicker.getGender(),
                        cityFilter.getCity(),
                        countryPicker.getCountry(),
                        gamePicker.getLobby(),
                        availPicker.getMinAge(),
                        availPicker.getMaxAge(),
                        relationshipPicker.getValue(),
                    )
                )
                // The dialog closes only after the listener call returns.
                dismiss()
            }
        }
        // Cancel does not restore the values the dialog opened with. It calls reset() on every
        // filter and then closes, without rebinding any row.
        findViewById<ButtonControl>(ViewIds2.buttonControl_galleryFilterDialog_cancel).apply {
            setText(dialogStruct.button2)
            setOnClickListener {
                clearSelections()
                dismiss()
            }
        }

        // Sets the icon's starting state from the filters as they were when the dialog opened.
        updateClearFilterIcon(hasAnySelection())
    }

    /**
     * The `as` cast throws ClassCastException if the queued data is of any other subtype.
     */
    fun getDialogData2(): FilterGalleryDialogData =
        dialogData as FilterGalleryDialogData

    /**
     * Only the gender list turns off infinite scrolling; every other filter scrolls infinitely.
     * The keyboard is hidden and the city field loses focus before expand(), so the keyboard is
     * not left open over the sheet.
     */
    private fun showPicker(picker: FilterPicker) {
        defaultPickerBottomSheetControl.apply {
            when(picker) {
                is FilterPicker.GenderFilter -> setInfiniteScroll(false)
                else -> setInfiniteScroll(true)
            }
            setData(picker.getProfileFilter())
            hideKeyboardAndClearFocus(this)
            expand()
        }
    }


    override fun onBackPressed() {
        if(defaultPickerBottomSheetControl.isExpanded) {
            defaultPickerBottomSheetControl.collapse()
            // While the bottom sheet is expanded, back only collapses it; with the sheet
            // collapsed the press is passed on to super.onBackPressed() and closes the dialog.
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Drops the listener stored in dialogData, the four event references and the row click and
     * focus listeners before the base class detaches. The city text watcher and the edit listener
     * stay attached.
     */
    override fun onDetachedFromWindow() {
        dialogData.listener = null
        eventHandler = null
        eventBinder = null
        eventRouter = null
        eventSource = null
        viewHolder?.clearListeners()
        super.onDetachedFromWindow()
    }

    /**
     * The keyboard is hidden through the given view, but focus is always cleared from the city
     * field, whichever view was passed in.
     */
    private fun hideKeyboardAndClearFocus(view: View) {
        view.hideKeyboard()
        viewHolder?.apply {
            getCityEditControl().clearFocus()
        }
    }

    /**
     * Resets the filter objects only; no row is redrawn, because the only caller dismisses the
     * dialog right afterwards.
     */
    private fun clearSelections() {
        cityFilter.reset()
        genderPicker.reset()
        countryPicker.reset()
        gamePicker.reset()
        availPicker.reset()
        relationshipPicker.reset()
    }

    /**
     * If the holder or the text is missing, an empty string is stored as the city. Each picker
     * then runs loadValues(), so confirm reads values refreshed after the city is set.
     */
    private fun applyCityText() {
        cityFilter.selectCity(viewHolder?.getCityEditControl()?.getTextOrEmpty() ?: "")
        genderPicker.loadValues()
        countryPicker.loadValues()
        gamePicker.loadValues()
        availPicker.loadValues()
        relationshipPicker.loadValues()
    }

    /**
     * Unlike clearSelections, this blanks values through the setters and rebinds each row so the
     * dialog shows the cleared state right away. The age range also gets its secondary value
     * blanked. Clearing the field text fires CityTextWatcher, which brings back the prompt hint.
     * Nothing happens while viewHolder is null.
     */
    private fun resetFilters() {
        viewHolder?.apply {
            genderPicker.apply {
                setPrimaryValue("")
                bindPicker(this)
            }
            gamePicker.apply {
                setPrimaryValue("")
                bindPicker(this)
            }
            countryPicker.apply {
                setPrimaryValue("")
                bindPicker(this)
            }
            availPicker.apply {
                setPrimaryValue("")
                setSecondaryValue("")
                bindPicker(this)
            }
            relationshipPicker.apply {
                setPrimaryValue("")
                bindPicker(this)
            }
            cityFilter.setCity("")
            getCityEditControl().setText("")
            updateClearFilterIcon(hasAnySelection())
        }
    }

    /**
     * Enabled shows the active image. Disabled shows a grayscale copy of the plain image and sets
     * isEnabled to false, so the icon reflects that there is nothing to clear.
     */
    private fun updateClearFilterIcon(isEnabled: Boolean) {
        if (isEnabled) {
            imageControlClearFilter.setImage(
                AssetManager.getInstance().getDrawableByName("images/tournaments_filter_clear_active.png")
            )
            imageControlClearFilter.isEnabled = true
        } else {
            imageControlClearFilter.setImage(
                AssetManager.getInstance().getGrayscaleDrawable(
                    "images/tournaments_filter_clear.png",
                    50
                )
            )
            imageControlClearFilter.isEnabled = false
        }
    }

    /**
     * True as soon as one filter reports a value, checked left to right. For city this reads the
     * stored city, not the text currently in the field.
     */
    private fun hasAnySelection(): Boolean {
        return genderPicker.hasValue() || gamePicker.hasValue()
                || countryPicker.hasValue() || availPicker.hasValue()
                || relationshipPicker.hasValue() || cityFilter.hasCity()
    }

    /**
     * A nested class that holds its two references explicitly. It can still call the dialog's
     * private members, because Kotlin lets nested classes reach the private members of the outer
     * class.
     */
    private class CityTextWatcher(
        private val control: FormEditControl,
        private val dialog: FilterGalleryDialog
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Typed text enables the clear icon; an empty field shows the prompt again
            val text = if (s.isNotBlank()) {
                dialog.updateClearFilterIcon(true)
                ""
            } else {
                dialog.updateClearFilterIcon(dialog.hasAnySelection())
                AppUtils.localize("enter_filter")
            }
            // Whitespace counts as empty. Typing "a" clears the hint and enables the icon even
            // though cityFilter is unchanged; clearing the field back leaves the icon to the
            // stored filters.
            control.setHint(text)
        }
    }

    /**
     * hasFilter is the hasAnySelection() result taken after confirm has blanked an empty
     * selection.
     */
    interface FilterGalleryDialogListener : DialogListener {
        fun onFilterApplied(hasFilter: Boolean, data: FilterGalleryData);
    }

    /**
     * The constructor stores the typed listener in the base field, and getListener() casts it back
     * to that type.
     */
    class FilterGalleryDialogData(listener: FilterGalleryDialogListener) :
        DialogData(DialogType.GALLERY_FILTER_DIALOG) {
        init {
            this.listener = listener
        }

        override fun getListener(): FilterGalleryDialogListener =
            super.getListener() as FilterGalleryDialogListener
    }

    /**
     * The row, title and city controls are exposed through getters. The value, display-name and
     * icon controls stay private and change only through the bind functions below.
     */
    class FilterViews(
        private val genderRow: View,
        private val genderTitle: TextControl,
        private val genderValue: TextControl,
        private val genderDisplayValue: TextControl,
        private val genderIcon: ImageControl,

        private val cityRow: View,
        private val cityTitle: TextControl,
        private val cityEnterValue: TextControl,
        private val cityControl: FormEditControl,

        private val countryRow: View,
        private val countryTitle: TextControl,
        private val countryValue: TextControl,
        private val countryDisplayValue: TextControl,
        private val countryIcon: ImageControl,

        private val gameRow: View,
        private val gameTitle: TextControl,
        private val gameValue: TextControl,
        private val gameDisplayValue: TextControl,
        private val gameIcon: ImageControl,

        private val availRow: View,
        private val availTitle: TextControl,
        private val availValue: TextControl,

        private val relationshipRow: View,
        private val relationshipTitle: TextControl,
        private val relationshipValue: TextControl,

        ) {
        fun getGenderRow() = genderRow

        fun getGenderTitle() = genderTitle

        fun getCityTitle() = cityTitle

        fun getCityEditControl() = cityControl

        fun getCountryRow() = countryRow

        fun getCountryTitle() = countryTitle

        fun getGameRow() = gameRow

        fun getGameTitle() = gameTitle

        fun getAvailRow() = availRow

        fun getAvailTitle() = availTitle

        fun getRelationshipRow() = relationshipRow

        fun getRelationshipTitle() = relationshipTitle

        /**
         * Removes the click handlers from all six rows and the focus listener from the city field;
         * the city row never has a handler set in setupContent.
         */
        fun clearListeners() {
            cityControl.setOnFocusChangeListener(null)
            gameRow.setOnClickListener(null)
            cityRow.setOnClickListener(null)
            countryRow.setOnClickListener(null)
            genderRow.setOnClickListener(null)
            availRow.setOnClickListener(null)
            relationshipRow.setOnClickListener(null)
        }

        /**
         * Shows the filter's displayText, or its enterPrompt when that text is blank.
         */
        private fun bindAvailPicker(picker: FilterPicker.AgeRangeFilter) {
            picker.getProfileFilter().apply {
                val text = displayText
                availValue.text = if (text.isBlank()) enterPrompt else text
            }
        }

        /**
         * A hint that is blank or equal to the localized "all_filter" text counts as "no country":
         * the name and flag are hidden and the plain value shows the hint, or the prompt if blank.
         * Any other hint shows the name with the icon loaded from iconPath.
         */
        private fun bindCountryPicker(picker: FilterPicker.CountryFilter) {
            picker.getProfileFilter().apply {
                if (hint == AppUtils.localize("all_filter") || hint.isBlank()) {
                    countryDisplayValue.setGone()
                    countryDisplayValue.text = ""
                    countryIcon.setGone()
                    countryValue.setVisible()
                    val text = hint
                    countryValue.text = if (text.isBlank()) enterPrompt else text
                } else {
                    countryValue.setGone()
                    countryDisplayValue.setVisible()
                    countryDisplayValue.text = hint
                    countryIcon.setVisible()
                    countryIcon.setImage(iconPath)
                }
            }
        }

        /**
         * Same two-state layout as the country row: a blank or "all_filter" hint shows plain text,
         * and anything else shows the name with its icon.
         */
        private fun bindGamePicker(picker: FilterPicker.LobbyFilter) {
            picker.getProfileFilter().apply {
                if (hint == AppUtils.localize("all_filter") || hint.isBlank()) {
                    gameDisplayValue.setGone()
                    gameDisplayValue.text = ""
                    gameIcon.setGone()
                    gameValue.setVisible()
                    val text = hint
                    gameValue.text = if (text.isBlank()) enterPrompt else text
                } else {
                    gameValue.setGone()
                    gameDisplayValue.setVisible()
                    gameDisplayValue.text = hint
                    gameIcon.setVisible()
                    gameIcon.setImage(iconPath)

                }
            }
        }

        /**
         * The gender row picks its layout from isDefault rather than from the hint text, so a
         * non-default entry shows its name and icon even when its hint matches the "all" wording.
         */
        private fun bindGenderPicker(picker: FilterPicker.GenderFilter) {
            picker.getProfileFilter().apply {
                if (! isDefault) {
                    genderValue.setGone()
                    genderDisplayValue.setVisible()
                    genderDisplayValue.text = hint
                    genderIcon.setVisible()
                    genderIcon.setImage(iconPath)
                } else {
                    genderDisplayValue.setGone()
                    genderDisplayValue.text = ""
                    genderIcon.setGone()
                    genderValue.setVisible()
                    val text = hint
                    genderValue.text = if (text.isBlank()) enterPrompt else text
                }
            }
        }

        /**
         * A single text line with no icon: the hint, or enterPrompt when the hint is blank.
         */
        private fun bindRelationshipPicker(picker: FilterPicker.ValueFilter) {
            picker.getProfileFilter().apply {
                val text = hint
                relationshipValue.text = if (text.isBlank()) enterPrompt else text
            }

        }

        /**
         * Dispatches on the filter's runtime type; any other FilterPicker subtype leaves the views
         * unchanged.
         */
        fun bindPicker(picker: FilterPicker) {
            when (picker) {
                is FilterPicker.GenderFilter -> bindGenderPicker(picker)
                is FilterPicker.LobbyFilter -> bindGamePicker(picker)
                is FilterPicker.AgeRangeFilter -> bindAvailPicker(picker)
                is FilterPicker.CountryFilter -> bindCountryPicker(picker)
                is FilterPicker.ValueFilter -> bindRelationshipPicker(picker)
                else -> {}
            }
        }

        /**
         * Writes the stored city into the field first, then redraws the other five rows from their
         * filters.
         */
        fun bindAll(
            cityFilter: FilterCity,
            genderPicker: FilterPicker.GenderFilter,
            gamePicker: FilterPicker.LobbyFilter,
            countryPicker: FilterPicker.CountryFilter,
            availPicker: FilterPicker.AgeRangeFilter,
            relationshipPicker: FilterPicker.ValueFilter
        ) {
            cityControl.setText(cityFilter.getCity())
            bindGenderPicker(genderPicker)
            bindGamePicker(gamePicker)
            bindCountryPicker(countryPicker)
            bindAvailPicker(availPicker)
            bindRelationshipPicker(relationshipPicker)
        }


    }
}
