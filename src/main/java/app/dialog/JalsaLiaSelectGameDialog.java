/*
 * Shows a titled, closable list of games, each row with a logo, a localized name and a gift button
 * that reports that row's game to a callback supplied by the caller. The caller builds a
 * GamesListAdapter with the games and the callback and wraps it in JalsaLiaSelectGameData.
 * setDialogData takes the adapter from that entry, and setupContent, which must come after it,
 * attaches the adapter to the RecyclerView with a vertical LinearLayoutManager. When the window
 * detaches, the adapter is unhooked and dropped and the queued listener is cleared.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.files.DialogStore;
import app.lobby.AppTypes;
import app.main.R;
import app.text.AppUtils;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class JalsaLiaSelectGameDialog extends BaseDialog {
    /**
     * Kept so onDetachedFromWindow can unhook the adapter.
     */
    private RecyclerView recyclerView;
    /**
     * Supplied by the queued data, null until setDialogData receives a JalsaLiaSelectGameData, and
     * set back to null on detach.
     */
    private GamesListAdapter gamesAdapter;

    public JalsaLiaSelectGameDialog(Context context) {
        super(context);
    }


    /**
     * Looks up the row's three views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static final class GameItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageControl icon;
        private final TextControl nameView;
        private final View giftButton;

        public GameItemViewHolder(View pView) {
            super(pView);

            this.icon = pView.findViewById(R.id.imageControl_gameIcon);
            this.nameView = pView.findViewById(R.id.textControl_selectGameDialog_name);
            this.giftButton = pView.findViewById(R.id.imageControl_selectGameDialog_giftBtn);
        }

        public final ImageControl getIcon() {
            return this.icon;
        }

        public final TextControl getNameView() {
            return this.nameView;
        }

        public final View getGiftButton() {
            return this.giftButton;
        }
    }

    /**
     * Binds a list of game ids to rows. The list is stored as given, and setGames replaces it and
     * refreshes all rows.
     */
    public static final class GamesListAdapter extends RecyclerView.Adapter<GameItemViewHolder> {
        private ArrayList<AppTypes.GameId> games;
        /**
         * May be null, in which case taps are ignored.
         */
        private Function1<? super AppTypes.GameId, Unit> onItemClick;

        public GamesListAdapter(ArrayList<AppTypes.GameId> games, Function1<? super AppTypes.GameId, Unit> onItemClick) {
            super();

            this.games = games;
            this.onItemClick = onItemClick;
        }

        /**
         * Forwards a tap to the callback with the row's game id, and does nothing when no callback
         * was given.
         */
        private static final void onItemClicked(GamesListAdapter this$0, AppTypes.GameId $item, View it) {
            Function1 listener = this$0.onItemClick;
            if (listener != null) {
                listener.invoke($item);
            }

        }

        @Override
        public void onBindViewHolder(GameItemViewHolder gameItemViewHolder, int position) {
            // position comes from the RecyclerView and lies in 0..getItemCount()-1.
            AppTypes.GameId game = this.games.get(position);
            final AppTypes.GameId item = game;

            ImageControl iconView = gameItemViewHolder.getIcon();
            AssetManager textureManager = AssetManager.getInstance();
            String gameLogoPath = textureManager.getGameLogoPath(item);

            iconView.setImage(gameLogoPath);
            TextControl nameView = gameItemViewHolder.getNameView();
            String gameLocalizedName = AppUtils.getGameLocalizedName(item);

            nameView.setText(gameLocalizedName);
            // Only the gift button reacts to taps, not the whole row. The listener is set again on
            // every bind, so a row recycled from position 0 to position 4 reports games.get(4).
            gameItemViewHolder.getGiftButton().setOnClickListener((view) -> JalsaLiaSelectGameDialog.GamesListAdapter.onItemClicked(GamesListAdapter.this, item, view));
        }

        @Override
        public GameItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches rows itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_game_dialog_item, viewGroup, false);

            return new GameItemViewHolder(itemView);
        }

        public final void setGames(ArrayList<AppTypes.GameId> pItems) {
            this.games = pItems;
            // Redraws every row, because no record is kept of which items changed.
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Requires a non-null list; an empty list shows no rows.
            return this.games.size();
        }
    }

    /**
     * Queue entry of type VIP_SHOP_SELECT_GAME_DIALOG that carries the ready-made adapter to the
     * dialog.
     */
    public static final class JalsaLiaSelectGameData extends DialogManager.QueuedDialog {
        private final GamesListAdapter gamesListAdapter;

        public JalsaLiaSelectGameData(GamesListAdapter gamesListAdapter) {
            super(DialogManager.DialogType.VIP_SHOP_SELECT_GAME_DIALOG);

            this.gamesListAdapter = gamesListAdapter;
        }

        public final GamesListAdapter getGamesListAdapter() {
            return this.gamesListAdapter;
        }
    }

    @Override
    protected void setupContent() {
        // title and button1 are read without a null check, so the store entry must exist.
        DialogStore.DialogStruct struct = AppUtils.getDialog("jalsalia_select_game_dialog");
        setContentView(R.layout.dialog_vip_shop_select_game);

        TextControl title = findViewById(R.id.textControl_jalsaLiaDialog_title);
        recyclerView = findViewById(R.id.recyclerView_jalsaLiaDialog);
        ButtonControl closeButton = findViewById(R.id.buttonControl_jalsaLiaDialog_dismiss);


        title.setText(struct.title);
        closeButton.setText(struct.button1);

        RecyclerView recycler = recyclerView;
        if (recycler != null) {
            recycler.setAdapter(gamesAdapter);
            recycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }
        // Closing only dismisses; no game is reported.
        closeButton.setOnClickListener(v -> onCloseClicked(JalsaLiaSelectGameDialog.this, v));
    }

    private static final void onCloseClicked(JalsaLiaSelectGameDialog this$0, View it) {
        this$0.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        RecyclerView recycler = this.recyclerView;

        if (recycler != null) {
            recycler.setAdapter(null);
        }

        // Once cleared, this dialog holds no reference to the caller's adapter or listener after
        // it leaves the window.
        this.gamesAdapter = null;
        dialogData.listener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void setDialogData(DialogManager.QueuedDialog pDialogData) {
        super.setDialogData(pDialogData);
        // Other entry types leave gamesAdapter unchanged, and the list then shows nothing.
        if (pDialogData instanceof JalsaLiaSelectGameData) {
            this.gamesAdapter = ((JalsaLiaSelectGameData)pDialogData).getGamesListAdapter();
        }

    }

}
