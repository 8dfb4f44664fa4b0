/*
 * Holds the four clips of a spin game and loads them from one of two asset sets, chosen by the
 * game id given at construction.
 */
package com.garvirio.gamecommon.garmeTro;

import app.lobby.AppTypes;

import app.sound.SoundClip;
import app.sound.SoundSet;

public class PSSoundPack extends SoundSet {

	/**
	 * Fixed at construction and read only in loadSounds, where it decides which asset set is
	 * pulled in.
	 */
	private AppTypes.GameId spinType;

	private SoundClip nextLevelSound;
	private SoundClip stopSound;
	private SoundClip wheelSound;
	private SoundClip winSound;

	PSSoundPack(AppTypes.GameId spinType) {
		this.spinType = spinType;
	}

	public void playNextLevel() {
		this.nextLevelSound.stop();
	}

	public void playStop() {
		this.stopSound.stop();
	}

	public void playWheel() {
		if( this.wheelSound != null )
			this.wheelSound.stop();
	}

	public void playWin() {
		this.winSound.stop();
	}

	@Override
	protected void loadSounds() {

		// Only PREMIUM_SPIN takes the p_spin files; every other GameId falls to the leg_spin set,
		// which also fills winBigWinSound with the same win clip.
		if (spinType == AppTypes.GameId.PREMIUM_SPIN) {
			nextLevelSound = this.loadPoolSound("sounds/p_spin_next_level.ogg");
			wheelSound = this.loadPoolSound("sounds/p_spin_wheel.ogg");
			stopSound = this.loadPoolSound("sounds/p_spin_stop.ogg");
			winSound = this.loadPoolSound("sounds/p_spin_win.ogg");
		}else {
			nextLevelSound =loadPoolSound("sounds/leg_spin_next_level.ogg");
			wheelSound=loadPoolSound("sounds/leg_spin_wheel.ogg");
			stopSound =loadPoolSound("sounds/leg_spin_stop.ogg");
			winSound = loadPoolSound("sounds/leg_spin_win.ogg");
			winBigWinSound =loadPoolSound("sounds/leg_spin_win.ogg");
		}
	}
}
