package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.sound.ChanceSounds;
import app.sound.SoundClip;

/**
 * Manages the sound effects and audio playback of the reel game.
 *
 * <p>Sound categories:</p>
 * <ul>
 *   <li><b>Reels:</b> reel sound, drum on stop, per-scatter chimes.</li>
 *   <li><b>Win sounds:</b> tiered by multiplier (1x / 10x / 20x / 30x / 60x+).</li>
 *   <li><b>Bonus:</b> bonus start, bonus loop, bonus end.</li>
 *   <li><b>Game loop:</b> the loop sound started together with the game.</li>
 * </ul>
 *
 * <p>Each sound is held as a {@link app.sound.SoundClip}.</p>
 */
public final class ReelSoundController extends ChanceSounds {

    // One sound clip per scatter-down index (0 = first scatter down, 4 = fifth)
    private final SoundClip[] scatterSounds = new SoundClip[5];

    // Tiered win sounds: [1x, 10x, 20x, 30x, 60x+]
    private final SoundClip[] winSounds = new SoundClip[5];

    // Tracks which scatter-down sound to play next (cycles through scatterSounds)
    private int scatterIndex;

    /**
     * Loaded once in loadSounds(); every use checks for null, so a missing clip skips only that
     * sound.
     */
    private SoundClip drumSound;
    private SoundClip bonusLoopSound;
    private SoundClip bonusStartSound;
    private SoundClip bonusEndSound;
    private SoundClip loopSound;
    private SoundClip reelSound;

    /**
     * Called from the game loop's completion callback in startLoop(); cleared by releaseSounds().
     */
    private LoopFinishListener finishListener;

    public interface LoopFinishListener {
        void onFinished();
    }

    // ─── Bonus sound control ────────────────────────────────────────────────

    public final boolean isBonusLoopPlaying() {
        // False before onReset() has loaded the bonus loop clip.
        return bonusLoopSound != null && bonusLoopSound.isPlaying();
    }

    public final boolean isLoopPlaying() {
        return loopSound != null && loopSound.isPlaying();
    }

    /**
     * Despite its name this method plays the bonus end sound; with a listener it is called on
     * completion, with null it just plays.
     */
    public final void setBonusEndListener(MediaPlayer.OnCompletionListener listener) {
        if (listener != null) {
            if (bonusEndSound != null) {
                bonusEndSound.playWithCompletion(listener);
            }
            return;
        }
        if (bonusEndSound != null) {
            bonusEndSound.stop();
        }
    }

    // ─── Sound loading ──────────────────────────────────────────────────────

    @Override
    protected void loadSounds() {
        // The superclass loads its own clips first; this class only adds the reel-game clips.
        super.loadSounds();

        // Win sounds scaled by win multiplier tier
        winSounds[0] = loadSound("sounds/GS_win_1.ogg");
        winSounds[1] = loadSound("sounds/GS_win_10.ogg");
        winSounds[2] = loadSound("sounds/GS_win_20.ogg");
        // The 30x and 60x+ wins are loaded as long sounds, unlike the three lower tiers.
        winSounds[3] = loadTrackedSound("sounds/GS_win_30.ogg", true);
        winSounds[4] = loadTrackedSound("sounds/GS_win_60_up.ogg", true);

        // Reel stop sounds
        drumSound = loadSound("sounds/GS_stop_drum.ogg");
        // Index n is played for the (n+1)th scatter chime of a round; playScatterStop() addresses
        // this array by scatterIndex.
        scatterSounds[0] = loadSound("sounds/GS_stop_scatter_1.ogg");
        scatterSounds[1] = loadSound("sounds/GS_stop_scatter_2.ogg");
        scatterSounds[2] = loadSound("sounds/GS_stop_scatter_3.ogg");
        scatterSounds[3] = loadSound("sounds/GS_stop_scatter_4.ogg");
        scatterSounds[4] = loadSound("sounds/GS_stop_scatter_5.ogg");

        // Reel and loop sounds
        reelSound = loadSound("sounds/GS_reel.ogg");
        loopSound = loadTrackedSound("sounds/GS_loop.ogg", true);

        // Bonus sounds
        bonusStartSound = loadSound("sounds/GS_bonus_start.ogg");
        bonusEndSound = loadTrackedSound("sounds/GS_bonus_end.ogg", true);
    }

