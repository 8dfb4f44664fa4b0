/*
 * Shows entry-fee filter rows, each with a checkbox and an amount field, and buffers edits before
 * applying them. setItems puts the caller's options in the adapter and builds a parallel list of
 * working copies in entries. The checkbox listeners, the rendering in getView and the focus
 * listener change only those copies. commitChecked then writes the selection and amount back onto
 * the adapter's items, so it must follow setItems, and until it runs the original options stay as
 * they were.
 */
package app.currency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvirio.gamecommon.baseGame.controls.CheckBoxControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.AmountEditText;

import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.text2.EditControlExtensionsKt;
import app.text2.StringExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class EntryFeeAdapter extends FilterAdapter<EntryFeeFilter.EntryFeeOption> {
    /**
     * Working copies indexed like the adapter's items: index i here describes getItem(i), which
     * holds as long as items are only added through setItems.
     */
    private final ArrayList<EntryFeeFilter.EntryFeeOption> entries;

    public EntryFeeAdapter(Context context) {
        super(context);
        this.entries = new ArrayList<>();
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Body of the edit field's focus listener. On losing focus the field's text is parsed and
     * stored as the copy's min value, or -1 when the parse gives null, for example for an emptied
     * field; gaining focus does nothing.
     */
    private static final void onEditFocusChanged$lambda$3(EntryFeeAdapter entryFeeAdapter, int i, AmountEditText editControl, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(entryFeeAdapter, "this$0");
        Intrinsics.checkNotNullParameter(editControl, "$editControl");
        if (hasFocus) {
            return;
        }
        EntryFeeFilter.EntryFeeOption entryFeeOption = entryFeeAdapter.entries.get(i);
        Long longOrNull = StringExtensionsKt.longValueOrNull(EditControlExtensionsKt.getTextOrEmpty(editControl));
        entryFeeOption.setMinValue(longOrNull != null ? longOrNull.longValue() : -1L);
    }

    /**
     * Copies each working entry back onto its item. A selected entry keeps its amount, but a
     * negative one becomes 0, so a selected entry with -1 gives 0. An unselected entry gets -1
     * whatever was typed.
     */
    @Override
    public void commitChecked() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            EntryFeeFilter.EntryFeeOption item = getItem(i);
            if (item != null) {
                item.setSelected(this.entries.get(i).isSelected());
                if (item.isSelected()) {
                    item.setMinValue(this.entries.get(i).getMinValue() >= 0 ? this.entries.get(i).getMinValue() : 0L);
                } else {
                    item.setMinValue(-1L);
                }
            }
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // A new row is inflated on every call and the recycled view is ignored, so each call also
        // attaches new listeners.
        View inflate = LayoutInflater.from(getContext()).inflate(UiResourceIds.item_filter_entryfee, (ViewGroup) null);
        View textView = inflate.findViewById(ViewIds2.textControl_filter_entryfee);
        Intrinsics.checkNotNullExpressionValue(textView, "it.findViewById(R.id.textControl_filter_entryfee)");
        final TextControl textControl = (TextControl) textView;
        View editView = inflate.findViewById(ViewIds2.editControl_filter_entryfee);
        Intrinsics.checkNotNullExpressionValue(editView, "it.findViewById(R.id.editControl_filter_entryfee)");
        final AmountEditText amountEditText = (AmountEditText) editView;
        View checkBoxView = inflate.findViewById(ViewIds2.checkBox_filter_state);
        Intrinsics.checkNotNullExpressionValue(checkBoxView, "it.findViewById(R.id.checkBox_filter_state)");
        CheckBoxControl checkBoxControl = (CheckBoxControl) checkBoxView;
        final EntryFeeFilter.EntryFeeOption item = getItem(i);
        if (item != null) {
            // The label comes from the adapter item, because the working copies are built with an
            // empty text id.
            textControl.setText(AppUtils.localize(item.getTextId()));
            checkBoxControl.setCheckBoxListener(new CheckBoxControl.CheckBoxListener() {
                @Override
                public void onUnchecked() {
                    ((EntryFeeFilter.EntryFeeOption) EntryFeeAdapter.getEntries(EntryFeeAdapter.this).get(i)).setSelected(false);
                    amountEditText.setEnabled(false);
                }

                @Override
                public void onChecked() {
                    ((EntryFeeFilter.EntryFeeOption) EntryFeeAdapter.getEntries(EntryFeeAdapter.this).get(i)).setSelected(true);
                    amountEditText.setEnabled(true);
                }
            });
            // The listener is attached before the initial check state is applied, and the state
            // shown comes from the working copy, not from the item.
            if (this.entries.get(i).isSelected()) {
                checkBoxControl.checkAndNotify(true);
                amountEditText.setEnabled(true);
            } else {
                checkBoxControl.uncheckAndNotify(true);
                amountEditText.setEnabled(false);
            }
            amountEditText.setMaxLenght(14);
            // With no amount chosen (min below 0) the field shows the option's max as a default;
            // for example, the lower-bound option with max 100 shows 100.
            if (this.entries.get(i).getMinValue() < 0) {
                amountEditText.setText(String.valueOf(this.entries.get(i).getMaxValue()));
            } else {
                amountEditText.setText(String.valueOf(this.entries.get(i).getMinValue()));
            }
            // The shown text is read straight back into the copy, so after rendering, a copy whose
            // min was -1 now holds its default, for example 100. If that copy is then committed as
            // selected, 100 is applied rather than 0.
            ArrayList<EntryFeeFilter.EntryFeeOption> arrayList = this.entries;
            Long longOrNull = StringExtensionsKt.longValueOrNull(EditControlExtensionsKt.getTextOrEmpty(amountEditText));
            arrayList.get(i).setMinValue(longOrNull != null ? longOrNull.longValue() : -1L);
        }
        // Attached even when the item is null; on blur it reads the entry at position i.
        amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View focusedView, boolean hasFocus) {
                EntryFeeAdapter.onEditFocusChanged$lambda$3(EntryFeeAdapter.this, i, amountEditText, focusedView, hasFocus);
            }
        });
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.…}\n            }\n        }");
        return inflate;
    }

    /**
     * Static accessor that the anonymous checkbox listener uses to reach entries.
     */
    public static final ArrayList getEntries(EntryFeeAdapter entryFeeAdapter) {
        return entryFeeAdapter.entries;
    }

    /**
     * Replaces both lists. The adapter receives the same option objects, while entries receives
     * new copies holding only min, max and selection, so edits cannot reach the caller's options
     * before commitChecked.
     */
    @Override
    public void setItems(ArrayList<EntryFeeFilter.EntryFeeOption> pData) {
        Intrinsics.checkNotNullParameter(pData, "pData");
        clear();
        this.entries.clear();
        addAll(new ArrayList(pData));
        for (EntryFeeFilter.EntryFeeOption entryFeeOption : pData) {
            this.entries.add(new EntryFeeFilter.EntryFeeOption("", entryFeeOption.getMinValue(), entryFeeOption.getMaxValue(), entryFeeOption.isSelected()));
        }
    }
}
