/*
 * RecyclerView adapter that shows a SettingOption's option names as labels, each coloured with the
 * entry at the same index in the option's colour array. The constructor loads the names into the
 * base ItemListAdapter, but the item count and the binding read the SettingOption arrays directly.
 * Each created holder inflates the settings item layout and finds its label view once.
 */
package settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.ui.ItemListAdapter;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsLabelAdapter extends ItemListAdapter<String, SettingsLabelAdapter.LabelViewHolder> {
    private final SettingOption data;
    private View rootView;

    public final SettingOption getData() {
        return this.data;
    }

    public SettingsLabelAdapter(SettingOption data) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        this.replaceAll(ArraysKt.asList(this.data.getOptionNames()));
    }

    @Override
    public void onBindViewHolder(LabelViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Wrap the holder position onto the available labels
        position = viewHolder.getAdapterPosition() % this.data.getOptionNames().length;
        // The passed position is replaced by the adapter position modulo the name count; for
        // example, position 4 with three names shows name 1. The colour array must be at least as
        // long as the name array.
        String label = this.data.getOptionNames()[position];
        int labelColor = this.data.getOptionColors()[position];
        viewHolder.getLabel().setText(label);
        viewHolder.getLabel().setTextColor(labelColor);
        // Marks the holder non-recyclable, so RecyclerView creates new holders instead of reusing
        // this view.
        viewHolder.setIsRecyclable(false);
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(UiResourceIds.settings_game_recycler_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(viewGroup.context)\n\u2026r_item, viewGroup, false)");
        this.rootView = inflate;
        View rootView = this.rootView;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            rootView = null;
        }
        return new LabelViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return this.data.getOptionNames().length;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id follows its slot in the list, not its label.
        return (long) position;
    }

    public static final class LabelViewHolder extends RecyclerView.ViewHolder {
        private final TextControl label;

        public final TextControl getLabel() {
            return this.label;
        }

        public LabelViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Throws if the inflated layout has no view with this id.
            TextControl textControl = (TextControl) view.findViewById(ViewIds2.settings_game_recycler_item_label);
            Intrinsics.checkNotNullExpressionValue(textControl, "view.settings_game_recycler_item_label");
            this.label = textControl;
        }
    }
}
