/*
 * Shows a list of nicknames, one row each, with an arrow control that reports the tapped row's
 * position and text to the listener given at construction.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.main.UiResourceIds;
import app.main.ViewIds2;

import java.util.ArrayList;

public class NickListAdapter extends ArrayAdapter<String> {
    private boolean clickable = false;
    private ItemClickListener listener;

    public NickListAdapter(Context context, ArrayList<String> data, ItemClickListener listener) { super(context, -1, data); this.listener = listener; this.clickable = true; }
    /**
     * Reuses a recycled row when one is passed in and inflates a new row otherwise. The arrow's
     * click listener is set again on every bind, so a recycled row always reports its current
     * position and item; when clickable is false the arrow is hidden instead.
     */
    public View getView(int position, View convertView, ViewGroup parent) { View v = convertView; if (convertView == null) v = LayoutInflater.from(getContext()).inflate(UiResourceIds.item_list_row, null); String item = getItem(position); TextView tv = (TextView) v.findViewById(ViewIds2.Ff); tv.setText(item); TextControl arrow = (TextControl) v.findViewById(ViewIds2.kc); if (this.clickable) arrow.setOnClickListener(view -> listener.onClick(position, item)); else arrow.setVisibility(View.GONE); return v; }
    public interface ItemClickListener { void onClick(int pos, String item); }
}
