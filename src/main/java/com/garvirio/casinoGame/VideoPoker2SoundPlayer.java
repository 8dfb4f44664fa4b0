/*
 * Loads the video-poker sound clips into fixed arrays and single fields in loadSounds, then
 * exposes methods that pick a clip by card index, chance level or hand rank. Every clip field is
 * null until loadSounds runs, so the other methods rely on it having run first. Hand ranks map
 * onto the win array by a switch, and the top hands use the big-win and jackpot clips that
 * SoundSet inherits.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer;

import app.sound.SoundClip;
import app.sound.SoundSet;

import app.text.Log2;

public class VideoPoker2SoundPlayer extends SoundSet {

  private SoundClip bonusInSound;
  private SoundClip bonusOutSound;
  /**
   * Slot 0 is the pre-win clip; slots 1–7 are chosen by hand rank in playWinSoundForHand.
   */
  private SoundClip[] winSounds = new SoundClip[8];

  /**
   * Both card arrays hold one clip per card position, 0–4; the index is not checked, so other
   * values throw ArrayIndexOutOfBoundsException.
   */
  private SoundClip[] stopCardSounds = new SoundClip[5];
  private SoundClip[] oneCardSounds = new SoundClip[5];

  private SoundClip oneCardSound;

  /**
   * Slot 0 is never loaded; levels 1–7 are used.
   */
  private SoundClip[] chanceSounds = new SoundClip[8];
  private SoundClip chanceLossSound;

  /**
   * Stays 0 until loadSounds copies the length of win clip 1.
   */
  private int winSoundDuration = 0;

  public int getWinSoundDuration() {
    return winSoundDuration;
  }

  public void playChanceLossSound() {
    chanceLossSound.stop();
  }

  public void playChanceSound(int level) {
    // Guards the unloaded slot 0 and the array end; out-of-range levels, for example 0 or 8, are
    // only logged.
    if (level > 0 && level < 8) {
      chanceSounds[level].stop();
    } else {
      Log2.verbose("VP2SoundPlayer - playChanceSoundForLevel incorrect level: %d", level);
    }
  }

  public void playBonusOutSound(MediaPlayer.OnCompletionListener callback) {
    bonusOutSound.playWithCompletion(callback);
  }

  public void startOneCardSound() {
    oneCardSound.playWithLoop(true);
  }

  public void playOneCardSound(int idx) {
    oneCardSounds[idx].stop();
  }

  public void playStopCardSound(int idx) {
    stopCardSounds[idx].stop();
  }

  public void playWinBeforeSound(MediaPlayer.OnCompletionListener callback) {
    winSounds[0].playWithCompletion(callback);
  }

  public void playWinSoundForHand(HandRankTable.HandRank hand,
                                  MediaPlayer.OnCompletionListener callback) {
    switch (hand) {
      case UNDEFINDED: winSounds[0].playWithCompletion(callback); break;
      case THREE_OF_KIND: winSounds[1].playWithCompletion(callback); break;
      case STRAIGHT: winSounds[2].playWithCompletion(callback); break;
      case FLUSH: winSounds[3].playWithCompletion(callback); break;
      case FULL_HOUSE: winSounds[4].playWithCompletion(callback); break;
      case FOUR_OF_KIND: winSounds[5].playWithCompletion(callback); break;
      case STRAIGHT_FLUSH: winSounds[6].playWithCompletion(callback); break;
      case FIVES: winSounds[7].playWithCompletion(callback); break;
      // For a pair or two pairs no clip starts, so the callback is never handed on for these
      // ranks.
      case TWO_PAIRS:
      case PAIR: {
        // play nothing
        break;
      }

      case FOUR_OF_TWOS:
      case ROYAL_FLUSH_WITH_JOKER:
      // winBigWinSound and winJackSound are not declared here; they come from SoundSet.
      case ROYAL_FLUSH_WITHOUT_JOKER: winBigWinSound.playWithCompletion(callback); break;
      case FIVES_JOKERS: winJackSound.playWithCompletion(callback); break;

      case BONUS: bonusInSound.playWithCompletion(callback); break;

      default:
        // Logs the numeric rank of any hand not listed in the switch.
        Log2.verbose("VP2SoundPlayer no win sound for system: %d", hand.rank);
        break;
    }
  }

  public void stopOneCardSound() {
    oneCardSound.stopPlayback();
  }

  @Override protected void loadSounds() {
    bonusInSound = loadPoolSound("sounds/minibonus_in_vp.ogg");
    bonusOutSound = loadPoolSound("sounds/minibonus_out_vp.ogg");

    stopCardSounds[0] = loadPoolSound("sounds/stop_card_1_vp.ogg");
    stopCardSounds[1] = loadPoolSound("sounds/stop_card_2_vp.ogg");
    stopCardSounds[2] = loadPoolSound("sounds/stop_card_3_vp.ogg");
    stopCardSounds[3] = loadPoolSound("sounds/stop_card_4_vp.ogg");
    stopCardSounds[4] = loadPoolSound("sounds/stop_card_5_vp.ogg");

    winSounds[0] = loadPoolSound("sounds/win_0_before_vp.ogg");
    winSounds[1] = loadPoolSound("sounds/win_1_2pars_vp.ogg");
    winSounds[2] = loadPoolSound("sounds/win_2_3cards_vp.ogg");
    winSounds[3] = loadPoolSound("sounds/win_3_straight_vp.ogg");
    winSounds[4] = loadPoolSound("sounds/win_4_flush_vp.ogg");
    winSounds[5] = loadPoolSound("sounds/win_5_full_vp.ogg");
    winSounds[6] = loadPoolSound("sounds/win_6_4cards_vp.ogg");
    winSounds[7] = loadPoolSound("sounds/win_7_strflush_vp.ogg");

    oneCardSound = loadPoolSound("sounds/one_card.ogg");

    chanceLossSound = loadPoolSound("sounds/chance_loss.ogg");
    chanceSounds[1] = loadPoolSound("sounds/chance_1.ogg");
    chanceSounds[2] = loadPoolSound("sounds/chance_2.ogg");
    chanceSounds[3] = loadPoolSound("sounds/chance_3.ogg");
    chanceSounds[4] = loadPoolSound("sounds/chance_4.ogg");
    chanceSounds[5] = loadPoolSound("sounds/chance_5.ogg");
    chanceSounds[6] = loadPoolSound("sounds/chance_6.ogg");
    chanceSounds[7] = loadPoolSound("sounds/chance_7_final.ogg");

    // Five separate clips from one file give each card position its own instance, apart from the
    // looping oneCardSound.
    oneCardSounds[0] = loadPoolSound("sounds/one_card.ogg");
    oneCardSounds[1] = loadPoolSound("sounds/one_card.ogg");
    oneCardSounds[2] = loadPoolSound("sounds/one_card.ogg");
    oneCardSounds[3] = loadPoolSound("sounds/one_card.ogg");
    oneCardSounds[4] = loadPoolSound("sounds/one_card.ogg");

    winSoundDuration = winSounds[1].getDuration();
  }
}
