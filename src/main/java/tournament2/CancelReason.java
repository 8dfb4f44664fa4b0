/*
 * Lists the reasons a tournament can be cancelled. Each reason has a short code and a localization
 * key. Lookup.fromCode maps a code back to a reason and falls back to NONE. getLocalizedName turns
 * the key into display text.
 */
package tournament2;

import app.text.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public enum CancelReason {

    NONE((short) 0,  "undefined"),
    NOT_ENOUGH_PLAYERS((short)1, "cancel_reason1"),
    CANCELED_BY_SERVICE((short)2, "cancel_reason2"),
    CANCELED_BY_TOURNAMENT_ADMIN((short)3, "cancel_reason3");


    private final short code;
    private final String nameId;

    public final short getCode() { return code; }

    @NotNull
    public final String getLocalizedName() {
        // NONE's key "undefined" is not localized. It returns an empty string, so a missing reason
        // shows no text.
        if (Intrinsics.areEqual(this.nameId, "undefined")) {
            return "";
        }
        // Other keys go through AppUtils.localize. A null result makes the Intrinsics check throw
        // rather than return null.
        String localized = AppUtils.localize(this.nameId);
        Intrinsics.checkNotNullExpressionValue(localized, "LS(nameId)");
        return localized;
    }

    CancelReason(short code, String nameId)
    {
        this.code = code;
        this.nameId = nameId;
    }

    public static final Lookup LOOKUP = new Lookup(null);

    public static final class Lookup {
        @NotNull
        public final CancelReason fromCode(short code) {
            for (CancelReason reason : CancelReason.values()) {
                if (reason.getCode() == code) return reason;
            }
            return CancelReason.NONE;
        }

        private Lookup() {
        }

        public Lookup(DefaultConstructorMarker marker) {
            this();
        }
    }
}
