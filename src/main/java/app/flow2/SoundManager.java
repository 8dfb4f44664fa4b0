/*
 * Extends ChanceSounds with this game's clips: five win tiers, drum and scatter reel-stop sounds,
 * a main loop, bonus start and bonus click sounds, and looped bonus music. playWin and
 * getWinSoundTime use the same multiplier bands: [1,5) uses tier 0, [5,10) tier 1, [10,20) tier 2,
 * [20,30) tier 3, and 30 or more tier 4; below 1 uses none. onStart starts the main loop at full
 * volume, and when the loop completes its handler stops it and notifies the optional Listener.
 * Every clip field is null-checked, so calls made before loading do nothing or return 0 or false.
 */
package app.flow2;

import android.media.MediaPlayer;

import app.sound.ChanceSounds;
import app.sound.SoundClip;

import kotlin.jvm.internal.Intrinsics;

public final class SoundManager extends ChanceSounds {
    private SoundClip bonusClickSound;
    private SoundClip bonusLoopSound;
    private SoundClip bonusStartSound;
    private SoundClip loopSound;
    private Listener listener;
    private SoundClip stopDrumSound;
    private SoundClip stopScatterSound;
    /**
     * Indexed by tier as described above; loadSounds fills all five slots.
     */
    private final SoundClip[] winSounds = new SoundClip[5];

