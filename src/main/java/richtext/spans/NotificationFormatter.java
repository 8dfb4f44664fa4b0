/*
 * Text helpers for chat messages and notifications, reached through the static formatter instance.
 * Most of them pass text through AppUtils.convertTimeZone. escapeHtml runs regex replacements from
 * two AppUtils tables, and toSpanned turns notification markup into a Spanned, with emoticons
 * handled by EmoticonTagHandler.
 */
package richtext.spans;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import android.text.Spanned;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.lobby.AppTypes;
import app.text.AppUtils;
import app.text.EmoticonTagHandler;
import app.ui.MessageFactory;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationFormatter {
    public static final NotificationFormatterHelper formatter = new NotificationFormatterHelper(null);

    public final static class NotificationFormatterHelper {
        private NotificationFormatterHelper() {
        }

        public final String formatMessage(MessageFactory.Message pChatMessage) {
            Intrinsics.checkNotNullParameter(pChatMessage, "pChatMessage");
            String message = pChatMessage.getText();
            // Messages with NORMAL status are returned unconverted; every other status goes
            // through time-zone conversion.
            if (AppTypes.UserStatus.NORMAL != pChatMessage.type) {
                message = AppUtils.convertTimeZone(message);
            }
            Intrinsics.checkNotNullExpressionValue(message, "message");
            return message;
        }

        public final String formatTime(String pTime) {
            // A null time passes through as null.
            return pTime == null ? null : AppUtils.convertTimeZone(pTime);
        }

        public final String formatTimeOrGame(String pMessage, AppTypes.GameId pGid) {
            Intrinsics.checkNotNullParameter(pGid, "pGid");
            // A non-null message takes priority; only a null message falls back to the localized
            // game name.
            if (pMessage != null) {
                String converted = AppUtils.convertTimeZone(pMessage);
                Intrinsics.checkNotNullExpressionValue(converted, "convertTime(pMessage)");
                return converted;
            }

            String gameName = AppUtils.getGameLocalizedName(pGid);
            Intrinsics.checkNotNullExpressionValue(gameName, "fullGameNameByGid(pGid)");
            return gameName;
        }

        public final String escapeHtml(String pText) {
            String text = pText;
            Intrinsics.checkNotNullParameter(text, "pText");
            String text2 = text;
            // Each map value is used as a regex pattern and its key as the replacement, so a
            // dollar sign or backslash in a key is read as a replacement directive. The html table
            // runs first and the xml table then works on its output, so the order of the two loops
            // matters.
            for (Map.Entry<String, String> entry : AppUtils.htmlEscapes.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                text2 = new Regex(value).replace(text2, key);
            }
            String text3 = text2;
            for (Map.Entry<String, String> entry2 : AppUtils.xmlEscapes.entrySet()) {
                String key2 = entry2.getKey();
                String value2 = entry2.getValue();
                text3 = new Regex(value2).replace(text3, key2);
            }
            return text3;
        }

        public final Spanned toSpanned(String pNotification, TextView pView, AppTypes.EmoticonStyle pEmotOption) {
            Intrinsics.checkNotNullParameter(pNotification, "pNotification");
            Intrinsics.checkNotNullParameter(pView, "pView");
            Intrinsics.checkNotNullParameter(pEmotOption, "pEmotOption");
            // Newlines become <br> before HTML parsing, which would otherwise collapse them into
            // spaces; time conversion, list-tag conversion and emoticon encoding then run on the
            // markup in that order.
            String withTime = AppUtils.convertTimeZone(StringsKt.replace(pNotification, "\n", "<br>", false));
            String withClubEmots = EmoticonTagHandler.companion.convertListTags(withTime);
            withClubEmots = AppUtils.encodeEmoticons(withClubEmots);

            // Flag 0 selects legacy mode; no image getter is passed, and the tag handler receives
            // the view and the emoticon style.
            Spanned spanned = HtmlCompat.fromHtml(withClubEmots, 0, null, new EmoticonTagHandler(pView, pEmotOption));
            Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(withClubEmots, \u2026dler(pView, pEmotOption))");
            return spanned;
        }

        /**
         * Marker overload through which the outer class creates its single helper despite the
         * private constructor.
         */
        public NotificationFormatterHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
