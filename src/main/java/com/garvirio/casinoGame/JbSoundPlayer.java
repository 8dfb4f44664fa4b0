/*
 * Loads and plays the sound set for one slot game. It holds eight win clips chosen by payout tier,
 * eight looping background tracks, plus drum-stop and hold-feature clips. onStart swaps the
 * looping background track for a randomly chosen one. stopAllSounds halts the jackpot and big-win
 * clips inherited from SoundSet along with any win-tier clip that is playing. Every method
 * dereferences clips that loadSounds fills in, so loadSounds has to run before them.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.game.view.SlotReel;
import app.sound.SoundClip;
import app.sound.SoundSet;
import app.text.AppUtils;

public class JbSoundPlayer extends SoundSet {

    /**
     * Ordered by ascending payout tier, so each index matches the branch order in playWinSound.
     */
    private SoundClip[] winSounds = new SoundClip[8];
    private SoundClip stopDrumSound;

    private SoundClip[] gameSounds = new SoundClip[8];
    private SoundClip winFruitsSound;
    private SoundClip holdSymbolSound;
    private SoundClip holdHitSound;
    private SoundClip holdGamesSound;

    /**
     * Starts at 0, so the first onStart may call stopPlayback on track 0 even if it was never
     * started.
     */
    private int currentGameIndex = 0;

    @Override
    public void onStart() {

        int firstIndex = currentGameIndex;
        currentGameIndex = AppUtils.randomInt(0, 7);

        // The old track is stopped only when the index changed. If the same index is picked again,
        // playWithLoop is called on the clip that is already looping.
        if (firstIndex != currentGameIndex) {
            gameSounds[firstIndex].stopPlayback();
        }

        gameSounds[currentGameIndex].playWithLoop(true);
    }

    public boolean isHoldGamesPlaying() {
        return holdGamesSound.isPlaying();
    }

    public void playHoldGames() {
        holdGamesSound.playWithLoop(true);
    }

    public void playHoldHit(MediaPlayer.OnCompletionListener listener) {
        holdHitSound.playWithCompletion(listener);
    }

    public void playHoldSymbol() {
        holdSymbolSound.stop();
    }

    public void playStopDrum(SlotReel reel, int symbolHeight) {
        stopDrumSound.stop();
    }

    public void playWinFruits(MediaPlayer.OnCompletionListener listener) {
        winFruitsSound.playWithCompletion(listener);
    }

    /**
     * Tiers: under 2, up to 5, 10, 15, 25, 50, 100 and above 100 credits. For example, 12 credits
     * plays winSounds[3]. Every win plays, so the listener is always called.
     */
    public void playWinSound(float paidCredits, MediaPlayer.OnCompletionListener listener) {
        // Each bound is inclusive at the top: 5 credits picks winSounds[1] and 5.5 picks
        // winSounds[2]. A NaN fails every comparison and falls through to winSounds[7].
        if (paidCredits < 2) {
            winSounds[0].playWithCompletion(listener);
        } else if (paidCredits <= 5) {
            winSounds[1].playWithCompletion(listener);
        } else if (paidCredits <= 10) {
            winSounds[2].playWithCompletion(listener);
        } else if (paidCredits <= 15) {
            winSounds[3].playWithCompletion(listener);
        } else if (paidCredits <= 25) {
            winSounds[4].playWithCompletion(listener);
        } else if (paidCredits <= 50) {
            winSounds[5].playWithCompletion(listener);
        } else if (paidCredits <= 100) {
            winSounds[6].playWithCompletion(listener);
        } else {
            winSounds[7].playWithCompletion(listener);
        }
    }

    public void playCurrentGame() {
        gameSounds[currentGameIndex].stopPlayback();
    }

    public void stopHoldGames() {
        holdGamesSound.stopPlayback();
    }

    public void stopAllSounds() {
        // winJackSound and winBigWinSound are not declared here, so they come from SoundSet.
        if (winJackSound.isPlaying()) {
            winJackSound.stopPlayback();
        }
        if (winBigWinSound.isPlaying()) {
            winBigWinSound.stopPlayback();
        }
        for (SoundClip sound : winSounds) {
            if (sound.isPlaying()) {
                // The listener is detached before stopping, so the callback given to playWinSound
                // is no longer held by the clip.
                sound.setCompletionListener(null);
                sound.stopPlayback();
            }
        }
    }

    @Override
    protected void loadSounds() {

        winSounds[0] = loadPoolSound("sounds/win_001.ogg");
        winSounds[1] = loadPoolSound("sounds/win_005.ogg");
        winSounds[2] = loadPoolSound("sounds/win_010.ogg");
        winSounds[3] = loadPoolSound("sounds/win_015.ogg");
        winSounds[4] = loadPoolSound("sounds/win_025.ogg");
        winSounds[5] = loadPoolSound("sounds/win_050.ogg");
        winSounds[6] = loadPoolSound("sounds/win_100.ogg");
        winSounds[7] = loadPoolSound("sounds/win_101.ogg");

        stopDrumSound = loadPoolSound("sounds/stop_drum_jb.ogg");

        gameSounds[0] = loadPoolSound("sounds/game_jb_1.ogg");
        gameSounds[1] = loadPoolSound("sounds/game_jb_2.ogg");
        gameSounds[2] = loadPoolSound("sounds/game_jb_3.ogg");
        gameSounds[3] = loadPoolSound("sounds/game_jb_4.ogg");
        gameSounds[4] = loadPoolSound("sounds/game_jb_5.ogg");
        gameSounds[5] = loadPoolSound("sounds/game_jb_6.ogg");
        gameSounds[6] = loadPoolSound("sounds/game_jb_7.ogg");
        gameSounds[7] = loadPoolSound("sounds/game_jb_8.ogg");

        winFruitsSound = loadPoolSound("sounds/win_fruits_jb_hs.ogg");
        holdSymbolSound = loadPoolSound("sounds/hold_symbol_jb_hs.ogg");
        holdHitSound = loadPoolSound("sounds/hold_hit_jb_hs.ogg");

        // Unlike the other clips, this one goes through loadPoolOrMediaSound.
        holdGamesSound = loadPoolOrMediaSound("sounds/hold_games_jb_hs.ogg", true);
    }
}
