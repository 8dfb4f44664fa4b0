/*
 * Backs a settings screen: it keeps the user's settings and the current screen state in LiveData
 * holders that a view observes, and turns user actions into state updates, NotificationCenter
 * posts, analytics events and network messages. A select method picks one of five SettingOption
 * entries from settingsList, applySelectedValue writes the chosen value back, and applySettings
 * pushes each dirty option into the ChatUserState read through accountsRepository. Validation
 * methods for nickname, email, password and phone run input through InputValidator and post a
 * matching SettingsState subclass. Server callbacks refresh the free-tel count, rebuild the option
 * values or store notification options. State changes use LiveData.setValue, so callers must be on
 * the main thread.
 */
package settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;
import com.garvirio.gamecommon.util.NotificationCenter;
import com.garvirio.gamecommon.util.NotificationCenter.NotificationType;

import app.lobby.AppTypes.EmoticonStyle;
import app.lobby.AppTypes.ErrorCode;
import app.lobby.AppTypes.VipLevel;
import app.lobby.CommentValidity;
import app.net.msg.NotificationOptionsRequest;
import app.net.msg.ToggleSettingPacket;
import app.network.BaseMessageHandler;
import app.network.MessageDispatcher;
import app.settings.InternalNotificationsData;
import app.sound.SoundSetRegistry;
import app.text.InputValidator;
import app.ui.Account;
import app.ui.ChatUserState;
import app.ui.PrivacySettings;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import settings.GameSettingsViewModel.SettingsState.*;

import tournament2.TournamentHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import static app.lobby.CommentValidity.INVALID;
import static app.lobby.CommentValidity.VALID;

/**
 * Registers itself with the dispatcher for three command ids in the constructor, and overrides
 * three handler callbacks near the end of the class.
 */
public final class GameSettingsViewModel extends BaseMessageHandler {

    /**
     * Source of the ChatUserState that getUser2 returns. Every option read and every option write
     * in this class goes through it.
     */
    private final TournamentHost accountsRepository;
    /**
     * One channel for all screen states. Each setValue replaces the previous value, so an observer
     * that is inactive receives only the latest state when it becomes active.
     */
    private final MutableLiveData<SettingsState> state;
    private final MutableLiveData<UserSettings> userSettings;
    private final MutableLiveData<PersonalOptions> playerAccount;
    private final MutableLiveData<Boolean> settingsEnabled;
    /**
     * Free phone-verification changes left. It is seeded by onUserSettingsLoaded and overwritten
     * by the server callback.
     */
    private final MutableLiveData<Short> freeTelChanges;
    /**
     * Positions are fixed by the constructor: NICK 0, HIGHLIGHT 1, CHAT_COLOR_TYPE 2, CHAT_COLOR
     * 3, EMOTICONS 4. The select methods fetch by index, so reordering the list changes which
     * option each one picks.
     */
    private ArrayList<SettingOption> settingsList;
    /**
     * Option chosen by a select method and waiting for applySelectedValue, which writes to it and
     * resets this field to null.
     */
    private SettingOption selectedSettings;
    /**
     * Last options delivered by onS_CMD_NOTIFICATIONS_OPTIONS, possibly null.
     * sendNotificationsOptions sends them back only when their changed flag is set.
     */
    private NotificationOptionsData notificationsOptions;
    private InternalNotificationsData optionsData;
    /**
     * Stays null until setPrivacySettings is called. Until then applyPrivacyData drops its input.
     */
    private PrivacySettings privacySettings;

    public GameSettingsViewModel(final MessageDispatcher communicationManager,
                                 final TournamentHost accountsRepository) {
        super(communicationManager);

        this.accountsRepository = accountsRepository;
        state = new MutableLiveData<>();
        userSettings = new MutableLiveData<>();
        playerAccount = new MutableLiveData<>();
        settingsEnabled = new MutableLiveData<>();
        freeTelChanges = new MutableLiveData<>();
        this.settingsList = CollectionsKt.arrayListOf(SettingOption.NICK,
                SettingOption.HIGHLIGHT, SettingOption.CHAT_COLOR_TYPE,
                SettingOption.CHAT_COLOR, SettingOption.EMOTICONS);
        // Subscribes this handler to three command ids with the dispatcher, after every field is
        // initialised, so any callback finds the LiveData holders ready.
        registerCommands(this, 450);
        registerCommands(this, 631);
        registerCommands(this, 722);
    }


    public final LiveData<UserSettings> getUserSettingsLiveData() {
        return userSettings;
    }

    public final LiveData<Boolean> getSettingsEnabledLiveData() {
        return settingsEnabled;
    }

    /**
     * Re-reads the user from the repository on each call. A method that calls it several times
     * uses whatever object the repository returns at each point.
     */
    private final ChatUserState getUser2() {
        return accountsRepository.getTimer();
    }

