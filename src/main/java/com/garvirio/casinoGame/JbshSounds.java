/*
 * Manages the casino game's sounds: eight looping background tracks, eight win clips chosen by win
 * ratio, and drum and bonus clips. loadSounds fills every field, so it must run before any play or
 * stop method touches them. onStart swaps in a random background track, and stopGameSound stops
 * whichever track onStart chose last. stopAllSounds halts the jackpot, big-win and win clips and
 * detaches completion callbacks.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.sound.SoundClip;
import app.sound.SoundSet;
import app.text.AppUtils;

public class JbshSounds extends SoundSet
{
    private SoundClip[]     gameSounds;
    /**
     * Index in gameSounds of the track started by the last onStart; it starts at 0.
     */
    private int             currentGameSound;
    private SoundClip[]     winSounds;
    private SoundClip       bonusLoopSound;
    private SoundClip       stopDrumSound;
    private SoundClip       bonusDrum1;
    private SoundClip       bonusDrum2;
    private SoundClip       bonusHitSound;

    public JbshSounds()
    {
        super();
        // Both arrays hold eight slots, matching the eight paths loadSounds assigns to each.
        gameSounds = new SoundClip[8];
        winSounds = new SoundClip[8];
        currentGameSound = 0;
    }

    @Override
    public void onStart()
    {
        int previousSound = currentGameSound;
        currentGameSound = AppUtils.randomInt(0, gameSounds.length-1);
        // The old track is stopped only when a different index was picked; if the same index comes
        // up, the running clip is just asked to loop again.
        if(previousSound != currentGameSound)
            gameSounds[previousSound].stopPlayback();
        gameSounds[currentGameSound].playWithLoop(true);
    }

    public void playBonusDrum(int drumId)
    {
        // Drum ids other than 1 and 2 do nothing.
        switch (drumId)
        {
            case 1:
                bonusDrum1.stop();
                break;
            case 2:
                bonusDrum2.stop();
                break;
        }
    }

    public void playBonusLoop()
    {
        bonusLoopSound.playWithLoop(true);
    }

    public void playBonusHit(MediaPlayer.OnCompletionListener listener)
    {
        bonusHitSound.playWithCompletion(listener);
    }

    public void stopDrum()
    {
        stopDrumSound.stop();
    }

    public void playWinSound(float multiplier, MediaPlayer.OnCompletionListener listener)
    {

        // Ratio bands: below 2 uses clip 0, up to 5 clip 1, and so on; anything above 100 uses
        // clip 7, so every win plays a clip and the listener is always called.
        if (multiplier < 2.0F)
        {
            winSounds[0].playWithCompletion(listener);
        }
        else if (multiplier <= 5.0F)
        {
            winSounds[1].playWithCompletion(listener);
        }
        else if (multiplier <= 10.0F)
        {
            winSounds[2].playWithCompletion(listener);
        }
        else if (multiplier <= 15.0F)
        {
            winSounds[3].playWithCompletion(listener);
        }
        else if (multiplier <= 25.0F)
        {
            winSounds[4].playWithCompletion(listener);
        }
        else if (multiplier <= 50.0F)
        {
            winSounds[5].playWithCompletion(listener);
        }
        else if (multiplier <= 100.0F)
        {
            winSounds[6].playWithCompletion(listener);
        }
        else
        {
            winSounds[7].playWithCompletion(listener);
        }
    }

    public void stopBonusLoop()
    {
        bonusLoopSound.stopPlayback();
    }

    public void stopGameSound() { gameSounds[currentGameSound].stopPlayback(); }

    public void stopAllSounds()
    {
        // winJackSound and winBigWinSound come from SoundSet.
        if (winJackSound.isPlaying()) winJackSound.stopPlayback();
        if (winBigWinSound.isPlaying()) winBigWinSound.stopPlayback();

        for(SoundClip soundClip : this.winSounds)
        {
            if (soundClip.isPlaying())
            {
                // Clears the listener passed to playWinSound before stopping, so that callback is
                // no longer attached to this clip.
                soundClip.setCompletionListener(null);
                soundClip.stopPlayback();
            }
        }
    }

    @Override
    protected void loadSounds()
    {
        // Slot order matches the bands in playWinSound, from the lowest ratio at 0 to the highest
        // at 7.
        winSounds[0] = loadPoolSound("sounds/win_001.ogg");
        winSounds[1] = loadPoolSound("sounds/win_005.ogg");
        winSounds[2] = loadPoolSound("sounds/win_010.ogg");
        winSounds[3] = loadPoolSound("sounds/win_015.ogg");
        winSounds[4] = loadPoolSound("sounds/win_025.ogg");
        winSounds[5] = loadPoolSound("sounds/win_050.ogg");
        winSounds[6] = loadPoolSound("sounds/win_100.ogg");
        winSounds[7] = loadPoolSound("sounds/win_101.ogg");

        stopDrumSound = loadPoolSound("sounds/stop_drum_jb.ogg");


        // This is the pool onStart picks its background track from.
        gameSounds[0] = loadPoolSound("sounds/game_jb_1.ogg");
        gameSounds[1] = loadPoolSound("sounds/game_jb_2.ogg");
        gameSounds[2] = loadPoolSound("sounds/game_jb_3.ogg");
        gameSounds[3] = loadPoolSound("sounds/game_jb_4.ogg");
        gameSounds[4] = loadPoolSound("sounds/game_jb_5.ogg");
        gameSounds[5] = loadPoolSound("sounds/game_jb_6.ogg");
        gameSounds[6] = loadPoolSound("sounds/game_jb_7.ogg");
        gameSounds[7] = loadPoolSound("sounds/game_jb_8.ogg");

        bonusLoopSound = loadPoolSound("sounds/bonus_games_jb_ut.ogg");
        bonusDrum1 = loadPoolSound("sounds/bonus_drum1_jb_ut.ogg");
        bonusDrum2 = loadPoolSound("sounds/bonus_drum2_jb_ut.ogg");
        bonusHitSound = loadPoolSound("sounds/bonus_games_hit_jb_ut.ogg");


    }
}
