/*
 * Picks the visible list item nearest the display's horizontal midpoint and reports its position,
 * wrapped into the option count, to an OnItemSelectedListener. The scroll state filter runs first,
 * then the LinearLayoutManager supplies the visible range and child views, and the RecyclerView's
 * adapter must be a SettingsLabelAdapter.
 */
package settings

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class CenteredItemScrollListener(private val context: Context
                                          , private val layoutManager: LinearLayoutManager
                                          , private val callback: OnItemSelectedListener
                                          , private val columnCount: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // 10 reacts to every scroll state, any other value only to that state
        if (columnCount != 10 && newState != columnCount)
            return

        val first = layoutManager.findFirstVisibleItemPosition()
        val visibleCount = layoutManager.findLastVisibleItemPosition() - first + 1
        val metrics = context.resources.displayMetrics
        // Half the full display width in pixels, compared with child edges that are in the list's
        // own coordinates.
        val center = metrics.widthPixels / 2

        var result = 0
        var minimum = Integer.MAX_VALUE
        for (index in 0 until visibleCount) {
            val child = layoutManager.getChildAt(index) ?: return

            val left = child.left
            val right = child.right

            val leftDelta = Math.abs(left - center)
            val rightDelta = Math.abs(right - center)

            // The sum equals the child's width when the midpoint lies inside it and grows beyond
            // that otherwise: with center 540, a child at 400..700 gives 140+160=300, and one at
            // 700..1000 gives 160+460=620.
            val total = leftDelta + rightDelta

            // Strict comparison keeps the first child on ties; if no child is examined, result
            // stays 0.
            if (minimum > total) {
                minimum = total
                result = first + index
            }
        }

        val adapter = recyclerView.adapter as SettingsLabelAdapter
        // Wraps positions of a repeating list into the option range, e.g. position 13 with 5
        // option names selects 3.
        callback.onItemSelected(result % adapter.data.optionNames.size)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}