    /**
     * Picks CHAT_COLOR at index 3. The selection is stored before the VIP check, so it stays set
     * even when a user without BRONZE gets Cancelled instead of the item state.
     */
    public final void selectChatColor() {
        selectedSettings = settingsList.get(3);
        if (getUser2().stateContains(VipLevel.BRONZE)) {
            state.setValue(new SettingsItemState(selectedSettings));
        } else {
            state.setValue(Cancelled.INSTANCE);
        }
    }

    /**
     * Same gate as selectChatColor, for CHAT_COLOR_TYPE at index 2.
     */
    public final void selectChatColorType() {
        selectedSettings = settingsList.get(2);
        if (getUser2().stateContains(VipLevel.BRONZE)) {
            state.setValue(new SettingsItemState(selectedSettings));
        } else {
            state.setValue(Cancelled.INSTANCE);
        }
    }

    /**
     * Emoticons and highlight, below, are offered to every user, with no VIP check.
     */
    public final void selectEmoticons() {
        selectedSettings = settingsList.get(4);
        state.setValue(new SettingsItemState(selectedSettings));
    }

    public final void selectHighlight() {
        selectedSettings = settingsList.get(1);
        state.setValue(new SettingsItemState(selectedSettings));
    }

    /**
     * Nick at index 0 uses the same BRONZE gate as the chat colour options.
     */
    public final void selectNick() {
        selectedSettings = settingsList.get(0);
        if (getUser2().stateContains(VipLevel.BRONZE)) {
            state.setValue(new SettingsItemState(selectedSettings));

        } else {
            state.setValue(Cancelled.INSTANCE);
        }
    }

    /**
     * The == test matches the stored selection by identity, so only that option gets the value. If
     * nothing is selected, no option matches and the list is posted again unchanged. For example,
     * after selectHighlight, applySelectedValue(v) sets HIGHLIGHT to v, clears the selection and
     * posts the full five-entry list.
     */
    public final void applySelectedValue(final String primaryDisplayValue) {
        for (SettingOption option : settingsList) {
            if (option == selectedSettings) {
                option.setValue(primaryDisplayValue);
                selectedSettings = null;

            }
        }
        state.setValue(new SettingsListState(settingsList));
    }

    public final LiveData<PersonalOptions> getPersonalOptionsLiveData() {
        return playerAccount;
    }

    public final LiveData<SettingsState> getStateLiveData() {
        return state;
    }

    /**
     * The Account is stored in the PersonalOptions holder, and the free-tel holder starts from the
     * loaded count until a server update replaces it.
     */
    public final void onUserSettingsLoaded(final UserSettings pUserSettings, final Account pPlayerAccount) {
        userSettings.setValue(pUserSettings);
        playerAccount.setValue(pPlayerAccount);
        freeTelChanges.setValue(pUserSettings.getFreeTelCount());
    }

    /**
     * Any count above zero lets the free option through. For example, 2 posts NoPaidOption, while
     * 0 or a negative value posts the paid-option error code.
     */
    public final void checkFreeTelOption(final short count) {
        state.setValue(count > 0 ? NoPaidOption.INSTANCE : new ErrorState(ErrorCode.S_CMD_VERIFY_TEL_USE_PAID_OPTION));
    }

    /**
     * isOn only selects the analytics event name; the notification itself is posted without a
     * value.
     */
    public final void setChatOnTop(final boolean isOn) {
        NotificationCenter.postNotification(NotificationType.GAME_VIEW_SETTINGS_CHANGED);
        Analytics.track(new AnalyticsEvent(isOn ? "game_gamesettings_chatontop_on" : "game_gamesettings_chatontop_off"));
    }

    public final void setChatForFan(final boolean isOn) {
        NotificationCenter.postNotification(NotificationType.CHAT_FOR_FAN_SETTINGS_CHANGED);
        Analytics.track(new AnalyticsEvent(isOn ? "settings_games_chatforspectator_on" : "settings_games_chatforspectator_off"));
    }

    /**
     * Mutes only the current sound set, when isOn is false. Unlike setSoundsEnabled, it records no
     * analytics event.
     */
    public final void setMusicEnabled(final boolean isOn) {
        SoundSetRegistry.getInstance().getCurrentSoundSet().setMuted(!isOn);
    }

    public final void setChatTranslation(final boolean isOn) {
        NotificationCenter.postNotification(NotificationType.GAME_PERSONAL_SETTINGS_CHANGED_CHAT_TRANSLATION);
    }

    /**
     * Bit 0 of i marks z as not supplied and replaces it with false. For example, i = 1 always
     * ends in postBooleanState(false).
     */
    public static void postBooleanState$default(GameSettingsViewModel gameSettingsViewModel, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        gameSettingsViewModel.postBooleanState(z);
    }

    public final void postBooleanState(final boolean checked) {
        state.setValue(new BooleanState(checked));
    }

