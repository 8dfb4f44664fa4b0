/*
 * Draws one pay-line strip in one of three colour styles, chosen by the slot index modulo 3. It
 * shows a filled line image clipped to the hit range, the matching empty image clipped to the
 * remaining part, two edge sprites clipped to a per-style band, and a score label in a coloured
 * panel. All child sprites are built in onAttached and start hidden. updateState picks the style,
 * computes fillStart and fillEnd from the hit count and held flag, then lays out and colours the
 * label. The inner sprite classes read those shared fields at draw time through GL scissor
 * rectangles.
 */
package com.garvirio.casinoGame;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.game.view.CameraBounds;
import app.game.view.ReelText;
import app.lobby.AppTypes;
import app.ui.Formatter;

import org.andengine.engine.camera.Camera;

import org.andengine.opengl.util.GLState;

import org.andengine.opengl.font.Font;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.Entity;

import org.andengine.entity.primitive.Rectangle;

import org.andengine.entity.sprite.Sprite;

import org.andengine.opengl.texture.region.ITextureRegion;

import android.opengl.GLES20;

public class PayLineStrip extends Entity
{
	private Sprite[] lineImages;
	private Sprite[] emptyLineImages;
	private EdgeSegment leftEdge;
	private EdgeSegment rightEdge;
	/**
	 * Always slot.index % 3. It picks the visible image pair, the panel and text colour, and the
	 * edge clip band.
	 */
	private int styleIndex = 0;

	// Per line style: start and size of the vertical clip band, as fractions of the height
	private static float[] xOffsets = new float[] { 0.45f, 0.77f, 0.18f };
	private static float[] yOffsets = new float[] { 0.09f, 0.115f, 0.09f };

	// Horizontal fill fractions for partial hit counts
	private static float[] emptyFillStarts = new float[] { 0.0203125f, 0.2625f, 0.5046875f, 0.746875f };

	/**
	 * When held, fillEnd is emptyFillEnds[hits-1]: 2 hits give 0.49609375. When not held,
	 * fillStart is emptyFillStarts[4-hits]: 2 hits give 0.5046875. Any hits value outside 1..4
	 * indexes out of bounds.
	 */
	private static float[] emptyFillEnds = new float[] { 0.25390625f, 0.49609375f, 0.73828125f, 0.98046875f };

	/**
	 * Fractions of the strip's length, read by FilledSegment and EmptySegment on every draw. The
	 * 0..1 default shows the whole filled line.
	 */
	private float fillStart = 0f;
	private float fillEnd = 1f;
	private VertexBufferObjectManager gameContext;
	private Rectangle outerPanel;
	private Rectangle amountPanel;
	private ReelText amountText;
	private Font textStyle;

	/**
	 * Only stores its arguments. The children exist only after onAttached, so hideAll and
	 * updateState must not run before attachment.
	 */
	PayLineStrip(float _x, float _y, float _w, float _h, Font textStyle, VertexBufferObjectManager gameContext)
	{
		super(_x, _y, _w, _h);
		lineImages = new Sprite[3];
		emptyLineImages = new Sprite[3];
		this.gameContext = gameContext;
		this.textStyle = textStyle;
	}

	private void setColorRgb(float _r, float _g, float _b)
	{
		outerPanel.setColor(_r, _g, _b);
		amountText.setColor(_r, _g, _b);
	}

	private void applyStyleColor(int _index)
	{
		switch(_index)
		{
			case 0:
				setColorRgb((float) 0x32 / 255f, (float) 0x84 / 255f, (float) 0xB5 / 255f);
				break;
			case 1:
				setColorRgb((float) 0xB5 / 255f, (float) 0x35 / 255f, (float) 0x35 / 255f);
				break;
			case 2:
				setColorRgb((float) 0x58 / 255f, (float) 0xCD / 255f, (float) 0x3A / 255f);
				break;
		}
	}

	/**
	 * Sizes the panels from the current text, adds a margin of 40% of the text height and anchors
	 * the panel from 5% (left) or 78% of the strip width. For example, text of 100×40 gives marg
	 * 16, an outer panel of 116×56 and, on the left, x = 0.05·width + 58.
	 */
	private void layoutAmount(boolean _left, float _height)
	{
		amountPanel.setWidth(amountText.getWidth());
		amountPanel.setHeight(amountText.getHeight());
		float marg = amountPanel.getHeight() * 0.4f;
		outerPanel.setWidth(amountPanel.getWidth() + marg);
		outerPanel.setHeight(amountPanel.getHeight() + marg);
		if(_left)
		{
			outerPanel.setX(getWidth() * 0.05f + outerPanel.getWidth() * 0.5f);
		}
		else
		{
			outerPanel.setX(getWidth() * 0.78f + outerPanel.getWidth() * 0.5f);
		}
		outerPanel.setY(_height * getHeight());
		// The inner panel and the text are each placed at half their parent's size, which centres
		// them in it.
		amountPanel.setX(outerPanel.getWidth() * 0.5f);
		amountPanel.setY(outerPanel.getHeight() * 0.5f);
		amountText.setX(amountPanel.getWidth() * 0.5f);
		amountText.setY(amountPanel.getHeight() * 0.5f);
		outerPanel.setVisible(true);
	}

