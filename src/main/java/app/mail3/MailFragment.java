/*
 * Lobby screen with three mail tabs in fixed positions: notifications at 0, invitations at 1 and
 * threads at 2, each wired when its tab view reports ready. A MailsViewModel scoped to this
 * fragment sends view states and the thread and notification lists through LiveData. The shared
 * MailModel store answers unread checks, thread limits and invitation lists directly. Store
 * changes arrive as NotificationCenter notifications and int events, and login events come from a
 * LoginViewModel scoped to the activity. On each show the fragment refreshes every list and then
 * jumps to the first tab with unread mail.
 */
package app.mail3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.LoginViewModel;
import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;
import app.dialog.DefaultDialog;
import app.dialog.DialogListeners;
import app.dialog.DialogManager;
import app.lobby.AppTypes.MenuSection;
import app.lobby.AppTypes.Screen;
import app.main.ViewIds2;
import app.mail.MailApi;
import app.mail.MailModel;
import app.mail2.MessagesFragment;
import app.resources2.ColorIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.stats.LobbyTabsFragment;
import app.text.AppUtils;
import app.ui.Player2;
import app.ui.ItemListAdapter;
import app.ui.UserRecord;
import app.ui.ViewModelFactories;

import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.FloatingButtonControl;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl.TabItem;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsIndicator;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;
import com.garvirio.gamecommon.util.NotificationCenter.NotificationType;

import java.util.ArrayList;

public class MailFragment extends LobbyTabsFragment implements MailListListener, MailListener {
    private MailsViewModel mailViewModel;
    private LoginViewModel loginViewModel;
    private View rootView;
    /**
     * Shared store from MailModel.getInstance(). It is read directly for unread flags, invitations
     * and the thread limit, and createViewModel also hands it to the view model.
     */
    private MailApi mailStore = MailModel.getInstance();
    /**
     * Each of the three adapter fields stays null until onTabViewReady builds its tab and is set
     * back to null in onDestroy, so most methods that use one check it first.
     */
    private MailThreadsAdapter threadsAdapter;
    private RecyclerView threadsRecycler;
    private SwipeRefreshLayout threadsRefresher;
    private InvitationAdapter invitesAdapter;
    private RecyclerView invitesRecycler;
    private Group invitesContent;
    private TextControl invitesEmpty;
    private TextControl threadsList;
    private TextControl threadsEmpty;
    private TextControl servicesContent;
    private TextControl servicesEmpty;
    private SwipeRefreshLayout invitesRefresher;
    private SwipeRefreshLayout servicesRefresher;
    private RecyclerView servicesRecycler;
    private LinearLayoutManager servicesLayoutManager;
    private MailsAdapter servicesAdapter;
    /**
     * Badge strip; updateTabBadge and refreshServiceBadge index it with Screen.getValue().
     */
    private LobbyTabsIndicator tabsIndicator;
    private boolean paused = false;

    public MailFragment() {
    }

    /**
     * Observer target for the view model's notifications LiveData; the list is dropped while the
     * services tab is not yet built.
     */
    private void updateServiceMails(ArrayList list) {
        if (this.servicesAdapter != null) {
            this.servicesAdapter.submitList(list);
        }

    }

