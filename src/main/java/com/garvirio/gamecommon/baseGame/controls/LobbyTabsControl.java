/*
 * Keeps an ordered list of TabItem records that both the pager adapter and the LobbyTabsIndicator
 * callbacks read, so a position in the list is a page position. Each tab's view is inflated at
 * most once by inflateTab and cached on its item. The adapter attaches and detaches that cached
 * view as pages come and go. Lookups by menu id scan the list in order.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.lobby.AppTypes;

/**
 * ViewPager whose pages are layouts, one per tab. A tab's layout is inflated when its page is first
 * built (after the host's view exists, so the tab sees what the host set up), or, without lazy
 * inflation, when the tab is added; the tabs listener hears each inflated page
 * and every change of the selected tab. A LobbyTabsIndicator drives it through
 * LobbyTabsIndicator.TabsListener.
 */
public class LobbyTabsControl extends ViewPager implements LobbyTabsIndicator.TabsListener {

    public static class TabItem {
        public AppTypes.Screen menuId;
        public String label;
        public int layoutId;
        public boolean loaded;
        public boolean unread;
        /**
         * Cached inflated page. It is null until inflateTab runs, after which the tab is marked
         * loaded and the same view is reused for every attach.
         */
        View view;

        public TabItem(AppTypes.Screen menuId, String label) {
            this.menuId = menuId;
            this.label = label;
        }

        public AppTypes.Screen getMenuId() {
            return menuId;
        }

        public String getLabel() {
            return label;
        }
    }

    public interface TabsListener {
        void onTabSelected(int position, TabItem tab);

        void onTabUnselected(int position, TabItem tab);

        void onTabViewReady(View tabView);
    }

    private final ArrayList<TabItem> tabs = new ArrayList<>();
    public TabsListener tabsListener;
    private boolean lazyInflate = true;
    private boolean swipeEnabled = true;
    private final TabsAdapter tabsAdapter = new TabsAdapter();

    public LobbyTabsControl(Context context) {
        this(context, null);
    }

    public LobbyTabsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(tabsAdapter);
    }

    public void setLobbyTabsListener(TabsListener listener) {
        this.tabsListener = listener;
    }

    public void setLazyInflate(boolean lazyInflate) {
        this.lazyInflate = lazyInflate;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public void addTab(AppTypes.Screen menuId, String label, int layoutId) {
        TabItem tab = new TabItem(menuId, label);
        tab.layoutId = layoutId;
        tabs.add(tab);
        // With eager inflation the view is built here, so tabsListener must be set before addTab
        // to receive onTabViewReady.
        if (!lazyInflate) {
            inflateTab(tab);
        }
        // Must follow tabs.add so the adapter's count already includes the new tab.
        tabsAdapter.notifyDataSetChanged();
        // every page is kept alive, so views found in a tab stay valid
        setOffscreenPageLimit(Math.max(1, tabs.size()));
    }

    public void addLayoutTab(String label, int layoutId) {
        addTab(null, label, layoutId);
    }

    public void clearTabs() {
        // Every page is rebuilt through POSITION_NONE; with no tabs getCount is zero, so the pager
        // shows nothing.
        tabs.clear();
        tabsAdapter.notifyDataSetChanged();
    }

    public TabItem getTab(int index) {
        return tabs.get(index);
    }

    @Override
    public ArrayList<TabItem> getTabs() {
        return tabs;
    }

    @Override
    public int getTabsCount() {
        return tabs.size();
    }

    public AppTypes.Screen getTabMenuId(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index).menuId : null;
    }

    @Override
    public int getCurrentItemRounded() {
        // The modulo keeps the index inside the list: with 3 tabs, item 4 gives 1. An empty list
        // returns 0 instead of dividing by zero.
        return tabs.isEmpty() ? 0 : getCurrentItem() % tabs.size();
    }

    @Override
    public void setCurrentItemRounded(int item) {
        // No wrapping is applied here; the index goes to the pager as given.
        setCurrentItem(item);
    }

    public void setCurrentItemByMenuId(AppTypes.Screen menuId) {
        int index = indexOf(menuId);
        if (index >= 0) {
            setCurrentItem(index);
        }
    }

    public boolean isTabLoaded(AppTypes.Screen menuId) {
        int index = indexOf(menuId);
        return index >= 0 && tabs.get(index).loaded;
    }

    public boolean allTabsLoaded() {
        for (TabItem tab : tabs) {
            if (!tab.loaded) {
                return false;
            }
        }
        return true;
    }

    public boolean isTabSelected(AppTypes.Screen menuId) {
        // Menu ids are compared by identity, so a null id is true whenever the current tab was
        // added through addLayoutTab.
        return !tabs.isEmpty() && tabs.get(getCurrentItemRounded()).menuId == menuId;
    }

    @Override
    public void onTabSelected(int position) {
        // Positions past the end, such as after clearTabs, are dropped instead of throwing.
        if (tabsListener != null && position < tabs.size()) {
            tabsListener.onTabSelected(position, tabs.get(position));
        }
    }

    @Override
    public void onTabUnselected(int position) {
        if (tabsListener != null && position < tabs.size()) {
            tabsListener.onTabUnselected(position, tabs.get(position));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, both touch hooks return false, so drags never change pages;
        // setCurrentItem still changes tabs.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    private int indexOf(AppTypes.Screen menuId) {
        for (int i = 0; i < tabs.size(); i++) {
            // The first match wins when several tabs share a menu id.
            if (tabs.get(i).menuId == menuId) {
                return i;
            }
        }
        return -1;
    }

    private View inflateTab(TabItem tab) {
        if (tab.view == null) {
            // Inflated against this pager for its layout params but not attached; instantiateItem
            // adds it to the container.
            tab.view = LayoutInflater.from(getContext()).inflate(tab.layoutId, this, false);
            tab.loaded = true;
            if (tabsListener != null) {
                tabsListener.onTabViewReady(tab.view);
            }
        }
        return tab.view;
    }

    private class TabsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces the pager to destroy and re-instantiate every page on each data change; the
            // cached views make that cheap.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = inflateTab(tabs.get(position));
            // A cached view that is still inside a parent is reused as it is, since addView throws
            // for a child that already has one.
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; the tab keeps its view, so a later instantiateItem re-adds
            // the same instance with its state.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).label;
        }
    }
}
