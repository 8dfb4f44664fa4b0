/*
 * Maps game events to sound clips: loadSounds fills every clip slot, and the other methods pick a
 * clip by amount, index or state and call one action on it. onStart swaps the looping background
 * track for a randomly drawn one and records its slot in gameSoundIndex, which stopGameSound later
 * reads. playStopDrum keeps a position in the five bonus reel-stop clips across calls, so it
 * depends on the order in which reel indexes arrive within a spin. All clip fields hold null until
 * loadSounds has run, so each other method needs it to have run first.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.sound.SoundClip;
import app.sound.SoundSet;
import app.text.AppUtils;

public class JbgbSoundManager extends SoundSet {
    /**
     * Order must match the amount brackets in playWinByAmount: index 0 serves amounts below 2 and
     * index 7 amounts above 100. Index 1 is also used directly by playSmallWinWithCallback.
     */
    private SoundClip   winSounds[] = new SoundClip[8];
    private SoundClip   chanceSounds[] = new SoundClip[7];
    private SoundClip   chanceLossSound;
    private SoundClip   oneCardSound;
    private SoundClip   bonusLoopSound;
    private SoundClip   bonusStartSound;
    private SoundClip   stopDrumSound;
    private SoundClip   stopDrumBonusSounds[] = new SoundClip[5];
    private SoundClip   gameSounds[] = new SoundClip[8];

    /**
     * Slot of the background track last drawn by onStart; it stays 0 until the first onStart, so
     * stopGameSound then targets gameSounds[0].
     */
    private int gameSoundIndex  = 0;
    /**
     * Next bonus reel-stop clip to use. It cycles 0 to 4 and goes back to 0 when a lower reel
     * index arrives.
     */
    private int bonusDrumIndex  = 0;

    @Override
    public void onStart() {

        // The previous track is stopped only when the draw lands on a different slot; when it
        // repeats, playWithLoop is called again on the same clip with no stopPlayback first.
        int oldIndex = gameSoundIndex;
        gameSoundIndex = AppUtils.randomInt(0, 7);

        if (oldIndex != gameSoundIndex)
            gameSounds[oldIndex].stopPlayback();

        gameSounds[gameSoundIndex].playWithLoop(true);
    }

    // ---------------------------------------------------------------------------------------------
    // PUBLIC方法

    public boolean isBonusLoopActive(){
        return bonusLoopSound.isPendingResume();
    }
    public boolean isBonusLoopPlaying(){
        return bonusLoopSound.isPlaying();
    }
    /**
     * Paired with releaseBonusLoop: this method pauses the bonus loop clip and that one resumes
     * it. isBonusLoopActive reads the clip's isPendingResume, and isBonusLoopPlaying reads its
     * isPlaying.
     */
    public void resetBonusLoop(){
        bonusLoopSound.pause();
    }
    public void playBonusLoop(){
        bonusLoopSound.playWithLoop(true);
    }
    public void playBonusStart(){
        bonusStartSound.stop();
    }
    public void playBonusStartWithCallback(MediaPlayer.OnCompletionListener listener){
        bonusStartSound.playWithCompletion(listener);
    }
    public void playChanceLoss(){
        chanceLossSound.stop();
    }
    public void playChance(int index){
        // Indexes above the last chance sound are clamped to it, so large indexes replay the final
        // sound.
        index = Math.min(index, chanceSounds.length - 1);
        // Callers must pass index >= 0, because Math.min only caps the upper end; for example, 9
        // becomes 6.
        chanceSounds[index].stop();
    }
    public void playSmallWinWithCallback(MediaPlayer.OnCompletionListener listener){
        winSounds[1].playWithCompletion(listener);
    }
    public void playLastChance(){
        chanceSounds[chanceSounds.length - 1].stop();
    }
    public void loopOneCard(){
        oneCardSound.playWithLoop(true);
    }
    public void playStopDrum(boolean bonus, int index){

        // A reel index lower than the stored position starts a new round of stops, so the bonus
        // sequence restarts from clip 0.
        if (index < bonusDrumIndex)
            bonusDrumIndex = 0;

        // i = 0 1 2
        // 2 - i = 2 1 0
        //
        // j = 0 1 2 3 4
        // 4 - j = 4 3 2 1 0

        if ((bonus) && (2 - bonusDrumIndex <= 4 - index)){
            // The test reduces to index <= bonusDrumIndex + 2. Calls with index 0, 1, 2, 3 and 4
            // in turn use bonus clips 0 to 4, and the modulo returns the position to 0 after the
            // fifth. A jump ahead falls back to stopDrumSound without advancing the position: with
            // bonusDrumIndex 0 and index 3, the test is 2 <= 1, which fails. When bonus is false,
            // the position is never advanced.
            stopDrumBonusSounds[bonusDrumIndex].stop();
            bonusDrumIndex = (bonusDrumIndex + 1) % 5;
        }
        else {
            stopDrumSound.stop();
        }
    }
    public void playWinByAmount(float amount, MediaPlayer.OnCompletionListener listener){

        // Each bracket's upper bound is inclusive. Amounts above 100 play the last clip, so the
        // listener is always called.
        if (amount < 2){
            // Only the first bracket excludes its bound: 1.99 selects winSounds[0] and 2 selects
            // winSounds[1]. A NaN amount fails every comparison and lands on winSounds[7].
            winSounds[0].playWithCompletion(listener);
        } else if (amount <= 5) {
            winSounds[1].playWithCompletion(listener);
        } else if (amount <= 10) {
            winSounds[2].playWithCompletion(listener);
        } else if (amount <= 15) {
            winSounds[3].playWithCompletion(listener);
        } else if (amount <= 25) {
            winSounds[4].playWithCompletion(listener);
        } else if (amount <= 50) {
            winSounds[5].playWithCompletion(listener);
        } else if (amount <= 100) {
            winSounds[6].playWithCompletion(listener);
        } else {
            winSounds[7].playWithCompletion(listener);
        }
    }

    public void releaseBonusLoop(){
        bonusLoopSound.resume();
    }

    // ---------------------------------------------------------------------------------------------
    // PROTECTED方法

    @Override
    protected void loadSounds() {

        // Win clips are loaded in the bracket order that playWinByAmount indexes.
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
        // This last chance slot is the one reached by playLastChance and by clamped playChance
        // calls.
        chanceSounds[6] = loadPoolSound("sounds/chance_7_final.ogg");

        chanceLossSound = loadPoolSound("sounds/chance_loss.ogg");

        oneCardSound = loadPoolSound("sounds/one_card.ogg");

        // def reels

        stopDrumSound       = loadPoolSound("sounds/stop_drum_jb.ogg");

        // bonus reels
        stopDrumBonusSounds[0] = loadPoolSound("sounds/stop_drum_bonus_1_jb_gb.ogg");
        stopDrumBonusSounds[1] = loadPoolSound("sounds/stop_drum_bonus_2_jb_gb.ogg");
        stopDrumBonusSounds[2] = loadPoolSound("sounds/stop_drum_bonus_3_jb_gb.ogg");
        stopDrumBonusSounds[3] = loadPoolSound("sounds/stop_drum_bonus_4_jb_gb.ogg");
        stopDrumBonusSounds[4] = loadPoolSound("sounds/stop_drum_bonus_5_jb_gb.ogg");

        gameSounds[0]       = loadPoolSound("sounds/game_jb_1.ogg");
        gameSounds[1]       = loadPoolSound("sounds/game_jb_2.ogg");
        gameSounds[2]       = loadPoolSound("sounds/game_jb_3.ogg");
        gameSounds[3]       = loadPoolSound("sounds/game_jb_4.ogg");
        gameSounds[4]       = loadPoolSound("sounds/game_jb_5.ogg");
        gameSounds[5]       = loadPoolSound("sounds/game_jb_6.ogg");
        gameSounds[6]       = loadPoolSound("sounds/game_jb_7.ogg");
        gameSounds[7]       = loadPoolSound("sounds/game_jb_8.ogg");

        bonusStartSound = loadPoolSound("sounds/bonus_game_start_jb_gb.ogg");
        // The bonus loop is the only clip loaded through loadPoolOrMediaSound; every other slot
        // comes from loadPoolSound.
        bonusLoopSound  = loadPoolOrMediaSound("sounds/bonus_game_loop_jb_gb.ogg", true);

    }

    public void stopBonusLoop(){
        bonusLoopSound.stopPlayback();
    }
    public void stopGameSound(){
        // Acts only on the track at gameSoundIndex; the other game tracks are not touched here.
        gameSounds[gameSoundIndex].stopPlayback();
    }
    public void stopOneCard(){
        oneCardSound.stopPlayback();
    }
    public void stopWinSounds(){

        // These two clips sit outside the winSounds array and are stopped without changing their
        // completion listeners.
        if (winJackSound.isPlaying())
            winJackSound.stopPlayback();

        if (winBigWinSound.isPlaying())
            winBigWinSound.stopPlayback();
        for (SoundClip c : winSounds){
            // Only clips that report isPlaying are reset; an idle win clip keeps whatever
            // completion listener it was last given.
            if (c.isPlaying()){
                c.setCompletionListener(null);
                c.stopPlayback();
            }
        }
    }

}
