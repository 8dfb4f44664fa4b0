/*
 * Turns the internal-notifications master switch on or off. It writes isOn into the shared
 * InternalNotificationsData, raises isShowInternalDialog only when the state really flips, and
 * switches the five per-topic choose controls between their normal and alt styles.
 */
package settings

import app.settings2.NotificationSettingsViews
import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl
import app.settings.InternalNotificationsData

internal class LobbySwitchGroupListener(private val notifications: InternalNotificationsData, private val views: NotificationSettingsViews) : LobbySwitchControl.SwitchListener {
    override fun onSwitchOff() {
        // The dialog flag is raised only on a real on-to-off change, so repeated off events leave
        // it alone.
        if (notifications.isOn)
            notifications.isShowInternalDialog = true

        notifications.isOn = false

        // Off uses the normal style and on uses the alt style, for the same five controls in the
        // same order.
        views.appUpdateChoose.applyNormalStyle()
        views.receiveGiftChoose.applyNormalStyle()
        views.dailyVipChoose.applyNormalStyle()
        views.jalsaLiaChoose.applyNormalStyle()
        views.clubTournamentChoose.applyNormalStyle()
    }

    override fun onSwitchOn() {
        if (!notifications.isOn)
            notifications.isShowInternalDialog = true

        notifications.isOn = true

        views.appUpdateChoose.applyAltStyle()
        views.receiveGiftChoose.applyAltStyle()
        views.dailyVipChoose.applyAltStyle()
        views.jalsaLiaChoose.applyAltStyle()
        views.clubTournamentChoose.applyAltStyle()
    }
}
