package settings;

import app.text.AppUtils;

/**
 * The localized error texts that the settings screens show beside a rejected entry.
 */
public final class LabelProvider {
    public static final LabelProvider instance = new LabelProvider();

    private LabelProvider() {
    }

    public String getEmailError() {
        return AppUtils.localize("sv_incorrect_email");
    }

    public String getEmailMismatchError() {
        return AppUtils.localize("reemail_errortip");
    }

    public String getNickLengthError() {
        return AppUtils.localize("nick_tip_mobile");
    }

    public String getNickInvalidError() {
        return AppUtils.localize("nick_errortip");
    }

    // Labels of the account screen's register date and Facebook rows.
    public String getRegisterDateLabel() {
        return AppUtils.localize("registered");
    }

    public String getFacebookLoginLabel() {
        return AppUtils.localize("connect_with_facebook");
    }

    public String getFacebookLoggedTitle() {
        return AppUtils.localize("facebook_account");
    }

    public String getFacebookLoggedLabel() {
        return AppUtils.localize("facebook_connected");
    }

    public String getFacebookLoggedAltLabel() {
        return AppUtils.localize("facebook_connected_other");
    }

    // Title of the game settings screen, the same text as its side-menu entry.
    public String getLabel() {
        return AppUtils.localize("settings_game");
    }
}