	private void layoutForState(CardGameState.CardSlot slot)
	{
		// Style 0 puts the label at 0.64 of the strip height, style 1 at 0.95 and style 2 at 0.32.
		// The held flag picks the left or right side.
		switch(slot.index % 3)
		{
			case 0:
				layoutAmount(slot.held, 0.64f);
				break;
			case 1:
				layoutAmount(slot.held, 0.95f);
				break;
			case 2:
				layoutAmount(slot.held, 0.32f);
				break;
		}
	}

	@Override
	public void onAttached()
	{
		super.onAttached();
		ITextureRegion linesTexture = AssetManager.getInstance().getLoadedTexture("images/lc_numbers.png");
		float h = getHeight();
		// Keeps the edge texture's aspect ratio at the strip's height: a 50×100 texture on a
		// 200-high strip gives w = 100.
		float w = linesTexture.getWidth() * h / linesTexture.getHeight();
		for(int i=0; i<3; ++i)
		{
			// Each style gets a filled and an empty sprite covering the whole strip. Only the pair
			// for styleIndex is made visible later.
			lineImages[i] = new FilledSegment(
					getWidth() / 2, getHeight() / 2,
					getWidth(), getHeight(),
					AssetManager.getInstance().getLoadedTexture("images/lc_line_" + (i+1) + ".png"), gameContext);
			attachChild(lineImages[i]);
			emptyLineImages[i] = new EmptySegment(
					getWidth() / 2, getHeight() / 2,
					getWidth(), getHeight(),
					AssetManager.getInstance().getLoadedTexture("images/lc_line_" + (i+1) + "_empty.png"), gameContext);
			attachChild(emptyLineImages[i]);
		}
		leftEdge = new EdgeSegment(w / 2, h / 2, w, h, linesTexture, gameContext);
		attachChild(leftEdge);
		// Places the right edge so its right side meets the strip's end. Both edges use the same
		// texture and the same clip band.
		rightEdge = new EdgeSegment(getWidth() - w / 2, h / 2, w, h, linesTexture, gameContext);
		attachChild(rightEdge);

		amountText = new ReelText("0$", 32, textStyle, gameContext);
		// Panels start sized to the placeholder text and are resized by layoutAmount once the real
		// score is set.
		amountPanel = new Rectangle(0, 0, amountText.getWidth(), amountText.getHeight(), gameContext);
		amountPanel.setColor(0, 0, 0);
		outerPanel = new Rectangle(0, 0, amountText.getWidth(), amountText.getHeight(), gameContext);

		amountPanel.attachChild(amountText);
		outerPanel.attachChild(amountPanel);
		attachChild(outerPanel);

		hideAll();
	}

	public void hideAll()
	{
		setVisible(false);
		leftEdge.setVisible(false);
		rightEdge.setVisible(false);
		// releaseLines nulls these arrays. hideAll tolerates that, but updateState would throw.
		if(lineImages != null && emptyLineImages != null)
		{
			for(int i = 0; i < 3; ++i)
			{
				lineImages[i].setVisible(false);
				emptyLineImages[i].setVisible(false);
			}
		}
		outerPanel.setVisible(false);
	}

	public void updateState(CardGameState.CardSlot state, AppTypes.Currency currency)
	{
		styleIndex = state.index % 3;
		for(int i=0; i<3; ++i)
		{
			lineImages[i].setVisible(i == styleIndex);
			emptyLineImages[i].setVisible(i == styleIndex);
		}
		// Four hits fill the whole strip regardless of the held flag.
		if(state.hits == 4)
		{
			fillStart = 0f;
			fillEnd = 1f;
		}
		else
		{
			fillStart = state.held ? 0f : emptyFillStarts[4 - state.hits];
			fillEnd = state.held ? emptyFillEnds[state.hits - 1] : 1f;
		}
		leftEdge.setVisible(true);
		rightEdge.setVisible(true);
		// The text is set before layoutForState because the layout sizes the panels from the
		// text's measured size.
		amountText.setText(Formatter.formatByType(state.score, currency));
		layoutForState(state);
		applyStyleColor(styleIndex);
		setVisible(true);
	}

	class FilledSegment extends Sprite
	{
		FilledSegment(float _x, float _y, float _w, float _h, ITextureRegion texture, VertexBufferObjectManager gameContext)
		{
			super(_x, _y, _w, _h, texture, gameContext);
		}

