/*
 * Drives a tiled sprite that, while active, accepts input and alternates between tiles 53 and 54
 * on each animation update. When inactive it neither blinks nor takes input. fadeOutThen chains
 * two 115-length tweens on the sprite: a 1→0 tween, then tile idx is shown and a 0→1 tween runs,
 * and after a further posted delay of 200 the caller's Runnable runs.
 */
package com.garvirio.casinoGame;

import app.game.view.AnimatedSprite;
import app.ui.Animations;
import app.ui.ThreadUtils;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class BlinkingControl extends AnimatedSprite
{

	BlinkingControl(float frameTime, ITiledTextureRegion spriteSheet, VertexBufferObjectManager context)
	{
		super(frameTime, spriteSheet, context);
		// Starts inactive, so it neither blinks nor takes input until setActive(true).
		setActive(false);
	}

	private static void runDelayed(Runnable r)
	{
		ThreadUtils.postDelayed(r, 200L);
	}

	private void animateThen(int idx, Runnable r)
	{
		setCurrentTileIndex(idx);
		Animations.FloatAnimator2 tween = new Animations.FloatAnimator2(this, 0, 1, 115);
		tween.setEndListener(() -> runDelayed(r));
		tween.start();
	}

	public void fadeOutThen(int idx, Runnable r)
	{
		// The control stays inactive after the chain and its callback finish; the caller must call
		// setActive(true) to resume blinking.
		setActive(false);
		Animations.FloatAnimator2 tween = new Animations.FloatAnimator2(this, 1, 0, 115);
		tween.setEndListener(() -> animateThen(idx, r));
		tween.start();
	}

	public void setActive(boolean active)
	{
		int idx = 53;
		if(active)
		{
			setCurrentTileIndex(idx);
		}
		// inputEnabled is also the blink switch read by updateAnimation; deactivating leaves
		// whatever tile was last shown.
		this.inputEnabled = active;
	}

	@Override
	public void onAttached()
	{
		super.onAttached();
		int idx = 53;
		setCurrentTileIndex(idx);
	}

	// Alternates between frames 53 and 54 every 0.02 time units while active
	@Override
	public void updateAnimation(float deltaTime)
	{
		if(inputEnabled)
		{
			frameTime += deltaTime;
			int framesToAdvance = (int) ((frameTime) / 0.02f);
			if(framesToAdvance > 0)
			{
				// At most one tile toggle per update even when several periods elapsed: a delta of
				// 0.05 gives framesToAdvance 2, one toggle, and a remainder of about 0.01.
				frameTime %= 0.02f;

				// An even frameIndex shows 53 and an odd one shows 54, then the counter advances.
				int idx = frameIndex++ % 2 == 0 ? 53 : 54;
				setCurrentTileIndex(idx);
			}
		}
	}
}
