/*
 * Drives the lobby dashboard screen: a looping carousel of games with a play button, three
 * slide-up lists (rooms, jackpots, tournaments), a banner, the player header (avatar, nick,
 * balance) and a friends box. onViewCreated binds the views, builds the carousel and the lists,
 * and subscribes to activity-scoped view models (dashboard, login, account, tournament), whose
 * LiveData then push labels, button states, tournament lists and dialog states back into the
 * views. The item centred in the carousel, found by getCurrentCarouselItem, decides which rooms,
 * jackpots and play actions apply, and carousel selection reaches the dashboard view model through
 * CarouselCallbacks and selectRoomAt. Notifications and numeric events from the base fragment
 * trigger partial refreshes, while a UserLoaded login event runs refreshAllViews and starts a
 * self-reposting periodic update. A five-second tournament refresh chain runs only while the
 * tournaments list is expanded, and stops on stop, hide, collapse or destroy.
 */
package com.garvirio.lobby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.BubbleMenuControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.PlusButtonControl;
import com.garvirio.gamecommon.baseGame.controls.SideMenuLayout;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.fragment.BaseFragment;
import com.garvirio.gamecommon.baseGame.list.LobbyListLayout;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.garmeTro.PSGameActivity;
import com.garvirio.gamecommon.util.ApplicationUpdater;
import com.garvirio.gamecommon.util.NotificationCenter;
import com.garvirio.lobby.controls.BannerControl;
import com.garvirio.lobby.controls.CarouselArrowView;
import com.garvirio.lobby.controls.LobbyBoxInfoControl;
import com.garvirio.lobby.model.LobbyManager;
import com.gtomato.android.ui.widget.CarouselView;

import app.lists.RoomAdapter;
import app.lists.TournamentAdapter;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;
import app.analytics.TrackEvent;

import app.main.GameApplication;
import app.main.DrawableIds;
import app.main.GameController;

import lobby.carousel.CarouselConstants;
import lobby.carousel.GameCarouselAdapter;
import navigation.LobbyNavigator;

import app.ui.Formatter;
import app.ui.ChatUserState;
import app.ui.Player2;
import app.ui.GamesManager;
import app.ui.Jackpot;
import app.ui.LinkHandler;
import app.ui.ThreadUtils;
import app.ui.ViewModelFactories;

import app.dialog.DefaultDialog;
import app.dialog.DialogManager;
import app.dialog.TournamentPasswordDialog;

import app.errors.ErrorHandlerImpl;

import app.settings.AccountDatabase;

import app.stats.GameFragment;

import jackpots.JackpotAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Unit;

import app.carousel.BannerAnimationListener;
import app.carousel.CarouselTransformer;

import tournament2.TournamentPrize;
import tournament2.TournamentDetails;
import tournament2.TournamentModel;

import app.network.Request;
import app.network.ServerCommandListener;

import app.net.msg.EmptyPacket;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.UnblockPacket;

import app.referrer.AppPrefs;

import res.Dimens;
import res.Ids;
import res.Layouts;

import app.game.GameSession;

import app.tournament.dialogs.TournamentDetailsDialog;

import transformers.BaseTransformer;
import transformers.SimpleTransformer;

import app.lobby.AppTypes;

import app.text.AppUtils;
import app.text.Easings;
import app.text.Log2;
import app.text.PackedTime;

import app.account.AccountViewModel;
import app.account.LoginViewModel;

public class GamesTabFragment extends BaseFragment implements View.OnClickListener, BannerAnimationListener {

	/**
	 * Singleton set in onViewCreated; it supplies the friends box status and ids and the player
	 * count shown under the carousel.
	 */
	private LobbyManager lobbyManager;
	private GamesManager gamesManager;
	/**
	 * Taken from the GameController store in onViewCreated; it is read for the tournament
	 * onboarding flag and the first-dashboard flag, and it clears that flag after the first
	 * carousel animation.
	 */
	private AccountDatabase onboardingManager;

	/**
	 * Replaced on the UserLoaded, UserProfile and Disconnected login events; the avatar, nick, VIP
	 * check, banner switch and dashboard view model factory all read it.
	 */
	private ChatUserState currentUser;
	private AppPrefs appPrefs;

	private AvatarControl avatarControl;
	private TextControl nickText;
	private AmountTextView balanceText;
	private PlusButtonControl plusButton;
	private AmountTextView carouselAmountText;
	/**
	 * Carousel
	 */
	private CarouselArrowView leftArrow;
	private CarouselArrowView rightArrow;
	private CarouselView carousel;
	private Button playButton;

	private ImageControl jackpotButton; // jackpot
	private ImageControl tournamentButton; // tournament

	private LobbyBoxInfoControl boxInfoControl;
	private LobbyListLayout<GameSession> roomsList;

	private LobbyListLayout<Jackpot.JackpotEntry> jackpotsList;
	private LobbyListLayout<TournamentModel> tournamentsList;
	private BannerControl bannerControl;

	/**
	 * Stays null until the first UserLoaded event, then holds a reference to startPeriodicUpdates,
	 * which reposts itself; onDestroyView cancels it and sets it back to null, so a later
	 * UserLoaded can start a new loop.
	 */
	private Runnable periodicUpdate;
	private GameCarouselAdapter carouselAdapter;

	private LoginViewModel loginViewModel;
	private AccountViewModel accountViewModel;
	private TournamentLobbyViewModel tournamentViewModel;
	private DashboardViewModel dashboardViewModel;
	private LobbyNavigator lobbyCallbacks;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment. Message
	 * code 0 on it serves as the marker that setAutoRefresh checks before starting a refresh
	 * chain.
	 */
	private final Handler refreshHandler = new Handler();

	/**
	 * Each run asks the tournament view model for a fresh list and reposts itself, so it repeats
	 * until the list is collapsed or setAutoRefresh(false) removes it.
	 */
	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			// End handling if list is not actively shown
			if (!tournamentsList.isExpanded()) {
				return;
			}

