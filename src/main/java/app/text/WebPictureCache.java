/*
 * Downloads player pictures one at a time and tells waiting listeners when each one arrives. A
 * download is queued only when no request with the same display name is queued and
 * mediaStore.isAvatarOutdated returns true. Only the head of pendingList is sent. onComplete, or a
 * third failure in onProgress, removes it and sends the next. Listeners wait per player in the
 * static pendingListeners map, which each download request also receives and onComplete reads
 * back.
 */
package app.text;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.main.GameController;
import app.network.HttpRequest;
import app.network.RequestListener;
import app.network.RequestSender;
import app.settings.AccountDatabase;
import app.ui.Player2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class WebPictureCache implements RequestListener {
    private static WebPictureCache instance = null;

    private static final HashMap<Player2, Set<PictureListener>> pendingListeners = new HashMap<>();

    private RequestSender requestManager = GameController.getInstance().getMessageClient();

    private AccountDatabase mediaStore = GameController.getInstance().getStore();

    /**
     * Download queue; the request at index 0 is the one that has been sent.
     */
    private ArrayList<HttpRequest.ResourceDownloadRequest> pendingList = new ArrayList<>();

    private int errorCount = 0;

    /**
     * Matches on display name, so two players who share one count as the same download.
     */
    private boolean isPending(Player2 resource) {
        for (HttpRequest.ResourceDownloadRequest req : pendingList) {
            if (req.getResource().getDisplayName().equals(resource.getDisplayName())) {
                return true;
            }
        }
        return false;
    }

    public static String getFileName(Player2 resource) {
        // For example, uid 42 gives "42.jpg".
        return resource.getUid() + ".jpg";
    }

    /**
     * Created lazily. The method is synchronized so that concurrent first calls build a single
     * instance.
     */
    public static synchronized WebPictureCache getInstance() {
        if (instance == null) {
            instance = new WebPictureCache();
        }

        return instance;
    }

    private WebPictureCache() {
    }

    public void refresh(final CompletionListener completionListener) {
        // The completion listener travels inside the request and is called back from onComplete.
        requestManager.onResult(new HttpRequest.UserInfoRequest(this, completionListener));
    }

    public void request(Player2 resource, PictureListener listener) {
        requestInternal(resource, listener, true);
    }

    public void requestInternal(Player2 resource, PictureListener listener, boolean notifyOnObsolete) {
        // A fresh listener set replaces any earlier entry for this player. The request is sent at
        // once only if the queue was empty; otherwise it waits for those ahead.
        if (!isPending(resource) && mediaStore.isAvatarOutdated(resource.getDisplayName(),
                resource.getLimit())) {
            Set<PictureListener> l = com.google.common.collect.Sets.newHashSet();
            l.add(listener);
            pendingListeners.put(resource, l);

            HttpRequest.ResourceDownloadRequest req = new HttpRequest.ResourceDownloadRequest(resource, this, pendingListeners);
            if (pendingList.isEmpty()) {
                pendingList.add(req);
                requestManager.onResult(req);
            } else {
                pendingList.add(req);
            }
            return;
        }

        // If a download is already queued, the listener joins only when pendingListeners has an
        // entry for resource. A picture that is not outdated and has limit 0 is reported loaded at
        // once. Any other case reports onFailed if notifyOnObsolete is set and listener is not
        // null.
        if (isPending(resource)) {
            if (pendingListeners.containsKey(resource)) {
                pendingListeners.get(resource).add(listener);
            }
        } else if (resource.getLimit() == 0L) {
            mediaStore.setAvatarVersion(resource.getDisplayName(), resource.getLimit());
            listener.onLoaded(resource);
        } else if (notifyOnObsolete && listener != null) {
            listener.onFailed(resource);
        }
    }

    @Override
    public void onProgress(HttpRequest req, int totalProgress) {
        Log2.warn("WebPictureManager.onResponseError %d %s", totalProgress, req.getUrl());

        // Retry the failed download; after three errors drop it and start the next one
        if (req instanceof HttpRequest.ResourceDownloadRequest) {
            // errorCount is shared across all downloads and reset on completion or drop, so each
            // request gets its own three tries.
            if (++errorCount < 3) {
                requestManager.onResult(req);
            } else {
                pendingList.remove(req);
                errorCount = 0;
                if (!pendingList.isEmpty()) {
                    requestManager.onResult(pendingList.get(0));
                }
            }
        }
    }

    public void removeById(long id) {
        // Leaving the loop right after the removal avoids the ConcurrentModificationException that
        // continuing the for-each over the changed ArrayList would throw.
        for (HttpRequest.ResourceDownloadRequest rdr : pendingList) {
            if (rdr.getResource().getUid() == id) {
                pendingList.remove(rdr);
                break;
            }
        }
    }

    public void uploadBytes(byte[] bytes, RequestListener listener) {
        // Results go to the given listener, not to this cache, and the file name is always
        // "tmp_name".
        requestManager.onResult(new HttpRequest.FileUploadRequest("tmp_name", bytes, listener));
    }

    @Override
    public void onComplete(HttpRequest req) {
        if (req instanceof HttpRequest.ResourceDownloadRequest) {
            HttpRequest.ResourceDownloadRequest rdr = (HttpRequest.ResourceDownloadRequest) req;
            Player2 resource = rdr.getResource();
            mediaStore.setAvatarVersion(resource.getDisplayName(), resource.getLimit());

            HashMap<Player2, Set<PictureListener>> listenerMap = rdr.getResourceMap();
            Set<PictureListener> listenerSets = listenerMap.get(resource);

            if (listenerSets != null) {
                for (PictureListener listener : listenerSets) {
                    if (listener != null) {
                        listener.onLoaded(resource);
                    }
                }

                listenerMap.remove(resource);
            }

            // Removing the finished request and sending the new head keeps a single download in
            // flight.
            pendingList.remove(req);
            if (!pendingList.isEmpty()) {
                requestManager.onResult(pendingList.get(0));
            }

        } else if (req instanceof HttpRequest.UserInfoRequest) {
            HttpRequest.UserInfoRequest userInfo = (HttpRequest.UserInfoRequest) req;

            // The player from getClock().getTimer() has its file deleted and its limit set to 0
            // before the refresh caller is told.
            Player2 resource = GameController.getInstance().getClock().getTimer();
            AssetManager.getInstance().deleteFile(resource);
            resource.setLimit(0L);

            CompletionListener completionListener = userInfo.getUserInfo();
            if (completionListener != null) {
                completionListener.onComplete();
            }
        }

        // A completion of either kind resets the failure count for the next download.
        errorCount = 0;
    }

    public interface CompletionListener {
        void onComplete();
    }

    public interface PictureListener {
        void onLoaded(Player2 resource);

        void onFailed(Player2 resource);
    }
}
