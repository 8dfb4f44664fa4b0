/*
 * A side menu held in a DrawerLayout. It has a RecyclerView of rows, built from the listener's
 * MenuItem list, and a stack of NavigationFragment submenus, each placed in its own FrameLayout
 * inside the drawer's submenu container. setSideMenuLayoutListener and init must both run before
 * the other methods, since most paths use listener, drawer, adapter or container without null
 * checks. To open a submenu, switchToSubMenu calls pushSubMenu, which adds an offscreen layout and
 * commits the fragment. The fragment's ready callback then posts reshowTop and finishOpen, which
 * slide the new top in and the previous top out. To close, closeTop pops the top shown entry
 * through popSubMenu, animateEntry and removeEntry; isSwitching stops a second switch from
 * starting while one is running.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.main.GameApplication;
import app.main.ResourceIds;
import app.main.DrawableIds;
import app.main.ViewIds2;
import app.main.UiResourceIds;
import app.main.ThemeResourceIds;
import app.lobby.AppTypes;
import app.text.AppUtils;
import app.text.BooleanConverter;
import app.ui.Animations;
import app.ui.ThreadUtils;

import androidx.appcompat.app.ActionBarDrawerToggle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

public class SideMenuLayout extends FrameLayout
{
    // Menu
    private DrawerLayout drawer = null;
    /**
     * Created in init; it holds a copy of the listener's item list, which rebuildEntries replaces.
     */
    private ControlAdapter adapter;
    /**
     * Found on the drawer, not on this view. Each submenu layout is appended here at the same
     * moment its entry is appended to subMenuStack, and the removeViewAt(index) in switchToSubMenu
     * relies on those two orders matching.
     */
    private FrameLayout container;
    private SideMenuListener listener;
    /**
     * Set when switchToSubMenu starts a push and cleared by finishOpen, or at once on the paths
     * that push nothing; while it is true, further switch requests are dropped.
     */
    private boolean isSwitching = false;
    /**
     * A one-shot callback: closeMenu takes it and clears it only when called with no callback of
     * its own.
     */
    private SubMenuCallback onCloseCallback;

    // Submenus
    private LinkedList<SubMenuEntry> subMenuStack = new LinkedList<>();

    public SideMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void closeMenu() {
        closeMenu(null);
    }

    /**
     * An explicit callback takes precedence and leaves any stored onCloseCallback for a later
     * call. onAfterClose runs as soon as the close is started, not when the drawer animation ends.
     */
    public void closeMenu(SubMenuCallback callback) {
        if(callback == null) { callback = onCloseCallback; onCloseCallback = null; }
        if(callback != null) callback.onBeforeClose();
        if(drawer != null) drawer.closeDrawer(Gravity.START);
        if(callback != null) callback.onAfterClose();
        // A closed drawer with stacked submenus still leaves them on screen, so the keyboard is
        // hidden only when none remain.
        if(subMenuStack.isEmpty()) {
            updateMenuState();
        }
    }

    public boolean isTopOf(Class classType) {
        // Compares exact runtime classes, so a subclass of classType does not match.
        return !subMenuStack.isEmpty() && subMenuStack.getLast().fragment.getClass() == classType;
    }

    public boolean isDrawerOpen() {
        // Needs init to have set drawer first.
        return drawer.isOpen() || drawer.isDrawerOpen(Gravity.START);
    }

    public boolean isTopShown() {
        return !subMenuStack.isEmpty() && subMenuStack.getLast().slideDirection == AppTypes.SlideDirection.SHOW;
    }

    /**
     * Returns true (back consumed) when the drawer is open or any submenu is stacked. closeTop may
     * still do nothing if the top entry is not marked SHOW.
     */
    public boolean handleBack() {
        if(isDrawerOpen() || !subMenuStack.isEmpty()) {
            closeTop();
            return true;
        }
        return false;
    }

    public void refreshMenu() {
        // Rebinds the existing rows without asking the listener for a new list; refreshEntries is
        // the call that reloads it.
        adapter.notifyDataSetChanged();
    }

    public void release() {
        // clearStack gets the activity through listener, so it has to run before the listener is
        // dropped.
        clearStack();
        listener = null;
    }

    public interface SubMenuCallback {
        void onBeforeClose();
        void onAfterClose();
    }

    /**
     * Делаем все возможное, чтобы меню не попадало на экран
     */
    public void hideOffscreen() {
        // Сразу убираем текущее подменю
        if(!subMenuStack.isEmpty() && subMenuStack.getLast().slideDirection != AppTypes.SlideDirection.SHOW) {
            // Pushes the top layout one full screen width toward the side it is already on. With
            // width 1080 and X -200 it goes to -1080; with X 0 or more it goes to +1080.
            subMenuStack.getLast().layout.setX(getResources().getDisplayMetrics().widthPixels * (subMenuStack.getLast().layout.getX() < 0 ? -1 : 1));
        }
        // Убираем панель за пределы экрана
        findViewById(ViewIds2.side_menu_bottom_panel).setY(getResources().getDisplayMetrics().heightPixels * 3.0f);
    }

    /**
     * Used after the last side-menu submenu is popped: the rows are reloaded (if the count
     * changed) and the drawer reopens, so the user is back at the menu list.
     */
    public void finishClose() {
        refreshEntries();
        if(drawer != null) {
            drawer.open();
        }
    }

    public void closeTop() {
        closeTop(false, null);
    }

    public void closeTop(SubMenuCallback callback) {
        closeTop(false, callback);
    }

    public void closeTop(boolean forceIfEmpty) {
        closeTop(forceIfEmpty, null);
    }

    /**
     * forceIfEmpty is passed to popSubMenu as its animated flag. When true, the top slides left
     * and the rest of the stack is torn down as well; when false, only the top is removed and the
     * one below is shown again.
     */
    public void closeTop(boolean forceIfEmpty, SubMenuCallback callback) {
        AppUtils.hideKeyboard(listener.getBaseActivity());

        // With the drawer open, back or close only closes the drawer and leaves the stack
        // untouched.
        if (drawer.isOpen()) {
            closeMenu(callback);
        } else {
            if (!subMenuStack.isEmpty() && subMenuStack.getLast().slideDirection == AppTypes.SlideDirection.SHOW) {
                // Read before the pop, because popSubMenu removes the entry from the stack.
                boolean wasSideMenu = subMenuStack.getLast().fragment.isSideMenuEnabled();
                popSubMenu(forceIfEmpty);
                // The drawer reopens only when a side-menu-enabled submenu was the last one and
                // the caller did not force the whole stack to close.
                if (subMenuStack.isEmpty() && wasSideMenu && !forceIfEmpty) {
                    finishClose();
                }
            }
        }
    }

    /**
     * Has three outcomes for an active activity. A class not yet in the stack is pushed. A class
     * already stacked below the top has its older instance removed and the new one pushed. A class
     * already on top keeps the existing fragment, which gets the new arguments through
     * onStateRestored, and the drawer closes.
     */
    public void switchToSubMenu(NavigationFragment pSubMenu, int pBottomMargin) {
        if(pSubMenu != null) {
            if (isSwitching)
                return;

            isSwitching = true;


            BaseGameActivity activity = listener.getBaseActivity();

            if (activity != null && activity.isActive()) {
                if (isNotInStack(pSubMenu)) {
                    pushSubMenu(pSubMenu, pBottomMargin);
                } else {
                    if (!isNotInStack(pSubMenu) && !isTopOf(pSubMenu.getClass())) {
                        // The loop keeps the last matching index, so for duplicates the entry
                        // nearest the top is the one removed.
                        int index = -1;
                        for (int i = 0; i < subMenuStack.size(); i++) {
                            if (subMenuStack.get(i).fragment.getClass() == pSubMenu.getClass()) {
                                index = i;
                            }
                        }
                        if (index >= 0) {
                            SubMenuEntry oldEntry = subMenuStack.remove(index);
                            oldEntry.fragment.onHidden();
                            activity.getSupportFragmentManager().beginTransaction().remove(oldEntry.fragment).commitAllowingStateLoss();
                            // Uses the stack index as the container child index; this holds only
                            // while the two lists stay in step.
                            container.removeViewAt(index);
                        }
                        pushSubMenu(pSubMenu, pBottomMargin);
                    } else {
                        // The existing top fragment takes pSubMenu's arguments; pSubMenu itself is
                        // never added.
                        if (getLastSubmenuFragment() != null)
                            getLastSubmenuFragment().onStateRestored(pSubMenu.getArguments());
                        closeMenu();
                        isSwitching = false;
                    }
                }
            } else
                isSwitching = false;
        }else {
            // A null fragment is only reported. isSwitching is not touched on this path.
            GameApplication.reportException(new RuntimeException("switchToSubMenu -> pSubMenu == null"));
        }
    }

    public void switchToScreen(boolean pNeedShowWhenReady, AppTypes.Screen pScreen) {
        switchToScreenWithArgs(pNeedShowWhenReady, pScreen, null);
    }

    /**
     * When pNeedShowWhenReady is set and the screen belongs to a section, only a SHOW_TAB
     * notification with section, screen and arguments is posted, and nothing opens here. Screens
     * in section NONE always open directly through the listener's fragment.
     */
    public void switchToScreenWithArgs(boolean pNeedShowWhenReady, AppTypes.Screen pScreen, Bundle pArgs) {
        AppTypes.MenuSection section = AppTypes.Screen.getSection(pScreen);
        if(pNeedShowWhenReady && !section.equals(AppTypes.MenuSection.NONE)) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB, section, pScreen, pArgs);
        }else {
            NavigationFragment fragment = listener.getSubMenuFragment(pScreen);
            if(fragment != null) {
                if(pArgs != null) {
                    fragment.setArguments(pArgs);
                }
                switchToSubMenu(fragment, listener.getMenuOffset());
            } else {
                String message = pArgs != null ? pArgs.toString() : "null";
                GameApplication.reportException(new RuntimeException("switchToSubMenu -> fragment == null" + " pSubMenuId: " + pScreen + " pArgs: " + message));
            }
        }
    }

    public void refreshEntries() {
        rebuildEntries(false);
    }

    /**
     * Only a change in item count, or forceRebuild, replaces the adapter's list. For example, 8
     * old rows and 8 new ones with a changed title keep the old objects.
     */
    public void rebuildEntries(boolean forceRebuild) {
        ArrayList<MenuItem> newItems = listener.getMenuItems();
        if (forceRebuild || isCountChanged(newItems)) {
            adapter.clearItems();
            adapter.addItems(newItems);
        }
    }

    public NavigationFragment getLastSubmenuFragment() {
        return !subMenuStack.isEmpty() ? subMenuStack.getLast().fragment : null;
    }


    /***** flow control *****/

    public void init(Activity activity, DrawerLayout drawer) {
        this.drawer = drawer;

        // menu
        FrameLayout.inflate(getContext(), UiResourceIds.side_menu, SideMenuLayout.this);

        RecyclerView menuList = (RecyclerView)findViewById(ViewIds2.side_menu_list);
        // The tiled texture is drawn at alpha 0xE5, which is 229 of 255, so it is nearly opaque.
        menuList.setBackground(AssetManager.getInstance().getTiledDrawableWithAlpha("images/menu_texture.png", 0xE5));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        menuList.setLayoutManager(layoutManager);

        adapter = new ControlAdapter();
        menuList.setAdapter(adapter);

        // submenu
        container = (FrameLayout)drawer.findViewById(ViewIds2.submenu_container);

        // Убираем панель за пределы экрана
        findViewById(ViewIds2.side_menu_bottom_panel).setY(getResources().getDisplayMetrics().heightPixels * 3.0f);

        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, ThemeResourceIds.drawer_open, ThemeResourceIds.drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_OPENED);
                // Opening by any means, swipe or code, also hides the keyboard.
                updateMenuState();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // SIDE_MENU_CLOSED is posted only when no submenu is stacked, since stacked
                // submenus stay visible after the drawer closes.
                if(subMenuStack.isEmpty()) {
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_CLOSED);
                    updateMenuState();
                }
            }

            @Override
            public void onDrawerStateChanged(int state) {
                super.onDrawerStateChanged(state);
                // Reloads rows when the user starts dragging the drawer by hand, matching what
                // open() does before a programmatic open.
                if(state == DrawerLayout.STATE_DRAGGING) {
                    refreshEntries();
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        drawer.addDrawerListener(toggle);
        // syncState is posted so it runs after the current pass, once the drawer's state is
        // settled.
        drawer.post(new Runnable() {
            @Override
            public void run() {
                toggle.syncState();
            }
        });
    }

    public void setSideMenuLayoutListener(SideMenuListener pListener) {
        listener = pListener;
    }

    public void lockDrawer() {
        // Locked closed: the drawer shuts and cannot be swiped open until unlockDrawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void closeDrawer() {
        if (drawer != null) {
            // Closes at once with no animation and, unlike closeMenu, runs no close callbacks.
            drawer.closeDrawer(Gravity.START, false);
        }
    }

    public void open() {
        // Rows are reloaded before opening so a changed item count shows at once.
        refreshEntries();
        if (drawer != null) {
            drawer.openDrawer(Gravity.START);
        }
    }

    public void toggle() {
        if (isDrawerOpen()) {
            closeMenu();
        } else {
            open();
        }
    }

    /** Logout: every submenu is taken down and the drawer closed. */
    public void reset() {
        // clearStack removes the fragments and views but keeps the entries, so the list is emptied
        // here afterward.
        clearStack();
        subMenuStack.clear();
        closeDrawer();
    }

    public void showContent() {
        setVisibility(VISIBLE);
    }

    /** Runs the callback around the next closeMenu call that is given none. */
    public void setOnCloseCallback(SubMenuCallback callback) {
        onCloseCallback = callback;
    }

    /***** internal stuff *****/

    private void popSubMenu(boolean animated) {

        // The activity comes from the listener, so a listener must be set.
        BaseGameActivity activity = listener.getBaseActivity();

        if (activity != null && activity.isActive() && !subMenuStack.isEmpty()) {
            // The entry leaves the stack before its animation starts, so the stack already shows
            // the new top while the old layout is still moving.
            SubMenuEntry removedEntry = subMenuStack.pollLast();
            removedEntry.slideDirection = animated ? AppTypes.SlideDirection.HIDE_LEFT : AppTypes.SlideDirection.HIDE_RIGHT;
            // removeEntry runs when the slide ends. The animated flag becomes its forceIfEmpty, so
            // an animated pop also removes every remaining entry.
            animateEntry(removedEntry.fragment, removedEntry.layout, animated, () -> removeEntry(removedEntry, activity, animated));

            if (animated) {
                updateMenuState();
                NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_CLOSED);
            } else {
                // On a plain pop the entry below becomes visible again; on an animated pop nothing
                // is reshown, because the whole stack is being removed.
                if (!subMenuStack.isEmpty()) {
                    showEntry(subMenuStack.getLast().fragment, subMenuStack.getLast().layout);
                }
            }
        }

        // Posted on every call, even when nothing was popped.
        NotificationCenter.postNotification(NotificationCenter.NotificationType.ON_HIDE_SUB_MENU);
    }

    /**
     * Membership is decided by exact class, not by fragment instance.
     */
    private boolean isNotInStack(NavigationFragment pSubMenu) {
        if (!subMenuStack.isEmpty()) {
            for (SubMenuEntry entry : subMenuStack) {
                if (entry.fragment.getClass() == pSubMenu.getClass()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void clearStack() {

        // Skipped entirely when there is no activity or it is closing.
        BaseGameActivity activity = listener.getBaseActivity();

        if(activity != null && !activity.isClosing()) {
            for (SubMenuEntry entry : subMenuStack) {
                entry.fragment.onHidden();
                // commitNow removes each fragment synchronously before its layout is detached.
                activity.getSupportFragmentManager().beginTransaction().remove(entry.fragment).commitNow();
                container.removeView(entry.layout);
            }
        }
    }

    private boolean isCountChanged(ArrayList<MenuItem> newItems) {
        return adapter.getItemCount() != newItems.size();
    }

    /**
     * executePendingTransactions makes the fragment removal happen before its host layout leaves
     * the container.
     */
    private void removeEntry(SubMenuEntry pEntry, BaseGameActivity activity, boolean forceIfEmpty) {
        pEntry.fragment.onHidden();
        activity.getSupportFragmentManager().beginTransaction().remove(pEntry.fragment).commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        container.removeView(pEntry.layout);

        // Used when the popped entry slid out animated. All other stacked entries are removed the
        // same way and the stack is emptied.
        if(forceIfEmpty) {
            for(SubMenuEntry entry : subMenuStack) {
                entry.fragment.onHidden();
                activity.getSupportFragmentManager().beginTransaction().remove(entry.fragment).commitAllowingStateLoss();
                activity.getSupportFragmentManager().executePendingTransactions();
                container.removeView(entry.layout);
            }
            subMenuStack.clear();
        }

    }

    /**
     * Side-menu-enabled fragments fade in and slide horizontally to X 0. Other fragments are set
     * to X 0, placed a screen height down, and moved up to Y 0, with onShowed as the finish
     * action. Either way the listener is told the fragment was created, and onShow2 runs.
     */
    private void showEntry(NavigationFragment pFragment, FrameLayout pEntry) {
        if(listener != null)
            AppUtils.hideKeyboard(listener.getBaseActivity());
        if(pFragment.isSideMenuEnabled()) {
            Animations.startChained(this, new Animations.AlphaParams(pEntry, 1));
            Animations.animateX(this, pEntry, 0, true);
        } else {
            Animations.animateX(this, pEntry, 0, false);
            Animations.animateY(this, pEntry, getResources().getDisplayMetrics().heightPixels, false);
            Animations.animateY(this, pEntry, 0, true, pFragment::onShowed);
            Animations.animateAlpha(pEntry, 1);
        }
        if(listener != null)
            listener.onSubMenuFragmentCreated(pFragment);
        pFragment.onShow2();
        updateMenuState();
    }


    /**
     * Side-menu-enabled fragments slide one screen width left when pAnimated is set, or right when
     * it is not. Other fragments always slide one screen height down. pOnFinish is the slide's
     * finish action, while onHide and the fade to alpha 0 begin at the same time.
     */
    private void animateEntry(NavigationFragment pFragment, FrameLayout pEntry, boolean pAnimated, Runnable pOnFinish) {
        AppUtils.hideKeyboard(listener.getBaseActivity());
        if(pFragment.isSideMenuEnabled()) {
            if (pAnimated) {
                Animations.animateX(this, pEntry, -getResources().getDisplayMetrics().widthPixels, true, pOnFinish::run);
            } else {
                Animations.animateX(this, pEntry, getResources().getDisplayMetrics().widthPixels, true, pOnFinish::run);
            }
        }else {
            Animations.animateY(this, pEntry, getResources().getDisplayMetrics().heightPixels, true, pOnFinish::run);
            updateMenuState();
        }

        pFragment.onHide();
        Animations.animateAlpha(pEntry, 0);
    }

    /**
     * The only place that sets SHOW. Until its fragment reports ready, a pushed entry is not seen
     * by isTopShown or closeTop.
     */
    private void reshowTop() {
        if(!subMenuStack.isEmpty()) {
            subMenuStack.getLast().slideDirection = AppTypes.SlideDirection.SHOW;
            showEntry(subMenuStack.getLast().fragment, subMenuStack.getLast().layout);
            updateMenuState();
        }
    }

    /**
     * Joins a submenu fragment to the layout that hosts it. slideDirection starts as HIDE_LEFT
     * until reshowTop marks the entry SHOW.
     */
    static class SubMenuEntry {
        NavigationFragment fragment;
        FrameLayout layout;
        AppTypes.SlideDirection slideDirection = AppTypes.SlideDirection.HIDE_LEFT;

        SubMenuEntry(FrameLayout pLayout, NavigationFragment pFragment) {
            layout = pLayout;
            fragment = pFragment;
        }
    }

    private void pushSubMenu(NavigationFragment pSubMenu, int pBottomMargin) {
        // Captured before the new entry is added, so it is the entry being covered, or null when
        // the stack was empty.
        final SubMenuEntry previousEntry = subMenuStack.peekLast();

        FrameLayout slidable = new FrameLayout(getContext());
        // A generated id is needed because the fragment transaction below targets the layout by
        // id.
        slidable.setId(AppUtils.generateViewId());
        final SubMenuEntry newEntry = new SubMenuEntry(slidable, pSubMenu);
        subMenuStack.add(newEntry);
        container.addView(slidable, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams slidableParams = (FrameLayout.LayoutParams)slidable.getLayoutParams();
        // The bottom margin (the listener's menu offset) keeps the submenu clear of the bottom
        // strip of that height.
        slidableParams.setMargins(0, 0, 0, pBottomMargin);
        slidable.setLayoutParams(slidableParams);
        // Starts one screen width to the right, off screen, until reshowTop slides it in.
        slidable.setX(getResources().getDisplayMetrics().widthPixels);

        // when the new submenu is ready, the previous entry is moved away
        pSubMenu.setReadyCallback(() -> {
            // Showing the new entry and moving the previous one away are deferred until the
            // fragment signals ready.
            postOpen(previousEntry);
        });

        listener.getBaseActivity().getSupportFragmentManager().beginTransaction()
                .add(slidable.getId(), pSubMenu)
                .commitAllowingStateLoss();
    }


    /***** setup *****/

    public interface SideMenuListener {
        /**
         * Called on each open, drag and refreshEntries. The adapter copies the list but shares the
         * MenuItem objects, so refreshMenu reflects edits made to those objects.
         */
        ArrayList<MenuItem> getMenuItems();

        /**
         * May return null; switchToSubMenu, popSubMenu and clearStack check for that, other
         * callers do not.
         */
        BaseGameActivity getBaseActivity();
        NavigationFragment getSubMenuFragment(AppTypes.Screen pScreen);
        void onShowScreen(AppTypes.Screen pScreen);
        void onClickSideMenuItem(AppTypes.Screen pScreen);
        /**
         * Used as the bottom margin of every pushed submenu layout.
         */
        int getMenuOffset();

        void onSubMenuClosed(AppTypes.Screen pScreen);
        /**
         * Checked after each row click, before the screen's fragment is opened.
         */
        boolean canOpenMenuItem(AppTypes.Screen pScreen);
        void onGameIconClicked(AppTypes.GameId pGameId);
        void onSubMenuFragmentCreated(NavigationFragment pFragment);
    }

    /**
     * The ordinal order is the nesting depth: Section 0, Item 1, SubItem 2. findParent,
     * isLastInLevel and shouldShowToggle compare ordinals, so reordering the constants changes the
     * menu tree.
     */
    public enum ItemType {
        Section,
        Item,
        SubItem
    }

    public static class MenuItem {
        public AppTypes.Screen screen;
        public String icon;
        public String title;
        public ItemType type;
        /**
         * Empty by default, so the badge shows no text.
         */
        public String badgeText = "";
        public boolean enabled;
        public boolean shown;
        /**
         * Expanded state, switched only by row taps and the adapter's collapse logic.
         */
        boolean collapsed;
        /**
         * Converted by BooleanConverter when binding to decide whether the premium icon shows.
         */
        public int premium;
        public boolean flagVisible;
        public boolean hasNotification;

        MenuItem(ItemType pType, AppTypes.Screen pScreen, String pIcon, String pTitle)
        {
            screen = pScreen;
            icon   = pIcon;
            title  = pTitle;
            type   = pType;
            enabled   = true;
            shown     = true;
            // Sections start expanded; items and sub-items start collapsed.
            collapsed = (pType != ItemType.Section);
            premium = 0;
            flagVisible = false;
            hasNotification = false;
        }
    }

    /**
     * A row that stands for a game, not a screen: its screen is NONE, and a click goes to
     * onGameIconClicked with the game id.
     */
    public static class SubMenuItem extends MenuItem {
        public AppTypes.GameId subMenu;
        SubMenuItem(ItemType pType, AppTypes.GameId pGameId, String pIcon, String pTitle) {
            super(pType, AppTypes.Screen.NONE, pIcon, pTitle);
            subMenu = pGameId;
        }
    }

    public static SubMenuItem createSubMenuItem(AppTypes.GameId pGameId, String pIcon, String pTitle) {
        return new SubMenuItem(ItemType.SubItem, pGameId, pIcon, pTitle);
    }

    public static MenuItem createItem(AppTypes.Screen pScreen, String pIcon, String pTitle) {
        return new MenuItem(ItemType.Item, pScreen, pIcon, pTitle);
    }

    public static MenuItem createSection(AppTypes.Screen pScreen, String pIcon, String pTitle) {
        return new MenuItem(ItemType.Section, pScreen, pIcon, pTitle);
    }

    public static MenuItem createSubItem(AppTypes.Screen pScreen, String pIcon, String pTitle) {
        return new MenuItem(ItemType.SubItem, pScreen, pIcon, pTitle);
    }


    /**
     * Holds one row's views. Holders are recycled, so every bind resets each property it may have
     * changed.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder
    {
        ImageControlBadge badgeIcon;
        ImageControl premiumIcon;
        ImageControl flagIcon;
        ImageControl iconImage;
        TextControl titleText;
        ImageControl arrowImage;
        View highlight;
        View rowBackground;
        Drawable.ConstantState defaultRowBackground;
        ConstraintLayout rowButton;

        MenuViewHolder(View itemView) {
            super(itemView);
            badgeIcon = (ImageControlBadge) itemView.findViewById(ViewIds2.menu_item_badge);
            iconImage  = (ImageControl)itemView.findViewById(ViewIds2.menu_item_icon);
            titleText  = (TextControl)itemView.findViewById(ViewIds2.menu_item_title);
            arrowImage = (ImageControl)itemView.findViewById(ViewIds2.menu_item_arrow);
            premiumIcon = (ImageControl)itemView.findViewById(ViewIds2.menu_item_premium);
            flagIcon = (ImageControl)itemView.findViewById(ViewIds2.menu_item_flag);
            rowBackground = itemView.findViewById(ViewIds2.menu_item_background);
            // The layout's original background is kept as a ConstantState so each bind can create
            // a fresh copy after a recycled row was given another background.
            defaultRowBackground = rowBackground.getBackground() != null ? rowBackground.getBackground().getConstantState() : null;
            rowButton  = (ConstraintLayout)itemView.findViewById(ViewIds2.menu_item_button);
            highlight  = itemView.findViewById(ViewIds2.menu_item_highlight);
        }

        /**
         * Fades from 0 to 1 over 500 ms after a 500 ms delay, then reverses and repeats forever;
         * bind stops it with clearAnimation.
         */
        void startHighlight() {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);
            anim.setStartOffset(500);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            highlight.startAnimation(anim);
        }
    }

    /**
     * Holds a flat list that forms a tree by order and type: each row belongs to the nearest
     * earlier row of lower level.
     */
    private class ControlAdapter extends RecyclerView.Adapter<MenuViewHolder>
    {
        private ArrayList<MenuItem> items;

        ControlAdapter() {
            items = new ArrayList<MenuItem>();
        }

        public void addItems(Collection<MenuItem> pItems) {
            items.addAll(pItems);
            notifyDataSetChanged();
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Searches back for the nearest row with a smaller ordinal. In [Section A, Item B, SubItem
         * C, Item D], C's parent is B and D's parent is A.
         */
        private MenuItem findParent(int pPos) {
            int itemLevel = items.get(pPos).type.ordinal();
            for(int i = pPos - 1; i >= 0; i--) {
                if(items.get(i).type.ordinal() < itemLevel) {
                    return items.get(i);
                }
            }
            return null;
        }

        /**
         * A row is visible only if every ancestor up to a top-level row is expanded. In the
         * example above, C shows only when both B and A are expanded.
         */
        private boolean isVisible(int pPos) {
            MenuItem parent = findParent(pPos);
            return (parent == null) || (!parent.collapsed && isVisible(items.indexOf(parent)));
        }

        private boolean isLastInLevel(int pPos) {
            // True for the final row or when the next row is shallower. In [Item B, SubItem C,
            // Item D], C is last in its level, but a SubItem followed by another SubItem is not.
            return (pPos >= (items.size() - 1)) || (items.get(pPos + 1).type.ordinal() < items.get(pPos).type.ordinal());
        }

        /**
         * Works as an accordion: every other expanded row of the same type is collapsed, while
         * sub-items are left alone. Each change rebinds from that row to the end, since its
         * descendants follow it.
         */
        private void collapseOthers(int pPos) {
            if(pPos < items.size()) {
                MenuItem same = items.get(pPos);
                if (same.type != ItemType.SubItem) {
                    for (MenuItem item : items) {
                        if (same != item && item.type == same.type && !item.collapsed) {
                            final int ii = items.indexOf(item);
                            item.collapsed = true;
                            notifyItemRangeChanged(ii, items.size() - ii);
                        }
                    }
                }
            }
        }

        private boolean shouldShowToggle(int pPos) {
            MenuItem item = items.get(pPos);
            // A row has children when the next row is deeper.
            boolean hasChildren = (pPos < items.size() - 1) && (items.get(pPos + 1).type.ordinal() > item.type.ordinal());
            if(item.type == ItemType.Section) {
                int count = 0;
                for (MenuItem i : items) {
                    if (i.type == item.type) {
                        count ++;
                    }
                }
                // With only one section a toggle would be pointless, so that section is forced
                // open to keep its children visible.
                if(count <= 1) {
                    item.collapsed = false;
                }
                return (count > 1) && hasChildren;
            }
            return hasChildren;
        }


        private void onSectionClicked(MenuItem pItem, View view) {
            listener.onShowScreen(pItem.screen);
            // With the drawer open, this closes it; otherwise it pops a shown submenu.
            closeTop();
        }

        private void onItemToggled(MenuItem pItem, int pPos, View view) {
            listener.onSubMenuClosed(pItem.screen);
            pItem.collapsed = !pItem.collapsed;
            // Rebinds from this row to the end so its descendants show or hide with it.
            notifyItemRangeChanged(pPos, items.size() - pPos);
            if(!pItem.collapsed) {
                collapseOthers(pPos);
            }
        }

        private void onRowActivated(MenuItem pItem) {
            // For a SubMenuItem the canOpenMenuItem check below receives screen NONE.
            if(pItem instanceof SubMenuItem) {
                listener.onGameIconClicked(((SubMenuItem)pItem).subMenu);
            } else {
                listener.onClickSideMenuItem(pItem.screen);
            }
            if(listener.canOpenMenuItem(pItem.screen)) {
                switchToSubMenu(listener.getSubMenuFragment(pItem.screen), listener.getMenuOffset());
            }
        }

        private void onRowClicked(MenuItem pItem, View view) {
            // The row's fade runs first, and the row's action happens at its end.
            Animations.fadeIn(view, 0.3f, 200, () -> onRowActivated(pItem));
        }


        @Override
        public void onBindViewHolder(@NonNull final MenuViewHolder holder, int position) {
            final MenuItem item = items.get(position);

            // Hidden rows stay in the list with zero height instead of being removed, so adapter
            // positions keep matching items and findParent's walk.
            if(!item.shown || !isVisible(position)) {
                holder.badgeIcon.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
                holder.arrowImage.setVisibility(View.GONE);
                holder.premiumIcon.setVisibility(View.GONE);
                holder.rowButton.setVisibility(View.GONE);
                holder.highlight.setVisibility(View.GONE);
                holder.rowBackground.setVisibility(View.GONE);
                holder.rowButton.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0));
            } else {
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.arrowImage.setVisibility(View.VISIBLE);
                holder.premiumIcon.setVisibility(View.VISIBLE);
                holder.highlight.setVisibility(View.VISIBLE);
                holder.rowBackground.setVisibility(View.VISIBLE);
                holder.rowButton.setVisibility(View.VISIBLE);
                // Shown rows get a fixed height of 48 dp.
                holder.rowButton.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPxInt(48)));

                holder.premiumIcon.setVisibility(BooleanConverter.toBoolean(item.premium) ? View.VISIBLE : View.GONE);
                holder.flagIcon.setVisibility(item.flagVisible ? View.VISIBLE : View.GONE);
                holder.badgeIcon.setNotification(item.hasNotification);
                holder.badgeIcon.setBadgeText(item.badgeText);

                // A recycled holder may carry another row's pulsing highlight, so it is stopped
                // and cleared before each bind.
                holder.highlight.clearAnimation();
                holder.highlight.setBackground(null);
                switch (item.type) {
                    case Section:
                        // Section rows act as a back header: a back image at 9 dp margin, gold
                        // uppercase title, darker texture behind it, and the section icon only
                        // while the lobby scene is current.
                        holder.rowBackground.setBackgroundColor(getResources().getColor(ResourceIds.menu_row_color));
                        holder.arrowImage.setVisibility(View.GONE);
                        // BACK ARROW
                        holder.badgeIcon.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)holder.badgeIcon.getLayoutParams();
                        params.leftMargin = AppUtils.dpToPxInt(9);
                        holder.badgeIcon.setLayoutParams(params);

                        holder.badgeIcon.setImage("images/back_button.png");
                        holder.titleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        holder.titleText.setTextColor(0xFFFFB921);
                        holder.titleText.setText(item.title.toUpperCase());
                        holder.highlight.setBackground(AssetManager.getInstance().getTiledDrawableWithAlpha("images/menu_texture_darker.png", 0xE5));

                        if(GameApplication.getCurrentScene() == AppTypes.GameId.LOBBY) {
                            holder.iconImage.setVisibility(View.VISIBLE);
                            holder.iconImage.setImage(AssetManager.getInstance().getDrawableByName(item.icon));
                        } else {
                            holder.iconImage.setVisibility(View.GONE);
                        }

                        holder.rowButton.setOnClickListener(button -> {
                            onSectionClicked(item, button);
                        });
                        break;

                    case Item:
                    case SubItem:
                        holder.iconImage.setVisibility(View.GONE);
                        holder.arrowImage.setVisibility(View.GONE);
                        holder.badgeIcon.setVisibility(View.GONE);
                        holder.titleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        holder.titleText.setTextColor(0xFFBDBDBD);
                        // Items have uppercase titles and a 12 dp badge margin; sub-items keep
                        // their title as is and are indented to 42 dp.
                        holder.titleText.setText(item.type == ItemType.Item ? item.title.toUpperCase() : item.title);
                        holder.badgeIcon.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams)holder.badgeIcon.getLayoutParams();
                        params2.leftMargin = AppUtils.dpToPxInt(item.type == ItemType.Item ? 12 : 42);
                        holder.badgeIcon.setLayoutParams(params2);
                        holder.badgeIcon.setImage(item.icon);
                        // Items with children become toggles, tinted by their expanded state.
                        // Every other Item or SubItem row opens its target when clicked.
                        if(item.type == ItemType.Item && shouldShowToggle(position)) {
                            holder.rowBackground.setBackgroundColor(getResources().getColor(!item.collapsed ? ResourceIds.menu_row_expanded_color : ResourceIds.menu_row_color));
                            holder.rowButton.setOnClickListener(button -> {
                                onItemToggled(item, position,  button);
                            });
                        } else {
                            // A sub-item that has a following sibling gets the sub-item
                            // background; other rows get a fresh copy of the original background.
                            if(item.type == ItemType.SubItem && !isLastInLevel(position)) {
                                holder.rowBackground.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), DrawableIds.menu_subitem_background, null));
                            } else {
                                holder.rowBackground.setBackground(holder.defaultRowBackground != null ? holder.defaultRowBackground.newDrawable(getContext().getResources()) : null);
                            }
                            holder.rowButton.setOnClickListener(button -> {
                                onRowClicked(item, button);
                            });
                        }

                        // Sub-items never show the arrow, since no type is deeper than SubItem.
                        if(shouldShowToggle(position)) {
                            holder.arrowImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.arrowImage.setVisibility(View.GONE);
                        }
                        break;
                }

                // The two spin screens get gold text and the pulsing highlight regardless of their
                // type.
                if(item.screen == AppTypes.Screen.ENTER_PREMIUM_SPIN || item.screen == AppTypes.Screen.ENTER_LEGENDARY_SPIN) {
                    holder.titleText.setTextColor(0xFFFFB921);
                    holder.highlight.setBackground(AssetManager.getInstance().getTiledDrawableWithAlpha("images/menu_texture_darker.png", 0xE5));
                    holder.startHighlight();
                }
            }
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, as RecyclerView
            // requires.
            final View view = LayoutInflater.from(parent.getContext()).inflate(UiResourceIds.side_menu_item, parent, false);
            return new MenuViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public void updateMenuState() {
        // Its only effect is to hide the keyboard, so it depends on listener being set.
        AppUtils.hideKeyboard(listener.getBaseActivity());
    }

    private static void notifyHidden(SubMenuEntry pEntry) {
        pEntry.fragment.onHidden();
    }

    /**
     * A null previous entry means the new submenu is the first one, so the drawer closes (running
     * any stored onCloseCallback). Otherwise the covered entry slides left, stays in the stack,
     * and gets onHidden when the slide ends. Clearing isSwitching here ends the switch that
     * pushSubMenu began.
     */
    private void finishOpen(SubMenuEntry pEntry) {
        if(pEntry == null) {
            closeMenu();
        } else {
            animateEntry(pEntry.fragment, pEntry.layout, true, () -> notifyHidden(pEntry));
        }
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_OPENED);
        isSwitching = false;
    }

    private void postOpen(SubMenuEntry pEntry) {
        // Queued in this order so the new top is marked SHOW and shown before the covered entry is
        // moved away and switching ends.
        ThreadUtils.post(() -> {
            reshowTop();
        });
        ThreadUtils.post(() -> {
            finishOpen(pEntry);
        });
    }
}