    // ─── Game lifecycle ─────────────────────────────────────────────────────

    @Override
    public void onStart() {
        // Starts the game loop at full volume each time the game starts; startLoop() returns early
        // if it is already playing.
        super.onStart();
        startLoop();
        setLoopVolume(1.0f);
    }

    @Override
    public void onResume() {
        // Only the game loop is resumed; bonus, reel and win clips are not touched here.
        loopSound.resume();
    }

    @Override
    public void onReset() {
        super.onReset();
        // The bonus loop is loaded as music on every reset, replacing the previous clip reference.
        bonusLoopSound = loadLoopedSound("sounds/GS_bonus_loop.ogg");
    }

    /**
     * Drops completion callbacks so finished clips no longer call back into a listener after
     * release; the clips themselves stay loaded.
     */
    public final void releaseSounds() {
        if (bonusEndSound != null) {
            bonusEndSound.setCompletionListener(null);
        }
        for (SoundClip winSound : winSounds) {
            if (winSound != null) {
                winSound.setCompletionListener(null);
            }
        }
        finishListener = null;
    }

    // ─── Bonus sounds ───────────────────────────────────────────────────────

    /**
     * Returns the duration (ms) of the bonus start sound, or 0.
     */
    public long getBonusStartDuration() {
        if (bonusStartSound != null) {
            return bonusStartSound.getDuration();
        }
        // Zero lets callers schedule timing without checking whether the clip loaded.
        return 0L;
    }

    public final void startBonusLoop() {
        if (bonusLoopSound != null) {
            bonusLoopSound.setVolume(1.0f);
        }
        if (bonusLoopSound != null) {
            // Volume is restored to full before looping, since setBonusLoopVolume() may have
            // lowered it earlier.
            bonusLoopSound.playWithLoop(true);
        }
    }

    public final void playBonusStart() {
        if (bonusStartSound != null) {
            bonusStartSound.stop();
        }
    }

    // ─── Reel spin sounds ───────────────────────────────────────────────────

    /**
     * Starts the game loop sound unless it is already playing.
     * When it completes, it is stopped and the finish listener is notified.
     */
    public final void startLoop() {
        // Prevents restarting the loop and registering a second completion callback while it is
        // playing.
        if (isLoopPlaying()) return;
        if (loopSound != null) {
            // The callback stops the clip before notifying the listener, so isLoopPlaying() reads
            // false inside onFinished().
            loopSound.playWithCompletion(player -> {
                if (loopSound != null) {
                    loopSound.stopPlayback();
                }
                if (finishListener != null) {
                    finishListener.onFinished();
                }
            });
        }
    }

    public final void playReel() {
        if (reelSound != null) {
            reelSound.playWithLoop(true);
        }
    }

    /**
     * Plays a scatter-down chime when a reel stops with a scatter symbol,
     * otherwise the drum sound.
     *
     * <p>The chime index cycles (0-4) and is reset when the reel index
     * is lower than the current chime index.</p>
     *
     * @param hasScatter  true if this reel landed a scatter
     * @param reelIndex   zero-based index of the reel that just stopped
     */
    public final void playScatterStop(boolean hasScatter, int reelIndex) {
        // Reset chime index when a new round of reel stops begins
        if (reelIndex < scatterIndex) {
            // A reel index below the chime count means the reels are stopping again from the left,
            // so the chime sequence restarts.
            scatterIndex = 0;
        }

        if (hasScatter) {
            // Only play a chime if there are enough scatter-eligible reels remaining
            int remainingChimes = 2 - scatterIndex;
            int remainingReels = 4 - reelIndex;
            if (remainingChimes <= remainingReels) {
                if (scatterSounds[scatterIndex] != null) {
                    scatterSounds[scatterIndex].stop();
                }
                // The modulo keeps the index inside the five-element array even if more than five
                // chimes occur without a reset.
                scatterIndex = (scatterIndex + 1) % 5;
                return;
            }
        }

        // Play the generic drum if no scatter chime was played
        if (drumSound != null) {
            drumSound.stop();
        }
    }

