/*
 * The adapter keeps its own copy of the entries. replaceItems swaps in a whole list, addItems
 * appends a page with a range notification, and setWeekly rebinds every row only when the mode
 * actually changes. release empties the list and drops the avatar manager, after which binding no
 * longer updates avatars.
 */
package app.belritec

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.legendary.LegendaryRankingEntry
import app.main.R
import app.text.ColorPalette
import app.ui.Formatter
import app.ui.Player2
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl
import com.garvirio.gamecommon.baseGame.managers.AvatarManager

/**
 * Rows of the legendary spin ranking for RankingController: place, nick, spins and prize. The
 * weekly flag follows the controller's mode (true = weekly, false = total).
 */
class RankingAdapter(
    private var weeklyMode: Boolean,
    users: List<LegendaryRankingEntry>,
    private var manager: AvatarManager?,
    private val profileProvider: (userId: Long) -> Player2,
    private val onItemClick: (userId: Long) -> Unit
) : RecyclerView.Adapter<RankingAdapter.RowHolder>() {

    /**
     * ArrayList(users) copies the entries, so later changes to the caller's list do not reach the
     * adapter.
     */
    val items = ArrayList<LegendaryRankingEntry>(users)

    fun replaceItems(users: List<LegendaryRankingEntry>) {
        items.clear()
        items.addAll(users)
        notifyDataSetChanged()
    }

    fun addItems(users: List<LegendaryRankingEntry>) {
        // The old size is where the new rows start: with 20 rows, adding 10 notifies positions 20
        // to 29, and an empty page notifies nothing.
        val start = items.size
        items.addAll(users)
        notifyItemRangeInserted(start, users.size)
    }

    fun setWeekly(weekly: Boolean) {
        if (weeklyMode != weekly) {
            weeklyMode = weekly
            notifyDataSetChanged()
        }
    }

    fun release() {
        items.clear()
        manager = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.rank_legendary_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val entry = items[position]
        // This is skipped once release has cleared the manager.
        manager?.updatePlayerData(entry)
        // The place comes from the list order, not from the entry: position 0 shows "1.", position
        // 9 shows "10.".
        holder.place.text = Formatter.formatInteger((position + 1).toLong()) + "."
        holder.nick.setTextColor(ColorPalette.getLevelTextColor(entry.slot))
        holder.nick.text = entry.label
        // This runs after the label and level colour are set, so a profile's nick and colour
        // replace them.
        profileProvider(entry.itemId)?.let { holder.nick.setNickTextAndColor(it) }
        holder.spins.text = Formatter.formatInteger(entry.rank)
        holder.prize.text = formatAmount(entry.lots)
        // The listener is replaced on each bind so a recycled row reports its current entry's id.
        holder.itemView.setOnClickListener { onItemClick(entry.itemId) }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val place: TextControl = view.findViewById(R.id.rankLegendaryPlace)
        val nick: NickTextControl = view.findViewById(R.id.rankLegendaryNick)
        val spins: TextControl = view.findViewById(R.id.rankLegendarySpins)
        val prize: TextControl = view.findViewById(R.id.rankLegendaryPrize)
    }
}
