/*
 * Tracks the avatar upload as LiveData state. uploadAvatar encodes a bitmap as PNG and passes the
 * bytes to the WebPictureCache instance. A progress callback posts a Failed state carrying the
 * given int, while completion saves the bytes through the AssetManager for the local player and
 * then asks the PlayerDataManager for statistics. That manager's onAvatarSet callback resets the
 * state to the shared Idle value, and the view model observes it from construction until
 * onCleared.
 */
package app.avatar;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.analytics.Analytics;
import app.main.GameController;
import app.network.HttpRequest;
import app.network.RequestListener;
import app.network.ServerCommandListener;
import app.text.WebPictureCache;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.io.ByteArrayOutputStream;

public final class AvatarViewModel extends ViewModel implements PlayerDataManager.PlayerDataListener, ServerCommandListener {

    private final PlayerDataManager accountsManager;
    /**
     * Holds no value until the first callback; setValue is used, so each update must run on the
     * main thread.
     */
    private final MutableLiveData<AvatarState> state;
    private final AssetManager assetManager;
    private final WebPictureCache avatarUploader;

    public AvatarViewModel() {
        state = new MutableLiveData<>();
        accountsManager = GameController.getInstance().getClock();
        assetManager = AssetManager.getInstance();
        avatarUploader = WebPictureCache.getInstance();

        accountsManager.addObserver(this);
    }

    @Override
    protected void onCleared() {
        accountsManager.removeObserver(this);
        super.onCleared();
    }

    public final LiveData<AvatarState> getState() {
        return state;
    }

    @Override
    public void onAvatarSet() {
        state.setValue(AvatarState.Idle.IDLE);
    }

    public final void uploadAvatar(Bitmap bitmap) {
        Analytics.logEvent("menu_settings_change_avatar_change");

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality argument 60.
        bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
        byte[] bytes = stream.toByteArray();

        // The listener captures bytes, so the image written locally on completion is the exact
        // encoding that was uploaded.
        avatarUploader.uploadBytes(bytes, new RequestListener() {
            @Override
            public void onProgress(HttpRequest pHttpRequest, int progress) {
                // The upload did not succeed; the received code is reported as a failure.
                state.setValue(new AvatarState.Failed(progress));
            }

            @Override
            public void onComplete(HttpRequest pHttpRequest) {
                // Store the uploaded image locally before refreshing the account data.
                assetManager.writeFileBytes(bytes, accountsManager.getLocalPlayer());
                accountsManager.sendStatisticsRequest();
            }
        });
    }

    public abstract static class AvatarState {
        /**
         * A private constructor means only the nested Idle and Failed classes can extend this
         * type.
         */
        private AvatarState() {}

        public static final class Idle extends AvatarState {
            /**
             * The private constructor keeps this the only Idle instance, so observers may compare
             * it by identity.
             */
            public static final Idle IDLE = new Idle();

            private Idle() {}
        }

        public static final class Failed extends AvatarState {
            private final int code;

            public Failed(int code) {
                this.code = code;
            }

            public final int getCode() {
                return code;
            }
        }
    }
}
