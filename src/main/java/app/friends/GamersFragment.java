/*
 * Runs a three-tab player screen (GALLERY, FRIENDS and IGNORES), with each list fed by a
 * fragment-scoped GamersViewModel. onTabViewReady wires each page's views, adapters, refresh and
 * scroll listeners once that page is ready, then issues the page's first request. A load method
 * stores a callback in that list's field and asks the view model for data. onViewState then
 * receives the matching state, passes its items to the last stored callback (replace on reload,
 * de-duplicated append on paging) and updates empty texts and refresh spinners. Login events from
 * an activity-scoped LoginViewModel supply currentPlayer, which the search and ignores loads read,
 * so a user must be delivered before those loads run.
 */
package app.friends;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.AvatarView;
import com.garvirio.gamecommon.baseGame.controls.FloatingButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsIndicator;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.PlayerTablePopup;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.FilterEditControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.text.AppUtils;
import app.text.ColorPalette;

import app.ui.Animations;
import app.ui.Formatter;
import app.ui.Player2;
import app.ui.ItemInfo;
import app.ui.ItemListAdapter;
import app.ui.ThreadUtils;
import app.ui.ViewModelFactories;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.AnalyticsEvent2;
import app.analytics.Analytics;

import app.dialog.DialogListeners;
import app.dialog.DialogManager;
import app.dialog.FilterGalleryDialog;

import app.game.FriendData;
import app.account.LoginViewModel;
import app.lobby.AppTypes;
import app.main.ViewIds2;
import app.stats.LobbyTabsFragment;
import playeroptions.TaskScheduler;
import tournament2.FilterGalleryData;

/**
 * Implements PlayerActionListener so the search adapter can send profile, message, unfriend and
 * block actions back to this fragment, which forwards them to the view model or the navigation
 * helpers.
 */
public class GamersFragment extends LobbyTabsFragment implements PlayerActionListener {

    private View searchBar;
    private FilterEditControl friendsSearchField;
    private ImageControl searchIcon;
    private ConstraintLayout rootLayout;
    private FilterEditControl ignoresSearchField;
    private TextControl galleryInfoText;

    /**
     * While true the friends content sits below the search bar; the magnifier icon toggles it and
     * updateSearchBar applies it.
     */
    private boolean filterVisible = false;

    /**
     * Holds the page value from the latest FriendsLoaded state; loadMoreFriends compares the
     * search list size against it, and a logout sets it back to 0, which stops further search
     * paging.
     */
    private short pageSize = 0;

    private Group friendsGroup;
    private RichTextControl emptyFriendsText;
    private TextControl emptySearchText;

    private SwipeRefreshLayout friendsRefresh;
    private FriendsAdapter friendsAdapter;
    private FriendsCallback friendsCallback;
    /**
     * Search text sent with the FRIENDS request; input shorter than three characters is stored as
     * an empty query instead.
     */
    private String friendsQuery = "";

    private View expandPanel;

    private TextControl noIgnoresText;
    private SwipeRefreshLayout ignoresRefresh;
    private IgnoresCallback ignoresCallback;
    /**
     * The header click handlers keep expandedFlag and collapsedFlag from both being set, so
     * updateExpandLayout sees one of three states: neither, expanded or collapsed.
     */
    private boolean expandedFlag = false;
    private GamersViewModel viewModel11;
    private PlayerListAdapter ignoresAdapter;
    /**
     * Total taken from the latest IgnoredPlayersUpdate; paging of the top IGNORES list stops once
     * its adapter holds this many rows.
     */
    private long friendsTotal = 0;

    private RichTextControl noFriendsText;
    private PlayerListAdapter friendsListAdapter;
    private boolean collapsedFlag = false;
    private SwipeRefreshLayout friendsListRefresh;

    private GalleryCallback galleryCallback;

    private GalleryAdapter galleryAdapter;
    private SwipeRefreshLayout galleryRefresh;
    private FloatingButtonControl floatingButton;
    /**
     * Total taken from the latest IgnoringPlayersUpdate; paging of the bottom IGNORES list stops
     * once its adapter holds this many rows.
     */
    private long ignoresTotal = 0;
    private String ignoresQuery = "";
    /**
     * Popup helper reused across profile opens: each showPlayerTable call receives the previous
     * instance and its return value replaces it.
     */
    private PlayerTablePopup profileHelper;
    /**
     * Avatar maps keyed by player id, handed to showPlayerWithMap by the row adapters when
     * binding.
     */
    private HashMap<Long, AvatarView.CacheEntry> galleryAvatarCache = new HashMap<>();
    private HashMap<Long, AvatarView.CacheEntry> ignoresAvatarCache = new HashMap<>();
    private HashMap<Long, AvatarView.CacheEntry> friendsAvatarCache = new HashMap<>();
    /**
     * Callback installed by the last loadSearchPage call; the next FriendsLoaded state is
     * delivered to it.
     */
    private InfoCallback infoCallback;

    /**
     * Arguments are attached only when given; onViewCreated later passes getArguments() to
     * onStateRestored, so a missing bundle reaches it as null.
     */
    public static GamersFragment newInstance(Bundle arguments) {
        final GamersFragment gamersFragment = new GamersFragment();
        if (arguments != null) {
            gamersFragment.setArguments(arguments);
        }
        return gamersFragment;
    }

    @Override
    public void onUserBlocked(long playerId) {
        // Forwards the player id straight to the view model's toggleFriendFlag.
        viewModel11.toggleFriendFlag(playerId);
    }

    /**
     * The flag is stored before updateSearchBar reads it; both rely on the friends page being
     * ready, because searchBar and searchIcon are assigned there.
     */
    private void setFilterVisible(boolean visible) {
        filterVisible = visible;
        updateSearchBar();
    }

    private void onSearchIconClick(View view) {
        setFilterVisible(!filterVisible);
    }

