/*
 * Base for playable clips: it keeps the playing, looping, pause and completion state and estimates
 * the position from the wall clock, while subclasses do the audio work in the Impl methods. stop,
 * playWithCompletion and playWithLoop all pass through startPlayback, which calls playImpl, sets
 * playing and records the start time. startTimeMs holds a start timestamp while playing and the
 * elapsed milliseconds while paused; pause and resume convert between the two. When a play
 * finishes, completionRunnable clears playing and calls the listener.
 */
package app.sound;

import android.media.MediaPlayer;

import app.ui.ThreadUtils;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

public abstract class SoundClip {

    /**
     * Shared by all subclasses to load and build clips.
     */
    protected static AssetManager resourceManager = AssetManager.getInstance();

    protected volatile boolean muted;

    protected Runnable completionRunnable;
    private MediaPlayer.OnCompletionListener completionListener;
    protected String soundName;
    private int durationMs;
    private volatile boolean looping;
    protected volatile boolean playing;

    private long startTimeMs;

    private volatile boolean pendingResume;

    public SoundClip(String soundName) {
        this.soundName = soundName;
        this.durationMs = 0;
        this.looping = false;
        this.playing = false;
        this.startTimeMs = 0;
        this.pendingResume = false;
        // Subclasses run or post this when a sound ends; release cancels it and sets it to null.
        completionRunnable = () -> onPlaybackFinished();
    }

    /**
     * Called by completionRunnable after the sound finishes playing.
     */
    private void onPlaybackFinished() {
        startTimeMs = 0;
        // A clip already stopped does not report completion, so the listener fires at most once
        // per play.
        if (!playing) return;
        playing = false;
        // The listener is called with a null player.
        if (completionListener != null) completionListener.onCompletion(null);
    }

    /**
     * Gets the total duration of this sound clip in milliseconds.
     * Returns 0 until set via setDuration.
     */
    public int getDuration() {
        return durationMs;
    }

    public long getPosition() {
        if (!playing) return 0;

        // Example: started at 10,000 ms and now 12,500 gives 2,500; with a duration of 2,000 it is
        // clamped to 2,000, and with the duration still 0 the result is always 0.
        long elapsed = pendingResume ? startTimeMs : System.currentTimeMillis() - startTimeMs;
        long clamped = Math.min(elapsed, durationMs);

        return Math.max(0, clamped);
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isPendingResume() {
        return pendingResume;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Sets whether the volume should be muted
     */
    public abstract void mute(boolean mute);

    public abstract void pauseImpl();

    /**
     * Plays this sound, optionally looped.
     */
    protected abstract void playImpl(boolean looping);

    /**
     * Stops before freeing resources, then cancels any pending completion so no callback runs on a
     * released clip.
     */
    public void release() {
        stopPlayback();
        releaseImpl();

        ThreadUtils.cancel(completionRunnable);
        completionRunnable = null;
        completionListener = null;
    }

    public abstract void releaseImpl();

    public void pause() {
        // Only a playing clip pauses; started at 1,000 and paused at 4,000, it stores 3,000
        // elapsed.
        if (!playing) {
            return;
        }
        pauseImpl();
        pendingResume = true;
        // While paused, startTimeMs holds the elapsed time reached so far.
        startTimeMs = System.currentTimeMillis() - startTimeMs;
    }

    public abstract void resumeImpl();

    /**
     * Starts a single non-looping play and drops any completion listener.
     */
    public void stop() {
        startPlayback(false, true);
    }

    public abstract void stopImpl();

    public void playWithCompletion(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
        startPlayback(false, false);
    }

    public void playWithLoop(boolean looping) {
        startPlayback(looping, true);
    }

    /**
     * When not playing the position is 0, so the full duration is returned.
     */
    public long getRemaining() {
        return getDuration() - getPosition();
    }

    public void resume() {
        if (!pendingResume) {
            return;
        }
        resumeImpl();
        // Turns the stored elapsed time back into a start time: 3,000 elapsed resumed at 9,000
        // gives 6,000, so the position goes on from 3,000.
        startTimeMs = System.currentTimeMillis() - startTimeMs;
        pendingResume = false;
    }

    /**
     * No-op by default; subclasses that can change level override duck and unduck.
     */
    public void duck() {
    }

    public void unduck() {
    }

    public void setDuration(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }


    public abstract void setVolume(float volume);

    /**
     * Does nothing unless playing; otherwise stops the audio and resets the flag and start time.
     */
    public void stopPlayback() {
        if (playing) {
            stopImpl();
            playing = false;
            startTimeMs = 0;
        }
    }

    private void startPlayback(boolean shouldLoop, boolean clearListeners) {
        // A looping clip still playing ignores new start calls, while a non-looping one starts
        // again each call; playWithLoop(true) followed by stop() leaves the loop running.
        if (this.looping && playing) {
            return;
        }
        this.looping = shouldLoop;
        if (clearListeners) {
            completionListener = null;
        }
        // The start time is read after playImpl returns, and playing is set only once playImpl has
        // been called.
        playImpl(shouldLoop);
        playing = true;
        startTimeMs = System.currentTimeMillis();
    }
}
