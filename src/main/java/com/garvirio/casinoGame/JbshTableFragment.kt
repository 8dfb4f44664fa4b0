/*
 * Shows a second game's paytable as a paged carousel, set up the same way. The pager and header
 * are styled first, and only when a game model exists is an adapter built from the model's win
 * limit, currency and win table, followed by the page listener. The adapter creates the boxes,
 * header or wild info holder by view type. The boxes holder maps display rows 1 to 8 onto
 * win-table rows 0 to 7 and multiplies the bet by each positive entry. It marks the last empty
 * entry of row 7 as the jackpot and labels row 8 with fixed bet ranges.
 */
package com.garvirio.casinoGame

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl
import com.garvirio.gamecommon.baseGame.controls.gameTable.BoxGameTableControl.TableWinItem
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import jbsh.Colors
import jbsh.Ids
import jbsh.Layouts
import app.lobby.AppTypes
import app.stats.TablePagerFragment
import app.stats.TablePagerFragment.PageViewHolder
import app.stats.TablePagerFragment.TablePagerAdapter
import app.text.AppUtils
import app.text.ColorPalette

class JbshTableFragment() : TablePagerFragment() {

  // ---- View Cache ----
  @JvmField
  var viewCache = mutableMapOf<Int, View>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // If contentView is null or lacks this id, the pager stays null and the safe calls below skip
    // every pager step.
    pager = contentView?.findViewById(Ids.tablePager)
    pager?.background = AssetManager.getInstance().getTiledDrawable("images/pattern_jbsh_game_table.png")

    val headerDrawable = AssetManager.getInstance().getDrawableByName("images/table_header_common.png")
    setBackground2(headerDrawable)
    setTint(ColorPalette.getColor2(Colors.tableTint))

