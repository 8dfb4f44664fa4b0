/*
 * A text view that loads fonts from bundled assets and can route taps on clickable spans to a
 * listener. XML attributes can supply a font, a localized text key with a capitalization mode, and
 * up to four compound icons looked up by name. Once loadTypeface sets customTypeface, both
 * setTypeface overrides use it in place of any typeface passed in. enableLinkClicks installs the
 * shared LinkTouchMethod, which sets spanClicked so that onTouchEvent reports a touch as consumed
 * only when it hits a span.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.main.ResourceIds;
import app.main.StyleableAttrs;
import app.text.AppUtils;
import app.text.ColorPalette;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

public class TextControl extends AppCompatTextView {

	public interface OnSpanClickListener{
		void onSpanClick(ClickableSpan span);
	}


	/**
	 * This stays null until loadTypeface runs, and while it is null the setTypeface overrides pass
	 * calls through unchanged.
	 */
	Typeface customTypeface;
	boolean spanClicked;
	OnSpanClickListener spanClickListener = null;
	boolean linksEnabled = false;


	public TextControl( Context context ) {
		this(context, null, 0);
	}

	public TextControl(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public TextControl(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (!isInEditMode()) {
			if(attrs == null) {
				return;
			}
			TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.TextControl,0,0);
			String fontResource = a.getString(StyleableAttrs.TextControl_font);
			String textResource = a.getString(StyleableAttrs.TextControl_text);
			// Mode 0 localizes the text as is, 1 upper-cases it, 2 lower-cases it and 3
			// title-cases it; any other value leaves the text unset.
			int capitalization = a.getInt(StyleableAttrs.TextControl_capitalization, 0);
			String leftIcon = a.getString(StyleableAttrs.TextControl_leftIcon);
			String topIcon = a.getString(StyleableAttrs.TextControl_topIcon);
			String rightIcon = a.getString(StyleableAttrs.TextControl_rightIcon);
			String bottomIcon = a.getString(StyleableAttrs.TextControl_bottomIcon);
			a.recycle();
			// A null font name falls through to the style-based choice in loadTypeface, so every
			// control inflated with attributes gets an asset font.
			setFont(fontResource);
			if (textResource != null && !textResource.isEmpty()) {
				switch (capitalization) {
					case 0: this.setText(AppUtils.localize(textResource)); break;
					case 1: this.setText(AppUtils.localizeUpperCase(textResource)); break;
					case 2: this.setText(AppUtils.localizeLowerCase(textResource)); break;
					case 3: this.setText(AppUtils.localizeTitleCase(textResource)); break;
					default: break;
				}
			}
			
			Drawable leftDrawable = null;
			Drawable topDrawable = null;
			Drawable rightDrawable = null;
			Drawable bottomDrawable = null;
			if (leftIcon != null && !leftIcon.isEmpty()) {
				leftDrawable = AssetManager.getInstance().getDrawableByName(leftIcon);
			}
			if (topIcon != null && !topIcon.isEmpty()) {
				topDrawable = AssetManager.getInstance().getDrawableByName(topIcon);
			}
			if (rightIcon != null && !rightIcon.isEmpty()) {
				rightDrawable = AssetManager.getInstance().getDrawableByName(rightIcon);
			}
			if (bottomIcon != null && !bottomIcon.isEmpty()) {
				bottomDrawable = AssetManager.getInstance().getDrawableByName(bottomIcon);
			}
			// Compound drawables are replaced only when at least one icon resolved, so drawables
			// set another way survive when none is found.
			if (leftDrawable != null || topDrawable != null || rightDrawable != null || bottomDrawable != null) {
				this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
			}
		}
	}
	
	public void enableLinkClicks() {
		linksEnabled = true;
		setMovementMethod(LinkTouchMethod.getInstance());
	}

	/**
	 * A non-null asset path wins. Otherwise the style picks the font: 0 regular, 1 bold, 2 italic,
	 * 3 bold italic (the Typeface NORMAL, BOLD, ITALIC and BOLD_ITALIC values), and unknown styles
	 * get regular. The method calls super because this class's override would drop the style.
	 */
	public void loadTypeface(String asset, int style) {
		if (asset != null) {
			customTypeface = Typeface.createFromAsset(getContext().getAssets(), asset);
		}
		else {
			switch (style) {
				case 1:
					customTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
					break;
				case 3:
					customTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-BoldItalic.ttf");
					break;
				case 2:
					customTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Italic.ttf");
					break;
				case 0:
				default:
					customTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
					break;
			}
		}
		super.setTypeface(customTypeface, style);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With links enabled, the result is whether a span was hit, so taps on plain text return
		// false.
		if (linksEnabled) {
			spanClicked = false;
			super.onTouchEvent(event);
			return spanClicked;
		}
		else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Keeps the current style, so a bold view stays bold with the new asset.
	 */
	public void setFont(String assetName) {
		Typeface typeface = this.getTypeface();
		int style = 0;
		if (typeface != null) {
			style = typeface.getStyle();
		}
		loadTypeface(assetName, style);
	}

	@Override
	public void setTypeface(Typeface tf) {
		if (customTypeface == null) {
			super.setTypeface(tf);
		}
		else {
			super.setTypeface(customTypeface);
		}
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		if (customTypeface == null) {
			super.setTypeface(tf, style);
		}
		else {
			super.setTypeface(customTypeface);
		}
	}

	public void setOnSpanClickListener(OnSpanClickListener listener) {
		this.spanClickListener = listener;
	}

	public void setStyle(int style) {
		loadTypeface(null, style);
	}

	/**
	 * Only calls whose argument is a SpannableStringBuilder reach this overload. It edits the
	 * builder in place, replacing each URLSpan with one of the same range and URL. setTextFromHtml
	 * and the other setText overloads skip this recolouring.
	 */
	public void setText(SpannableStringBuilder spannableString) {
	// replace URL spans so links are drawn in the link color
		URLSpan[] oldSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
		int start;
		int end;
		for (URLSpan span : oldSpans)
		{
			start = spannableString.getSpanStart(span);
			end = spannableString.getSpanEnd(span);
			spannableString.removeSpan(span);
			spannableString.setSpan(new URLSpan(span.getURL()) {
				@Override
				public void updateDrawState(TextPaint tp) {
					super.updateDrawState(tp);
					tp.setColor(ColorPalette.getColor2(ResourceIds.linkText));
				}
				}, start, end, 0);
		}
		super.setText(spannableString);
	}

	public void setTextFromHtml(String html) {
		CharSequence text;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		}
	 else {
		text = Html.fromHtml(html);
	}

		super.setText(text);
	}

	private static class LinkTouchMethod extends LinkMovementMethod {
		/**
		 * Only DOWN and UP are hit-tested; other actions such as MOVE go to Touch for scrolling.
		 */
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();

			int x;
			int y;
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				x = (int) event.getX();
				y = (int) event.getY();

				// Converts view coordinates to layout coordinates. For example, a tap at x 50 with
				// 10 px of total left padding and scrollX 0 lands at layout x 40.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

				// The span is acted on only at UP, where a set listener receives the first span in
				// place of its own onClick. Both DOWN and UP mark spanClicked and return true.
				if (link.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						if (widget instanceof TextControl && ((TextControl) widget).spanClickListener != null) {
							((TextControl) widget).spanClickListener.onSpanClick(link[0]);
						}
						else {
							link[0].onClick(widget);
						}
					}
					if (widget instanceof TextControl) {
						((TextControl) widget).spanClicked = true;
					}
				}
				else {
					// Off-span touches still scroll through Touch, but return false.
					Touch.onTouchEvent(widget, buffer, event);
					return false;
				}
				return true;
			}
			else {
					return Touch.onTouchEvent(widget, buffer, event);
			}
		}

		/**
		 * Created lazily and shared by every TextControl; it holds no per-view fields and reads
		 * all state from the widget argument.
		 */
		public static LinkTouchMethod getInstance() {
			if (instance == null)
				instance = new LinkTouchMethod();
			return instance;
		}

		static LinkTouchMethod instance;
	}
}