    /**
     * Each of the three styles records its own event. Every call then posts UPDATE_EMOT_OPTION. A
     * null style throws at the enum switch before anything is posted.
     */
    public final void applyEmotOption(final EmoticonStyle emotOption) {
        switch (emotOption) {
            case WithAnimation:
                Analytics.track(new AnalyticsEvent("game_gamesettings_emots_withanimation"));
                break;
            case WithoutAnimation:
                Analytics.track(new AnalyticsEvent("game_gamesettings_emots_withoutanimation"));
                break;
            case Text:
                Analytics.track(new AnalyticsEvent("game_gamesettings_emots_textonly"));
                break;
        }
        NotificationCenter.postNotification(NotificationType.UPDATE_EMOT_OPTION);
    }

    public final void setAdvancedGraphic(final boolean isOn) {
        NotificationCenter.postNotification(NotificationType.GRAPHIC_SETTINGS_CHANGED);
        Analytics.track(new AnalyticsEvent(isOn ? "settings_games_advancedgraphic_on" : "settings_games_advancedgraphic_off"));
    }

    public final void postIdleState() {
        state.setValue(Idle.INSTANCE);
    }

    /**
     * Mutes or unmutes all sound sets, compared with setMusicEnabled, which touches the current
     * set alone.
     */
    public final void setSoundsEnabled(final boolean isOn) {
        SoundSetRegistry.getInstance().setAllMuted(!isOn);
        Analytics.track(new AnalyticsEvent(isOn ? "game_gamesettings_sounds_on" : "game_gamesettings_sounds_off"));
    }

    public final void setDashboardBanner(final boolean isOn) {
        NotificationCenter.postNotification(NotificationType.DASHBOARD_BANNER_SETTINGS_CHANGED);
        Analytics.track(new AnalyticsEvent(isOn ? "settings_games_banner_on" : "settings_games_banner_off"));
    }

    /**
     * True for exactly two codes: the social account already linked to another account, and a nick
     * that is taken.
     */
    private final boolean isRegistrationError(ErrorCode error) {
        return error == ErrorCode.S_CMD_REG_ACCOUNT_FACEBOOK_CONNECTED_WITH_OTHER_ACCOUNT ||
                error == ErrorCode.S_CMD_REG_ACCOUNT_NICK_TAKEN;
    }

    /**
     * The two registration codes become ErrorResolved with no code attached. Every other code is
     * wrapped in ErrorState so the view can read it.
     */
    public final void postError(final ErrorCode error) {
        state.setValue(isRegistrationError(error) ? ErrorResolved.INSTANCE : new ErrorState(error));
    }

    /**
     * Sends command 449 with no payload.
     */
    public final void requestPlayerSettings() {
        getCommunicationManager().sendSimple(449);
    }

    /**
     * For each option, first copies the user's active state in as its level, then loads its
     * current value from the user. After the loop the whole list is posted once.
     */
    public final void refreshSettingsValues() {
        for (SettingOption setting : settingsList) {
            setting.setLevel(getUser2().getActiveState());
            String emoticonsValue;
            switch (setting) {
                case NICK:
                    String displayValue = getUser2().getVipLevel().getDisplayName();
                    // Fails fast if the VIP level has no display name.
                    Intrinsics.checkNotNullExpressionValue(displayValue, "getUser().vipNick.nameInCamelCase");
                    // When isNotIgnored is true, the companion's current-nick value replaces the
                    // VIP level name as the displayed nick value.
                    if (getUser2().isNotIgnored()) {
                        displayValue = SettingOption.Companion.getNickCurrent();
                        Intrinsics.checkNotNullExpressionValue(displayValue, "SettingsData.NICK_COLOR_CURRENT_VIP");
                    }
                    setting.setValue(displayValue);
                    break;
                case HIGHLIGHT:
                    setting.setValue(getUser2().getChatKind());
                    break;
                case CHAT_COLOR:
                    setting.setValue(getUser2().getAltChatKind());
                    break;
                case CHAT_COLOR_TYPE:
                    setting.setValue(getUser2().getColorType());
                    break;
                case EMOTICONS:
                    // The emoticon option stores the style's string value, the same form
                    // EmoticonStyle.fromValue reads back in applySettings.
                    emoticonsValue = getUser2().getDisplayMode().getValue();
                    Intrinsics.checkNotNullExpressionValue(emoticonsValue, "getUser().getEmotOption().optionName");
                    setting.setValue(emoticonsValue);
                    break;
            }
        }
        state.setValue(new SettingsListState(settingsList));
    }

    /**
     * Checks the prefix with validateTag and posts the result as PrefixValidity.
     */
    public final void postFormattedPhone(final String prefix) {
        final CommentValidity validNumber = InputValidator.instance.validateTag(prefix);
        state.setValue(new PrefixValidity(validNumber));
    }

    /**
     * Copies the field once, so the null check and the send use the same object. Nothing is sent
     * before options arrive, or when the changed flag is false.
     */
    public final void sendNotificationsOptions() {
        NotificationOptionsData data = notificationsOptions;
        if (data != null && data.getChanged()) {
            getCommunicationManager().onCallback(new NotificationOptionsRequest(data));
        }
    }

