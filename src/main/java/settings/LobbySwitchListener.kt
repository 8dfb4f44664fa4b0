/*
 * Handles the global external-notification switch. It records globalOption in
 * NotificationOptionsData, sets changed only when the value flips, tells the fragment's
 * notification adapter to rebind, and restyles the external options control.
 */
package settings

import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData
import app.settings2.NotificationSettingsViews

internal class LobbySwitchListener(private val options: NotificationOptionsData, private val fragment: AccountSettingsFragment,
                                   private val views: NotificationSettingsViews) : LobbySwitchControl.SwitchListener {
    override fun onSwitchOff() {
        if (options.globalOption)
            options.changed = true

        options.globalOption = false
        // The adapter is nullable on the fragment, so the refresh is skipped if it has not been
        // created.
        fragment.notificationAdapter?.notifyDataSetChanged()

        views.externalOptionsChoose.applyNormalStyle()
    }

    override fun onSwitchOn() {
        if (!options.globalOption)
            options.changed = true

        options.globalOption = true
        fragment.notificationAdapter?.notifyDataSetChanged()

        views.externalOptionsChoose.applyAltStyle()
    }
}
