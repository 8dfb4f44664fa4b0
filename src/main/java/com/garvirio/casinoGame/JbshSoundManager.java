/*
 * Loads and plays the sounds of one slot game: looping background tracks, eight win clips chosen
 * by win size, seven chance steps, a chance loss, a looping card sound, bonus music and reel stop
 * sounds. loadSounds must run before any play or stop method, since every clip field is null until
 * then. gameSoundIndex links onStart to stopGameSound, and bonusDrumIndex carries the bonus stop
 * sequence across playStopDrum calls until resetDrumIndex clears it. releaseAll and stopAllSounds
 * both stop win clips with their completion listeners removed.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.sound.SoundClip;
import app.sound.SoundSet;

import app.text.AppUtils;

/**
 * Sounds for this game. gameSoundIndex selects the looping background track, and bonusDrumIndex
 * cycles the bonus stop sounds.
 */
public class JbshSoundManager extends SoundSet {

    private SoundClip bonusGameSound;
    private SoundClip chanceLossSound;
    private SoundClip oneCardSound;
    private SoundClip stopDrumSound;

    /**
     * Five bonus stop variants, indexed by bonusDrumIndex.
     */
    private SoundClip stopDrumBonusSounds[] = new SoundClip[5];
    /**
     * Eight background loops, indexed by gameSoundIndex in the range 0 to 7.
     */
    private SoundClip gameSounds[] = new SoundClip[8];
    private SoundClip winSounds[] = new SoundClip[8];
    /**
     * Indexes 0 to 5 are reached through playChanceStep and index 6 also through playFinalChance.
     */
    private SoundClip chanceSounds[] = new SoundClip[7]; // 6 normal and 1 final

    /**
     * Advanced only by playStopDrum and set back to 0 only by resetDrumIndex.
     */
    private int bonusDrumIndex = 0;
    private int gameSoundIndex = 0;
    /**
     * Static, so the value is shared by all instances.
     */
    public static int lastIndex;

    @Override
    protected void loadSounds() {
        this.bonusGameSound = loadPoolSound("sounds/bonus_game_jb_sh.ogg");
        // The order of winSounds must match the bands in playWinSound, index 0 for the smallest
        // wins up to index 7 for the largest.
        this.winSounds[0] = loadPoolSound("sounds/win_001.ogg");
        this.winSounds[1] = loadPoolSound("sounds/win_005.ogg");
        this.winSounds[2] = loadPoolSound("sounds/win_010.ogg");
        this.winSounds[3] = loadPoolSound("sounds/win_015.ogg");
        this.winSounds[4] = loadPoolSound("sounds/win_025.ogg");
        this.winSounds[5] = loadPoolSound("sounds/win_050.ogg");
        this.winSounds[6] = loadPoolSound("sounds/win_100.ogg");
        this.winSounds[7] = loadPoolSound("sounds/win_101.ogg");
        this.chanceSounds[0] = loadPoolSound("sounds/chance_1.ogg");
        this.chanceSounds[1] = loadPoolSound("sounds/chance_2.ogg");
        this.chanceSounds[2] = loadPoolSound("sounds/chance_3.ogg");
        this.chanceSounds[3] = loadPoolSound("sounds/chance_4.ogg");
        this.chanceSounds[4] = loadPoolSound("sounds/chance_5.ogg");
        this.chanceSounds[5] = loadPoolSound("sounds/chance_6.ogg");
        this.chanceSounds[6] = loadPoolSound("sounds/chance_7_final.ogg");
        this.chanceLossSound = loadPoolSound("sounds/chance_loss.ogg");
        this.oneCardSound = loadPoolSound("sounds/one_card.ogg");
        this.stopDrumSound = loadPoolSound("sounds/stop_drum_jb.ogg");
        this.stopDrumBonusSounds[0] = loadPoolSound("sounds/stop_drum_bonus_1_jb_sh.ogg");
        this.stopDrumBonusSounds[1] = loadPoolSound("sounds/stop_drum_bonus_2_jb_sh.ogg");
        this.stopDrumBonusSounds[2] = loadPoolSound("sounds/stop_drum_bonus_3_jb_sh.ogg");
        this.stopDrumBonusSounds[3] = loadPoolSound("sounds/stop_drum_bonus_4_jb_sh.ogg");
        this.stopDrumBonusSounds[4] = loadPoolSound("sounds/stop_drum_bonus_5_jb_sh.ogg");
        this.gameSounds[0] = loadPoolSound("sounds/game_jb_1.ogg");
        this.gameSounds[1] = loadPoolSound("sounds/game_jb_2.ogg");
        this.gameSounds[2] = loadPoolSound("sounds/game_jb_3.ogg");
        this.gameSounds[3] = loadPoolSound("sounds/game_jb_4.ogg");
        this.gameSounds[4] = loadPoolSound("sounds/game_jb_5.ogg");
        this.gameSounds[5] = loadPoolSound("sounds/game_jb_6.ogg");
        this.gameSounds[6] = loadPoolSound("sounds/game_jb_7.ogg");
        this.gameSounds[7] = loadPoolSound("sounds/game_jb_8.ogg");
    }

