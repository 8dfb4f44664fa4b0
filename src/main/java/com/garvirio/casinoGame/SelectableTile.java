/*
 * Implements a tile whose flip is a 1→0 tween, a frame change, then a 0→1 tween, each 115 long.
 * Selecting shows the frame last given to setFrame; deselecting shows frame 55. The selected flag
 * changes only when the second tween ends, and the listener is told then. Taps are only reported
 * to the listener, which decides whether to call select. The highlight sprite is created in
 * onAttached, so deselect, hideHighlight and setHighlightVisible need the tile attached first.
 */
package com.garvirio.casinoGame;

import app.game.view.AnimatedSprite;
import app.ui.Animations;

import org.andengine.input.touch.TouchEvent;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.sprite.Sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Tile that flips to a selected frame (and back to frame 55 when deselected)
 * and can show a highlight image while selected.
 */
public class SelectableTile extends AnimatedSprite
{
	private Sprite highlight;
	private int index;
	private boolean selected;
	/**
	 * Stored by setFrame and shown midway through the next select flip, so it must be set before
	 * select.
	 */
	private int pendingFrame;
	Animations.FloatAnimator2 animator;
	ITextureRegion texture;

	public interface SelectionListener
	{
		void onTapped(SelectableTile selectableTile);

		void onSelectRequested(SelectableTile selectableTile);

		void onDeselected(SelectableTile selectableTile);

		void onSelected(SelectableTile selectableTile);
	}

	private SelectionListener selectionListener;

	SelectableTile(int index, float size, ITiledTextureRegion textureRef, ITextureRegion texture, VertexBufferObjectManager context)
	{
		super(size, textureRef, context);
		this.index = index;
		this.texture = texture;
	}

	@Override
	public boolean onAreaTouched(TouchEvent motionEvent, float _x, float _y)
	{
		// Only a touch release reports a tap; the touch is still passed on to the superclass.
		if(selectionListener != null)
		{
			if(motionEvent.isActionUp())
			{
				selectionListener.onTapped(this);
			}
		}
		return super.onAreaTouched(motionEvent, _x, _y);
	}

	@Override
	public void clearListener()
	{
		super.clearListener();
		selectionListener = null;
		// Dropping the animator makes isAnimating return false.
		animator = null;
	}

	public int getIndex()
	{
		return index;
	}

	public boolean isAnimating()
	{
		return animator != null && animator.isRunning();
	}

	private void finishDeselect()
	{
		selected = false;
		if(selectionListener != null)
		{
			selectionListener.onDeselected(this);
		}
	}

	private void animateDeselect()
	{
		setCurrentTileIndex(55);
		animator = new Animations.FloatAnimator2(this, 0, 1, 115);
		animator.setEndListener(this :: finishDeselect);
		animator.start();
	}

	private void finishSelect()
	{
		selected = true;
		if(selectionListener != null)
		{
			selectionListener.onSelected(this);
		}
	}

	private void animateSelect()
	{
		setCurrentTileIndex(pendingFrame);
		animator = new Animations.FloatAnimator2(this, 0, 1, 115);
		animator.setEndListener(this :: finishSelect);
		animator.start();
	}

	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Resets immediately, with no tween and no listener callback, unlike hideHighlight.
	 */
	public void deselect()
	{
		selected = false;
		setCurrentTileIndex(55);
		highlight.setVisible(false);
	}

	public void setFrame(int frame)
	{
		pendingFrame = frame;
	}

	public void setListener(SelectionListener selectionListener)
	{
		this.selectionListener = selectionListener;
	}

	public void hideHighlight()
	{
		highlight.setVisible(false);
		// While the flip-back runs, isSelected stays true until finishDeselect clears it and calls
		// onDeselected.
		if(selected)
		{
			animator = new Animations.FloatAnimator2(this, 1, 0, 115);
			animator.setEndListener(this :: animateDeselect);
			animator.start();
		}
	}

	@Override
	public void onAttached()
	{
		super.onAttached();
		int defIdx = 55;
		setCurrentTileIndex(defIdx);
		float aspectRatio = (float) texture.getWidth() / (float) texture.getHeight();
		float width = getWidth();
		float height = width / aspectRatio;
		// The highlight matches the tile's width at the texture's aspect ratio. Its centre is at
		// 0.8 of its own height, so a 200×100 texture on a 100-wide tile gives height 50 and
		// centre y 40.
		highlight = new Sprite(width * 0.5f, height * 0.3f + height * 0.5f, width, height, texture, getVertexBufferObjectManager());
		attachChild(highlight);
		highlight.setVisible(false);
	}

	public void select()
	{
		if(!selected)
		{
			if(selectionListener != null)
			{
				// onSelectRequested fires before the flip starts, while isSelected is still false.
				// The flag only becomes true, and onSelected fires, when the second tween ends.
				selectionListener.onSelectRequested(this);
			}
			animator = new Animations.FloatAnimator2(this, 1, 0, 115);
			animator.setEndListener(this :: animateSelect);
			animator.start();
		}
	}

	public void setHighlightVisible(boolean enabled)
	{
		// Has no effect unless selected, so the highlight cannot be shown on an unselected tile.
		if(selected)
		{
			highlight.setVisible(enabled);
		}
	}
}
