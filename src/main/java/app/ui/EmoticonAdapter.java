package app.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.files.EmotsStore;

import app.main.LayoutIds;

import app.main.ViewIds2;

import app.text.AppUtils;

import java.util.ArrayList;

/**
 * Adapter that displays emoticon previews in a grid.
 * Clicking an emoticon invokes {@link OnItemClickListener#onItemClick(String)}
 * with the emoticon id.
 */
public class EmoticonAdapter extends BaseAdapter {

    /** Listener receiving selected emoticon ids. */
    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    private ArrayList<String> items;
    private OnItemClickListener listener;

    public EmoticonAdapter(ArrayList<String> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Creates and returns the view for a position. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused and only inflated when none is supplied.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.emoticon_item, parent, false);
        }
        TextView text = (TextControl) convertView.findViewById(ViewIds2.emoticon_text);
        final String id = items.get(position);
        EmotsStore.Emot item = AppUtils.getEmot(id);
        // For an unknown id the text is cleared and the click listener from an earlier use of
        // this recycled view is removed.
        if (item == null) {
            text.setText("");
            convertView.setOnClickListener(null);
            return convertView;
        }
        // The id is captured as final, so each click reports the id bound when this position was
        // drawn.
        convertView.setOnClickListener( v -> dispatchClick(id, v));
        AssetManager.EmoticonFrames frames = AssetManager.getInstance().getEmoticonFrames(item, text.getLineHeight());
        // The frame index wraps with modulo, so baseEmot 5 with 3 frames picks index 1; an empty
        // frame list would divide by zero.
        int frameIndex = (item.baseEmot - 1) % frames.frames.size();
        Drawable frame = frames.frames.get(frameIndex);
        ImageSpan span = new ImageSpan(frame);
        // The two placeholder characters exist only to carry the image span across 0 to 2.
        SpannableString span2 = new SpannableString("00");
        span2.setSpan(span, 0, 2, 0);
        text.setText(span2);
        return convertView;
    }

    /** Dispatches the item click to the registered listener. */
    private void dispatchClick(String id, View view) {
        // The listener is not null-checked, so a click after EmoticonPagerAdapter.clear passes a
        // null listener through.
        listener.onItemClick(id);
    }
}
