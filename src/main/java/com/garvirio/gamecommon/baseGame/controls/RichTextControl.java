/*
 * Renders a bracket markup as styled, clickable text. setText and setChatText hand the string to
 * parseMarkup, which splits it into lines and then into fragments that start at each "[". For each
 * fragment it updates the formatting state from the leading tag and appends a span that buildSpan
 * makes from the remaining text. Font sizes, colors and URIs are stacks that opening tags push and
 * closing tags pop, while underline, bold and alignment are fields. Clicks on link or underline
 * spans go to handleLink or handleUri, which notify the registered listeners, and images become
 * BitmapSpans scaled to the line height.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.lobby.AppTypes;
import app.main.ResourceIds;
import app.main.StyleableAttrs;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.ui.LinkHandler;

import richtext.spans.LinkMovement;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.concurrent.Callable;

public class RichTextControl extends TextControl {
    /**
     * An image span that draws its bitmap raised from the line bottom by the font descent, and
     * stretches the line's font metrics so a taller image fits.
     */
    public static class BitmapSpan extends ImageSpan {
        /**
         * This value and extraAscent below hold the figures from the last getSize call in which
         * the image was at least as tall as the text, and later calls reuse them.
         */
        private int savedDescent = 0;
        private int extraAscent = 0;

        public BitmapSpan(BitmapDrawable drawable)
        {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // The drawable's bottom edge lands descent pixels above the line bottom. For example,
            // bottom 120, drawable bottom 40 and descent 8 give transY 72.
            int transY = bottom - drawable.getBounds().bottom - paint.getFontMetricsInt().descent;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                // Example: an image 50 px tall with descent 10 and ascent -30 gives extraAscent
                // 10. Descent becomes 15 and ascent -35, so the line is exactly 50 px tall, with
                // half the extra height put below the baseline.
                if ((rect.bottom - (fm.descent - fm.ascent)) >= 0) {
                    savedDescent = fm.descent;
                    extraAscent = rect.bottom - (fm.descent - fm.ascent);
                }
                fm.descent = extraAscent/2 + savedDescent;
                fm.bottom = fm.descent;
                fm.top = fm.ascent = -rect.bottom + fm.descent;
            }
            // The span's advance width is the drawable's right bound, which is the scaled bitmap
            // width.
            return rect.right;
        }
    }

    /**
     * When set, it receives every link and underline click, and handleLink then skips the URI
     * listener and LinkHandler.
     */
    public interface LinkClickListener {
        void onLinkClick(String text, String link);
    }

    public interface UriListener {
        void onUri(String uri);
    }

    private LinkClickListener linkListener = null;

    private UriListener uriListener = null;
    /**
     * The color for link and underlined text when no RGB color is open. It is assigned only when
     * XML attributes are present outside edit mode, and otherwise stays 0.
     */
    private int defaultColor;

    private boolean underlined = false;
    private boolean bold = false;
    private String alignment = "";

    public RichTextControl(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RichTextControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(!isInEditMode()) {
            if (attrs != null) {
                // initialize styleable attributes
                final int[] attrs_array = StyleableAttrs.richTextAttrs;
                final TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, attrs_array, 0, 0);

                String initialText = ta.getString(StyleableAttrs.richTextTextAttr);
                int initialTextType = ta.getInt(StyleableAttrs.richTextTextTypeAttr, 0);

                // Falls back to the palette's default text color when the attribute is missing.
                defaultColor = ta.getColor(StyleableAttrs.defaultColorAttr, ColorPalette.getColor2(ResourceIds.defaultTextColor));
                ta.recycle();

                if (initialText != null && !initialText.isEmpty()) {
                    switch (initialTextType) {
                        case 0: { // normal text
                            setText(AppUtils.localize(initialText));
                            break;
                        }
                        case 1: { // uppercase text
                            setText(AppUtils.localizeUpperCase(initialText));
                            break;
                        }
                        case 2: { // lowercase text
                            setText(AppUtils.localizeLowerCase(initialText));
                            break;
                        }
                        case 3: { // title case text
                            setText(AppUtils.localizeTitleCase(initialText));
                            break;
                        }
                    }
                }
            }
        }

        // A transparent highlight hides the selection color that pressing a clickable span would
        // otherwise show.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovement.instance);
    }

    private BitmapSpan createImageSpan(String path) {
        // A path that contains "images/" anywhere is kept as is. Any other path gets the prefix,
        // so "star.png" becomes "images/star.png".
        if (!path.contains("images/")) {
            path = "images/" + path;
        }
        Bitmap bitmap = AssetManager.getInstance().decodeBitmap(path);

        int lineHeight = getLineHeight();
        // The aspect ratio is kept at line height: a 64x32 bitmap with a line height of 48 becomes
        // 96x48, and integer division truncates the width.
        int newWidth = bitmap.getWidth() * lineHeight / bitmap.getHeight();
        bitmap = AppUtils.scaleBitmap(bitmap, newWidth, lineHeight);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // BitmapSpan reads these bounds for both its size and its drawing position.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

        BitmapSpan imgSpan = new BitmapSpan(drawable);
        return imgSpan;
    }

    /**
     * Unknown codes, including an empty string, fall back to center, just like "C".
     */
    private Layout.Alignment toAlignment(String alignment) {
        switch (alignment) {
            case "L":
                return Layout.Alignment.ALIGN_NORMAL;
            case "R":
                return Layout.Alignment.ALIGN_OPPOSITE;
            case "C":
                return Layout.Alignment.ALIGN_CENTER;

            default:
                return Layout.Alignment.ALIGN_CENTER;
        }
    }

    /**
     * Any Exception thrown by the callback is caught and dropped inside onClick.
     */
    private ClickableSpan createLinkSpan(Callable<Void> callback) {
        return new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                try {
                    callback.call();
                } catch (Exception e) {}

            }
        };
    }

    /**
     * Styles a single fragment from the current state: the top of each stack for size, color and
     * URI, plus the underline, bold and alignment fields.
     */
    private SpannableString buildSpan(String string, String img, Stack<Integer> fonts, Stack<Integer> colors, Stack<String> uris) {
        SpannableString spannable;
        if(!img.isEmpty()) {
            // An image needs a character to cover, so a "0" is prepended and styled by a recursive
            // call with no image, then covered by the image span. For example, img "coin.png" with
            // text " x5" gives "0 x5", with the "0" drawn as the coin.
            spannable = buildSpan("0" + string, "", fonts, colors, uris);
            spannable.setSpan(createImageSpan(img), 0, 1, 0);
        }
        else {
            spannable = new SpannableString(string);

            if(!uris.empty()) {
                // Only the innermost URI applies. The click lambda captures this fragment's text
                // and URI.
                String uri = "" + uris.peek();
                spannable.setSpan(createLinkSpan(() ->handleLink(string, uri)), 0, spannable.length(), 0);
                spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                // Link text gets defaultColor only when no RGB color is open; otherwise the open
                // color is applied below.
                if(colors.empty()) {
                    spannable.setSpan(new ForegroundColorSpan(defaultColor), 0, spannable.length(), 0);
                }
            }

            if(!fonts.empty()) {
                // The FNT size is given in dp and converted to pixels, and only the innermost open
                // size applies.
                int size = AppUtils.dpToPxInt(fonts.peek());
                spannable.setSpan(new AbsoluteSizeSpan(size), 0, spannable.length(), 0);
            }

            if(!colors.empty()) {
                spannable.setSpan(new ForegroundColorSpan(colors.peek()), 0, spannable.length(), 0);
            }

            // Underlined text is clickable too and reports its text with an empty link. Inside a
            // URI the fragment carries both click spans.
            if(underlined) {
                spannable.setSpan(createLinkSpan(() ->handleUri(string)), 0, spannable.length(), 0);
                spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                if(colors.empty()) {
                    spannable.setSpan(new ForegroundColorSpan(defaultColor), 0, spannable.length(), 0);
                }
            }
            if(bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), 0);
            }

            // An empty alignment adds no AlignmentSpan.
            if(!alignment.isEmpty()) {
                spannable.setSpan(new AlignmentSpan.Standard(toAlignment(alignment)), 0, spannable.length(), 0);
            }
        }

        return spannable;
    }

    /**
     * With a LinkClickListener set, only that listener is called. Otherwise the UriListener, if
     * any, is notified and LinkHandler then handles the URL. Returning null satisfies
     * Callable<Void>.
     */
    private Void handleLink(String string, String uri) {
        if(linkListener != null) {
            linkListener.onLinkClick(string, uri);
        }
        else {
            if(uriListener != null) {
                uriListener.onUri(uri);
            }
            LinkHandler.handleUrlActions(uri);
        }

        return null;
    }

    /**
     * Underline clicks reach only the LinkClickListener, with an empty link, so without one the
     * click has no effect.
     */
    private Void handleUri(String string) {
        if(linkListener != null) {
            linkListener.onLinkClick(string, "");
        }
        return null;
    }

    /**
     * A null or empty value gives an empty builder. The stacks are local, so tags left open at the
     * end do not carry over into the next call.
     */
    private SpannableStringBuilder parseMarkup(String value) {
        SpannableStringBuilder spannable = new SpannableStringBuilder("");

        Stack<Integer> fonts = new Stack<>();
        Stack<Integer> colors = new Stack<>();
        Stack<String> uris = new Stack<>();
        underlined = false;
        bold = false;
        alignment = "";

        if(value != null && !value.isEmpty()) {

            // split drops trailing empty strings, so trailing newlines are lost, while empty lines
            // in the middle still add their "\n".
            String[] lines = value.split("\n");

            for (int i = 0; i < lines.length; i++) {

                if(i != 0) {
                    spannable.append("\n");
                }

                // The lookahead keeps each "[" at the start of its piece: "Hi [B]there[/B]!" gives
                // "Hi ", "[B]there" and "[/B]!".
                String[] tags = lines[i].split("(?=\\[)");

                for (String tag : tags) {
                    String img = "";
                    String fragmentText = tag;

                    // Only the first tag that matches in this chain is handled. If its pattern
                    // fails, for example "[FNT=Arial]x" with no size, the state stays unchanged
                    // and the whole fragment, tag included, is shown as text.
                    if (tag.contains("[IMG=")) {
                        Matcher matcher = Pattern.compile("\\[IMG=(.+)](.*)").matcher(tag);
                        if (matcher.find()) {
                            img = matcher.group(1);
                            fragmentText = matcher.group(2);
                        }

                    } else if (tag.contains("[FNT=")) {
                        // FNT needs a letters-only name, a space and a decimal size, as in
                        // "[FNT=Arial 14]". Only the size is pushed; the name group is not used.
                        Matcher matcher = Pattern.compile("\\[FNT=([A-Za-z]++) ([0-9]+)](.*)").matcher(tag);
                        if (matcher.find()) {
                            fonts.add(Integer.valueOf(matcher.group(2)));
                            fragmentText = matcher.group(3);
                        }

                    } else if (tag.contains("[RGB=")) {
                        Matcher matcher = Pattern.compile("\\[RGB=([A-Fa-f0-9]{6})](.*)").matcher(tag);
                        if (matcher.find()) {
                            // Exactly six hex digits are accepted, so every color is opaque:
                            // "FF8000" pushes #FF8000.
                            colors.add(Color.parseColor("#" + matcher.group(1)));
                            fragmentText = matcher.group(2);
                        }

                    }
                    else if (tag.contains("[URI=")) {
                        Matcher matcher = Pattern.compile("\\[URI=(.+)](.*)").matcher(tag);
                        if (matcher.find()) {
                            uris.add(matcher.group(1));
                            fragmentText = matcher.group(2);
                        }

                    }
                    else if (tag.contains("[U]")) {
                        Matcher matcher = Pattern.compile("\\[U](.*)").matcher(tag);
                        if (matcher.find()) {
                            // underlined, bold and alignment are fields, reset at the start of
                            // each call just as the stacks are recreated on each call.
                            underlined = true;
                            fragmentText = matcher.group(1);
                        }

                    }
                    else if (tag.contains("[B]")) {
                        Matcher matcher = Pattern.compile("\\[B](.*)").matcher(tag);
                        if (matcher.find()) {
                            bold = true;
                            fragmentText = matcher.group(1);
                        }

                    }
                    else if (tag.contains("[POS=")) {
                        Matcher matcher = Pattern.compile("\\[POS=(.+)](.*)").matcher(tag);
                        if (matcher.find()) {
                            alignment = matcher.group(1);
                            fragmentText = matcher.group(2);
                        }

                    }
                    else if (tag.contains("[/FNT]")) {
                        // Closing tags pop only from a non-empty stack, so an unmatched close is
                        // ignored instead of throwing EmptyStackException.
                        if(!fonts.empty()) {
                            fonts.pop();
                        }
                        Matcher matcher = Pattern.compile("\\[/FNT](.*)").matcher(tag);
                        if (matcher.find()) {
                            fragmentText = matcher.group(1);
                        }

                    }
                    else if (tag.contains("[/RGB]")) {
                        if(!colors.empty()) {
                            colors.pop();
                        }
                        Matcher matcher = Pattern.compile("\\[/RGB](.*)").matcher(tag);
                        if (matcher.find()) {
                            fragmentText = matcher.group(1);
                        }
                    }
                    else if (tag.contains("[/URI]")) {
                        if(!uris.empty()) {
                            uris.pop();
                        }
                        Matcher matcher = Pattern.compile("\\[/URI](.*)").matcher(tag);
                        if (matcher.find()) {
                            fragmentText = matcher.group(1);
                        }
                    }
                    else if (tag.contains("[/U]")) {
                        Matcher matcher = Pattern.compile("\\[/U](.*)").matcher(tag);
                        if (matcher.find()) {
                            underlined = false;
                            fragmentText = matcher.group(1);
                        }

                    }
                    else if (tag.contains("[/B]")) {
                        Matcher matcher = Pattern.compile("\\[/B](.*)").matcher(tag);
                        if (matcher.find()) {
                            bold = false;
                            fragmentText = matcher.group(1);
                        }

                    }
                    else if (tag.contains("[/POS]")) {
                        Matcher matcher = Pattern.compile("\\[/POS](.*)").matcher(tag);
                        if (matcher.find()) {
                            alignment = "";
                            fragmentText = matcher.group(1);
                        }

                    }

                    // Each fragment is appended, even an empty one, with the state as it stands
                    // after its own tag. An opening tag therefore styles its own trailing text,
                    // and a closing tag's trailing text is already unstyled.
                    SpannableString span = buildSpan(fragmentText, img, fonts, colors, uris);

                    spannable.append(span);
                }
            }
        }

        return spannable;
    }

    public void setChatText(String value, AppTypes.EmoticonStyle emoticonStyle) {
        SpannableStringBuilder spannable = parseMarkup(value);
        // Linkify and emoticons are applied after markup parsing, on top of the spans it produced.
        spannable = AppUtils.linkify(spannable, true);
        AppUtils.applyEmoticons(AppTypes.MessageType.MESSAGE_TYPE_CHAT, spannable, this, emoticonStyle);

        super.setText(spannable);
    }

    public void setOnLinkClickListener(LinkClickListener listener) {
        this.linkListener = listener;
    }

    public void setOnUriListener(UriListener listener) {
        this.uriListener = listener;
    }

    /**
     * Calls whose argument has static type String resolve to this overload and get markup parsing;
     * calls typed as CharSequence go to the inherited setText.
     */
    public void setText(String value) {

        SpannableStringBuilder spannable = parseMarkup(value);

        super.setText(spannable);
    }
}
