/*
 * Reacts to events from the per-topic notification adapter. An info tap shows a tooltip anchored
 * to the tapped view through the fragment. An email or push change rebinds the external choose
 * control from options and flags otherOptions as changed.
 */
package settings

import android.view.View
import app.settings2.NotificationSettingsViews
import app.settings2.NotificationTopicAdapter
import app.text2.showTooltip
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData

internal class SettingsTooltipListener(private val views: NotificationSettingsViews, private val options: NotificationOptionsData, private val otherOptions: NotificationOptionsData,
                                       private val fragment: AccountSettingsFragment) : NotificationTopicAdapter.TopicSettingsListener {
    override fun onTopicInfoClicked(pAnchor: View, pText: String) {
        // The fragment receives the tooltip that showTooltip creates from the anchor and text.
        fragment.showTooltipView(pAnchor.showTooltip(pText))
    }

    override fun onEmailOptionChanged() {
        // Rebinding lets the bulk control reflect the per-topic change that was just made.
        views.externalOptionsChoose.bindOptions(options)

        // The changed flag goes to otherOptions, not to the options that were rebound.
        otherOptions.changed = true
    }

    override fun onPushOptionChanged() {
        views.externalOptionsChoose.bindOptions(options)

        otherOptions.changed = true
    }
}
