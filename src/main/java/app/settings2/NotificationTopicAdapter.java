/*
 * Feeds a RecyclerView with one row per notification topic, each row being a choose control with
 * an email option and a push option. The constructor filters the topics once into visibleTopics,
 * and every position refers to that filtered list. onBindViewHolder localizes the row title and
 * optional info text from keys built from the topic id, sets both options from the topic, and
 * installs a TopicToggleListener. That listener writes changes back into the topic and reports
 * them to the TopicSettingsListener. Rows are recycled, so each bind resets the info button, the
 * toggle listener and the style.
 */
package app.settings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.SettingsNotificationsChooseControl;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptions;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;

import app.text.AppUtils;

import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.text2.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class NotificationTopicAdapter extends RecyclerView.Adapter<NotificationTopicAdapter.NotificationTopicViewHolder> {

    @NotNull
    private final NotificationOptionsData options;
    @NotNull
    private final TopicSettingsListener listener;
    @NotNull
    private final List<NotificationOptions> visibleTopics;

    public NotificationTopicAdapter(@NotNull NotificationOptionsData pOptions,
            @NotNull TopicSettingsListener pExternalSettingsListener) {
        super();

        this.options = pOptions;
        this.listener = pExternalSettingsListener;

        // keep only topics that show at least one of the two channels
        Iterable<?> allTopics = pOptions.getOptions();
        List<NotificationOptions> topics = new ArrayList<>();
        for (Object element : allTopics) {
            // Each element must be a NotificationOptions, or the cast throws ClassCastException.
            NotificationOptions topic = (NotificationOptions) element;
            boolean visible = topic.isEmailVisible() || topic.isPushVisible();
            if (visible) {
                topics.add(topic);
            }
        }
        this.visibleTopics = topics;
    }

    /**
     * Static accessor that TopicToggleListener uses to reach the private listener.
     */
    public static final TopicSettingsListener getListener(NotificationTopicAdapter adapter) {
        return adapter.listener;
    }

    private static final void onTopicInfoClick(NotificationTopicAdapter adapter, @NotNull String infoText, View it) {
        adapter.listener.onTopicInfoClicked(it, infoText);
    }

    @Override
    public void onBindViewHolder(@NotNull NotificationTopicViewHolder viewHolder, int position) {
        NotificationOptions option = this.visibleTopics.get(position);
        SettingsNotificationsChooseControl control = viewHolder.getControl();
        // With a topic id of 7 the key becomes "notification_topic_7". The one-element array from
        // Arrays.copyOf only carries the format argument.
        String titleKey = String.format("notification_topic_%s", Arrays.copyOf(
                new Object[]{option.getNotificationTopicId()}, 1));
        String title = AppUtils.localize(titleKey);
        control.setText(title);
        String infoKey = String.format("notification_topic_%s_info",
                Arrays.copyOf(new Object[]{option.getNotificationTopicId()}, 1));
        // A null result means the topic has no info text. A non-null result shows the info button,
        // and a click reports that text through onTopicInfoClicked.
        String infoText = AppUtils.localizeVariant(infoKey);
        if (infoText != null) {
            ViewUtilsKt.setVisible(viewHolder.getControl().getInfoButtonDetails());
            String clickedInfoText = infoText;
            viewHolder.getControl().getInfoButtonDetails().setOnClickListener((it) -> onTopicInfoClick(this, clickedInfoText, it));
        } else {
            infoText = null;
        }

        // A recycled row may still carry the previous topic's visible button and click listener,
        // so both are cleared explicitly when there is no info text.
        if (infoText == null) {
            ViewUtilsKt.setGone(viewHolder.getControl().getInfoButtonDetails());
            viewHolder.getControl().getInfoButtonDetails().setOnClickListener(null);
        }

        viewHolder.getControl().showFirstOption();
        // Index 0 is the email option and index 1 the push option, matching onFirstChanged and
        // onSecondChanged in TopicToggleListener.
        viewHolder.getControl().setOption(option.isEmailEnabled(), 0, false,
                option.isEmailVisible());
        viewHolder.getControl().setOption(option.isPushEnabled(), 1, false,
                option.isPushVisible());
        // A new listener on every bind ties the row to the topic now at this position, so a toggle
        // on a reused row never writes into the topic that row showed before.
        viewHolder.getControl().setListener(new TopicToggleListener(option, this));
        // The style depends on the global option of the whole options data, not on the topic, so
        // all rows get the same style.
        if (this.options.getGlobalOption()) {
            viewHolder.getControl().applyAltStyle();
        } else {
            viewHolder.getControl().applyNormalStyle();
        }

    }

    @NotNull
    @Override
    public NotificationTopicViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(UiResourceIds.notificationTopicItem, viewGroup, false);
        return new NotificationTopicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.visibleTopics.size();
    }

    public interface TopicSettingsListener {

        void onTopicInfoClicked(@NotNull View view, @NotNull String infoText);

        void onEmailOptionChanged();

        void onPushOptionChanged();
    }

    public static final class NotificationTopicViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        private final SettingsNotificationsChooseControl control;

        public NotificationTopicViewHolder(@NotNull View view) {
            super(view);
            // The inflated item layout must contain a view with id ViewIds2.notifChooseControl of
            // this control type.
            View controlView = view.findViewById(ViewIds2.notifChooseControl);
            this.control = (SettingsNotificationsChooseControl) controlView;
        }

        @NotNull
        public final SettingsNotificationsChooseControl getControl() {
            return this.control;
        }
    }
}
