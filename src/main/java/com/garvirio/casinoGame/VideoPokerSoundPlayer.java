/*
 * Plays video poker sound effects from clips that loadSounds loads through the inherited
 * loadPoolSound. Callers use one method per game event: card throws, card stops, wins by hand
 * rank, chance levels and leaving the bonus. loadSounds must have run before any of these, or the
 * clip fields are still null. Several methods index fixed arrays, so card indices must lie in 0..4
 * and chance levels in 1..7.
 */
package com.garvirio.casinoGame;

import android.media.MediaPlayer.OnCompletionListener;

import app.sound.SoundClip;
import app.sound.SoundSet;

import app.text.Log2;

import com.garvirio.casinoGame.HandRanks.HandRank;

public class VideoPokerSoundPlayer extends SoundSet{	

	//all loaded sounds
	private SoundClip bonusInSound;
	private SoundClip bonusOutSound;
	/**
	 * Win clips for ranks from no win up to straight flush, loaded at indices 0..7.
	 */
	private SoundClip[] winSounds = new SoundClip[8];
	private SoundClip[] stopCardSounds = new SoundClip[5];
	private SoundClip oneCardSound;
	private SoundClip[] oneCardSounds = new SoundClip[5];
	
	private SoundClip chanceLossSound;
		
	/**
	 * Index 0 is never loaded; playChanceSound only accepts levels 1..7.
	 */
	private SoundClip[] chanceSounds = new SoundClip[8];
	
	/**
	 * Length of the two-pair win clip, set at the end of loadSounds and 0 until then.
	 */
	private int winDuration = 0;
	
	public int getWinDuration()
	{		
		return winDuration;
	}
	
	public void playChanceLoss()
	{
		chanceLossSound.stop();
	}
	
	public void playChanceSound(final int level)
	{
		// The range test matches the loaded slots 1..7; level 0 or 8 and above is only logged.
		if(level > 0 && level < 8)
		{
			chanceSounds[level].stop();
		}
		else
		{
			Log2.verbose("VPSoundPlayer - playChanceSoundForLevel incorrect level: %d", level);
		}
	}
	
	public void playBonusOut(OnCompletionListener completionListener)
	{
		bonusOutSound.playWithCompletion(completionListener);
	}
	
	//plays card throw sound in a loop
	public void playOneCard()
	{
		oneCardSound.playWithLoop(true);
	}
	
	//plays card throw sound by index 0 <= idx < 5
	public void playOneCardSound(final int cardIdx)
	{
		oneCardSounds[cardIdx].stop();
	}
	
	//plays card stop sound by index 0 <= idx < 5
	public void playStopCard(final int cardIdx)
	{
		stopCardSounds[cardIdx].stop();
	}
	
	
	public void playNoWinSound(OnCompletionListener completionListener)
	{
		winSounds[0].playWithCompletion(completionListener);
	}
	
	//plays win sound based on win hand type
	public void playWinSound(final HandRank hand, OnCompletionListener completionListener) 
	{
		// PAIR starts no clip, so its completion listener is not handed on. STRAIGHT_FLUSH,
		// ROYAL_FLUSH and FIVES_2_K share winBigWinSound, FIVES_A uses winJackSound, and BONUS
		// uses the bonus entry clip.
		switch (hand) {
		case UNDEFINDED:
			winSounds[0].playWithCompletion(completionListener);
			break;
		case PAIR:
			break;
		case TWO_PAIRS:
			winSounds[1].playWithCompletion(completionListener);
			break;
		case THREE_OF_KIND:
			winSounds[2].playWithCompletion(completionListener);
			break;
		case STRAIGHT:
			winSounds[3].playWithCompletion(completionListener);
			break;
		case FLUSH:
			winSounds[4].playWithCompletion(completionListener);
			break;
		case FULL_HOUSE:
			winSounds[5].playWithCompletion(completionListener);
			break;
		case FOUR_OF_KIND:
			winSounds[6].playWithCompletion(completionListener);
			break;
		case STRAIGHT_FLUSH:
			winBigWinSound.playWithCompletion(completionListener);
			break;
		case ROYAL_FLUSH:
			winBigWinSound.playWithCompletion(completionListener);
			break;
			
		case FIVES_2_K:
			winBigWinSound.playWithCompletion(completionListener);
			break;
			
		case FIVES_A:
			winJackSound.playWithCompletion(completionListener);
			break;
			
		case BONUS:
			bonusInSound.playWithCompletion(completionListener);
			break;	
			
		// Ranks without a case only log the hand's value.
		default:
			Log2.verbose("VPSoundPlayer no win sound for system: %d", hand.value);
		}

	}

	public void stopOneCard()
	{
		oneCardSound.stopPlayback();
	}
	
	@Override
	protected void loadSounds() {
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
		
		//chance loss sound
		chanceLossSound = loadPoolSound("sounds/chance_loss.ogg");
		
		chanceSounds[1] = loadPoolSound("sounds/chance_1.ogg");
		chanceSounds[2] = loadPoolSound("sounds/chance_2.ogg");
		chanceSounds[3] = loadPoolSound("sounds/chance_3.ogg");
		chanceSounds[4] = loadPoolSound("sounds/chance_4.ogg");
		chanceSounds[5] = loadPoolSound("sounds/chance_5.ogg");
		chanceSounds[6] = loadPoolSound("sounds/chance_6.ogg");
		chanceSounds[7] = loadPoolSound("sounds/chance_7_final.ogg");

		// Five separate clips of the same file, one per card index, alongside the single looping
		// oneCardSound.
		oneCardSounds[0] = loadPoolSound("sounds/one_card.ogg");
		oneCardSounds[1] = loadPoolSound("sounds/one_card.ogg");
		oneCardSounds[2] = loadPoolSound("sounds/one_card.ogg");
		oneCardSounds[3] = loadPoolSound("sounds/one_card.ogg");
		oneCardSounds[4] = loadPoolSound("sounds/one_card.ogg");
		
		// Taken from winSounds[1], so it must come after that clip is loaded.
		winDuration = winSounds[1].getDuration();
	}

}
