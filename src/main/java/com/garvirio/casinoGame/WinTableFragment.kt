/*
 * Shows the game's paged win table. Once the base view exists, it finds the pager, applies the
 * tiled background, header image and tint, and, only when gameModel is non-null, installs a
 * TablePagerAdapter built from the model's winLimit, currency and winTable. The adapter maps view
 * types 0, 1 and 2 to the symbol, payout-info and symbol-count pages, and binding dispatches on
 * the holder's class. The symbol page keeps a current symbol index, and its previous and next
 * buttons cycle through the ten symbols, redrawing the symbol image and that symbol's payout rows.
 */
package com.garvirio.casinoGame

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import app.ui.Formatter
import gameres.TableColors
import gameres.TableIds
import gameres.TableLayouts
import app.lobby.AppTypes
import app.sound.SoundSetRegistry
import app.stats.TablePagerFragment
import app.text.AppUtils
import app.text.ColorPalette

class WinTableFragment : TablePagerFragment() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // contentView may be null, which leaves pager null, and the safe calls that follow then do
        // nothing.
        pager = contentView?.findViewById(TableIds.viewPager)
        pager?.background = AssetManager.getInstance()
            .getTiledDrawable("images/pattern_jbhs_game_table.png")
        setBackground2(AssetManager.getInstance()
            .getDrawableByName("images/table_header_common.png"))
        setTint(ColorPalette.getColor2(TableColors.tint))

        // Without a game model, no adapter is set and no page listener is attached.
        gameModel?.let { model ->
            pager?.run {
                adapter = TablePagerAdapter(
                    requireContext(),
                    model.winLimit,
                    model.currency,
                    model.winTable,
                )
            }

            // The page listener is attached only after the adapter has been installed.
            attachPageListener()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        fun newInstance() = WinTableFragment()

        /** The symbols the symbol page steps through, in setSymbolImage's order. */
        val symbolSets = listOf(
            "images/table_jackpot_star.png", "images/table_cherry.png", "images/table_lemon.png",
            "images/table_plum.png", "images/table_orange.png", "images/table_watermelon.png",
            "images/table_grapes.png", "images/table_bell.png", "images/table_bar.png", "images/table_7.png",
        )
    }

    /**
     * pSymbolsWinMultiplier is indexed first by symbol, in symbolSets order, and then by payout
     * level, where level i is the multiplier for i + 1 symbols.
     */
    class TablePagerAdapter(
        context: Context,
        private val pBet: Long,
        private val pCurrency: AppTypes.Currency,
        private val pSymbolsWinMultiplier: Array<ShortArray>,
    ) : TablePagerFragment.TablePagerAdapter(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TablePagerFragment.PageViewHolder {
            // Any view type other than 0, 1 or 2 throws IllegalArgumentException.
            return when (viewType) {
                0 -> {
                    val view = LayoutInflater.from(context).inflate(
                        TableLayouts.symbolTablePage,
                        parent,
                        false,
                    )
                    SymbolPageHolder(view, pBet, pCurrency, pSymbolsWinMultiplier)
                }

                1 -> {
                    val view = LayoutInflater.from(context).inflate(
                        TableLayouts.payoutInfoPage,
                        parent,
                        false,
                    )
                    PayoutInfoHolder(view)
                }

                2 -> {
                    val view = LayoutInflater.from(context).inflate(
                        TableLayouts.symbolCountPage,
                        parent,
                        false,
                    )
                    SymbolCountHolder(view)
                }

                else -> throw IllegalArgumentException("Invalid view type")
            }
        }

        override fun onBindViewHolder(holder: TablePagerFragment.PageViewHolder, position: Int) {
            // Each holder binds from its own constructor data, so position is not used.
            when (holder) {
                is SymbolPageHolder -> holder.bind()
                is PayoutInfoHolder -> holder.bind()
                is SymbolCountHolder -> holder.bind()
                else -> throw IllegalArgumentException()
            }
        }

        class SymbolCountHolder(itemView: View) : TablePagerFragment.PageViewHolder(itemView) {

            override fun bind() {
                itemView.findViewById<BoxGameTableControl>(TableIds.thirteenOrFourteenSymbolsBox).run {
                    setInfoText(AppUtils.localize("jbhs_13_or_14_symbols"))
                }

                itemView.findViewById<BoxGameTableControl>(TableIds.fourteenSymbolsBox).run {
                    setInfoText(AppUtils.localize("jbhs_14_symbols"))
                }

                itemView.findViewById<BoxGameTableControl>(TableIds.wallBox).run {
                    setInfoText(AppUtils.localize("jbhs_wall"))
                }
            }
        }

        class PayoutInfoHolder(itemView: View) : TablePagerFragment.PageViewHolder(itemView) {

            override fun bind() {
                // Each box gets a localized title and info text, set through separate lookups of
                // the same view.
                itemView.findViewById<BoxGameTableControl>(TableIds.winsBox).run {
                    setTitleText(AppUtils.localize("wins"))
                }

                itemView.findViewById<BoxGameTableControl>(TableIds.winsBox).run {
                    setInfoText(AppUtils.localize("jbhs_table_win"))
                }

                itemView.findViewById<BoxGameTableControl>(TableIds.bonusBox).run {
                    setTitleText(AppUtils.localize("jbhs_bonus"))
                }

                itemView.findViewById<BoxGameTableControl>(TableIds.bonusBox).run {
                    setInfoText(AppUtils.localize("jbhs_bonus_table"))
                }

                itemView.findViewById<BoxGameTableControl>(TableIds.jackpotBox).run {
                    setTitleText(AppUtils.localize("jackpot"))
                }

                itemView.findViewById<BoxGameTableControl>(TableIds.jackpotBox).run {
                    setInfoText(AppUtils.localize("jbhs_table_jackpot"))
                }
            }
        }

        class SymbolPageHolder(
            itemView: View,
            private val pBet: Long,
            private val pCurrency: AppTypes.Currency,
            private val pSymbolsWinMultiplier: Array<ShortArray>,
        ) : TablePagerFragment.PageViewHolder(itemView) {

            /**
             * The index persists across bind calls on this holder, so a rebound page keeps showing
             * the last chosen symbol; its range is 0 to symbolSets.size - 1.
             */
            private var symbolIndex = 0

            /**
             * Produces one row per entry in winValues, with symbol count index + 1; for example,
             * winValues [0, 2, 5] at bet 10 gives rows (1, 0), (2, 20), (3, 50).
             */
            private fun buildWinBoxes(
                targetSymbolIndex: Int,
                bet: Long,
                currency: AppTypes.Currency,
                winValues: ShortArray,
            ): Array<BoxGameTableControl.TableWinItem> {
                val items = mutableListOf<BoxGameTableControl.TableWinItem>()
                for (payoutLevel in winValues.withIndex()) {
                    val symbolCount = payoutLevel.index + 1
                    val payout = payoutLevel.value
                    // The top row of symbols 0 and 9 shows jackpot info instead of an amount.
                    if (payoutLevel.index == winValues.size - 1 && targetSymbolIndex == 0) {
                        val payoutText =
                            AppUtils.formatJackpot(bet)
                        // Jackpot rows carry the raw multiplier, not multiplied by the bet, next
                        // to the formatted jackpot text.
                        items += BoxGameTableControl.TableWinItem(
                            symbolCount,
                            payout.toLong(),
                            currency,
                            payoutText,
                        )
                    } else if (payoutLevel.index == winValues.size - 1 && targetSymbolIndex == 9) {
                        // Integer division halves the bet, so a bet of 25 shows a jackpot based on
                        // 12.
                        val payoutText = AppUtils.formatJackpot(
                            bet / 2,
                        )
                        items += BoxGameTableControl.TableWinItem(
                            symbolCount,
                            payout.toLong(),
                            currency,
                            payoutText,
                        )
                    } else {
                        // Short times Long yields a Long, so the amount is multiplier times bet;
                        // for example, 5 x 200 = 1000.
                        items += BoxGameTableControl.TableWinItem(
                            symbolCount,
                            payout * bet,
                            currency,
                        )
                    }
                }
                return items.toList().toTypedArray()
            }

            private fun bindBoxes(
                control: BoxGameTableControl,
                symbolsWinMultiplier: Array<ShortArray>,
                symbolIndex: Int,
            ) {
                // winTable needs a row for every index the buttons can reach, which is
                // symbolSets.size rows; otherwise the array access throws
                // ArrayIndexOutOfBoundsException.
                control.setTableBoxData(
                    buildWinBoxes(
                        symbolIndex,
                        pBet,
                        pCurrency,
                        symbolsWinMultiplier[symbolIndex],
                    ),
                )
            }

            private fun ImageControl.setSymbolImage(symbolIndex: Int) {
                // Follows the same order as symbolSets, and any index outside 0 to 9 falls back to
                // the jackpot star.
                val resId: String = when (symbolIndex) {
                    0 -> "images/table_jackpot_star.png"
                    1 -> "images/table_cherry.png"
                    2 -> "images/table_lemon.png"
                    3 -> "images/table_plum.png"
                    4 -> "images/table_orange.png"
                    5 -> "images/table_watermelon.png"
                    6 -> "images/table_grapes.png"
                    7 -> "images/table_bell.png"
                    8 -> "images/table_bar.png"
                    9 -> "images/table_7.png"
                    else -> "images/table_jackpot_star.png"
                }

                setImage(resId)
            }

            override fun bind() {
                // The hold-win box gets only info text, with no title.
                itemView.findViewById<BoxGameTableControl>(TableIds.holdWinBox).run {
                    setInfoText(AppUtils.localize("jbhs_table_win_hold"))
                }

                itemView.findViewById<BoxGameTableControl>(TableIds.wallBox).run {
                    setTitleText(AppUtils.localize("jbhs_table_fruits_wall"))
                    // The wall shows five times pBet in the game currency; for example, pBet 200
                    // displays as 1000.
                    val formattedBet = Formatter.formatByType(pBet * 5, pCurrency)
                    setInfoText(formattedBet)
                    setInfoTextFont("fonts/Montserrat-EvenDigits_v3.ttf")
                }

                // Every bind replaces the click listeners, so repeated binds do not stack
                // handlers.
                val prevButton = itemView.findViewById<ImageControl>(TableIds.previousSymbolButton)
                val nextButton = itemView.findViewById<ImageControl>(TableIds.nextSymbolButton)

                val boxControlHitSymbols = itemView.findViewById<BoxGameTableControl>(TableIds.hitSymbolsBox)
                val imageControlSymbol = itemView.findViewById<ImageControl>(TableIds.symbolImage)

                // Each click updates the image first, then rebinds the payout rows, then plays the
                // arrow sound.
                prevButton.setOnClickListener {
                    // Adding size before the modulo keeps the result non-negative, so from 0 it
                    // becomes (0 - 1 + 10) % 10 = 9 and wraps to the last symbol.
                    symbolIndex =
                        (symbolIndex - 1 + symbolSets.size) % symbolSets.size
                    imageControlSymbol.setSymbolImage(symbolIndex)
                    bindBoxes(boxControlHitSymbols, pSymbolsWinMultiplier, symbolIndex)
                    SoundSetRegistry.getInstance().currentSoundSet.playTableArrow()
                }
                nextButton.setOnClickListener {
                    // From the last symbol, (9 + 1) % 10 = 0 wraps back to the first.
                    symbolIndex =
                        (symbolIndex + 1) % symbolSets.size
                    imageControlSymbol.setSymbolImage(symbolIndex)
                    bindBoxes(boxControlHitSymbols, pSymbolsWinMultiplier, symbolIndex)
                    SoundSetRegistry.getInstance().currentSoundSet.playTableArrow()
                }

                // Draws the current symbol and its rows straight away, so the page is filled
                // before any button is pressed.
                imageControlSymbol.setSymbolImage(symbolIndex)
                bindBoxes(boxControlHitSymbols, pSymbolsWinMultiplier, symbolIndex)
            }
        }
    }
}