    /**
     * If either field is blank, no format check runs: each field is marked VALID just for having
     * characters. So "  " counts as VALID, and an empty field is INVALID. Both results are then
     * posted without messages. When both are filled, the format is checked first and the match
     * second. The first failure posts its labelled error and returns. On success EmailState is
     * posted, then both validity states.
     */
    public final void validateEmail(final String email,
                                    final String reEmail) {
        CommentValidity newEmailValid = INVALID;
        CommentValidity newReEmailValid = INVALID;
        if (StringsKt.isBlank(email) || StringsKt.isBlank(reEmail)) {
            if (email.length() != 0) {
                newEmailValid = VALID;
            }
            if (reEmail.length() != 0) {
                newReEmailValid = VALID;
            }
        } else {
            newEmailValid = InputValidator.instance.validateEmail(email);
            newReEmailValid = InputValidator.instance.validateMatchingPassword(email, reEmail);
            if (!newEmailValid.isValid()) {
                state.setValue(new EmailValidity(newEmailValid, LabelProvider.instance.getEmailError()));
                return;
            } else if (!newReEmailValid.isValid()) {
                state.setValue(new ReEmailValidity(newReEmailValid, LabelProvider.instance.getEmailMismatchError()));
                return;
            } else {
                state.setValue(new EmailState(email));
            }
        }
        // The trailing 2 with null marks the message as not supplied, so both states carry a null
        // message.
        state.setValue(new EmailValidity(newEmailValid, null, 2, null));
        state.setValue(new ReEmailValidity(newReEmailValid, null, 2, null));
    }


    public final void validateNickname(final String nickname) {
        validateEntry(nickname, true);
    }

    /**
     * Same blank-field rule as validateEmail. With both filled, the new password must contain
     * letters. If it does, the repeat is VALID only when it is equal. If it doesn't, the repeat is
     * still reported VALID. For example, "1234"/"1234" gives INVALID and VALID, and "abc1"/"abc2"
     * gives VALID and INVALID.
     */
    public final void validatePasswords(final String newPassword,
                                        final String reNewPassword) {
        CommentValidity newPasswordValid = INVALID;
        CommentValidity reNewPasswordValid = INVALID;
        if (StringsKt.isBlank(newPassword) || StringsKt.isBlank(reNewPassword)) {
            if (newPassword.length() != 0) {
                newPasswordValid = VALID;
            }
            if (reNewPassword.length() != 0) {
                reNewPasswordValid = VALID;
            }

        } else {
            if (InputValidator.instance.hasLetters(newPassword)) {
                newPasswordValid = VALID;
                if (Intrinsics.areEqual(reNewPassword, newPassword)) {
                    reNewPasswordValid = VALID;
                }
            } else {
                newPasswordValid = INVALID;
                reNewPasswordValid = VALID;
            }
        }
        state.setValue(new PasswordValidity(newPasswordValid, reNewPasswordValid));
    }

    /**
     * Posts Empty so the view can drop any validation marks it shows.
     */
    public final void clearValidation() {
        state.setValue(Empty.INSTANCE);
    }

    /**
     * Merges the given data into the stored privacy settings only if setPrivacySettings has
     * supplied one. Otherwise the call has no effect.
     */
    public final void applyPrivacyData(final PrivacySettings dataModel) {
        PrivacySettings settings = privacySettings;
        if (settings != null) {
            settings.apply(dataModel);
        }
    }

    /**
     * The email error label is attached whatever the result, so the validity value decides whether
     * it applies.
     */
    public final void validateEmailFormat(final String newEmail) {
        final CommentValidity newEmailValid = InputValidator.instance.validateEmail(newEmail);
        state.setValue(new EmailValidity(newEmailValid, LabelProvider.instance.getEmailError()));
    }

    /**
     * Checks the single password with validateFriendName and posts the result as PasswordCheck.
     */
    public final void validatePassword(final String newPassword) {
        final CommentValidity newPasswordValid = InputValidator.instance.validateFriendName(newPassword);
        state.setValue(new PasswordCheck(newPasswordValid));
    }

    /**
     * Null or blank input is INVALID with no message. Otherwise length is checked before
     * characters, so an entry that fails both reports the length error. The flag chooses
     * NickValidity or EntryValidity; both carry the same fields.
     */
    public final void validateEntry(String entry, boolean isNickname) {
        boolean isLegalLength;
        String errorMessage = null;
        CommentValidity entryValid;
        if (entry == null || StringsKt.isBlank(entry)) {
            entryValid = INVALID;
        } else {
            isLegalLength = InputValidator.instance.isValidNickLength(entry);
            if (!isLegalLength) {
                entryValid = INVALID;
                errorMessage = LabelProvider.instance.getNickLengthError();
            } else {
                boolean isValid = InputValidator.instance.isValidNick(entry);
                if (!isValid) {
                    entryValid = INVALID;
                    errorMessage = LabelProvider.instance.getNickInvalidError();
                } else {
                    entryValid = VALID;
                }
            }
        }
        if (isNickname) {
            state.setValue(new NickValidity(entryValid, errorMessage));
        } else {
            state.setValue(new EntryValidity(entryValid, errorMessage));
        }
    }

