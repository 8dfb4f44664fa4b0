/*
 * Shows one game's paytable as a paged carousel. When the view is created, the fragment styles the
 * pager and header from bundled images and a palette tint. Only when a game model exists does it
 * install an adapter built from the model's win limit, currency and win table, and then attach the
 * page listener. The adapter creates one of three page holders by view type, and each holder fills
 * BoxGameTableControl boxes when it is bound. The boxes page turns table rows into win items,
 * while the other pages set only localized texts.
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
import jbgs.Colors
import jbgs.Ids
import jbgs.Layouts
import app.lobby.AppTypes
import app.stats.TablePagerFragment
import app.stats.TablePagerFragment.PageViewHolder
import app.stats.TablePagerFragment.TablePagerAdapter
import app.text.AppUtils
import app.text.ColorPalette

class JbgsTableFragment() : TablePagerFragment() {
  // ---- View Cache ----
  @JvmField
  var viewCache = mutableMapOf<Int, View>()
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The pager is looked up inside contentView, so it stays null if contentView is null or lacks
    // the id, and the safe calls below then skip every pager step.
    pager = contentView?.findViewById(Ids.tablePager)
    pager?.background = AssetManager.getInstance().getTiledDrawable("images/pattern_jbgs_game_table.png")

    val headerDrawable = AssetManager.getInstance().getDrawableByName("images/table_header.png")
    setBackground2(headerDrawable)

    setTint(ColorPalette.getColor2(Colors.tableTint))

    // With no game model, no adapter is set and no listener is attached, so the pager shows no
    // pages.
    gameModel?.let { model ->
      /** setup table carousel */
      pager?.adapter = JbgsTableAdapter(requireContext(), model.winLimit, model.currency, model.winTable)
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

  class JbgsTableAdapter(
    context: Context,
    private val bet: Long,
    private val pCurrency: AppTypes.Currency,
    private val pSymbolsWinMultiplier: Array<ShortArray>
  ) : TablePagerAdapter(context) {
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
      // A holder of any type not created by onCreateViewHolder makes binding throw
      // IllegalArgumentException.
      when (holder) {
        is JbgsBoxesHolder -> holder.bind()
        is JbgsHeaderHolder -> holder.bind()
        is JbgsWildInfoHolder -> holder.bind()
        else -> throw IllegalArgumentException()
      }
    }

    /**
     * View type 0 gives the boxes page, which carries the win data, 1 the header page and 2 the
     * wild info page; any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder = when (viewType) {
      0 -> {
        val view = LayoutInflater.from(context).inflate(Layouts.tableBoxesPage, parent, false)
        JbgsBoxesHolder(
          view, bet,
          pCurrency, pSymbolsWinMultiplier
        )
      }
      1 -> {
        val view = LayoutInflater.from(context).inflate(Layouts.tableHeaderPage, parent, false)
        JbgsHeaderHolder(view)
      }
      2 -> {
        val view = LayoutInflater.from(context).inflate(Layouts.tableWildInfoPage, parent, false)
        JbgsWildInfoHolder(view)
      }
      else -> throw IllegalArgumentException("Invalid view type")
    }

    class JbgsBoxesHolder(
      itemView: View,
      private val bet: Long,
      private val pCurrency: AppTypes.Currency,
      private val pSymbolsWinMultiplier: Array<ShortArray>
    ) : PageViewHolder(itemView) {
      /**
       * Walks the row in order, with symbolIndex as the one-based position, and a positive entry i
       * yields a Long win of bet * i. Zero and negative entries are dropped except in the jackpot
       * case below. Example: bet 100 and bits [0, 2, 5] give (2, 200) and (3, 500), while row 9
       * with bits [0, 3, 0] also gives (3, 0) labelled with formatJackpot(100).
       */
      private fun buildWinBoxes(row: Int, bet: Long, currency: AppTypes.Currency, bits: ShortArray): Array<TableWinItem> {
        val winItems = mutableListOf<TableWinItem>()
        bits.forEachIndexed { index, i ->
          val symbolIndex = index + 1
          if (i > 0) winItems.add(TableWinItem(symbolIndex, bet * i, currency))
          else if (index == bits.size - 1 && row == 9) {
            // last entry of row 9 without a multiplier shows the jackpot info
            val label = AppUtils.formatJackpot(bet)
            winItems.add(TableWinItem(symbolIndex, i.toLong(), currency, label))
          }
        }

        return winItems.toList().toTypedArray()
      }

      /**
       * Reads win-table rows 0, 3, 4, 5, 6 and 9, each into the box with the same number, so the
       * table needs at least ten rows or the lookup throws ArrayIndexOutOfBoundsException.
       */
      override fun bind() {
        itemView.findViewById<BoxGameTableControl>(Ids.symbol9Box).setTableBoxData(buildWinBoxes(9, bet, pCurrency, pSymbolsWinMultiplier[9]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol6Box).setTableBoxData(buildWinBoxes(6, bet, pCurrency, pSymbolsWinMultiplier[6]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol5Box).setTableBoxData(buildWinBoxes(5, bet, pCurrency, pSymbolsWinMultiplier[5]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol4Box).setTableBoxData(buildWinBoxes(4, bet, pCurrency, pSymbolsWinMultiplier[4]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol3Box).setTableBoxData(buildWinBoxes(3, bet, pCurrency, pSymbolsWinMultiplier[3]))
        itemView.findViewById<BoxGameTableControl>(Ids.symbol0Box).setTableBoxData(buildWinBoxes(0, bet, pCurrency, pSymbolsWinMultiplier[0]))
        // The scatter and wild boxes get only an info text and no win items.
        itemView.findViewById<BoxGameTableControl>(Ids.scatterBox).setInfoText(AppUtils.localize("jbgs_table_scatter_info"))
        itemView.findViewById<BoxGameTableControl>(Ids.wildBox).setInfoText(AppUtils.localize("jbgs_table_wild_info"))
      }
    }

    class JbgsHeaderHolder(itemView: View) : PageViewHolder(itemView) {
      override fun bind() {
        // Each header box gets a localized title and a localized info text.
        itemView.findViewById<BoxGameTableControl>(Ids.winsBox).apply {
          setTitleText(AppUtils.localize("wins"))
          setInfoText(AppUtils.localize("jbgs_table_winnings"))
        }
        itemView.findViewById<BoxGameTableControl>(Ids.bonusBox).apply {
          setTitleText(AppUtils.localize("bonus"))
          setInfoText(AppUtils.localize("jbgs_table_bonus"))
        }
        itemView.findViewById<BoxGameTableControl>(Ids.jackpotBox).apply {
          setTitleText(AppUtils.localize("jackpot"))
          setInfoText(AppUtils.localize("jbgs_table_jackpot"))
        }
      }
    }

    class JbgsWildInfoHolder(itemView: View) : PageViewHolder(itemView) {
      override fun bind() {
        // The wild info boxes get only an info text and no title.
        itemView.findViewById<BoxGameTableControl>(Ids.bw1Box).apply {
          setInfoText(AppUtils.localize("jbgs_table_bw1"))
        }

        itemView.findViewById<BoxGameTableControl>(Ids.bw2Box).apply {
          setInfoText(AppUtils.localize("jbgs_table_bw2"))
        }
      }
    }

  }

  companion object {

    fun create(): JbgsTableFragment {
      return JbgsTableFragment()
    }
  }
}
