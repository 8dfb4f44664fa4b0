/*
 * Hosts five ranking tabs in a lazily inflating tab strip, each page backed by its own view model
 * from a dedicated factory. When a page view is ready, its setup is posted to the main thread with
 * a delay. That setup wraps the view, routes the wrapper's callbacks to the matching view model
 * and issues a first request. View model states arrive through LiveData observers tied to the view
 * lifecycle and are applied to the wrapper only once it exists. A selected player opens a popup,
 * or the achievements screen for the local player. Wrappers are released and nulled when the view
 * or the fragment is destroyed.
 */
package app.playerlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;
import app.jackpot.LobbyViewModel;
import app.jackpot.RankingsBottomSheet;
import app.renlavik.RenlaVikView;
import app.renlavik.RankCupController;
import app.belritec.BelriTecViewModel;
import app.belritec.RankingController;
import app.lobby.AppTypes.GameId;
import app.lobby.AppTypes.Screen;
import app.main.ViewIds2;
import app.ranking.supercup.RankingSuperCupPresenter;
import app.ranking.supercup.SuperCupRankingController;
import app.ranking3.CupViewModel;
import app.ranking3.RankingView;
import app.league.LeagueUser;
import app.ranking2.ScoreEntry;
import app.ranking2.TierRankEntry;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.stats.LobbyTabsFragment;
import app.text.AppUtils;
import app.ui.Player2;
import app.ui.ItemInfo;
import app.ui.Jackpot;
import app.ui.LinkHandler;
import app.ui.ViewModelFactories;

