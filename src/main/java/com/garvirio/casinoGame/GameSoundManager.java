/*
 * Plays the slot game's audio from clips loaded from sound assets. It covers one of eight
 * background loops picked at random when play starts, eight win jingles chosen by win size, seven
 * chance clips, a chance-loss clip, a looping one-card clip, a drum-stop clip, a bonus clip and
 * three joker drum-stop clips. The constructor only sizes the arrays, and loadSounds fills every
 * slot, so the methods that use these clips depend on loadSounds having run first. The current
 * background index is the state that onStart and stopGameSound share.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.text.AppUtils;

import app.sound.SoundClip;
import app.sound.SoundSet;

public class GameSoundManager extends SoundSet {
    public static int soundCount;
    private SoundClip[] gameSounds;
    private SoundClip[] winSounds;
    private SoundClip[] chanceSounds;
    private SoundClip chanceLossSound;
    private SoundClip oneCardSound;
    private SoundClip stopDrumSound;
    private SoundClip bonusGameSound;
    private SoundClip[] jokerStopSounds;
    /**
     * Index into gameSounds of the loop last started by onStart; stopGameSound stops this same
     * clip.
     */
    private int currentGameIndex = 0;

    public GameSoundManager() {
        // Array sizes must match the slots loadSounds fills: eight loops, eight win tiers, seven
        // chance clips and three joker clips.
        gameSounds = new SoundClip[8];
        winSounds = new SoundClip[8];
        chanceSounds = new SoundClip[7];
        jokerStopSounds = new SoundClip[3];
    }


    @Override
    public void onStart() {
        // Picks a loop index at random. When it differs from the last one, the old loop is stopped
        // first so two loops don't overlap, and then the chosen clip starts looping. If the same
        // index comes up again, that clip is started looping again with no stop.
        int index = AppUtils.randomInt(0, 7);
        if (currentGameIndex != index) {
            gameSounds[currentGameIndex].stopPlayback();
            currentGameIndex = index;
        }
        gameSounds[currentGameIndex].playWithLoop(true);
    }

    public void playBonusGameSound() {
        bonusGameSound.stop();
    }

    public void playChanceLossSound() {
        chanceLossSound.stop();
    }

    public void playChanceSound(int index) {
        chanceSounds[index].stop();
    }

    public void playLastChanceSound() {
        // Takes the last chance slot, which loadSounds fills with the final chance clip (slot 6 of
        // seven).
        SoundClip[] chanceSounds = this.chanceSounds;
        chanceSounds[chanceSounds.length - 1].stop();
    }

    public void playOneCardSound() {
        oneCardSound.playWithLoop(true);
    }

    public void playStopDrumSound(int index) {
        stopDrumSound.stop();
    }

    /**
     * Win size in lines, mapped to tiers: below 2 gives tier 0, up to 5 gives 1, and so on up to
     * above 100, which gives 7. For example, 12 falls in tier 3. Every win plays, so the
     * listener is always called.
     */
    public void playWinSound(float linesWinCount, MediaPlayer.OnCompletionListener listener) {
        if (linesWinCount < 2.0f) {
            winSounds[0].playWithCompletion(listener);
        } else if (linesWinCount <= 5.0f) {
            winSounds[1].playWithCompletion(listener);
        } else if (linesWinCount <= 10.0f) {
            winSounds[2].playWithCompletion(listener);
        } else if (linesWinCount <= 15.0f) {
            winSounds[3].playWithCompletion(listener);
        } else if (linesWinCount <= 25.0f) {
            winSounds[4].playWithCompletion(listener);
        } else if (linesWinCount <= 50.0f) {
            winSounds[5].playWithCompletion(listener);
        } else if (linesWinCount <= 100.0f) {
            winSounds[6].playWithCompletion(listener);
        } else {
            winSounds[7].playWithCompletion(listener);
        }
    }

    public void playJokerStopSound(int index) {
        // Indexes above 2 fall back to the first joker clip, so index 3 uses slot 0, since only
        // three joker clips exist.
        if (index > 2) {
            index = 0;
        }
        jokerStopSounds[index].stop();
    }

    public void stopGameSound() {
        // Stops the loop onStart last chose; if onStart has not run yet, that is slot 0.
        gameSounds[currentGameIndex].stopPlayback();
    }

    public void stopOneCardSound() {
        oneCardSound.stopPlayback();
    }

    public void stopAllSounds() {
        // winJackSound and winBigWinSound come from the base class, and each is stopped only while
        // it is playing.
        if (winJackSound.isPlaying()) {
            winJackSound.stopPlayback();
        }
        if (winBigWinSound.isPlaying()) {
            winBigWinSound.stopPlayback();
        }
        // For each tier clip still playing, the listener passed in by playWinSound is detached
        // before stopping, so that callback is no longer tied to the clip; clips that aren't
        // playing keep their listener.
        for (SoundClip sound : winSounds) {
            if (sound.isPlaying()) {
                sound.setCompletionListener(null);
                sound.stopPlayback();
            }
        }
    }

    @Override
    protected void loadSounds() {
        // Slot order here matches the tiers in playWinSound, from slot 0 for wins below 2 to slot
        // 7 for wins above 100, so reordering these lines changes which jingle each win size gets.
        winSounds[0] = loadPoolSound("sounds/win_001.ogg");
        winSounds[1] = loadPoolSound("sounds/win_005.ogg");
        winSounds[2] = loadPoolSound("sounds/win_010.ogg");
        winSounds[3] = loadPoolSound("sounds/win_015.ogg");
        winSounds[4] = loadPoolSound("sounds/win_025.ogg");
        winSounds[5] = loadPoolSound("sounds/win_050.ogg");
        winSounds[6] = loadPoolSound("sounds/win_100.ogg");
        winSounds[7] = loadPoolSound("sounds/win_101.ogg");
        chanceSounds[0] = loadPoolSound("sounds/chance_1.ogg");
        chanceSounds[1] = loadPoolSound("sounds/chance_2.ogg");
        chanceSounds[2] = loadPoolSound("sounds/chance_3.ogg");
        chanceSounds[3] = loadPoolSound("sounds/chance_4.ogg");
        chanceSounds[4] = loadPoolSound("sounds/chance_5.ogg");
        chanceSounds[5] = loadPoolSound("sounds/chance_6.ogg");
        chanceSounds[6] = loadPoolSound("sounds/chance_7_final.ogg");
        chanceLossSound = loadPoolSound("sounds/chance_loss.ogg");
        oneCardSound = loadPoolSound("sounds/one_card.ogg");
        stopDrumSound = loadPoolSound("sounds/stop_drum_jb.ogg");
        bonusGameSound = loadPoolSound("sounds/bonus_game_jb_pj.ogg");
        jokerStopSounds[0] = loadPoolSound("sounds/stop_drum_joker_1_jb_pj.ogg");
        jokerStopSounds[1] = loadPoolSound("sounds/stop_drum_joker_2_jb_pj.ogg");
        jokerStopSounds[2] = loadPoolSound("sounds/stop_drum_joker_3_jb_pj.ogg");
        gameSounds[0] = loadPoolSound("sounds/game_jb_1.ogg");
        gameSounds[1] = loadPoolSound("sounds/game_jb_2.ogg");
        gameSounds[2] = loadPoolSound("sounds/game_jb_3.ogg");
        gameSounds[3] = loadPoolSound("sounds/game_jb_4.ogg");
        gameSounds[4] = loadPoolSound("sounds/game_jb_5.ogg");
        gameSounds[5] = loadPoolSound("sounds/game_jb_6.ogg");
        gameSounds[6] = loadPoolSound("sounds/game_jb_7.ogg");
        gameSounds[7] = loadPoolSound("sounds/game_jb_8.ogg");
    }

    public void clearSounds() {
    }
}
