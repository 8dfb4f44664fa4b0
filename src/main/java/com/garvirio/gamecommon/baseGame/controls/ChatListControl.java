/*
 * Shows chat messages in a list and scrolls to the newest one after a refresh if the user was
 * already at the bottom or auto-scroll was requested. An adapter must be supplied through init or
 * setChatAdapter before refresh or clearItems is called.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.chatlist.ChatListAdapter;

import app.game.GameModel;

import tournament2.TournamentService;
import tournament2.TournamentHost;

public class ChatListControl extends ListView {
    /**
     * Per instance, so each ChatListControl keeps its own auto-scroll flag. A new instance
     * starts with it turned on.
     */
    private boolean autoScroll;
    private ChatListAdapter adapter;
    /**
     * Row to select. isAtBottom and scrollToEndDeferred keep it up to date, and it is reused after
     * size changes.
     */
    private int lastPosition;

    public interface VisibleRangeListener {
        void onVisibleRangeChanged(long start, long end);
    }

    public ChatListControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastPosition = 0;
        autoScroll = true;
    }

    /**
     * Records the last visible row as a side effect. With no rows shown, both sides can be -1,
     * which counts as being at the bottom.
     */
    private boolean isAtBottom() {
        lastPosition = getLastVisiblePosition();
        return lastPosition == adapter.getCount() - 1;
    }

    private void scrollToSavedPosition() {
        setSelection(lastPosition);
    }

    private void restoreSelection() {
        setSelection(lastPosition);
    }

    /**
     * The selection is posted so it runs after the list has laid out the new rows.
     */
    private void scrollToEndDeferred() {
        lastPosition = adapter.getCount() - 1;
        post(this::restoreSelection);
    }

    /**
     * The bottom check runs before notifyDataSetChanged, against the old count. With 10 items and
     * row 9 visible, adding 2 items leads to row 11 being selected. Auto-scroll is then cleared,
     * so each refresh checks again.
     */
    public void refresh() {
        if (!autoScroll) {
            autoScroll = isAtBottom();
        }
        adapter.notifyDataSetChanged();
        if (autoScroll) {
            scrollToEndDeferred();
            autoScroll = false;
        }
    }

    public void clearItems() {
        adapter.clear();
    }

    public void init(GameModel game, TournamentHost host, TournamentService tournamentService, VisibleRangeListener listener) {
        adapter = new ChatListAdapter(getContext(), game, host, tournamentService, listener);
        setAdapter(adapter);
    }

    public void enableAutoScroll() {
        autoScroll = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the saved row is reselected once the new size is laid out, for example when
        // the keyboard shrinks the list.
        post(this::scrollToSavedPosition);
    }

    /**
     * Only stores the reference; setAdapter is not called, so the list keeps showing whatever
     * adapter it already has.
     */
    public void setChatAdapter(ChatListAdapter adapter) {
        this.adapter = adapter;
    }
}
