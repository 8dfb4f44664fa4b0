/*
 * Lobby fragment that owns the bottom tab bar and answers its TabHost callbacks. It defines five
 * entries (menu, friends, games, mail, bank), pushes each content tab's root fragment into that
 * tab's NavigationController when the tab is shown, and toggles or closes the side menu as tabs
 * change. Badges are written onto the entry objects and the bar is then redrawn, often by posting
 * to it. As SplashListener it hides the bar when a game splash starts. onViewCreated must build
 * the entries before setupTabBar looks up the bar and the splash layout, and many methods then use
 * tabBar and splashLayout without null checks.
 */
package com.garvirio.lobby;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import app.analytics.Analytics;
import app.analytics.TrackEvent;
import app.lobby.AppTypes.MenuSection;
import app.lobby.AppTypes.Screen;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.text.ColorPalette;
import app.main.GameController;
import app.friends.GamersFragment;
import app.mail3.MailFragment;
import tournament2.MenuNotifier;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.baseGame.controls.NavigationController;
import com.garvirio.gamecommon.baseGame.controls.SideMenuLayout;
import com.garvirio.gamecommon.baseGame.fragment.BankFragment;
import com.garvirio.gamecommon.baseGame.fragment.BaseFragment;
import com.garvirio.gamecommon.util.NotificationCenter;
import com.garvirio.lobby.TabBarControl.FlaggedTabEntry;
import com.garvirio.lobby.TabBarControl.TabEntry;
import com.garvirio.lobby.TabBarControl.TabHost;

import java.util.ArrayList;

import carousel.SplashListener;

public class LobbyFragment extends BaseFragment implements TabHost, SplashListener {
   /**
    * Entry order fixes the bar indexes as added in onViewCreated: 0 menu, 1 friends, 2 games, 3
    * mail, 4 bank.
    */
   private ArrayList<TabEntry> tabItems = new ArrayList<>();
   private TabBarControl tabBar;
   private TabEntry hamburgerItem;
   private FlaggedTabEntry mailItem;
   TabEntry gamesItem;
   private TabEntry friendsItem;
   private TabEntry bankItem;
   /**
    * Engine reference from GameController, read only for the menu entry's badge.
    */
   private MenuNotifier settings;
   private GameSplashLayout splashLayout;
   private SideMenuLayout sideMenuLayout;

   public LobbyFragment() {
      this.settings = GameController.getInstance().getEngineRef();
   }

   /**
    * Casts the host activity: a host that is not a LobbyActivity throws here, and a detached
    * fragment yields null.
    */
   private LobbyActivity getLobbyActivity() {
      return (LobbyActivity)this.getActivity();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to container
      // itself.
      View view = inflater.inflate(LayoutIds.layoutLobbyFragment, container, false);
      return view;
   }

   /**
    * Used on menu reselection; onTabSwitched calls the layout's own toggle instead.
    */
   private void toggleSideMenu() {
      if (this.sideMenuLayout.isDrawerOpen()) {
         this.sideMenuLayout.closeMenu();
      } else {
         this.sideMenuLayout.open();
      }

   }

   private void closeSideMenuIfOpen() {
      if (this.sideMenuLayout.isDrawerOpen()) {
         this.sideMenuLayout.closeMenu();
      }
   }

   private void updateHamburgerBadge() {
      // The badge is 0 or 1 depending on the engine's menu-notification state. The bar may not
      // exist yet, hence the null check before redrawing.
      this.hamburgerItem.badgeCount = this.settings.isMenuNotification(false) ? 1 : 0;
      if (this.tabBar != null) {
         this.tabBar.updateTabs();
      }

   }

   public void setBankBadge(final boolean hasBadge) {
      // The badge value is written at once, but the redraw is posted to tabBar's queue and runs
      // later on the UI thread; tabBar must already be set up.
      this.bankItem.badgeCount = hasBadge ? 1 : 0;
      this.tabBar.post(new Runnable() {
         public void run() {
            LobbyFragment.this.tabBar.updateTabs();
         }
      });
   }

