/*
 * Shows the game's pay table as a pager of three pages. onViewCreated finds the pager inside
 * contentView, applies the tiled background, the header drawable and the tint, and then installs
 * the adapter. The adapter is installed only when a game model exists, and it receives the model's
 * winLimit, currency and winTable. The adapter turns view types 0, 1 and 2 into a multiplier page,
 * a summary page and a win-box page. Each page's holder fills its BoxGameTableControl views in
 * bind, either with localized strings or with win amounts computed from winLimit and winTable.
 */
package com.garvirio.casinoGame

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lobby.AppTypes
import app.stats.TablePagerFragment
import app.text.AppUtils
import app.text.ColorPalette
import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import res.ColorIds
import res.LayoutIds
import res.ViewIds

class PayTableFragment : TablePagerFragment() {

    companion object {
        fun create() = PayTableFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If contentView is null, pager stays null and every later pager?. call is skipped without
        // error.
        pager = contentView?.findViewById(ViewIds.pay_table_pager)
        pager?.background = AssetManager.getInstance()
            .getTiledDrawable("images/pattern_jblc_game_table.png")
        setBackground2(AssetManager.getInstance()
            .getDrawableByName("images/table_header_common.png"))
        setTint(ColorPalette.getColor2(ColorIds.table_tint))

        // Without a gameModel, the pager gets no adapter and no page listener.
        gameModel?.let { pModel ->
            pager?.adapter = PayTableAdapter(
                requireContext(),
                pModel.winLimit,
                pModel.currency,
                pModel.winTable
            )
            // Runs only after the adapter has been assigned, and only in this branch.
            attachPageListener()
        }
    }


    /**
     * The constructor parameter named bet receives the model's winLimit. pSymbolsWinMultiplier is
     * the winTable, indexed by symbol id.
     */
    class PayTableAdapter(
        context: Context,
        private val bet: Long,
        pCurrency: AppTypes.Currency,
        pSymbolsWinMultiplier: Array<ShortArray>
    ) :
        TablePagerAdapter(context) {

        private val currency = pCurrency
        private val multipliers = pSymbolsWinMultiplier

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            // Only view types 0, 1 and 2 are valid. Any other value throws
            // IllegalArgumentException.
            return when (viewType) {
                0 -> {
                    val view = LayoutInflater.from(context)
                        .inflate(LayoutIds.pay_table_multipliers_page, parent, false)
                    MultiplierViewHolder(view, bet, currency, multipliers)
                }
                1 -> {
                    val view = LayoutInflater.from(context)
                        .inflate(LayoutIds.pay_table_summary_page, parent, false)
                    SummaryViewHolder(view)
                }
                2 -> {
                    val view = LayoutInflater.from(context)
                        .inflate(LayoutIds.pay_table_win_box_page, parent, false)
                    WinBoxViewHolder(view)
                }
                else -> throw IllegalArgumentException("Invalid view type")
            }
        }