			tournamentViewModel.requestCreateTournament();
			// The refresh interval is 5000 ms; the collapse check at the top ends the chain on the
			// first run after the list closes.
			refreshHandler.postDelayed(this, 5000);
		}
	};

	/**
	 * Called from onStart, from the tournaments list expandedState observer, and with false from
	 * onStop, onHide, onDestroyView, onDestroy and collapseLists.
	 */
	private void setAutoRefresh(boolean isAutoRefresh) {
		if (isAutoRefresh) {
			if (!refreshHandler.hasMessages(0)) {
				// The marker is posted to the handler's queue and is consumed once the looper
				// dispatches it, so any pending refresh runnable is removed before posting to keep
				// a single refresh chain.
				refreshHandler.sendEmptyMessage(0);
				refreshHandler.removeCallbacks(refreshRunnable);
				refreshHandler.post(refreshRunnable);
			}
		} else {
			// Disabling clears both the marker and any queued runnable, so no refresh fires after
			// the fragment stops or hides.
			refreshHandler.removeMessages(0);
			refreshHandler.removeCallbacks(refreshRunnable);
		}
	}

	/**
	 * Full refresh used by onShow2 and the UserLoaded login event. Rooms and jackpots follow the
	 * view model's selected game, not the centred carousel item, and the list reload at the end
	 * goes through refreshRooms.
	 */
	private void refreshAllViews() {
		updateRoomsForType(dashboardViewModel.getSelectedGame());
		updateJackpotsForType(dashboardViewModel.getSelectedGame());
		updateCarouselAmount();
		scheduleBalanceRefresh();
		updateTitleText();
		updateAvatar();
		updateBoxInfo();
		// The same call the rooms list makes on pull-to-refresh.
		dashboardViewModel.startSelectedGame();
		refreshRooms();
	}

	public static GamesTabFragment newInstance() {
		return new GamesTabFragment();
	}

	/**
	 * Shows the current game if it is the given one, otherwise opens the game fragment.
	 */
	public void showGameForUser(long userId) {
		// When a game fragment already exists, the high part of its getBonus value, taken through
		// PackedTime.getHigh, is compared with userId. A match means that game is the requested
		// one and only the lobby overlay is shown. Otherwise the existing fragment is replaced.
		final GameFragment gameFragment = getLobbyActivity().getCurrentGame();

		// no game fragment yet - open it
		if (gameFragment == null) {
			openGameFragment(null);
			getLobbyActivity().setLobbyVisible(true, null); // the game's container slides in over the lobby
		}
		// same game already running - show it, otherwise open the game fragment
		else {
			long gameId = gameFragment.getGameInfo().getBonus();
			long gameUserId = PackedTime.getHigh(gameId);
			if (gameUserId == userId) {

				// With a splash layout present, the overlay is shown only after the splash
				// finishes hiding; without one, it is shown at once.
				if (findSplashLayout() != null) {
					findSplashLayout().hideAndThen(() -> { showLobbyOverlay(); return Unit.INSTANCE; });
				} else {
					getLobbyActivity().setLobbyVisible(true, null);
				}
			} else {
				// Passing the current fragment lets switchSubFragment swap it for a new instance
				// of the active game's fragment.
				openGameFragment(gameFragment);
			}
		}
	}

	/**
	 * Linear search over adapter positions; the first position whose game id matches is scrolled
	 * to, and an unknown type leaves the carousel where it is.
	 */
	public void scrollCarouselToType(AppTypes.GameId gameType) {
		for (int i = 0; i < carouselAdapter.getItemCount(); i++) {
			if (carouselAdapter.getGameId(i) == gameType) {
				carousel.smoothScrollToPosition(i);
				return;
			}
		}
	}

	/**
	 * toggle also closes an open list. The onboarding overlay is requested every time the flag is
	 * unset, because this method does not mark it done.
	 */
	public void showTournaments() {
		tournamentsList.toggle();

		if (!onboardingManager.hasTournamentOnboarding()) {
			if (null != lobbyCallbacks) {
				lobbyCallbacks.showOnboardingOverlay();
			}
		}
	}

	/**
	 * Both arrows receive the same timestamp, so their animations run in step.
	 */
	public void updateArrowTimes() {
		ThreadUtils.post(new Runnable() {

			@Override
			public void run() {
				long currentTime = System.currentTimeMillis();
				leftArrow.startAnimation(currentTime);
				rightArrow.startAnimation(currentTime);
			}
		});
	}

	/**
	 * Runs on every carousel scroll state change and updates the play label and tournament button
	 * for the centred item.
	 */
	public void refreshCarouselRoom() {
		AppTypes.GameId type = getCurrentCarouselItem().prizeType;
		dashboardViewModel.updateLabelAndState(type);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Resumes the refresh chain only if the tournaments list was left expanded.
		setAutoRefresh(tournamentsList.isExpanded());
	}

	@Override
	public void onStop() {
		super.onStop();
		setAutoRefresh(false);
	}

	@Override
	public void onDestroy() {
		// Stops the refresh chain and drops the activity callbacks before the base class tears
		// down.
		setAutoRefresh(false);

		lobbyCallbacks = null;

		super.onDestroy();
	}

	@Override
	public void onNotification(NotificationCenter.NotificationType notificationType, Object... objects) {

		switch (notificationType) {

			case GAME_READY_TO_SHOW:
				DialogManager.getInstance().clearAll(getActivity());
				// Any open dialogs are cleared and the lists collapsed, so the game appears over a
				// closed lobby.
				showCurrentGame();

				collapseLists();

				break;
			case PREMIUM_SPIN_GAME_READY_TO_SHOW:
				// Opens the premium spin activity through the launcher registered in
				// onViewCreated; handleGameResult receives its result.
				Intent intent = new Intent(getActivity(), PSGameActivity.class);

				gameResultLauncher.launch(intent);
				break;

			case GAME_SPLASH_SCREEN_SHOW:
				final GameSplashLayout gameSplashLayout = findSplashLayout();

				// The payload must carry a Long and then a GameId. Other types throw
				// ClassCastException, and fewer than two elements throw
				// ArrayIndexOutOfBoundsException.
				long userId = (Long) objects[0];
				AppTypes.GameId gameType = (AppTypes.GameId) objects[1];

				if (getSideMenu() != null) {
					getSideMenu().closeMenu();
				}
				if (gameSplashLayout != null) {
					final GameFragment gameFragment = getLobbyActivity().getCurrentGame();
					// The splash is shown when no game is open, or when the open game is of a
					// different type. If the same type is already running, no splash is shown.
					if (gameFragment != null && gameFragment.getGameInfo().getGameType() != gameType) {
						gameSplashLayout.show(userId, gameType);
					}
					else if (gameFragment == null) {
						gameSplashLayout.show(userId, gameType);
					}
				}
				break;
			case GAME_UPDATE_PACKAGE_PROGRESS:
				final GameSplashLayout layout = findSplashLayout();
				if (layout != null) {
					// objects[0] must be an Integer progress value.
					layout.showProgress(false, (Integer) objects[0]);
				}
				break;
			case GAME_UPDATE_PACKAGE_COMPLETE:
				hideSplash();
				break;
			case GRAPHIC_SETTINGS_CHANGED:
				// Swaps the carousel transformer to match the new preference, redraws, and diffs
				// the items again so every row is redone under the new transformer.
				if (appPrefs.isAdvancedGraphicOn()) {
					carousel.setTransformer(new CarouselTransformer(createVisibilityCallback()));
				} else {
					carousel.setTransformer(new SimpleTransformer(createVisibilityCallback()));
				}
				carousel.invalidate();
				carouselAdapter.updateItemsWithDiff(dashboardViewModel.getCarouselGameEntries());
				break;
			case DASHBOARD_BANNER_SETTINGS_CHANGED:
				if (bannerControl != null) {
					bannerControl.setBannerVisibility(currentUser.isBannerOn());
				}
				break;
			case SIDE_MENU_OPENED:
				collapseLists();

				break;
			default:
				super.onNotification(notificationType, objects);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Cancelling and nulling periodicUpdate ends the reposting loop and lets the next
		// UserLoaded start a fresh one.
		ThreadUtils.cancel(periodicUpdate);
		periodicUpdate = null;

		setAutoRefresh(false);

		// Listeners are detached because the view is gone; CarouselCallbacks holds the fragment
		// only weakly in any case.
		carousel.setOnItemSelectedListener(null);
		carousel.setOnScrollListener((CarouselView.OnScrollListener) null);

		roomsList.release();
		jackpotsList.release();
		tournamentsList.release();

		playButton.setOnClickListener(null);
		leftArrow.setOnClickListener(null);
		rightArrow.setOnClickListener(null);
		tournamentButton.setOnClickListener(null);
		jackpotButton.setOnClickListener(null);
		avatarControl.releaseResources();
		// The launcher is registered again in the next onViewCreated, so each view instance has
		// its own registration.
		gameResultLauncher.unregister();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view identity; the jackpot button and the avatar have their own lambda
		// listeners and never reach this method.
		if (v == playButton) {
			if (null != lobbyCallbacks) {
				lobbyCallbacks.onGameClicked(getCurrentCarouselItem().prizeType);
			}
		} else if (v == leftArrow) {
			carousel.smoothScrollToPosition((carousel.getCurrentPosition() - 1) % carouselAdapter.getItemCount());
		} else if (v == rightArrow) {
			carousel.smoothScrollToPosition((carousel.getCurrentPosition() + 1) % carouselAdapter.getItemCount());
		} else if (v == tournamentButton) {
			// For non-tournament game types the tournament button opens the rooms list instead,
			// and that action is tracked through two analytics event classes.
			TournamentPrize item = getCurrentCarouselItem();
			if (item.prizeType.isTournament()) {
				showTournaments();
			} else {
				roomsList.toggle();
				Analytics.track(new TrackEvent("lobby_roomslist"));
				Analytics.track(new AnalyticsEvent2("lobby_roomslist"));
			}

		} else if (v == plusButton || v == balanceText) {
			// Both the plus button and the balance text open the bank section on the purchase
			// screen.
			NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB, AppTypes.MenuSection.BANK,
					AppTypes.Screen.PURCHASE);
		}
	}

	/**
	 * Maps a carousel adapter position to a game id, then to the view model's entry. An id with no
	 * entry changes nothing.
	 */
	private void selectRoomAt(int position) {
		AppTypes.GameId gameType = carouselAdapter.getGameId(position);

		TournamentPrize item = dashboardViewModel.findGameEntry(gameType);
		if (null != item) {
			dashboardViewModel.selectGame(item);
		}
	}

	/**
	 * The index found in getSeats is handed to selectRoomAt, which reads the carousel adapter at
	 * that index, so this relies on both listing game types in the same order.
	 */
	private void selectRoomOfType(AppTypes.GameId gameType) {
		for (int i = 0; i < gamesManager.getSeats().size(); i++) {
			TournamentPrize item = gamesManager.getSeats().get(i);
			if (item.prizeType == gameType) {
				selectRoomAt(i);
				return;
			}
		}
	}

	/**
	 * The overlay view inside each carousel row is hidden while the transformer reports the row as
	 * visible and shown otherwise.
	 */
	private BaseTransformer.VisibilityCallback createVisibilityCallback() {

		BaseTransformer.VisibilityCallback b = new BaseTransformer.VisibilityCallback() {

			@Override
			public void onVisibilityChanged(View rowView, boolean isVisible) {
				rowView.findViewById(Ids.carouselOverlay).setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
			}
		};
		return b;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_ attributes from the XML are not
		// applied.
		View res = inflater.inflate(Layouts.lobbyFragment, null);
		return res;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// lobbyCallbacks is set only when the host activity implements LobbyNavigator; otherwise
		// it stays null, and every use of it checks for null.
		if (getActivity() instanceof LobbyNavigator) {
			lobbyCallbacks = (LobbyNavigator) getActivity();
			lobbyCallbacks.onLobbyMenuAttached();
		}
	}

	@Override
	public void onHide() {
		// Stops the tournament refresh and disables input on all three lists while the tab is
		// hidden; onShow2 re-enables them.
		super.onHide();

		setAutoRefresh(false);
		roomsList.setListEnabled(false);
		jackpotsList.setListEnabled(false);
		tournamentsList.setListEnabled(false);
	}

	@Override
	public void onShow2() {
		super.onShow2();
		// First updates for the centred item, then runs the full refresh based on the view model's
		// selection. Enabling the lists is posted so it runs after the current work, and
		// syncCurrentRoom last aligns the carousel with a running game.
		TournamentPrize item = getCurrentCarouselItem();
		dashboardViewModel.updateLabelAndState(item.prizeType);
		updateRoomsForType(item.prizeType);
		updateJackpotsForType(item.prizeType);

		refreshAllViews();

		ThreadUtils.post(() -> enableLists());

		syncCurrentRoom();
	}

	@Override
	public void onResume() {
		super.onResume();

		GameFragment currentGameFragment = getLobbyActivity().getCurrentGame();
		// If the player is in a game but no game fragment is attached, the game is reopened.
		if (gamesManager.isInGame() && currentGameFragment == null) {
			showCurrentGame();
		}

		updateAvatar();
		updateBoxInfo();

	}

	private void updateAvatar() {
		avatarControl.showPlayer(currentUser);
	}

	private void openGameFragment(GameFragment gameFragment) {
		// Does nothing unless the games manager, the lobby activity and an active game manager are
		// all present.
		if (gamesManager != null) {
			LobbyActivity activity = getLobbyActivity();
			BaseChatGame game = gamesManager.getActiveManager();
			if (activity != null && game != null) {
				activity.switchSubFragment(gameFragment, game.getFragmentInstance());
			}
		}
	}

	private void syncCurrentRoom() {
		// Only while in a game whose type differs from the centred item does the selection move
		// and the carousel scroll to that type.
		if (gamesManager.isInGame()) {
			AppTypes.GameId gameType = gamesManager.getCurrentGameType();
			if (gameType != getCurrentCarouselItem().prizeType) {
				selectRoomOfType(gameType);
				scrollCarouselToType(gameType);
			}
		}
	}

	private void scheduleBalanceRefresh() {
		// Posting defers the balance read to a later pass of the UI queue.
		ThreadUtils.post(() -> updateBalance());
	}

	private void updateBalance() {
		balanceText.setText(Formatter.formatInteger(BankManager.getInstance().getTotalBalance()));
	}

	private void updateRoomsForType(AppTypes.GameId gameType) {
		setRoomsHeader(gameType);

		// The list is cleared before new items are set, then the play label and tournament button
		// state are updated for the same type.
		roomsList.clearItems();
		roomsList.setItems(gamesManager.getGamesOfType(gameType));

		dashboardViewModel.updateLabelAndState(gameType);
	}

	private void updateJackpotsForType(AppTypes.GameId gameType) {
		// Non-playable types leave the jackpot list and button untouched. The title uses the
		// centred carousel item's name rather than gameType's.
		if (gameType.isPlayable()) {
			jackpotsList.setTitle(AppUtils.localize("dashboard_jackpot_title") + " - "
					+ getCurrentCarouselItem().getTypeName());
			Jackpot jackpots = gamesManager.getJackpots(gameType);
			if (jackpots != null) {
				// When no jackpot data exists yet, the list keeps its old items but the button is
				// still enabled.
				jackpotsList.setJackpots(jackpots.getItems(), jackpots.getPageTotal(), jackpots.getPage());
			}
			setJackpotEnabled(true);
		}
	}

	private void setJackpotEnabled(boolean isEnable) {
		jackpotButton.setEnabled(isEnable);
		if (isEnable) {
			// 255 is full opacity and 102 is 40 percent of 255, the faded look of a disabled
			// button.
			jackpotButton.getDrawable().setAlpha(255);
		} else {
			jackpotButton.getDrawable().setAlpha(102);
		}
	}

	private void loadBoxInfo() {
		// When the friends box is online, the first friend's name is shown if the player is known
		// with a non-empty name. Otherwise an UnblockPacket is sent and the nick reply re-enters
		// this method, so another request goes out if the name is still unknown.
		AppTypes.OnlineMode onlineMode = lobbyManager.getFriendsBoxStatus();
		if (onlineMode.isOnline()) {
			final long userId = lobbyManager.getFriendsBoxFirst();
			Player2 fup = gameManager.getPlayer(userId);
			if (fup != null && !fup.getDisplayName().isEmpty()) {
				boxInfoControl.updateOnlineStatus(onlineMode, fup.getDisplayName(), lobbyManager.getFriendsBoxSecond());
			} else {
				// Nick not known yet: request it and retry once it arrives
				UnblockPacket packet = new UnblockPacket(userId);
				soundManager.sendCommand(packet, new ServerCommandListener() {

					@Override
					public void onS_CMD_PLAYER_NICK(Request request, String nick) {
						loadBoxInfo();
					}
				});
			}
		} else {
			// Offline state shows an empty name and a zero value.
			boxInfoControl.updateOnlineStatus(onlineMode, "", 0L);
		}
	}

	private void hideSplash() {
		final GameSplashLayout gameSplashLayout = findSplashLayout();
		if (gameSplashLayout != null) {
			gameSplashLayout.hideAndThen(() -> null);
		}
	}

	private void updateBoxInfo() {
		// Shows the last bank transaction, reloads the friends box, refreshes the tournament info
		// and schedules a balance update.
		boxInfoControl.showLastTransaction(BankManager.getInstance().getLastTransaction());

		loadBoxInfo();
		boxInfoControl.refreshTournament();

		scheduleBalanceRefresh();
	}

	private void showCurrentGame() {
		// Hide splash screen
		hideSplash();

		// The high part of getCurrentGid becomes the userId that showGameForUser compares with the
		// open game's packed value.
		final long userId = gamesManager.getCurrentGid();
		showGameForUser(PackedTime.getHigh(userId));
	}

	private GameSplashLayout findSplashLayout() {
		// getActivity returns null while the fragment is detached, so callers must handle a null
		// layout.
		if (getActivity() != null) {
			return (GameSplashLayout) getActivity().findViewById(Ids.gameSplashLayout);
		} else {
			return null;
		}
	}

	private void updateCarouselAmount() {
		carouselAmountText.setAmount(lobbyManager.getPlayerCount());

		// Items are diffed only when the carousel is idle, the side menu closed and the rooms and
		// jackpots lists collapsed, so rows are not rebuilt under a moving or covered carousel.
		// The player count updates regardless.
		if (carousel.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !getSideMenu().isDrawerOpen()
				&& !roomsList.isExpanded() && !jackpotsList.isExpanded()) {
			carouselAdapter.updateItemsWithDiff(dashboardViewModel.getCarouselGameEntries());
		}
	}

	private LobbyActivity getLobbyActivity() {
		return (LobbyActivity) getActivity();
	}

	private void setPlayButtonText(String text) {
		playButton.setText(text);
	}

	/**
	 * Sends an EmptyPacket and reposts periodicUpdate, which refers to this method, after
	 * CarouselConstants.timeoutMillis; this forms a loop until onDestroyView cancels it.
	 */
	private void startPeriodicUpdates() {
		soundManager.onCallback(new EmptyPacket());
		ThreadUtils.postDelayed(periodicUpdate, CarouselConstants.timeoutMillis);
	}

	@Override
	public void onIntEvent(int code) {

		// Each listed numeric code triggers one partial refresh; unlisted codes are ignored.
		switch (code) {
			case 21:
			case 764:
				scheduleBalanceRefresh();
				break;

			case 23:
				updateCarouselAmount();
				break;

			case 600:
			case 631:
				updateTitleText();
				avatarControl.updateIfChanged(currentUser);
				break;

			case 603:
				updateRoomsForType(dashboardViewModel.getSelectedGame());
				break;

			case 651:
				updateAvatar();
				break;

			case 670:
				loadBoxInfo();
				break;

			case 673:
				boxInfoControl.showLastTransaction(BankManager.getInstance().getLastTransaction());
				break;

			case 681:
			case 683:
			case 685:
			case 761:
			case 762:
				boxInfoControl.refreshTournament();
				break;

			case 871:
				updateJackpotsForType(dashboardViewModel.getSelectedGame());
				break;

			default:
				break;
		}
	}

	/**
	 * Maps the infinite carousel position into adapter range. With four items, position 9 gives 1,
	 * and position -5 gives -1 under Java's %, then -1 % 4 + 4 = 3. An empty adapter makes the
	 * modulo throw ArithmeticException. The result is null when the view model has no entry for
	 * the game id.
	 */
	private TournamentPrize getCurrentCarouselItem() {
		int adapterCount = carouselAdapter.getItemCount();

		// The carousel scrolls infinitely, so wrap the position into the adapter range
		int index = carousel.getCurrentPosition() % adapterCount;
		index = index >= 0 ? index : index % adapterCount + adapterCount;

		AppTypes.GameId gameType = carouselAdapter.getGameId(index);

		return dashboardViewModel.findGameEntry(gameType);
	}

	/**
	 * Enables or disables the tournament button.
	 * @param isAvailable the state that the button should be set to
	 */
	private void setTournamentsButtonEnabled(boolean isAvailable) {
		// Uses the same 255 and 102 alpha pair as the jackpot button.
		tournamentButton.setEnabled(isAvailable);

		if (isAvailable) {
			tournamentButton.getDrawable().setAlpha(255);
		} else {
			tournamentButton.getDrawable().setAlpha(102);
		}
	}
	/**
	 * Needed because getActivity() might be null at some point
	 */
	private SideMenuLayout getSideMenu() {
		if (getActivity() != null) {
			return (SideMenuLayout) getActivity().findViewById(Ids.sideMenuLayout);
		} else {
			return null;
		}
	}

	private void setRoomsHeader(AppTypes.GameId gameType) {
		// Mahjong has its own header layout and title; every other type shares the generic room
		// header.
		if (AppTypes.GameId.MAHJONG.equals(gameType)) {
			roomsList.setHeaderView(Layouts.mahjongRoomsHeader);
			roomsList.setTitle(AppUtils.localize("lb_mj_choose_room"));
		} else {
			roomsList.setHeaderView(Layouts.roomsHeader);
			roomsList.setTitle(AppUtils.localize("lb_choose_room"));
		}
	}

	/**
	 * Static, and holds the fragment through a WeakReference, so the carousel's listeners do not
	 * keep the fragment alive.
	 */
	private static class CarouselCallbacks extends CarouselView.OnScrollListener implements
			CarouselView.OnItemSelectedListener {

		private static void selectRoomDelayed(GamesTabFragment fragment, int position) {
			fragment.selectRoomAt(position);
		}

		private WeakReference<GamesTabFragment> activityRef;

		CarouselCallbacks(WeakReference<GamesTabFragment> activityRef) {
			this.activityRef = activityRef;
		}

		@Override
		public void onItemSelected(CarouselView carouselView, int oldPosition,
					  int newPosition, RecyclerView.Adapter adapter) {

			final GamesTabFragment activity = activityRef.get();
			if (activity != null) {
				// Selection is applied 200 ms after the item changes; during that delay the lambda
				// holds a strong reference to the fragment.
				carouselView.postDelayed(() -> selectRoomDelayed(activity, newPosition), 200L);
			}
		}

		@Override
		public void onItemDeselected(CarouselView carouselView, int oldPosition,
					  int newPosition, RecyclerView.Adapter adapter) {
		}

		@Override
		public void onScrollStateChanged(CarouselView carouselView, int newState) {
			// Every scroll state change, not only settling, refreshes the label and tournament
			// button for the centred item.
			super.onScrollStateChanged(carouselView, newState);

			// Refresh the room of the current carousel item
			final GamesTabFragment activity = activityRef.get();
			if (activity != null) {
				activity.refreshCarouselRoom();
			}
		}
	}

	/**
	 * Collapsing the tournaments list here also stops its refresh chain directly, rather than
	 * relying on the expandedState observer.
	 */
	private void collapseLists() {

		if (jackpotsList.isExpanded()) {
			jackpotsList.toggle();
		}
		if (roomsList.isExpanded()) {
			roomsList.toggle();
		}
		if (tournamentsList.isExpanded()) {
			tournamentsList.toggle();
			setAutoRefresh(false);
		}
	}

	@Override
	public boolean onBackPressed() {
		// Closes one list per press in the order jackpots, rooms, tournaments; false tells the
		// caller nothing was consumed.
		if (jackpotsList.isExpanded()) {
			jackpotsList.toggle();
			return true;
		} else if (roomsList.isExpanded()) {
			roomsList.toggle();
			return true;
		} else if (tournamentsList.isExpanded()) {
			tournamentsList.toggle();
			return true;
		}
		return false;
	}

	/**
	 * Jackpots list
	 */

	private final LobbyListLayout.PanelListener<Jackpot.JackpotEntry> jackpotsListener = new LobbyListLayout.PanelListener<Jackpot.JackpotEntry>() {
		// Start index of the last page request. The initial -1 makes the first onLoadPage always
		// request, and onRefresh sets it to 1 so an immediate onLoadPage(1) does not repeat the
		// request.
		long lastId = -1;

		@Override
		public void onBubbleMenuClicked() {
		}

		@Override
		public void onBubbleMenuItemSelected(int selectedIndex) {

		}

		@Override
		public void onRefresh(boolean userPulledToRefresh) {
			// User pulled to refresh
			if (userPulledToRefresh) {
				Analytics.track(new TrackEvent("lobby_jackpotslist_refreshjackpots"));
			}

			dashboardViewModel.startSelectedGameAfter(1);
			lastId = 1;
		}

		@Override
		public void onLoadPage(long firstVisibleItemIndex) {

			if (lastId != firstVisibleItemIndex) {
				dashboardViewModel.startSelectedGameAfter(firstVisibleItemIndex);
			}
			lastId = firstVisibleItemIndex;
		}

		@Override
		public float getMaxHeight() {

			return AppUtils.getScreenHeight(getContext());

		}

		@Override
		public float getCollapsedY() {
			// Collapsed lists sit at the carousel's vertical centre; a carousel at y 300 with
			// height 400 gives 500.
			return carousel.getY() + carousel.getMeasuredHeight()
					/ 2.0f;
		}

		@Override
		public boolean onItemClicked(Jackpot.JackpotEntry jackpotEntry) {
			Analytics.track(new TrackEvent("lobby_jackpotslist_tapentry"));
			return true;
		}
	};

	/** Configure the jackpots list */
	private void setupJackpotsList() {
		jackpotsList.setEmptyViewMessage("dashboard_jackpot_empty");
		jackpotsList.setHeaderView(Layouts.jackpotsHeader);
		jackpotsList.disableBubbleMenu();
		// The refresh indicator stops on both a successful load and a failure, so a failed pull
		// does not leave it spinning.
		jackpotsList.setup(new JackpotAdapter(requireContext(), gameManager, new JackpotAdapter.JackpotAdapterCallback() {

			@Override
			public void onLoaded() {
				// Stop the refresh indicator
				jackpotsList.setRefreshing(false);
			}

			@Override
			public void onFailed() {
				jackpotsList.setRefreshing(false);
			}
		}), jackpotsListener);
	}

	/**
	 * Rooms list callbacks
	 */
	private final LobbyListLayout.PanelListener<GameSession> roomsListener = new LobbyListLayout.PanelListener<GameSession>() {
		@Override
		public void onBubbleMenuClicked() {
			Analytics.track(new TrackEvent("lobby_roomslist_tapplussign"));
		}

		@Override
		public void onBubbleMenuItemSelected(int selectedIndex) {
			// The selected index picks the room visibility in createRoom; the bubble menu closes
			// afterwards.
			createRoom(selectedIndex);
			roomsList.hideBubbleMenu();
		}

		@Override
		public void onRefresh(boolean userPulledToRefresh) {
			// User pulled to refresh
			if (userPulledToRefresh) {
				Analytics.track(new TrackEvent("lobby_roomslist_refreshrooms"));
			}
			dashboardViewModel.startSelectedGame();
		}

		@Override
		public void onLoadPage(long firstVisibleItemIndex) {

		}

		@Override
		public float getMaxHeight() {
			return AppUtils.getScreenHeight(getContext());
		}

		@Override
		public float getCollapsedY() {
			return carousel.getY() + carousel.getMeasuredHeight() / 2.0f;
		}

		@Override
		public boolean onItemClicked(GameSession entry) {
			Analytics.track(new TrackEvent("lobby_roomslist_taproom"));

            if (null != lobbyCallbacks) {
                lobbyCallbacks.onGameSessionChosen(entry);
            }

			return false;
		}

	};

	/**
	 * Requires SILVER in the user's state and an enabled game id. The menu index plus one becomes
	 * the visibility value, so the items added in setupRoomsList map as public to 1, for_friends
	 * to 2 and private to 3.
	 */
	private void createRoom(final int position) {
		Analytics.track(new TrackEvent(TrackEvent.Companion.fromIndex(position)));

		if (currentUser.stateContains(AppTypes.VipLevel.SILVER)) {
			final long gameId = getCurrentCarouselItem().prizeType.getId();
			if (gamesManager.isGameEnabled(gameId)) {
				final AppTypes.JalsaLiaVisibility visibility = AppTypes.JalsaLiaVisibility.fromValue((short) (position + 1));
				getLobbyActivity().onGameSelected(AppTypes.GameId.fromId(gameId), visibility);
			} else {
				ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.WARNING_N_CMD_SERVER_UNAVAILABLE, String.valueOf(gameId));
			}
		}
		else {
			ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.S_CMD_CREATE_ROOM_ERR_TOO_LOW_VIP);
		}
	}

	/** Configure the rooms list */
	private void setupRoomsList() {

		setRoomsHeader(getCurrentCarouselItem().prizeType);
		roomsList.enableBubbleMenu();
		roomsList.setEmptyViewMessage("dashboard_room_empty");

		// The order of these addMenuItem calls defines the index that reaches createRoom.
		roomsList.addMenuItem(new BubbleMenuControl.MenuItem(AppUtils.localize("public"), AssetManager
				.getInstance().getDrawableByName("images/create_room_icon_public.png"), -3.7f, -1.5f));

		roomsList.addMenuItem(new BubbleMenuControl.MenuItem(AppUtils.localize("for_friends"), AssetManager
				.getInstance().getDrawableByName("images/create_room_icon_friends.png"), -2f, -1.5f));

		roomsList.addMenuItem(new BubbleMenuControl.MenuItem(AppUtils.localize("private"), AssetManager
				.getInstance().getDrawableByName("images/create_room_icon_private.png"), -0.3f, -1.5f));

		RoomAdapter roomAdapter = new RoomAdapter(requireContext(), new RoomAdapter.RoomAdapterCallback() {

			@Override
			public void onItemsChanged() {
				// Stop the refresh indicator
				roomsList.setRefreshing(false);
			}

			@Override
			public long getCurrentUserId() {
				return gamesManager.getCurrentGid();
			}
		});

		roomsList.setup(roomAdapter, roomsListener);
	}

	/**
	 * Jackpot and profile callbacks
	 */
	private void openJackpots(View view) {

		jackpotsList.toggle();
		Analytics.track(new TrackEvent("lobby_jackpotslist"));
		Analytics.track(new AnalyticsEvent2("lobby_jackpotslist"));
	}

	private static void openProfile(View view) {
		Analytics.track(new TrackEvent("lobby_profile"));
		NotificationCenter.postNotification(
				NotificationCenter.NotificationType.SHOW_SUB_MENU,
				AppTypes.Screen.MY_TABLE);
	}

	/**
	 * Tournaments
	 */
	private final LobbyListLayout.PanelListener<TournamentModel> tournamentsListener = new LobbyListLayout.PanelListener<TournamentModel>() {

		@Override
		public void onBubbleMenuClicked() {
			Analytics.track(new TrackEvent("lobby_tournamentslist_tapbubblemenu"));
		}

		@Override
		public void onBubbleMenuItemSelected(int selectedIndex) {
			// Indices follow the addMenuItem order in setupTournamentsList: information, history,
			// filter, create. Only index 1 closes the bubble menu, and other indices are ignored.
			switch (selectedIndex) {
				case 0:
					if (null != lobbyCallbacks) {
						lobbyCallbacks.showOnboardingOverlay();
					}
					break;
				case 1:
					if (null != lobbyCallbacks) {
						lobbyCallbacks.refreshTournaments();
						tournamentsList.hideBubbleMenu();
					}
					break;
				case 2:
					if (null != lobbyCallbacks) {
						lobbyCallbacks.openRoomsDialog();
					}
					break;
				case 3:
					if (null != lobbyCallbacks) {
						lobbyCallbacks.createTournament();
					}
					break;
			}
		}

		@Override
		public void onRefresh(boolean userPulledToRefresh) {

			// User pulled to refresh
			if (userPulledToRefresh) {
				Analytics.track(new TrackEvent("lobby_tournamentslist_refreshrooms"));
			}

			// The refresh chain, refreshRooms and RefreshState all reload the list through this
			// same call.
			tournamentViewModel.requestCreateTournament();
		}

		@Override
		public void onLoadPage(long firstVisibleItemIndex) {

		}

		@Override
		public float getMaxHeight() {
			return AppUtils.getScreenHeight(requireContext());
		}

		@Override
		public float getCollapsedY() {
			// Tournament lists collapse to a point below the banner: its bottom plus its height.
			return bannerControl.getBottom() + bannerControl.getHeight();
		}

		@Override
		public boolean onItemClicked(TournamentModel entry) {
			Analytics.track(new TrackEvent("lobby_tournamentslist_taproom"));
			tournamentViewModel.requestSummary(entry.getWid());

			return true;
		}
	};

	/**
	 * Used as the factory only when the activity scope has no TournamentLobbyViewModel yet;
	 * otherwise the existing instance is returned.
	 */
	private TournamentLobbyViewModel createTournamentViewModel() {
		return new TournamentLobbyViewModel(errorHandler, soundManager, LobbyManager.getInstance(), ApplicationUpdater.getInstance());
	}

	private void setupTournamentsList() {
		tournamentsList.setTitle(AppUtils.localize("lb_select_tournament"));
		tournamentsList.setHeaderView(Layouts.tournamentsHeader);

		tournamentsList.setBubbleButtonIconResourceId(DrawableIds.tournamentBubbleIcon);

		tournamentsList.setEmptyViewMessage("lb_tournaments_list_empty");

		tournamentsList.addMenuItem(new BubbleMenuControl.MenuItem(AppUtils.localize("club_synerel_information"), AssetManager.getInstance().getDrawableByName("images/info_tournament_icon.png"), -5.4f, -1.5f));
		tournamentsList.addMenuItem(new BubbleMenuControl.MenuItem(AppUtils.localize("transaction_history"), AssetManager.getInstance().getDrawableByName("images/history_tournaments_icon.png"), -3.7f, -1.5f));
		tournamentsList.addMenuItem(new BubbleMenuControl.MenuItem(AppUtils.localize("filter_list"), AssetManager.getInstance().getDrawableByName("images/filter_tournaments_icon.png"), -2f, -1.5f));
		tournamentsList.addMenuItem(new BubbleMenuControl.MenuItem(AppUtils.localize("create_tournament"), AssetManager.getInstance().getDrawableByName("images/create_tournament_icon.png"), -0.3f, -1.5f));

		TournamentAdapter roomAdapter = new TournamentAdapter(requireContext(),
				new TournamentAdapter.TournamentAdapterCallback() {

					@Override
					public void onItemsChanged() {

						// Stop the refresh indicator
						tournamentsList.setRefreshing(false);
					}

					@Override
					public void onCountdownFinished() {

						// A finished countdown reloads the tournaments list.
						refreshRooms();
					}
				});

		tournamentsList.setup(roomAdapter, tournamentsListener);
	}

	private void refreshRooms() {

		tournamentViewModel.requestCreateTournament();
	}

	/**
	 * Banner callbacks
	 */

	@Override
	public void onCycleStart() {
		// onCycleStart and onCycleEnd apply the same offset, header height minus footer and tab
		// bar heights passed through pxToDp and truncated, once added and once subtracted, so a
		// start and end pair restores the list height.
		int dHeight = (int) AppUtils
				.pxToDp(getResources().getDimension(
						Dimens.headerHeight)
						- getResources().getDimension(
						Dimens.footerHeight)
						- getResources()
						.getDimension(
								Dimens.tabBarHeight));

		int newListHeight = roomsList.getHeight() + dHeight;
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) roomsList
				.getLayoutParams();

		params2.height = newListHeight;
		roomsList.setLayoutParams(params2);
		// The rooms list's LayoutParams object is also set on the jackpots list, so both end up
		// with the same height.
		jackpotsList.setLayoutParams(params2);
	}

	@Override
	public void onCycleEnd() {
		int dHeight = (int) AppUtils
				.pxToDp(getResources().getDimension(
						Dimens.headerHeight)
						- getResources().getDimension(
						Dimens.footerHeight)
						- getResources()
						.getDimension(
								Dimens.tabBarHeight));

		int newListHeight = roomsList.getHeight() - dHeight;
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) roomsList
				.getLayoutParams();

		params2.height = newListHeight;
		roomsList.setLayoutParams(params2);
		jackpotsList.setLayoutParams(params2);
	}

	private void setTournaments(final ArrayList<TournamentModel> tournaments) {

		if (tournaments != null) {
			tournamentsList.setItems(tournaments);
		}
	}

	/**
	 * Dispatches on the state subclass; any other state is ignored.
	 */
	private void handleTournamentEvent(final TournamentLobbyViewModel.LobbyState state) {

		if (state instanceof TournamentLobbyViewModel.LobbyState.TournamentDetailsDialogState) {

			final TournamentLobbyViewModel.LobbyState.TournamentDetailsDialogState details = (TournamentLobbyViewModel.LobbyState.TournamentDetailsDialogState) state;
			final TournamentModel model = details.getTournamentModel();
			final TournamentDetails info = details.getDetails();
			final TournamentDetailsDialog.TournamentDetailsDialogListener listener = details.getListener();

			DialogManager.getInstance().showTournamentDetails(getActivity(), model, info, currentUser, listener);

		}
		else if (state instanceof TournamentLobbyViewModel.LobbyState.TournamentNumberDialogState) {

			final TournamentLobbyViewModel.LobbyState.TournamentNumberDialogState details = (TournamentLobbyViewModel.LobbyState.TournamentNumberDialogState) state;
			final TournamentModel model = details.getTournamentModel();
			final String message = details.getTournamentNumber();
			final DialogManager.DialogListener listener = details.getListener();

			DialogManager.getInstance().showTournamentCanceled(getActivity(), model, message, listener);
		}
		else if (state instanceof TournamentLobbyViewModel.LobbyState.EmptyState) {

			// toggle closes the list if it is open and opens it if it is closed.
			tournamentsList.toggle();
		}
		else if (state instanceof TournamentLobbyViewModel.LobbyState.TournamentSelectedState) {

			final TournamentModel model = ((TournamentLobbyViewModel.LobbyState.TournamentSelectedState) state).getTournamentModel();
			DialogManager.getInstance().showTournamentPassword(getActivity(), new TournamentPasswordDialog.TournamentPasswordDialogListener() {

				@Override
				public void onPasswordEntered(String pass) {

					tournamentViewModel.registerForTournament(model, pass, () -> null);
				}

				@Override
				public void onClose() {

					// Closing the password dialog without a password reopens the tournament
					// summary.
					tournamentViewModel.requestSummary(model.getWid());
				}
			});
		}
		else if (state instanceof TournamentLobbyViewModel.LobbyState.TournamentCanceledState) {

			final TournamentLobbyViewModel.LobbyState.TournamentCanceledState details = (TournamentLobbyViewModel.LobbyState.TournamentCanceledState) state;
			final TournamentModel model = details.getTournament();
			final TournamentDetails info = details.getDetails();

			final class TournamentCancelDialog implements DefaultDialog.DefaultDialogListener, DefaultDialog.RichTextListener {

				@Override
				public String formatText(final String message) {

					// The dialog text's two format arguments are, in order, the number text and
					// the tournament name.
					return String.format(message, info.getNumberText(), model.getName());
				}

				@Override
				public void onSecondaryClicked() {

					tournamentViewModel.requestSummary(model.getWid());
				}

				@Override
				public void onPrimaryClicked() {

					tournamentViewModel.unregisterTournament(model);
				}
			}

			DialogManager.getInstance().showDefaultDialogWithListener(requireActivity(), "tournament_cancel_dialog", new TournamentCancelDialog());
		}
		else if (state instanceof TournamentLobbyViewModel.LobbyState.BannerVisibilityState) {

			if (((TournamentLobbyViewModel.LobbyState.BannerVisibilityState) state).isVisible()) {
				tournamentsList.setBubbleButtonIcon(requireContext(), "images/filter_tournaments_icon.png");
			}
			else {
				tournamentsList.resetBubbleButtonIcon();
			}
		}
		else if (state instanceof TournamentLobbyViewModel.LobbyState.RefreshState) {

			// Refresh requests are acted on only while the list is expanded.
			if (tournamentsList.isExpanded()) {
				tournamentViewModel.requestCreateTournament();
			}
		}
		else if (state instanceof TournamentLobbyViewModel.LobbyState.ErrorMessageState) {

			final TournamentLobbyViewModel.LobbyState.ErrorMessageState errorState = (TournamentLobbyViewModel.LobbyState.ErrorMessageState) state;
			final long id = errorState.getTournamentId();
			final String message = errorState.getMessage();

			DialogManager.getInstance().showErrorDialog(requireActivity(), id, message);
		}
	}

	private DashboardViewModel createRoomViewModel() {
		return new DashboardViewModel(currentUser, gamesManager, AssetManager.getInstance(), soundManager);
	}

	/**
	 * Each dashboard event maps to one view action; other events are ignored.
	 */
	private void handleRoomEvent(DashboardViewModel.DashboardEvent dashboardEvent) {

		if (dashboardEvent instanceof DashboardViewModel.DashboardEvent.Update) {

			roomsList.hideBubbleMenu();
		} else if (dashboardEvent instanceof DashboardViewModel.DashboardEvent.Hide) {

			jackpotsList.hideBubbleMenu();
		} else if (dashboardEvent instanceof DashboardViewModel.DashboardEvent.Tick) {

			plusButton.animateSlide();
		}
	}

	private Unit showLobbyOverlay() {
		getLobbyActivity().setLobbyVisible(true, null);
		return null;
	}

	public void onBeforeCreateGameContent(GameFragment fragment) {
		Log2.debug("onBeforeCreateGameContent");
	}

	/**
	 * Once game content exists, the splash hides with no follow-up action.
	 */
	public void onGameContentFragmentCreated(GameFragment child) {
		Log2.debug("onGameContentFragmentCreated");

		if (findSplashLayout() != null) {
			findSplashLayout().hideAndThen(() -> null);
		}
	}

	private void enableLists() {
		roomsList.setListEnabled(true);
		jackpotsList.setListEnabled(true);
		tournamentsList.setListEnabled(true);
	}

	/**
	 * An account reset reapplies the banner switch and the graphics preference. Unlike the
	 * settings notification, it does not invalidate the carousel or diff its items.
	 */
	private void handleAccountEvent(AccountViewModel.AccountEvent accountEvent) {

		if (accountEvent instanceof AccountViewModel.AccountEvent.ResetEvent) {

			if (bannerControl != null) {
				bannerControl.setBannerVisibility(currentUser.isBannerOn());
			}

			if (appPrefs.isAdvancedGraphicOn()) {
				carousel.setTransformer(new CarouselTransformer(createVisibilityCallback()));
			} else {
				carousel.setTransformer(new SimpleTransformer(createVisibilityCallback()));
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The order here matters. Managers and currentUser must be set before initViewModels,
		// because the dashboard factory reads them. The adapter must be attached before
		// selectRoomOfType, scrollCarouselToType and setupRoomsList, which read carousel
		// positions. bannerControl is set last, so earlier paths check it for null.
		super.onViewCreated(view, savedInstanceState);

		final BitmapDrawable backPatter = (BitmapDrawable) AssetManager.getInstance().getDrawableByName("images/dashboard_back_pattern.png");
		// The background pattern repeats in both directions to fill the view.
		backPatter.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		view.setBackground(backPatter);

		// Get managers
		lobbyManager = LobbyManager.getInstance();
		gamesManager = GameController.getInstance().getGameEngine();
		onboardingManager = GameController.getInstance().getStore();
		appPrefs = new AppPrefs(requireContext().getApplicationContext());
		// gameManager is inherited from the base fragment.
		currentUser = gameManager.getLocalPlayer();

		initViewModels();

		avatarControl = view.findViewById(Ids.avatar);
		avatarControl.setup(getUiManager());

		nickText = view.findViewById(Ids.nickText);

		balanceText = view.findViewById(Ids.balanceText);
		balanceText.setOnClickListener(this);

		plusButton = view.findViewById(Ids.plusButton);
		plusButton.setOnClickListener(this);

		carouselAmountText = view.findViewById(Ids.carouselAmount);

		/**
		 * Carousel
		 */
		carousel = view.findViewById(Ids.carousel);

		leftArrow = view.findViewById(Ids.leftArrow);
		rightArrow = view.findViewById(Ids.rightArrow);

		playButton = view.findViewById(Ids.playButton);

		boxInfoControl = view.findViewById(Ids.boxInfo);
		roomsList = view.findViewById(Ids.roomsList);
		jackpotsList = view.findViewById(Ids.jackpotsList);
		tournamentsList = view.findViewById(Ids.tournamentsList);
		tournamentButton = view.findViewById(Ids.tournamentButton);
		tournamentButton.setOnClickListener(this);
		jackpotButton = view.findViewById(Ids.jackpotButton);
		jackpotButton.setOnClickListener((View v) -> openJackpots(v));

		carouselAdapter = new GameCarouselAdapter(this, AssetManager.getInstance());
		// Items come from the dashboard view model, so initViewModels must already have run.
		carouselAdapter.updateItemsWithDiff(dashboardViewModel.getCarouselGameEntries());

		// The transformer follows the stored graphics preference; a settings change or account reset
		// later swaps it to match the preference.
		if (appPrefs.isAdvancedGraphicOn()) {
			carousel.setTransformer(new CarouselTransformer(createVisibilityCallback()));
		} else {
			carousel.setTransformer(new SimpleTransformer(createVisibilityCallback()));
		}

		CarouselCallbacks callbacks = new CarouselCallbacks(new WeakReference<>(this));
		carousel.setOnItemSelectedListener(callbacks);
		carousel.setOnScrollListener(callbacks);

		// In infinite mode positions run past the item count, which is why getCurrentCarouselItem
		// wraps them.
		carousel.setInfinite(true);
		carousel.setScrollingAlignToViews(true);
		carousel.setAdapter(carouselAdapter);
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);

		selectRoomOfType(dashboardViewModel.getSelectedGame());
		scrollCarouselToType(dashboardViewModel.getSelectedGame());

		avatarControl.setOnClickListener((View v) -> openProfile(v));

		playButton.setOnClickListener(this);

		setupRoomsList();

		setupJackpotsList();

		setupTournamentsList();
		// Below a scale of 1.6 the friends box is removed from the layout.
		if (GameApplication.getInstance().getScale() < 1.6f) {
			boxInfoControl.setVisibility(View.GONE);
		}

		// Subscribe to updates
		loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
		loginViewModel.getState().observe(getViewLifecycleOwner(), loginEvent -> handleMainEvent(loginEvent));
		loginViewModel.start();

		accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
		accountViewModel.getEvents().observe(getViewLifecycleOwner(), this::handleAccountEvent);

		tournamentViewModel = new ViewModelProvider(requireActivity(), ViewModelFactories.Companion.create(this::createTournamentViewModel)).get(TournamentLobbyViewModel.class);
		tournamentViewModel.getTournaments().observe(getViewLifecycleOwner(), this::setTournaments);
		// Expanding or collapsing the tournaments list starts or stops the refresh chain through
		// setAutoRefresh.
		tournamentsList.expandedState.observe(getViewLifecycleOwner(), this::setAutoRefresh);
		tournamentViewModel.getState().observe(getViewLifecycleOwner(), this::handleTournamentEvent);

		gameResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleGameResult);

		bannerControl = view.findViewById(Ids.banner);
		bannerControl.setBannerListener(this);
		// Banner models are copied from the tournament view model at view creation only.
		bannerControl.setBannerModels(tournamentViewModel.copyBanners());
	}

	/** Launcher for the premium spin game */
	private ActivityResultLauncher<Intent> gameResultLauncher;
	/**
	 * Acts only on RESULT_OK with data. The flags are checked in priority order: free spins, then
	 * server notification, then opening the push URI when push_notification is above zero.
	 */
	private void handleGameResult(final ActivityResult result) {

		if (result.getResultCode() == Activity.RESULT_OK) {

			final Intent data = result.getData();

			if (data != null) {

				boolean showFreeSpins = data.getBooleanExtra(PSGameActivity.EXTRA_SHOW_FREE_SPINS, false);
				boolean notifyServer = data.getBooleanExtra(PSGameActivity.EXTRA_NOTIFY_SERVER, false);
				boolean openWebUrl = data.getIntExtra("push_notification", -1) > 0;

				if (showFreeSpins) {
					getLobbyActivity().showFreeSpins();
				} else if (notifyServer) {
					// The packet is sent only when the current game belongs to the table category.
					if (gamesManager.getCurrentGame().getGameType().getCategory() == AppTypes.GameCategory.GAME_CATEGORIES_TABLE) {
						final long gameId = gamesManager.getCurrentGid();
						final long currentUserId = gameManager.getLocalPlayer().getUid();
						this.soundManager.onCallback(new PacketSendLongStringPair(gameId, currentUserId, ""));
					}
				} else if (openWebUrl) {
					String urlToOpen = data.getStringExtra("push_uri");
					LinkHandler.openBrowser(urlToOpen);
				}
			}
		}
	}

	/**
	 * Observers use getViewLifecycleOwner, so this must run after the view exists, as it does from
	 * onViewCreated.
	 */
	private void initViewModels() {
		dashboardViewModel = new ViewModelProvider(requireActivity(), ViewModelFactories.Companion.create(this::createRoomViewModel)).get(DashboardViewModel.class);
		dashboardViewModel.getUiEvents().observe(getViewLifecycleOwner(), this::handleRoomEvent);
		dashboardViewModel.getButtonLabel().observe(getViewLifecycleOwner(), this::setTitleText);
		dashboardViewModel.getTournamentButtonState().observe(getViewLifecycleOwner(), this::setTournamentsButtonEnabled);
		dashboardViewModel.getBusy().observe(getViewLifecycleOwner(), this::setJackpotEnabled);
	}

	private void setTitleText(final String title) {

		// An empty label is ignored, so the play button keeps its previous text.
		if (!title.isEmpty()) {
			setPlayButtonText(title);
		}
	}

	/**
	 * Each check is independent, so one event object could satisfy more than one branch.
	 */
	private void handleMainEvent(final LoginViewModel.LoginEvent event) {

		if (event instanceof LoginViewModel.LoginEvent.UserLoaded) {

			currentUser = gameManager.getLocalPlayer();

			refreshAllViews();

			// Start periodic updates
			if (periodicUpdate == null) {

				periodicUpdate = this::startPeriodicUpdates;
				startPeriodicUpdates();
			}

			if (tournamentsList != null) {

				// The bubble icon is reset only when no list filter is active, so a filter icon
				// stays visible.
				if (!tournamentViewModel.hasListFilter()) {
					tournamentsList.resetBubbleButtonIcon();
				}
			}
		}

		if (event instanceof LoginViewModel.LoginEvent.Logout) {

			tournamentViewModel.clearListFilter();
		}

		if (event instanceof LoginViewModel.LoginEvent.UserProfile) {

			currentUser = ((LoginViewModel.LoginEvent.UserProfile) event).getUser();
		}

		if (event instanceof LoginViewModel.LoginEvent.Disconnected) {

			currentUser = gameManager.getLocalPlayer();

			updateTitleText();
		}

		if (event instanceof LoginViewModel.LoginEvent.Idle) {

			// On the first dashboard visit the carousel scrolls once as a demonstration and the
			// flag is cleared, so later Idle events skip it.
			if (onboardingManager.isFirstDashboard()) {

				animateCarouselScroll();
				onboardingManager.markFirstDashboardDone();
			}
		}
	}

	private void updateTitleText() {
		// setText runs only when the nick differs from what is shown.
		if (!currentUser.getNickName().contentEquals(nickText.getText())) {
			nickText.setText(currentUser.getNickName());
		}

		nickText.setTextColor(currentUser.getVipLevelIndex());
	}

	public void onPlayTabSelected(AppTypes.GameId gameType) {
		final AppTypes.GameId itemGameType = getCurrentCarouselItem().prizeType;
		// Acts only when the tapped type matches the centred carousel item.
		if (itemGameType == gameType) {
			if (null != lobbyCallbacks) {
				lobbyCallbacks.onGameClicked(itemGameType);
			}
			Analytics.track(new TrackEvent("lobby_carousel_playtabgamelogo"));
		}
	}

	private void animateCarouselScroll() {
		carousel.postDelayed(new Runnable() {
			@Override
			public void run() {
				Interpolator interpolator = Easings::easeInOutQuad;
				// Scrolls the pixel value of 194.5 dp once for each item, truncated to int, over
				// 2000 ms with ease-in-out-quad, starting 200 ms after posting.
				carousel.smoothScrollBy((int) (carouselAdapter.getItemCount() * AppUtils.dpToPx(194.5f)), 0, interpolator,
						2000);
			}
		}, 200);
	}
}
