/*
 * Holds the views of the game settings page: sound, chat-sound, chat, graphics and banner
 * switches, a banner group, text rows for emot, graphic, nick, highlight, chat colour and chat
 * type colour, a picker bottom sheet and a dimming view. The class has no behaviour of its own.
 * The constructor stores each view in a final field, and each field has exactly one getter, so all
 * reading, listener wiring and toggling happen outside this class. Because the fields are set only
 * once, an instance stays tied to the views it was built with, and a different set of views needs
 * a new instance.
 */
package app.settings2;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.garvirio.gamecommon.baseGame.controls.SwitchControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.fragment.settings.GameSettingsBottomSheetControl;

import org.jetbrains.annotations.NotNull;

public final class GameSettingsViews {

    @NotNull
    private final SwitchControl soundSwitch;
    @NotNull
    private final SwitchControl chatSoundSwitch;
    @NotNull
    private final SwitchControl chatSwitch;
    @NotNull
    private final TextControl emotText;
    @NotNull
    private final TextControl graphicText;
    @NotNull
    private final SwitchControl graphicSwitch;
    /**
     * Kept apart from bannerGroup. The switch is a single control, and the group is a
     * ConstraintLayout Group; nothing here links the two.
     */
    @NotNull
    private final SwitchControl compatBannerSwitch;
    @NotNull
    private final Group bannerGroup;
    @NotNull
    private final TextControl nickText;
    @NotNull
    private final TextControl highlightText;
    @NotNull
    private final TextControl chatColorText;
    @NotNull
    private final TextControl chatTypeColorText;
    /**
     * Only stored. Nothing in this class opens the sheet or changes the dimming view.
     */
    @NotNull
    private final GameSettingsBottomSheetControl pickerBottomSheet;
    @NotNull
    private final View dimmingView;

    /**
     * The fourteen parameters include five SwitchControl and six TextControl. Swapping two
     * arguments of the same type compiles and silently binds the wrong view, so call sites must
     * keep this order: for example switchChatMessageSound second and switchChat third, or
     * textControlNick before textControlHighlight.
     */
    public GameSettingsViews(
            @NotNull SwitchControl switchSound,
            @NotNull SwitchControl switchChatMessageSound,
            @NotNull SwitchControl switchChat,
            @NotNull TextControl textControlEmot,
            @NotNull TextControl textControlGraphic,
            @NotNull SwitchControl switchGraphic,
            @NotNull SwitchControl switchCompatSettingsBanner,
            @NotNull Group groupSettingsBanners,
            @NotNull TextControl textControlNick,
            @NotNull TextControl textControlHighlight,
            @NotNull TextControl textControlChatColor,
            @NotNull TextControl textControlChatTypeColor,
            @NotNull GameSettingsBottomSheetControl pickerBottomSheetControl,
            @NotNull View dimmingView) {
        this.soundSwitch = switchSound;
        this.chatSoundSwitch = switchChatMessageSound;
        this.chatSwitch = switchChat;
        this.emotText = textControlEmot;
        this.graphicText = textControlGraphic;
        this.graphicSwitch = switchGraphic;
        this.compatBannerSwitch = switchCompatSettingsBanner;
        this.bannerGroup = groupSettingsBanners;
        this.nickText = textControlNick;
        this.highlightText = textControlHighlight;
        this.chatColorText = textControlChatColor;
        this.chatTypeColorText = textControlChatTypeColor;
        this.pickerBottomSheet = pickerBottomSheetControl;
        this.dimmingView = dimmingView;
    }

    @NotNull
    public final View getDimmingView() {
        return this.dimmingView;
    }

    @NotNull
    public final Group getBannerGroup() {
        return this.bannerGroup;
    }

    @NotNull
    public final GameSettingsBottomSheetControl getPickerBottomSheet() {
        return this.pickerBottomSheet;
    }

    @NotNull
    public final SwitchControl getChatSwitch() {
        return this.chatSwitch;
    }

    @NotNull
    public final SwitchControl getChatSoundSwitch() {
        return this.chatSoundSwitch;
    }

    @NotNull
    public final SwitchControl getCompatBannerSwitch() {
        return this.compatBannerSwitch;
    }

    @NotNull
    public final SwitchControl getGraphicSwitch() {
        return this.graphicSwitch;
    }

    @NotNull
    public final SwitchControl getSoundSwitch() {
        return this.soundSwitch;
    }

    @NotNull
    public final TextControl getChatColorText() {
        return this.chatColorText;
    }

    @NotNull
    public final TextControl getChatTypeColorText() {
        return this.chatTypeColorText;
    }

    @NotNull
    public final TextControl getEmotText() {
        return this.emotText;
    }

    @NotNull
    public final TextControl getGraphicText() {
        return this.graphicText;
    }

    @NotNull
    public final TextControl getHighlightText() {
        return this.highlightText;
    }

    @NotNull
    public final TextControl getNickText() {
        return this.nickText;
    }

}
