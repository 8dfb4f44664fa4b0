/*
 * Each Bonus fills the same criterion_row holder that CriterionListAdapter uses, with its label,
 * weight and quantity formatted the same way. Only the info button differs, and here it is hidden.
 */
package alvalia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.game2.GameBonusConfig
import app.rewards.CriteriaAdapter.CriteriaViewHolder
import app.ui.Formatter
import main.R

/** The criteria the player has hit in the crazy mission: label, points and count, no info button. */
class HitCriterionListAdapter(private val bonuses: ArrayList<GameBonusConfig.Bonus>) :
    RecyclerView.Adapter<CriteriaViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CriteriaViewHolder =
        CriteriaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.criterion_row, parent, false))

    /**
     * The count follows the caller's list, which the adapter holds as given, not a copy.
     */
    override fun getItemCount(): Int = bonuses.size

    override fun onBindViewHolder(holder: CriteriaViewHolder, position: Int) {
        val bonus = bonuses[position]
        holder.criterionText.text = bonus.rewardType.label
        holder.pointsText.text = Formatter.formatDashIfZeroShort(bonus.weight)
        holder.sumText.text = Formatter.formatDashIfZeroShort(bonus.quantity)
        // GONE rather than INVISIBLE, so the row keeps no space for the button.
        holder.infoButton.visibility = View.GONE
    }
}