    // Places the friends content below the search bar while the filter is open.
    private void updateSearchBar() {
        // The constraints change only when the bar's direct parent is a ConstraintLayout;
        // otherwise the flag changes but the layout and icon stay as they are.
        if (searchBar.getParent() instanceof ConstraintLayout) {
            ConstraintLayout layout = (ConstraintLayout) searchBar.getParent();
            // The transition must begin before applyTo so the constraint change animates instead
            // of jumping.
            TransitionManager.beginDelayedTransition(layout, Animations.transition);
            ConstraintSet set = new ConstraintSet();
            set.clone(layout);
            if (filterVisible) {
                set.connect(ResourceIds.friendsContent, ConstraintSet.TOP, ResourceIds.friendsSearchBar, ConstraintSet.BOTTOM, 0);
                // An open filter shows the white magnifier, a closed one the gray magnifier.
                searchIcon.setImage(dialogManager.getDrawableByName("images/white_magnifier.png"));
            } else {
                // When closed, the content returns to 10 dp below the parent's top.
                set.connect(ResourceIds.friendsContent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPxInt(10));
                searchIcon.setImage(dialogManager.getDrawableByName("images/gray_magnifier.png"));
                // Clearing the field fires the afterTextChanged watcher, which resets friendsQuery
                // to an empty query and reloads the search results if a query was active.
                friendsSearchField.setText("");
                AppUtils.hideKeyboard(getActivity());
            }
            set.applyTo(layout);
        }
    }

