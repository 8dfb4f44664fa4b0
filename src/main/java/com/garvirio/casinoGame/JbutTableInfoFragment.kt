/*
 * Shows a paged rules table for this game. When the view is created, the fragment finds the pager
 * in contentView and styles it with a tiled pattern, a header drawable and a title tint. Only when
 * gameModel exists does it install a TableInfoAdapter fed with the model's winLimit, currency and
 * winTable, and then attach the page listener. The free-games page builds win boxes from winTable
 * rows 0 to 8 scaled by winLimit, and keeps a selectedIndex that two arrow buttons cycle through
 * three jackpot levels, swapping an image and the amount shown. The other two pages only set
 * localized texts.
 */
package com.garvirio.casinoGame

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import jbutgame.R
import app.lobby.AppTypes
import app.sound.SoundSetRegistry
import app.stats.TablePagerFragment
import app.text.AppUtils
import app.text.ColorPalette
import app.ui.Formatter

class JbutTableInfoFragment : TablePagerFragment() {

    /**
     * Map keyed by Int, held per fragment instance; clearViewCache empties it each time the view
     * is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()


    companion object {
        // Factory with no arguments; table data is read from gameModel when the view is created.
        fun create(): JbutTableInfoFragment = JbutTableInfoFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // If contentView or the content view is missing, pager stays null and the later safe calls
        // on it do nothing.
        this.pager = this.contentView?.findViewById(R.id.content);

        this.pager?.setBackground(AssetManager.getInstance().getTiledDrawable("images/pattern_jbut_game_table.png"));

        val headerDrawable = AssetManager.getInstance().getDrawableByName("images/table_header_common.png");
        this.setBackground2(headerDrawable);
        this.setTint(ColorPalette.getColor2(R.color.color_title_background))

        gameModel?.let {
            // winLimit becomes the adapter's bet, so every amount shown, including the jackpot
            // levels, is derived from it.
            this.pager?.adapter = TableInfoAdapter(requireContext(), it.winLimit, it.currency, it.winTable)
            // Attached only after the adapter is set, and skipped when there is no model.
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

    class TableInfoAdapter(
        context: Context,
        private val bet: Long,
        private val pCurrency: AppTypes.Currency,
        private val pSymbolsWinMultiplier: Array<ShortArray>
    ) : TablePagerAdapter(context) {

        /**
         * Reads winTable rows 0 to 8 by fixed index, so pSymbolsWinMultiplier needs at least 9
         * rows or bind throws an index error.
         */
        class FreeGamesHolder(
            itemView: View,
            private val pBet: Long,
            private val pCurrency: AppTypes.Currency,
            private val pSymbolsWinMultiplier: Array<ShortArray>
        ) : PageViewHolder(itemView) {

            /**
             * Level shown by the jackpot panel: 0 and 1 select entries of
             * SlotLogic.levelThresholds, and 2 selects the jackpot itself. As a field of the
             * holder, it keeps its value across later bind calls on the same holder.
             */
            private var selectedIndex = 2

            /**
             * Turns each positive multiplier of a row into an entry at position 3 worth bet *
             * multiplier. Rows 1 to 4 also get a second entry at position 9 that carries the raw
             * multiplier and a text made of the formatted win, the currency symbol and " x 2 ".
             * Non-positive multipliers add nothing. Example: bet 10, multiplier 5, row 2 gives an
             * entry of 50, then an entry of 5 whose text is the formatted 50, the symbol and " x 2
             * ".
             */
            private fun buildBoxData(
                index: Int,
                bet: Long,
                currency: AppTypes.Currency,
                multipliers: ShortArray
            ) : Array<BoxGameTableControl.TableWinItem> {
                val winItems = ArrayList<BoxGameTableControl.TableWinItem>()

                multipliers.forEach {
                    if (it > 0) {
                        // Long times Short yields a Long, so the product is not limited to the
                        // Short range.
                        val winValue = bet * it
                        val winItem = BoxGameTableControl.TableWinItem(3, winValue, currency)
                        if (index == 4 || index == 2 || index == 3 || index == 1) {
                            // Special rules for box table
                            val mulWinItem = BoxGameTableControl.TableWinItem(9, it.toLong(), currency);
                            mulWinItem.winText = Formatter.formatInteger(winValue) + currency.symbol + " x 2 ";
                            // For these rows each positive multiplier adds its base entry first
                            // and the doubled-text entry right after it.
                            winItems.add(winItem);
                            winItems.add(mulWinItem);
                        } else {
                            winItems.add(winItem)
                        }
                    }
                }
                return winItems.toList().toTypedArray()
            }



            override fun bind() {
                // The three images are indexed by selectedIndex, so it must stay within 0..2; both
                // arrow handlers wrap it to keep it in that range.
                val jpImages = arrayOf<String>("images/jbut_1grid.png", "images/jbut_2grid.png", "images/jbut_3grid.png")

                val jpImage = itemView.findViewById<ImageControl>(R.id.jp_image)
                val jpTableJp = itemView.findViewById<BoxGameTableControl>(R.id.box_jackpot_win)
                jpTableJp.setInfoTextFont("fonts/Montserrat-EvenDigits_v3.ttf");
                // Every bind starts the panel text at the jackpot amount for pBet, while the image
                // set further down follows the current selectedIndex.
                val jpValue = AppUtils.formatJackpot(pBet)
                jpTableJp.setInfoText(jpValue)

                val btnLeft = itemView.findViewById<ImageControl>(R.id.btn_left)
                btnLeft.setColorFilter(ColorPalette.getColor2(R.color.color_title_background), PorterDuff.Mode.MULTIPLY)
                btnLeft.setOnClickListener {
                    // Repeated left presses step 2, 1, 0, then back to 2.
                    selectedIndex--
                    if (selectedIndex < 0) {
                        selectedIndex = 2
                    }
                    if (selectedIndex == 2) {
                        val jaValue = AppUtils.formatJackpot(pBet)
                        jpTableJp.setInfoText(jaValue)
                    } else {
                        // For levels 0 and 1 the amount is the threshold times pBet: a threshold
                        // of 50 with pBet 10 shows the formatted 500 followed by the currency
                        // symbol.
                        jpTableJp.setInfoText(Formatter.formatInteger(SlotLogic.levelThresholds[selectedIndex] * pBet) + pCurrency.symbol)
                    }
                    jpImage.setImage(jpImages[selectedIndex])
                    // A sound plays on every press, including the wrap-around.
                    SoundSetRegistry.getInstance().currentSoundSet.playTableArrow();
                }

                val btnRight = itemView.findViewById<ImageControl>(R.id.btn_right);
                btnRight.setColorFilter(ColorPalette.getColor2(R.color.color_title_background), PorterDuff.Mode.MULTIPLY)
                btnRight.setOnClickListener {
                    // Repeated right presses step 2, 0, 1, then back to 2. This wrap is bounded by
                    // jpImages.size while the left arrow wraps to a literal 2, so both must change
                    // together if images are added.
                    selectedIndex++
                    if (selectedIndex > jpImages.size - 1) {
                        selectedIndex = 0
                    }
                    if (selectedIndex == 2) {
                        val jaValue = AppUtils.formatJackpot(pBet)
                        jpTableJp.setInfoText(jaValue)
                    } else {
                        jpTableJp.setInfoText(Formatter.formatInteger(SlotLogic.levelThresholds[selectedIndex] * pBet) + pCurrency.symbol)
                    }
                    jpImage.setImage(jpImages[selectedIndex])
                    SoundSetRegistry.getInstance().currentSoundSet.playTableArrow();
                }
                // Sets the image for the current level after both listeners are installed.
                jpImage.setImage(jpImages[selectedIndex])

                // Each box is paired with a fixed row; the rows 1 to 4 used here get the extra
                // doubled-text entries from buildBoxData.
                itemView.findViewById<BoxGameTableControl>(R.id.box_6).setTableBoxData(buildBoxData(8, pBet, pCurrency, pSymbolsWinMultiplier[8]))
                itemView.findViewById<BoxGameTableControl>(R.id.box_3).setTableBoxData(buildBoxData(7, pBet, pCurrency, pSymbolsWinMultiplier[7]))
                itemView.findViewById<BoxGameTableControl>(R.id.box_9).setTableBoxData(buildBoxData(6, pBet, pCurrency, pSymbolsWinMultiplier[6]))
                itemView.findViewById<BoxGameTableControl>(R.id.box_7).setTableBoxData(buildBoxData(5, pBet, pCurrency, pSymbolsWinMultiplier[5]))
                itemView.findViewById<BoxGameTableControl>(R.id.box_2).setTableBoxData(buildBoxData(4, pBet, pCurrency, pSymbolsWinMultiplier[4]))
                itemView.findViewById<BoxGameTableControl>(R.id.box_5).setTableBoxData(buildBoxData(3, pBet, pCurrency, pSymbolsWinMultiplier[3]))
                itemView.findViewById<BoxGameTableControl>(R.id.box_8).setTableBoxData(buildBoxData(1, pBet, pCurrency, pSymbolsWinMultiplier[1]))
                itemView.findViewById<BoxGameTableControl>(R.id.box_1).setTableBoxData(buildBoxData(2, pBet, pCurrency, pSymbolsWinMultiplier[2]))
                itemView.findViewById<BoxGameTableControl>(R.id.box_4).setTableBoxData(buildBoxData(0, pBet, pCurrency, pSymbolsWinMultiplier[0]))
                // box_4 receives row 0's entries and then this localized info text.
                itemView.findViewById<BoxGameTableControl>(R.id.box_4).setInfoText(AppUtils.localize("jbut_table_jackpot_free_games"))
            }
        }

