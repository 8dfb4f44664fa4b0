/*
 * Gathers view ids under the names that screen code reads, so callers use these constants rather
 * than the generated R class directly. Two ids are fixed integer literals, and the rest copy R.id
 * fields, so they follow whatever the resource build assigns. Every copied constant except
 * chatContainer has the same name as its R.id field.
 */
package app.main;

/**
 * Resource ids.
 */
public final class ViewIds {
    /**
     * A literal, unlike the R.id copies below, so this id and closeButtonId keep matching their
     * views only while the resource numbering stays the same.
     */
    public static final int actionButtonId = 0x7F090003;
    public static final int closeButtonId = 0x7F090005;

    /** View and navigation ids (R.id) under the names the code reads. */
    public static final int autocompleteControlNick = R.id.autocompleteControlNick;
    /**
     * Constants with mahjongRoomDialog in their names go on below for the password field, picker,
     * radio groups and text labels.
     */
    public static final int buttonControl_mahjongRoomDialog_cancel = R.id.buttonControl_mahjongRoomDialog_cancel;
    public static final int buttonControl_mahjongRoomDialog_createRoom = R.id.buttonControl_mahjongRoomDialog_createRoom;
    /**
     * These two buttons start the login-related ids; the nick and password controls and the
     * several *View containers follow in alphabetical order, not grouped by screen.
     */
    public static final int buttonControlFbLogin = R.id.buttonControlFbLogin;
    public static final int buttonControlLogin = R.id.buttonControlLogin;
    /** The game screen's game view container (as gameFragmentContainer); the chat's own container is ViewIds2.chatContainer. */
    public static final int chatContainer = R.id.gameFragmentContainer;
    public static final int editControl_mahjongRoomDialog_password = R.id.editControl_mahjongRoomDialog_password;
    public static final int editControlPassword = R.id.editControlPassword;
    public static final int firstLoginView = R.id.firstLoginView;
    public static final int imageControlDismiss = R.id.imageControlDismiss;
    public static final int loginSocialView = R.id.loginSocialView;
    public static final int loginTopView = R.id.loginTopView;
    public static final int loginView = R.id.loginView;
    public static final int newPasswordView = R.id.newPasswordView;
    public static final int onBoardingView = R.id.onBoardingView;
    public static final int pickerBottomSheetControl_createMahjongRoom = R.id.pickerBottomSheetControl_createMahjongRoom;
    /**
     * Options are declared two for players and three each for systemType and time; their
     * radioGroup_mahjongRoomDialog_* containers follow.
     */
    public static final int radioButtonControl_players_optionFirst = R.id.radioButtonControl_players_optionFirst;
    public static final int radioButtonControl_players_optionSecond = R.id.radioButtonControl_players_optionSecond;
    public static final int radioButtonControl_systemType_optionFirst = R.id.radioButtonControl_systemType_optionFirst;
    public static final int radioButtonControl_systemType_optionSecond = R.id.radioButtonControl_systemType_optionSecond;
    public static final int radioButtonControl_systemType_optionThird = R.id.radioButtonControl_systemType_optionThird;
    public static final int radioButtonControl_time_optionFirst = R.id.radioButtonControl_time_optionFirst;
    public static final int radioButtonControl_time_optionSecond = R.id.radioButtonControl_time_optionSecond;
    public static final int radioButtonControl_time_optionThird = R.id.radioButtonControl_time_optionThird;
    public static final int radioGroup_mahjongRoomDialog_numberOfPlayers = R.id.radioGroup_mahjongRoomDialog_numberOfPlayers;
    public static final int radioGroup_mahjongRoomDialog_systemType = R.id.radioGroup_mahjongRoomDialog_systemType;
    public static final int radioGroup_mahjongRoomDialog_time = R.id.radioGroup_mahjongRoomDialog_time;
    public static final int recycler_view = R.id.recycler_view;
    public static final int registerLink = R.id.registerLink;
    public static final int registerView = R.id.registerView;
    public static final int remindPasswordLink = R.id.remindPasswordLink;
    public static final int remindPasswordView = R.id.remindPasswordView;
    public static final int spinLoaderView = R.id.spinLoaderView;
    public static final int spinner = R.id.spinner;
    public static final int switchAccountView = R.id.switchAccountView;
    public static final int switchControlNick = R.id.switchControlNick;
    public static final int switchControlPassword = R.id.switchControlPassword;
    /**
     * The entry fee has a label id and a separate value id.
     */
    public static final int textControl_mahjongRoomDialog_entryfee = R.id.textControl_mahjongRoomDialog_entryfee;
    public static final int textControl_mahjongRoomDialog_entryfee_value = R.id.textControl_mahjongRoomDialog_entryfee_value;
    public static final int textControl_mahjongRoomDialog_numberOfPlayers = R.id.textControl_mahjongRoomDialog_numberOfPlayers;
    public static final int textControl_mahjongRoomDialog_password = R.id.textControl_mahjongRoomDialog_password;
    public static final int textControl_mahjongRoomDialog_systemType = R.id.textControl_mahjongRoomDialog_systemType;
    public static final int textControl_mahjongRoomDialog_time = R.id.textControl_mahjongRoomDialog_time;
    public static final int textControl_mahjongRoomDialog_title = R.id.textControl_mahjongRoomDialog_title;
    public static final int textControlLoginTitle = R.id.textControlLoginTitle;
    public static final int textControlNick = R.id.textControlNick;
    public static final int textControlNoAccount = R.id.textControlNoAccount;
    public static final int textControlPassword = R.id.textControlPassword;
    /**
     * Last constant; like the others after the two literals, it is read from R.id when the class
     * is compiled.
     */
    public static final int viewDialogDimming = R.id.viewDialogDimming;
}
