/*
 * Inflates a box layout holding a title, an info text and a `TableControl`, then fills the table
 * through a private `ArrayAdapter` that keeps its own item list. The constructor attaches the
 * adapter first. It then reads the `BoxGameTableControl` styled attributes to style the info text
 * and to pad the table. `setTableBoxData` swaps the adapter's whole list, and `getView` picks one
 * of four row layouts for each item. The title and info setters write the text and force the view
 * visible.
 */
package com.garvirio.gamecommon.baseGame.controls.gameTable

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.lobby.AppTypes
import app.main.R
import app.text.AppUtils
import app.text.ColorPalette
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TableControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

/**
 * Class that represents UI for Game Table.
 * Has possibility to set info text and table data.
 * Uses [TableControl] to represent table data.
 */
class BoxGameTableControl : ConstraintLayout {
    /**
     * Assigned in the constructor before the edit-mode return, so every public method runs after
     * it is set.
     */
    private var winAdapter: WinValueAdapter? = null

    /**
     * Constructor.
     * @param context [Context]
     * @param attrs [AttributeSet] attributes that modify UI appereance.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with attachToRoot true makes this layout the parent, which is why the later
        // `findViewById` calls find `tvInfoText`, `tvTitleText` and `tableControl` directly.
        LayoutInflater
                .from(context)
                .inflate(R.layout.fr_game_table_box, this, true)

        // The adapter is attached before the edit-mode check, so the layout preview also gets an
        // empty table adapter.
        winAdapter =
            WinValueAdapter(context)
        (findViewById(R.id.tableControl) as TableControl).setAdapter(winAdapter)

        // In edit mode the inflated layout keeps its own defaults and none of the attribute
        // styling below runs.
        if (this.isInEditMode) {
            return
        }

        // These values are used only as fallbacks for attributes missing from `attrs`; when
        // `attrs` is null none of them is applied.
        val defaultTitleFontSize = 40f;
        val defaultTextColor = ColorPalette.getColor2(R.color.box_title_text_color);
        val defaultTableMargin = AppUtils.dpToPx(10f);
        val defaultInfoTextPadding = AppUtils.pxToDp(42.toFloat())

        if (attrs != null) {

            // Read with no default style attribute or resource; the returned array is recycled
            // once all values are read.
            val styledAttrs = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.BoxGameTableControl,
                0, 0
            )

            //Fill control properties
            val titleText = styledAttrs.getString(R.styleable.BoxGameTableControl_box_title_text)
            // `getDimension` returns pixels, so the value is converted for `setTextSize` with
            // `COMPLEX_UNIT_DIP`; the 40f fallback goes through the same conversion.
            val titleTextSize = AppUtils.pxToDp(
                styledAttrs.getDimension(
                    R.styleable.BoxGameTableControl_box_title_textsize,
                    defaultTitleFontSize
                )
            )
            val titleTextColor = styledAttrs.getColor(
                R.styleable.BoxGameTableControl_box_title_color,
                defaultTextColor
            )
            // Used twice: as the table's top padding and as the info text's top padding when
            // `table_margin_top` is absent.
            val boxTitleMarginTop = styledAttrs.getDimension(
                R.styleable.BoxGameTableControl_box_title_margin_top,
                0f
            )
            val boxTableStartMargin = styledAttrs.getDimension(
                R.styleable.BoxGameTableControl_box_table_start_margin,
                defaultTableMargin
            )

            val boxTableEndMargin = styledAttrs.getDimension(
                R.styleable.BoxGameTableControl_box_table_end_margin,
                0f
            )

            // Besides setting the text alignment, this value decides which horizontal sides of the
            // info text receive `boxInfoTextPadding`.
            val boxTitleTextAlign = styledAttrs.getInteger(
                R.styleable.BoxGameTableControl_box_title_text_align,
                View.TEXT_ALIGNMENT_CENTER
            )

            val boxInfoTextLineSpacing = styledAttrs.getDimension(
                R.styleable.BoxGameTableControl_box_info_text_line_spacing,
                0f
            )

            val boxInfoTextPadding = styledAttrs.getDimension(
                R.styleable.BoxGameTableControl_box_info_text_padding,
                defaultInfoTextPadding
            )

            // Read from `table_margin_top`; -1000f marks the attribute as absent, so the padding
            // below falls back to `boxTitleMarginTop`.
            val boxTitleTextMarginTop = styledAttrs.getDimension(
                R.styleable.BoxGameTableControl_table_margin_top,
                -1000f
            )

            val oInfoText = findViewById(R.id.tvInfoText) as RichTextControl
            // Without a title attribute the text from the layout is kept, but colour, spacing,
            // size and alignment are still applied.
            if (titleText != null)
                oInfoText.setText(AppUtils.localize(titleText))
            oInfoText.setTextColor(titleTextColor)
            oInfoText.setLineSpacing(boxInfoTextLineSpacing, 1.0f)
            oInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize)
            applyAlignment(oInfoText, boxTitleTextAlign)
            // Left and right padding follow the alignment. CENTER pads both sides, VIEW_START pads
            // only the left, VIEW_END pads only the right, and any other value pads neither.
            oInfoText.setPadding(
                if (boxTitleTextAlign == View.TEXT_ALIGNMENT_VIEW_START || boxTitleTextAlign == View.TEXT_ALIGNMENT_CENTER) boxInfoTextPadding.toInt() else 0,
                if (boxTitleTextMarginTop == -1000f) boxTitleMarginTop.toInt() else boxTitleTextMarginTop.toInt(),
                if (boxTitleTextAlign == View.TEXT_ALIGNMENT_VIEW_END || boxTitleTextAlign == View.TEXT_ALIGNMENT_CENTER) boxInfoTextPadding.toInt() else 0,
                0
            )

            val ctrlTable = findViewById(R.id.tableControl) as TableControl
            // Left, top and right padding come from the start margin, the title margin and the end
            // margin; bottom padding is always 0.
            ctrlTable.setPadding(
                boxTableStartMargin.toInt(),
                boxTitleMarginTop.toInt(),
                boxTableEndMargin.toInt(),
                0
            )

            // Done only after every attribute above has been read, since the array cannot be used
            // after recycling.
            styledAttrs.recycle()
        }
    }

    private fun applyAlignment(textControl: TextControl, value: Int) {
        textControl.setTextAlignment(value);
    }

    /**
     * Replaces the whole background; the drawable is resolved with no theme.
     */
    fun setBackground(resId: Int) {
        this.background = ResourcesCompat.getDrawable(
            this.resources,
            resId, null
        );
    }

