/*
 * Manages a fixed set of pooled audio clips for a casino game: loadSounds fills the arrays and
 * single clip fields, and the other methods look clips up in them by index or threshold. onStart
 * picks a background game track at random and remembers it in selectedGame, so onStart and
 * stopGameSound can later stop that same clip. Win clips are chosen by the size of a float value
 * and report completion to a listener supplied by the caller, which stopAll detaches before
 * stopping them. Every method relies on loadSounds having run first.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.sound.SoundClip;
import app.sound.SoundSet;
import app.text.AppUtils;

public class CasinoSoundPlayer extends SoundSet {

    private SoundClip[] gameSounds = new SoundClip[8];
    private SoundClip[] winSounds = new SoundClip[8];
    private SoundClip[] chanceSounds = new SoundClip[7];
    private SoundClip chanceLossSound;
    private SoundClip oneCardSound;
    private SoundClip stopDrumSound;
    private SoundClip lcBonusGame12Sound;
    private SoundClip lcBonusGame3Sound;
    private SoundClip drumBonusHitSound;
    private SoundClip[] drumSpinSounds = new SoundClip[3];
    /**
     * Index into gameSounds of the current background track; it starts at 0, so the first onStart
     * compares against slot 0.
     */
    private int selectedGame = 0;

    // Picks a random game track; the previous one is stopped if the choice changed.
    @Override
    public void onStart() {
        int previousGame = selectedGame;
        // The assignment runs inside the condition, so selectedGame already holds the new pick
        // when the comparison is made, while previousGame keeps the old slot for the stop call. On
        // the first call slot 0 is stopped whenever the pick is not 0, even if it never played.
        if(previousGame != (selectedGame = AppUtils.randomInt(0, 7)))
            gameSounds[previousGame].stopPlayback();
        gameSounds[selectedGame].playWithLoop(true);
    }

    public long getPlayingSpinTime() {
        // Scans in array order and returns the remaining time of the first clip that is playing,
        // or 0 when none is.
        for (SoundClip s : drumSpinSounds)
            if (s.isPlaying())
                return s.getRemaining();
        return 0;
    }

    public long getDrumSpinTime(int index) {
        // index is 1-based: 1 reads drumSpinSounds[0] and 3 reads drumSpinSounds[2], while 0 or
        // anything above 3 throws ArrayIndexOutOfBoundsException. Returns the current position,
        // not the remaining time.
        return drumSpinSounds[index - 1].getPosition();
    }

    public void playLcBonusGame12() {
        lcBonusGame12Sound.stop();
    }

    public void playLcBonusGame3() {
        lcBonusGame3Sound.stop();
    }

    public void playChanceLoss() {
        chanceLossSound.stop();
    }

    public void playChance(int index) {
        // Clamps high indices to the last slot: 4 selects chanceSounds[4], while 6, 9 or any
        // larger value selects chanceSounds[6]; a negative index throws.
        chanceSounds[Math.min(index, chanceSounds.length - 1)].stop();
    }

    public void playDrumBonusHit() {
        drumBonusHitSound.stop();
    }

    public void playDrumSpin(int index) {
        drumSpinSounds[index - 1].stop();
    }

    public void playFinalChance() {
        chanceSounds[chanceSounds.length - 1].stop();
    }

    public void loopOneCard() {
        oneCardSound.playWithLoop(true);
    }

    public void playStopDrum() {
        stopDrumSound.stop();
    }

    // Values above 100 play the last win sound.
    public void playWin(float index, MediaPlayer.OnCompletionListener listener) {
        // Bands are checked top to bottom, so each value takes the first band it fits: 1.5 uses
        // winSounds[0], 2 uses [1], 12 uses [3], 100 uses [6] and 100.5 uses [7]. NaN fails every
        // comparison and also lands on [7].
        if (index < 2) winSounds[0].playWithCompletion(listener);
        else if (index <= 5) winSounds[1].playWithCompletion(listener);
        else if (index <= 10) winSounds[2].playWithCompletion(listener);
        else if (index <= 15) winSounds[3].playWithCompletion(listener);
        else if (index <= 25) winSounds[4].playWithCompletion(listener);
        else if (index <= 50) winSounds[5].playWithCompletion(listener);
        else if (index <= 100) winSounds[6].playWithCompletion(listener);
        else winSounds[7].playWithCompletion(listener);
    }

    public void stopDrumSpins() {
        // Stops all three spin clips without checking whether they are playing.
        for (SoundClip s : drumSpinSounds)
            s.stopPlayback();
    }

    public void stopGameSound() {
        gameSounds[selectedGame].stopPlayback();
    }

    @Override
    protected void loadSounds() {
        // Slot order here defines the lookups elsewhere: winSounds follows the playWin bands,
        // chanceSounds[6] is the final clip read by playFinalChance, and drumSpinSounds slot 0 is
        // what index 1 reaches in getDrumSpinTime.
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

        gameSounds[0] = loadPoolSound("sounds/game_jb_1.ogg");
        gameSounds[1] = loadPoolSound("sounds/game_jb_2.ogg");
        gameSounds[2] = loadPoolSound("sounds/game_jb_3.ogg");
        gameSounds[3] = loadPoolSound("sounds/game_jb_4.ogg");
        gameSounds[4] = loadPoolSound("sounds/game_jb_5.ogg");
        gameSounds[5] = loadPoolSound("sounds/game_jb_6.ogg");
        gameSounds[6] = loadPoolSound("sounds/game_jb_7.ogg");
        gameSounds[7] = loadPoolSound("sounds/game_jb_8.ogg");


        lcBonusGame12Sound = loadPoolSound("sounds/lc_bonus_game_1_2.ogg");

        lcBonusGame3Sound = loadPoolSound("sounds/lc_bonus_game_3.ogg");

        drumBonusHitSound = loadPoolSound("sounds/lc_drum_bonus_hit.ogg");

        drumSpinSounds[0] = loadPoolSound("sounds/lc_drum_bonus_spin_4.ogg");
        drumSpinSounds[1] = loadPoolSound("sounds/lc_drum_bonus_spin_3.ogg");
        drumSpinSounds[2] = loadPoolSound("sounds/lc_drum_bonus_spin_2.ogg");

    }

    public void stopOneCard() {
        oneCardSound.stopPlayback();
    }

    public void stopAll() {
        // winJackSound and winBigWinSound are inherited from SoundSet. Background, one-card and
        // spin clips are left untouched.
        if (winJackSound.isPlaying())
            winJackSound.stopPlayback();
        if (winBigWinSound.isPlaying())
            winBigWinSound.stopPlayback();
        for (SoundClip s : winSounds)
            if (s.isPlaying()) {
                // Detaches the listener given to playWin so it does not stay attached to the
                // stopped clip.
                s.setCompletionListener(null);
                s.stopPlayback();
            }
    }
}
