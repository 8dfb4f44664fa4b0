/*
 * Fills the "last friend online" card. The constructor looks up five child views by resource id
 * once. bind() sets the localized title, then fills the nick, login text and login time according
 * to the online mode, and finally passes the mode to updateStatusIcon to set the status image.
 */
package app.carousel;

import android.view.View;
import android.widget.ImageView;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.lobby.AppTypes;
import app.resources2.R;
import app.text.AppUtils;
import app.ui.Formatter;

public final class LastFriendOnlineViewHolder extends BaseViewHolder {
    private TextControl titleText;
    private TextControl nickText;
    private TextControl loginText;
    private TextControl timeText;
    private ImageView statusImage;

    public LastFriendOnlineViewHolder(View view) {
        super(view);
        this.titleText = view.findViewById(R.id.last_friend_online);
        this.statusImage = view.findViewById(R.id.last_friend_online_status_image);
        this.nickText = view.findViewById(R.id.last_friend_online_nick);
        this.loginText = view.findViewById(R.id.last_friend_online_login);
        this.timeText = view.findViewById(R.id.last_friend_online_time);
    }

    /**
     * OFFLINE hides the icon, and the two online modes show it with a lobby or a table background.
     */
    private final void updateStatusIcon(AppTypes.OnlineMode onlineMode) {
        switch (onlineMode) {
            case OFFLINE:
                this.statusImage.setVisibility(View.GONE);
                break;
            case LOBBY_ONLINE:
                this.statusImage.setVisibility(View.VISIBLE);
                this.statusImage.setBackgroundResource(R.drawable.on_lobby);
                break;
            case GAMES_ONLINE:
                this.statusImage.setVisibility(View.VISIBLE);
                this.statusImage.setBackgroundResource(R.drawable.on_table);
                break;
        }
    }

    public final void bind(AppTypes.OnlineMode pOnlineStatus, String pNick, long loginTimestamp) {
        this.titleText.setText(AppUtils.localize("lb_last_friend_online"));
        // OFFLINE means no friend is shown: the nick becomes "-" and the time is hidden. Both
        // online modes share one branch that shows the nick and the login time formatted as hour
        // and minute.
        switch (pOnlineStatus) {
            case OFFLINE:
                this.statusImage.setVisibility(View.GONE);
                this.nickText.setText("-");
                this.loginText.setText(AppUtils.localize("lb_last_friend_online_no_friends"));
                this.timeText.setVisibility(View.GONE);
                break;
            case LOBBY_ONLINE:
            case GAMES_ONLINE:
                this.nickText.setText(pNick);
                this.loginText.setText(AppUtils.localize("lb_last_friend_online_logged_at"));
                this.timeText.setVisibility(View.VISIBLE);
                this.timeText.setText(Formatter.formatHourMinute(loginTimestamp));
                break;
        }
        // For the online modes, the status image becomes visible only here, so this call must come
        // after the switch.
        updateStatusIcon(pOnlineStatus);
    }
}
