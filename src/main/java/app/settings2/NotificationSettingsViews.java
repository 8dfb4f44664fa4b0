/*
 * Holds the views of the notification settings section. These are the enclosing layout, a switch
 * for local notifications, and choose controls for the app update, receive gift, daily VIP reward,
 * jalsaLia and club tournament topics. For external notifications there is a switch, a choose
 * control and a recycler list. Every field is final and set once, with one getter each. No method
 * here reads or changes a view, so state and listener wiring are handled outside this class.
 */
package app.settings2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl;
import com.garvirio.gamecommon.baseGame.controls.SettingsNotificationsChooseControl;

import org.jetbrains.annotations.NotNull;

public final class NotificationSettingsViews {

    /**
     * The enclosing layout is returned as is; showing or hiding the section is done through it by
     * the caller.
     */
    @NotNull
    private final ConstraintLayout layout;
    @NotNull
    private final SettingsNotificationsChooseControl appUpdateChoose;
    @NotNull
    private final SettingsNotificationsChooseControl dailyVipChoose;
    @NotNull
    private final SettingsNotificationsChooseControl externalOptionsChoose;
    @NotNull
    private final SettingsNotificationsChooseControl clubTournamentChoose;
    @NotNull
    private final SettingsNotificationsChooseControl receiveGiftChoose;
    @NotNull
    private final SettingsNotificationsChooseControl jalsaLiaChoose;
    /**
     * Only stored; no adapter or layout manager is set on it here.
     */
    @NotNull
    private final RecyclerView externalList;
    @NotNull
    private final LobbySwitchControl externalNotifSwitch;
    @NotNull
    private final LobbySwitchControl localNotifSwitch;

    /**
     * Six parameters share the SettingsNotificationsChooseControl type and two share
     * LobbySwitchControl, so swapping any of them compiles and silently binds the wrong view. The
     * parameter order also differs from the field order: the local switch comes second and the
     * external switch eighth. Check call sites against this list, not against the field
     * declarations.
     */
    public NotificationSettingsViews(
            @NotNull ConstraintLayout layoutNotificationsSettings,
            @NotNull LobbySwitchControl switchControlLocalNotifications,
            @NotNull SettingsNotificationsChooseControl notifChooseControlAppUpdate,
            @NotNull SettingsNotificationsChooseControl notifChooseReceiveGift,
            @NotNull SettingsNotificationsChooseControl notifChooseDailyVipReward,
            @NotNull SettingsNotificationsChooseControl notifChooseJalsaLiaProductExpire,
            @NotNull SettingsNotificationsChooseControl notifChooseNewClubTournament,
            @NotNull LobbySwitchControl switchControlExternalNotifications,
            @NotNull SettingsNotificationsChooseControl notifChooseExternalOptions,
            @NotNull RecyclerView recyclerViewExternalNotifications) {

        this.layout = layoutNotificationsSettings;
        this.localNotifSwitch = switchControlLocalNotifications;
        this.appUpdateChoose = notifChooseControlAppUpdate;
        this.receiveGiftChoose = notifChooseReceiveGift;
        this.dailyVipChoose = notifChooseDailyVipReward;
        this.jalsaLiaChoose = notifChooseJalsaLiaProductExpire;
        this.clubTournamentChoose = notifChooseNewClubTournament;
        this.externalNotifSwitch = switchControlExternalNotifications;
        this.externalOptionsChoose = notifChooseExternalOptions;
        this.externalList = recyclerViewExternalNotifications;
    }

    @NotNull
    public final ConstraintLayout getLayout() {
        return this.layout;
    }

    @NotNull
    public final SettingsNotificationsChooseControl getAppUpdateChoose() {
        return this.appUpdateChoose;
    }

    @NotNull
    public final SettingsNotificationsChooseControl getDailyVipChoose() {
        return this.dailyVipChoose;
    }

    @NotNull
    public final SettingsNotificationsChooseControl getExternalOptionsChoose() {
        return this.externalOptionsChoose;
    }

    @NotNull
    public final SettingsNotificationsChooseControl getClubTournamentChoose() {
        return this.clubTournamentChoose;
    }

    @NotNull
    public final SettingsNotificationsChooseControl getReceiveGiftChoose() {
        return this.receiveGiftChoose;
    }

    @NotNull
    public final SettingsNotificationsChooseControl getJalsaLiaChoose() {
        return this.jalsaLiaChoose;
    }

    @NotNull
    public final RecyclerView getExternalList() {
        return this.externalList;
    }

    @NotNull
    public final LobbySwitchControl getExternalNotifSwitch() {
        return this.externalNotifSwitch;
    }

    @NotNull
    public final LobbySwitchControl getLocalNotifSwitch() {
        return this.localNotifSwitch;
    }

}