    /**
     * Plays the win sound corresponding to the given multiplier.
     * Sounds are tiered by win size: 1x, 10x, 20x, 30x, 60x+.
     */
    public final void playWinSound(float multiplier) {
        // Wins below 1x play nothing.
        if (multiplier < 1.0f) {
            return;
        }
        // Tiers are half-open ranges: [1,10) index 0, [10,20) index 1, [20,30) index 2, [30,60)
        // index 3, 60 and above index 4.
        if (multiplier < 10.0f) {
            if (winSounds[0] != null) {
                winSounds[0].stop();
            }
        } else if (multiplier < 20.0f) {
            if (winSounds[1] != null) {
                winSounds[1].stop();
            }
        } else if (multiplier < 30.0f) {
            if (winSounds[2] != null) {
                winSounds[2].stop();
            }
        } else if (multiplier < 60.0f) {
            if (winSounds[3] != null) {
                winSounds[3].stop();
            }
        } else if (multiplier >= 60.0f) {
            if (winSounds[4] != null) {
                winSounds[4].stop();
            }
        }
    }

    /**
     * Returns the duration (ms) of the win sound corresponding to the given multiplier.
     *
     * @return duration in milliseconds, or 0 if the sound is not loaded
     */
    public long getWinSoundDuration(float multiplier) {
        // Unlike playWinSound(), multipliers below 1 still map to the first tier here and return
        // its duration; NaN matches no branch and returns 0.
        if (multiplier < 10.0f) {
            return winSounds[0] != null ? winSounds[0].getDuration() : 0L;
        } else if (multiplier < 20.0f) {
            return winSounds[1] != null ? winSounds[1].getDuration() : 0L;
        } else if (multiplier < 30.0f) {
            return winSounds[2] != null ? winSounds[2].getDuration() : 0L;
        } else if (multiplier < 60.0f) {
            return winSounds[3] != null ? winSounds[3].getDuration() : 0L;
        } else if (multiplier >= 60.0f) {
            return winSounds[4] != null ? winSounds[4].getDuration() : 0L;
        }
        return 0L;
    }

    // ─── Volume control ─────────────────────────────────────────────────────

    public final void setBonusLoopVolume(float volume) {
        if (bonusLoopSound != null) {
            bonusLoopSound.setVolume(volume);
        }
    }

    public final void setLoopVolume(float volume) {
        if (loopSound != null) {
            loopSound.setVolume(volume);
        }
    }

    public final void setFinishListener(LoopFinishListener listener) {
        finishListener = listener;
    }

    // ─── Stop methods ───────────────────────────────────────────────────────

    public final void stopBonusLoop() {
        if (bonusLoopSound != null) {
            bonusLoopSound.stopPlayback();
        }
    }

    public final void stopLoop() {
        if (loopSound != null) {
            loopSound.stopPlayback();
        }
    }

    public final void stopReel() {
        if (reelSound != null) {
            reelSound.stopPlayback();
        }
    }

    public final void stopAllSounds() {
        // winJackSound and winBigWinSound are dereferenced without null checks, so this must not
        // be called before they exist.
        if (winJackSound.isPlaying()) {
            winJackSound.stopPlayback();
        }
        if (winBigWinSound.isPlaying()) {
            winBigWinSound.stopPlayback();
        }
        for (SoundClip winSound : winSounds) {
            if (winSound != null && winSound.isPlaying()) {
                // The completion listener is cleared before stopping so a stop does not deliver a
                // completion callback.
                winSound.setCompletionListener(null);
                winSound.stopPlayback();
            }
        }
    }
}
