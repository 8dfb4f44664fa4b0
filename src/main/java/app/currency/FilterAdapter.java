/*
 * Generic list adapter for checkbox filter rows whose check marks are held back until confirmed.
 * setItems fills the adapter with the options and records each one's selection in checkedStates at
 * the same position, and toggling a row's checkbox updates only that record. commitChecked then
 * writes the records onto the items. Subclasses fill each row's text and image through
 * bindViewHolder, which getView calls for every row.
 */
package app.currency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.garvirio.gamecommon.baseGame.controls.CheckBoxControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.main.UiResourceIds;
import app.main.ViewIds2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public class FilterAdapter<T extends FilterItem> extends ArrayAdapter<T> {
    /**
     * Pending selection per position. It needs an entry for every adapter position, which setItems
     * provides; otherwise getView and commitChecked fail with an index error.
     */
    private final ArrayList<Boolean> checkedStates;

    /**
     * Groups the three controls of one inflated row so bindViewHolder can fill them.
     */
    public static final class ViewHolder {
        private final CheckBoxControl checkBox;
        private final ImageControl imageControl;
        private final TextControl textControl;

        public ViewHolder(TextControl textControlName, ImageControl imageControlOption, CheckBoxControl checkBoxControl) {
            Intrinsics.checkNotNullParameter(textControlName, "textControlName");
            Intrinsics.checkNotNullParameter(imageControlOption, "imageControlOption");
            Intrinsics.checkNotNullParameter(checkBoxControl, "checkBoxControl");
            this.textControl = textControlName;
            this.imageControl = imageControlOption;
            this.checkBox = checkBoxControl;
        }

        public final CheckBoxControl getCheckBox() {
            return this.checkBox;
        }

        public final ImageControl getImageControl() {
            return this.imageControl;
        }

        public final TextControl getTextControl() {
            return this.textControl;
        }
    }

    public FilterAdapter(Context context) {
        // The resource id is -1 because getView inflates its own layout instead of using
        // ArrayAdapter's default row view.
        super(context, -1);
        ArrayList<Boolean> arrayList = new ArrayList<>();
        this.checkedStates = arrayList;
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Hook for subclasses to fill the row's text and image; the base version only checks its
     * argument.
     */
    public void bindViewHolder(int i, ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    /**
     * Applies the held-back check marks to the items; until this runs, checkbox changes never
     * reach the options.
     */
    public void commitChecked() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            T item = getItem(i);
            if (item != null) {
                Boolean bool = this.checkedStates.get(i);
                Intrinsics.checkNotNullExpressionValue(bool, "arrayListModifiedData[i]");
                item.setSelected(bool.booleanValue());
            }
        }
    }

    protected final ArrayList<Boolean> getCheckedStates() {
        return this.checkedStates;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates a new row each time and ignores the recycled view.
        View inflate = LayoutInflater.from(getContext()).inflate(UiResourceIds.item_filter_state, (ViewGroup) null);
        View textView = inflate.findViewById(ViewIds2.textControl_filter_state);
        Intrinsics.checkNotNullExpressionValue(textView, "it.findViewById(R.id.textControl_filter_state)");
        View imageView = inflate.findViewById(ViewIds2.imageControl_filter_state);
        Intrinsics.checkNotNullExpressionValue(imageView, "it.findViewById(R.id.imageControl_filter_state)");
        View checkBoxView = inflate.findViewById(ViewIds2.checkBox_filter_state);
        Intrinsics.checkNotNullExpressionValue(checkBoxView, "it.findViewById(R.id.checkBox_filter_state)");
        ViewHolder viewHolder = new ViewHolder((TextControl) textView, (ImageControl) imageView, (CheckBoxControl) checkBoxView);
        // Called before the checkbox is set up, so subclasses only handle text and image.
        bindViewHolder(i, viewHolder);
        T item = getItem(i);
        if (item != null) {
            viewHolder.getCheckBox().setCheckBoxListener(new CheckBoxControl.CheckBoxListener() {
                @Override
                public void onUnchecked() {
                    getCheckedStates().set(i, Boolean.valueOf(false));
                }

                @Override
                public void onChecked() {
                    getCheckedStates().set(i, Boolean.valueOf(true));
                }
            });
            // The listener is attached first, and then the row shows the held-back state rather
            // than the item's own flag.
            if (getCheckedStates().get(i).booleanValue()) {
                viewHolder.getCheckBox().checkAndNotify(true);
            } else {
                viewHolder.getCheckBox().uncheckAndNotify(true);
            }
        }
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.…}\n            }\n        }");
        return inflate;
    }

    /**
     * Replaces the contents: the adapter receives the same option objects, while checkedStates
     * gets one Boolean per option in the same order.
     */
    public void setItems(ArrayList<T> pData) {
        Intrinsics.checkNotNullParameter(pData, "pData");
        clear();
        this.checkedStates.clear();
        addAll(new ArrayList(pData));
        Iterator<T> it = pData.iterator();
        while (it.hasNext()) {
            this.checkedStates.add(Boolean.valueOf(it.next().isSelected()));
        }
    }
}
