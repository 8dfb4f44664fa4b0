package app.tournament.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.main.UiResourceIds
import app.text.ColorPalette
import app.text2.setInvisible
import app.text2.setVisible
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentSummaryTable.SummaryAdapter.RowViewHolder
import tournament2.RegisteredPlayer

/**
 * Players of the tournament picked in the history dialog, filled page by page: a refresh replaces
 * the list and a further page is appended to it. The score listener gives the width of the points
 * column and is told the top score after each change, for the header.
 */
class TournamentPlayersAdapter : RecyclerView.Adapter<RowViewHolder>() {

    abstract class ScoreListener {
        abstract val scoreWidth: Int

        abstract fun showScore(score: Long)
    }

    private val players = ArrayList<RegisteredPlayer>()
    private var scoreListener: ScoreListener? = null

    fun getLoadedCount(): Int = players.size

    fun setScoreListener(listener: ScoreListener?) {
        scoreListener = listener
        notifyScore()
    }

    fun appendPlayers(page: List<RegisteredPlayer>?) {
        if (page.isNullOrEmpty()) return
        val start = players.size
        players.addAll(page)
        notifyItemRangeInserted(start, page.size)
        notifyScore()
    }

    fun replacePlayers(page: List<RegisteredPlayer>?) {
        players.clear()
        if (page != null) players.addAll(page)
        notifyDataSetChanged()
        notifyScore()
    }

    private fun notifyScore() {
        scoreListener?.showScore(players.firstOrNull()?.getPoints() ?: 0L)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder =
        RowViewHolder(LayoutInflater.from(parent.context).inflate(UiResourceIds.item_tournament_summary_table, parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val player = players[position]
        val rank = player.getRank()
        // Ranks 1 to 3 show their medal image, any other rank its number.
        if (rank in 1..3) {
            holder.rankText.setInvisible()
            holder.rankIcon.setVisible()
            holder.rankIcon.setImage("images/tournaments_result_$rank.png")
        } else {
            holder.rankIcon.setInvisible()
            holder.rankText.setVisible()
            holder.rankText.text = "$rank."
        }
        holder.nickText.text = player.getName()
        holder.nickText.setTextColor(ColorPalette.getLevelTextColor(player.getStatus().getValue()))
        holder.pointsText.text = Formatter.formatDashIfZero(player.getPoints())
        holder.winningsText.text = if (player.getWinValue() == 0L) "-" else player.getFormattedWinValue()
        scoreListener?.let { if (it.scoreWidth > 0) holder.pointsText.width = it.scoreWidth }
    }

    override fun getItemCount(): Int = players.size
}