    fun setInfoText(pText: String) {
        val oInfoText = findViewById(R.id.tvInfoText) as RichTextControl;
        // Setting text also makes the info text visible; nothing in this class hides it again.
        oInfoText.text = pText;
        oInfoText.visibility = View.VISIBLE;
    }

    /**
     * Method that sets font for Info Text.
     * @param pFont name of the font.
     */
    fun setInfoTextFont(pFont: String) {
        val oInfoText = findViewById(R.id.tvInfoText) as RichTextControl;
        oInfoText.setFont(pFont);
    }

    /**
     * Set data for the Table.
     * @param info array of data that set values to the Table. For more details check [TableWinItem]
     */
    fun setTableBoxData(info: Array<TableWinItem>) {
        // Replaces every row at once; the adapter then notifies the table to rebuild its rows.
        winAdapter?.replaceItems(info)
    }

    /**
     * Set text for the Title.
     * @param pText text that must be set to the title.
     */
    fun setTitleText(pText: String) {
        val oTitleText = findViewById(R.id.tvTitleText) as TextControl;
        oTitleText.text = pText;
        oTitleText.visibility = View.VISIBLE;
    }

    /**
     * Class that represents data for the Table.
     * @param symbolCount Amount of symbols in winning combination.
     * @param winValue Value that win for the winning combination.
     * @param winInfo Text shown in place of the win value when not empty.
     */
    data class TableWinItem(val symbolCount: Int,
                            val winValue: Long,
                            val currency: AppTypes.Currency,
                            val winInfo: String = "") {
        /**
         * Declared in the body rather than the constructor, so they are left out of equals,
         * hashCode, copy and toString. Callers set them after creation to switch the row's display
         * mode.
         */
        var winText = ""
        var winHint = ""
    }

