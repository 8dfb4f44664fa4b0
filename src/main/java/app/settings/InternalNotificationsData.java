/*
 * Mutable set of boolean flags for notifications. It holds a master on switch and flags for
 * showing the internal, gift, VIP reward, product-expiry and what's-new dialogs and the new club
 * tournament message. The constructor takes six of the seven flags; showInternalDialog starts
 * false and changes only through its setter. equals, hashCode and toString cover only the six
 * constructor flags. NotificationsDataHolder passes instances of this type around.
 */
package app.settings;

public final class InternalNotificationsData {
    private boolean on;
    /**
     * Not set by the constructor, so it stays false until setShowInternalDialog is called.
     */
    private boolean showInternalDialog;
    private boolean showGiftDialog;
    private boolean showNewClubTournamentMessage;
    private boolean showVipRewardDialog;
    private boolean showJalsaLiaProductExpireDialog;
    private boolean showWhatsNewDialog;

    /**
     * The argument order differs from the field order: on, VIP reward, what's new, gift, product
     * expiry, club tournament. Swapping two of these boolean arguments still compiles, so call
     * sites must keep this order.
     */
    public InternalNotificationsData(boolean on, boolean showVipRewardDialog, boolean showWhatsNewDialog, boolean showGiftDialog, boolean showJalsaLiaProductExpireDialog, boolean showNewClubTournamentMessage) {
        this.on = on;
        this.showVipRewardDialog = showVipRewardDialog;
        this.showWhatsNewDialog = showWhatsNewDialog;
        this.showGiftDialog = showGiftDialog;
        this.showJalsaLiaProductExpireDialog = showJalsaLiaProductExpireDialog;
        this.showNewClubTournamentMessage = showNewClubTournamentMessage;
    }

    public final boolean isOn() {
        return this.on;
    }

    public final boolean isShowInternalDialog() {
        return this.showInternalDialog;
    }

    public final boolean isShowGiftDialog() {
        return this.showGiftDialog;
    }

    public final boolean isShowNewClubTournamentMessage() {
        return this.showNewClubTournamentMessage;
    }

    public final boolean isShowVipRewardDialog() {
        return this.showVipRewardDialog;
    }

    public final boolean isShowJalsaLiaProductExpireDialog() {
        return this.showJalsaLiaProductExpireDialog;
    }

    public final boolean isShowWhatsNewDialog() {
        return this.showWhatsNewDialog;
    }

    public final void setOn(boolean on) {
        this.on = on;
    }

    public final void setShowInternalDialog(boolean showInternalDialog) {
        this.showInternalDialog = showInternalDialog;
    }

    public final void setShowGiftDialog(boolean showGiftDialog) {
        this.showGiftDialog = showGiftDialog;
    }

    public final void setShowNewClubTournamentMessage(boolean showNewClubTournamentMessage) {
        this.showNewClubTournamentMessage = showNewClubTournamentMessage;
    }

    public final void setShowVipRewardDialog(boolean showVipRewardDialog) {
        this.showVipRewardDialog = showVipRewardDialog;
    }

    public final void setShowJalsaLiaProductExpireDialog(boolean showJalsaLiaProductExpireDialog) {
        this.showJalsaLiaProductExpireDialog = showJalsaLiaProductExpireDialog;
    }

    public final void setShowWhatsNewDialog(boolean showWhatsNewDialog) {
        this.showWhatsNewDialog = showWhatsNewDialog;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the six constructor flags in argument order and returns false at the first
        // difference.
        if (this == other) {
            return true;
        } else if (!(other instanceof InternalNotificationsData)) {
            return false;
        } else {
            InternalNotificationsData internalNotificationsData = (InternalNotificationsData) other;
            if (this.on != internalNotificationsData.on) {
                return false;
            } else if (this.showVipRewardDialog != internalNotificationsData.showVipRewardDialog) {
                return false;
            } else if (this.showWhatsNewDialog != internalNotificationsData.showWhatsNewDialog) {
                return false;
            } else if (this.showGiftDialog != internalNotificationsData.showGiftDialog) {
                return false;
            } else if (this.showJalsaLiaProductExpireDialog != internalNotificationsData.showJalsaLiaProductExpireDialog) {
                return false;
            } else {
                return this.showNewClubTournamentMessage == internalNotificationsData.showNewClubTournamentMessage;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = (this.on ? 1 : 0);
        int show_vip_reward = (this.showVipRewardDialog ? 1 : 0);
        int show_whats_nes = (this.showWhatsNewDialog ? 1 : 0);
        int show_gift = (this.showGiftDialog ? 1 : 0);
        int show_vip_shop = (this.showJalsaLiaProductExpireDialog ? 1 : 0);
        int show_new_club = this.showNewClubTournamentMessage ? 1 : 0;
        // Folds the flags in constructor order with multiplier 31, each counting as 1 or 0.
        // Example: only on set gives 31^5 = 28629151, and only the club message set gives 1.
        return ((((result * 31 + show_vip_reward) * 31 + show_whats_nes) * 31 + show_gift) * 31 + show_vip_shop) * 31 + show_new_club;
    }

    @Override
    public String toString() {
        // The labels use the getter names and list the same six flags as equals.
        return "InternalNotificationsData(isOn=" + this.on + ", isShowVipRewardDialog=" + this.showVipRewardDialog + ", isShowWhatsNewDialog=" + this.showWhatsNewDialog + ", isShowGiftDialog=" + this.showGiftDialog + ", isShowJalsaLiaProductExpireDialog=" + this.showJalsaLiaProductExpireDialog + ", isShowNewClubTournamentMessage=" + this.showNewClubTournamentMessage + ")";
    }
}
