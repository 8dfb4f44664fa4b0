/*
 * Shows lobby tabs as a swipeable pager and keeps a tab-item list index-aligned with the adapter's
 * fragment list, so one index names both a tab's menu screen and its page. Both adapter and
 * listener are lateinit, so setAdapter must run before addTab, and listener must be set before the
 * indicator reports a selection. Selection callbacks wrap the index by the tab count before
 * looking up the item, pass it to the listener, then activate or deactivate the matching fragment.
 */
package com.garvirio.gamecommon.baseGame.controls

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.lobby.AppTypes.Screen
import app.stats.TabContentFragment

class LobbyTabsFragmentControl(
  context: Context,
  attrs: AttributeSet): ViewPager(
  context,
  attrs), LobbyTabsIndicator.TabsListener {
  /**
   * addTab appends here and to the adapter together, which keeps the two lists index-aligned.
   */
  private val tabs = ArrayList<LobbyTabsControl.TabItem>()

  interface TabSelectionListener {
    fun onTabSelected(tabIndex: Int, tabItem: LobbyTabsControl.TabItem)

    fun onTabUnselected(tabIndex: Int, tabItem: LobbyTabsControl.TabItem)
  }

  private lateinit var adapter: TabPagerAdapter

  lateinit var listener: TabSelectionListener

  fun addTab(pMenuId: Screen, pText: String, fragment: Fragment) {
    // The limit uses the size before this tab is added, so adding the fourth tab sets it to 3.
    if (tabs.size > 2) {
      offscreenPageLimit = tabs.size
    }
    val tab = LobbyTabsControl.TabItem(pMenuId, pText)
    tabs.add(tab)

    adapter.addFragment(fragment)
    adapter.notifyDataSetChanged()
    // Every addition jumps back to the first page.
    currentItem = 0
  }

  fun getMenuId(index: Int): Screen {
    return tabs[index].menuId
  }

  override fun onTabSelected(index: Int) {
    // The item is found with a wrapped index, but the adapter gets the raw index and ignores it if
    // it is past the last fragment.
    listener.onTabSelected(index, tabs[index % tabs.size])
    adapter.resumeTab(index)
  }

  override fun onTabUnselected(index: Int) {
    listener.onTabUnselected(index, tabs[index % tabs.size])
    adapter.pauseTab(index)
  }

  /**
   * Needs at least one tab, because with none the Int modulo throws ArithmeticException.
   */
  override fun getCurrentItemRounded(): Int {
    return currentItem % tabs.size
  }

  override fun getTabs(): ArrayList<LobbyTabsControl.TabItem> {
    return tabs
  }

  override fun getTabsCount(): Int {
    return tabs.size
  }

  fun setAdapter(manager: FragmentManager) {
    adapter = TabPagerAdapter(manager)
    // Set the pager adapter
    super.setAdapter(adapter)
  }

  /**
   * The first matching tab wins, and with no match the current page stays as it was.
   */
  fun setCurrentItemByMenuId(pMenuId: Screen) {
    for (index in tabs.indices) {
      if (tabs[index].menuId == pMenuId) {
        currentItem = index
        break
      }
    }
  }

  override fun setCurrentItemRounded(index: Int) {
    currentItem = index % tabs.size
  }


  private class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
    private val fragments = ArrayList<Fragment>()

    override fun getCount(): Int {
      return fragments.size
    }

    override fun getItem(position: Int): Fragment {
      return fragments[position]
    }

    fun addFragment(fragment: Fragment) {
      fragments.add(fragment)
    }

    override fun getPageTitle(position: Int): CharSequence {
      return "";
    }

    fun resumeTab(index: Int) {
      if (index < fragments.size) {
        // Each fragment given to addTab must be a TabContentFragment, or this cast throws
        // ClassCastException.
        val tab = (fragments[index] as TabContentFragment)
        tab.activate()
      }
    }

    fun pauseTab(index: Int) {
      if (index < fragments.size) {
        val tab = (fragments[index] as TabContentFragment)
        tab.deactivate()
      }
    }
  }

}