    /**
     * Attaches the mismatch label whatever the comparison result.
     */
    public final void validateReEmail(final String newEmail,
                                      final String reNewEmail) {
        final CommentValidity newEmailValid = InputValidator.instance.validateMatchingPassword(newEmail, reNewEmail);
        state.setValue(new ReEmailValidity(newEmailValid, LabelProvider.instance.getEmailMismatchError()));
    }

    /**
     * Compares the two entries with validateConfirmPassword and posts the result as
     * ReNewPasswordCheck.
     */
    public final void validateNewPassword(final String newPassword,
                                          final String reNewPassword) {

        final CommentValidity newPasswordValid = InputValidator.instance.validateConfirmPassword(newPassword, reNewPassword);
        state.setValue(new ReNewPasswordCheck(newPasswordValid));
    }

    /**
     * Bit 1 of i defaults phone and bit 2 defaults phoneToVerify, each to "". For example, i = 6
     * calls validatePhoneNumber(prefix, "", ""), which takes the nothing-entered branch.
     */
    public static void validatePhoneNumber$default(GameSettingsViewModel gameSettingsViewModel, String str, String str2, String str3, int i, Object obj) {
        if ((i & 2) != 0) {
            str2 = "";
        }
        if ((i & 4) != 0) {
            str3 = "";
        }
        gameSettingsViewModel.validatePhoneNumber(str, str2, str3);
    }

    /**
     * The returned PhoneValidity carries the string that was checked: either phoneToVerify as
     * given or one composed from prefix and phone.
     */
    public final void validatePhoneNumber(final String prefix, final String phone, String phoneToVerify) {
        CommentValidity phoneValid;
        CommentValidity prefixValid;
        if (StringsKt.isBlank(phone) && StringsKt.isBlank(phoneToVerify)) {
            // Nothing entered yet: only flag the empty fields
            prefixValid = prefix.length() == 0 ? INVALID : VALID;
            // Phone is blank here, so VALID only when it holds just whitespace.
            phoneValid = phone.length() == 0 ? INVALID : VALID;
        } else {
            // With no explicit string to verify, it is composed as "(prefix)phone". For example,
            // prefix "44" and phone "123" give "(44)123".
            if (StringsKt.isBlank(phoneToVerify)) {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String format = "(%s)%s";
                Object[] args = {prefix, phone};
                phoneToVerify = String.format(format, Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(phoneToVerify, "format(format, *args)");
            }
            InputValidator validator = InputValidator.instance;
            // When containsInvalidChars is true, both fields are reported VALID. Otherwise the
            // prefix needs an alphanumeric character and the phone needs a digit.
            if (validator.containsInvalidChars(phoneToVerify)) {
                prefixValid = VALID;
                phoneValid = VALID;
            } else {
                prefixValid = !validator.hasAlphanumeric(prefix) ? INVALID : VALID;
                phoneValid = !validator.hasDigits(phone) ? INVALID : VALID;
            }
        }
        state.setValue(new PhoneValidity(phoneToVerify, prefixValid, phoneValid));
    }

    /**
     * Only options flagged dirty are applied. Each one writes to the user, posts its own change
     * notification and records an event whose name ends with the option's value. The dirty flag is
     * reset here only for NICK, inside applyPendingSetting; the other options keep theirs.
     */
    public final void applySettings() {
        Iterator it = this.settingsList.iterator();
        while (it.hasNext()) {
            SettingOption setting = (SettingOption) it.next();
            if (setting.getDirty()) {
                switch (setting) {
                    case HIGHLIGHT:
                        getUser2().setChatKind(setting.getValue());
                        NotificationCenter.postNotification(NotificationType.GAME_PERSONAL_SETTINGS_CHANGED_HIGHLIGHT);
                        Analytics.track(new AnalyticsEvent("game_gamesettings_personal_highlight_" + setting.getValue()));
                        break;
                    case CHAT_COLOR_TYPE:
                        getUser2().setColorType(setting.getValue());
                        NotificationCenter.postNotification(NotificationType.GAME_PERSONAL_SETTINGS_CHANGED_CHAT_COLOR_TYPE);
                        Analytics.track(new AnalyticsEvent("game_gamesettings_personal_chatcolortype_" + setting.getValue()));
                        break;
                    case CHAT_COLOR:
                        getUser2().setAltChatKind(setting.getValue());
                        NotificationCenter.postNotification(NotificationType.GAME_PERSONAL_SETTINGS_CHANGED_CHAT_COLOR);
                        Analytics.track(new AnalyticsEvent("game_gamesettings_personal_chatcolor_" + setting.getValue()));
                        break;
                    case EMOTICONS:
                        // The emoticon value is turned back into a style. applyEmotOption then
                        // records a second, style-specific event and posts UPDATE_EMOT_OPTION, in
                        // addition to the personal event below.
                        EmoticonStyle option = EmoticonStyle.fromValue(setting.getValue());
                        getUser2().setDisplayMode(option);
                        // The null check comes before applyEmotOption, whose switch cannot take a
                        // null style.
                        Intrinsics.checkNotNullExpressionValue(option, "this");
                        applyEmotOption(option);
                        Analytics.track(new AnalyticsEvent("game_gamesettings_personal_emoticons_" + setting.getValue()));
                        break;

                    case NICK:
                        // A custom nick value marks the user as ignored. The packet that tells the
                        // server is sent by applyPendingSetting.
                        getUser2().setIgnored(setting.isCustomValue());
                        applyPendingSetting(setting);
                        break;
                }
            }
        }
    }

    /**
     * Starts from the user's current VIP level id. It scans every VipLevel, and the last one whose
     * display name equals the option's display value supplies the id. If none match, the current
     * id is kept. The packet goes out and the dirty flag is cleared only if the option is still
     * dirty, so a second call sends nothing.
     */
    private void applyPendingSetting(SettingOption option) {
        // Use the id of the VIP level whose name matches the option's display value
        short avatarId = getUser2().getVipLevelId();
        for (VipLevel level : VipLevel.values()) {
            if (Intrinsics.areEqual(option.getDisplayValue(), level.getDisplayName())) {
                avatarId = level.getValue();
            }
        }
        if (option.getDirty()) {
            getCommunicationManager().onCallback(new ToggleSettingPacket(avatarId, option.isCustomValue()));
            option.setDirty(false);
        }
    }

    /**
     * Runs the base handling first, then publishes the new count to observers of
     * getFreeTelLiveData.
     */
    @Override
    public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short pAvailableFreeTelValidationCount) {
        super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(pAvailableFreeTelValidationCount);
        freeTelChanges.setValue(pAvailableFreeTelValidationCount);
    }

