/*
 * Purchase option grouping a VIP level with its TimeSlot choices; getStatusName looks up the
 * level's name through GiftInfo.
 */
package app.evrino;

import app.lobby.AppTypes;

final public class StatusGroup implements PurchaseOption {
    private TimeSlot[] items;
    private AppTypes.VipLevel status;

    public StatusGroup(AppTypes.VipLevel status, TimeSlot[] timeSlots) {
        this.status = status;
        this.items = timeSlots;
    }

    public StatusGroup() {
        // Defaults to level HIDDEN with a null slot array, so callers of getItems must handle
        // null.
        this(AppTypes.VipLevel.HIDDEN, null);
    }

    final public TimeSlot[] getItems() {
        return items;
    }

    final public String getStatusName() {
        return GiftInfo.Companion.getVipLevelName(status);
    }

    final public AppTypes.VipLevel getStatus() {
        return status;
    }

    final public void setItems(TimeSlot[] components) {
        items = components;
    }

    final public void setStatus(AppTypes.VipLevel vipStatus) {
        status = vipStatus;
    }
}
