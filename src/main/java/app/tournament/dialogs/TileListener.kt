/*
 * Adapter over a list of tournament history entries that tracks one selected row by adapter
 * position. setItems swaps the list and clears the selection. Binding fills four text controls and
 * marks the row selected when its position matches. A click moves the selection, refreshes the old
 * and new rows, then passes the new position to the binder.
 */
package app.tournament.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.main.R
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.TextControl
import tournament2.TournamentHistory

/**
 * Rows of the tournaments history dialog: number, name, players and the user's position. A tapped
 * row becomes the selected one and is handed to the binder by its position.
 */
class TileListener(private val binder: TileBinder) : RecyclerView.Adapter<TileListener.TileHolder>() {

    interface TileBinder {
        fun bindEntry(position: Int)
    }

    class TileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextControl = view.findViewById(R.id.tournamentHistoryItem_number)
        val name: TextControl = view.findViewById(R.id.tournamentHistoryItem_name)
        val players: TextControl = view.findViewById(R.id.tournamentHistoryItem_players)
        val position: TextControl = view.findViewById(R.id.tournamentHistoryItem_position)
    }

    private var items: List<TournamentHistory> = emptyList()
    /**
     * -1 means no row is selected; setItems resets it because old positions no longer apply.
     */
    private var selectedPosition = -1

    fun setItems(items: List<TournamentHistory>) {
        this.items = items
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int = selectedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder =
        TileHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tournament_history, parent, false))

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        val item = items[position]
        holder.number.text = item.getNumberText()
        holder.name.text = item.getName()
        holder.players.text = Formatter.formatDashIfZero(item.getRegisteredPlayers())
        holder.position.text = Formatter.formatDashIfZero(item.getUserPosition())
        // Set on every bind, so a recycled view never keeps another row's selected state.
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            val previous = selectedPosition
            // Read at click time rather than captured at bind, since the row may have moved since
            // binding.
            selectedPosition = holder.bindingAdapterPosition
            // Refreshes the old row so its highlight clears; tapping the selected row again
            // refreshes it twice and calls bindEntry again.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            binder.bindEntry(selectedPosition)
        }
    }

    override fun getItemCount(): Int = items.size
}
