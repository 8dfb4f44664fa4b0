/*
 * Handles the tags that Html passes to a TagHandler: a horizontal rule, preformatted blocks,
 * bullet and numbered list items, and emoticon markers. Each call gets the text built so far as
 * output and edits its tail, either by appending characters or by attaching spans. The fields
 * carry state between calls: where an emoticon capture began, the current list type, a bullet
 * toggle and an item counter. Results therefore depend on tags arriving in document order. The
 * markup must go through Companion.convertListTags first, because this handler acts only on the
 * renamed list tags.
 */
package app.text;

import android.text.Editable;
import android.text.Html;
import android.text.style.DynamicDrawableSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.widget.TextView;

import app.files.EmotsStore;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.TextStyles;
import richtext.spans.AnimationData;
import richtext.spans.CenterLineSpan;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public final class EmoticonTagHandler implements Html.TagHandler {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    private static final String customLiTag;
    private static final String customUlTag;
    private static final String emotTag;
    private static final String cemotTag;
    private AppTypes.EmoticonStyle emotOption;
    /**
     * Set by an emot event and cleared only once an emoticon span is attached. emotStart and
     * emotEnd bound the captured text in output.
     */
    private boolean inEmot;
    private int emotStart;
    private int emotEnd;
    /**
     * Tag name of the last list tag, opening or closing. It stays null until a list tag is seen.
     */
    private String listType;
    /**
     * Flips on each list-item event, so it is true before an item opens and false while one is
     * open.
     */
    private boolean bulletPending;
    private int itemIndex;
    private TextView textView;
    private static final String hrTag = "hr";
    private static final String olTag = "ol";
    private static final String preTag = "pre";

    static {
        customUlTag = "customul";
        customLiTag = "customli";
        emotTag = "emot";
        cemotTag = "cemot";
    }

    public EmoticonTagHandler(TextView textView, AppTypes.EmoticonStyle emotOption) {
        Intrinsics.checkNotNullParameter(emotOption, "emotOption");
        this.textView = textView;
        this.emotOption = emotOption;

        this.bulletPending = true;
        this.itemIndex = 1;
    }

    public static final String getCustomLiTag() {
        return customLiTag;
    }

    public static final String getCustomUlTag() {
        return customUlTag;
    }

    /**
     * Walks the spans of cls from the end of the array that getSpans returns. It returns the first
     * one whose flags equal 17, Spanned.SPAN_MARK_MARK, which is the flag handlePre gives its
     * opening marker, and returns null if there is none.
     */
    private final Object findSpanWithFlags(Editable $this$findSpanWithFlags, Class<?> cls) {
        Object[] spans = $this$findSpanWithFlags.getSpans(0, $this$findSpanWithFlags.length(), cls);
        Intrinsics.checkNotNullExpressionValue(spans, "objs");
        if (spans.length == 0) {
            return null;
        }
        for (int i = spans.length; i > 0; i--) {
            Object span = spans[i - 1];
            if ($this$findSpanWithFlags.getSpanFlags(span) == 17) {
                return span;
            }
        }
        return null;
    }

    // Replaces the text between the opening and closing emot tags with the first matching emoticon
    private final void handleEmot(boolean opening, Editable $this$handleEmot) {
        Editable editable = $this$handleEmot;
        int size = AppUtils.dpToPxInt(18);
        ArrayList<Pair<String, EmotsStore.Emot>> pattern = AppUtils.emoticonPatterns.getEmots();
        int position = editable.length();
        if (opening) {
            this.inEmot = true;
            // A zero-width SPAN_MARK_MARK marker at the current end notes where the capture began.
            editable.setSpan(new AnimationData(), position, position, 17);
            this.emotStart = editable.length();
        } else if (this.inEmot) {
            this.emotEnd = editable.length();
            String inner = editable.subSequence(this.emotStart, this.emotEnd).toString();
            // Patterns are tried in list order, and the first one whose regex matches inside the
            // captured text wins. Every pattern is compiled again on each closing event.
            for (Pair<String, EmotsStore.Emot> pair : pattern) {
                Matcher m = Pattern.compile(pair.first).matcher(inner);
                while (m.find()) {
                    // A span is attached only when the captured range holds no URLSpan,
                    // AnimatedSpan or FrameImageSpan.
                    Object[] spans3 = editable.getSpans(this.emotStart, this.emotEnd, URLSpan.class);
                    Intrinsics.checkNotNullExpressionValue(spans3, "output.getSpans(emotStar\u2026dex, URLSpan::class.java)");
                    if (spans3.length == 0) {
                        Object[] spans4 = editable.getSpans(this.emotStart, this.emotEnd, AnimationData.AnimatedSpan.class);
                        Intrinsics.checkNotNullExpressionValue(spans4, "output.getSpans(emotStar\u2026pan.Animated::class.java)");
                        if (spans4.length == 0) {
                            Object[] spans5 = editable.getSpans(this.emotStart, this.emotEnd, AnimationData.FrameImageSpan.class);
                            Intrinsics.checkNotNullExpressionValue(spans5, "output.getSpans(emotStar\u2026ndex, Static::class.java)");
                            if (spans5.length == 0) {
                                EmotsStore.Emot emot = pair.second;

                                AssetManager.EmoticonFrames frames = AssetManager.getInstance().getEmoticonFrames(emot, size);
                                // WithAnimation selects the animated span, which also receives the
                                // TextView. Any other style gets a static frame span.
                                DynamicDrawableSpan span = this.emotOption == AppTypes.EmoticonStyle.WithAnimation
                                        ? new AnimationData.AnimatedSpan(emot, frames, this.textView)
                                        : new AnimationData.FrameImageSpan(emot, frames);
                                int start = this.emotStart;
                                int end = this.emotEnd;
                                // An empty capture or a negative start attaches nothing and leaves
                                // inEmot set. The span covers the whole captured range, not only
                                // the regex match. For example, opening when output is "Hi " and
                                // closing after ":)" spans 3..5. Flag 33,
                                // SPAN_EXCLUSIVE_EXCLUSIVE, keeps text appended later outside the
                                // span.
                                if (start != end && start >= 0) {
                                    editable.setSpan(span, start, end, 33);
                                    this.inEmot = false;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private final void handleHorizontalRule(boolean opening, Editable $this$handleHorizontalRule) {
        if (opening) {
            // The opening event writes newline, dash, newline: three characters.
            $this$handleHorizontalRule.insert($this$handleHorizontalRule.length(), "\n-\n");
        } else {
            // Spans the last three characters. These are the ones just inserted only if nothing
            // was appended between the two events, as with an empty hr element.
            $this$handleHorizontalRule.setSpan(new CenterLineSpan(), $this$handleHorizontalRule.length() - 3, $this$handleHorizontalRule.length(), 33);
        }
    }

    /**
     * Runs on both the opening and the closing of an item, because handleTag passes no opening
     * flag. bulletPending decides which of the two a call is.
     */
    private final void appendListItem(Editable $this$appendListItem) {
        boolean newstate;
        // The only other value listType takes is ol, which gets numbers instead of bullets.
        if (StringsKt.contains(this.listType, customUlTag, false)) {
            if (this.bulletPending) {
                $this$appendListItem.append("\n\t\u2022");
            }
            if (!this.bulletPending) {
                newstate = true;
            } else {
                newstate = false;
            }
            this.bulletPending = newstate;
            return;
        }
        if (this.bulletPending) {
            // Three items give "\n\t1. ", "\n\t2. " and "\n\t3. ", leaving itemIndex at 4.
            $this$appendListItem.append("\n\t" + this.itemIndex + ". ");
            this.bulletPending = false;
            this.itemIndex++;
            return;
        }
        this.bulletPending = true;
    }

    private final void handleOrderedList(boolean opening) {
        if (opening) {
            this.itemIndex = 1;
        }
        // Opening and closing both set listType, so after a closing ol the type stays ol until the
        // next list tag.
        this.listType = olTag;
    }

    private final void handlePre(boolean opening, Editable $this$handlePre) {
        if (opening) {
            // The opening event puts a zero-width marker with flag 17 at the current end, which
            // findSpanWithFlags finds again on the closing event.
            TextAppearanceSpan it = new TextAppearanceSpan(GameApplication.getAppContext(), TextStyles.preTextStyle);
            $this$handlePre.setSpan(it, $this$handlePre.length(), $this$handlePre.length(), 17);
            return;
        }
        Class preSpanClass = TextAppearanceSpan.class;
        Object preSpan = findSpanWithFlags($this$handlePre, preSpanClass);
        // The new span runs from the marker's start to the current end with flag 33, so the whole
        // block gets preTextStyle.
        int spanStart = $this$handlePre.getSpanStart(preSpan);
        $this$handlePre.setSpan(new TextAppearanceSpan(GameApplication.getAppContext(), TextStyles.preTextStyle), spanStart, $this$handlePre.length(), 33);
    }

    private final void handleCustomList(boolean opening) {
        if (opening) {
            this.itemIndex = 1;
        }
        this.listType = customUlTag;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (output == null) {
            return;
        }
        // Tags that no branch matches are ignored.
        if (Intrinsics.areEqual(tag, hrTag)) {
            handleHorizontalRule(opening, output);
        } else if (Intrinsics.areEqual(tag, preTag)) {
            handlePre(opening, output);
        } else if (Intrinsics.areEqual(tag, customUlTag)) {
            handleCustomList(opening);
        } else if (Intrinsics.areEqual(tag, olTag)) {
            handleOrderedList(opening);
        } else if (Intrinsics.areEqual(tag, customLiTag)) {
            appendListItem(output);
        } else if (Intrinsics.areEqual(tag, emotTag)) {
            // For emot and cemot the opening flag is ignored. Every emot event starts a capture
            // and every cemot event ends one.
            handleEmot(true, output);
        } else if (Intrinsics.areEqual(tag, cemotTag)) {
            handleEmot(false, output);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final String getCustomLiTag() {
            return EmoticonTagHandler.getCustomLiTag();
        }

        public final String getCustomUlTag() {
            return EmoticonTagHandler.getCustomUlTag();
        }

        public final String convertListTags(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            // Plain case-sensitive replacement, for example "<ul><li>a</li></ul>" becomes
            // "<customul><customli>a</customli></customul>". Opening tags with attributes do not
            // match, and ol is left alone.
            return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "<li>", "<" + getCustomLiTag() + ">", false), "</li>", "</" + getCustomLiTag() + ">", false), "<ul>", "<" + getCustomUlTag() + ">", false), "</ul>", "</" + getCustomUlTag() + ">", false);
        }
    }
}
