/*
 * Delivers two kinds of in-app events: plain int events, grouped under long keys, to IntListener
 * observers, and typed NotificationType messages with arguments to NotificationListener listeners.
 * All registries are static and hold only weak references, so registering does not keep a listener
 * alive, and collected ones are dropped during delivery. Posting never notifies directly; it hands
 * a Runnable to ThreadUtils.post, and that runnable first applies queued registrations and then
 * delivers. Additions reach the live registries only at the next dispatch, so a listener
 * registered inside a callback misses the event in progress.
 */
package com.garvirio.gamecommon.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class NotificationCenter {

    /**
     * Observers added through addObserverForKey wait here, by key, until the next int dispatch
     * merges them into observers.
     */
    private static HashMap<Long, List<WeakReference<IntListener>>> pendingObservers = new HashMap<Long, List<WeakReference<IntListener>>>();
    /**
     * Live per-key observer lists read by dispatchToKey; key 0 is the key used by addObserver and
     * postInt.
     */
    private static HashMap<Long, List<WeakReference<IntListener>>> observers = new HashMap<Long, List<WeakReference<IntListener>>>();

    /**
     * Listener additions and removals, queued in call order and applied by flushListenerRequests
     * at the next notification dispatch.
     */
    private static List<ListenerRequest<NotificationListener>> pendingListenerRequests = new Vector<ListenerRequest<NotificationListener>>();
    /**
     * Changed only by flushListenerRequests and by pruning in notifyListeners, so a listener
     * calling addListener or removeListener inside onNotification cannot alter this Vector while
     * it is being iterated.
     */
    private static List<WeakReference<NotificationListener>> listeners = new Vector<WeakReference<NotificationListener>>();

    public interface IntListener {
        void onIntEvent(int event);
    }

    public interface NotificationListener {
        void onNotification(NotificationCenter.NotificationType notificationType, Object... args);
    }

    /**
     * Compares by identity and returns false without adding when the listener is already present;
     * its only caller invokes it after hasListener returned false.
     */
    private static boolean addListenerNow(NotificationListener notificationListener) {

        for (WeakReference<NotificationListener> ref : listeners) {
            if (ref.get() != null && ref.get() == notificationListener) //no dups
                return false;
        }

        listeners.add(new WeakReference<NotificationListener>(notificationListener));

        return true;
    }

    /**
     * Identity check that skips cleared references without removing them.
     */
    private static boolean hasListener(NotificationListener notificationListener) {
        for (WeakReference<NotificationListener> ref : listeners) {
            if (ref.get() != null && ref.get() == notificationListener)
                return true;
        }

        return false;
    }

    /**
     * Queued requests are applied before delivery, so a listener passed to addListener before this
     * runnable runs receives this notification, and one passed to removeListener does not.
     */
    private static void dispatchAndProcess(NotificationType notification, Object args[]) {
        flushListenerRequests();
        notifyListeners(notification, args);
    }

    /**
     * Merging first lets observers added before this runnable ran receive the event; a key with no
     * observers is ignored.
     */
    private static void dispatchToKey(long key, int event) {
        mergePendingObservers();

        if (observers.containsKey(key))
            notifyObservers(event, observers.get(key));
    }

    /**
     * For a key new to observers, the pending list itself is moved over; otherwise only live
     * observers not already present are appended. If observers holds A under key 5 and pending
     * holds A and B, key 5 ends with A and B. The pending map is emptied afterwards so nothing is
     * merged twice.
     */
    private static void mergePendingObservers() {
        if (!pendingObservers.isEmpty()) {
            for (Map.Entry<Long, List<WeakReference<IntListener>>> entry : pendingObservers.entrySet()) {
                long key = entry.getKey();
                List<WeakReference<IntListener>> value = entry.getValue();

                if (!observers.containsKey(key))
                    observers.put(key, value);
                else {
                    List<WeakReference<IntListener>> list = observers.get(key);
                    for (WeakReference<IntListener> ref : value) {
                        IntListener observer = ref.get();
                        if (observer != null && !containsObserver(list, observer))
                            list.add(ref);
                    }
                }

            }

            pendingObservers.clear();
        }
    }

    /**
     * Identity check; a cleared reference never matches a live observer.
     */
    private static boolean containsObserver(List<WeakReference<IntListener>> list, IntListener observer) {
        for (WeakReference<IntListener> ref : list)
            if (ref.get() == observer)
                return true;
        return false;
    }

    /**
     * Requests run in queue order, so addListener followed by removeListener for the same listener
     * before a dispatch leaves it unregistered, and the reverse order leaves it registered. A
     * request whose listener was already collected is skipped, and the queue is cleared once all
     * requests have run.
     */
    private static void flushListenerRequests() {
        if (!pendingListenerRequests.isEmpty()) {
            for (ListenerRequest<NotificationListener> req : pendingListenerRequests) {
                NotificationListener listener = req.ref.get();
                if (listener == null)
                    continue;

                switch (req.type) {
                    case Add:
                        // Skipping a listener that is already registered means repeated
                        // addListener calls register it only once.
                        if (!hasListener(listener))
                            if (!addListenerNow(listener))
                                throw new RuntimeException("addNotifyListener return false");
                        break;

                    case Remove:
                        // A remove request for a listener that is not registered does nothing.
                        if (hasListener(listener))
                            if (!removeListenerNow(listener))
                                throw new RuntimeException("removeNotifyListener return false");
                        break;

                }
            }

            pendingListenerRequests.clear();
        }
    }

    /**
     * The same args array is passed unchanged to every listener.
     */
    public static void postNotification(final NotificationType notification, final Object... args) {

        ThreadUtils.post(new Runnable() {
            public void run() {
                NotificationCenter.dispatchAndProcess(notification, args);
            }
        });

    }

    public static void postInt(final int event) {
        // Key 0 matches observers registered with addObserver.
        postIntForKey(0, event);
    }

    /**
     * Only observers registered under this exact key receive the event.
     */
    public static void postIntForKey(final long key, final int event) {
        ThreadUtils.post(new Runnable() {
            public void run() {
                NotificationCenter.dispatchToKey(key, event);
            }
        });

    }

    /**
     * Dead references are pruned while iterating; a copy is iterated so an observer removed from
     * this list inside its own callback does not break the iteration.
     */
    private static void notifyObservers(int event, List<WeakReference<IntListener>> observers) {
        if (observers == null)
            return;

        IntListener listener;

        for (WeakReference<IntListener> ref : new ArrayList<>(observers)) {
            listener = ref.get();

            if (listener != null)
                listener.onIntEvent(event);
            else
                observers.remove(ref);  //listener is dead
        }
    }

    private static void notifyListeners(NotificationCenter.NotificationType notification, Object... args) {
        NotificationListener listener;
        // Uses the iterator's own remove to drop collected listeners mid-loop, which the Vector
        // iterator allows; any other change to listeners during the loop could throw
        // ConcurrentModificationException.
        Iterator<WeakReference<NotificationListener>> i = listeners.iterator();

        while (i.hasNext()) {
            listener = i.next().get();

            if (listener != null)
                listener.onNotification(notification, args);
            else
                i.remove(); //listener is dead
        }

    }

    /**
     * Only the pending map is checked for duplicates; an observer already merged into observers
     * can be queued again, and the merge then skips it if that observer is already present.
     */
    public static void addObserverForKey(long key, IntListener observer) {
        List<WeakReference<IntListener>> observers = pendingObservers.get(key);

        // The first observer added for a key creates that key's pending list.
        if (observers == null) {
            observers = new Vector<>();
            pendingObservers.put(key, observers);
        }

        // Dead references found while checking for a duplicate are removed.
        Iterator<WeakReference<IntListener>> i = observers.iterator();
        while (i.hasNext()) {
            IntListener listener = i.next().get();

            if (listener != null) {
                if (listener == observer) //no dups
                    return;
            } else
                i.remove(); //listener is dead
        }

        observers.add(new WeakReference<IntListener>(observer));
    }

    public static void addObserver(IntListener observer) {
        addObserverForKey(0, observer); //add to default key
    }

    /**
     * Registration waits for the next postNotification dispatch; if the listener is collected
     * before then, the request is skipped.
     */
    public static void addListener(NotificationListener listener) {
        pendingListenerRequests.add(new ListenerRequest<NotificationListener>(ListenerRequest.RequestType.Add,
                new WeakReference<NotificationListener>(listener)));
    }

    /**
     * Removes only the first identity match and passes over cleared references without pruning
     * them.
     */
    private static boolean removeListenerNow(NotificationListener notificationListener) {
        Iterator<WeakReference<NotificationListener>> i = listeners.iterator();

        while (i.hasNext()) {
            NotificationListener listener = i.next().get();

            if (listener != null)
                if (listener == notificationListener) {
                    i.remove();
                    return true;
                }
        }

        return false;
    }

    /**
     * Besides removing the observer under every key, it drops each cleared reference it finds;
     * lists emptied this way stay in the map.
     */
    private static void removeObserverFrom(IntListener observer, HashMap<Long, List<WeakReference<IntListener>>> observers) {
        for (Map.Entry<Long, List<WeakReference<IntListener>>> entry : observers.entrySet()) {
            List<WeakReference<IntListener>> value = entry.getValue();

            Iterator<WeakReference<IntListener>> i = value.iterator();
            while (i.hasNext()) {
                IntListener listener = i.next().get();

                if (listener != null) {
                    if (listener == observer)
                        i.remove();
                } else
                    i.remove(); //listener is dead
            }
        }
    }

    /**
     * Unlike listener removal, this takes effect immediately in both the live and pending maps, so
     * no later dispatch reaches the observer, even one that was still pending.
     */
    public static void removeObserver(IntListener observer) {
        removeObserverFrom(observer, observers);
        removeObserverFrom(observer, pendingObservers);
    }

    /**
     * Queued like addListener, so the listener keeps receiving notifications until the next
     * dispatch applies the request.
     */
    public static void removeListener(NotificationListener listener) {
        pendingListenerRequests.add(new ListenerRequest<NotificationListener>(ListenerRequest.RequestType.Remove,
                new WeakReference<NotificationListener>(listener)));
    }

    /**
     * A queued registration change whose weak reference keeps the request from holding its
     * listener in memory.
     */
    private static class ListenerRequest<T> {
        enum RequestType {Add, Remove};
        public RequestType type;
        public WeakReference<T> ref;

        ListenerRequest(RequestType type, WeakReference<T> ref) {
            this.type = type;
            this.ref = ref;
        }
    }

    /**
     * Handles a broadcast by handing the context to FeatureFlags.onNetworkChanged; it posts no
     * notification itself.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            FeatureFlags.onNetworkChanged(context);
        }

    }

    /**
     * Kinds of typed notification; the args sent with each are whatever the poster passes, and
     * this class never inspects them.
     */
    public enum NotificationType {
        ERROR_DIALOG_CLOSE_APP,
        ERROR_DIALOG_CLOSE_BACK_TO_LOGIN,
        ERROR_DIALOG_CLOSE_GAME_FRAGMENT_AND_BACK_TO_LOBBY,
        SHOW_VIEW,
        UPDATE_CHAT_STATUS,
        SHOW_INTERNAL_WEBVIEW,
        SHOW_SUB_MENU,
        SHOW_SUB_MENU_WITH_PARAM,
        HIDE_SUB_MENU,
        ON_HIDE_SUB_MENU,
        START_BLINK_PLAYERS_TAB_BUTTON,
        URI_ACTION,
        UPDATE_EMOT_OPTION,
        SHOW_FADE,
        HIDE_FADE,
        GAME_VIEW_HIDE,
        GAME_VIEW_SHOW,
        SIDE_MENU_SWITCH_BACK,
        START_BIGWIN_CELEBRATION,
        START_JACKPOT_CELEBRATION,
        STOP_CELEBRATION,
        PAY_IN,
        SHOW_TAB,
        SHOW_NEXT_PAGE,
        SHOW_PLAYER_TABLE_POPUP,
        APP_IN_BACKGROUND,
        APP_IN_FOREGROUND,
        @Deprecated NETWORK_CONNECTIVITY_CHANGE,
        NETWORK_CONNECTIVITY_OPEN,
        SERVER_CONNECTIVITY_LOST,
        GAME_SPLASH_SCREEN_SHOW,
        GAME_READY_TO_SHOW,
        PREMIUM_SPIN_GAME_READY_TO_SHOW,
        GAME_VIEW_SETTINGS_CHANGED,
        DASHBOARD_BANNER_SETTINGS_CHANGED,
        GRAPHIC_SETTINGS_CHANGED,
        CHAT_FOR_FAN_SETTINGS_CHANGED,
        GAME_PERSONAL_SETTINGS_CHANGED_HIGHLIGHT,
        GAME_PERSONAL_SETTINGS_CHANGED_CHAT_COLOR,
        GAME_PERSONAL_SETTINGS_CHANGED_CHAT_COLOR_TYPE,
        GAME_PERSONAL_SETTINGS_CHANGED_CHAT_TRANSLATION,
        GAME_UPDATE_PACKAGE_PROGRESS,
        GAME_UPDATE_PACKAGE_COMPLETE,
        SHOW_SIDE_MENU,
        UPDATE_MAILS_HEADERS,
        UPDATE_MAILS_LIST,
        UPDATE_MAILS_OLD_LIST,
        UPDATE_MAILS_NEW_LIST,
        UPDATE_MAIL_THREADS_LIST,
        UPDATE_INVITATIONS_LIST,
        UPDATE_NOTIFICATIONS_LIST,
        SIDE_MENU_OPENED,
        SIDE_MENU_CLOSED,
        BACK_TO_LOBBY,
        BACK_PRESSED,
        EXIT_GAME,
    }


}
