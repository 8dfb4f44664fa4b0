/*
 * Shows a settings option as a vertical, snapping list inside a bottom sheet, and shows the
 * centred entry as the sheet's primary display value. setup must run first. It inflates the
 * layout, wires up the RecyclerView with its padding, a LinearSnapHelper and a
 * CenteredItemScrollListener, then installs the content view. setData then fills the list and
 * scrolls to the current value. After that, each selection the listener reports is looked up in
 * the adapter's data and displayed.
 */
package com.garvirio.gamecommon.baseGame.fragment.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import app.main.UiResourceIds
import app.main.ViewIds
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.BottomSheetControl
import com.garvirio.gamecommon.baseGame.controls.ControlCallback
import settings.CenteredItemScrollListener
import settings.SettingOption
import settings.SettingsLabelAdapter

class GameSettingsBottomSheetControl constructor(
    context: Context,
    attrs: AttributeSet?,
) : BottomSheetControl(context, attrs) {

    private lateinit var recyclerView: RecyclerView

    /**
     * Needs setup to have run, because recyclerView is lateinit. The start position comes from
     * matching valueProperty against optionNames.
     */
    fun setData(data: SettingOption) {
        recyclerView.adapter = SettingsLabelAdapter(data)

        val index = data.optionNames.indexOf(data.valueProperty)
        recyclerView.scrollToPosition(index)
        setPrimaryDisplayValue(data.valueProperty)
    }

    override fun setup(controlCallback: ControlCallback?) {
        super.setup(controlCallback)

        val inflater = LayoutInflater.from(context)
        val container = inflater.inflate(UiResourceIds.game_settings_bottom_sheet, null, false)
        val layout = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView = container.findViewById(ViewIds.recycler_view)
        recyclerView.layoutManager = layout
        // Vertical padding lets the first and last items scroll to the centre
        val heightPaddingMarginDp = AppUtils.dpToPxInt(135)
        // Half the 135 dp band minus 22 dp: if dpToPxInt(135) gives 270 and dpToPxInt(22) gives
        // 44, each side gets 270 / 2 - 44 = 91 px.
        val padding = heightPaddingMarginDp / 2 - AppUtils.dpToPxInt(22)
        recyclerView.setPadding(0, padding, 0, padding)
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(
            CenteredItemScrollListener(
                context,
                layout,
                callback,
                0
            )
        )
        setContentView(container)
    }

    /**
     * Built at construction, so it already exists when setup hands it to the scroll listener. It
     * expects setData to have installed a SettingsLabelAdapter before any item is selected.
     */
    internal var callback: CenteredItemScrollListener.OnItemSelectedListener =
        object : CenteredItemScrollListener.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                val adapter: SettingsLabelAdapter =
                    recyclerView.adapter as SettingsLabelAdapter
                setPrimaryDisplayValue(adapter.data.optionNames[position])
            }
        }
}