    /**
     * Completion handler for the main loop: stops the clip, then notifies the listener if one is
     * still set, which is not the case after clearWinSounds.
     */
    private static final void onLoopComplete(SoundManager soundManager, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(soundManager, "this$0");
        SoundClip soundClip = soundManager.loopSound;
        if (soundClip != null) {
            soundClip.stopPlayback();
        }
        Listener listener2 = soundManager.listener;
        if (listener2 != null) {
            listener2.onFinished();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // playLoop skips a clip that is already playing, so a repeated onStart does not restart
        // the loop; its volume is still reset to 1.
        playLoop();
        setLoopVolume(1.0f);
    }

    public void onStop() {
        // Stops everything except the main loop.
        stopSoundsExcept(this.loopSound);
    }

    /**
     * Detaches completion listeners from all five win clips and drops the listener, so a later
     * loop completion notifies no one.
     */
    public final void clearWinSounds() {
        SoundClip[] soundClipArr = this.winSounds;
        int i = 0;
        int length = soundClipArr.length;
        while (i < length) {
            SoundClip soundClip = soundClipArr[i];
            if (soundClip != null) {
                soundClip.setCompletionListener(null);
            }
            i++;
        }
        this.listener = null;
    }

    public long getBonusStartTime() {
        SoundClip soundClip = this.bonusStartSound;
        if (soundClip != null) {
            return soundClip.getDuration();
        }
        // 0 when the bonus start clip is not loaded.
        return 0;
    }

    public long getWinSoundTime(float multiplier) {
        // Example: 7.5 falls in [5,10) and returns tier 1's duration; 0.5 returns 0; a tier whose
        // clip is not loaded also returns 0.
        if (multiplier < 1.0f) {
            return 0;
        }
        if (multiplier < 5.0f) {
            SoundClip soundClip = this.winSounds[0];
            if (soundClip == null) {
                return 0;
            }
            return soundClip.getDuration();
        } else if (multiplier < 10.0f) {
            SoundClip soundClip2 = this.winSounds[1];
            if (soundClip2 == null) {
                return 0;
            }
            return soundClip2.getDuration();
        } else if (multiplier < 20.0f) {
            SoundClip soundClip3 = this.winSounds[2];
            if (soundClip3 == null) {
                return 0;
            }
            return soundClip3.getDuration();
        } else if (multiplier < 30.0f) {
            SoundClip soundClip4 = this.winSounds[3];
            if (soundClip4 == null) {
                return 0;
            }
            return soundClip4.getDuration();
        } else if (!(multiplier >= 30.0f)) {
            return 0;
        } else {
            SoundClip soundClip5 = this.winSounds[4];
            if (soundClip5 == null) {
                return 0;
            }
            return soundClip5.getDuration();
        }
    }

    @Override
    public void init() {
        super.init();
        // The bonus music is loaded as a looped clip, after the superclass init has run.
        this.bonusLoopSound = loadLoopedSound("sounds/5_VC_bonus_loop.ogg");
    }

    public final boolean isBonusLoopPlaying() {
        SoundClip soundClip = this.bonusLoopSound;
        if (soundClip != null) {
            return soundClip.isPlaying();
        }
        return false;
    }

    public final boolean isLoopPlaying() {
        SoundClip soundClip = this.loopSound;
        if (soundClip != null) {
            return soundClip.isPlaying();
        }
        return false;
    }

    public final void playBonusClick() {
        SoundClip soundClip = this.bonusClickSound;
        if (soundClip != null) {
            soundClip.stop();
        }
    }

    @Override
    protected void loadSounds() {
        super.loadSounds();
        this.winSounds[0] = loadPoolSound("sounds/7_VC_win_1.ogg");
        this.winSounds[1] = loadPoolSound("sounds/7_VC_win_5.ogg");
        this.winSounds[2] = loadPoolSound("sounds/7_VC_win_10.ogg");
        this.winSounds[3] = loadPoolSound("sounds/7_VC_win_20.ogg");
        this.winSounds[4] = loadPoolOrMediaSound("sounds/7_VC_win_30_up.ogg", true);
        this.winBigWinSound = loadPoolOrMediaSound("sounds/7_VC_win_100_up_bw.ogg", true);
        this.stopDrumSound = loadPoolSound("sounds/2_VC_stop_drum.ogg");
        this.stopScatterSound = loadPoolSound("sounds/3_VC_stop_scatter.ogg");
        this.loopSound = loadPoolOrMediaSound("sounds/1_VC_loop.ogg", true);
        this.bonusStartSound = loadPoolSound("sounds/4_VC_bonus_start.ogg");
        this.bonusClickSound = loadPoolSound("sounds/6_VC_bonus_click.ogg");
    }

    public final void startBonusLoop() {
        SoundClip soundClip = this.bonusLoopSound;
        if (soundClip != null) {
            soundClip.setVolume(1.0f);
        }
        SoundClip soundClip2 = this.bonusLoopSound;
        if (soundClip2 != null) {
            soundClip2.playWithLoop(true);
        }
    }

    public final void playBonusStart() {
        SoundClip soundClip = this.bonusStartSound;
        if (soundClip != null) {
            soundClip.stop();
        }
    }

    public final void playLoop() {
        // The guard keeps a second call from starting another playback of the loop while it is
        // already playing.
        if (!isLoopPlaying()) {
            SoundClip soundClip = this.loopSound;
            if (soundClip != null) {
                soundClip.playWithCompletion(player -> onLoopComplete(this, player));
            }
        }
    }

    public final void playStopSound(boolean scatterStop) {
        if (scatterStop) {
            SoundClip soundClip = this.stopScatterSound;
            if (soundClip != null) {
                soundClip.stop();
                return;
            }
            return;
        }
        SoundClip soundClip2 = this.stopDrumSound;
        if (soundClip2 != null) {
            soundClip2.stop();
        }
    }

    public final void playWin(float multiplier) {
        if (multiplier < 1.0f) {
            return;
        }
        if (multiplier < 5.0f) {
            SoundClip soundClip = this.winSounds[0];
            if (soundClip != null) {
                soundClip.stop();
            }
        } else if (multiplier < 10.0f) {
            SoundClip soundClip2 = this.winSounds[1];
            if (soundClip2 != null) {
                soundClip2.stop();
            }
        } else if (multiplier < 20.0f) {
            SoundClip soundClip3 = this.winSounds[2];
            if (soundClip3 != null) {
                soundClip3.stop();
            }
        } else if (multiplier < 30.0f) {
            SoundClip soundClip4 = this.winSounds[3];
            if (soundClip4 != null) {
                soundClip4.stop();
            }
        } else if (multiplier >= 30.0f) {
            SoundClip soundClip5 = this.winSounds[4];
            if (soundClip5 != null) {
                soundClip5.stop();
            }
        }
    }

    public final void setBonusLoopVolume(float volume) {
        SoundClip soundClip = this.bonusLoopSound;
        if (soundClip != null) {
            soundClip.setVolume(volume);
        }
    }

    public final void setLoopVolume(float volume) {
        SoundClip soundClip = this.loopSound;
        if (soundClip != null) {
            soundClip.setVolume(volume);
        }
    }

    /**
     * Holds a single listener; setting one replaces the previous one, and null removes it.
     */
    public final void setListener(Listener listener2) {
        this.listener = listener2;
    }

    public final void stopBonusLoop() {
        SoundClip soundClip = this.bonusLoopSound;
        if (soundClip != null) {
            soundClip.stopPlayback();
        }
    }

    public final void stopLoop() {
        SoundClip soundClip = this.loopSound;
        if (soundClip != null) {
            soundClip.stopPlayback();
        }
    }

    /**
     * Stops the jackpot and big-win clips if they are playing; each playing win clip has its
     * completion listener removed before it is stopped.
     */
    public final void stopAll() {
        if (this.winJackSound.isPlaying()) {
            this.winJackSound.stopPlayback();
        }
        if (this.winBigWinSound.isPlaying()) {
            this.winBigWinSound.stopPlayback();
        }
        for (SoundClip soundClip : this.winSounds) {
            if (soundClip != null && soundClip.isPlaying()) {
                soundClip.setCompletionListener(null);
                soundClip.stopPlayback();
            }
        }
    }

    /**
     * Notified from the main loop's completion handler.
     */
    public interface Listener {
        void onFinished();
    }
}