        /**
         * Fills three boxes with localized titles and info texts; it uses no table data.
         */
        class WinsInfoHolder(itemView: View) : PageViewHolder(itemView) {
            override fun bind() {
                itemView.findViewById<BoxGameTableControl>(R.id.box_wins).setTitleText(
                    AppUtils.localize("wins"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_wins).setInfoText(AppUtils.localize("jbut_table_win"))

                itemView.findViewById<BoxGameTableControl>(R.id.box_bonus).setTitleText(
                    AppUtils.localize("bonus"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_bonus).setInfoText(AppUtils.localize("jbut_bonus_table"))

                itemView.findViewById<BoxGameTableControl>(R.id.box_jackpot).setTitleText(
                    AppUtils.localize("jackpot"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_jackpot).setInfoText(AppUtils.localize("jbut_table_jackpot"))
            }
        }

        /**
         * Sets only the info texts of four boxes, all from localized strings.
         */
        class SymbolsInfoHolder(itemView: View) : PageViewHolder(itemView) {
            override fun bind() {
                itemView.findViewById<BoxGameTableControl>(R.id.box_symbols_2_reels).setInfoText(AppUtils.localize("jbut_3_symbols_2_reels"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_lines_3_symbols).setInfoText(AppUtils.localize("jbut_min_3_lines_3_symbols"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_symbol_1_line).setInfoText(AppUtils.localize("jbut_symbole_1_line"))
                itemView.findViewById<BoxGameTableControl>(R.id.box_symbols_in_reels).setInfoText(AppUtils.localize("jbut_9_symbols_in_reels"))
            }
        }

        /**
         * View types 0, 1 and 2 map to the free-games page, the wins page and the symbols page
         * inflated from the bonus layout; any other type throws. Each call builds a new
         * FreeGamesHolder, so its selectedIndex starts again at 2.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            return when (viewType) {
                0 -> {
                    val view: View =
                        LayoutInflater.from(context)
                            .inflate(R.layout.layout_table_info_jbut_free_games, parent, false)
                    FreeGamesHolder(
                        view,
                        bet,
                        pCurrency, pSymbolsWinMultiplier
                    )
                }
                1 -> {
                    val view: View =
                        LayoutInflater.from(context).inflate(R.layout.layout_table_info_jbut_wins, parent, false)
                    WinsInfoHolder(view)
                }
                2 -> {
                    val view: View =
                        LayoutInflater.from(context).inflate(R.layout.layout_table_info_jbut_bonus, parent, false)
                    SymbolsInfoHolder(view)
                }
                else -> throw IllegalArgumentException("Invalid view type")
            }
        }

        /**
         * Dispatches by holder class and ignores position; a holder of any other class throws.
         */
        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            when (holder) {
                is FreeGamesHolder -> holder.bind()
                is WinsInfoHolder -> holder.bind()
                is SymbolsInfoHolder -> holder.bind()
                else -> throw IllegalArgumentException()
            }
        }
    }
}