		@Override
		protected void draw(GLState graphics, Camera camera)
		{
			// enableScissorTest returns the previous state, which is restored after drawing so a
			// parent's scissor setting survives.
			boolean scissorWasEnabled = graphics.enableScissorTest();
			CameraBounds cameraBounds = new CameraBounds(camera);
			cameraBounds.setPoint0(convertLocalCoordinatesToSceneCoordinates(0, 0));
			cameraBounds.setPoint1(convertLocalCoordinatesToSceneCoordinates(0, mHeight));
			cameraBounds.setPoint2(convertLocalCoordinatesToSceneCoordinates(mWidth, mHeight));
			cameraBounds.setPoint3(convertLocalCoordinatesToSceneCoordinates(mWidth, 0));

			// The clip starts fillStart along the bounds and spans fillEnd of it. For a bounds
			// height of 400 with held and 2 hits, it starts at +0 with an extent of 198.
			GLES20.glScissor(
					cameraBounds.getMinX() + (int)(cameraBounds.getHeight() * fillStart),
					cameraBounds.getMinY(),
					(int)(cameraBounds.getHeight() * fillEnd),
					cameraBounds.getWidth());
			super.draw(graphics, camera);
			graphics.disableScissorTest();
			graphics.setScissorTestEnabled(scissorWasEnabled);
		}
	}

	class EdgeSegment extends Sprite
	{
		EdgeSegment(float _x, float _y, float _w, float _h, ITextureRegion texture, VertexBufferObjectManager gameContext)
		{
			super(_x, _y, _w, _h, texture, gameContext);
		}

		@Override
		protected void draw(GLState graphics, Camera camera)
		{
			boolean scissorWasEnabled = graphics.enableScissorTest();
			CameraBounds cameraBounds = new CameraBounds(camera);
			cameraBounds.setPoint0(convertLocalCoordinatesToSceneCoordinates(0, 0));
			cameraBounds.setPoint1(convertLocalCoordinatesToSceneCoordinates(0, mHeight));
			cameraBounds.setPoint2(convertLocalCoordinatesToSceneCoordinates(mWidth, mHeight));
			cameraBounds.setPoint3(convertLocalCoordinatesToSceneCoordinates(mWidth, 0));

			// Both values scale with the bounds' width. Style 0 with a width of 100 clips a band
			// starting 45 in and 9 tall, so only that slice of the edge texture is drawn.
			int xOffset = (int)(cameraBounds.getWidth() * xOffsets[styleIndex]);
			int yOffset = (int)(cameraBounds.getWidth() * yOffsets[styleIndex]);

			GLES20.glScissor(
					cameraBounds.getMinX(),
					cameraBounds.getMinY() + xOffset,
					cameraBounds.getHeight(),
					yOffset);
			super.draw(graphics, camera);
			graphics.disableScissorTest();
			graphics.setScissorTestEnabled(scissorWasEnabled);
		}
	}

	class EmptySegment extends Sprite
	{
		EmptySegment(float _x, float _y, float _w, float _h, ITextureRegion texture, VertexBufferObjectManager gameContext)
		{
			super(_x, _y, _w, _h, texture, gameContext);
		}

		@Override
		protected void draw(GLState graphics, Camera camera)
		{
			boolean scissorWasEnabled = graphics.enableScissorTest();
			CameraBounds cameraBounds = new CameraBounds(camera);
			cameraBounds.setPoint0(convertLocalCoordinatesToSceneCoordinates(0, 0));
			cameraBounds.setPoint1(convertLocalCoordinatesToSceneCoordinates(0, mHeight));
			cameraBounds.setPoint2(convertLocalCoordinatesToSceneCoordinates(mWidth, mHeight));
			cameraBounds.setPoint3(convertLocalCoordinatesToSceneCoordinates(mWidth, 0));

			// Clips to the part the filled segment leaves out. When held, leftStart is 0, so the
			// clip runs from rightStart to the end; for 400 and fillEnd 0.49609375 that is +198
			// with size 202. When not held, rightStart equals the full length, so the clip is
			// 0..leftStart. With 4 hits the size is 0 and nothing is drawn.
			int leftStart = (int)(cameraBounds.getHeight() * fillStart);
			int rightStart = (int)(cameraBounds.getHeight() * fillEnd);

			int offset = leftStart == 0 ? rightStart : 0;
			int rightSize = cameraBounds.getHeight() - (rightStart - leftStart);

			GLES20.glScissor(
					cameraBounds.getMinX() + offset,
					cameraBounds.getMinY(),
					rightSize,
					cameraBounds.getWidth());
			super.draw(graphics, camera);
			graphics.disableScissorTest();
			graphics.setScissorTestEnabled(scissorWasEnabled);
		}
	}

	/**
	 * Only drops the references; the sprites stay attached as children, and later updateState
	 * calls would throw.
	 */
	public void releaseLines()
	{
		lineImages = null;
		emptyLineImages = null;
	}
}