    // Lays out the two lists of the ignores page depending on which one is expanded.
    private void updateExpandLayout() {
        // Relies on the IGNORES page having been set up, because expandPanel is assigned in
        // onTabViewReady.
        TransitionManager.beginDelayedTransition(((ConstraintLayout) expandPanel), Animations.transition);
        ConstraintSet set = new ConstraintSet();
        set.clone(((ConstraintLayout) expandPanel));
        // Neither flag set: the top list fills the space between its header and the second header,
        // and the bottom list runs from its header down to the parent's bottom.
        if (!expandedFlag && !collapsedFlag) {
            set.connect(ResourceIds.friendsListRefresh, ConstraintSet.TOP, ResourceIds.friendsListHeader, ConstraintSet.BOTTOM);
            set.connect(ResourceIds.friendsListRefresh, ConstraintSet.BOTTOM, ResourceIds.ignoresHeader, ConstraintSet.TOP);

            set.connect(ResourceIds.ignoresRefresh, ConstraintSet.TOP, ResourceIds.ignoresHeader, ConstraintSet.BOTTOM);
            set.connect(ResourceIds.ignoresRefresh, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            // Only collapsedFlag is set: the top list keeps its usual span while the bottom list's
            // top is tied to the search bar's bottom.
            if (!expandedFlag) {
                set.connect(ResourceIds.friendsListRefresh, ConstraintSet.TOP, ResourceIds.friendsListHeader, ConstraintSet.BOTTOM);
                set.connect(ResourceIds.friendsListRefresh, ConstraintSet.BOTTOM, ResourceIds.ignoresHeader, ConstraintSet.TOP);

                set.connect(ResourceIds.ignoresRefresh, ConstraintSet.TOP, ResourceIds.friendsSearchBar, ConstraintSet.BOTTOM);
                set.connect(ResourceIds.ignoresRefresh, ConstraintSet.TOP, ResourceIds.friendsSearchBar, ConstraintSet.BOTTOM);
            } else {
                // Reached with expandedFlag set; the click handlers clear collapsedFlag in that
                // case, so this check holds whenever the state came from them.
                if (!collapsedFlag) {
                    // The top list is anchored at both ends to its header's bottom, while the
                    // bottom list keeps its usual span to the parent's bottom.
                    set.connect(ResourceIds.friendsListRefresh, ConstraintSet.TOP, ResourceIds.friendsListHeader, ConstraintSet.BOTTOM);
                    set.connect(ResourceIds.friendsListRefresh, ConstraintSet.BOTTOM, ResourceIds.friendsListHeader, ConstraintSet.BOTTOM);
                    set.connect(ResourceIds.ignoresRefresh, ConstraintSet.TOP, ResourceIds.ignoresHeader, ConstraintSet.BOTTOM);
                    set.connect(ResourceIds.ignoresRefresh, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                }
            }
        }
        // Each header arrow is turned 180 degrees while its own flag is set and back to 0
        // otherwise.
        set.setRotation(ResourceIds.friendsListArrow, expandedFlag ? 180.0f : 0.0f);
        set.setRotation(ResourceIds.ignoresArrow, collapsedFlag ? 180.0f : 0.0f);
        set.applyTo(((ConstraintLayout) expandPanel));
    }

    private void handleTab(AppTypes.Screen screen) {
        // FRIENDS and IGNORES each bind their own info dialog to the info button; every other
        // screen hides the button.
        switch (screen) {
            case FRIENDS:
                setInfoButtonListener(GamersFragment.this::showFriendsInfo);
                break;
            case IGNORES:
                setInfoButtonListener(GamersFragment.this::showIgnoresInfo);
                break;
            default:
                hideInfoButton();
                break;
        }
    }

    private void trackTabView() {
        if (tabsControl != null) {
            // The rounded current page is mapped to its screen; GALLERY, FRIENDS and IGNORES each
            // log one named event and other screens log nothing.
            AppTypes.Screen screen = tabsControl.getTabMenuId(tabsControl.getCurrentItemRounded());
            if (AppTypes.Screen.GALLERY.equals(screen)) {
                Analytics.logEvent(new AnalyticsEvent2("players_gallery"));
            } else if (AppTypes.Screen.FRIENDS.equals(screen)) {
                Analytics.logEvent(new AnalyticsEvent2("players_friends"));
            } else if (AppTypes.Screen.IGNORES.equals(screen)) {
                Analytics.logEvent(new AnalyticsEvent2("players_ignored"));
            }
        }
    }

    /**
     * Each loader returns early when its adapter does not exist yet, so lists on pages that are
     * not built are skipped.
     */
    private void reloadAll() {
        reloadIgnoresList();
        reloadFriendsList();
        reloadSearchResults();
        reloadGalleryList();
    }

    private void reloadSearchResults() {
        // The reload methods ask for page 1 (or a cleared gallery search) and install a callback
        // that replaces the list, unlike the loadMore methods, whose callbacks append.
        loadSearchPage(1, GamersFragment.this::onSearchLoaded);
    }

    private void reloadGalleryList() {
        loadGalleryPage(true, GamersFragment.this::onGalleryLoaded);
    }

    private void reloadFriendsList() {
        loadFriendsPage(1, GamersFragment.this::onFriendsLoaded);
    }

    private void reloadIgnoresList() {
        loadIgnoresPage(1, GamersFragment.this::onIgnoresLoaded);
    }

    private void loadSearchPage(int page, InfoCallback callback) {
        if (friendsAdapter != null) {
            long uid = currentPlayer.getUid();
            // The callback is stored before the request so the FriendsLoaded state that follows
            // reaches it; the request asks for 20 entries per page, filtered by friendsQuery, for
            // the current user's id.
            infoCallback = callback;
            viewModel11.requestPlayersFiltered(uid, page, (short) 20, ((short) 1), true, friendsQuery);
        }
    }

    private void loadGalleryPage(boolean clear, GalleryCallback callback) {
        if (galleryAdapter != null) {
            galleryCallback = callback;
            // clear starts a new nickname search with ignoresQuery; otherwise the adapter's
            // current item count is passed along with the query, as loadMoreGallery does for a
            // non-empty gallery.
            if (clear) {
                viewModel11.searchByNick(ignoresQuery);
            } else {
                viewModel11.searchPlayersByNick(galleryAdapter.getItemCount(), ignoresQuery);
            }
        }
    }

    private void loadFriendsPage(int page, FriendsCallback callback) {
        if (friendsListAdapter != null) {
            friendsCallback = callback;
            // Requests 15 entries per page; the answer arrives as an IgnoredPlayersUpdate, whose
            // list goes to friendsCallback and whose value becomes friendsTotal.
            viewModel11.requestGallery(page, (short) 15, ((short) 1), true);
        }
    }

    private void loadIgnoresPage(int page, IgnoresCallback callback) {
        if (ignoresAdapter != null) {
            // Only players whose state contains the SILVER level send a request. Others get an
            // emptied list, a stopped spinner and a localized explanation, and no callback is
            // stored.
            if (currentPlayer.stateContains(AppTypes.VipLevel.SILVER)) {
                ignoresCallback = callback;
                viewModel11.requestFriends(page, (short) 15, ((short) 1), true);
            } else {
                ignoresRefresh.setRefreshing(false);
                ignoresAdapter.getItems().clear();
                ignoresAdapter.notifyDataSetChanged();
                noIgnoresText.setVisibility(View.VISIBLE);
                noIgnoresText.setText(AppUtils.localize("ignoring_empty_info_to_low_vip"));
            }
        }
    }

    private void loadMoreFriends() {
        // Search pages hold 20 rows: with pageSize 45 and 20 rows shown, page 20/20+1 = 2 is
        // requested. Nothing more is loaded when pageSize is 20 or less.
        if (friendsAdapter.getItemCount() < pageSize && pageSize > 20) {
            loadSearchPage(friendsAdapter.getItemCount() / 20 + 1, GamersFragment.this::onMoreFriendsLoaded);
        }
    }

    private void loadMoreGallery() {
        // An empty gallery restarts the search; a non-empty one continues from its current size.
        loadGalleryPage((galleryAdapter.getItemCount() == 0), GamersFragment.this::onMoreGalleryLoaded);
    }

    private void loadMoreFriendsList() {
        // With 15 rows per page, 30 rows shown gives page 30/15+1 = 3. At 37 rows the result is
        // also page 3, and the rows that page repeats are dropped by onMoreFriendsListLoaded.
        if (friendsListAdapter.getItemCount() < friendsTotal) {
            loadFriendsPage(friendsListAdapter.getItemCount() / 15 + 1, GamersFragment.this::onMoreFriendsListLoaded);
        }
    }

    private void loadMoreIgnores() {
        // Same paging rule as loadMoreFriendsList, bounded by ignoresTotal.
        if (ignoresAdapter.getItemCount() < ignoresTotal) {
            loadIgnoresPage(ignoresAdapter.getItemCount() / 15 + 1, GamersFragment.this::onMoreIgnoresLoaded);
        }
    }

    private TaskScheduler createProfileListener() {
        // Adapts the popup helper to TaskScheduler: each posted Kotlin function goes to
        // profileHelper.post. The field is read at post time, so the task reaches whichever helper
        // is current then.
        return new TaskScheduler() {
            @Override
            public void post(Function0<Unit> callback) {
                profileHelper.post(callback::invoke);
            }
        };
    }

    private void onSearchLoaded(ArrayList<FriendData> friendDataArrayList) {
        // The delivered list is not used here; only refreshFriendsList is called, and the search
        // adapter is filled from getFriendsLiveData in onFriendsChanged.
        viewModel11.refreshFriendsList();
    }

    private void onGalleryLoaded(ArrayList<ItemInfo.ItemInfoWithRange> items) {
        galleryAdapter.replaceAll(items);
    }

    private void onFriendsLoaded(ArrayList<ItemInfo.ItemInfoWithFlag> items) {
        friendsListAdapter.replaceAll(items);
    }

    private void onIgnoresLoaded(ArrayList<ItemInfo.ItemInfoWithFlag> items) {
        ignoresAdapter.replaceAll(items);
    }

    private void onMoreFriendsLoaded(ArrayList<FriendData> friendDataArrayList) {
        // Behaves like onSearchLoaded: paging the search list also ends in refreshFriendsList.
        viewModel11.refreshFriendsList();
    }

    // Appends only the players that are not shown yet.
    private void onMoreGalleryLoaded(ArrayList<ItemInfo.ItemInfoWithRange> items) {
        ArrayList<ItemInfo.ItemInfoWithRange> newItems = new ArrayList<>();
        for (ItemInfo.ItemInfoWithRange item : items) {
            // contains relies on the item's equals and scans the whole adapter list, so n new
            // items against m shown rows take up to n*m comparisons.
            if (!galleryAdapter.getItems().contains(item)) {
                newItems.add(item);
            }
        }
        galleryAdapter.appendAll(newItems);
    }

    private void onMoreFriendsListLoaded(ArrayList<ItemInfo.ItemInfoWithFlag> items) {
        // Same de-duplicating append, applied to the top list of the IGNORES page.
        ArrayList<ItemInfo.ItemInfoWithFlag> newItems = new ArrayList<>();
        for (ItemInfo.ItemInfoWithFlag item : items) {
            if (!friendsListAdapter.getItems().contains(item)) {
                newItems.add(item);
            }
        }
        friendsListAdapter.appendAll(newItems);
    }

    private void onMoreIgnoresLoaded(ArrayList<ItemInfo.ItemInfoWithFlag> items) {
        // Same de-duplicating append, applied to the bottom list of the IGNORES page.
        ArrayList<ItemInfo.ItemInfoWithFlag> newItems = new ArrayList<>();
        for (ItemInfo.ItemInfoWithFlag item : items) {
            if (!ignoresAdapter.getItems().contains(item)) {
                newItems.add(item);
            }
        }
        ignoresAdapter.appendAll(newItems);
    }

    private void onCollapseClick(View view) {
        // The header is disabled for 500 ms so repeated taps cannot flip the state while the
        // transition runs.
        view.setEnabled(false);
        ThreadUtils.postDelayed(() -> view.setEnabled(true), 500);
        collapsedFlag = !collapsedFlag;
        // Setting collapsedFlag clears expandedFlag, so at most one of the two is set.
        if (collapsedFlag && expandedFlag) {
            expandedFlag = false;
        }
        updateExpandLayout();
    }

    private void onExpandClick(View view) {
        view.setEnabled(false);
        ThreadUtils.postDelayed(() -> view.setEnabled(true), 500);
        // Mirrors onCollapseClick: setting expandedFlag clears collapsedFlag.
        expandedFlag = !expandedFlag;
        if (expandedFlag && collapsedFlag) {
            collapsedFlag = false;
        }
        updateExpandLayout();
    }

    private boolean onFriendsSearchAction(TextView view, int actionId, KeyEvent event) {
        AppUtils.hideKeyboard(getGameActivity());
        String query = friendsSearchField.getText().toString();
        // Short input collapses to an empty query, so typing "ab" after a blank search sends
        // nothing while "abc" reloads. Deleting back to "ab" differs from "abc" and reloads the
        // unfiltered list.
        if (query.length() < 3) query = "";
        if (!query.equals(friendsQuery)) {
            friendsQuery = query;
            reloadSearchResults();
        }
        // Returning true marks the editor action as handled.
        return true;
    }

    private boolean onIgnoresSearchAction(TextView view, int actionId, KeyEvent event) {
        AppUtils.hideKeyboard(getGameActivity());
        String query = ignoresSearchField.getText().toString();
        // Same three-character rule, but a change reloads the gallery instead of the search list.
        if (query.length() < 3) query = "";
        if (!query.equals(ignoresQuery)) {
            ignoresQuery = query;
            reloadGalleryList();
        }
        return true;
    }

    private void showFriendsInfo(View v) {
        dialogManager2.showDefaultDialog(requireActivity(), "gamers_friends_info_dialog");
    }

    private void showIgnoresInfo(View v) {
        dialogManager2.showDefaultDialog(requireActivity(), "gamers_ignores_info_dialog");
    }

    @Override
    public void onTabUnselected(int position, LobbyTabsControl.TabItem item) {
        super.onTabUnselected(position, item);
        // Positions follow the tab order set in createContentView, where 1 is FRIENDS and 2 is
        // IGNORES. Leaving IGNORES turns off the remove badge on every row of its top list.
        switch (position) {
            case 1:
                viewModel11.resetFriendsSelection();
                break;
            case 2:
                if (friendsAdapter != null) {
                    for (ItemInfo.ItemInfoWithFlag item1 : friendsListAdapter.getItems()) {
                        item1.enabled = false;
                    }
                    friendsListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onTabSelected(int position, LobbyTabsControl.TabItem item) {
        super.onTabSelected(position, item);
        AppUtils.hideKeyboard(getActivity());
        // The tab view is logged only when isVisible() allows it.
        if (isVisible()) {
            trackTabView();
        }
        // Runs on every selection, so the info button follows the newly selected tab.
        handleTab(item.menuId);
    }

    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        if (hasParentView()) {
            // Position 1 is the FRIENDS tab in the order added by createContentView.
            tabsControl.setCurrentItem(1);
        }
    }

    @Override
    public void onTabViewReady(View view) {
        super.onTabViewReady(view);
        // Each page's view arrives here when it is ready; the branch matching its id wires that
        // page and ends with its first load.
        if (view.getId() == ResourceIds.galleryPage) {
            galleryInfoText = view.findViewById(ResourceIds.galleryInfoText);
            galleryRefresh = view.findViewById(ResourceIds.galleryRefresh);
            galleryRefresh.setOnRefreshListener(this::reloadGalleryList);
            ignoresSearchField = view.findViewById(ResourceIds.gallerySearchField);
            ignoresSearchField.setOnEditorActionListener(GamersFragment.this::onIgnoresSearchAction);
            // Typing applies the same three-character rule as the keyboard action, so the gallery
            // reloads as soon as the trimmed query changes.
            ignoresSearchField.addTextChangedListener(new AppUtils.EmptyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String query = ignoresSearchField.getText().toString();
                    if (query.length() < 3) query = "";
                    if (!query.equals(ignoresQuery)) {
                        ignoresQuery = query;
                        reloadGalleryList();
                    }
                }
            });

            RecyclerView galleryRecycler = view.findViewById(ResourceIds.galleryRecycler);
            galleryRecycler.setAdapter((galleryAdapter = new GalleryAdapter(getUiManager())));
            // Item animations are off on every list here, so replaceAll and appendAll redraw rows
            // without animated moves.
            galleryRecycler.setItemAnimator(null);
            // The gallery shows three players per row.
            galleryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
            galleryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(1) is false at the bottom, so each scroll-state change
                    // there asks for more, including repeated stops at the end.
                    if (!recyclerView.canScrollVertically(1)) {
                        loadMoreGallery();
                    }
                }
            });

            floatingButton = view.findViewById(ResourceIds.galleryFilterButton);
            floatingButton.refreshAppearance();
            floatingButton.setRotation(0);
            floatingButton.setFabBackground(ColorPalette.getColor2(ColorIds.galleryFilterBackground));
            floatingButton.setIconId("images/gallery_filter_floating_btn.png");
            floatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().showFilterGallery(requireActivity(), new FilterGalleryDialog.FilterGalleryDialogListener() {

                        @Override
                        public void onFilterApplied(boolean reset, FilterGalleryData data) {
                            // Applying the filter forwards the reset flag and the chosen filter
                            // data to the view model's session.
                            viewModel11.updateSession(reset, data);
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
            });
            // First gallery load; later ones come from pull-to-refresh, query changes, paging and
            // view-model states.
            reloadGalleryList();
        } else if (view.getId() == ResourceIds.friendsPage) {
            // A no-op click listener makes the content clickable, so taps on its empty space are
            // consumed there.
            view.findViewById(ResourceIds.friendsContent).setOnClickListener(GamersFragment::onNoopClick);
            friendsGroup = view.findViewById(ResourceIds.friendsGroup);
            emptyFriendsText = view.findViewById(ResourceIds.emptyFriendsText);
            emptySearchText = view.findViewById(ResourceIds.emptySearchText);

            friendsRefresh = view.findViewById(ResourceIds.friendsRefresh);
            friendsRefresh.setOnRefreshListener(this::reloadSearchResults);
            friendsSearchField = view.findViewById(ResourceIds.friendsSearchField);
            friendsSearchField.setOnEditorActionListener(GamersFragment.this::onFriendsSearchAction);
            friendsSearchField.addTextChangedListener(new AppUtils.EmptyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String query = friendsSearchField.getText().toString();
                    if (query.length() < 3) query = "";
                    if (!query.equals(friendsQuery)) {
                        friendsQuery = query;
                        reloadSearchResults();
                    }
                }
            });
            searchBar = view.findViewById(ResourceIds.friendsSearchBar);
            searchIcon = view.findViewById(ResourceIds.searchIcon);
            searchIcon.setOnClickListener(GamersFragment.this::onSearchIconClick);
            // Applies the initial filterVisible value, false, so the page starts with the bar
            // closed.
            updateSearchBar();

