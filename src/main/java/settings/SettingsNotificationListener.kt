/*
 * Applies a bulk toggle from the choose control to every notification topic. The first toggle sets
 * email and the second sets push. Each marks the options changed and asks the fragment's adapter
 * to redraw.
 */
package settings

import com.garvirio.gamecommon.baseGame.controls.SettingsNotificationsChooseControl
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData

internal class SettingsNotificationListener(private val options: NotificationOptionsData, private val fragment: AccountSettingsFragment) : SettingsNotificationsChooseControl.Listener {
    override fun onFirstChanged(isEnabled: Boolean) {
        super.onFirstChanged(isEnabled)
        for (item in options.options) {
            // Only topics that show an email switch are changed; hidden ones keep their stored
            // state.
            if (item.isEmailVisible)
                item.isEmailEnabled = isEnabled
        }
        // Set even if no item was visible or no value actually changed.
        options.changed = true

        fragment.notificationAdapter?.notifyDataSetChanged()
    }

    override fun onSecondChanged(isEnabled: Boolean) {
        super.onSecondChanged(isEnabled)
        for (item in options.options) {
            if (item.isPushVisible)
                item.isPushEnabled = isEnabled
        }
        options.changed = true

        fragment.notificationAdapter?.notifyDataSetChanged()
    }
}
