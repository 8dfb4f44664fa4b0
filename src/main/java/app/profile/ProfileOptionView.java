/*
 * Shows one FilterOption as a row built from an inflated layout, with an icon, a label and either
 * a read-only hint or an EditText. bindOption picks the mode from isTextInput. For those options,
 * a tap on the row reports the option through OptionListener.onOptionSelected 100 ms later. For
 * the others, typed text is written into the option's first value and reported through
 * onOptionChanged on every change and again on the Done action. The option is fixed at
 * construction, so a view stays in one mode.
 */
package app.profile;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.text2.ViewUtilsKt;

import kotlin.text.StringsKt;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileOptionView extends LinearLayout {
    public Map<Integer, View> optionViews = new LinkedHashMap<>();
    private final ConstraintLayout container;
    private final EditText editField;
    private final ImageControl iconControl;
    private final TextControl labelControl;
    /**
     * May be null. Every callback checks it first, so a view without a listener only updates its
     * option.
     */
    private final OptionListener listener;
    private final FilterOption option;
    private final TextControl hintControl;
    /**
     * Kept so bindOption can detach it before attaching the next one; otherwise every bind would
     * leave its watcher attached, and each keystroke would be reported once per bind.
     */
    private AppUtils.EmptyTextWatcher textWatcher;

    public ProfileOptionView(Context context, FilterOption filterOption, OptionListener optionListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filterOption, "option");
        this.option = filterOption;
        this.listener = optionListener;
        View view = LayoutInflater.from(context)
                .inflate(UiResourceIds.editProfileOption,
                this, true);
        View containerView = view.findViewById(ViewIds2.editProfileContainer);
        Intrinsics.checkNotNullExpressionValue(containerView, "v.findViewById(R.id.cons…youtEditProfileContainer)");
        this.container = (ConstraintLayout) containerView;
        View iconView = view.findViewById(ViewIds2.imageControlEditProfileIcon);
        Intrinsics.checkNotNullExpressionValue(iconView, "v.findViewById(R.id.imageControlEditProfileIcon)");
        this.iconControl = (ImageControl) iconView;
        View labelView = view.findViewById(ViewIds2.textControlEditProfileLabel);
        Intrinsics.checkNotNullExpressionValue(labelView, "v.findViewById(R.id.textControlEditProfileLabel)");
        this.labelControl = (TextControl) labelView;
        View hintView = view.findViewById(ViewIds2.textControlEditProfileHint);
        Intrinsics.checkNotNullExpressionValue(hintView, "v.findViewById(R.id.textControlEditProfileHint)");
        this.hintControl = (TextControl) hintView;
        View editView = view.findViewById(ViewIds2.editControlEditProfileHint);
        Intrinsics.checkNotNullExpressionValue(editView, "v.findViewById(R.id.editControlEditProfileHint)");
        this.editField = (EditText) editView;
        // Binding needs every view field found above, so it runs last.
        bindOption();
    }

    /**
     * Applied only to short-text options: Done becomes the keyboard action and input stays on one
     * line.
     */
    private final void setSingleLineCapSentencesAndDoneAction(EditText editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setMaxLines(1);
        editText.setSingleLine();
    }

    /**
     * Rebinds from the current option state. Each call sets new click, focus and editor listeners,
     * and replaces the previous text watcher with a new one.
     */
    public final void refresh() {
        bindOption();
    }

    private static final void dispatchSelected(ProfileOptionView profileOptionView, FilterOption filterOption) {
        Intrinsics.checkNotNullParameter(profileOptionView, "this$0");
        Intrinsics.checkNotNullParameter(filterOption, "$option");
        OptionListener optionListener = profileOptionView.listener;
        if (optionListener != null) {
            optionListener.onOptionSelected(filterOption);
        }
    }

    private static final void onOptionClicked(ProfileOptionView profileOptionView, FilterOption filterOption, View view) {
        Intrinsics.checkNotNullParameter(profileOptionView, "this$0");
        Intrinsics.checkNotNullParameter(filterOption, "$option");
        // The selection is posted 100 ms later on the current thread's looper, while the keyboard
        // is hidden at once.
        new Handler().postDelayed(() -> dispatchSelected(profileOptionView, filterOption), 100L);
        Intrinsics.checkNotNullExpressionValue(view, "it");
        ViewUtilsKt.hideKeyboard(view);
    }

    private final void bindOptionClick(View view, FilterOption filterOption) {
        view.setOnClickListener(clickedView -> onOptionClicked(this, filterOption, clickedView));
    }

    private final void bindOption() {
        // The label is set in both modes; everything else depends on isTextInput.
        this.labelControl.setText(this.option.getLabel2());
        if (this.option.isTextInput()) {
            this.hintControl.setText(this.option.getDisplayText());
            // The whole row is the click target.
            bindOptionClick(this.container, this.option);
            // An icon loads only when the path is non-blank; otherwise the icon is set to GONE,
            // so it takes no space.
            if (!StringsKt.isBlank(this.option.getIconPath())) {
                this.iconControl.setVisibility(View.VISIBLE);
                this.iconControl.setImageDrawable(AssetManager.getInstance()
                        .getFileDrawable(this.option.getIconPath()));
            } else {
                this.iconControl.setVisibility(View.GONE);
            }
            // Hides the edit field so only the hint shows.
            this.editField.setVisibility(View.GONE);
        } else {
            // In edit mode, a tap anywhere on the row moves focus to the field and opens the
            // keyboard.
            this.container.setOnClickListener(view -> onContainerClicked(this, view));
            EditText editText = this.editField;
            if (this.option.isShortText()) {
                setSingleLineCapSentencesAndDoneAction(editText);
            }
            // Setting a focus listener replaces the previous one, so unlike the text watcher it
            // needs no removal.
            editText.setOnFocusChangeListener((view, hasFocus) -> onEditFocusChanged(editText, this, view, hasFocus));
            if (this.textWatcher != null) {
                editText.removeTextChangedListener(this.textWatcher);
            }
            // Copies the full text into the option on every change, so the option mirrors the
            // field.
            this.textWatcher = new AppUtils.EmptyTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    Intrinsics.checkNotNullParameter(editable, "editable");
                    ProfileOptionView.this.option.setFirst(editText.getText().toString());
                    OptionListener optionListener = ProfileOptionView.this.listener;
                    if (optionListener != null) {
                        optionListener.onOptionChanged(ProfileOptionView.this.option);
                    }
                }
            };
            editText.addTextChangedListener(this.textWatcher);
            editText.setOnEditorActionListener((view, actionId, event) -> onEditorAction(this, editText, view, actionId, event));
            // The watcher is already attached, so this setText runs it once: the display text is
            // written back into the option, and onOptionChanged fires during binding.
            editText.setText(this.option.getDisplayText());
            editText.setHint(this.option.getEnterPrompt());
            Number limit = this.option.getLimit();
            if (limit != null) {
                // Replaces all input filters with a single length limit; with a null limit, the
                // filters already set stay in place.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit.intValue())});
            }
            // Hides the read-only hint so only the field shows.
            this.hintControl.setVisibility(View.GONE);
        }
    }

    private static final void onContainerClicked(ProfileOptionView profileOptionView, View view) {
        Intrinsics.checkNotNullParameter(profileOptionView, "this$0");
        // If the field was not focused already, this also triggers onEditFocusChanged, which
        // reports the option as selected.
        profileOptionView.editField.requestFocus();
        ViewUtilsKt.showKeyboard(profileOptionView.editField);
    }

    private static final void onEditFocusChanged(EditText editText, ProfileOptionView profileOptionView, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(editText, "$this_apply");
        Intrinsics.checkNotNullParameter(profileOptionView, "this$0");
        if (hasFocus) {
            // Puts the cursor at the end of the text; losing focus does nothing.
            editText.setSelection(editText.getText().length());
            OptionListener optionListener = profileOptionView.listener;
            if (optionListener != null) {
                optionListener.onOptionSelected(profileOptionView.option);
            }
        }
    }

    private static final boolean onEditorAction(ProfileOptionView profileOptionView, EditText editText, TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(profileOptionView, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$this_apply");
        // Only the Done action is handled. False is returned in every case, so the action is never
        // consumed and the platform's own handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Stores the current text and reports the option on Done as well as on each edit.
        profileOptionView.option.setFirst(editText.getText().toString());
        OptionListener optionListener = profileOptionView.listener;
        if (optionListener != null) {
            optionListener.onOptionChanged(profileOptionView.option);
        }
        return false;
    }

    /**
     * onOptionChanged follows edits and Done, and onOptionSelected follows row taps and field
     * focus.
     */
    public interface OptionListener {
        void onOptionChanged(FilterOption filterOption);

        void onOptionSelected(FilterOption filterOption);
    }
}
