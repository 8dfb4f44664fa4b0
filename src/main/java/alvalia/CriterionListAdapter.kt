/*
 * Each Prize in the list becomes one criterion_row holder with its reward label, weight and
 * quantity. The info button's colour is reset and its click handler replaced on every bind. The
 * adapter keeps the caller's list itself rather than a copy, so the caller must notify the adapter
 * after changing it.
 */
package alvalia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.game2.GameBonusConfig
import app.rewards.CriteriaAdapter.CriteriaViewHolder
import app.text.AppUtils
import app.ui.Formatter
import main.R

/**
 * The crazy mission's criteria, one row each: the criterion's label, its points and how many were
 * reached. The info button hands the criterion's description to the tooltip callback.
 */
class CriterionListAdapter(
    private val context: Context,
    private val prizes: ArrayList<GameBonusConfig.Prize>,
    private val showTooltip: (View, String) -> Unit
) : RecyclerView.Adapter<CriteriaViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing the parent still
     * lets the row's layout params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CriteriaViewHolder =
        CriteriaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.criterion_row, parent, false))

    override fun getItemCount(): Int = prizes.size

    override fun onBindViewHolder(holder: CriteriaViewHolder, position: Int) {
        val prize = prizes[position]
        holder.criterionText.text = prize.rewardType.label
        holder.pointsText.text = Formatter.formatDashIfZeroShort(prize.weight)
        holder.sumText.text = Formatter.formatDashIfZeroShort(prize.quantity)
        // The colour is set on each bind because holders are recycled between rows.
        holder.infoButton.setButtonColor(ContextCompat.getColor(context, resources.R.color.info_button))
        // The tooltip key is built from the reward type's value, so a value of 3 gives
        // "cm_criterion_info_3". The clicked view is passed on as the tooltip's anchor.
        holder.infoButton.setOnClickListener { showTooltip(it, AppUtils.localize("cm_criterion_info_" + prize.rewardType.value)) }
    }
}