            RecyclerView friendsRecycler = view.findViewById(ResourceIds.friendsRecycler);
            friendsRecycler.setAdapter((friendsAdapter = new FriendsAdapter(getUiManager(), currentPlayer, gameManager, galleryAvatarCache, this)));
            friendsRecycler.setItemAnimator(null);
            friendsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            friendsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1)) {
                        loadMoreFriends();
                    }
                }
            });
            reloadSearchResults();
        } else if (view.getId() == ResourceIds.ignoresPage) {
            // The page view is the ConstraintLayout that updateExpandLayout rearranges, found
            // again by its own id.
            expandPanel = view.findViewById(ResourceIds.ignoresPage);
            view.findViewById(ResourceIds.friendsListHeader).setOnClickListener(GamersFragment.this::onExpandClick);

            noFriendsText = view.findViewById(ResourceIds.noFriendsText);
            friendsListRefresh = view.findViewById(ResourceIds.friendsListRefresh);
            friendsListRefresh.setOnRefreshListener(this::reloadFriendsList);
            RecyclerView friendsListRecycler = view.findViewById(ResourceIds.friendsListRecycler);
            // The top list is created with the long-press remove badge enabled; the bottom list
            // below is created without it.
            friendsListRecycler.setAdapter((friendsListAdapter = new PlayerListAdapter(getUiManager(), true)));
            friendsListRecycler.setItemAnimator(null);
            friendsListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            friendsListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1)) {
                        loadMoreFriendsList();
                    }
                }
            });
            reloadFriendsList();

            view.findViewById(ResourceIds.ignoresHeader).setOnClickListener(GamersFragment.this::onCollapseClick);
            noIgnoresText = view.findViewById(ResourceIds.noIgnoresText);
            ignoresRefresh = view.findViewById(ResourceIds.ignoresRefresh);
            ignoresRefresh.setOnRefreshListener(this::reloadIgnoresList);
            RecyclerView ignoresRecycler = view.findViewById(ResourceIds.ignoresRecycler);
            ignoresRecycler.setAdapter((ignoresAdapter = new PlayerListAdapter(getUiManager(), false)));
            ignoresRecycler.setItemAnimator(null);
            ignoresRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            ignoresRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1)) {
                        loadMoreIgnores();
                    }
                }
            });
            // The bottom list's first load only sends a request for SILVER members, as
            // loadIgnoresPage decides.
            reloadIgnoresList();
        }
    }

    @Override
    protected String getDefaultMenuItemId() {
        return AppTypes.Screen.FRIENDS.name();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the activity scope so login state is shared with the activity. emitUserData
        // is called after the observer is attached, so whatever it posts reaches onLoginEvent.
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        viewModel.getState().observe(this, this::onLoginEvent);
        viewModel.emitUserData();
        onStateRestored(getArguments());
        // Navigation stays detached until a GalleryLoaded state calls attachNavigation.
        detachNavigation(rootLayout);
    }

    @Override
    public void onOpenProfile(long id) {
        AppUtils.hideKeyboard(getActivity());
        Player2 player = gameManager.getPlayer(id);
        // Other players known to gameManager open in the popup; the user's own id, or an id with
        // no player record, opens ACHIEVEMENTS instead.
        if (currentPlayer.getUid() != id && player != null) {
            profileHelper = PlayerTablePopup.showPlayerTable(profileHelper, Boolean.FALSE, ItemInfo.fromRecord(player), getGameActivity(), getUiManager(), createConnection(createProfileListener()));
        } else {
            openSubMenu(AppTypes.Screen.ACHIEVEMENTS);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onOpenMessages(long uid) {
        AppUtils.hideKeyboard(getActivity());
        Bundle bundle = new Bundle();
        bundle.putLong("threadUid", uid);
        // Inside a parent view a notification switches the MAILS section to MESSAGES; otherwise
        // MESSAGES opens as a submenu. Both carry the id under the threadUid key.
        if (hasParentView()) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB, AppTypes.MenuSection.MAILS, AppTypes.Screen.MESSAGES, bundle);
        } else {
            openSubMenuWithBundle(AppTypes.Screen.MESSAGES, bundle);
        }
    }

    @Override
    public void onFriendRemoved(long playerId) {
        // Calls ignorePlayer for the id, then reloads the search list.
        viewModel11.ignorePlayer(playerId);
        reloadSearchResults();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment and built by createViewModel with gameManager;
        // clearState runs before the two observers attach.
        viewModel11 = new ViewModelProvider(this, ViewModelFactories.Companion.create(GamersFragment.this::createViewModel)).get(GamersViewModel.class);
        viewModel11.clearState();
        viewModel11.getStateLiveData().observe(this, GamersFragment.this::onViewState);
        viewModel11.getFriendsLiveData().observe(this, GamersFragment.this::onFriendsChanged);
    }

    @Override
    protected void onViewInflated(View view) {
        ((TextControl) view.findViewById(ViewIds2.titleText)).setText(AppUtils.localize("gamers"));
    }

    @Override
    public void onIntEvent(int eventId) {
        // Id 828 reloads the bottom IGNORES list, and 825, 827 and 830 reload its top list; any
        // other id goes to the base class.
        switch (eventId) {
            case 828:
                reloadIgnoresList();
                break;
            case 825:
            case 827:
            case 830:
                reloadFriendsList();
                break;
            default:
                super.onIntEvent(eventId);
                break;
        }
    }

    @Override
    public void onShow2() {
        super.onShow2();
        // Every show logs the current tab and reloads all built lists.
        trackTabView();
        reloadAll();
    }

    @Override
    public void onShowSubMenu(AppTypes.Screen submenuId, Bundle bundle) {
        super.onShowSubMenu(submenuId, bundle);
        // The tab is changed by menu id only when the bundle did not already select a submenu.
        if (!showSubMenuFromBundle(bundle) && tabsControl != null) {
            tabsControl.setCurrentItemByMenuId(submenuId);
        }
        reloadAll();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, View fragmentView, Bundle savedInstanceState) {
        View contentView = layoutInflater.inflate(LayoutIds.gamersFragment, null, false);
        fragmentView.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));
        rootLayout = contentView.findViewById(ResourceIds.rootLayout);
        tabsControl = (LobbyTabsControl) contentView.findViewById(ResourceIds.lobbyTabs);
        tabsControl.setLobbyTabsListener(this);

        // This order fixes the positions used elsewhere: GALLERY 0, FRIENDS 1, IGNORES 2.
        tabsControl.addTab(AppTypes.Screen.GALLERY, AppUtils.localize("gallery"), LayoutIds.galleryTab);
        tabsControl.addTab(AppTypes.Screen.FRIENDS, AppUtils.localize("friends"), LayoutIds.friendsTab);
        tabsControl.addTab(AppTypes.Screen.IGNORES, AppUtils.localize("ignores"), LayoutIds.ignoresTab);

        LobbyTabsIndicator indicator = contentView.findViewById(ResourceIds.lobbyTabsIndicator);
        // Indicator and tabs are linked both ways: the indicator reports to the tabs, and page
        // changes move the indicator.
        indicator.setLobbyTabsIndicatorListener(tabsControl);
        tabsControl.setOnPageChangeListener(indicator);
        return contentView;
    }

    private GamersViewModel createViewModel() {
        return new GamersViewModel(gameManager);
    }

    private static void onNoopClick(View view) {
    }

    private void onFriendsChanged(ArrayList<FriendData> ids) {
        // Search updates are dropped until the FRIENDS page has created its adapter.
        if (friendsAdapter != null) {
            friendsAdapter.updateList(ids);
        }
    }

    private void onViewState(GamersViewModel.ViewState state) {
        // The first three checks only start spinners and run independently of the dispatch chain
        // that follows.
        if (state instanceof GamersViewModel.ViewState.PlayersFiltered) {
            friendsRefresh.setRefreshing(true);
        }
        if (state instanceof GamersViewModel.ViewState.PlayersLoaded) {
            friendsListRefresh.setRefreshing(true);
        }
        if (state instanceof GamersViewModel.ViewState.FriendsRequested) {
            ignoresRefresh.setRefreshing(true);
        }
        if (state instanceof GamersViewModel.ViewState.FriendsListChanged) {
            reloadSearchResults();
        } else if (state instanceof GamersViewModel.ViewState.IgnoredChanged) {
            reloadFriendsList();
        } else if (state instanceof GamersViewModel.ViewState.IgnoreMeListChanged) {
            reloadIgnoresList();
        } else if (state instanceof GamersViewModel.ViewState.FriendsLoaded) {
            GamersViewModel.ViewState.FriendsLoaded friendsLoaded = (GamersViewModel.ViewState.FriendsLoaded) state;
            ArrayList<FriendData> playerData = friendsLoaded.getFriends();
            // The reported page becomes pageSize after a cast to short.
            pageSize = (short) friendsLoaded.getPage();
            if (friendsAdapter != null) {
                // The stored callback runs first; the empty-state texts then depend on what the
                // search adapter holds at that moment.
                infoCallback.onResult(playerData);
                if (friendsAdapter.getItems().size() > 0) {
                    emptyFriendsText.setVisibility(View.GONE);
                    emptySearchText.setVisibility(View.GONE);
                    friendsGroup.setVisibility(View.VISIBLE);
                } else {
                    // With no query the whole group is hidden and the no-friends text shown; with
                    // a query only the no-results text appears and the group keeps its visibility.
                    if (friendsQuery.isEmpty()) {
                        friendsGroup.setVisibility(View.GONE);
                        emptyFriendsText.setVisibility(View.VISIBLE);
                    } else {
                        emptySearchText.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (friendsRefresh != null) {
                friendsRefresh.setRefreshing(false);
            }
            viewModel11.refreshFriendsList();
        } else if (state instanceof GamersViewModel.ViewState.IgnoredPlayersUpdate) {
            GamersViewModel.ViewState.IgnoredPlayersUpdate ignoredPlayers = (GamersViewModel.ViewState.IgnoredPlayersUpdate) state;
            // The update's getPlayerId value serves as the top list's total for paging.
            friendsTotal = ignoredPlayers.getPlayerId();
            if (friendsCallback != null) {
                friendsCallback.onResult(ignoredPlayers.getIgnoredPlayers());
            }
            if (noFriendsText != null && friendsListAdapter != null) {
                // Visibility is set after the callback, so it reflects the replaced or appended
                // rows.
                noFriendsText.setVisibility(friendsListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
            if (friendsListRefresh != null) {
                friendsListRefresh.setRefreshing(false);
            }
        } else if (state instanceof GamersViewModel.ViewState.IgnoringPlayersUpdate) {
            GamersViewModel.ViewState.IgnoringPlayersUpdate ignoringPlayers = (GamersViewModel.ViewState.IgnoringPlayersUpdate) state;
            ignoresTotal = ignoringPlayers.getPlayerId();
            if (ignoresCallback != null) {
                ignoresCallback.onResult(ignoringPlayers.getIgnoringPlayers());
            }
            if (noIgnoresText != null && ignoresAdapter != null) {
                noIgnoresText.setVisibility(ignoresAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                // Resets the text to the standard message, replacing the low-VIP text that
                // loadIgnoresPage may have set.
                noIgnoresText.setText(AppUtils.localize("ignoring_empty_info"));
            }
            if (ignoresRefresh != null) {
                ignoresRefresh.setRefreshing(false);
            }
        } else if (state instanceof GamersViewModel.ViewState.GalleryLoaded) {
            GamersViewModel.ViewState.GalleryLoaded loaded = (GamersViewModel.ViewState.GalleryLoaded) state;
            if (galleryCallback != null) {
                galleryCallback.onResult(loaded.getGalleryPlayers());
            }
            String emptyInfo = loaded.getEmptyListInfo();
            if (galleryInfoText != null && galleryAdapter != null) {
                // The text shows only when the view model sent non-empty info and the gallery is
                // still empty after the callback, as in a search with no matches.
                galleryInfoText.setVisibility(!emptyInfo.isEmpty() && galleryAdapter.isEmpty() ? View.VISIBLE : View.GONE);
                galleryInfoText.setText(emptyInfo);
            }
            if (galleryRefresh != null) {
                galleryRefresh.setRefreshing(false);
            }
            // Pairs with detachNavigation in onViewCreated.
            attachNavigation(rootLayout);
        } else if (state instanceof GamersViewModel.ViewState.Closed) {
            // Closed reloads all four lists, in a different order from reloadAll.
            reloadSearchResults();
            reloadIgnoresList();
            reloadFriendsList();
            reloadGalleryList();
        } else if (state instanceof GamersViewModel.ViewState.ConnectionChanged) {
            boolean isOnline = ((GamersViewModel.ViewState.ConnectionChanged) state).getOnline();
            if (isOnline) {
                // Online adds a 12 by 11 dp badge to the filter button and offline removes it;
                // either way the gallery is reloaded.
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.filterBadge, null);
                if (drawable != null) {
                    floatingButton.setIconDrawable(drawable, AppUtils.dpToPxInt(12), AppUtils.dpToPxInt(11));
                }
            } else {
                if (floatingButton != null) {
                    floatingButton.releaseIcon();
                }
            }
            reloadGalleryList();
        }
    }

    private void onLoginEvent(LoginViewModel.LoginEvent event) {
        if (event instanceof LoginViewModel.LoginEvent.UserLoaded) {
            currentPlayer = ((LoginViewModel.LoginEvent.UserLoaded) event).getUser();
        } else if (event instanceof LoginViewModel.LoginEvent.Logout) {
            // Logout zeroes pageSize, which stops loadMoreFriends, and resets the view model's
            // session.
            pageSize = 0;
            viewModel11.resetSession();
        }
        // Checked outside the chain above, so a UserProfile event also replaces currentPlayer.
        if (event instanceof LoginViewModel.LoginEvent.UserProfile) {
            currentPlayer = ((LoginViewModel.LoginEvent.UserProfile) event).getUser();
        }
    }

    /**
     * Each callback type lives in one field that every load overwrites, so a state goes to the
     * last installed callback: replace for reloads, append for paging.
     */
    interface GalleryCallback {
        void onResult(ArrayList<ItemInfo.ItemInfoWithRange> items);
    }

    interface IgnoresCallback {
        void onResult(ArrayList<ItemInfo.ItemInfoWithFlag> items);
    }

    interface FriendsCallback {
        void onResult(ArrayList<ItemInfo.ItemInfoWithFlag> items);
    }

    interface InfoCallback {
        void onResult(ArrayList<FriendData> items);
    }

    /**
     * Grid adapter for the gallery page; avatars are set up with the given AvatarManager.
     */
    private class GalleryAdapter extends ItemListAdapter<ItemInfo.ItemInfoWithRange, GalleryHolder> {
        private final AvatarManager avatarManager;

        public GalleryAdapter(AvatarManager avatarManager) {
            this.avatarManager = avatarManager;
        }

        @Override
        public void onBindViewHolder(GalleryHolder holder, int position) {
            ItemInfo.ItemInfoWithRange item = getItem(position);
            // A null item leaves the recycled holder as it was.
            if (item != null) {
                Player2 player = gameManager.getPlayer(item.itemId);
                holder.avatar.setup(avatarManager);
                holder.avatar.showPlayerWithMap(player, ignoresAvatarCache);
                holder.nickText.setNickTextAndColor(player);

                // start picks the gender icon: 0 hides it, while 1 and 2 choose between the two
                // images.
                if (item.start == 0) {
                    holder.genderIcon.setVisibility(View.GONE);
                } else {
                    holder.genderIcon.setVisibility(View.VISIBLE);
                    if (item.start == 1) {
                        holder.genderIcon.setImage(AssetManager.getInstance().getDrawableByName("images/pt_man_icon.png"));
                    } else if (item.start == 2) {
                        holder.genderIcon.setImage(AssetManager.getInstance().getDrawableByName("images/pt_woman_icon.png"));
                    }
                }

                // end 0 hides the flag; otherwise it names the image, so 7 gives
                // images/flag_7.png.
                if (item.end == 0) {
                    holder.flagIcon.setVisibility(View.GONE);
                } else {
                    holder.flagIcon.setVisibility(View.VISIBLE);
                    holder.flagIcon.setImage(String.format("images/flag_%s.png", item.end));
                }
                holder.itemView.setOnClickListener(view -> onGalleryClick(holder, item, view));
            }
        }

        private void onGalleryClick(@NonNull GalleryHolder holder, ItemInfo.ItemInfoWithRange item, @NonNull View view) {
            // The tile is disabled during the fade so a second tap cannot open another popup;
            // openGalleryProfile re-enables it.
            view.setEnabled(false);
            AppUtils.hideKeyboard(getActivity());
            Animations.fadeIn(holder.rowLayout, 0.3f, 200, () -> openGalleryProfile(item, view));
        }

        private void openGalleryProfile(ItemInfo.ItemInfoWithRange item, View view) {
            // The user's own tile opens ACHIEVEMENTS instead of the popup.
            if (currentPlayer.getUid() != item.itemId) {
                profileHelper = PlayerTablePopup.showPlayerTable(profileHelper, Boolean.FALSE, item, getGameActivity(), getUiManager(), createConnection(createProfileListener()));
            } else {
                openSubMenu(AppTypes.Screen.ACHIEVEMENTS);
            }
            // Re-enabling is posted to the view's queue, so it runs after the current message
            // finishes.
            view.post(() -> enableItem(view));
        }

        private static void enableItem(View view) {
            view.setEnabled(true);
        }

        @NonNull
        @Override
        public GalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GalleryHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.galleryListItem, parent, false));
        }
    }

    private class GalleryHolder extends RecyclerView.ViewHolder {
        public AvatarControl avatar;
        public NickTextControl nickText;
        public ImageControl genderIcon;
        public ImageControl flagIcon;
        public ConstraintLayout rowLayout;

        public GalleryHolder(@NonNull View itemView) {
            super(itemView);
            // Each child is looked up once here, so binding does no view searches.
            avatar = itemView.findViewById(ResourceIds.galleryAvatar);
            nickText = itemView.findViewById(ResourceIds.nickText);
            genderIcon = itemView.findViewById(ResourceIds.genderIcon);
            flagIcon = itemView.findViewById(ResourceIds.flagIcon);
            rowLayout = itemView.findViewById(ResourceIds.galleryItemLayout);
        }
    }

    private class PlayerHolder extends RecyclerView.ViewHolder {

        public AvatarControl avatar;
        public NickTextControl nickText;
        public TextControl dateText;
        public TextControl removeButton;
        public RelativeLayout removeBadge;

        public PlayerHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.playerAvatar);
            nickText = itemView.findViewById(ResourceIds.nickText);
            dateText = itemView.findViewById(ResourceIds.dateText);
            removeBadge = itemView.findViewById(ResourceIds.removeBadge);
            removeButton = itemView.findViewById(ResourceIds.removeButton);
        }
    }

    /**
     * Row adapter used by both lists on the IGNORES page; the constructor flag decides whether
     * rows get the long-press remove badge.
     */
    private class PlayerListAdapter extends ItemListAdapter<ItemInfo.ItemInfoWithFlag, PlayerHolder> {

        private final AvatarManager avatarManager;
        private boolean showRemoveButton;

        PlayerListAdapter(AvatarManager avatarManager, boolean enableRemove) {
            this.avatarManager = avatarManager;
            showRemoveButton = enableRemove;
        }

        @Override
        public void onBindViewHolder(PlayerHolder holder, int position) {
            ItemInfo.ItemInfoWithFlag item = getItem(position);
            Player2 player = gameManager.getPlayer(item.itemId);
            holder.avatar.setup(avatarManager);
            holder.avatar.showPlayerWithMap(player, friendsAvatarCache);
            holder.nickText.setNickTextAndColor(player);
            // item.count is taken as seconds and multiplied by 1000 into milliseconds, so 60
            // becomes 60000, before formatting as day-month-year.
            holder.dateText.setText(Formatter.formatDateWithPattern("dd-MM-yyyy", (item.count * 1000L)));
            // Without the remove option, rows get neither the badge update nor the long-press and
            // remove listeners.
            if (showRemoveButton) {
                holder.removeBadge.setVisibility(item.enabled ? View.VISIBLE : View.GONE);
                holder.removeButton.setOnClickListener(view -> onRemoveClick(item, position, view));
                holder.itemView.setOnLongClickListener(v -> onLongPress(item, holder, v));
            }
            holder.itemView.setOnClickListener(view -> onRowClick(item, view));
        }

        private void onRemoveClick(ItemInfo.ItemInfoWithFlag item, int position, View view) {
            // Removal needs the badge to be on, which a long press toggles; the row is dropped
            // locally and then the list is reloaded.
            if (item.enabled) {
                viewModel11.unfriend(item.itemId);
                removeAt(position);
                reloadFriendsList();
            }
        }

        private void onRowClick(@NonNull ItemInfo.ItemInfoWithFlag item, @NonNull View view) {
            view.setEnabled(false);
            AppUtils.hideKeyboard(getActivity());
            Animations.fadeIn(view, 0.3f, 200, () -> openProfile(item, view));
        }

        private void openProfile(ItemInfo.ItemInfoWithFlag item, View view) {
            // Unlike the gallery, a tap opens the popup for every row, including the user's own.
            profileHelper = PlayerTablePopup.showPlayerTable(profileHelper, Boolean.FALSE, item, getGameActivity(), getUiManager(), createConnection(createProfileListener()));
            view.post(() -> enableRow(view));
        }

        private static void enableRow(View view) {
            view.setEnabled(true);
        }

        private static boolean onLongPress(ItemInfo.ItemInfoWithFlag item, PlayerHolder friendHolder, View v) {
            // Toggles the flag and shows or hides the badge on this holder without rebinding;
            // returning true consumes the long press.
            item.enabled = !item.enabled;
            friendHolder.removeBadge.setVisibility(item.enabled ? View.VISIBLE : View.GONE);
            return true;
        }

        @NonNull
        @Override
        public PlayerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlayerHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.playerListItem, parent, false));
        }
    }
}
