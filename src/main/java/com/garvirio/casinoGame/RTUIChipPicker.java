/*
 * Shows a horizontal strip of twelve betting chips, a left and right arrow, and reports taps to a
 * ChipPickerListener. The view is split into six equal columns: column 0 holds the left arrow,
 * column 5 the right arrow, and columns 1 to 4 form a clipped window that shows four chips at a
 * time, starting at scrollOffset. Touch handling and the package-level setters change the
 * selection, scroll offset or limits, then call refreshChips, which slides the chips into place
 * and reapplies the shadow and enabled state. Layout is taken from the first draw.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.Animations;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.Vector;

public class RTUIChipPicker extends View {

	/**
	 * Chips up to this index are fully enabled. The single chip after it, up to enabledChipLimit,
	 * is dimmed and cannot be tapped, and every chip beyond is hidden. These limits take effect
	 * only when refreshChips runs, so the chips stay enabled until then.
	 */
	private int vipChipLimit = 0;
	private int enabledChipLimit = 0;
	/**
	 * Index of the leftmost chip in the four-chip window.
	 */
	private int scrollOffset = 0;
	private int selectedChipIndex = 0;
	private NavButton leftNavButton;
	private NavButton rightNavButton;
	private ChipPickerListener chipPickerListener;
	private Animations.ValueAnimation currentAnimation;
	/**
	 * Set after the first draw, which sizes and places every sprite once. Later size changes do
	 * not resize them, though refreshChips still recomputes x from the current width.
	 */
	private boolean layoutDone = false;
	private Vector<Chip> chips = new Vector<>();

	public RTUIChipPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RTUIChipPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The chip count of twelve is repeated as a literal in every loop below, so it must stay
		// in step with this one.
		for (int i = 0; i < 12; i++) {
			chips.addElement(new Chip(i));
		}
		leftNavButton = new NavButton(true);
		rightNavButton = new NavButton(false);
	}

	private void resetSelectedChipScale() {
		chips.get(selectedChipIndex).scale = 1f;
		chips.get(selectedChipIndex).alphaScale = 1f;
		chips.get(selectedChipIndex).updateBounds();
		invalidate();
	}

	private void animateChipSelection() {
		// At the end, scale and shadow alpha snap back to 1, so the chip never stays enlarged.
		startAnimation(new Animations.ValueAnimation(160L, 0f, 1f, () -> {
			resetSelectedChipScale();
		}) {
			@Override
			public void applyValue(float progress) {
				// Over 160 ms the selected chip grows to 1.25x at the halfway point and shrinks
				// back: progress 0.25 gives 1.125, 0.75 gives 1.125 again. Meanwhile the shadow
				// fades in from 0 to full.
				if (progress < 0.5f) {
					chips.get(selectedChipIndex).scale = 1f + 0.5f * progress;
				} else {
					chips.get(selectedChipIndex).scale = 1f + 0.5f * (1f - progress);
				}
				chips.get(selectedChipIndex).alphaScale = progress;
				chips.get(selectedChipIndex).updateBounds();
				invalidate();
			}
		});
	}

	/**
	 * Cancels any slide still running so two animations never fight over chip x values.
	 */
	private void refreshChips() {
		if (currentAnimation != null) {
			currentAnimation.cancel();
		}

		currentAnimation = new Animations.ValueAnimation(200L, 0f, 1f) {
			int[] startPositions, targetPositions;

			@Override
			protected void onInit() {
				final int col = getWidth() / 6;
				startPositions = new int[12];
				targetPositions = new int[12];
				for (int i = 0; i < 12; i++) {
					startPositions[i] = chips.get(i).x;
					// With width 600, col is 100. Chip 2 at scrollOffset 1 targets 50 + 2 * 100 =
					// 250, the centre of column 2. Chips before scrollOffset land in column 0 or
					// further left, outside the clip.
					targetPositions[i] = col / 2 + (i - scrollOffset + 1) * col;
				}
			}

			@Override
			public void applyValue(float progress) {
				for (int i = 0; i < 12; i++) {
					chips.get(i).x = (int) ((targetPositions[i] - startPositions[i]) * progress + startPositions[i]);
				}
				invalidate();
			}
		};
		startAnimation(currentAnimation);

		for (int i = 0; i < chips.size(); i++) {
			chips.get(i).setShadowVisible(i == selectedChipIndex);
		}

		// With vipChipLimit 5 and enabledChipLimit 6, chips 0 to 5 are opaque, chip 6 is half
		// transparent and inert, and chips 7 to 11 are invisible.
		for (int i = 0; i < 12; i++) {
			if (i <= vipChipLimit) {
				chips.get(i).setEnabledState(true);
			} else if (i <= enabledChipLimit) {
				chips.get(i).setEnabledState(false);
			} else {
				chips.get(i).disableChip();
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		final int col = getWidth() / 6;
		if (!layoutDone) {
			// Chips fit both the height and one column. The arrows are 70% of that size.
			final int chipSize = Math.min(getHeight(), col);
			final int navButtonSize = (int) (chipSize * 0.7f);

			for (int i = 0; i < 12; i++) {
				chips.get(i).setSize(chipSize);
				chips.get(i).setPosition(col / 2 + col * (i + 1), getHeight() / 2);
			}
			leftNavButton.setSize(navButtonSize);
			leftNavButton.setPosition(col / 2, getHeight() / 2);
			rightNavButton.setSize(navButtonSize);
			rightNavButton.setPosition(col / 2 + col * 5, getHeight() / 2);

			layoutDone = true;
		}

		canvas.save();
		// Only columns 1 to 4 are drawn, hiding chips that are scrolled outside the window.
		canvas.clipRect(col, 0, col * 5, getHeight());
		for (int i = 0; i < 12; i++) {
			chips.get(i).drawChip(canvas);
		}
		canvas.restore();

		leftNavButton.drawNav(canvas);
		rightNavButton.drawNav(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit area is a square of side size centred on the sprite. A touch on an edge does not
		// count.
		if (leftNavButton.x - leftNavButton.size / 2 < event.getX() && event.getX() < leftNavButton.x + leftNavButton.size / 2 && leftNavButton.y - leftNavButton.size / 2 < event.getY() && event.getY() < leftNavButton.y + leftNavButton.size / 2) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				if (scrollOffset > 0) {
					scrollOffset--;
					refreshChips();
				}
			}
			// Every event inside the arrow is consumed, including ACTION_DOWN, so the view keeps
			// receiving the gesture and sees the ACTION_UP that does the scrolling.
			return true;
		}

		if (rightNavButton.x - rightNavButton.size / 2 < event.getX() && event.getX() < rightNavButton.x + rightNavButton.size / 2 && rightNavButton.y - rightNavButton.size / 2 < event.getY() && event.getY() < rightNavButton.y + rightNavButton.size / 2) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				// The window can advance until its last chip is enabledChipLimit. With
				// enabledChipLimit 11, scrolling stops at offset 8, which shows chips 8 to 11.
				if (enabledChipLimit - 4 >= scrollOffset) {
					scrollOffset++;
					refreshChips();
				}
			}
			return true;
		}

		final int col = getWidth() / 6;
		// Chips are hit-tested only inside the visible window, because chips that are clipped away
		// still keep positions there.
		if (col < event.getX() && event.getX() < col * 5) {
			for (int i = 0; i < 12; i++) {
				if (chips.get(i).x - chips.get(i).size / 2 < event.getX() && event.getX() < chips.get(i).x + chips.get(i).size / 2 && chips.get(i).y - chips.get(i).size / 2 < event.getY() && event.getY() < chips.get(i).y + chips.get(i).size / 2) {
					if (event.getActionMasked() == MotionEvent.ACTION_UP && chips.get(i).enabled) {
						if (selectedChipIndex == i) {
							if (chipPickerListener != null) {
								chipPickerListener.onSelectedChipTapped();
							}
						} else {
							selectedChipIndex = i;
							if (chipPickerListener != null) {
								chipPickerListener.onChipSelected(i);
							}
							refreshChips();
						}
						// A tap on a disabled chip is still consumed, but nothing happens.
						animateChipSelection();
					}
					return true;
				}
			}
		}

		return false;
	}

	public void setChipPickerListener(ChipPickerListener chipPickerListener) {
		this.chipPickerListener = chipPickerListener;
	}

	public interface ChipPickerListener {
		void onChipSelected(int chipIndex);

		void onSelectedChipTapped();
	}

	/**
	 * Steps the selection down until the RouletteTable.EMPTY_LONG_ARRAY entry at that index is no
	 * more than chipValue, or index 0 is reached. The scroll offset is left unchanged, and the
	 * listener is notified even if nothing moved.
	 */
	void updateSelectedChip(long chipValue) {
		while (RouletteTable.EMPTY_LONG_ARRAY[selectedChipIndex] > chipValue) {
			if (selectedChipIndex > 0) {
				selectedChipIndex--;
			} else {
				break;
			}
		}
		if (chipPickerListener != null) {
			chipPickerListener.onChipSelected(selectedChipIndex);
		}
		refreshChips();
	}

	void setCurrentChipIndex(int chipIndex) {
		selectedChipIndex = chipIndex;
		// Scrolls only forward. For index 6 at offset 0, the offset becomes 3, showing chips 3 to
		// 6. An index below the offset does not scroll back. chipIndex must be 0 to 11.
		if (selectedChipIndex >= scrollOffset + 4) {
			scrollOffset = selectedChipIndex - 3;
		}
		if (chipPickerListener != null) {
			chipPickerListener.onChipSelected(chipIndex);
		}
		refreshChips();
	}

	int getCurrentChipIndex() {
		return selectedChipIndex;
	}

	void setVipBetAvailable(int vipBet) {
		vipChipLimit = RouletteLogic.getLineMultiplier(vipBet);
		// One dimmed chip beyond the limit, capped at the last index. A vipChipLimit of 11 leaves
		// none dimmed. The selection is then clamped so it never rests on a dimmed chip.
		enabledChipLimit = Math.min(vipChipLimit + 1, 11);
		if (selectedChipIndex > vipChipLimit) {
			selectedChipIndex = vipChipLimit;
		}

		if (chipPickerListener != null) {
			chipPickerListener.onChipSelected(selectedChipIndex);
		}
		refreshChips();
	}

	/**
	 * Sprite with a centre point and square size. Subclasses set their drawable bounds around the
	 * origin, and drawing translates to x, y.
	 */
	abstract static class PickerSprite {
		protected int size = 0;
		int x = 0;
		int y = 0;

		void setPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}

		void setSize(int size) {
			this.size = size;
			updateBounds();
		}

		abstract void updateBounds();
	}

	class Chip extends PickerSprite {
		private Drawable shadowDrawable;
		private Drawable chipDrawable;
		private int chipIndex;
		private boolean showShadow;
		private float scale;
		private float alphaScale;
		private boolean enabled;

		Chip(int chipIndex) {
			this.chipIndex = chipIndex;
			scale = 1f;
			alphaScale = 1f;
			enabled = true;
			showShadow = false;

			shadowDrawable = AssetManager.getInstance().getDrawableByName("images/rt_chip_shadow.png");
			chipDrawable = AssetManager.getInstance().getDrawableByName("images/rt_chip_" + RouletteTable.EMPTY_LONG_ARRAY[chipIndex] + ".png");
		}

		@Override
		void updateBounds() {
			// size / 2 is integer division before scaling. Size 100 at scale 1.25 gives shadow
			// bounds of -62 to 62, and the face (70, so 35 * 1.25) gives -43 to 43.
			shadowDrawable.setBounds((int) (-size / 2 * scale), (int) (-size / 2 * scale), (int) (size / 2 * scale), (int) (size / 2 * scale));
			final int chipSize = (int) (size * 0.7f);
			chipDrawable.setBounds((int) (-chipSize / 2 * scale), (int) (-chipSize / 2 * scale), (int) (chipSize / 2 * scale), (int) (chipSize / 2 * scale));
		}

		void drawChip(Canvas canvas) {
			canvas.save();
			canvas.translate(x, y);

			if (showShadow) {
				shadowDrawable.setAlpha((int) (255 * alphaScale));
				shadowDrawable.draw(canvas);
			}

			// The face is drawn after the shadow so that it sits on top.
			chipDrawable.draw(canvas);
			canvas.restore();
		}

		void disableChip() {
			// Alpha 0 hides the chip, and enabled false blocks taps.
			enabled = false;
			chipDrawable.setAlpha(0);
		}

		void setEnabledState(boolean isEnabled) {
			enabled = isEnabled;
			chipDrawable.setAlpha(isEnabled ? 255 : 127);
		}

		public void setShadowVisible(boolean isVisible) {
			showShadow = isVisible;
		}
	}

	class NavButton extends PickerSprite {
		protected Drawable drawable;
		protected int rotation;

		NavButton(boolean isLeft) {
			// One image serves both arrows, rotated a quarter turn in opposite directions.
			rotation = isLeft ? -90 : 90;
			drawable = AssetManager.getInstance().getDrawableByName("images/rt_white_navi_top.png");
		}

		@Override
		void updateBounds() {
			drawable.setBounds(-size / 2, -size / 2, size / 2, size / 2);
		}

		void drawNav(Canvas canvas) {
			canvas.save();
			canvas.translate(x, y);
			canvas.rotate(rotation);
			drawable.draw(canvas);
			canvas.restore();
		}
	}
}
