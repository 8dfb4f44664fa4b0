/*
 * Binds game sessions to room list rows. setItems replaces the adapter contents and tells the
 * callback. getView fills a possibly recycled row and chooses between a mahjong layout and a
 * general layout inside the same item view, based on the session's effective game id. Both layouts
 * live in one row, so each bind hides the one not in use and shows the other, which keeps a
 * recycled row from showing the previous room's layout. The callback also supplies the current
 * user id, which is used to highlight the matching row.
 */
package app.lists;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.list.RoomListAdapter;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.main.DrawableIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.game.GameSession;

import app.lobby.AppTypes;

import app.ui.Formatter;

import java.util.ArrayList;

public class RoomAdapter
    extends RoomListAdapter<GameSession> {

    private RoomAdapterCallback callback;

    public RoomAdapter(Context context,
                       RoomAdapterCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void release() {
        super.release();
        callback = null;
    }

    @Override
    public void setItems(ArrayList<GameSession> gameSessions) {
        super.setItems(gameSessions);
        // The contents are cleared, then refilled with the new list. release nulls callback, so
        // this must run before release.
        clear();
        addAll(gameSessions);
        callback.onItemsChanged();
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {
        GameSession gs = getItem(position);

        if (convertView == null) {
            // Inflated without a parent; recycled views skip this step.
            convertView = LayoutInflater.from(getContext()).inflate(UiResourceIds.roomListItem, null);
        }

        if (gs != null) {
            ConstraintLayout conLayout = convertView.findViewById(ViewIds2.roomItemLayout);
            // conLayout starts as the general layout and is swapped for the mahjong one only in
            // the mahjong branch.
            AppTypes.GameId gameId = AppTypes.GameId.fromId(gs.getEffectiveId());
            String players = "-";
            if (gameId == AppTypes.GameId.MAHJONG) {
                conLayout = convertView.findViewById(ViewIds2.mahjongRoomItemLayout);
                convertView.findViewById(ViewIds2.roomItemLayout).setVisibility(View.GONE);
                ImageControl jackpotType = conLayout.findViewById(ViewIds2.jackpotTypeImage);
                // The jackpot is narrowed to int and then mapped to an image path by imageForType.
                jackpotType.setImage(imageForType((int)gs.getJackpot()));

                String spins;
                TextView textSpins = conLayout.findViewById(ViewIds2.spinsText);
                // With a max stake of 1 the spins column shows a dash; otherwise it shows a
                // compact number.
                if (gs.getMaxStake() == 1) {
                    spins = "-";
                    textSpins.setText(spins);
                } else {
                    spins = Formatter.formatCompactNumber(gs.getSpins());
                    textSpins.setText(spins);
                }

                // Multi-stake mahjong rooms show "current/max" instead of the line count
                if (gs.getMaxStake() > 1) {
                    // For example, min stake 2 and max stake 4 give "2/4".
                    players = String.format("%s/%s", gs.getMinStake(), gs.getMaxStake());
                } else if (gs.getLineCount() != 0) {
                    players = String.valueOf(gs.getLineCount());
                }
            } else {
                convertView.findViewById(ViewIds2.mahjongRoomItemLayout).setVisibility(View.GONE);
                String limit = String.valueOf(gs.getLimit());
                TextView textLimit = conLayout.findViewById(ViewIds2.limitText);
                textLimit.setText(limit);

                if (gs.getLineCount() != 0) {
                    players = String.valueOf(gs.getLineCount());
                }
            }

            // Needed because this layout may have been set GONE while the view showed the other
            // kind of room.
            conLayout.setVisibility(View.VISIBLE);

            ImageControl flag = conLayout.findViewById(ViewIds2.flagImage);
            // The flag and status icons are looked up by file names built from the session's level
            // and visibility code.
            String textureName = "images/flag_" + gs.getLevel() + ".png";
            Drawable flagDrawable = AssetManager.getInstance().getDrawableByName(textureName);
            flag.setImageDrawable(flagDrawable);

            String title = Formatter.formatInteger(gs.getBalance());
            TextView textTitle = conLayout.findViewById(ViewIds2.titleText);
            textTitle.setText(title);

            ImageControl status = conLayout.findViewById(ViewIds2.statusImage);
            String textureName2 = "images/room_status_" + gs.getVisibilityCode() + "_icon.png";
            Drawable statusDrawable = AssetManager.getInstance().getDrawableByName(textureName2);
            status.setImageDrawable(statusDrawable);

            String name = gs.getName();
            TextView gamer = conLayout.findViewById(ViewIds2.nameText);
            gamer.setText(name);

            TextView textPlayers = conLayout.findViewById(ViewIds2.playersText);
            textPlayers.setText(players);

            long userId = callback.getCurrentUserId();
            // A row whose game id equals the current user id gets the selected background. The
            // else branch resets the background for recycled rows.
            if (gs.getGameId() == userId) {
                conLayout.setBackgroundResource(DrawableIds.roomItemSelectedBackground);
            } else {
                conLayout.setBackgroundResource(DrawableIds.roomItemBackground);
            }

        }

        return convertView;
    }

    /**
     * Types 0, 1 and 2 map to fixed paths, and any other value leaves res as initialised.
     */
    private String imageForType(int type) {
        String res = "";

        switch (type) {
            case 0:
                res = "images/turtle.png";
                break;
            case 1:
                res = "images/aquarius.png";
                break;
            case 2:
                res = "images/yingyang.png";
                break;
        }

        return res;
    }

    public interface RoomAdapterCallback {
        long getCurrentUserId();

        void onItemsChanged();
    }
}