    /**
     * Any VIP change message rebuilds every option value and reposts the full list.
     */
    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long pID, short pVipLevel) {
        super.onN_CMD_PLAYER_VIP_CHANGED(pID, pVipLevel);
        refreshSettingsValues();
    }

    /**
     * The field is overwritten even with null, which stops sendNotificationsOptions from sending.
     * A state is posted only for non-null data.
     */
    @Override
    public void onS_CMD_NOTIFICATIONS_OPTIONS(final NotificationOptionsData pNotificationsOptionsData) {
        this.notificationsOptions = pNotificationsOptionsData;
        if (pNotificationsOptionsData != null) {
            state.setValue(new NotificationsOptionsState(pNotificationsOptionsData));
        }
    }

    /**
     * Dereferences data, so it must not be null. The screen is enabled only when both the
     * new-club-tournament message flag and the on flag are true.
     */
    public final void setOptionsData(final InternalNotificationsData data) {
        this.optionsData = data;
        settingsEnabled.setValue(data.isShowNewClubTournamentMessage() && data.isOn());
    }

    public final void setPrivacySettings(PrivacySettings privacySettings) {
        this.privacySettings = privacySettings;
    }

    public final LiveData<Short> getFreeTelLiveData() {
        return freeTelChanges;
    }

    public final InternalNotificationsData getOptionsData() {
        return optionsData;
    }

    public final PrivacySettings getPrivacySettings() {
        return privacySettings;
    }

    /**
     * Read-only view of the loaded settings, exposed whole through getUserSettingsLiveData. This
     * class itself reads getFreeTelCount, to seed the free-tel holder.
     */
    public interface UserSettings {
        String getNickName();

        boolean isChatOnTop();

        boolean isChatForFan();

        String getHighlight();

        boolean isSoundsOn();

        boolean isAdvancedGraphic();

        short getFreeTelCount();

        boolean isBannerOn();

        boolean isEmotOn();

        boolean isChatTranslation();

        String getChatColor();


        boolean isVip();

        boolean isNotificationsOn();

        String getEmotOption2();

        boolean isSpectatorChat();

    }

    /**
     * Account data kept in the playerAccount holder; onUserSettingsLoaded stores an Account here.
     */
    public interface PersonalOptions {
        boolean isPlayerVerified();

        String getPhone();

        String getEmail();

        boolean isEmailVerified();
    }

    /**
     * The private constructor limits subclasses to the nested classes below. Stateless states are
     * singletons reached through INSTANCE, so they can be compared by identity.
     */
    public abstract static class SettingsState {

        private SettingsState() {
        }

        /**
         * Posted by clearValidation.
         */
        public static final class Empty extends SettingsState {
            public static final Empty INSTANCE = new Empty();

            private Empty() {
                super();
            }
        }

        /**
         * Posted by postError for the two registration codes instead of an ErrorState.
         */
        public static final class ErrorResolved extends SettingsState {
            public static final ErrorResolved INSTANCE = new ErrorResolved();

            private ErrorResolved() {
                super();
            }
        }

        /**
         * Carries the flag given to postBooleanState.
         */
        public static final class BooleanState extends SettingsState {
            private final boolean value;

            public final boolean getValue() {
                return value;
            }

            public BooleanState(boolean value) {
                super();
                this.value = value;
            }
        }

        /**
         * Posted by postIdleState.
         */
        public static final class Idle extends SettingsState {
            public static final Idle INSTANCE = new Idle();

            private Idle() {
                super();
            }
        }

        /**
         * Posted by checkFreeTelOption for a count of zero or less, and by postError for codes
         * other than the two registration ones.
         */
        public static final class ErrorState extends SettingsState {
            private final ErrorCode error;

            public final ErrorCode getError() {
                return error;
            }

            public ErrorState(ErrorCode error) {
                super();
                this.error = error;
            }
        }

        /**
         * Posted by checkFreeTelOption when at least one free change is left.
         */
        public static final class NoPaidOption extends SettingsState {
            public static final NoPaidOption INSTANCE = new NoPaidOption();

            private NoPaidOption() {
                super();
            }
        }

        /**
         * Result of validateEntry when the entry is not a nickname. The message is null for valid
         * or blank input.
         */
        public static final class EntryValidity extends SettingsState {
            private final CommentValidity valid;
            private final String message;

            public final String getMessage() {
                return message;
            }

            public final CommentValidity getValid() {
                return valid;
            }

            public EntryValidity(CommentValidity valid, String message) {
                super();
                Intrinsics.checkNotNullParameter(valid, "valid");
                this.valid = valid;
                this.message = message;
            }
        }

        public static final class DataHolder extends SettingsState {
            private PrivacySettings data;

            public final PrivacySettings getData() {
                return this.data;
            }

            protected DataHolder() {
                super();
            }

        }

        /**
         * Result of validatePasswords, one validity for each of the two fields.
         */
        public static final class PasswordValidity extends SettingsState {
            private final CommentValidity newPasswordValid;
            private final CommentValidity reNewPasswordValid;

            public final CommentValidity getNewPasswordValid() {
                return this.newPasswordValid;
            }

            public final CommentValidity getReNewPasswordValid() {
                return this.reNewPasswordValid;
            }

            public PasswordValidity(CommentValidity newPasswordValid, CommentValidity reNewPasswordValid) {
                super();
                Intrinsics.checkNotNullParameter(newPasswordValid, "newPasswordValid");
                Intrinsics.checkNotNullParameter(reNewPasswordValid, "reNewPasswordValid");
                this.newPasswordValid = newPasswordValid;
                this.reNewPasswordValid = reNewPasswordValid;
            }
        }

        /**
         * Wraps the options from onS_CMD_NOTIFICATIONS_OPTIONS, which posts it only for non-null
         * data.
         */
        public static final class NotificationsOptionsState extends SettingsState {
            private final NotificationOptionsData notificationsOptionsData;

            public final NotificationOptionsData getNotificationsOptionsData() {
                return notificationsOptionsData;
            }

            public NotificationsOptionsState(NotificationOptionsData notificationsOptionsData) {
                super();
                Intrinsics.checkNotNullParameter(notificationsOptionsData, "notificationsOptionsData");
                this.notificationsOptionsData = notificationsOptionsData;
            }

        }

        public static final class PendingState extends SettingsState {
            private CommentValidity validity;

            public final CommentValidity getValidity() {
                return this.validity;
            }

            protected PendingState() {
                super();
            }

        }

        public static final class PendingValidity extends SettingsState {

            private CommentValidity validity;

            public final CommentValidity getValidity() {
                return this.validity;
            }

            protected PendingValidity() {
                super();
            }
        }

        /**
         * Result of validateEntry for nicknames. The message is the length or character error
         * label, or null.
         */
        public static final class NickValidity extends SettingsState {
            private final CommentValidity valid;
            private final String message;

            public final String getMessage() {
                return message;
            }

            public final CommentValidity getValid() {
                return valid;
            }

            public NickValidity(CommentValidity valid, String error) {
                super();
                Intrinsics.checkNotNullParameter(valid, "valid");
                this.valid = valid;
                this.message = error;
            }
        }

        /**
         * Result of validatePassword for the single entered password.
         */
        public static final class PasswordCheck extends SettingsState {
            private final CommentValidity newPasswordValid;

            public final CommentValidity getNewPasswordValid() {
                return newPasswordValid;
            }

            public PasswordCheck(CommentValidity newPasswordValid) {
                super();
                Intrinsics.checkNotNullParameter(newPasswordValid, "newPasswordValid");
                this.newPasswordValid = newPasswordValid;
            }
        }

        /**
         * Posted by validateEmail once both email checks pass, just before the two validity
         * states.
         */
        public static final class EmailState extends SettingsState {

            private final String email;

            public final String getEmail() {
                return email;
            }

            public EmailState(String email) {
                super();
                Intrinsics.checkNotNullParameter(email, "email");
                this.email = email;
            }
        }

        /**
         * Posted by the gated select methods when the user lacks BRONZE.
         */
        public static final class Cancelled extends SettingsState {

            public static final Cancelled INSTANCE = new Cancelled();

            private Cancelled() {
                super();
            }
        }

        /**
         * Holds the view model's own settingsList reference, so later changes to the options show
         * through states that were posted earlier.
         */
        public static final class SettingsListState extends SettingsState {
            private final ArrayList<SettingOption> settingsDataCollection;

            public final ArrayList<SettingOption> getSettingsDataCollection() {
                return settingsDataCollection;
            }

            public SettingsListState(ArrayList<SettingOption> settingsDataCollection) {
                super();
                Intrinsics.checkNotNullParameter(settingsDataCollection, "settingsDataCollection");
                this.settingsDataCollection = settingsDataCollection;
            }

        }


        /**
         * Posted by a select method with the option the user opened.
         */
        public static final class SettingsItemState extends SettingsState {
            private final SettingOption settingsData;

            public final SettingOption getSettingsData() {
                return settingsData;
            }

            public SettingsItemState(SettingOption settingsData) {
                super();
                Intrinsics.checkNotNullParameter(settingsData, "settingsData");
                this.settingsData = settingsData;
            }
        }

        /**
         * Result of validateNewPassword.
         */
        public static final class ReNewPasswordCheck extends SettingsState {
            private final CommentValidity reNewPasswordValid;

            public final CommentValidity getReNewPasswordValid() {
                return reNewPasswordValid;
            }

            public ReNewPasswordCheck(CommentValidity reNewPasswordValid) {
                super();
                Intrinsics.checkNotNullParameter(reNewPasswordValid, "reNewPasswordValid");
                this.reNewPasswordValid = reNewPasswordValid;
            }

        }

        /**
         * Posted by validateEmail and validateEmailFormat. The message is optional.
         */
        public static final class EmailValidity extends SettingsState {
            private final CommentValidity newEmailValid;
            private final String emailMessage;

            public final String getEmailMessage() {
                return this.emailMessage;
            }

            public final CommentValidity getNewEmailValid() {
                return newEmailValid;
            }

            /**
             * Bit 1 of i marks the message as not supplied and turns it into null. validateEmail
             * passes 2 with a null message.
             */
            public EmailValidity(CommentValidity commentValidity, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
                this(commentValidity, (i & 2) != 0 ? null : str);
            }

            public EmailValidity(CommentValidity newEmailValid, String emailMessage) {
                super();
                Intrinsics.checkNotNullParameter(newEmailValid, "newEmailValid");
                this.newEmailValid = newEmailValid;
                this.emailMessage = emailMessage;
            }

        }

        /**
         * Posted by validatePhoneNumber with the string checked and one validity for each of the
         * prefix and phone fields.
         */
        public static final class PhoneValidity extends SettingsState {
            private final String phone;
            private final CommentValidity prefixValid;
            private final CommentValidity phoneValid;

            public final String getPhone() {
                return this.phone;
            }

            public final CommentValidity getPrefixValid() {
                return this.prefixValid;
            }

            public final CommentValidity getPhoneValid() {
                return this.phoneValid;
            }

            public PhoneValidity(String phone, CommentValidity prefixValid, CommentValidity phoneValid) {
                super();
                Intrinsics.checkNotNullParameter(phone, "phone");
                Intrinsics.checkNotNullParameter(prefixValid, "prefixValid");
                Intrinsics.checkNotNullParameter(phoneValid, "phoneValid");
                this.phone = phone;
                this.prefixValid = prefixValid;
                this.phoneValid = phoneValid;
            }
        }

        /**
         * Result of postFormattedPhone's prefix check.
         */
        public static final class PrefixValidity extends SettingsState {
            private final CommentValidity prefixValid;

            public final CommentValidity getPrefixValid() {
                return prefixValid;
            }

            public PrefixValidity(CommentValidity prefixValid) {
                super();
                Intrinsics.checkNotNullParameter(prefixValid, "prefixValid");
                this.prefixValid = prefixValid;
            }
        }

        /**
         * Posted by validateEmail and validateReEmail for the repeated email field.
         */
        public static final class ReEmailValidity extends SettingsState {
            private final CommentValidity reNewEmailValid;
            private final String emailMessage;

            public final String getEmailMessage() {
                return emailMessage;
            }

            public final CommentValidity getReNewEmailValid() {
                return reNewEmailValid;
            }

            /**
             * Same mask rule as EmailValidity: bit 1 of i replaces the message with null.
             */
            public ReEmailValidity(CommentValidity commentValidity, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
                this(commentValidity, (i & 2) != 0 ? null : str);
            }

            public ReEmailValidity(CommentValidity reNewEmailValid, String emailMessage) {
                super();
                Intrinsics.checkNotNullParameter(reNewEmailValid, "reNewEmailValid");
                this.reNewEmailValid = reNewEmailValid;
                this.emailMessage = emailMessage;
            }
        }
    }
}
