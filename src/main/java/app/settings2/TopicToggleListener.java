/*
 * Receives toggle events from one topic row. The first option sets the topic's email flag and the
 * second sets its push flag, and each change then notifies the adapter's TopicSettingsListener.
 * NotificationTopicAdapter creates a new instance on each bind, and the package-private
 * constructor keeps creation inside this package.
 */
package app.settings2;

import com.garvirio.gamecommon.baseGame.controls.SettingsNotificationsChooseControl;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptions;

public final class TopicToggleListener implements SettingsNotificationsChooseControl.Listener {

    final NotificationOptions option;
    final NotificationTopicAdapter adapter;

    TopicToggleListener(NotificationOptions option, NotificationTopicAdapter adapter) {
        this.option = option;
        this.adapter = adapter;
    }

    @Override
    public void onFirstChanged(boolean enabled) {
        // The interface default runs first. The topic is then updated before the listener is
        // called, so the listener already sees the new value.
        SettingsNotificationsChooseControl.Listener.super.onFirstChanged(enabled);
        this.option.setEmailEnabled(enabled);
        NotificationTopicAdapter.getListener(this.adapter).onEmailOptionChanged();
    }

    @Override
    public void onSecondChanged(boolean enabled) {
        SettingsNotificationsChooseControl.Listener.super.onSecondChanged(enabled);
        this.option.setPushEnabled(enabled);
        NotificationTopicAdapter.getListener(this.adapter).onPushOptionChanged();
    }

}