    @Override
    public void onStart() {
        // The same index is used by stopGameSound, so it stops the track this call started.
        // randomInt must stay within 0..7 to index gameSounds.
        gameSoundIndex = AppUtils.randomInt(0,7);
        // Only the track at the new index is remembered, so stopGameSound stops this one.
        this.gameSounds[gameSoundIndex].playWithLoop(true);
    }

    @Override
    public void releaseAll() {
        // The base release runs first; the win clips are handled afterwards.
        super.releaseAll();
        for (SoundClip sound : this.winSounds) {
            // The completion listener is removed before stopping, so a stop here does not fire the
            // win callback.
            sound.setCompletionListener(null);
            // The listener is cleared on every win clip, but only playing clips are stopped.
            if (sound.isPlaying())
                sound.stopPlayback();
        }
    }

    public void playBonusMusic() {
        this.bonusGameSound.stop();
    }

    public void playChanceLoss() {
        this.chanceLossSound.stop();
    }

    public void playChanceStep(int index) {
        // The index is not clamped, so values outside 0 to 6 throw ArrayIndexOutOfBoundsException.
        this.chanceSounds[index].stop();
    }

    public void playFinalChance() {
        this.chanceSounds[this.chanceSounds.length - 1].stop();
    }

    public void playOneCard() {
        this.oneCardSound.playWithLoop(true);
    }

    public void playStopDrum(HoldSymbolReel reel, int position) {
        // bonus drum sounds cycle through the five variants
        if (reel.hasHeldCell() && 2 - this.bonusDrumIndex <= 4 - position) {
            this.stopDrumBonusSounds[this.bonusDrumIndex].stop();
            // Wraps at 5 and resets only through resetDrumIndex.
            this.bonusDrumIndex = (++this.bonusDrumIndex) % 5;
        } else {
            this.stopDrumSound.stop();
        }
    }

    /**
     * Worked bands: 1.5 plays clip 0, exactly 5 plays clip 1, 5.01 plays clip 2, 100 plays clip 6
     * and 100.5 plays clip 7.
     */
    public void playWinSound(float multiplier, MediaPlayer.OnCompletionListener onComplete) {
        // Bands of win/bet: below 2, up to 5, 10, 15, 25, 50, 100 and above. Anything else, NaN
        // too, plays the last band, so onComplete is always called.
        if (multiplier < 2) {
            this.winSounds[0].playWithCompletion(onComplete);
        } else if (multiplier <= 5) {
            this.winSounds[1].playWithCompletion(onComplete);
        } else if (multiplier <= 10) {
            this.winSounds[2].playWithCompletion(onComplete);
        } else if (multiplier <= 15) {
            this.winSounds[3].playWithCompletion(onComplete);
        } else if (multiplier <= 25) {
            this.winSounds[4].playWithCompletion(onComplete);
        } else if (multiplier <= 50) {
            this.winSounds[5].playWithCompletion(onComplete);
        } else if (multiplier <= 100) {
            this.winSounds[6].playWithCompletion(onComplete);
        } else {
            this.winSounds[7].playWithCompletion(onComplete);
        }
    }

    public void resetDrumIndex() {
        this.bonusDrumIndex = 0;
    }

    public void stopBonusMusic() {
        this.bonusGameSound.stopPlayback();
    }

    public void stopGameSound() {
        // Stops only the track picked by the last onStart.
        this.gameSounds[gameSoundIndex].stopPlayback();
    }

    public void stopOneCard() {
        this.oneCardSound.stopPlayback();
    }

    public void stopAllSounds() {
        // winJackSound and winBigWinSound are inherited from SoundSet and are stopped only when
        // playing.
        if (this.winJackSound.isPlaying())
            this.winJackSound.stopPlayback();

        if (this.winBigWinSound.isPlaying())
            this.winBigWinSound.stopPlayback();

        for (SoundClip clip : this.winSounds) {
            // Unlike releaseAll, listeners are cleared here only on clips that are playing.
            if (clip.isPlaying()) {
                // The listener is removed first, so stopping does not fire the completion handler.
                clip.setCompletionListener(null);
                clip.stopPlayback();
            }
        }
    }
}
