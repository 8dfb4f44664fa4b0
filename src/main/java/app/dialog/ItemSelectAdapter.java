/*
 * Binds RestoreGameData rows into a single-selection list. Each ItemViewHolder is filled with the
 * item's logo, short name, status and room, the selected row is coloured, and a click handler is
 * wired that moves the selection. Binding and clicks share one selected position, which starts at
 * -1; the first bind of row 0 selects that row and reports it to the OnItemSelectedListener.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.game2.RestoreGameData;
import res.ColorIds;
import res.LayoutIds;
import app.ui.ItemListAdapter;
import app.text.ColorPalette;

public final class ItemSelectAdapter
	extends ItemListAdapter<RestoreGameData, ItemViewHolder>
{
	private OnItemSelectedListener listener;
	/**
	 * -1 means nothing has been selected yet; otherwise this holds the position of the highlighted
	 * row.
	 */
	private int selectedPosition;

	public ItemSelectAdapter(OnItemSelectedListener listener) {
		super();
		this.listener = listener;
		this.selectedPosition = -1;
	}

	/**
	 * Both the old and new rows are refreshed so that rebinding updates their selected state and
	 * text colour; the listener then gets the position that was bound with the clicked row.
	 */
	private static final void handleItemClick(ItemSelectAdapter this$0, ItemViewHolder $this_apply, int i, View it) {
		// Refresh the previously selected row before marking the new one
		if(this$0.selectedPosition >= 0) {
			this$0.notifyItemChanged(this$0.selectedPosition);
		}

		this$0.selectedPosition = $this_apply.getAdapterPosition();
		this$0.notifyItemChanged(this$0.selectedPosition);
		this$0.listener.onItemSelected(i);
	}

	@Override
	public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
		boolean improved;
		// The first row is selected by default
		if(this.selectedPosition == -1 && position == 0) {
			this.selectedPosition = position;
			// The listener hears about this default pick during binding, before any click.
			this.listener.onItemSelected(position);
		}

		RestoreGameData item = (RestoreGameData)this.getItems().get(position);
		// Rows alternate stripes: positions 0, 2 and 4 are highlighted, while 1 and 3 are not.
		viewHolder.setHighlighted((position % 2) == 0);
		// Empty items clear the selection, texts and click handler left by the recycled holder.
		if(item.isPlaceholder()) {
			viewHolder.getContainer().setSelected(false);
			viewHolder.getContainer().setOnClickListener(null);
			viewHolder.getGameName().setText("");
			viewHolder.getRoomName().setText("");
			return;
		}

		improved = true;
		// improved ends true only for the row at selectedPosition and drives both its selected
		// state and its text colour.
		if(this.selectedPosition != position) {
			improved = false;
		}

		viewHolder.getContainer().setSelected(improved);
		viewHolder.getGameIcon().setImage(AssetManager.getInstance().getGameLogoDrawable(item.getGameOrTournament()));
		viewHolder.getGameName().setText(item.getExtraShortName());
		viewHolder.getStatusIcon().setImage(item.getStatusText());
		viewHolder.getRoomName().setText(item.getRoomName());
		if(improved) {
			viewHolder.getGameName().setTextColor(ColorPalette.getColor2(ColorIds.SELECTED_TEXT));
			viewHolder.getRoomName().setTextColor(ColorPalette.getColor2(ColorIds.SELECTED_TEXT));
		}
		else {
			viewHolder.getGameName().setTextColor(ColorPalette.getColor2(ColorIds.DEFAULT_TEXT));
			viewHolder.getRoomName().setTextColor(ColorPalette.getColor2(ColorIds.DEFAULT_TEXT));
		}

		ItemSelectAdapter adapter = this;
		viewHolder.getContainer().setOnClickListener((v) -> {
			ItemSelectAdapter.handleItemClick(adapter, viewHolder, position, v);
		});
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.RESTORE_GAME_ITEM, viewGroup, false);
		return new ItemViewHolder(itemView);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(int position);
	}
}