        /**
         * position is ignored, because each holder already carries everything it displays. A
         * holder of any other type throws.
         */
        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            when (holder) {
                is MultiplierViewHolder -> holder.bind()
                is SummaryViewHolder -> holder.bind()
                is WinBoxViewHolder -> holder.bind()
                else -> throw IllegalArgumentException()
            }
        }


        /**
         * Fills the symbol boxes by reading rows 0, 1, 2, 4, 5, 6 and 7 of the multiplier table,
         * so the table needs at least 8 rows. A shorter table throws
         * ArrayIndexOutOfBoundsException during bind.
         */
        class MultiplierViewHolder(
            itemView: View,
            private val pBet: Long,
            pCurrency: AppTypes.Currency,
            pSymbolsWinMultiplier: Array<ShortArray>
        ) : PageViewHolder(itemView) {
            private val currency = pCurrency
            private val multipliers = pSymbolsWinMultiplier

            override fun bind() {
                itemView.findViewById<BoxGameTableControl>(ViewIds.jackpot_win_box).apply {
                    setInfoTextFont("fonts/Montserrat-EvenDigits_v3.ttf")
                    // The jackpot box shows the winLimit value, formatted by
                    // AppUtils.formatJackpot.
                    setInfoText(AppUtils.formatJackpot(pBet))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.bonus_game_box).apply {
                    setInfoText(AppUtils.localize("jblc_table_bonus_game"))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.symbol_7_box).apply {
                    // makeBoxData turns each positive multiplier into one item, with amount equal
                    // to multiplier times winLimit. For example, with winLimit 100 and a row of
                    // [0, 0, 5, 10], the items are (3, 500) and (4, 1000). The zero entries are
                    // dropped.
                    setTableBoxData(makeBoxData(7, pBet, currency, multipliers[7]))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.symbol_6_box).apply {
                    setTableBoxData(makeBoxData(6, pBet, currency, multipliers[6]))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.symbol_5_box).apply {
                    setTableBoxData(makeBoxData(5, pBet, currency, multipliers[5]))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.symbol_4_box).apply {
                    setTableBoxData(makeBoxData(4, pBet, currency, multipliers[4]))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.symbol_1_box).apply {
                    setTableBoxData(makeBoxData(1, pBet, currency, multipliers[1]))
                }
                // This extra box is filled from the same symbol-1 row as the box above it, so both
                // show identical items.
                itemView.findViewById<BoxGameTableControl>(ViewIds.symbol_1_extra_box).apply {
                    setTableBoxData(makeBoxData(1, pBet, currency, multipliers[1]))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.symbol_2_box).apply {
                    setTableBoxData(makeBoxData(2, pBet, currency, multipliers[2]))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.symbol_0_box).apply {
                    setTableBoxData(makeBoxData(0, pBet, currency, multipliers[0]))
                }
            }

            // Entries keep the 1-based position in the multiplier row; zero multipliers are skipped.
            private fun makeBoxData(
                id: Int,
                betJP: Long,
                currency: AppTypes.Currency,
                winMultipliers: ShortArray
            ) =
                winMultipliers.asIterable().mapIndexedNotNull { i, multiplier ->
                    if (multiplier > 0) BoxGameTableControl.TableWinItem(
                        i + 1,
                        multiplier * betJP,
                        currency
                    ) else null
                }.toList().toTypedArray()
        }


        /**
         * Gives each of the three boxes a localized title and a localized info text. Each box is
         * looked up once for the title and again for the text.
         */
        class SummaryViewHolder(itemView: View) : PageViewHolder(itemView) {
            override fun bind() {
                itemView.findViewById<BoxGameTableControl>(ViewIds.wins_box).apply {
                    setTitleText(AppUtils.localize("wins"))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.wins_box).apply {
                    setInfoText(AppUtils.localize("jblc_table_win_v2"))
                }

                itemView.findViewById<BoxGameTableControl>(ViewIds.bonus_box).apply {
                    setTitleText(AppUtils.localize("bonus"))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.bonus_box).apply {
                    setInfoText(AppUtils.localize("jblc_bonus_table_v2"))
                }

                itemView.findViewById<BoxGameTableControl>(ViewIds.jackpot_box).apply {
                    setTitleText(AppUtils.localize("jackpot"))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.jackpot_box).apply {
                    setInfoText(AppUtils.localize("jblc_table_jackpot_v2"))
                }
            }

        }

        /**
         * Sets only localized info text on four boxes, with no titles and no amounts.
         */
        class WinBoxViewHolder(itemView: View) : PageViewHolder(itemView) {
            override fun bind() {
                itemView.findViewById<BoxGameTableControl>(ViewIds.bw1_box).apply {
                    setInfoText(AppUtils.localize("jblc_table_bw1"))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.bw2_box).apply {
                    setInfoText(AppUtils.localize("jblc_table_bw2"))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.bw4_box).apply {
                    setInfoText(AppUtils.localize("jblc_table_bw4"))
                }
                itemView.findViewById<BoxGameTableControl>(ViewIds.bw5_box).apply {
                    setInfoText(AppUtils.localize("jblc_table_bw5"))
                }
            }

        }

    }
}