    /**
     * The -1 resource passed to `ArrayAdapter` is never used, because `getView` inflates
     * `item_table_win` itself. `getItem` and `getCount` read the private list instead of
     * `ArrayAdapter`'s storage.
     */
    private class WinValueAdapter(context: Context) : ArrayAdapter<TableWinItem>(context, -1) {
        private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        private val items: ArrayList<TableWinItem> = arrayListOf()
        override fun getItem(position: Int): TableWinItem? {
            // Out-of-range positions give null, which `getView` handles by returning the row
            // without rewriting it.
            return items.getOrNull(position)
        }

        override fun getCount(): Int {
            return items.size
        }

        fun replaceItems(info: Array<TableWinItem>) {
            items.clear()
            // Copies the element references, so reassigning slots in the caller's array has no
            // effect later. Changing `winText` or `winHint` on a shared item does show on the next
            // `getView`.
            items.addAll(info.asList())
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Recycled rows have their value, win text and hint text cleared before the current
            // item is written; the hint view is only made visible, never hidden.
            var view = convertView
            val holder: TableWinItemViewHolder
            if (view == null) {
                // The holder stored in the tag lets recycled rows skip the four `findViewById`
                // lookups.
                view = inflater.inflate(R.layout.item_table_win, parent, false)!!
                holder = TableWinItemViewHolder(
                    view.findViewById(R.id.textControl_symbol_count) as TextControl,
                    view.findViewById(R.id.textControl_win_value) as AmountTextView,
                    view.findViewById(R.id.textControl_win_text) as TextControl,
                    view.findViewById(R.id.textControl_win_hint) as TextControl)
                view.tag = holder
            } else {
                holder = view.tag as TableWinItemViewHolder
            }
            val item = getItem(position)
            item?.also {
                // A negative `symbolCount` leaves the count cell empty.
                holder.symbolCountView.setText(if (it.symbolCount >= 0) it.symbolCount.toString() else "")
                holder.winValueView.setText("")
                holder.winTextView.text = ""
                holder.winHintView.text = ""

                // The mode is chosen by priority: `winInfo`, then `winText`, then `winHint`, then
                // the plain value. For example, an item with `winInfo` "X" and `winValue` 500
                // shows only "X" in the value cell.
                if (item.winInfo.isNotEmpty()) {
                    holder.winValueView.setText(it.winInfo)
                } else if (item.winText.isNotEmpty()) {
                    holder.winTextView.text = it.winText

                } else if (item.winHint.isNotEmpty()) {
                    // In hint mode a `winValue` of 0 or less leaves the value cell blank next to
                    // the hint.
                    if (item.winValue > 0) {
                        holder.winValueView.setCurrency(item.currency)
                        holder.winValueView.setCash(item.winValue)
                    }
                    holder.winHintView.visibility = View.VISIBLE
                    holder.winHintView.text = it.winHint
                } else {
                    // Plain mode: for example, `winValue` 250 is shown as cash in `item.currency`,
                    // while 0 or a negative value shows "-".
                    holder.winValueView.setCurrency(item.currency)
                    if (item.winValue > 0) {
                        holder.winValueView.setCash(it.winValue)
                    } else {
                        holder.winValueView.setText("-")
                    }
                }
            }
            return view!!
        }


        private class TableWinItemViewHolder(val symbolCountView: TextControl,
                                             val winValueView: AmountTextView,
                                             val winTextView: TextControl,
                                             val winHintView: TextControl)
    }

}
