/*
 * Loads and plays roulette sound clips: 37 number announcements, five ball clips, red and black
 * calls, bet start and end, win and chip sounds. The clips are filled in by loadSounds, so the
 * play methods need it to have run first. The indexed methods do nothing for an index outside
 * their array. The overloads without a listener pass null on to playWithCompletion.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.sound.SoundClip;
import app.sound.SoundSet;

public class RouletteSounds extends SoundSet {

    /**
     * One clip per pocket number, 0 through 36, matching the loop in loadSounds.
     */
    private SoundClip[] numberSounds = new SoundClip[37];
    private SoundClip startBetSound;
    private SoundClip endBetSound;
    private SoundClip blackSound;
    private SoundClip redSound;

    private SoundClip[] ballSounds = new SoundClip[5];
    private SoundClip winUpSound;
    private SoundClip ballWheelSound;
    private SoundClip ballEndSound;
    private SoundClip winGoSound;
    private SoundClip chipSound;
    private SoundClip chipsSound;

    public void playBallEnd() {
        ballEndSound.stop();
    }

    public void playBall(int index) {
        // An out-of-range index, such as -1 or 5, is ignored without error.
        if (index >= 0 && index < ballSounds.length) {
            ballSounds[index].stop();
        }
    }

    public void playBallWheel() {
        ballWheelSound.stop();
    }

    public void playBlack(MediaPlayer.OnCompletionListener listener) {
        blackSound.playWithCompletion(listener);
    }

    public void playChip() {
        chipSound.stop();
    }

    public void playChips() {
        chipsSound.stop();
    }

    public void playEndBet() {
        playEndBet(null);
    }

    public void playEndBet(MediaPlayer.OnCompletionListener listener) {
        endBetSound.playWithCompletion(listener);
    }

    public void playNumber(int index, MediaPlayer.OnCompletionListener listener) {
        if (index >= 0 && index < numberSounds.length) {
            numberSounds[index].playWithCompletion(listener);
        }
    }

    public void playRed(MediaPlayer.OnCompletionListener listener) {
        redSound.playWithCompletion(listener);
    }

    public void playStartBet() {
        playStartBet(null);
    }

    public void playStartBet(MediaPlayer.OnCompletionListener listener) {
        startBetSound.playWithCompletion(listener);
    }

    public void playWinGo() {
        winGoSound.stop();
    }

    public void playWinUp() {
        winUpSound.stop();
    }

    @Override
    protected void loadSounds() {

        for (int i = 0; i < numberSounds.length; i++) {
            // File names use the index directly, from number_0.ogg to number_36.ogg.
            numberSounds[i] = loadPoolSound("sounds/number_" + i + ".ogg");
        }
        startBetSound = loadPoolSound("sounds/start_bet_rl.ogg");
        endBetSound = loadPoolSound("sounds/end_bet_rl.ogg");
        blackSound = loadPoolSound("sounds/black_rl.ogg");
        redSound = loadPoolSound("sounds/red_rl.ogg");

        for (int i = 0; i < ballSounds.length; i++) {
            // File names are 1-based while the indexes are 0-based, so playBall(0) uses the clip
            // from rl_ball_1.ogg.
            ballSounds[i] = loadPoolSound("sounds/rl_ball_" + (i + 1) + ".ogg");
        }
        winUpSound = loadPoolSound("sounds/rl_win_up.ogg");
        ballWheelSound = loadPoolSound("sounds/rl_ball_wheel.ogg");
        ballEndSound = loadPoolSound("sounds/rl_ball_end.ogg");
        winGoSound = loadPoolSound("sounds/rl_win_go.ogg");
        chipSound = loadPoolSound("sounds/rl_chip.ogg");
        chipsSound = loadPoolSound("sounds/rl_chips.ogg");
    }
}
