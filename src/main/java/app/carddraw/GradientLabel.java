/*
 * Draws a scene2d label whose text runs from a top color to a bottom color, with a black copy
 * offset 3 units below as a shadow and timed fade-in and fade-out. Fade state lives in the alpha,
 * delay, elapsed and flag fields and is advanced only inside draw, one frame delta per call. Each
 * draw places and draws the shadow at the fade alpha, then writes packed colors that carry the
 * same alpha into the font cache's vertices, and then calls Label.draw. setText and layout are
 * forwarded so the shadow keeps the same text and layout. The static Defaults helpers fill in
 * left-out arguments from a bitmask.
 */
package app.carddraw;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.Gdx;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GradientLabel extends Label {
	private final Label shadowLabel;
	private float alpha;
	private float delay;
	private float fadeDuration;
	private boolean fadingIn;
	private boolean fadingOut;
	private float elapsed;
	private @NotNull Color topColor;
	private @NotNull Color bottomColor;

	/**
	 * The top color becomes the label's own color. The shadow reuses this label's font in black,
	 * so the two glyph runs match. Alpha starts at 1 (fully shown) and the fade duration at 300,
	 * in milliseconds.
	 */
	public GradientLabel(@NotNull CharSequence charSequence, @NotNull Skin skin, @NotNull String fontName,
		@NotNull Color singleColor, @NotNull Color topColor, @NotNull Color bottomColor) {
		super(charSequence, skin, fontName, topColor);
		this.topColor = topColor;
		this.bottomColor = bottomColor;
		alpha = 1.0f;
		fadeDuration = 300;
		Label.LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = getStyle().font;
		labelStyle.fontColor = Color.BLACK;
		// The shadow takes its text here; after that, setText keeps it in step.
		shadowLabel = new Label(getText(), labelStyle);
	}

	// Each glyph quad takes 20 floats (4 vertices of 5); the packed color sits at offset 2 of each vertex.
	private void setVertexColors(float[] vertices, int vertexCount, float colorSW, float colorNW, float colorNE,
		float colorSE) {
		// vertexCount is a count of floats, not vertices, so i steps one 20-float quad at a time
		// and a partly filled array is never read past its used part.
		for (int i = 0; i < vertexCount; i += 20) {
			vertices[i + 2] = colorSW;
			vertices[i + 7] = colorNW;
			vertices[i + 12] = colorNE;
			vertices[i + 17] = colorSE;
		}
	}

	/**
	 * Each color is packed once. Then every font page that has a non-empty vertex array gets
	 * bottom on its SW and SE corners and top on its NW and NE corners, so each glyph shades from
	 * the top color at its upper edge to the bottom color at its lower edge.
	 */
	private void applyGradient(@NotNull Color top, @NotNull Color bottom) {
		float topModulateBits = top.toFloatBits();
		float bottomModulateBits = bottom.toFloatBits();
		int pageCount = getBitmapFontCache().getFont().getRegions().size;

		for (int pageIndex = 0; pageIndex < pageCount; ++pageIndex) {
			boolean cacheContains = (getBitmapFontCache().getVertices(pageIndex) != null);
			float[] currentPageVertices = cacheContains ? getBitmapFontCache().getVertices(pageIndex) : new float[0];
			Intrinsics.checkNotNullExpressionValue(currentPageVertices, "bitmapFontCache.getVertices(page)");
			boolean verticesNotEmpty = (currentPageVertices.length != 0);
			boolean needUpdate = verticesNotEmpty;
			boolean shouldUpdate = cacheContains && needUpdate;
			if (shouldUpdate) {
				float[] vertices = (getBitmapFontCache().getVertices(pageIndex) != null) ? getBitmapFontCache().getVertices(pageIndex) : new float[0];
				BitmapFontCache fontCache = getBitmapFontCache();
				int vertexCount = fontCache != null ? fontCache.getVertexCount(pageIndex) : 0;
				setVertexColors(vertices, vertexCount, bottomModulateBits, topModulateBits, topModulateBits,
					bottomModulateBits);
			}
		}

	}

	/**
	 * Mirroring the text here is the only way the shadow learns of new text.
	 */
	@Override
	public void setText(@NotNull CharSequence charSequence) {
		super.setText(charSequence);
		shadowLabel.setText(charSequence);
	}

	@Override
	public void layout() {
		super.layout();
		shadowLabel.layout();
	}

	/**
	 * time is in milliseconds, because draw divides it by 1000, while delay is in seconds, because
	 * it is compared with summed frame deltas.
	 */
	public final void startFadeIn(float time, float delay) {
		this.delay = delay;
		fadeDuration = time;
		fadingOut = false;
		fadingIn = true;
	}

	/**
	 * Bit 1 of mask puts back the 300 ms time and bit 2 puts back a zero delay. The marker is
	 * ignored.
	 */
	public static void startFadeInDefaults(GradientLabel label, float time, float delay, int mask, Object marker) {
		if ((mask & 1) != 0) {
			time = 300.0F;
		}

		if ((mask & 2) != 0) {
			delay = 0.0F;
		}

		label.startFadeIn(time, delay);
	}

	public final void startFadeOut(float time, float delay) {
		this.delay = delay;
		fadeDuration = time;
		fadingIn = false;
		fadingOut = true;
	}

	public static void startFadeOutDefaults(GradientLabel label, float time, float delay, int mask, Object marker) {
		if ((mask & 1) != 0) {
			time = 300.0F;
		}

		if ((mask & 2) != 0) {
			delay = 0.0F;
		}

		label.startFadeOut(time, delay);
	}

	public final void setTopColor(@NotNull Color color) {
		Intrinsics.checkNotNullParameter(color, "<set-?>");
		topColor = color;
	}

	public final void setBottomColor(@NotNull Color color) {
		Intrinsics.checkNotNullParameter(color, "<set-?>");
		bottomColor = color;
	}

	@Override
	public void draw(@NotNull Batch batch, float parentAlpha) {
		Intrinsics.checkNotNullParameter(batch, "batch");
		// While delay is above elapsed, the frame only adds to elapsed. For example, a delay of
		// 0.5 at 60 fps waits about 30 frames before alpha starts to rise.
		if (this.alpha < 1.0F && this.fadingIn) {
			if (this.delay > this.elapsed) {
				this.elapsed += Gdx.graphics.getDeltaTime();
			} else {
				// Each step uses the real frame time. With a 300 ms duration alpha rises by the
				// frame delta / 0.3, so it reaches 1 in about 0.3 s whatever the real frame
				// rate.
				this.alpha = Math.min(1.0F, this.alpha + Gdx.graphics.getDeltaTime() / (this.fadeDuration / 1000.0F));
				// Math.min clamps alpha to exactly 1, so this equality test does fire. Resetting
				// elapsed and delay lets the next fade start without leftover waiting.
				if (this.alpha == 1.0F) {
					this.fadingIn = false;
					this.elapsed = 0.0F;
					this.delay = 0.0F;
				}
			}
		}

		// Starting one fade clears the other, so only one of these blocks runs in a frame.
		if (this.alpha > 0.0F && this.fadingOut) {
			if (this.delay > this.elapsed) {
				this.elapsed += Gdx.graphics.getDeltaTime();
			} else {
				this.alpha = Math.max(0.0F, this.alpha - Gdx.graphics.getDeltaTime() / (this.fadeDuration / 1000.0F));
				// Math.max clamps alpha to exactly 0, so the fade-out always ends here.
				if (this.alpha == 0.0F) {
					this.fadingOut = false;
					this.elapsed = 0.0F;
					this.delay = 0.0F;
				}
			}
		}

		Label shadow = this.shadowLabel;
		// The shadow follows the label each frame, 3 units lower.
		shadow.setPosition(this.getX(), this.getY() - (float) 3);
		// The shadow takes the fade alpha as its parent alpha. The label itself gets the caller's
		// parentAlpha.
		this.shadowLabel.draw(batch, this.alpha);
		// New colors are built every frame so that the fade alpha goes into the packed vertex
		// colors.
		applyGradient(new Color(this.topColor.r,
			this.topColor.g, this.topColor.b, this.alpha),
			new Color(this.bottomColor.r, this.bottomColor.g, this.bottomColor.b, this.alpha));
		super.draw(batch, parentAlpha);
	}

	/**
	 * Jumps straight to hidden or shown, sets the actor color alpha to match, and cancels any fade
	 * that is under way.
	 */
	public final void setFaded(boolean faded) {
		if (faded) {
			this.alpha = 0.0F;
			this.setColor(this.getColor().r, this.getColor().g, this.getColor().b, 0.0F);
		} else {
			this.alpha = 1.0F;
			this.setColor(this.getColor().r, this.getColor().g, this.getColor().b, 1.0F);
		}

		this.fadingIn = false;
		this.fadingOut = false;
	}

	/**
	 * Bit 1 of mask makes faded default to true.
	 */
	public static void setFadedDefaults(GradientLabel label, boolean faded, int mask, Object marker) {
		if ((mask & 1) != 0) {
			faded = true;
		}

		label.setFaded(faded);
	}

	// Default-argument constructor: missing colors fall back to the single color (white by default).
	public GradientLabel(CharSequence charSequence, Skin skin, String fontName, Color singleColor, Color topColor,
		Color bottomColor, int mask, DefaultConstructorMarker marker) {
		// For example, mask 24 (8 and 16) makes both the single color and the top color white,
		// while the bottom color stays as passed.
		this(charSequence,
			skin,
			fontName,
			(mask & 8) != 0 ? Color.WHITE : singleColor,
			(mask & 16) != 0 ? (mask & 8) != 0 ? Color.WHITE : singleColor : topColor,
			(mask & 32) != 0 ? (mask & 8) != 0 ? Color.WHITE : singleColor : bottomColor);
	}
}