    /**
     * Detaches navigation from the root view and returns Unit.INSTANCE so it can be the result of
     * the Kotlin callback given to updateNotificationsList; rebuildRootViewOnUpdate and
     * rebuildRootViewOnNav do the same for other call sites.
     */
    private kotlin.Unit rebuildRootView() {
        this.detachNavigation((ViewGroup)this.rootView);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Handles login events for the whole activity: a loaded user refreshes all three badges and
     * asks the store for mail headers, and a logout collapses navigation.
     */
    private void handleMailEvent(LoginViewModel.LoginEvent event) {
        if (event instanceof LoginViewModel.LoginEvent.UserLoaded) {
            this.refreshTabBadges();
            this.mailStore.requestHeaders();
        } else if (event instanceof LoginViewModel.LoginEvent.Logout) {
            this.collapseNavigation();
        }

    }

    private kotlin.Unit rebuildRootViewOnUpdate() {
        this.detachNavigation((ViewGroup)this.rootView);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Each info handler opens a default dialog chosen by a tab-specific key; showTabInfo binds the
     * right one to the info button.
     */
    private void showServiceMailsInfo(View view) {
        DialogManager.getInstance().showDefaultDialog(this.requireActivity(), "service_mails_info_dialog");
    }

    private void showInviteMailsInfo(View view) {
        DialogManager.getInstance().showDefaultDialog(this.requireActivity(), "invite_mails_info_dialog");
    }

    private void showThreadMailsInfo(View view) {
        DialogManager.getInstance().showDefaultDialog(this.requireActivity(), "thread_mails_info_dialog");
    }

    /**
     * Arguments are attached only when non-null; onViewCreated later passes getArguments() to
     * onStateRestored.
     */
    public static MailFragment newInstance(Bundle arguments) {
        MailFragment fragment = new MailFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    /**
     * Only clears the thread adapter's selections, and does nothing before the threads tab is
     * built.
     */
    private void stopThreadsUpdates() {
        if (this.threadsAdapter != null) {
            this.threadsAdapter.clearSelections();
        }

    }

    /**
     * Sets the unread badge on all three tabs from the store's current flags.
     */
    private void refreshTabBadges() {
        this.updateTabBadge(Screen.SERVICE_MAILS);
        this.updateTabBadge(Screen.INVITE_MAILS);
        this.updateTabBadge(Screen.THREAD_MAILS);
    }

    /**
     * Has no null check of its own: every caller runs it right after creating invitesAdapter or
     * behind its own null check.
     */
    private void updateInvitesEmptyState() {
        if (this.invitesAdapter.getItemCount() > 0) {
            this.invitesEmpty.setVisibility(View.GONE);
            this.invitesContent.setVisibility(View.VISIBLE);
        } else {
            this.invitesContent.setVisibility(View.GONE);
            this.invitesEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests a fresh thread list, then picks list or empty view. The list shows if the store's
     * thread limit is above 0 or the adapter already has rows, so with limit 0 and no rows the
     * empty text shows.
     */
    private void updateThreadsEmptyState() {
        if (this.threadsAdapter != null) {
            this.mailViewModel.updateMailThreadsList();
            if (this.mailStore.getThreadLimit() > 0L || !this.threadsAdapter.isEmpty()) {
                this.threadsEmpty.setVisibility(View.GONE);
                this.threadsList.setVisibility(View.VISIBLE);
            } else {
                this.threadsList.setVisibility(View.GONE);
                this.threadsEmpty.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Asks the view model to rebuild notifications, then shows content or the empty text based on
     * the adapter's item count at this moment.
     */
    private void updateServicesEmptyState() {
        if (this.servicesAdapter != null) {
            this.mailViewModel.updateNotificationsList(() -> {
                return this.rebuildRootViewOnUpdate();
            });
            if (this.servicesAdapter.getItemCount() > 0) {
                this.servicesEmpty.setVisibility(View.GONE);
                this.servicesContent.setVisibility(View.VISIBLE);
            } else {
                this.servicesContent.setVisibility(View.GONE);
                this.servicesEmpty.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Binds the shared info button to the dialog for the given tab; any other screen hides the
     * button.
     */
    private void showTabInfo(Screen screen) {
        switch(screen) {
            case SERVICE_MAILS:
                this.setInfoButtonListener((view) -> {
                    this.showServiceMailsInfo(view);
                });
                break;
            case INVITE_MAILS:
                this.setInfoButtonListener((view) -> {
                    this.showInviteMailsInfo(view);
                });
                break;
            case THREAD_MAILS:
                this.setInfoButtonListener((view) -> {
                    this.showThreadMailsInfo(view);
                });
                break;
            default:
                this.hideInfoButton();
        }

    }

    /**
     * The screen's value doubles as the indicator's tab index.
     */
    private void updateTabBadge(Screen screen) {
        this.tabsIndicator.setTabUnread(screen.getValue(), this.mailStore.hasUnread(screen));
    }

    /**
     * Logs one analytics event for the tab now shown, matched by the layout id registered in
     * createContentView; a tab with any other layout logs nothing.
     */
    private void trackTabView() {
        LobbyTabsControl tabs = this.tabsControl;
        int layoutId = tabs.getTab(tabs.getCurrentItemRounded()).layoutId;
        if (LayoutIds.r == layoutId) {
            Analytics.log(new AnalyticsEvent2("mail_notifications"));
        } else if (LayoutIds.p == layoutId) {
            Analytics.log(new AnalyticsEvent2("mail_invitations"));
        } else if (LayoutIds.t == layoutId) {
            Analytics.log(new AnalyticsEvent2("mail_messages"));
        }

    }

    /**
     * Starts the notification fetch and clears the spinner at once, without waiting for a result.
     */
    private void onServicesRefresh() {
        this.mailViewModel.fetchNotifications();
        this.servicesRefresher.setRefreshing(false);
    }

    /**
     * Refills invitations from getInvitations(true), where the show and update paths pass false,
     * then clears the spinner.
     */
    private void onInvitesRefresh() {
        this.invitesAdapter.replaceAll(this.mailStore.getInvitations(true));
        this.invitesRefresher.setRefreshing(false);
    }

    /**
     * Reloads threads by passing the current player's uid to the view model.
     */
    private void onThreadsRefresh() {
        this.mailViewModel.onPlayerSelected2(this.currentPlayer.getUid());
        this.threadsRefresher.setRefreshing(false);
    }

    /**
     * Inside a parent view, posts a SHOW_TAB notification for the friends section and screen;
     * standalone, opens the friends sub-menu itself.
     */
    private void onComposeClick(View view) {
        if (this.hasParentView()) {
            NotificationCenter.postNotification(NotificationType.SHOW_TAB, MenuSection.FRIENDS, Screen.FRIENDS);
        } else {
            this.openSubMenu(Screen.FRIENDS);
        }

    }

    /**
     * Used by the factory in onCreate; the same game manager fills both manager parameters.
     */
    private MailsViewModel createViewModel() {
        PlayerDataManager manager = this.gameManager;
        return new MailsViewModel(this.mailStore, manager, manager);
    }

    private kotlin.Unit rebuildRootViewOnNav() {
        this.detachNavigation((ViewGroup)this.rootView);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Dispatches view states. Loading refreshes threads, and updating reloads invitations and
     * their empty state. Scroll-top refreshes notifications while the parent is visible and jumps
     * the services list to row 0 when its flag is set. Done refreshes both notifications and
     * threads, and empty refreshes navigation only while it is attached.
     */
    private void onViewModelEvent(MailsViewModel.ViewState state) {
        if (state instanceof MailsViewModel.ViewState.LoadingState) {
            this.mailViewModel.updateMailThreadsList();
        } else if (state instanceof MailsViewModel.ViewState.UpdatingState) {
            if (this.invitesAdapter != null) {
                this.invitesAdapter.replaceAll(this.mailStore.getInvitations(false));
                this.updateInvitesEmptyState();
            }
        } else if (state instanceof MailsViewModel.ViewState.ScrollTopState) {
            boolean visible = ((MailsViewModel.ViewState.ScrollTopState)state).getVisible();
            if (this.servicesAdapter != null && this.isParentVisible()) {
                this.updateServicesEmptyState();
            }

            if (this.servicesRecycler != null && visible) {
                this.servicesRecycler.scrollToPosition(0);
            }
        } else if (state instanceof MailsViewModel.ViewState.DoneState) {
            this.mailViewModel.updateNotificationsList(() -> {
                return this.rebuildRootViewOnNav();
            });
            this.mailViewModel.updateMailThreadsList();
        } else if (state instanceof MailsViewModel.ViewState.EmptyState && this.isNavigationAttached()) {
            this.refreshNavigation();
        }

    }

    /**
     * Observer target for the threads LiveData; the list is ignored until the threads tab exists.
     */
    private void updateThreadsList(ArrayList list) {
        if (this.threadsAdapter != null) {
            this.threadsAdapter.submitList(list);
        }

    }

    /**
     * Positions follow the addTab order in createContentView. Leaving notifications (0) clears
     * highlights, leaving threads (2) clears thread selections, and leaving invitations (1) does
     * nothing more.
     */
    @Override
    public void onTabUnselected(int position, TabItem tab) {
        super.onTabUnselected(position, tab);
        if (position != 0) {
            if (position == 2) {
                this.stopThreadsUpdates();
            }
        } else {
            this.mailViewModel.clearHighlights();
        }

    }

    /**
     * Hides the keyboard, rebinds the info button and logs the view. Tab 0 then refreshes
     * notifications, and tab 1 with unread invitations fetches them from the store.
     */
    @Override
    public void onTabSelected(int position, TabItem tab) {
        super.onTabSelected(position, tab);
        AppUtils.hideKeyboard(this.getActivity());
        this.showTabInfo(tab.menuId);
        this.trackTabView();
        if (position != 0) {
            if (position == 1 && this.mailStore.hasUnread(Screen.INVITE_MAILS)) {
                this.mailStore.getInvitations(true);
            }
        } else {
            this.mailViewModel.updateNotificationsList(() -> {
                return this.rebuildRootView();
            });
        }

    }

    /**
     * Each recycler stops scrolling before its adapter is detached, and the adapters and refresh
     * listeners are cleared before the base onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        if (this.servicesRecycler != null) {
            this.servicesRecycler.stopScroll();
            this.servicesRecycler.setAdapter(null);
        }

        if (this.servicesAdapter != null) {
            this.servicesAdapter.clearItems();
        }

        this.servicesAdapter = null;
        if (this.invitesRecycler != null) {
            this.invitesRecycler.stopScroll();
            this.invitesRecycler.setAdapter(null);
        }

        this.invitesAdapter = null;
        if (this.threadsRecycler != null) {
            this.threadsRecycler.stopScroll();
            this.threadsRecycler.setAdapter(null);
        }

        this.threadsAdapter = null;
        if (this.threadsRefresher != null) {
            this.threadsRefresher.setOnRefreshListener(null);
        }

        if (this.invitesRefresher != null) {
            this.invitesRefresher.setOnRefreshListener(null);
        }

        if (this.servicesRefresher != null) {
            this.servicesRefresher.setOnRefreshListener(null);
        }

        super.onDestroy();
    }

    /**
     * UPDATE_MAILS_HEADERS fetches invitations again only when position 1 is current, invitations
     * are unread and the parent is visible; unlisted types go to the base class.
     */
    @Override
    public void onNotification(NotificationType type, Object... args) {
        switch(type) {
            case UPDATE_EMOT_OPTION:
                if (this.threadsAdapter != null) {
                    this.threadsAdapter.notifyDataSetChanged();
                }
                break;
            case UPDATE_MAIL_THREADS_LIST:
                this.updateThreadsEmptyState();
                this.updateTabBadge(Screen.THREAD_MAILS);
                break;
            case UPDATE_MAILS_HEADERS:
                this.refreshTabBadges();
                if (this.tabsControl.getCurrentItemRounded() == 1 && this.mailStore.hasUnread(Screen.INVITE_MAILS) && this.isParentVisible()) {
                    this.mailStore.getInvitations(true);
                }
                break;
            case UPDATE_MAILS_NEW_LIST:
                if (this.threadsRecycler != null) {
                    this.threadsRecycler.scrollToPosition(0);
                }

                this.updateThreadsEmptyState();
                // also handed on to the base class
            default:
                super.onNotification(type, args);
                break;
        }
    }

    /**
     * When embedded in a parent view, the fragment starts on the notifications tab.
     */
    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        if (this.hasParentView()) {
            this.tabsControl.setCurrentItemRounded(0);
        }

    }

    /**
     * Called per tab layout. The tab view's id picks which of the three tabs to wire, and each
     * branch ends by filling its list and empty state.
     */
    @Override
    public void onTabViewReady(View tabView) {
        super.onTabViewReady(tabView);
        if (tabView.getId() == ResourceIds.X4) {
            this.servicesContent = tabView.findViewById(ResourceIds.j5);
            this.servicesEmpty = tabView.findViewById(ResourceIds.j3);
            this.servicesRefresher = tabView.findViewById(ResourceIds.l3);
            this.servicesRefresher.setOnRefreshListener(() -> {
                this.onServicesRefresh();
            });
            this.servicesRecycler = tabView.findViewById(ResourceIds.k3);
            this.servicesAdapter = new MailsAdapter(this.currentPlayer, this);
            this.servicesRecycler.setAdapter(this.servicesAdapter);
            this.servicesRecycler.setItemAnimator(null);
            this.servicesLayoutManager = new LinearLayoutManager(this.getContext());
            this.servicesRecycler.setLayoutManager(this.servicesLayoutManager);
            // The last visible row goes to selectMailFolder only while notifications are selected
            // and that row is past index 0. When a scroll state change finds the list cannot
            // scroll further down, more notifications are requested.
            this.servicesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (MailFragment.this.tabsControl.isTabSelected(Screen.SERVICE_MAILS) && MailFragment.this.servicesLayoutManager.findLastVisibleItemPosition() > 0) {
                        MailFragment.this.mailViewModel.selectMailFolder(MailFragment.this.servicesLayoutManager.findLastVisibleItemPosition());
                    }

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1)) {
                        MailFragment.this.mailStore.requestNotifications();
                    }

                }
            });
            this.updateServicesEmptyState();
        } else if (tabView.getId() == ResourceIds.W4) {
            this.invitesContent = tabView.findViewById(ResourceIds.y0);
            this.invitesEmpty = tabView.findViewById(ResourceIds.t1);
            this.invitesRefresher = tabView.findViewById(ResourceIds.v1);
            this.invitesRefresher.setOnRefreshListener(() -> {
                this.onInvitesRefresh();
            });
            this.invitesRecycler = tabView.findViewById(ResourceIds.u1);
            this.invitesAdapter = new InvitationAdapter(this.getUiManager());
            this.invitesRecycler.setAdapter(this.invitesAdapter);
            this.invitesRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
            // Reaching the bottom of the invitations list asks the store for more.
            this.invitesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1)) {
                        MailFragment.this.mailStore.requestInvitations();
                    }

                }
            });
            // Initial fill uses getInvitations(false), the same flag as the update paths.
            this.invitesAdapter.replaceAll(this.mailStore.getInvitations(false));
            this.updateInvitesEmptyState();
        } else if (tabView.getId() == ResourceIds.Y4) {
            this.threadsList = tabView.findViewById(ResourceIds.k5);
            this.threadsEmpty = tabView.findViewById(ResourceIds.t6);
            this.threadsRefresher = tabView.findViewById(ResourceIds.v6);
            this.threadsRefresher.setOnRefreshListener(() -> {
                this.onThreadsRefresh();
            });
            // The compose button is styled and shown here, and a click is routed to
            // onComposeClick.
            FloatingButtonControl composeButton = tabView.findViewById(ResourceIds.Q6);
            composeButton.refreshAppearance();
            composeButton.setFabBackground(this.getResources().getColor(ColorIds.d));
            composeButton.setIconId("images/message_pencil_icon.png");
            composeButton.setVisibility(View.VISIBLE);
            composeButton.setOnClickListener((view) -> {
                this.onComposeClick(view);
            });
            this.threadsRecycler = tabView.findViewById(ResourceIds.u6);
            this.threadsAdapter = new MailThreadsAdapter(this.getUiManager(), this.currentPlayer, this.gameManager, this);
            this.threadsRecycler.setAdapter(this.threadsAdapter);
            // Any insertion into the threads adapter scrolls the list to row 0, whatever position
            // the items went in at.
            this.threadsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    MailFragment.this.threadsRecycler.scrollToPosition(0);
                }
            });
            this.threadsRecycler.setItemAnimator(null);
            this.threadsRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
            // Reaching the bottom reloads mails through the view model, the same call used for the
            // initial fill below.
            this.threadsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1)) {
                        MailFragment.this.mailViewModel.reloadMails();
                    }

                }
            });
            this.mailViewModel.reloadMails();
            this.updateThreadsEmptyState();
        }

    }

    @Override
    public void onListRefreshed() {
        this.stopThreadsUpdates();
    }

    /**
     * Inside a parent view the messages fragment is pushed directly. Otherwise the uid travels
     * under the threadUid key in a bundle, which the MESSAGES case of onShowSubMenu reads back to
     * push the same fragment.
     */
    @Override
    public void onItemClicked(long threadUid) {
        AppUtils.hideKeyboard(this.getActivity());
        if (this.hasParentView()) {
            this.pushSubMenu(MessagesFragment.newInstanceForThread(threadUid));
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("threadUid", threadUid);
            this.openSubMenuWithBundle(Screen.MESSAGES, bundle);
        }

    }

    @Override
    public void handleBackNavigation() {
        if (this.isNavigationAttached()) {
            this.refreshNavigation();
        }

    }

    /**
     * Marks a notification read after a 2000L delay, but only while the parent is visible and
     * notifications are the selected tab.
     */
    @Override
    public void onMailSeen(long mailId) {
        if (this.isParentVisible() && this.tabsControl.isTabSelected(Screen.SERVICE_MAILS)) {
            this.mailViewModel.readMailWithDelay(mailId, 2000L);
        }

    }

    /**
     * The login model comes from the activity's ViewModelProvider, so other fragments of that
     * activity can share it. It is observed with the view lifecycle owner. rootView is the view
     * built in createContentView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.detachNavigation((ViewGroup)this.rootView);
        this.loginViewModel = new ViewModelProvider(this.requireActivity()).get(LoginViewModel.class);
        this.loginViewModel.getState().observe(this.getViewLifecycleOwner(), (event) -> {
            this.handleMailEvent(event);
        });
        this.onStateRestored(this.getArguments());
    }

    /**
     * The mail view model is scoped to this fragment and built through createViewModel. Its three
     * LiveData streams are observed with the fragment's own lifecycle, while the tabs are built
     * separately in onTabViewReady, so the list handlers check their adapters for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mailViewModel = new ViewModelProvider(this, ViewModelFactories.Initializer.create(() -> {
            return this.createViewModel();
        })).get(MailsViewModel.class);
        this.mailViewModel.getViewStateLiveData().observe(this, (state) -> {
            this.onViewModelEvent(state);
        });
        this.mailViewModel.getThreadsLiveData().observe(this, (list) -> {
            this.updateThreadsList(list);
        });
        this.mailViewModel.getNotificationsLiveData().observe(this, (list) -> {
            this.updateServiceMails(list);
        });
    }

    /**
     * An invitation being seen highlights its thread through the view model.
     */
    @Override
    public void onInviteSeen(long id) {
        this.mailViewModel.highlightThread(id);
    }

    /**
     * Leaving the screen clears thread selections and highlights.
     */
    @Override
    public void onHide() {
        super.onHide();
        this.stopThreadsUpdates();
        this.mailViewModel.clearHighlights();
        this.paused = true;
    }

    @Override
    protected void onViewInflated(View view) {
        ((TextControl)view.findViewById(ViewIds2.Rm)).setText(AppUtils.localize("mails"));
    }

    /**
     * A long click deletes the thread in the store straight away, with no confirmation step.
     */
    @Override
    public void onItemLongClicked(long threadUid) {
        this.mailStore.deleteThread(threadUid);
    }

    /**
     * Event 20 refreshes the whole store, and event 812 fetches invitations again only once the
     * invitations tab exists. Any other code goes to the base class.
     */
    @Override
    public void onIntEvent(int event) {
        if (event != 20) {
            if (event != 812) {
                super.onIntEvent(event);
            } else if (this.invitesAdapter != null) {
                this.mailStore.getInvitations(true);
            }
        } else {
            this.mailStore.refresh();
        }

    }

    /**
     * Refreshes every list and empty state, then the first tab with unread mail wins, in the order
     * notifications, invitations, threads. If invitations are unread and already current, they are
     * fetched instead of the tab being selected again. Last, the view is logged and the info
     * button is bound to whichever tab is current.
     */
    @Override
    public void onShow2() {
        super.onShow2();
        this.paused = false;
        this.updateServicesEmptyState();
        if (this.servicesRecycler != null) {
            this.servicesRecycler.scrollToPosition(0);
        }

        this.updateThreadsEmptyState();
        if (this.invitesAdapter != null) {
            this.invitesAdapter.replaceAll(this.mailStore.getInvitations(false));
            this.updateInvitesEmptyState();
        }

        if (this.tabsControl != null) {
            if (this.mailStore.hasUnread(Screen.SERVICE_MAILS)) {
                this.updateTabBadge(Screen.SERVICE_MAILS);
                this.tabsControl.setCurrentItemRounded(0);
            } else if (this.mailStore.hasUnread(Screen.INVITE_MAILS)) {
                if (this.tabsControl.getCurrentItemRounded() == 1) {
                    this.mailStore.getInvitations(true);
                } else {
                    this.tabsControl.setCurrentItemRounded(1);
                }
            } else if (this.mailStore.hasUnread(Screen.THREAD_MAILS)) {
                this.tabsControl.setCurrentItemRounded(2);
            }
        }

        this.trackTabView();
        LobbyTabsControl tabs = this.tabsControl;
        this.showTabInfo(tabs.getTabMenuId(tabs.getCurrentItemRounded()));
    }

    @Override
    public void onShowSubMenu(Screen screen, Bundle bundle) {
        super.onShowSubMenu(screen, bundle);
        // Every sub-menu request first resets the services list to row 0.
        if (this.servicesRecycler != null) {
            this.servicesRecycler.scrollToPosition(0);
        }

        switch(screen) {
            case SERVICE_MAILS:
                this.updateServicesEmptyState();
                // falls through to the common tab handling
            case INVITE_MAILS:
            case THREAD_MAILS:
                this.updateThreadsEmptyState();
                if (!this.showSubMenuFromBundle(bundle) && this.tabsControl != null) {
                    this.tabsControl.setCurrentItemByMenuId(screen);
                    this.showTabInfo(screen);
                }
                break;
            case MESSAGES:
                if (bundle != null) {
                    // Reads the threadUid key that onItemClicked writes when there is no parent
                    // view.
                    this.pushSubMenu(MessagesFragment.newInstanceForThread(bundle.getLong("threadUid")), true);
                }
                break;
            case MAIL:
                this.showSubMenuFromBundle(bundle);
        }

    }

    @Override
    public void onDeleteServiceMail(long mailId) {
        // Asks for confirmation through a default dialog; the primary button hands the mail id to
        // the view model's openMailThread.
        this.dialogManager2.showDefaultDialogWithListener(this.requireActivity(), "delete_service_mail_confirm_dialog", new DefaultDialog.DefaultDialogListener() {
            @Override
            public void onPrimaryClicked() {
                MailFragment.this.mailViewModel.openMailThread(mailId);
            }

            @Override
            public void onSecondaryClicked() {
            }

            @Override
            public void onDialogClosed() {
                DialogListeners.addListener(this);
            }

            @Override
            public void onDialogOpened() {
                DialogListeners.removeListener(this);
            }
        });
    }

    @Override
    public void scrollServicesTo(int position) {
        // Depends on the services tab being built, since servicesRecycler is set only in
        // onTabViewReady.
        this.servicesRecycler.scrollToPosition(position);
    }

    @Override
    public View createContentView(LayoutInflater inflater, View container, Bundle bundle) {
        // Inflates the root without a parent and registers the three tabs, whose order fixes
        // positions 0, 1 and 2. It also makes the indicator and the tab control listeners of each
        // other.
        this.rootView = inflater.inflate(LayoutIds.n, (ViewGroup)null, false);
        container.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));
        this.tabsControl = this.rootView.findViewById(ResourceIds.i2);
        this.tabsControl.setLobbyTabsListener(this);
        this.tabsControl.addTab(Screen.SERVICE_MAILS, AppUtils.localize("notifications"), LayoutIds.r);
        this.tabsControl.addTab(Screen.INVITE_MAILS, AppUtils.localize("invitations"), LayoutIds.p);
        this.tabsControl.addTab(Screen.THREAD_MAILS, AppUtils.localize("threads"), LayoutIds.t);
        this.tabsIndicator = this.rootView.findViewById(ResourceIds.j2);
        this.tabsIndicator.setLobbyTabsIndicatorListener(this.tabsControl);
        this.tabsControl.setOnPageChangeListener(this.tabsIndicator);
        return this.rootView;
    }

    @Override
    public void onThreadMarkedRead(long threadId) {
        this.mailViewModel.markThreadSelected(threadId);
    }

    /**
     * Same badge update as updateTabBadge for notifications, but does nothing if the indicator is
     * missing.
     */
    @Override
    public void refreshServiceBadge() {
        if (this.tabsIndicator != null) {
            this.tabsIndicator.setTabUnread(Screen.SERVICE_MAILS.getValue(), this.mailStore.hasUnread(Screen.SERVICE_MAILS));
        }

    }

    /**
     * Invitation rows built from UserRecord items; each bind looks up the player in the game
     * manager by user id.
     */
    private class InvitationAdapter extends ItemListAdapter<UserRecord, MailFragment.InvitationViewHolder> {
        private final AvatarManager avatarConfig;

        public InvitationAdapter(AvatarManager avatarConfig) {
            this.avatarConfig = avatarConfig;
        }

        private static void showPlayerTable(Player2 player, View view) {
            NotificationCenter.postNotification(NotificationType.SHOW_PLAYER_TABLE_POPUP, player.getUid());
        }

        /**
         * Accept and reject both call markMailRead with the user id and differ only in the
         * boolean.
         */
        private void acceptInvitation(UserRecord record, View view) {
            MailFragment.this.mailViewModel.markMailRead(record.userId, true);
        }

        private void rejectInvitation(UserRecord record, View view) {
            MailFragment.this.mailViewModel.markMailRead(record.userId, false);
        }

        /**
         * A null item leaves the holder untouched. Click listeners are replaced on every bind, so
         * a recycled holder acts on its current record.
         */
        @Override
        public void onBindViewHolder(MailFragment.InvitationViewHolder holder, int position) {
            UserRecord record = (UserRecord)this.getItem(position);
            if (record != null) {
                Player2 player = MailFragment.this.gameManager.getPlayer(record.userId);
                holder.avatar.setup(this.avatarConfig);
                holder.avatar.showPlayer(player);
                holder.avatar.setOnClickListener(view -> {
                    showPlayerTable(player, view);
                });
                holder.nickText.setNickTextAndColor(player);
                holder.acceptButton.setOnClickListener((view) -> {
                    acceptInvitation(record, view);
                });
                holder.rejectButton.setOnClickListener((view) -> {
                    rejectInvitation(record, view);
                });
            }

        }

        @Override
        public MailFragment.InvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.q, parent, false);
            // The qualified creation is needed because the holder is an inner class of the
            // fragment.
            return MailFragment.this.new InvitationViewHolder(view);
        }
    }

    /**
     * Finds its child views once and sets the localized button labels at creation, so binding only
     * fills in player data.
     */
    private class InvitationViewHolder extends RecyclerView.ViewHolder {
        public AvatarControl avatar;
        public NickTextControl nickText;
        public TextControl acceptButton;
        public TextControl rejectButton;

        public InvitationViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(ResourceIds.i);
            this.nickText = itemView.findViewById(ResourceIds.h3);
            this.acceptButton = itemView.findViewById(ResourceIds.a);
            this.rejectButton = itemView.findViewById(ResourceIds.P);
            this.acceptButton.setText(AppUtils.localize("invitation_accept"));
            this.rejectButton.setText(AppUtils.localize("invitation_reject"));
        }
    }
}
