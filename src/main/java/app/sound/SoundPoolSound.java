/*
 * Plays short clips through one SoundPool shared by every instance, each instance holding the pool
 * id of its sample. Each play records the returned stream id, and stop, pause, resume, mute and
 * setVolume act on every recorded stream. A non-looping play posts the base completion runnable to
 * fire after the clip's duration, which stopImpl cancels.
 */
package app.sound;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import app.ui.ThreadUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class SoundPoolSound extends SoundClip {

    /**
     * Created once when the class loads; all instances share its 18 streams.
     */
    private static SoundPool soundPool = createSoundPool();
    private CopyOnWriteArrayList<Integer> playingStreams = new CopyOnWriteArrayList<>();
    private float volume = 1.0f;
    private float unmutedVolume = .99f;
    private int soundId = 0;

    public SoundPoolSound(String soundName) {
        super(soundName);
    }

    private static SoundPool createSoundPool() {
        // API 21 and up builds the pool with game usage attributes; older versions use the legacy
        // constructor on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createSoundPoolApi21();
        } else {
            return createLegacySoundPool();
        }
    }

    @TargetApi(21)
    private static SoundPool createSoundPoolApi21() {
        final int MAX_STREAMS = 18;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        return new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(MAX_STREAMS).build();
    }

    private static SoundPool createLegacySoundPool() {
        final int MAX_STREAMS = 18;
        return new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    }

    public static SoundClip loadPoolSound(final String pName) {
        // Loading into the shared pool is left to the asset manager.
        SoundClip clip = resourceManager.loadSound(soundPool, pName);
        return clip;
    }

    @Override
    public void stopImpl() {
        // Cancelling first keeps a stopped clip from reporting completion; stopImpl is the only
        // place the stream list is cleared.
        ThreadUtils.cancel(completionRunnable);
        for (int streamId : playingStreams) {
            soundPool.stop(streamId);
        }
        playingStreams.clear();
    }

    public void setSoundId(int pSoundId) {
        soundId = pSoundId;
    }

    @Override
    public void mute(boolean pIsMuted) {
        muted = pIsMuted;
        if (pIsMuted) {
            volume = 0.0f;
        } else {
            // Unmute restores the last set volume, or 0.99 if none was set.
            volume = unmutedVolume;
        }
        // Applies the new level to every recorded stream, not only to future plays.
        for (Integer stream : playingStreams) {
            soundPool.setVolume(stream, volume, volume);
        }
    }

    @Override
    public void pauseImpl() {
        for (Integer stream : playingStreams) {
            soundPool.pause(stream);
        }
    }

    @Override
    protected void playImpl(boolean loop) {
        // While soundId is 0, as before setSoundId, nothing plays, though startPlayback still
        // marks the clip playing.
        if (soundId != 0) {
            // SoundPool treats -1 as loop forever and 0 as play once; priority is 128 and rate 1.
            final int loopCount = loop ? -1 : 0;
            int streamId = soundPool.play(soundId, volume, volume, 128, loopCount, 1);
            playingStreams.add(streamId);
            if (!loop) {
                // Completion is timed only by getDuration, so with the duration still 0 the
                // runnable is posted to run at once.
                ThreadUtils.postDelayed(completionRunnable, getDuration());
            }
        }
    }

    @Override
    public void releaseImpl() {
        soundPool.unload(soundId);
    }

    @Override
    public void resumeImpl() {
        for (Integer stream : playingStreams) {
            soundPool.resume(stream);
        }
    }

    @Override
    public void setVolume(float vol) {
        // Stored even when muted so unmuting restores it: mute(true), setVolume(0.5), mute(false)
        // plays at 0.5.
        unmutedVolume = vol;
        if (muted) {
            return;
        }
        volume = vol;
        for (Integer stream : playingStreams) {
            soundPool.setVolume(stream, volume, volume);
        }
    }
}
