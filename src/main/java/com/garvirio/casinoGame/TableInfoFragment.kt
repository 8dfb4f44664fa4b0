/*
 * Shows a paged pay table. The fragment finds a ViewPager2 in its content view and sets a tiled
 * background, a header drawable and a tint. Only if a game model exists does it attach an adapter
 * built from the model's win limit (passed as the bet), currency and win table, and then the page
 * listener. The adapter creates one of three holders by view type and binds each by its class. The
 * symbol holder turns each symbol's multiplier row into items for BoxGameTableControl, while the
 * other two only fill localized texts.
 */
package com.garvirio.casinoGame

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import app.lobby.AppTypes.Currency
import resources.R
import app.stats.TablePagerFragment
import app.text.AppUtils
import app.text.ColorPalette
import app.ui.Formatter

class TableInfoFragment : TablePagerFragment() {

    companion object {
        fun create(): TableInfoFragment {
            return TableInfoFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ct = this.contentView
        // Null when contentView is null or has no such view; every later pager call is a safe call
        // and is then skipped.
        pager = ct?.findViewById<ViewPager2>(R.id.table_pager)
        pager?.setBackground(AssetManager.getInstance().getTiledDrawable("images/pattern_jbpj_game_table.png"))
        setBackground2(AssetManager.getInstance().getDrawableByName("images/" + "table_header_common.png"))
        setTint(ColorPalette.getColor2(R.color.table_tint))
        // With no game model, the pager gets no adapter and attachPageListener is never called.
        this.gameModel?.let { model ->
            pager?.adapter = TableBoxAdapter(requireContext(),

                    model.winLimit, model.currency, model.getWinTable())

            // Call the base class's attachPageListener method after adapter is created
            attachPageListener()
        }
    }

    class TableBoxAdapter(
            context: Context,
            private val bet: Long,
            private val currency: Currency,
            private val symbolMultipliers: Array<ShortArray>) : TablePagerFragment.TablePagerAdapter(context) {

        /**
         * View types 0, 1 and 2 map to the symbol, wins and bonus win pages; any other type
         * throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TablePagerFragment.PageViewHolder {
            return when (viewType) {
                0 -> BoxGridViewHolder(LayoutInflater.from(context).inflate(R.layout.table_page_symbols, parent, false), bet, currency, symbolMultipliers)
                1 -> WinsHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.table_page_wins, parent, false))
                2 -> BonusWinViewHolder(LayoutInflater.from(context).inflate(R.layout.table_page_bonus_win, parent, false))
                else -> throw IllegalArgumentException("Invalid view type")
            }
        }


        /**
         * Dispatches on the holder's class and ignores position, so each page's content depends
         * only on its view type.
         */
        override fun onBindViewHolder(holder: TablePagerFragment.PageViewHolder, position: Int) {
            when (holder) {
                is BoxGridViewHolder -> holder.bind()
                is WinsHeaderViewHolder -> holder.bind()
                is BonusWinViewHolder -> holder.bind()
                else -> throw IllegalArgumentException()
            }
        }

    class WinsHeaderViewHolder(itemView: View) : TablePagerFragment.PageViewHolder(itemView) {
        override fun bind() {
            // Only fixed localization keys are used here, so this page shows the same text for any
            // model.
            itemView.findViewById<BoxGameTableControl>(R.id.box_wins).setTitleText(AppUtils.localize("wins"))
            itemView.findViewById<BoxGameTableControl>(R.id.box_wins).setInfoText(AppUtils.localize("jbpj_table_win"))
            itemView.findViewById<BoxGameTableControl>(R.id.box_bonus).setTitleText(AppUtils.localize("bonus"))
            itemView.findViewById<BoxGameTableControl>(R.id.box_bonus).setInfoText(AppUtils.localize("jbpj_table_bonus"))
            itemView.findViewById<BoxGameTableControl>(R.id.box_jackpot).setTitleText(AppUtils.localize("jackpot"))
            itemView.findViewById<BoxGameTableControl>(R.id.box_jackpot).setInfoText(AppUtils.localize("jbpj_table_jackpot"))
        }
    }

    class BonusWinViewHolder(itemView: View) : TablePagerFragment.PageViewHolder(itemView) {
        override fun bind() {
            // Sets only info texts; these boxes keep whatever titles the layout gives them.
            itemView.findViewById<BoxGameTableControl>(R.id.box_bonus_win_1).setInfoText(AppUtils.localize("jbpj_table_bw1"))
            itemView.findViewById<BoxGameTableControl>(R.id.box_bonus_win_2).setInfoText(AppUtils.localize("jbpj_table_bw2"))
        }
    }

    class BoxGridViewHolder(
            itemView: View,
            private val bet: Long,
            private val currency: Currency,
            private val symbolMultipliers: Array<ShortArray>
    ) : TablePagerFragment.PageViewHolder(itemView) {

        /**
         * Builds one item per positive multiplier, with count i + 1 and amount multiplier times
         * bet. A positive last entry also adds an item of 15 with the raw multiplier, worded as a
         * jackpot for symbol 7 and otherwise as the amount plus " x 2 ". Zero entries add nothing,
         * except a zero last entry of symbol 0, which adds an item of -1 with the joker hint. E.g.
         * [0, 0, 5, 10, 20] with bet 100 gives (3, 500), (4, 1000), (5, 2000), then (15, 20) with
         * the formatted 2000.
         */
        private fun buildBoxData(symIdx: Int, bet: Long, currency: Currency, symValues: ShortArray): Array<BoxGameTableControl.TableWinItem> {
            val boxData = ArrayList<BoxGameTableControl.TableWinItem>()
            for (i in symValues.indices) {
                if (symValues[i] > 0) {
                    // Short times Long gives a Long, so the amount is computed in 64-bit
                    // arithmetic.
                    boxData.add(BoxGameTableControl.TableWinItem(i + 1, symValues[i] * bet, currency))
                    if (i == symValues.size - 1) {
                        val item = BoxGameTableControl.TableWinItem(15, symValues[i].toLong(), currency)
                        if (symIdx == 7) {
                            // The jackpot text comes from the bet alone, not from the multiplier.
                            val windText = AppUtils.formatJackpot(bet)
                            item.winText = windText
                        } else {
                            item.winText = Formatter.formatInteger(symValues[i] * bet).toString() + currency.symbol + " x 2 "
                        }

                        boxData.add(item)
                    }
                } else {
                    if (i == symValues.size - 1 && symIdx == 0) {
                        val item = BoxGameTableControl.TableWinItem(-1, symValues[i].toLong(), currency)
                        item.winHint = AppUtils.localize("jbpj_table_for_joker")
                        boxData.add(item)
                    }
                }
            }

            return boxData.toTypedArray()
        }

        /**
         * Reads rows 0 to 7 of the table, so a table with fewer than eight rows throws
         * ArrayIndexOutOfBoundsException. Symbol 0 is built with Currency.NONE instead of the
         * model's currency.
         */
        override fun bind() {
            (itemView.findViewById<BoxGameTableControl>(R.id.box_symbol_7).setTableBoxData(buildBoxData(7, bet, currency, symbolMultipliers[7])))
            (itemView.findViewById<BoxGameTableControl>(R.id.box_symbol_5).setTableBoxData(buildBoxData(5, bet, currency, symbolMultipliers[5])))
            (itemView.findViewById<BoxGameTableControl>(R.id.box_symbol_6).setTableBoxData(buildBoxData(6, bet, currency, symbolMultipliers[6])))
            (itemView.findViewById<BoxGameTableControl>(R.id.box_symbol_3).setTableBoxData(buildBoxData(3, bet, currency, symbolMultipliers[3])))
            (itemView.findViewById<BoxGameTableControl>(R.id.box_symbol_4).setTableBoxData(buildBoxData(4, bet, currency, symbolMultipliers[4])))
            (itemView.findViewById<BoxGameTableControl>(R.id.box_symbol_1).setTableBoxData(buildBoxData(1, bet, currency, symbolMultipliers[1])))
            (itemView.findViewById<BoxGameTableControl>(R.id.box_symbol_2).setTableBoxData(buildBoxData(2, bet, currency, symbolMultipliers[2])))
            (itemView.findViewById<BoxGameTableControl>(R.id.box_symbol_0).setTableBoxData(buildBoxData(0, bet, Currency.NONE, symbolMultipliers[0])))
        }

    }

    }
}
