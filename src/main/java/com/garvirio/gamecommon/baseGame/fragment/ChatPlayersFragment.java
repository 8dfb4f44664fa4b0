/*
 * Shows the current game's players in a list beside the chat, filtered by the filter text and
 * sorted in three groups: admins, then LEGEND VIP players, then everyone else. refreshPlayers
 * builds snapshots on the calling thread, sorts them in a background task and posts the result
 * back to refill PlayerAdapter. A status popup lets the local player change the sort order, mood
 * and lobby chat setting; each change refreshes the list, and a sort change is also saved.
 * playerListShown records whether the list has been revealed and controls startBlink and endBlink
 * across orientation and pane changes.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.Analytics;
import app.welromex.NickAnimator;
import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.main.GameController;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.net.msg.TimedShortRequest;
import app.stats.ChatNickColorData;
import app.stats.ViewEventListener;
import app.text.ColorPalette;
import app.ui.ChatUserState;
import app.ui.Player2;
import app.ui.ThreadUtils;

import com.garvirio.gamecommon.baseGame.controls.ChatStatusPopup;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.chat.ChatExtendedPlayerNick;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

public class ChatPlayersFragment extends PlayersListFragment {

    /**
     * Replaced with a new list on every filter pass; holds the snapshot objects handed to the last
     * result.
     */
    private ArrayList<PlayerDataManager.PlayerSnapshot> cachedPlayers = new ArrayList<>();
    /**
     * Created on the first status click and released in onDestroyView.
     */
    private ChatStatusPopup playerPopup;
    /**
     * Set when the list is revealed, and cleared by a background tap, by single-pane opening, or
     * when the message button hides while tabs are inactive.
     */
    private boolean playerListShown;
    /**
     * Null before onViewCreated and after onDestroyView, so setAdapterItems does nothing then.
     */
    private PlayerAdapter playerAdapter;

    /**
     * Alphabet returns 0 only for equal labels, and only Alphabet has no tie-break. VipStatus,
     * Friends and ChatStatus fall back to the case-insensitive label order when the field is
     * equal.
     */
    private static int compareByField(final PlayerDataManager.PlayerSnapshot snapshotOne,
                                      final PlayerDataManager.PlayerSnapshot snapshotTwo,
                                      final AppTypes.ListFilter listFilter,
                                      final AppTypes.SortOrder sortOrder) {
        switch (listFilter) {
            case Alphabet:
                int result = snapshotOne.label.compareToIgnoreCase(snapshotTwo.label);
                // The result is reduced to its sign and mapped to sortOrder.value (label after) or
                // sortOrder.direction (label before).
                return result == 0 ? 0 : result > 0 ? sortOrder.value : sortOrder.direction;

            case VipStatus:
                if (snapshotOne.vipLevel == snapshotTwo.vipLevel) {
                    return snapshotOne.label.compareToIgnoreCase(snapshotTwo.label);
                }

                result = snapshotOne.vipLevel - snapshotTwo.vipLevel;
                // A higher vipLevel maps to sortOrder.direction, while a higher chatStatus maps to
                // sortOrder.value.
                return result > 0 ? sortOrder.direction : sortOrder.value;

            case Friends:
                if (snapshotOne.friend == snapshotTwo.friend) {
                    return snapshotOne.label.compareToIgnoreCase(snapshotTwo.label);
                }

                // The values differ here, so when snapshotTwo is a friend, snapshotOne is not.
                return snapshotTwo.friend ? sortOrder.value : sortOrder.direction;

            case ChatStatus:
                if (snapshotOne.status == snapshotTwo.status) {
                    return snapshotOne.label.compareToIgnoreCase(snapshotTwo.label);
                }

                result = snapshotOne.status - snapshotTwo.status;
                return result > 0 ? sortOrder.value : sortOrder.direction;

            // Any other filter treats all players as equal; Collections.sort is stable, so they
            // keep their input order.
            default:
                return 0;
        }
    }

    /**
     * Maps true to 1 and false to -1.
     */
    private static int toSortOrder(final boolean object) {
        return object ? 1 : -1;
    }

    /**
     * A higher counter sorts first: counters 5 and 2 give 5 < 2 false, which is -1, so the player
     * with 5 comes first. Equal counters fall back to compareByField.
     */
    private static int comparePlayersGroupOne(final AppTypes.ListFilter listFilter, final AppTypes.SortOrder sortOrder,
                                              final PlayerDataManager.PlayerSnapshot player1, final PlayerDataManager.PlayerSnapshot player2) {
        if (player1.counter == player2.counter) {
            return compareByField(player1, player2, listFilter, sortOrder);
        }
        boolean result = player1.counter < player2.counter;
        return toSortOrder(result);
    }

    /**
     * Uses the same rule as group one: higher counter first, then compareByField.
     */
    private static int comparePlayersGroupTwo(final AppTypes.ListFilter listFilter, final AppTypes.SortOrder sortOrder,
                                              final PlayerDataManager.PlayerSnapshot player1, final PlayerDataManager.PlayerSnapshot player2) {
        if (player1.counter == player2.counter) {
            return compareByField(player1, player2, listFilter, sortOrder);
        }
        boolean result = player1.counter < player2.counter;
        return toSortOrder(result);
    }

    /**
     * Uses the same rule as groups one and two.
     */
    private static int comparePlayersGroupThree(final AppTypes.ListFilter listFilter, final AppTypes.SortOrder sortOrder,
                                                final PlayerDataManager.PlayerSnapshot player1, final PlayerDataManager.PlayerSnapshot player2) {
        if (player1.counter == player2.counter) {
            return compareByField(player1, player2, listFilter, sortOrder);
        }

        boolean result = player1.counter < player2.counter;
        return toSortOrder(result);
    }

    /**
     * Filter players by the specified name.
     */
    private ArrayList<PlayerDataManager.PlayerSnapshot> filterPlayers(final String playerNick) {
        // playerNick must already be lowercased, because nicks are lowercased before contains().
        // An empty playerNick keeps every player.
        final ArrayList<PlayerDataManager.PlayerSnapshot> players = new ArrayList<>();
        cachedPlayers = new ArrayList<>();

        // With no game model, both the result and the cache stay empty.
        if (getGameModel() != null) {
            for (Map.Entry<Number, Player2> entry : getGameModel().getPlayers().entrySet()) {
                final Player2 player = entry.getValue();
                String nick = player.getDisplayName().toLowerCase();

                if (!playerNick.isEmpty() && !nick.contains(playerNick)) {
                    continue;
                }

                // Each call starts a fresh cache; add a new snapshot when the cache is too short
                if (cachedPlayers.size() == players.size()) {
                    cachedPlayers.add(new PlayerDataManager.PlayerSnapshot());
                }

                // The cache grows by at most one entry per kept player, so this index is always
                // valid. Snapshots are not shared across calls, so a new pass leaves entries from
                // the previous result untouched.
                final PlayerDataManager.PlayerSnapshot playerInfo = cachedPlayers.get(players.size());
                // gameManager fills the reused snapshot for this uid before it is added to the
                // result.
                gameManager.fillPlayerSnapshot(player.getUid(), playerInfo);
                players.add(playerInfo);
            }
        }

        return players;
    }

    /**
     * Runs on the UI thread through the post in sortAndUpdatePlayers.
     */
    private void updatePlayerAdapter(LinkedList<PlayerDataManager.PlayerSnapshot> players) {
        setAdapterItems(players);
    }

    /**
     * Runs in the background task; the list is sorted in place there, and only the adapter update
     * is posted back to the UI thread.
     */
    private void sortAndUpdatePlayers(LinkedList<PlayerDataManager.PlayerSnapshot> players) {
        sortPlayers(players, gameManager.getLocalPlayer().getAlphabetOrder(), gameManager.getLocalPlayer().getSortDirection());

        ThreadUtils.post(() -> ChatPlayersFragment.this.updatePlayerAdapter(players));
    }

    /**
     * Each click toggles the popup; the listener is created once, together with the popup.
     */
    private void showChatSettingsPopup(View attachView) {
        if (playerPopup == null) {
            playerPopup = new ChatStatusPopup(new ChatStatusPopup.ChatStatusListener() {
                @Override
                public void onSortChanged(AppTypes.ListFilter listFilter, AppTypes.SortOrder sortOrder) {
                    ChatUserState userState = gameManager.getLocalPlayer();
                    userState.setOrdering(listFilter, sortOrder);
                    refreshPlayers(true);

                    // The new order is saved for the local player's nickname after the list has
                    // been refreshed.
                    GameController.getInstance().find(userState.getNickName()).saveSortSettings(userState);
                }

                @Override
                public void onMoodChanged(short status) {
                    // Sends nothing when the mood is unchanged or there is no game model; the
                    // request carries getBonus() as its table id plus the new status.
                    if (gameManager.getLocalPlayer().getStatus() != status && getGameModel() != null) {
                        long tableId = getGameModel().getBonus();
                        soundManager.onCallback(new TimedShortRequest(tableId, status));
                        gameManager.getLocalPlayer().setStatus(status);
                        refreshPlayers(true);
                    }
                }

                @Override
                public void onLobbySwitched(boolean chatOn) {
                    // The new setting is stored first, then broadcast so listeners for the
                    // translation setting can react.
                    gameManager.getLocalPlayer().setChatOn(chatOn);
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.GAME_PERSONAL_SETTINGS_CHANGED_CHAT_TRANSLATION);
                }

                @Override
                public boolean isLobbyEnabled() {
                    return gameManager.getLocalPlayer().isChatOn();
                }
            });
        }

        // Before it opens, the popup is given the current ordering and mood, and an analytics
        // event is logged.
        if (!playerPopup.isShowing()) {
            playerPopup.applySortState(gameManager.getLocalPlayer().getAlphabetOrder(), gameManager.getLocalPlayer().getSortDirection());
            playerPopup.setMood(gameManager.getLocalPlayer().getStatus());
            playerPopup.show(getGameActivity(), attachView);
            Analytics.logEvent("chat_status_open");
        } else {
            playerPopup.dismiss();
        }
    }

    /**
     * Admins go first even if they are also LEGEND, and each group is sorted on its own.
     */
    private static LinkedList<PlayerDataManager.PlayerSnapshot> sortPlayers(
            LinkedList<PlayerDataManager.PlayerSnapshot> players, final AppTypes.ListFilter listFilter,
            final AppTypes.SortOrder sortOrder) {
        final LinkedList<PlayerDataManager.PlayerSnapshot> group1 = new LinkedList<>();
        final LinkedList<PlayerDataManager.PlayerSnapshot> group2 = new LinkedList<>();
        final LinkedList<PlayerDataManager.PlayerSnapshot> group3 = new LinkedList<>();

        for (final PlayerDataManager.PlayerSnapshot player : players) {
            if (player.admin) {
                group1.add(player);
            } else if (player.vipLevel == AppTypes.VipLevel.LEGEND.getValue()) {
                group2.add(player);
            } else {
                group3.add(player);
            }
        }

        // If a comparator throws, the error is reported and that group and any later groups keep
        // their input order; all three groups are still written back, so no player is lost.
        try {
            // Pinned players
            Collections.sort(group1, (player1, player2) -> comparePlayersGroupOne(listFilter, sortOrder, player1, player2));

            Collections.sort(group2, (player1, player2) -> comparePlayersGroupTwo(listFilter, sortOrder, player1, player2));

            // Other players
            Collections.sort(group3, (player1, player2) -> comparePlayersGroupThree(listFilter, sortOrder, player1, player2));
        } catch (Throwable e) {
            ErrorHandlerImpl.getInstance()
                    .reportWithParams(AppTypes.ErrorCode.ANDROID_SORT_PLAYERS_EXCEPTION, "sort players exception: " + e.toString());
        }

        // The same list object is refilled in group order and returned.
        players.clear();
        players.addAll(group1);
        players.addAll(group2);
        players.addAll(group3);

        return players;
    }

    /**
     * When a post arrives after the adapter was released, this does nothing.
     */
    private void setAdapterItems(LinkedList<PlayerDataManager.PlayerSnapshot> players) {
        if (playerAdapter != null) {
            playerAdapter.clear();
            playerAdapter.addAll(players);
        }
    }

    /**
     * Two-pane mode with an active tabs listener is required for blinking.
     */
    private boolean canShowPlayerList() {
        return getGameActivity().isTwoPane() && getChatTabsListener() != null && getChatTabsListener().isActive();
    }

    /**
     * The adapter is usually already released in onDestroyView, so this covers the case where it
     * is not.
     */
    @Override
    public void onDestroy() {
        playerPopup = null;

        if (playerAdapter != null) {
            playerAdapter.release();
        }
        playerAdapter = null;

        super.onDestroy();
    }

    /**
     * Without force, refreshes are throttled by isClickAllowed, and each accepted refresh resets
     * lastClickTime.
     */
    @Override
    public void refreshPlayers(boolean force) {
        if (getGameModel() == null) {
            return;
        }

        if (force || isClickAllowed()) {
            lastClickTime = System.currentTimeMillis();

            // The filter text is lowercased to match the lowercased nicks in filterPlayers.
            String playerName = filter != null && filter.getText() != null ?
                    filter.getText().toString().toLowerCase() : "";
            // A new list is built so the background sort does not reorder filterPlayers' result.
            // The snapshot objects inside are the ones cached for this pass only.
            LinkedList<PlayerDataManager.PlayerSnapshot> players = new LinkedList<>(filterPlayers(playerName));

            ThreadUtils.executeAsync("chat_sort_players_list",
                    () -> ChatPlayersFragment.this.sortAndUpdatePlayers(players));
        }
    }

    /**
     * Status updates trigger an unforced refresh, so they are throttled; other types go to the
     * base class.
     */
    @Override
    public void onNotification(NotificationCenter.NotificationType notificationType, Object... objects) {
        switch (notificationType) {
            case UPDATE_CHAT_STATUS:
                refreshPlayers(false);
                break;

            default:
                super.onNotification(notificationType, objects);
                break;
        }
    }

    /**
     * The popup is dismissed before release, and both objects are nulled so late callbacks find
     * nothing.
     */
    @Override
    public void onDestroyView() {
        if (playerPopup != null) {
            if (playerPopup.isShowing()) {
                playerPopup.dismiss();
            }

            playerPopup.release();
            playerPopup = null;
        }

        if (playerAdapter != null) {
            playerAdapter.release();
            playerAdapter = null;
        }

        super.onDestroyView();
    }

    /**
     * The adapter is built here because its NickAnimator needs requireView(), which is available
     * only once the view exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playerAdapter = new PlayerAdapter(getContext(), this);
        playersList.setAdapter(playerAdapter);
    }

    /**
     * In single pane, the start of an opening animation resets the shown flag.
     */
    @Override
    public void onAnimatingChanged(boolean isOpenStarting) {
        super.onAnimatingChanged(isOpenStarting);

        if (isOpenStarting && !getGameActivity().isTwoPane()) {
            playerListShown = false;
        }
    }

    @Override
    protected void onBackgroundTapped() {
        super.onBackgroundTapped();

        playerListShown = false;
    }

    /**
     * In two-pane active mode it blinks and marks the list as shown; in single pane with a ready
     * listener it only marks it as shown, without blinking.
     */
    @Override
    protected void startBlink() {
        if (canShowPlayerList()) {
            super.startBlink();

            playerListShown = true;
        } else if (!getGameActivity().isTwoPane() && getChatTabsListener() != null &&
                getChatTabsListener().isReady()) {
            playerListShown = true;
        }
    }

    /**
     * Blinking stops only when canShowPlayerList holds, and the list still stays marked as shown.
     */
    @Override
    protected void endBlink() {
        if (canShowPlayerList()) {
            super.endBlink();

            playerListShown = true;
        }
    }

    /**
     * Restarts the blink when the list was shown and tabs are active. When the message button is
     * hidden, it stops the blink and clears the flag unless tabs are active, and it closes any
     * open popup.
     */
    @Override
    protected void onOrientationChanged(View view, boolean messageButtonVisible) {
        super.onOrientationChanged(view, messageButtonVisible);

        if (getChatTabsListener() != null) {
            if (messageButtonVisible && getChatTabsListener().isActive() && playerListShown) {
                startBlink();
            } else if (!messageButtonVisible) {
                endBlink();
                if (!getChatTabsListener().isActive()) {
                    playerListShown = false;
                }
            }
        }

        if (playerPopup != null && playerPopup.isShowing()) {
            playerPopup.dismiss();
        }
    }

    /**
     * The status button toggles the settings popup.
     */
    @Override
    public void bindViews() {
        super.bindViews();

        statusButton.setOnClickListener(view -> showChatSettingsPopup(view));
    }

    /**
     * Resource -1 is passed because getView inflates PLAYER_ITEM_LAYOUT itself.
     */
    private class PlayerAdapter extends ArrayAdapter<PlayerDataManager.PlayerSnapshot> {
        private ViewEventListener callback;

        /**
         * Tracks list positions whose player has a nonzero counter; it is started in the
         * constructor and stopped in release().
         */
        private final NickAnimator itemState = new NickAnimator(requireView());

        public PlayerAdapter(Context context, ViewEventListener callback) {
            super(context, -1);

            this.callback = callback;

            itemState.start();
        }

        /**
         * Forwards the uid and the row view to the callback and consumes the long click.
         */
        private boolean onPlayerLongClick(final PlayerDataManager.PlayerSnapshot player, final View view) {
            callback.onItemClick(player.uid, view);

            return true;
        }

        /**
         * Passes whether the player's counter is nonzero.
         */
        private void onPlayerClick(final PlayerDataManager.PlayerSnapshot player, final View view) {
            callback.onItemSelected(player.uid, player.counter != 0L);
        }

        /**
         * Returns false so the click and long-click listeners still receive the event.
         */
        private boolean onPlayerTouch(final View view, final MotionEvent event) {
            callback.onTouch(view, event);

            return false;
        }

        public void release() {
            itemState.release();

            callback = null;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(UiResourceIds.PLAYER_ITEM_LAYOUT, null);
            } else {
                // A recycled row loses its old click handler before rebinding; a row whose item is
                // null stays without one.
                convertView.setOnClickListener(null);
            }

            PlayerDataManager.PlayerSnapshot player = getItem(position);
            if (player != null) {
                ChatExtendedPlayerNick nick = convertView.findViewById(ViewIds2.PLAYER_NICK);
                ChatNickColorData nickColor = ColorPalette.getPlayerStyle(gameManager,
                        player.uid, player.vipLevel, player.displayOrdinal);

                nick.setPositionAtList(position);
                nick.setNick(player.label);
                nick.setNickColor(nickColor);

                // A zero counter drops the position from the animator and resets the alphas, so a
                // recycled row loses its old animation state.
                if (player.counter == 0L) {
                    itemState.removeItem(position);
                    nick.resetAlphas();
                } else {
                    itemState.putItem(position, nick);
                }

                ImageControl statusControl = convertView.findViewById(ViewIds2.PLAYER_STATUS_ICON);
                    // Inactive players get their own status icon, for example status 3 gives
                    // images/status_3.png, while active players get the CODE_SEVEN icon.
                    if (!player.active) {
                        statusControl.setImageDrawable(dialogManager.getDrawableByName("images/status_" + player.status + ".png"));
                    } else {
                        statusControl.setImageDrawable(dialogManager.getDrawableByName("images/status_" + Player2.GameConstants.CODE_SEVEN + ".png"));
                    }

                ImageControl badge = convertView.findViewById(ViewIds2.PLAYER_BADGE);

                if (player.desktop) {
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }

                convertView.setOnLongClickListener(view -> ChatPlayersFragment.PlayerAdapter.this.onPlayerLongClick(player, view));

                convertView.setOnClickListener(view -> ChatPlayersFragment.PlayerAdapter.this.onPlayerClick(player, view));

                convertView.setOnTouchListener((view, event) -> ChatPlayersFragment.PlayerAdapter.this.onPlayerTouch(view, event));

            }

            // The background is reset to transparent on every bind.
            convertView.setBackgroundColor(0);

            return convertView;
        }
    }
}