   public void setMailBadge(final boolean hasGift) {
      // Same pattern as setBankBadge, but mail carries a gift flag rather than a count.
      this.mailItem.hasGift = hasGift;
      this.tabBar.post(new Runnable() {
         public void run() {
            LobbyFragment.this.tabBar.updateTabs();
         }
      });
   }

   public void setSideMenuLayout(SideMenuLayout layout) {
      this.sideMenuLayout = layout;
   }

   @Override
   public void onTabSwitched(TabBarControl tabControl, TabEntry tab) {
      // Hamburger toggles the side menu directly. The other tabs close an open menu and leave a
      // closed one closed.
      switch(tab.tabId) {
      case HAMBURGER:
         Analytics.track(new TrackEvent("lobby_bar_menubutton"));
         this.sideMenuLayout.toggle();
         break;
      case FRIENDS:
         this.closeSideMenuIfOpen();
         Analytics.track(new TrackEvent("lobby_bar_friends"));
         break;
      case MAILS:
         this.closeSideMenuIfOpen();
         Analytics.track(new TrackEvent("lobby_bar_mail"));
         break;
      case BANK:
         this.closeSideMenuIfOpen();
         Analytics.track(new TrackEvent("lobby_bar_bank"));
         break;
      case GAMES:
         this.closeSideMenuIfOpen();
         if (this.isAdded()) {
            Analytics.track(new TrackEvent("lobby_bar_logo"));
         }
         break;
      default:
         break;
      }

   }

   @Override
   public void onDestroy() {
      this.splashLayout.clearSplashListener();
      super.onDestroy();
   }

   @Override
   public void onNotification(NotificationCenter.NotificationType type, Object... args) {
      MenuSection menuSection;
      switch(type) {
      case SHOW_TAB:
         // SHOW_TAB arguments are a MenuSection first, then an optional Screen and an optional
         // Bundle; a missing or wrongly typed optional becomes null. Without a MenuSection first,
         // the notification is dropped and not passed to super.
         if (args[0] != null && args[0] instanceof MenuSection) {
            menuSection = (MenuSection)args[0];
            Screen screen = null;
            if (args.length > 1 && args[1] != null && args[1] instanceof Screen) {
               screen = (Screen)args[1];
            }

            Bundle extras = null;
            if (args.length > 2 && args[2] != null && args[2] instanceof Bundle) {
               extras = (Bundle)args[2];
            }

            this.tabBar.switchToTabId(menuSection, screen, extras);
            return;
         }
         return;
      case SIDE_MENU_OPENED:
         // Index 0 is the menu entry, so the bar shows the menu as selected while the drawer is
         // open.
         this.tabBar.setCurrentIndex(0);
         return;
      case SIDE_MENU_CLOSED:
         // On close, the bar re-syncs its selection from its own state.
         this.tabBar.syncSelection();
         return;
      }

      // Only types not handled above reach the base class, since the three cases above return
      // first.
      super.onNotification(type, args);
   }

   @Override
   public ArrayList<TabEntry> getTabs() {
      return this.tabItems;
   }

   @Override
   public void onSplashStarted() {
      // The splash covers the lobby, so the bar is taken out of layout with GONE; onShow2 makes it
      // visible again.
      this.hideTabBar();
   }

