/*
 * Maps names used elsewhere to Android int resource IDs, held as public static final fields in two
 * groups. The first group holds fixed integer literals declared in strictly ascending value order,
 * with gaps between some neighbours. The second group aliases R.layout fields one for one, each
 * under the same identifier as its R field. There are no methods and no mutable state, so readers
 * only ever see these constant values.
 */
package app.main;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and callers read the fields through the class name.
 */
public final class UiResourceIds {
    /**
     * Each literal field is a compile-time constant, so the compiler inlines its value into every
     * class that reads it; a changed value reaches those readers only after they are recompiled
     * too.
     */
    public static final int res_7f0d0000 = 2131558400;
    /**
     * Unlike the aliases further down, these literals are not read from R, so regenerating R
     * leaves them unchanged; a literal and an R field agree only if their numbers are equal.
     */
    public static final int res_7f0d0001 = 2131558401;
    /**
     * Values rise strictly from field to field: this one follows 2131558401 with a jump to
     * 2131558432, so the list is sorted but not contiguous, and a new literal keeps that order
     * only if inserted at its sorted place.
     */
    public static final int res_7f0d0020 = 2131558432;
    public static final int res_7f0d0022 = 2131558434;
    public static final int res_7f0d0023 = 2131558435;
    public static final int res_7f0d0027 = 2131558439;
    public static final int res_7f0d0028 = 2131558440;
    public static final int res_7f0d0029 = 2131558441;
    public static final int res_7f0d002a = 2131558442;
    public static final int res_7f0d002b = 2131558443;
    public static final int res_7f0d002e = 2131558446;
    public static final int res_7f0d002f = 2131558447;
    public static final int res_7f0d0035 = 2131558453;
    public static final int res_7f0d0036 = 2131558454;
    public static final int res_7f0d0037 = 2131558455;
    public static final int res_7f0d0038 = 2131558456;
    public static final int res_7f0d003a = 2131558458;
    public static final int res_7f0d003b = 2131558459;
    public static final int res_7f0d003c = 2131558460;
    public static final int res_7f0d003d = 2131558461;
    public static final int res_7f0d003e = 2131558462;
    public static final int res_7f0d0043 = 2131558467;
    /**
     * From here the values run one apart, 2131558485 up to 2131558497, then skip 2131558498 and
     * continue from 2131558499.
     */
    public static final int res_7f0d0055 = 2131558485;
    public static final int res_7f0d0056 = 2131558486;
    public static final int res_7f0d0057 = 2131558487;
    public static final int res_7f0d0058 = 2131558488;
    public static final int res_7f0d0059 = 2131558489;
    public static final int res_7f0d005a = 2131558490;
    public static final int res_7f0d005b = 2131558491;
    public static final int res_7f0d005c = 2131558492;
    public static final int res_7f0d005d = 2131558493;
    public static final int res_7f0d005e = 2131558494;
    public static final int res_7f0d005f = 2131558495;
    public static final int res_7f0d0060 = 2131558496;
    public static final int res_7f0d0061 = 2131558497;
    /**
     * This value, 2131558499, resumes the run after the skipped 2131558498 and the run goes on to
     * 2131558535.
     */
    public static final int res_7f0d0063 = 2131558499;
    public static final int res_7f0d0064 = 2131558500;
    public static final int res_7f0d0065 = 2131558501;
    public static final int res_7f0d0066 = 2131558502;
    public static final int res_7f0d0067 = 2131558503;
    public static final int res_7f0d0068 = 2131558504;
    public static final int res_7f0d0069 = 2131558505;
    public static final int res_7f0d006a = 2131558506;
    public static final int res_7f0d006b = 2131558507;
    public static final int res_7f0d006c = 2131558508;
    public static final int res_7f0d006d = 2131558509;
    public static final int res_7f0d006e = 2131558510;
    public static final int res_7f0d006f = 2131558511;
    public static final int res_7f0d0070 = 2131558512;
    public static final int res_7f0d0071 = 2131558513;
    public static final int res_7f0d0072 = 2131558514;
    public static final int res_7f0d0073 = 2131558515;
    public static final int res_7f0d0074 = 2131558516;
    public static final int res_7f0d0075 = 2131558517;
    public static final int res_7f0d0076 = 2131558518;
    public static final int res_7f0d0077 = 2131558519;
    public static final int res_7f0d0078 = 2131558520;
    public static final int res_7f0d0079 = 2131558521;
    public static final int res_7f0d007a = 2131558522;
    public static final int res_7f0d007b = 2131558523;
    public static final int res_7f0d007c = 2131558524;
    public static final int res_7f0d007d = 2131558525;
    public static final int res_7f0d007e = 2131558526;
    public static final int res_7f0d007f = 2131558527;
    public static final int res_7f0d0080 = 2131558528;
    public static final int res_7f0d0081 = 2131558529;
    public static final int res_7f0d0082 = 2131558530;
    public static final int res_7f0d0083 = 2131558531;
    public static final int res_7f0d0084 = 2131558532;
    public static final int res_7f0d0085 = 2131558533;
    public static final int res_7f0d0086 = 2131558534;
    public static final int res_7f0d0087 = 2131558535;
    /**
     * After 2131558535 the sequence jumps to 2131558549 here and then runs one apart up to
     * 2131558565.
     */
    public static final int res_7f0d0095 = 2131558549;
    public static final int res_7f0d0096 = 2131558550;
    public static final int res_7f0d0097 = 2131558551;
    public static final int res_7f0d0098 = 2131558552;
    public static final int res_7f0d0099 = 2131558553;
    public static final int res_7f0d009a = 2131558554;
    public static final int res_7f0d009b = 2131558555;
    public static final int res_7f0d009c = 2131558556;
    public static final int res_7f0d009d = 2131558557;
    public static final int res_7f0d009e = 2131558558;
    public static final int res_7f0d009f = 2131558559;
    public static final int res_7f0d00a0 = 2131558560;
    public static final int res_7f0d00a1 = 2131558561;
    public static final int res_7f0d00a2 = 2131558562;
    public static final int res_7f0d00a3 = 2131558563;
    public static final int res_7f0d00a4 = 2131558564;
    public static final int res_7f0d00a5 = 2131558565;
    public static final int res_7f0d00a7 = 2131558567;
    /**
     * Another consecutive run begins here, 2131558571 through 2131558584, after the single value
     * 2131558567 above.
     */
    public static final int res_7f0d00ab = 2131558571;
    public static final int res_7f0d00ac = 2131558572;
    public static final int res_7f0d00ad = 2131558573;
    public static final int res_7f0d00ae = 2131558574;
    public static final int res_7f0d00af = 2131558575;
    public static final int res_7f0d00b0 = 2131558576;
    public static final int res_7f0d00b1 = 2131558577;
    public static final int res_7f0d00b2 = 2131558578;
    public static final int res_7f0d00b3 = 2131558579;
    public static final int res_7f0d00b4 = 2131558580;
    public static final int res_7f0d00b5 = 2131558581;
    public static final int res_7f0d00b6 = 2131558582;
    public static final int res_7f0d00b7 = 2131558583;
    public static final int res_7f0d00b8 = 2131558584;
    /**
     * From this point the values are sparser, with gaps of several numbers between many
     * neighbours, such as 2131558595 to 2131558600.
     */
    public static final int res_7f0d00c1 = 2131558593;
    public static final int res_7f0d00c3 = 2131558595;
    public static final int res_7f0d00c8 = 2131558600;
    public static final int res_7f0d00c9 = 2131558601;
    public static final int res_7f0d00d4 = 2131558612;
    public static final int res_7f0d00d5 = 2131558613;
    public static final int res_7f0d00d6 = 2131558614;
    public static final int res_7f0d00d7 = 2131558615;
    public static final int res_7f0d00d8 = 2131558616;
    public static final int res_7f0d00d9 = 2131558617;
    public static final int res_7f0d00dd = 2131558621;
    public static final int res_7f0d00de = 2131558622;
    public static final int res_7f0d00e3 = 2131558627;
    public static final int res_7f0d00e4 = 2131558628;
    public static final int res_7f0d00e6 = 2131558630;
    public static final int res_7f0d00ec = 2131558636;
    public static final int res_7f0d00ee = 2131558638;
    public static final int res_7f0d00f3 = 2131558643;
    public static final int res_7f0d00f4 = 2131558644;
    public static final int res_7f0d00f6 = 2131558646;
    public static final int res_7f0d00f7 = 2131558647;
    public static final int res_7f0d00f8 = 2131558648;
    public static final int res_7f0d00f9 = 2131558649;
    public static final int res_7f0d00fa = 2131558650;
    public static final int res_7f0d00fb = 2131558651;
    public static final int res_7f0d00fc = 2131558652;
    public static final int res_7f0d00fd = 2131558653;
    public static final int res_7f0d0101 = 2131558657;
    public static final int res_7f0d010d = 2131558669;
    /**
     * The largest gap in the list so far falls just before this field, from 2131558669 up to
     * 2131558706.
     */
    public static final int res_7f0d0132 = 2131558706;
    public static final int res_7f0d0135 = 2131558709;
    public static final int res_7f0d0136 = 2131558710;
    public static final int res_7f0d013b = 2131558715;
    public static final int res_7f0d013c = 2131558716;
    public static final int res_7f0d013d = 2131558717;
    public static final int res_7f0d013f = 2131558719;
    public static final int res_7f0d0140 = 2131558720;
    public static final int res_7f0d0141 = 2131558721;
    public static final int res_7f0d0142 = 2131558722;
    public static final int res_7f0d014c = 2131558732;
    /**
     * After 2131558732 the values jump to 2131558781 and run one apart to 2131558789, skip
     * 2131558790, then end this run at 2131558793.
     */
    public static final int res_7f0d017d = 2131558781;
    public static final int res_7f0d017e = 2131558782;
    public static final int res_7f0d017f = 2131558783;
    public static final int res_7f0d0180 = 2131558784;
    public static final int res_7f0d0181 = 2131558785;
    public static final int res_7f0d0182 = 2131558786;
    public static final int res_7f0d0183 = 2131558787;
    public static final int res_7f0d0184 = 2131558788;
    public static final int res_7f0d0185 = 2131558789;
    public static final int res_7f0d0187 = 2131558791;
    public static final int res_7f0d0188 = 2131558792;
    public static final int res_7f0d0189 = 2131558793;
    /**
     * A new run starts at 2131558811 and reaches 2131558824 with only 2131558815 skipped.
     */
    public static final int res_7f0d019b = 2131558811;
    public static final int res_7f0d019c = 2131558812;
    public static final int res_7f0d019d = 2131558813;
    public static final int res_7f0d019e = 2131558814;
    public static final int res_7f0d01a0 = 2131558816;
    public static final int res_7f0d01a1 = 2131558817;
    public static final int res_7f0d01a2 = 2131558818;
    public static final int res_7f0d01a3 = 2131558819;
    public static final int res_7f0d01a4 = 2131558820;
    public static final int res_7f0d01a5 = 2131558821;
    public static final int res_7f0d01a6 = 2131558822;
    public static final int res_7f0d01a7 = 2131558823;
    public static final int res_7f0d01a8 = 2131558824;
    public static final int res_7f0d01af = 2131558831;
    public static final int res_7f0d01b0 = 2131558832;
    public static final int res_7f0d01b5 = 2131558837;
    public static final int res_7f0d01b6 = 2131558838;
    public static final int res_7f0d01b8 = 2131558840;
    public static final int res_7f0d01b9 = 2131558841;
    public static final int res_7f0d01ba = 2131558842;
    public static final int res_7f0d01bd = 2131558845;
    public static final int res_7f0d01be = 2131558846;
    /**
     * The values resume at 2131558864 after 2131558846, then run nearly one apart up to 2131558883
     * from 2131558868.
     */
    public static final int res_7f0d01d0 = 2131558864;
    public static final int res_7f0d01d2 = 2131558866;
    public static final int res_7f0d01d4 = 2131558868;
    public static final int res_7f0d01d5 = 2131558869;
    public static final int res_7f0d01d6 = 2131558870;
    public static final int res_7f0d01d7 = 2131558871;
    public static final int res_7f0d01d8 = 2131558872;
    public static final int res_7f0d01d9 = 2131558873;
    public static final int res_7f0d01da = 2131558874;
    public static final int res_7f0d01db = 2131558875;
    public static final int res_7f0d01dc = 2131558876;
    public static final int res_7f0d01dd = 2131558877;
    public static final int res_7f0d01de = 2131558878;
    public static final int res_7f0d01df = 2131558879;
    public static final int res_7f0d01e0 = 2131558880;
    public static final int res_7f0d01e1 = 2131558881;
    public static final int res_7f0d01e2 = 2131558882;
    public static final int res_7f0d01e3 = 2131558883;
    public static final int res_7f0d01e5 = 2131558885;
    public static final int res_7f0d01e6 = 2131558886;
    public static final int res_7f0d01e7 = 2131558887;
    public static final int res_7f0d01e9 = 2131558889;
    public static final int res_7f0d01eb = 2131558891;
    public static final int res_7f0d01ed = 2131558893;
    public static final int res_7f0d01ee = 2131558894;
    /**
     * The last cluster begins at 2131558905; together with the fields below it holds the highest
     * values in the list.
     */
    public static final int res_7f0d01f9 = 2131558905;
    public static final int res_7f0d01fa = 2131558906;
    public static final int res_7f0d01fb = 2131558907;
    public static final int res_7f0d01fc = 2131558908;
    public static final int res_7f0d01fe = 2131558910;
    public static final int res_7f0d01ff = 2131558911;
    public static final int res_7f0d0200 = 2131558912;
    public static final int res_7f0d0201 = 2131558913;
    /**
     * This is the largest literal, 2131558925, so in the sorted order any higher new value belongs
     * after this line.
     */
    public static final int res_7f0d020d = 2131558925;

