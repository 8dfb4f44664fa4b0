/*
 * Fills a list with jackpot entries and reports each load to a callback. setItems replaces the
 * rows and appendItems adds to them; both call onLoaded when a list came and onFailed when null
 * came. Each row is a plain TextView with a number starting at 1, the player's name and the
 * formatted points. After release drops the callback, later loads report to no one.
 */
package jackpots;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.list.RoomListAdapter;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.ui.Formatter;
import app.ui.Jackpot;
import app.ui.Player2;

import java.util.ArrayList;

/**
 * List adapter for the lobby jackpots list; each row shows the player's nick and points. The
 * callback hears when a page of entries has been loaded, or that none came.
 */
public class JackpotAdapter extends RoomListAdapter<Jackpot.JackpotEntry> {

    private PlayerDataManager players;
    private JackpotAdapterCallback callback;

    public JackpotAdapter(Context context, PlayerDataManager players, JackpotAdapterCallback callback) {
        super(context);
        this.players = players;
        this.callback = callback;
    }

    @Override
    public void release() {
        super.release();
        // After this, notifyLoaded finds a null callback and skips both calls.
        callback = null;
    }

    @Override
    protected void setItems(ArrayList<Jackpot.JackpotEntry> entries) {
        super.setItems(entries);
        // The rows are cleared even when entries is null, so a failed setItems leaves the list
        // empty.
        clear();
        if (entries != null) {
            addAll(entries);
        }
        notifyLoaded(entries != null);
    }

    @Override
    public void appendItems(ArrayList<Jackpot.JackpotEntry> entries) {
        super.appendItems(entries);
        if (entries != null) {
            addAll(entries);
        }
        notifyLoaded(entries != null);
    }

    private void notifyLoaded(boolean loaded) {
        if (callback != null) {
            if (loaded) {
                callback.onLoaded();
            } else {
                callback.onFailed();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when it is a TextView and builds a new one otherwise.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        Jackpot.JackpotEntry entry = getItem(position);
        if (entry != null) {
            // A known player is shown by its current name, otherwise by the nick in the entry
            Player2 player = players.getPlayer(entry.getId());
            // An empty display name is treated like an unknown player, so the entry's nick is
            // used.
            String nick = player != null && !player.getDisplayName().isEmpty() ? player.getDisplayName() : entry.getNick();
            // position is zero-based, so the row at position 0 reads 1.
            row.setText(String.format("%d. %s  %s", position + 1, nick, Formatter.formatInteger(entry.getPoints())));
        }
        return row;
    }

    public interface JackpotAdapterCallback {
        void onLoaded();

        void onFailed();
    }
}