   @Override
   public void onTabShown(TabEntry tab) {
      BaseGameActivity activity = this.getGameActivity();
      // Skips fragment pushes while the activity is finishing or destroyed.
      if (activity != null && !activity.isFinishing() && !activity.isActivityDestroyed()) {
         Bundle extras = new Bundle();
         // Friends, mail and bank receive this flag; the games root fragment takes no arguments.
         extras.putBoolean("tabBarNavigation", true);
         switch(tab.tabId) {
         case FRIENDS:
            // tab.viewId names the NavigationController container inside this fragment's view, set
            // per entry in onViewCreated.
            NavigationController friendsHost = (NavigationController)this.getView().findViewById(tab.viewId);
            friendsHost.pushFragment(GamersFragment.newInstance(extras));
            break;
         case GAMES:
            NavigationController gamesHost = (NavigationController)this.getView().findViewById(tab.viewId);
            gamesHost.pushFragment(GamesTabFragment.newInstance());
            break;
         case MAILS:
            NavigationController mailsHost = (NavigationController)this.getView().findViewById(tab.viewId);
            mailsHost.pushFragment(MailFragment.newInstance(extras));
            break;
         case BANK:
            NavigationController bankHost = (NavigationController)this.getView().findViewById(tab.viewId);
            bankHost.pushFragment(BankFragment.factory.newInstance(extras));
            break;
         default:
            break;
         }
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The menu entry has view id 0, so it has no container: onTabShown pushes nothing for it and
      // onTabReselected skips the pop.
      this.hamburgerItem = new TabEntry(MenuSection.HAMBURGER, "images/lb_menu_icon.png", "images/lb_menu_active_icon.png", 0);
      // Friends and mail carry an extra packed ARGB colour from the palette, success for friends
      // and error for mail.
      this.friendsItem = new TabEntry(MenuSection.FRIENDS, "images/lb_friends_icon.png", "images/lb_friends_active_icon.png", ResourceIds.navigationFriends, ColorPalette.successColor.getARGBPackedInt());
      this.gamesItem = new TabEntry(MenuSection.GAMES, "images/lb_club_icon.png", "images/lb_club_active_icon.png", ResourceIds.navigationGames);
      this.mailItem = new FlaggedTabEntry(MenuSection.MAILS, "images/lb_mail_icon.png", "images/lb_mail_active_icon.png", ResourceIds.navigationMails, ColorPalette.errorColor.getARGBPackedInt());
      this.bankItem = new TabEntry(MenuSection.BANK, "images/lb_basket_icon.png", "images/lb_basket_active_icon.png", ResourceIds.navigationBank);
      // The add order sets the indexes: SIDE_MENU_OPENED relies on the menu being at 0, and
      // setupTabBar finds gamesItem by its index.
      this.tabItems.add(this.hamburgerItem);
      this.tabItems.add(this.friendsItem);
      this.tabItems.add(this.gamesItem);
      this.tabItems.add(this.mailItem);
      this.tabItems.add(this.bankItem);
   }

   @Override
   public void onHide() {
      // The bar is made INVISIBLE here and so keeps its space in layout, whereas hideTabBar uses
      // GONE.
      this.getView().setVisibility(View.GONE);
      this.tabBar.setVisibility(View.INVISIBLE);
   }

   @Override
   public void onShow2() {
      // The view is made visible before super.onShow2 runs, and the bar is resumed and badges
      // refreshed after it.
      this.getView().setVisibility(View.VISIBLE);
      super.onShow2();
      this.tabBar.setVisibility(View.VISIBLE);
      this.tabBar.notifyResume();
      this.updateBadges();
   }

   @Override
   public boolean shouldPrepareTab(TabEntry tab) {
      // Only entries with a content container are prepared, so the menu entry returns false.
      switch(tab.tabId) {
      case FRIENDS:
      case GAMES:
      case MAILS:
      case BANK:
         return true;
      default:
         return false;
      }
   }

   @Override
   public void onTabReselected(TabBarControl tabControl, TabEntry tab) {
      switch(tab.tabId) {
      case HAMBURGER:
         this.toggleSideMenu();
         // After toggling the menu, selection moves back to the games entry so the menu entry does
         // not stay selected.
         this.tabBar.selectTab(MenuSection.GAMES.getValue());
         break;
      case FRIENDS:
         Analytics.track(new TrackEvent("lobby_bar_friends"));
         break;
      case MAILS:
         Analytics.track(new TrackEvent("lobby_bar_mail"));
         break;
      case BANK:
         Analytics.track(new TrackEvent("lobby_bar_bank"));
         break;
      case GAMES:
         Analytics.track(new TrackEvent("lobby_bar_logo"));
         break;
      default:
         break;
      }

      // Reselecting a content tab pops its stack to the root and refreshes the top fragment,
      // returning the tab to its first page.
      if (tab.viewId > 0) {
         NavigationController nav = (NavigationController)this.getView().findViewById(tab.viewId);
         nav.popToRoot();
         nav.refreshTopFragment();
      }

   }

   /** True when no tab used the back press (its fragment or a pop), so the activity may act on it. */
   public boolean isIdle() {
      return this.tabBar == null || this.tabBar.onBackPressed();
   }

   public void selectGamesTab() {
      this.tabBar.selectTab(MenuSection.GAMES.getValue());
   }

   public void hideTabBar() {
      this.tabBar.setVisibility(View.GONE);
   }

   public void setupTabBar() {
      // The bar and the splash layout are looked up in the activity, not in this fragment's view,
      // so the activity's content must exist. onViewCreated must also have run so that gamesItem
      // is in tabItems.
      this.tabBar = (TabBarControl)this.getLobbyActivity().findViewById(ResourceIds.tabBarControl);
      this.tabBar.setup(this.getLobbyActivity().getSupportFragmentManager(), this);
      // The bar starts on its first entry, the menu: the lobby opens on the games tab as a reselection, with the menu closed.
      this.tabBar.setCurrentIndex(this.getTabs().indexOf(this.gamesItem));
      this.tabBar.setIndexById(MenuSection.GAMES);
      this.tabBar.notifyResume();
      // Calls onSizeChanged directly with the current measured size as both the new and the old
      // size; before the first measure pass all four values are 0.
      this.tabBar.onSizeChanged(this.tabBar.getMeasuredWidth(), this.tabBar.getMeasuredHeight(), this.tabBar.getMeasuredWidth(), this.tabBar.getMeasuredHeight());
      // The LobbyActivity itself is registered to hear global layout changes of its root layout.
      this.getLobbyActivity().getRootLayout().getViewTreeObserver().addOnGlobalLayoutListener(this.getLobbyActivity());
      this.splashLayout = (GameSplashLayout)this.getLobbyActivity().findViewById(ResourceIds.gameSplashLayout);
      // Registering here makes onSplashStarted hide the bar. onDestroy clears the listener again,
      // which also needs splashLayout to be set.
      this.splashLayout.setSplashListener(this);
      ViewCompat.setElevation(this.tabBar, 4.0F);
   }

   public void refreshTabBar() {
      this.tabBar.clearTabs();
   }

   public void updateBadges() {
      // gameManager comes from BaseFragment; while it is null nothing changes. The mail count is
      // taken from the social online count.
      if (this.gameManager != null) {
         this.friendsItem.badgeCount = this.gameManager.getSocialFriendCount();
         this.mailItem.badgeCount = this.gameManager.getSocialOnlineCount();
         // The friend and mail counts get no redraw of their own; the redraw comes from
         // updateHamburgerBadge, and only when tabBar is set.
         this.updateHamburgerBadge();
      }
   }

   // Chat availability is kept by the activity; the tab bar is only redrawn.
   public void setPrivateChatAvailable(boolean available) {
      if (this.tabBar != null) this.tabBar.updateTabs();
   }

   public void setLiveChatAvailable(boolean available) {
      if (this.tabBar != null) this.tabBar.updateTabs();
   }

   public void markGamesNew() {
      // Marks games with a badge of 1, turns on tabBar animations, and posts the redraw like the
      // other badge setters.
      this.gamesItem.badgeCount = 1;
      this.tabBar.animationsEnabled = true;
      this.tabBar.post(new Runnable() {
         public void run() {
            LobbyFragment.this.tabBar.updateTabs();
         }
      });
   }

   public boolean ensureGamesTabVisible() {
      // Three cases: if a tab used the back press, it returns false; if no tab used it and another
      // tab is visible, it switches to games and returns false; if no tab used it and games is
      // visible, it returns true.
      if (this.tabBar.onBackPressed()) {
         if (this.tabBar.getVisibleId() != MenuSection.GAMES) {
            this.tabBar.selectTab(MenuSection.GAMES.getValue());
            return false;
         }
         return true;
      }
      return false;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
   }
}