    // With no game model, no adapter or page listener is set.
    gameModel?.let { model ->
      /** setup table carousel */
      pager?.adapter = JbshTableAdapter(requireContext(), model.winLimit, model.currency, model.winTable)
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

  class JbshTableAdapter(
    context: Context,
    private val bet: Long,
    private val pCurrency: AppTypes.Currency,
    private val pSymbolsWinMultiplier: Array<ShortArray>
  ) : TablePagerAdapter(context) {
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
      // Binding throws IllegalArgumentException for any holder type that onCreateViewHolder does
      // not create.
      when (holder) {
        is JbshBoxesHolder -> holder.bind()
        is JbshHeaderHolder -> holder.bind()
        is JbshWildInfoHolder -> holder.bind()
        else -> throw IllegalArgumentException()
      }
    }

    /**
     * Type 0 is the boxes page, 1 the header page and 2 the wild info page; any other value
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder = when (viewType) {
      0 -> {
        val view = LayoutInflater.from(context).inflate(Layouts.tableBoxesPage, parent, false)
        JbshBoxesHolder(
          view, bet,
          pCurrency, pSymbolsWinMultiplier
        )
      }

      1 -> {
        val view = LayoutInflater.from(context).inflate(Layouts.tableHeaderPage, parent, false)
        JbshHeaderHolder(view)
      }

      2 -> {
        val view = LayoutInflater.from(context).inflate(Layouts.tableWildInfoPage, parent, false)
        JbshWildInfoHolder(view)
      }

      else -> throw IllegalArgumentException("Invalid view type")
    }

    class JbshBoxesHolder(
      itemView: View,
      private val bet: Long,
      private val pCurrency: AppTypes.Currency,
      private val pSymbolsWinMultiplier: Array<ShortArray>
    ) : PageViewHolder(itemView) {

      /**
       * Takes the one-based symbol position, not the table row. Positions 3, 4 and 5 get fixed
       * range texts, and every other position gets null and therefore no item.
       */
      private fun betLabel(row: Int): String? {
        return when (row) {
          3 -> "Bet x %s".format("1-50")
          4 -> "Bet x %s".format("5-200")
          5 -> "Bet x %s".format("25-1.000")
          else -> null
        }
      }

      /**
       * The branch order matters: a positive entry always becomes bet * i first, then comes the
       * jackpot case for the last entry of row 7, and only then the range label. Example for row 8
       * with bits [0, 0, 0, 4]: positions 1 and 2 get null labels and are dropped, position 3 gets
       * "Bet x 1-50" with value 0, and position 4 gets bet * 4.
       */
      private fun buildWinBoxes(row: Int, bet: Long, currency: AppTypes.Currency, bits: ShortArray): Array<TableWinItem> {
        val winItems = mutableListOf<TableWinItem>()
        bits.forEachIndexed { index, i ->
          val symbolIndex = index + 1
          if (i > 0) winItems.add(TableWinItem(symbolIndex, bet * i, currency))
          else if (index == bits.size - 1 && row == 7) {
            val label = AppUtils.formatJackpot(bet)
            winItems.add(TableWinItem(symbolIndex, i.toLong(), currency, label))
          } else if (row == 8) {
            // row 8 shows bet ranges instead of fixed wins
            val betLabel = betLabel(symbolIndex)
            // The value passed is the raw entry i, not multiplied by bet.
            betLabel?.let { winItems.add(TableWinItem(symbolIndex, i.toLong(), currency, it)) }
          }
        }

        return winItems.toList().toTypedArray()
      }

      /**
       * Display row n reads win-table row n - 1, so rows 0 to 7 must exist or the lookup throws
       * ArrayIndexOutOfBoundsException. The row number passed to buildWinBoxes, not the table
       * index, decides the jackpot and range cases.
       */
      override fun bind() {
        itemView.findViewById<BoxGameTableControl>(Ids.symbol7Box).setTableBoxData(buildWinBoxes(7, bet, pCurrency, pSymbolsWinMultiplier[6]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol6Box).setTableBoxData(buildWinBoxes(6, bet, pCurrency, pSymbolsWinMultiplier[5]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol5Box).setTableBoxData(buildWinBoxes(5, bet, pCurrency, pSymbolsWinMultiplier[4]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol4Box).setTableBoxData(buildWinBoxes(4, bet, pCurrency, pSymbolsWinMultiplier[3]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol3Box).setTableBoxData(buildWinBoxes(3, bet, pCurrency, pSymbolsWinMultiplier[2]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol1Box).setTableBoxData(buildWinBoxes(1, bet, pCurrency, pSymbolsWinMultiplier[0]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol2Box).setTableBoxData(buildWinBoxes(2, bet, pCurrency, pSymbolsWinMultiplier[1]))
        // Row 8 is built with Currency.NONE instead of the model's currency.
        itemView.findViewById<BoxGameTableControl>(Ids.symbol8Box).setTableBoxData(buildWinBoxes(8, bet, AppTypes.Currency.NONE, pSymbolsWinMultiplier[7]))
      }
    }

    class JbshHeaderHolder(itemView: View) : PageViewHolder(itemView) {
      override fun bind() {
        // Each header box gets a localized title and a localized info text.
        itemView.findViewById<BoxGameTableControl>(Ids.winsBox).apply {
          setTitleText(AppUtils.localize("wins"))
          setInfoText(AppUtils.localize("jbsh_table_win"))
        }
        itemView.findViewById<BoxGameTableControl>(Ids.bonusBox).apply {
          setTitleText(AppUtils.localize("bonus"))
          setInfoText(AppUtils.localize("jbsh_bonus_table"))
        }
        itemView.findViewById<BoxGameTableControl>(Ids.jackpotBox).apply {
          setTitleText(AppUtils.localize("jackpot"))
          setInfoText(AppUtils.localize("jbsh_table_jackpot"))
        }
      }
    }

    class JbshWildInfoHolder(itemView: View) : PageViewHolder(itemView) {
      override fun bind() {
        // Each wild info box gets only a localized info text and no title.
        itemView.findViewById<BoxGameTableControl>(Ids.bw1Box).apply {
          setInfoText(AppUtils.localize("jbsh_table_bw1"))
        }

        itemView.findViewById<BoxGameTableControl>(Ids.bw2Box).apply {
          setInfoText(AppUtils.localize("jbsh_table_bw2_v2"))
        }

        itemView.findViewById<BoxGameTableControl>(Ids.bw3Box).apply {
          setInfoText(AppUtils.localize("jbsh_table_bw3"))
        }
        itemView.findViewById<BoxGameTableControl>(Ids.bw4Box).apply {
          setInfoText(AppUtils.localize("jbsh_table_bw4"))
        }

      }
    }
  }

  companion object {

    /**
     * Returns a new fragment with no arguments; it reads the game model only later, in
     * onViewCreated.
     */
    fun create(): JbshTableFragment {
      return JbshTableFragment()
    }
  }
}
