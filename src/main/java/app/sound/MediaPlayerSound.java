/*
 * Drives an Android MediaPlayer handed in through setMediaPlayer, which also installs the
 * completion handler. Each operation wraps its player calls in a catch of any Throwable and
 * reports it with the sound name, the method and the message, or EMPTY when the message is null,
 * instead of letting it propagate. Before setMediaPlayer the field is null, so each call fails
 * inside its try block and is reported the same way. On completion the player is rewound and the
 * base completion runnable runs, which clears the playing flag and notifies any listener.
 */
package app.sound;

import android.media.MediaPlayer;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes.ErrorCode;

public class MediaPlayerSound extends SoundClip {
    private MediaPlayer mediaPlayer = null;

    public MediaPlayerSound(String soundName) {
        super(soundName);
    }

    public static SoundClip loadMediaSound(final String path) {
        // Loading and player setup are left to the shared asset manager's music loader.
        return resourceManager.loadMusic(path);
    }

    private void onMediaCompleted(MediaPlayer player) {
        restartPlayback();
    }

    private void restartPlayback() {
        try {
            // Rewinds first so a restart or the next play begins at 0.
            mediaPlayer.seekTo(0);
            // Runs the base completion step; after release this runnable is null, and the
            // resulting exception is caught and reported below.
            completionRunnable.run();
            if (isPlaying() && isLooping()) {
                mediaPlayer.start();
            }
        } catch (Throwable tr) {
            String errorMessage = (tr.getMessage() == null) ? "EMPTY" : tr.getMessage();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_MEDIAPLAYER_ERROR, "SOUND NAME: " + soundName + ", METHOD: onCompletionListener, THROWABLE: " + errorMessage);
        }
    }

    @Override
    public void stopImpl() {
        try {
            // Only a playing player is paused and rewound; a paused one keeps its position, though
            // playImpl rewinds anyway on the next play.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
        } catch (Throwable tr) {
            String errorMessage = (tr.getMessage() == null) ? "EMPTY" : tr.getMessage();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_MEDIAPLAYER_ERROR, "SOUND NAME: " + soundName + ", METHOD: stopImpl, THROWABLE: " + errorMessage);
        }
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        try {
            // The listener is set inside the try, so a failure here is reported while the field
            // already holds the new player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    onMediaCompleted(player);
                }
            });
        } catch (Throwable tr) {
            String errorMessage = (tr.getMessage() == null) ? "EMPTY" : tr.getMessage();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_MEDIAPLAYER_ERROR, "SOUND NAME: " + soundName + ", METHOD: setMediaPlayer, THROWABLE: " + errorMessage);
        }
    }

    @Override
    public void mute(boolean mute) {
        this.muted = mute;
        try {
            if (mute) {
                // Muting sets both channels to 0; unmuting sets 1, dropping any level given
                // earlier by setVolume.
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
        } catch (Throwable tr) {
            String errorMessage = (tr.getMessage() == null) ? "EMPTY" : tr.getMessage();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_MEDIAPLAYER_ERROR, "SOUND NAME: " + soundName + ", METHOD: mute - " + mute + ", THROWABLE: " + errorMessage);
        }
    }

    @Override
    public void pauseImpl() {
        try {
            // Keeps the current position so resumeImpl can continue from it.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Throwable tr) {
            String errorMessage = (tr.getMessage() == null) ? "EMPTY" : tr.getMessage();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_MEDIAPLAYER_ERROR, "SOUND NAME: " + soundName + ", METHOD: pauseImpl, THROWABLE: " + errorMessage);
        }
    }

    @Override
    protected void playImpl(boolean looping) {
        try {
            // Seeking before start makes each play begin at 0 even after a pause; looping is set
            // after start and applies to the current run.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            mediaPlayer.setLooping(looping);
        } catch (Throwable tr) {
            String errorMessage = (tr.getMessage() == null) ? "EMPTY" : tr.getMessage();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_MEDIAPLAYER_ERROR, "SOUND NAME: " + soundName + ", METHOD: playImpl, THROWABLE: " + errorMessage);
        }
    }

    @Override
    public void releaseImpl() {
        try {
            // After release this player can no longer be used.
            mediaPlayer.release();
        } catch (Throwable tr) {
            String errorMessage = (tr.getMessage() == null) ? "EMPTY" : tr.getMessage();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_MEDIAPLAYER_ERROR, "SOUND NAME: " + soundName + ", METHOD: releaseImpl, THROWABLE: " + errorMessage);
        }
    }

    @Override
    public void resumeImpl() {
        try {
            // Starts only when not already playing, continuing from where pauseImpl left it.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Throwable tr) {
            String errorMessage = (tr.getMessage() == null) ? "EMPTY" : tr.getMessage();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_MEDIAPLAYER_ERROR, "SOUND NAME: " + soundName + ", METHOD: resumeImpl, THROWABLE: " + errorMessage);
        }
    }

    @Override
    public void setVolume(float volume) {
        // Skipped while muted so the 0 set by mute stays in force.
        if (muted) {
            return;
        }
        try {
            mediaPlayer.setVolume(volume, volume);
        } catch (Throwable tr) {
            String errorMessage = (tr.getMessage() == null) ? "EMPTY" : tr.getMessage();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_MEDIAPLAYER_ERROR, "SOUND NAME: " + soundName + ", METHOD: setVolume, THROWABLE: " + errorMessage);
        }
    }
}
