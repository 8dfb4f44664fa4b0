/*
 * Shows a paged rules table for the game. When the view is created, the fragment finds the pager
 * inside contentView, gives it a tiled pattern background, a header drawable and a title tint.
 * Only when gameModel is present does it install a TableInfoAdapter built from the model's
 * winLimit, currency and winTable, and then attach the page listener. The adapter inflates one of
 * three page layouts per view type and binds it. The pay-table page turns winTable rows into box
 * entries scaled from winLimit, while the other two pages only fill in localized texts.
 */
package com.garvirio.casinoGame

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import gbgame.R
import app.lobby.AppTypes
import app.stats.TablePagerFragment
import app.text.AppUtils
import app.text.ColorPalette

class GbTableInfoFragment : TablePagerFragment() {

    /**
     * Map keyed by Int, held per fragment instance; clearViewCache empties it each time the view
     * is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        // Factory with no arguments; the table data comes from gameModel when the view is created,
        // not from this call.
        fun create(): GbTableInfoFragment {
            return GbTableInfoFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // The pager is looked up in contentView from the superclass; if either is missing, pager
        // stays null and every later safe call on it in this method does nothing.
        this.pager = this.contentView?.findViewById(R.id.content);

        this.pager?.setBackground(AssetManager.getInstance().getTiledDrawable("images/pattern_jbgb_game_table.png"));

        val headerDrawable = AssetManager.getInstance().getDrawableByName("images/table_header_common.png");
        this.setBackground2(headerDrawable);
        this.setTint(ColorPalette.getColor2(R.color.color_title_background))

        // Without gameModel the pager gets no adapter; winLimit is passed as the adapter's bet, so
        // every amount on the pay table is derived from it.
        gameModel?.let {
            this.pager?.adapter = TableInfoAdapter(
                requireContext(),
                it.winLimit, it.currency, it.winTable
            );
            // The page listener is attached only after the adapter is set, and not at all when
            // there is no model.
            attachPageListener();
        }
    }

    override fun onDestroyView() {
        super.onDestroyView();
        // A view recreated later starts with an empty cache.
        clearViewCache()
    }

    override fun clearViewCache() {
        this.viewCache.clear()
    }

    /**
     * Holds the bet, currency and per-symbol multiplier rows so that each pay-table holder it
     * creates receives the same values.
     */
    class TableInfoAdapter(
        context: Context,
        private val bet: Long,
        private val pCurrency: AppTypes.Currency,
        private val pSymbolsWinMultiplier: Array<ShortArray>
    ) :
        TablePagerAdapter(context) {

        /**
         * Rows are read by fixed index (0, 2, 4, 6, 8, 10, 11), so pSymbolsWinMultiplier needs at
         * least 12 rows or bind throws an index error.
         */
        class PayTableHolder(
            itemView: View,
            private val bet: Long,
            private val pCurrency: AppTypes.Currency,
            private val pSymbolsWinMultiplier: Array<ShortArray>
        ) : PageViewHolder(itemView) {

            /**
             * Maps a 1-based position in row 10 to a fixed text for positions 3, 4 and 5; any
             * other position gives null, which makes buildBoxData add no entry.
             */
            private fun getBetLabel(index: Int) = when (index) {
                3 -> {
                    String.format("Bet x %s", "1-50")
                }
                4 -> {
                    String.format("Bet x %s", "5-200")
                }
                5 -> {
                    String.format("Bet x %s", "25-1.000")
                }
                else -> null
            }

            /**
             * Converts one multiplier row into box entries numbered by 1-based position. Each
             * positive multiplier becomes a win amount; in row 10 a non-positive entry becomes a
             * text label instead (the jackpot at the last position, a bet range at positions 3 to
             * 5). Non-positive entries in other rows are dropped.
             */
            private fun buildBoxData(
                index: Int,
                bet: Long,
                currency: AppTypes.Currency,
                multipliers: ShortArray
            ): Array<BoxGameTableControl.TableWinItem> {
                val winItems = ArrayList<BoxGameTableControl.TableWinItem>()
                var pos = 0
                multipliers.forEach {
                    // pos is incremented before the checks, so the first element is position 1 and
                    // the last is multipliers.size.
                    pos++
                    if (it > 0) {
                        // Row 10 divides its bet by 10 here with integer division: bet 1000 and
                        // multiplier 5 give 5 * 100 = 500. Other rows use the bet exactly as
                        // passed.
                        val winValue = if (index == 10) it * (bet / 10) else it * bet
                        val winItem =
                            BoxGameTableControl.TableWinItem(
                                pos,
                                winValue,
                                currency
                            )
                        winItems.add(winItem)
                    } else if (pos == multipliers.size && index == 10) {
                        // Reached only for the last element of row 10 when it is not positive. It
                        // is tested before the bet-range labels, so in a row of 3 to 5 entries the
                        // last one shows the jackpot. The amount is formatted from the full bet
                        // given, e.g. 1000 rather than 100.
                        val value = AppUtils.formatJackpot(bet)
                        val label = BoxGameTableControl.TableWinItem(pos, it.toLong(), currency, value)
                        winItems.add(label)
                    } else if (index == 10) {
                        this.getBetLabel(pos)?.let { betLabel ->
                            val btnLabel = BoxGameTableControl.TableWinItem(pos, it.toLong(), currency, betLabel)
                            winItems.add(btnLabel)
                        }
                    }
                }

                // A row whose entries are all non-positive, other than row 10, yields an empty
                // array.
                return winItems.toList().toTypedArray()
            }

            override fun bind() {
                // Integer division, e.g. bet 25 gives 2. Rows other than 10 are priced from this
                // reduced bet, while row 10 receives the full bet and reduces it inside
                // buildBoxData.
                val c_bet = bet.div(10)

                // Each box id is paired with a fixed row index, so moving a box in the layout
                // means changing its pair here.
                itemView.findViewById<BoxGameTableControl>(R.id.box_7).setTableBoxData(
                    buildBoxData(
                        10,
                        bet, pCurrency, pSymbolsWinMultiplier[10]
                    )
                )
                itemView.findViewById<BoxGameTableControl>(R.id.box_6).setTableBoxData(
                    buildBoxData(
                        11,
                        c_bet,
                        pCurrency,
                        pSymbolsWinMultiplier[11]
                    )
                )
                itemView.findViewById<BoxGameTableControl>(R.id.box_2).setTableBoxData(
                    buildBoxData(
                        8, c_bet,
                        pCurrency,
                        pSymbolsWinMultiplier[8]
                    )
                )
                itemView.findViewById<BoxGameTableControl>(R.id.box_4).setTableBoxData(
                    buildBoxData(
                        6, c_bet,
                        pCurrency,
                        pSymbolsWinMultiplier[6]
                    )
                )
                itemView.findViewById<BoxGameTableControl>(R.id.box_1).setTableBoxData(
                    buildBoxData(
                        4, c_bet,
                        pCurrency,
                        pSymbolsWinMultiplier[4]
                    )
                )
                itemView.findViewById<BoxGameTableControl>(R.id.box_3).setTableBoxData(
                    buildBoxData(
                        2, c_bet,
                        pCurrency,
                        pSymbolsWinMultiplier[2]
                    )
                )
                itemView.findViewById<BoxGameTableControl>(R.id.box_5).setTableBoxData(
                    buildBoxData(
                        0, c_bet,
                        pCurrency,
                        pSymbolsWinMultiplier[0]
                    )
                )
            }
        }

        /**
         * Fills three boxes with localized titles and info texts; it uses no bet or table data.
         */
        class WinsInfoHolder(itemView: View) : PageViewHolder(itemView) {
            override fun bind() {
                itemView.findViewById<BoxGameTableControl>(R.id.box_wins).setTitleText(
                    AppUtils.localize("wins"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_wins).setInfoText(
                    AppUtils.localize("gb_table_win"))

                itemView.findViewById<BoxGameTableControl>(R.id.box_bonus).setTitleText(
                    AppUtils.localize("bonus"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_bonus).setInfoText(
                    AppUtils.localize("gb_table_bonus"))

                itemView.findViewById<BoxGameTableControl>(R.id.box_jackpot).setTitleText(
                    AppUtils.localize("jackpot"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_jackpot).setInfoText(
                    AppUtils.localize("gb_table_jackpot"))
            }
        }

        /**
         * Sets only the info texts of two boxes; their titles are not set here.
         */
        class BonusInfoHolder(itemView: View) : PageViewHolder(itemView) {
            override fun bind() {
                itemView.findViewById<BoxGameTableControl>(R.id.box_bw2).setInfoText(
                    AppUtils.localize("gb_table_bw2"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_bw3).setInfoText(
                    AppUtils.localize("gb_table_bw3"))
            }
        }

        /**
         * View types 0, 1 and 2 inflate the pay-table, wins and bonus pages; any other type
         * throws. Only the pay-table holder receives the bet, currency and multiplier rows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            return when (viewType) {
                0 -> {
                    val view: View =
                        LayoutInflater.from(context).inflate(R.layout.layout_table_info_paytable, parent, false)
                    PayTableHolder(view, bet, pCurrency, pSymbolsWinMultiplier)
                }
                1 -> {
                    val view: View =
                        LayoutInflater.from(context).inflate(R.layout.layout_table_info_wins, parent, false)
                    WinsInfoHolder(view)
                }
                2 -> {
                    val view: View =
                        LayoutInflater.from(context).inflate(R.layout.layout_table_info_bonus, parent, false)
                    BonusInfoHolder(view)
                }
                else -> throw IllegalArgumentException("Invalid view type")
            }
        }

        /**
         * position is ignored, so each holder binds the same data on whatever page it sits. A
         * PageViewHolder of any other class throws.
         */
        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            when (holder) {
                is PayTableHolder -> holder.bind()
                is WinsInfoHolder -> holder.bind()
                is BonusInfoHolder -> holder.bind();
                else -> throw IllegalArgumentException()
            }
        }
    }
}