    /** Layouts (R.layout) under the names the code reads. */
    public static final int A1 = R.layout.A1;
    /**
     * Each alias below reads the R.layout field of the same name; if that layout resource is
     * renamed or removed, its R field disappears and the line fails to compile instead of failing
     * at runtime.
     */
    public static final int achievementsTab = R.layout.achievementsTab;
    /**
     * If the R.layout field is itself a constant variable, this alias is one too and gets inlined;
     * otherwise it is assigned when UiResourceIds is initialised, and either way it holds the same
     * int as its R field.
     */
    public static final int activity_game = R.layout.activity_game;
    public static final int activityGarmeTro = R.layout.activityGarmeTro;
    public static final int animatedOverlayLayout = R.layout.animatedOverlayLayout;
    public static final int app_rate_stars = R.layout.app_rate_stars;
    public static final int B2 = R.layout.B2;
    /**
     * The bank_ aliases here and the tab_bank_ aliases further down each read a separate R.layout
     * field, so renaming one layout needs only its own line changed.
     */
    public static final int bank_fragment = R.layout.bank_fragment;
    public static final int bank_history_item = R.layout.bank_history_item;
    public static final int bank_package_item = R.layout.bank_package_item;
    public static final int bank_payment_details_dialog = R.layout.bank_payment_details_dialog;
    public static final int bottomSheetControl = R.layout.bottomSheetControl;
    /**
     * Order in this group is not strictly alphabetical, as this entry sits among the b names, so
     * entries are found by name rather than by position.
     */
    public static final int navigation_placeholder = R.layout.navigation_placeholder;
    public static final int chat_gift_message_item = R.layout.chat_gift_message_item;
    /**
     * The field name must match the R.layout name exactly, case included: CHAT_LAYOUT reads
     * R.layout.CHAT_LAYOUT and would not compile against a lower-case resource name.
     */
    public static final int CHAT_LAYOUT = R.layout.CHAT_LAYOUT;
    public static final int chat_message_item = R.layout.chat_message_item;
    public static final int chat_sort_button = R.layout.chat_sort_button;
    public static final int chatGiftItem = R.layout.chatGiftItem;
    /**
     * Note the spelling control_tournamen_payable_ranges: the field reads R.layout under that
     * exact name, so it must stay in step with the resource, apart from the neighbouring
     * control_tournament_payable_ranges_table.
     */
    public static final int control_tournamen_payable_ranges = R.layout.control_tournamen_payable_ranges;
    public static final int control_tournament_gamers_and_rewards = R.layout.control_tournament_gamers_and_rewards;
    public static final int control_tournament_info = R.layout.control_tournament_info;
    public static final int control_tournament_payable_ranges_table = R.layout.control_tournament_payable_ranges_table;
    public static final int control_tournament_players_list_table = R.layout.control_tournament_players_list_table;
    public static final int control_tournament_position = R.layout.control_tournament_position;
    public static final int crazy_mission_points_control = R.layout.crazy_mission_points_control;
    public static final int createMahjongRoomDialog = R.layout.createMahjongRoomDialog;
    public static final int cropAvatarToolbar = R.layout.cropAvatarToolbar;
    /**
     * The dialog_ aliases read distinct R.layout fields, so two dialogs never share an ID through
     * this class unless R gives them the same value.
     */
    public static final int dialog_app_rate = R.layout.dialog_app_rate;
    public static final int dialog_biometric_sensor_info = R.layout.dialog_biometric_sensor_info;
    public static final int dialog_filter_gallery = R.layout.dialog_filter_gallery;
    public static final int dialog_vip_legend = R.layout.dialog_vip_legend;
    public static final int dialog_vip_shop_product_time_expired = R.layout.dialog_vip_shop_product_time_expired;
    public static final int dialog_vip_shop_purchase_gift = R.layout.dialog_vip_shop_purchase_gift;
    public static final int dialog_vip_shop_select_friend = R.layout.dialog_vip_shop_select_friend;
    public static final int dialog_whats_new = R.layout.dialog_whats_new;
    public static final int editProfileOption = R.layout.editProfileOption;
    public static final int fragment_navigation = R.layout.fragment_navigation;
    public static final int dialog_jalsalia_change_active = R.layout.dialog_jalsalia_change_active;
    public static final int fragment_ae_game = R.layout.fragment_ae_game;
    public static final int fragment_new_password = R.layout.fragment_new_password;
    public static final int fragment_onboarding = R.layout.fragment_onboarding;
    public static final int fragment_stats = R.layout.fragment_stats;
    public static final int fragment_table_pager = R.layout.fragment_table_pager;
    public static final int fragmentCropAvatar = R.layout.fragmentCropAvatar;
    public static final int fragmentGameSettings = R.layout.fragmentGameSettings;
    public static final int fragmentLogin = R.layout.fragmentLogin;
    public static final int fragmentLoginSocialMedia = R.layout.fragmentLoginSocialMedia;
    public static final int item_list_row = R.layout.item_list_row;
    /**
     * Upper-case names such as GAME_HISTORY_LAYOUT and HISTORY_INNER_LAYOUT follow the resource
     * names as written, not the usual Java constant style for an alias.
     */
    public static final int GAME_HISTORY_LAYOUT = R.layout.GAME_HISTORY_LAYOUT;
    public static final int game_settings_bottom_sheet = R.layout.game_settings_bottom_sheet;
    public static final int HISTORY_INNER_LAYOUT = R.layout.HISTORY_INNER_LAYOUT;
    public static final int dialog_default = R.layout.dialog_default;
    public static final int infoButtonLayout = R.layout.infoButtonLayout;
    public static final int item_filter_entryfee = R.layout.item_filter_entryfee;
    public static final int item_filter_state = R.layout.item_filter_state;
    public static final int item_onboarding_page = R.layout.item_onboarding_page;
    public static final int item_rank_chest = R.layout.item_rank_chest;
    public static final int item_rank_info_table = R.layout.item_rank_info_table;
    public static final int item_tournament_summary_table = R.layout.item_tournament_summary_table;
    public static final int lastGiftItem = R.layout.lastGiftItem;
    public static final int layoutChatContainer = R.layout.layoutChatContainer;
    public static final int layoutTournamentCanceledDetailsDialog = R.layout.layoutTournamentCanceledDetailsDialog;
    public static final int layoutTournamentsHistoryDialog = R.layout.layoutTournamentsHistoryDialog;
    public static final int loot_box_view = R.layout.loot_box_view;
    public static final int ls_win_view = R.layout.ls_win_view;
    public static final int message_dialog = R.layout.message_dialog;
    public static final int myProfileTab = R.layout.myProfileTab;
    public static final int notificationTopicItem = R.layout.notificationTopicItem;
    /**
     * onboardingPage and item_onboarding_page read two different R.layout fields, so they are
     * separate IDs even though both names mention onboarding.
     */
    public static final int onboardingPage = R.layout.onboardingPage;
    public static final int optionRow = R.layout.optionRow;
    public static final int optionsTab = R.layout.optionsTab;
    public static final int dialog_gift = R.layout.dialog_gift;
    public static final int pagerPopupLayout = R.layout.pagerPopupLayout;
    public static final int passwordControl = R.layout.passwordControl;
    public static final int pay_in_tippet = R.layout.pay_in_tippet;
    public static final int payInLayout = R.layout.payInLayout;
    public static final int pickerBottomSheet = R.layout.pickerBottomSheet;
    /**
     * PLAYER_ITEM_LAYOUT and the playerTable aliases below each read their own R.layout field;
     * expanded and collapsed table controls are separate entries.
     */
    public static final int PLAYER_ITEM_LAYOUT = R.layout.PLAYER_ITEM_LAYOUT;
    public static final int playerCardLayout = R.layout.playerCardLayout;
    public static final int playerTableControl = R.layout.playerTableControl;
    public static final int playerTableControlExpanded = R.layout.playerTableControlExpanded;
    public static final int playerTableLayout = R.layout.playerTableLayout;
    public static final int profileRow = R.layout.profileRow;
    public static final int profileTab = R.layout.profileTab;
    public static final int promoVipCounter = R.layout.promoVipCounter;
    public static final int ps_win_view = R.layout.ps_win_view;
    public static final int rankContent = R.layout.rankContent;
    public static final int ranking_super_cup_laurel_item = R.layout.ranking_super_cup_laurel_item;
    public static final int ranking_super_cup_laurels_spinner_control = R.layout.ranking_super_cup_laurels_spinner_control;
    public static final int reservation_blocked_warning_dialog = R.layout.reservation_blocked_warning_dialog;
    public static final int rewardsLayout = R.layout.rewardsLayout;
    public static final int roomListItem = R.layout.roomListItem;
    public static final int safeKeyboardLayout = R.layout.safeKeyboardLayout;
    public static final int seatViewTable = R.layout.seatViewTable;
    public static final int seatViewTableItem = R.layout.seatViewTableItem;
    public static final int settings_game_recycler_item = R.layout.settings_game_recycler_item;
    public static final int settingsNotificationsChooseControl = R.layout.settingsNotificationsChooseControl;
    public static final int side_menu = R.layout.side_menu;
    public static final int side_menu_item = R.layout.side_menu_item;
    public static final int switchAccountRow = R.layout.switchAccountRow;
    /**
     * The seven tab_bank_ aliases sit together here, each tied to its own tab layout field in R.
     */
    public static final int tab_bank_gift = R.layout.tab_bank_gift;
    public static final int tab_bank_history = R.layout.tab_bank_history;
    public static final int tab_bank_premium_codes = R.layout.tab_bank_premium_codes;
    public static final int tab_bank_purchase = R.layout.tab_bank_purchase;
    public static final int tab_bank_safe = R.layout.tab_bank_safe;
    public static final int tab_bank_summary = R.layout.tab_bank_summary;
    public static final int tab_bank_transfer = R.layout.tab_bank_transfer;
    public static final int table_pager_content = R.layout.table_pager_content;
    public static final int time_counter_colon_format = R.layout.time_counter_colon_format;
    public static final int time_counter_label_format = R.layout.time_counter_label_format;
    public static final int tournament_details_adapter_gamers = R.layout.tournament_details_adapter_gamers;
    public static final int tournament_details_adapter_info = R.layout.tournament_details_adapter_info;
    public static final int tournament_details_adapter_tab = R.layout.tournament_details_adapter_tab;
    /**
     * The two tournament onboarding pages are separate aliases; adding a third page means adding
     * its own R.layout alias here.
     */
    public static final int tournament_onboarding_page1 = R.layout.tournament_onboarding_page1;
    public static final int tournament_onboarding_page2 = R.layout.tournament_onboarding_page2;
    public static final int TOURNAMENT_OVERLAY_LAYOUT = R.layout.TOURNAMENT_OVERLAY_LAYOUT;
    public static final int tournament_players_item = R.layout.tournament_players_item;
    public static final int tournamentListItem = R.layout.tournamentListItem;
    public static final int validationErrorLayout = R.layout.validationErrorLayout;
    public static final int view_tournament_summary_table = R.layout.view_tournament_summary_table;
    public static final int viewGarmeTroJackpot = R.layout.viewGarmeTroJackpot;
    public static final int vip_legend_badge = R.layout.vip_legend_badge;
    public static final int vip_shop_select_friend_item = R.layout.vip_shop_select_friend_item;
    public static final int x1 = R.layout.x1;
    public static final int y2 = R.layout.y2;
    public static final int z2 = R.layout.z2;
}
