package com.garvirio.gamecommon.baseGame.list;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Base list adapter of the lobby lists (rooms, tournaments, rankings). It keeps the last item list
 * it was given; subclasses mirror it into the adapter's rows and draw each row in getView.
 */
public abstract class RoomListAdapter<T> extends ArrayAdapter<T> {

    protected ArrayList<T> items = new ArrayList<>();

    public RoomListAdapter(Context context) {
        super(context, -1);
    }

    /**
     * Replaces the kept items with the given list.
     */
    protected void setItems(ArrayList<T> newItems) {
        items = newItems != null ? newItems : new ArrayList<T>();
    }

    /**
     * Adds a further page of items to the kept list.
     */
    public void appendItems(ArrayList<T> moreItems) {
        if (moreItems != null) {
            items.addAll(moreItems);
        }
    }

    /**
     * Same as setItems, for callers that reload the whole list.
     */
    public void replaceItems(ArrayList<T> newItems) {
        setItems(newItems);
    }

    /**
     * Drops the kept items and the adapter's rows.
     */
    public void release() {
        items = new ArrayList<>();
        clear();
    }
}
