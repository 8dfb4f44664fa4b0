/*
 * Pairs a non-null AppTypes.VipLevel with an optional TimeSlot array as one PurchaseOption. Both
 * fields can be replaced through setters, and status stays non-null throughout. The items array is
 * stored and returned as the same reference, so changes a caller makes to it show through this
 * object.
 */
package app.evrino;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.lobby.AppTypes;

/**
 * Auxiliary class combining a user status and timeslots.
 */
public final class StatusWithItems implements PurchaseOption {
    private AppTypes.VipLevel status;
    private TimeSlot[] items;

    public StatusWithItems(AppTypes.VipLevel status, TimeSlot[] items) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.items = items;
    }

    public final TimeSlot[] getItems() {
        return items;
    }

    public final AppTypes.VipLevel getStatus() {
        return status;
    }

    /**
     * Returns the level's display name and throws at once if getDisplayName yields null.
     */
    public final String getCamelCaseName() {
        String nameInCamelCase = status.getDisplayName();
        Intrinsics.checkNotNullExpressionValue(nameInCamelCase, "status.displayName");
        return nameInCamelCase;
    }

    public final void setItems(TimeSlot[] items) {
        this.items = items;
    }

    public final void setStatus(AppTypes.VipLevel status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public StatusWithItems(AppTypes.VipLevel status, TimeSlot[] items, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? AppTypes.VipLevel.HIDDEN : status, (mask & 2) != 0 ? null : items);
    }

    public StatusWithItems() {
        // Mask 3 sets both default bits, so status becomes HIDDEN and items null before the
        // constructor's not-null check on status runs.
        this(null, null, 3, null);
    }
}