import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl;
import com.garvirio.gamecommon.baseGame.controls.PlayerTablePopup;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import playeroptions.TaskScheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RankingsFragment extends LobbyTabsFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Holds the most recently shown player popup; each showPlayerInfo call for another player
     * replaces it.
     */
    public PlayerTablePopup popUp;
    /**
     * Set in createContentView to the inflated tab layout and read by onViewCreated to detach
     * navigation and build the tabs.
     */
    private View rootView;
    /**
     * The five view model fields are assigned in initViewModels and stay null before that; every
     * handler and callback below checks for null before use.
     */
    private LobbyViewModel lobbyViewModel;
    private BelriTecViewModel boardViewModel;
    private RankCupController leagueViewModel;
    private CupViewModel cupViewModel;
    private SuperCupRankingController superCupViewModel;

    /**
     * The five wrapper fields stay null until their tab page is set up and are nulled again on
     * release, so any state arriving outside that window is dropped.
     */
    private RankingController boardView;
    private RankingsBottomSheet lobbyView;
    private RankingView cupTabView;
    private RenlaVikView leagueTabView;
    private RankingSuperCupPresenter superCupView;

    /**
     * Bound to the main looper so delayed tab setup runs on the UI thread; its queue is emptied in
     * onDestroyView.
     */
    private final Handler tabSetupHandler = new Handler(Looper.getMainLooper());

    /**
     * Emptied by clearViews after the view is destroyed.
     */
    public Map<Integer, View> tabViews = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The Bundle must be non-null; it becomes the fragment arguments, which onViewCreated
         * later hands to onStateRestored.
         */
        public final RankingsFragment newInstance(Bundle args) {
            Intrinsics.checkNotNullParameter(args, "args");
            RankingsFragment fragment = new RankingsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Ignores its marker argument and only delegates to the private constructor; it exists so
         * the static Companion field can be created from outside.
         */
        public Companion(DefaultConstructorMarker d) {
            this();
        }
    }

    /**
     * Returns the current popup, or throws UninitializedPropertyAccessException if no popup has
     * been set yet.
     */
    public final PlayerTablePopup getPopUp() {
        PlayerTablePopup popUp = this.popUp;
        if (popUp != null) {
            return popUp;
        }
        // This call always throws, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("popUp");
        return null;
    }

    public final void setPopUp(PlayerTablePopup popUp) {
        Intrinsics.checkNotNullParameter(popUp, "<set-?>");
        this.popUp = popUp;
    }

    /**
     * Attaches one observer per view model, each bound to getViewLifecycleOwner so it is removed
     * when the view is destroyed. It must run after initViewModels; a view model still null at
     * that point is never observed for this view.
     */
    private final void observeViewModels() {
        LobbyViewModel vm1 = this.lobbyViewModel;
        if (vm1 != null) {
            LiveData liveData = vm1.getLiveData();
            if (liveData != null) {
                // The lambda forwards into a static handler with this fragment; the cast assumes
                // the LiveData emits PlayerListState values.
                liveData.observe(getViewLifecycleOwner(), (state) -> {
                    onLobbyState(this, (PlayerListViewModel.PlayerListState) state);
                });
            }
        }

        BelriTecViewModel boardVM = boardViewModel;
        if (boardVM != null) {
            LiveData results = boardVM.getResults();
            if (results != null) {
                results.observe(getViewLifecycleOwner(), (state) -> onBoardState(this, (BelriTecViewModel.BelriTecState) state));
            }
        }

        RankCupController leagueVM = leagueViewModel;
        if (leagueVM != null) {
            LiveData liveData = leagueVM.getLiveData();
            if (liveData != null) {
                liveData.observe(getViewLifecycleOwner(), (state) -> onLeagueState(this, (PlayerListViewModel.PlayerListState) state));
            }
        }

        CupViewModel cupVM = cupViewModel;
        if (cupVM != null) {
            LiveData liveData = cupVM.getLiveData();
            if (liveData != null) {
                liveData.observe(this.getViewLifecycleOwner(), (state) -> onCupState(this, (PlayerListViewModel.PlayerListState) state));
            }
        }

        SuperCupRankingController superCupVM = superCupViewModel;
        if (superCupVM != null) {
            LiveData liveData = superCupVM.getLiveData();
            if (liveData != null) {
                liveData.observe(getViewLifecycleOwner(), (state) -> onSuperCupState(this, (PlayerListViewModel.PlayerListState) state));
            }
        }
    }

    /**
     * Maps lobby states onto the lobby wrapper: Idle starts the refresh indicator, Loaded and
     * Refreshed pass entries, PlayerSelected opens the player popup and Empty stops refreshing.
     * Any other state is ignored.
     */
    private static final void onLobbyState(RankingsFragment fragment, PlayerListViewModel.PlayerListState lobbyState) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (lobbyState instanceof PlayerListViewModel.PlayerListState.Idle) {
            RankingsBottomSheet rankingsBottomSheet = fragment.lobbyView;
            if (rankingsBottomSheet != null) {
                rankingsBottomSheet.startRefreshing();
                return;
            }
            return;
        }
        if (lobbyState instanceof PlayerListViewModel.PlayerListState.Loaded) {
            RankingsBottomSheet rankingsBottomSheet = fragment.lobbyView;
            if (rankingsBottomSheet != null) {
                // true marks a fresh load; the Refreshed branch below passes false for the same
                // parameter with the same lookup and click callbacks.
                boolean fromStart = true;
                ArrayList<Jackpot.JackpotEntry> entries = ((PlayerListViewModel.PlayerListState.Loaded) lobbyState).getUserData();
                // The lookup resolves a uid to a Player2 and may return null; the click callback
                // asks the lobby view model for that entry's player data.
                Function1<Long, Player2> legendaryLookup = uid -> lobbyPlayerLookup(fragment, uid);
                Function1<Jackpot.JackpotEntry, Unit> entryClick = item -> onLobbyEntryClick(fragment, item);
                rankingsBottomSheet.setPlayers(fromStart, entries, legendaryLookup, entryClick);
                return;
            }
            return;
        }
        if (lobbyState instanceof PlayerListViewModel.PlayerListState.Refreshed) {
            RankingsBottomSheet rankingsBottomSheet = fragment.lobbyView;
            if (rankingsBottomSheet != null) {
                boolean fromStart = false;
                ArrayList<Jackpot.JackpotEntry> entries = ((PlayerListViewModel.PlayerListState.Refreshed) lobbyState).getUserData();
                Function1<Long, Player2> legendaryLookup = uid -> lobbyPlayerLookup(fragment, uid);
                Function1<Jackpot.JackpotEntry, Unit> entryClick = item -> onLobbyEntryClick(fragment, item);
                rankingsBottomSheet.setPlayers(fromStart, entries, legendaryLookup, entryClick);
                return;
            }
            return;
        }
        // PlayerSelected is handled even without a wrapper, since showPlayerInfo needs no tab
        // view.
        if (lobbyState instanceof PlayerListViewModel.PlayerListState.PlayerSelected) {
            fragment.showPlayerInfo(((PlayerListViewModel.PlayerListState.PlayerSelected) lobbyState).getPlayerData());
        } else if (lobbyState instanceof PlayerListViewModel.PlayerListState.Empty) {
            RankingsBottomSheet rankingsBottomSheet = fragment.lobbyView;
            if (rankingsBottomSheet != null) {
                rankingsBottomSheet.stopRefreshing();
            }
        }
    }

    // Jackpot entries are resolved through the board view model
    private static final Player2 lobbyPlayerLookup(RankingsFragment fragment, long uid) {
        Player2 player2;
        BelriTecViewModel belriTecViewModel = fragment.boardViewModel;
        return (belriTecViewModel == null || (player2 = belriTecViewModel.getPlayer(uid)) == null) ? null : player2;
    }

    /**
     * The player data it requests comes back later as a PlayerSelected state, which onLobbyState
     * turns into the player popup.
     */
    private static final Unit onLobbyEntryClick(RankingsFragment fragment, Jackpot.JackpotEntry item) {
        Intrinsics.checkNotNullParameter(item, "item");
        LobbyViewModel lobbyViewModel = fragment.lobbyViewModel;
        if (lobbyViewModel != null) {
            lobbyViewModel.loadPlayerData(item.getId());
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps board states onto the board wrapper: Idle starts refreshing, Loading and Empty stop it,
     * RankingLoaded and RankingRefreshed pass rankings, PlayerLoaded opens the popup, and
     * RankingPosition updates the win sum. Any other state is ignored.
     */
    private static final void onBoardState(RankingsFragment fragment, BelriTecViewModel.BelriTecState boardState) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (boardState instanceof BelriTecViewModel.BelriTecState.Idle) {
            RankingController rankingController = fragment.boardView;
            if (rankingController != null) {
                rankingController.startRefreshing();
                return;
            }
            return;
        }
        if (boardState instanceof BelriTecViewModel.BelriTecState.Loading) {
            RankingController rankingController = fragment.boardView;
            if (rankingController != null) {
                rankingController.stopRefreshing();
                return;
            }
            return;
        }
        if (boardState instanceof BelriTecViewModel.BelriTecState.RankingLoaded) {
            RankingController rankingController = fragment.boardView;
            if (rankingController != null) {
                // updateUsers gets two flags: the first tells Loaded from Refreshed (true here,
                // false below), the second is the fromStart value carried by the state itself.
                boolean fromStart = true;
                BelriTecViewModel.BelriTecState.RankingLoaded loaded = (BelriTecViewModel.BelriTecState.RankingLoaded) boardState;
                Function1<Long, Player2> legendaryLookup = uid -> boardPlayerLookup(fragment, uid);
                // Selecting a row calls loadPlayer; the result returns as a PlayerLoaded state and
                // opens the popup.
                Function1<Long, Unit> legendaryLoader = uid -> onBoardPlayerClick(fragment, uid);
                rankingController.updateUsers(fromStart, loaded.getFromStart(), loaded.getUserData(), legendaryLookup, legendaryLoader);
                return;
            }
            return;
        }
        if (boardState instanceof BelriTecViewModel.BelriTecState.RankingRefreshed) {
            RankingController rankingController = fragment.boardView;
            if (rankingController != null) {
                boolean fromStart = false;
                BelriTecViewModel.BelriTecState.RankingRefreshed refreshed = (BelriTecViewModel.BelriTecState.RankingRefreshed) boardState;
                Function1<Long, Player2> legendaryLookup = uid -> boardPlayerLookup(fragment, uid);
                Function1<Long, Unit> legendaryLoader = uid -> onBoardPlayerClick(fragment, uid);
                rankingController.updateUsers(fromStart, refreshed.getFromStart(), refreshed.getUserData(), legendaryLookup, legendaryLoader);
                return;
            }
            return;
        }
        if (boardState instanceof BelriTecViewModel.BelriTecState.PlayerLoaded) {
            fragment.showPlayerInfo(((BelriTecViewModel.BelriTecState.PlayerLoaded) boardState).getPlayerData());
        } else if (boardState instanceof BelriTecViewModel.BelriTecState.RankingPosition) {
            RankingController rankingController = fragment.boardView;
            if (rankingController != null) {
                rankingController.updateWinSum(((BelriTecViewModel.BelriTecState.RankingPosition) boardState).getFlag(), ((BelriTecViewModel.BelriTecState.RankingPosition) boardState).getUid());
            }
        } else if (boardState instanceof BelriTecViewModel.BelriTecState.Empty) {
            RankingController rankingController = fragment.boardView;
            if (rankingController != null) {
                 rankingController.stopRefreshing();
            }
        }
    }

    /**
     * Returns null if the board view model is not yet created or does not know the uid; otherwise
     * the Player2 it holds.
     */
    private static final Player2 boardPlayerLookup(RankingsFragment fragment, long uid) {
        Player2 player2;
        BelriTecViewModel belriTecViewModel = fragment.boardViewModel;
        return (belriTecViewModel == null || (player2 = belriTecViewModel.getPlayer(uid)) == null) ? null : player2;
    }

    /**
     * Returns Unit so it can serve as a Kotlin Function1 body; does nothing while the board view
     * model is null.
     */
    private static final Unit onBoardPlayerClick(RankingsFragment fragment, long uid) {
         BelriTecViewModel belriTecViewModel = fragment.boardViewModel;
        if (belriTecViewModel != null) {
             belriTecViewModel.loadPlayer(uid);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same state handling as onLobbyState, applied to the league wrapper with TierRankEntry lists
     * and league view model callbacks.
     */
    private static final void onLeagueState(RankingsFragment fragment, PlayerListViewModel.PlayerListState playerListState) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (playerListState instanceof PlayerListViewModel.PlayerListState.Idle) {
            RenlaVikView renlaVikView = fragment.leagueTabView;
            if (renlaVikView != null) {
                renlaVikView.startRefreshing();
                return;
            }
            return;
        }
        if (playerListState instanceof PlayerListViewModel.PlayerListState.Loaded) {
            RenlaVikView renlaVikView = fragment.leagueTabView;
            if (renlaVikView != null) {
                // Loaded passes true and Refreshed passes false as the first updateUsers argument;
                // both share the same lookup and click callbacks.
                boolean fromStart = true;
                ArrayList<TierRankEntry> entries = ((PlayerListViewModel.PlayerListState.Loaded) playerListState).getUserData();
                Function1<Long, Player2> playerLookup = uid -> leaguePlayerLookup(fragment, uid);
                Function1<Long, Unit> onPlayerClick = uid -> onLeaguePlayerClick(fragment, uid);
                renlaVikView.updateUsers(fromStart, entries, playerLookup, onPlayerClick);
                return;
            }
            return;
        }
        if (playerListState instanceof PlayerListViewModel.PlayerListState.Refreshed) {
            RenlaVikView renlaVikView = fragment.leagueTabView;
            if (renlaVikView != null) {
                boolean fromStart = false;
                ArrayList<TierRankEntry> entries = ((PlayerListViewModel.PlayerListState.Refreshed) playerListState).getUserData();
                Function1<Long, Player2> playerLookup = uid -> leaguePlayerLookup(fragment, uid);
                Function1<Long, Unit> onPlayerClick = uid -> onLeaguePlayerClick(fragment, uid);
                renlaVikView.updateUsers(fromStart, entries, playerLookup, onPlayerClick);
                return;
            }
            return;
        }
        if (playerListState instanceof PlayerListViewModel.PlayerListState.PlayerSelected) {
            fragment.showPlayerInfo(((PlayerListViewModel.PlayerListState.PlayerSelected) playerListState).getPlayerData());
        } else if (playerListState instanceof PlayerListViewModel.PlayerListState.Empty) {
            RenlaVikView renlaVikView = fragment.leagueTabView;
            if (renlaVikView != null) {
                renlaVikView.stopRefreshing();
            }
        }
    }

    /**
     * Resolves a uid through the league view model's getPlayer4; null when the view model is
     * absent or the uid is unknown.
     */
    private static final Player2 leaguePlayerLookup(RankingsFragment fragment, long uid) {
        Player2 player4;
        RankCupController rankCupController = fragment.leagueViewModel;
        return (rankCupController == null || (player4 = rankCupController.getPlayer4(uid)) == null) ? null : player4;
    }

    /**
     * The requested data arrives as a PlayerSelected state on the league LiveData, which opens the
     * player popup.
     */
    private static final Unit onLeaguePlayerClick(RankingsFragment fragment, long uid) {
         RankCupController rankCupController = fragment.leagueViewModel;
        if (rankCupController != null) {
             rankCupController.loadPlayerData(uid);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same state handling as onLeagueState, applied to the cup wrapper with LeagueUser lists; this
     * wrapper's refresh start method is showRefreshing.
     */
    private static final void onCupState(RankingsFragment fragment, PlayerListViewModel.PlayerListState playerListState) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (playerListState instanceof PlayerListViewModel.PlayerListState.Idle) {
            RankingView rankingView = fragment.cupTabView;
            if (rankingView != null) {
                rankingView.showRefreshing();
                return;
            }
            return;
        }
        if (playerListState instanceof PlayerListViewModel.PlayerListState.Loaded) {
            RankingView rankingView = fragment.cupTabView;
            if (rankingView != null) {
                boolean fromStart = true;
                ArrayList<LeagueUser> entries = ((PlayerListViewModel.PlayerListState.Loaded) playerListState).getUserData();
                Function1<Long, Player2> playerLookup = uid -> cupPlayerLookup(fragment, uid);
                Function1<Long, Unit> onPlayerClick = uid -> onCupPlayerClick(fragment, uid);
                rankingView.updateUsers(fromStart, entries, playerLookup, onPlayerClick);
                return;
            }
            return;
        }
        if (playerListState instanceof PlayerListViewModel.PlayerListState.Refreshed) {
            RankingView rankingView = fragment.cupTabView;
            if (rankingView != null) {
                boolean fromStart = false;
                ArrayList<LeagueUser> entries = ((PlayerListViewModel.PlayerListState.Refreshed) playerListState).getUserData();
                Function1<Long, Player2> playerLookup = uid -> cupPlayerLookup(fragment, uid);
                Function1<Long, Unit> onPlayerClick = uid -> onCupPlayerClick(fragment, uid);
                rankingView.updateUsers(fromStart, entries, playerLookup, onPlayerClick);
                return;
            }
            return;
        }
        if (playerListState instanceof PlayerListViewModel.PlayerListState.PlayerSelected) {
            fragment.showPlayerInfo(((PlayerListViewModel.PlayerListState.PlayerSelected) playerListState).getPlayerData());
        } else if (playerListState instanceof PlayerListViewModel.PlayerListState.Empty) {
            RankingView rankingView = fragment.cupTabView;
            if (rankingView != null) {
                 rankingView.stopRefreshing();
            }
        }
    }

    /**
     * Resolves a uid through the cup view model's getPlayer4; null when the view model is absent
     * or the uid is unknown.
     */
    private static final Player2 cupPlayerLookup(RankingsFragment fragment, long uid) {
        Player2 player4;
        CupViewModel cupViewModel = fragment.cupViewModel;
        return (cupViewModel == null || (player4 = cupViewModel.getPlayer4(uid)) == null) ? null : player4;
    }

    /**
     * The requested data comes back as a PlayerSelected state on the cup LiveData.
     */
    private static final Unit onCupPlayerClick(RankingsFragment fragment, long uid) {
        CupViewModel cupViewModel = fragment.cupViewModel;
        if (cupViewModel != null) {
            cupViewModel.loadPlayerData(uid);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same state handling as the league and cup handlers, applied to the super cup presenter with
     * ScoreEntry lists through setUsers.
     */
    private static final void onSuperCupState(RankingsFragment fragment, PlayerListViewModel.PlayerListState playerListState) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (playerListState instanceof PlayerListViewModel.PlayerListState.Idle) {
            RankingSuperCupPresenter rankingSuperCupPresenter = fragment.superCupView;
            if (rankingSuperCupPresenter != null) {
                rankingSuperCupPresenter.startRefreshing();
                return;
            }
            return;
        }
        if (playerListState instanceof PlayerListViewModel.PlayerListState.Loaded) {
            RankingSuperCupPresenter rankingSuperCupPresenter = fragment.superCupView;
            if (rankingSuperCupPresenter != null) {
                boolean fromStart = true;
                ArrayList<ScoreEntry> entries = ((PlayerListViewModel.PlayerListState.Loaded) playerListState).getUserData();
                Function1<Long, Player2> playerLookup = uid -> superCupPlayerLookup(fragment, uid);
                Function1<Long, Unit> onPlayerClick = uid -> onSuperCupPlayerClick(fragment, uid);
                rankingSuperCupPresenter.setUsers(fromStart, entries, playerLookup, onPlayerClick);
                return;
            }
            return;
        }
        if (playerListState instanceof PlayerListViewModel.PlayerListState.Refreshed) {
            RankingSuperCupPresenter rankingSuperCupPresenter = fragment.superCupView;
            if (rankingSuperCupPresenter != null) {
                boolean fromStart = false;
                ArrayList<ScoreEntry> entries = ((PlayerListViewModel.PlayerListState.Refreshed) playerListState).getUserData();
                Function1<Long, Player2> playerLookup = uid -> superCupPlayerLookup(fragment, uid);
                Function1<Long, Unit> onPlayerClick = uid -> onSuperCupPlayerClick(fragment, uid);
                rankingSuperCupPresenter.setUsers(fromStart, entries, playerLookup, onPlayerClick);
                return;
            }
            return;
        }
        if (playerListState instanceof PlayerListViewModel.PlayerListState.PlayerSelected) {
            fragment.showPlayerInfo(((PlayerListViewModel.PlayerListState.PlayerSelected) playerListState).getPlayerData());
        } else if (playerListState instanceof PlayerListViewModel.PlayerListState.Empty) {
            RankingSuperCupPresenter rankingSuperCupPresenter = fragment.superCupView;
            if (rankingSuperCupPresenter != null) {
                rankingSuperCupPresenter.stopRefreshing();
            }
        }
    }

    /**
     * Resolves a uid through the super cup view model's getPlayer4; null when the view model is
     * absent or the uid is unknown.
     */
    private static final Player2 superCupPlayerLookup(RankingsFragment fragment, long uid) {
        Player2 player4;
        SuperCupRankingController superCupRankingController = fragment.superCupViewModel;
        return (superCupRankingController == null || (player4 = superCupRankingController.getPlayer4(uid)) == null) ? null : player4;
    }

    /**
     * The requested data comes back as a PlayerSelected state on the super cup LiveData.
     */
    private static final Unit onSuperCupPlayerClick(RankingsFragment fragment, long uid) {
         SuperCupRankingController superCupRankingController = fragment.superCupViewModel;
        if (superCupRankingController != null) {
             superCupRankingController.loadPlayerData(uid);
        }
        return Unit.INSTANCE;
    }

    /**
     * Wraps the inflated league page, wires its two callbacks, resets the view model to sub-state
     * 0 and shows the page. The wrapper field is assigned last, so league states are dropped until
     * setup completes.
     */
    private final void setupLeagueTab(View tabView) {
        RenlaVikView leagueView = new RenlaVikView(tabView);

        Function1<Short, Unit> onTabSelect = tab -> onLeagueTabSelected(this, tab);
        Function1<Short, Unit> onTabChange = tab -> onLeagueTabChanged(this, tab);
        leagueView.setCallbacks(onTabSelect, onTabChange);

        RankCupController rankCupController = this.leagueViewModel;
        if (rankCupController != null) {
            // The page always starts at sub-state 0, whatever state the retained view model held
            // before.
            rankCupController.setState((short) 0);
        }
        tabView.setVisibility(View.VISIBLE);
        this.leagueTabView = leagueView;
    }

    /**
     * A tab selection sets the view model state directly to the selected value.
     */
    private static final Unit onLeagueTabSelected(RankingsFragment fragment, short it) {
        RankCupController rankCupController = fragment.leagueViewModel;
        if (rankCupController != null) {
            rankCupController.setState(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * A tab change only asks the view model through tryAdvanceState instead of setting the state.
     */
    private static final Unit onLeagueTabChanged(RankingsFragment fragment, short it) {
          RankCupController rankCupController = fragment.leagueViewModel;
        if (rankCupController != null) {
             rankCupController.tryAdvanceState(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same setup order as setupLeagueTab, for the cup page and cup view model; cup states are
     * dropped until cupTabView is assigned at the end.
     */
    private final void setupCupTab(View tabView) {
        RankingView cupView = new RankingView(tabView);

        Function1<Short, Unit> onTabSelect = tab -> onCupTabSelected(this, tab);
        Function1<Short, Unit> onTabChange = tab -> onCupTabChanged(this, tab);
        cupView.setCallbacks(onTabSelect, onTabChange);

        CupViewModel cupViewModel = this.cupViewModel;
         if (cupViewModel != null) {
             cupViewModel.setState((short) 0);
        }
        tabView.setVisibility(View.VISIBLE);
        this.cupTabView = cupView;
    }

    /**
     * Sets the cup view model state directly to the selected sub-tab value.
     */
    private static final Unit onCupTabSelected(RankingsFragment fragment, short it) {
        CupViewModel cupViewModel = fragment.cupViewModel;
        if (cupViewModel != null) {
            cupViewModel.setState(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes a cup tab change to tryAdvanceState rather than setting the state.
     */
    private static final Unit onCupTabChanged(RankingsFragment fragment, short it) {
         CupViewModel cupViewModel = fragment.cupViewModel;
        if (cupViewModel != null) {
            cupViewModel.tryAdvanceState(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Wraps the lobby page, routes its game attach and detach events to the lobby view model, and
     * selects the LOBBY game as the starting selection.
     */
    private final void setupLobbyTab(View tabView) {
        RankingsBottomSheet rankingsBottomSheet = new RankingsBottomSheet(tabView);

        Function1<GameId, Unit> onAttach = game -> onLobbyGameSelected(this, game);
        Function1<GameId, Unit> onDetach = game -> onLobbyGameDeselected(this, game);
        rankingsBottomSheet.setListeners(onAttach, onDetach);

        LobbyViewModel lobbyViewModel = this.lobbyViewModel;
         if (lobbyViewModel != null) {
             lobbyViewModel.selectGame(GameId.LOBBY.id);
        }
        tabView.setVisibility(View.VISIBLE);
        this.lobbyView = rankingsBottomSheet;
    }

    /**
     * An attached game is selected in the lobby view model by its id.
     */
    private static final Unit onLobbyGameSelected(RankingsFragment fragment, GameId it) {
        Intrinsics.checkNotNullParameter(it, "it");
        LobbyViewModel lobbyViewModel = fragment.lobbyViewModel;
        if (lobbyViewModel != null) {
             lobbyViewModel.selectGame(it.id);
        }
        return Unit.INSTANCE;
    }

    /**
     * A detached game is deselected by its id, mirroring onLobbyGameSelected.
     */
    private static final Unit onLobbyGameDeselected(RankingsFragment fragment, GameId it) {
        Intrinsics.checkNotNullParameter(it, "it");
        LobbyViewModel lobbyViewModel = fragment.lobbyViewModel;
         if (lobbyViewModel != null) {
             lobbyViewModel.deselectGame(it.id);
        }
        return Unit.INSTANCE;
    }

    /**
     * Wraps the board page with the UI manager, wires refresh, load-more and win-sum listeners,
     * and requests the first ranking page.
     */
    private final void setupBoardTab(View tabView) {
        RankingController rankingController = new RankingController(tabView, getUiManager());

        Function1<Boolean, Unit> onRestart = value -> onBoardRestart(this, value);
        Function1<Boolean, Unit> onLoadMore = value -> onBoardLoadMore(this, value);
        rankingController.setRefreshListeners(onRestart, onLoadMore);

        Function1<Long, Unit> onItemSelected = uid -> onBoardCurrentUid(this, uid);
        rankingController.setWinSumListener(onItemSelected);

        BelriTecViewModel belriTecViewModel = this.boardViewModel;
         if (belriTecViewModel != null) {
             // The true argument is passed as-is to requestRanking for the first load on this
             // page.
             belriTecViewModel.requestRanking(true);
        }
        tabView.setVisibility(View.VISIBLE);
        this.boardView = rankingController;
    }

    /**
     * Forwards the wrapper's boolean from the restart gesture unchanged to the view model's
     * restart.
     */
    private static final Unit onBoardRestart(RankingsFragment fragment, boolean it) {
        BelriTecViewModel belriTecViewModel = fragment.boardViewModel;
        if (belriTecViewModel != null) {
            belriTecViewModel.restart(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Forwards the load-more boolean unchanged to the view model's loadMore.
     */
    private static final Unit onBoardLoadMore(RankingsFragment fragment, boolean it) {
         BelriTecViewModel belriTecViewModel = fragment.boardViewModel;
        if (belriTecViewModel != null) {
            belriTecViewModel.loadMore(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Records the uid reported by the win-sum listener as the board view model's current uid.
     */
    private static final Unit onBoardCurrentUid(RankingsFragment fragment, long it) {
         BelriTecViewModel belriTecViewModel = fragment.boardViewModel;
         if (belriTecViewModel != null) {
            belriTecViewModel.setCurrentUid(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same setup order as the league and cup tabs, for the super cup presenter and its view model.
     */
    private final void setupSuperCupTab(View tabView) {
        RankingSuperCupPresenter superCupPresenter = new RankingSuperCupPresenter(tabView);

        Function1<Short, Unit> onTabSelect = tab -> onSuperCupTabSelected(this, tab);
        Function1<Short, Unit> onTabChange = tab -> onSuperCupTabChanged(this, tab);
        superCupPresenter.setCallbacks(onTabSelect, onTabChange);

         SuperCupRankingController superCupRankingController = this.superCupViewModel;
         if (superCupRankingController != null) {
            superCupRankingController.setState((short) 0);
        }
        tabView.setVisibility(View.VISIBLE);
        this.superCupView = superCupPresenter;
    }

    /**
     * Sets the super cup view model state directly to the selected sub-tab value.
     */
    private static final Unit onSuperCupTabSelected(RankingsFragment fragment, short it) {
         SuperCupRankingController superCupRankingController = fragment.superCupViewModel;
         if (superCupRankingController != null) {
            superCupRankingController.setState(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes a super cup tab change to tryAdvanceState rather than setting the state.
     */
    private static final Unit onSuperCupTabChanged(RankingsFragment fragment, short it) {
        SuperCupRankingController superCupRankingController = fragment.superCupViewModel;
         if (superCupRankingController != null) {
            superCupRankingController.tryAdvanceState(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Picks the setup routine by the page view's id; a null view or an unmatched id sets nothing
     * up. Navigation is refreshed in every case.
     */
    private static final void setupTabView(View v, RankingsFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        if (viewId != null && viewId.intValue() == ResourceIds.BOARD_TAB) {
            fragment.setupBoardTab(v);
        } else {
              if (viewId != null && viewId.intValue() == ResourceIds.LOBBY_TAB) {
                fragment.setupLobbyTab(v);
            } else {
                  if (viewId != null && viewId.intValue() == ResourceIds.CUP_TAB) {
                    fragment.setupCupTab(v);
                } else {
                       if (viewId != null && viewId.intValue() == ResourceIds.LEAGUE_TAB) {
                        fragment.setupLeagueTab(v);
                    } else {
                          if (viewId != null && viewId.intValue() == ResourceIds.SUPER_CUP_TAB) {
                            fragment.setupSuperCupTab(v);
                        }
                    }
                }
            }
        }
        fragment.refreshNavigation();
    }

    /**
     * Sets the title to the upper-cased localized "rankings" text; a null view or a missing title
     * view leaves it unchanged.
     */
    @Override
    protected void onViewInflated(View view) {
        TextControl titleView = view != null ? (TextControl) view.findViewById(ViewIds2.TITLE) : null;
        if (titleView != null) {
            titleView.setText(AppUtils.localizeUpperCase("rankings"));
        }
    }

    /**
     * Each provider is scoped to this fragment, so an existing view model of that class is reused
     * and the factory only runs when none is stored yet.
     */
    private final void initViewModels() {
        ViewModelFactories.Companion companion = ViewModelFactories.INSTANCE;

        ViewModelProvider.Factory factory1 = new LobbyViewModelFactory();
        ViewModelProvider viewModelProvider1 = new ViewModelProvider(this, factory1);
        this.lobbyViewModel = viewModelProvider1.get(LobbyViewModel.class);

        ViewModelProvider.Factory factory2 = new BoardViewModelFactory();
        ViewModelProvider viewModelProvider2 = new ViewModelProvider(this, factory2);
        this.boardViewModel = viewModelProvider2.get(BelriTecViewModel.class);

        ViewModelProvider.Factory factory3 = new LeagueViewModelFactory();
        ViewModelProvider viewModelProvider3 = new ViewModelProvider(this, factory3);
        this.leagueViewModel = viewModelProvider3.get(RankCupController.class);

        ViewModelProvider.Factory factory4 = new CupViewModelFactory();
        ViewModelProvider provider4 = new ViewModelProvider(this, factory4);
        this.cupViewModel = provider4.get(CupViewModel.class);

        ViewModelProvider.Factory factory5 = new SuperCupViewModelFactory();
        ViewModelProvider provider5 = new ViewModelProvider(this, factory5);
        this.superCupViewModel = provider5.get(SuperCupRankingController.class);
    }

    /**
     * Registers this fragment as the tab listener and adds the five pages in a fixed order, league
     * through jackpots at positions 0 to 4. Those positions are the numeric fallbacks selectTab2
     * checks.
     */
    private final void setupTabs(View tabsView) {
        LobbyTabsControl lobbyTabsControl = bindLobbyTabs(tabsView);
        lobbyTabsControl.tabsListener = this;
        // With lazy inflation, each page is inflated only when needed and then reported through
        // onTabViewReady.
        lobbyTabsControl.setLazyInflate(true);
        lobbyTabsControl.addLayoutTab(AppUtils.localize("league"), LayoutIds.LEAGUE);
        lobbyTabsControl.addLayoutTab(AppUtils.localize("cup"), LayoutIds.CUP);
        lobbyTabsControl.addLayoutTab(AppUtils.localize("rank_supercup"), LayoutIds.SUPER_CUP);
        lobbyTabsControl.addLayoutTab(AppUtils.localize("legendary_spin"), LayoutIds.LEGENDARY_SPIN);
        lobbyTabsControl.addLayoutTab(AppUtils.localize("jackpots"), LayoutIds.JACKPOTS);
        // Applies the first tab's info button and analytics event, since that tab is shown without
        // a selection callback.
        selectTab2(0);
    }

    /**
     * Opens a promotions page in the in-app browser; the clicked view is not used.
     */
    private static final void openCupInfo(View view) {
        LinkHandler.openInternalBrowser("http://games.example/promotions-supercup");
    }

    private static final void openSuperCupInfo(View view) {
        LinkHandler.openInternalBrowser("http://games.example/promotions-supercup");
    }

    // Accepts either the tab position or the tab's layout id
    private final void selectTab2(int layoutId) {
        // Only the first matching branch runs, and a value matching none changes nothing. For
        // example, onTabSelected with index 3 hits the literal 3 here, wiring the info button to
        // openBelriTecInfo and tracking "rankings_belritec".
        if (layoutId == LayoutIds.LEGENDARY_SPIN || layoutId == 3) {
            this.setInfoButtonListener(view -> openBelriTecInfo(view));
            Analytics.track(new AnalyticsEvent2("rankings_belritec"));
        } else if (layoutId == LayoutIds.JACKPOTS || layoutId == 4) {
            // The jackpots tab shows a dialog instead of opening a web page.
            this.setInfoButtonListener(view -> showJackpotInfo(this, view));
            Analytics.track(new AnalyticsEvent2("rankings_jackpothistory"));
        } else if (layoutId == LayoutIds.LEAGUE || layoutId == 0) {
            this.setInfoButtonListener(view -> openLeagueInfo(view));
            Analytics.track(new AnalyticsEvent2("rankings_dailyleague"));
        } else if (layoutId == LayoutIds.CUP || layoutId == 1) {
            this.setInfoButtonListener(view -> openCupInfo(view));
            Analytics.track(new AnalyticsEvent2("rankings_monthlycup"));
        } else if (layoutId == LayoutIds.SUPER_CUP || layoutId == 2) {
            this.setInfoButtonListener(view -> openSuperCupInfo(view));
            Analytics.track(new AnalyticsEvent2("rankings_supercup"));
        }
    }

    /**
     * Opens the legendary spin promotions page in the in-app browser.
     */
    private static final void openBelriTecInfo(View view) {
        LinkHandler.openInternalBrowser("http://games.example/promotions-legendary-spin");
    }

    /**
     * Shows the dialog keyed "rankings_jackpot_info_dialog" on the hosting activity;
     * requireActivity throws if the fragment is detached.
     */
    private static final void showJackpotInfo(RankingsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dialogManager2.showDefaultDialog(fragment.requireActivity(), "rankings_jackpot_info_dialog");
    }

    private static final void openLeagueInfo(View view) {
        LinkHandler.openInternalBrowser("http://games.example/promotions-supercup");
    }

    /**
     * Lets the base class handle the selection first, then passes the tab position to selectTab2
     * to update the info button and analytics.
     */
    @Override
    public void onTabSelected(int pIndex, LobbyTabsControl.TabItem pTabStruct) {
        Intrinsics.checkNotNullParameter(pTabStruct, "pTabStruct");
        super.onTabSelected(pIndex, pTabStruct);
        selectTab2(pIndex);
    }

    /**
     * Releases any wrappers still held and nulls them before the base teardown. After
     * onDestroyView has run they are already null, so each wrapper is released at most once.
     */
    @Override
    public void onDestroy() {
         RankingController rankingController = this.boardView;
        if (rankingController != null) {
             rankingController.release();
        }
        RankingsBottomSheet rankingsBottomSheet = this.lobbyView;
        if (rankingsBottomSheet != null) {
            rankingsBottomSheet.detach();
        }
        RankingView rankingView = this.cupTabView;
        if (rankingView != null) {
            rankingView.detach();
        }
         RenlaVikView renlaVikView = this.leagueTabView;
        if (renlaVikView != null) {
            renlaVikView.release();
        }
        RankingSuperCupPresenter rankingSuperCupPresenter = this.superCupView;
        if (rankingSuperCupPresenter != null) {
            rankingSuperCupPresenter.release();
        }
        this.superCupView = null;
        this.leagueTabView = null;
        this.cupTabView = null;
        this.lobbyView = null;
        this.boardView = null;
        super.onDestroy();
    }

    @Override
    public void onTabViewReady(View tabView) {
        // The base class handles the ready page first; the page's own setup follows after the
        // delay posted below.
        super.onTabViewReady(tabView);
        // Set up the tab content once the lazily inflated view has settled
        tabSetupHandler.postDelayed(() -> setupTabView(tabView, this), 250L);
    }

    /**
     * Runs after createContentView has set rootView. initViewModels must precede
     * observeViewModels, since only non-null view models get observers. Tab setup is posted with a
     * delay, so it normally finds the view models already created.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        detachNavigation((ViewGroup) this.rootView);
        setupTabs(this.rootView);
        // The Bundle set by Companion.newInstance is passed on here.
        onStateRestored(getArguments());
        initViewModels();
        observeViewModels();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, View contentView, Bundle bundle) {
        View inflatedBaseTabView = getInflatedBaseTabView(inflater);
        Intrinsics.checkNotNullExpressionValue(inflatedBaseTabView, "getInflatedBaseTabView(inflater)");
        this.rootView = inflatedBaseTabView;
        this.tabsControl = (LobbyTabsControl)inflatedBaseTabView.findViewById(ViewIds2.lobbyTabsControl);
        return this.rootView;
    }

    // The tab strip layout: indicator above the lazily inflated tab pages
    private View getInflatedBaseTabView(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root unattached.
        return inflater.inflate(LayoutIds.rankingsFragment, null, false);
    }

    @Override
    public void onDestroyView() {
        // Passing null drops every pending setup runnable, so a delayed setupTabView cannot run
        // after the view is gone.
        tabSetupHandler.removeCallbacksAndMessages(null);
        releaseTabViews();
        super.onDestroyView();
        // Clears tabViews only after the base class has torn down the view.
        clearViews();
    }

    private void releaseTabViews() {
        if (this.boardView != null) {
            this.boardView.release();
        }
        if (this.lobbyView != null) {
            this.lobbyView.detach();
        }
        if (this.cupTabView != null) {
            this.cupTabView.detach();
        }
        if (this.leagueTabView != null) {
            this.leagueTabView.release();
        }
        if (this.superCupView != null) {
            this.superCupView.release();
        }
        this.superCupView = null;
        this.leagueTabView = null;
        this.cupTabView = null;
        this.lobbyView = null;
        this.boardView = null;
    }

    @Override
    public void clearViews() {
        tabViews.clear();
    }

    /**
     * Compares the selected item's id with the local player's uid. Another player gets a
     * PlayerTablePopup shown over the game activity; the local player gets the achievements screen
     * instead.
     */
    private final void showPlayerInfo(ItemInfo user) {
        if (user.itemId != gameManager.getLocalPlayer().getUid()) {
            // The popup is stored before it is shown, and its connection's scheduler hands each
            // dismiss callback to the popup's own post, which later runs it through runDismiss.
            setPopUp(new PlayerTablePopup(Boolean.FALSE, user, getUiManager(), createConnection(new TaskScheduler() {
                private void runDismiss(Function0 dismiss) {
                    Intrinsics.checkNotNullParameter(dismiss, "$dismiss");
                    dismiss.invoke();
                }

                @Override
                public void post(Function0<Unit> dismiss) {
                    Intrinsics.checkNotNullParameter(dismiss, "dismiss");
                    getPopUp().post(() -> {
						runDismiss(dismiss);
					});
                }
            })));
            getPopUp().showAtAnchor(getGameActivity());
            return;
        }
        // Reached only when the selected id equals the local player's uid.
        this.openSubMenu(Screen.ACHIEVEMENTS);
    }
}
