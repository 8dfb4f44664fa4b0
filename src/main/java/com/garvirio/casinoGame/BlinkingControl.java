package com.garvirio.casinoGame;

import app.game.view.AnimatedSprite;
import app.ui.Animations;
import app.ui.ThreadUtils;

import render.RenderContext;

import textures.TextureRef;

/**
 * Sprite that toggles between frames 53 and 54 while active and returns to 53 when reactivated.
 */
public class BlinkingControl extends AnimatedSprite
{

	BlinkingControl(float frameTime, TextureRef spriteSheet, RenderContext context)
	{
		super(frameTime, spriteSheet, context);
		setActive(false);
	}

	private static void runDelayed(Runnable r)
	{
		ThreadUtils.postDelayed(r, 200L);
	}

	/**
	 * Shows the frame, fades in over 115, then waits 200 before running r.
	 */
	private void animateThen(int idx, Runnable r)
	{
		showFrame(idx);
		Animations.Tween tween = new Animations.Tween(this, 0, 1, 115);
		tween.onEnd(() -> runDelayed(r));
		tween.start();
	}

	/**
	 * Deactivates first so the blink doesn't overwrite the chosen frame during the fade.
	 */
	public void fadeOutThen(int idx, Runnable r)
	{
		setActive(false);
		Animations.Tween tween = new Animations.Tween(this, 1, 0, 115);
		tween.onEnd(() -> animateThen(idx, r));
		tween.start();
	}

	public void setActive(boolean active)
	{
		int idx = 53;
		if(active)
		{
			showFrame(idx);
		}
		this.active = active;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		int idx = 53;
		showFrame(idx);
	}

	// Alternates between frames 53 and 54 every 0.02 time units while active
	@Override
	public void updateAnimation(float deltaTime)
	{
		if(active)
		{
			timeAccumulator += deltaTime;
			int framesToAdvance = (int) ((timeAccumulator) / 0.02f);
			if(framesToAdvance > 0)
			{
				// Only one frame advances per update even when several intervals have passed; the
				// leftover time is kept.
				timeAccumulator %= 0.02f;

				int idx = frameCounter++ % 2 == 0 ? 53 : 54;
				showFrame(idx);
			}
		}
	}
}
