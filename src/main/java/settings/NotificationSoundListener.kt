/*
 * Stores the second toggle of a choose control as the gift dialog flag.
 */
package settings

import com.garvirio.gamecommon.baseGame.controls.SettingsNotificationsChooseControl
import app.settings.InternalNotificationsData

internal class NotificationSoundListener(private val notifications: InternalNotificationsData) : SettingsNotificationsChooseControl.Listener {
    override fun onSecondChanged(isEnabled: Boolean) {
        notifications.isShowGiftDialog = isEnabled
        // Raised on every call, even when the stored value is unchanged.
        notifications.isShowInternalDialog = true
    }
}
