/*
 * Shows a player's profile board, either the local user's own or another player's: a header with
 * avatar, nick, sex icon and relation status, above tabs for achievements, options and profile
 * details. The constructor inflates the layout and posts onDataLoaded, which inflates the tabs 200
 * ms later. As each tab page reports ready through onTabViewReady, its views are bound; once every
 * tab is loaded, reloadPlayer joins an OtherPlayerSession for the player given to setPlayerData.
 * The session calls back onReady, onProfileLoaded and onRelationChanged, which fill the
 * achievements page, the profile rows and the relation text, icon and visible options. Both lists
 * use MenuAdapter, a LinkedHashMap keyed by PlayerMenuItem, so rows are rewritten in place by key.
 * Taps on the avatar or close area switch between two ConstraintSets, and when a popup listener is
 * set a downward drag on the header dismisses the panel.
 */
package com.garvirio.gamecommon.baseGame.controls;

import static com.garvirio.gamecommon.baseGame.controls.PlayerTableControl.PlayerMenuItem.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.text.ColorPalette;
import app.text.AppUtils;

import app.ui.Animations;
import app.ui.Formatter;
import app.ui.ItemInfo;
import app.ui.OtherPlayerSession;
import app.ui.TextScaleDrawable;
import app.ui.ThreadUtils;
import app.ui.Player2;

import app.profile.ProfileInfo;

import app.lobby.AppTypes;

import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.main.DimenIds;
import app.main.StyleableAttrs;
import app.main.GameController;

import app.errors.ErrorListener;
import app.errors.ErrorHandlerImpl;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;

import richtext.spans.NotificationFormatter;

import tournament2.TournamentService;

import kotlin.collections.ArraysKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * This view listens to three sources: its LobbyTabsControl, the error handler (registered in
 * reloadPlayer and removed on detach), and its own OtherPlayerSession. setPlayerData must run
 * before any method that reads playerData.itemId.
 */
public class PlayerTableControl extends FrameLayout implements LobbyTabsControl.TabsListener, ErrorListener, OtherPlayerSession.SessionListener {
    /**
     * Achievements-page views stay null until onTabViewReady sees that page. onReady writes to
     * them without null checks. This works because the session is joined only after all tabs are
     * loaded.
     */
    private TextControl nameText;
    private TextControl clubText;
    private VipLegendGradientTextControl vipText;
    private ImageControl vipIcon;

    private TextControl cupText;
    private TextControl rankText;
    private TextControl rankRing;
    /**
     * Holds rankText's colour as read from its layout. It is captured before setRanks can turn the
     * text grey, so the ranked state can restore it.
     */
    private int rankTextColor;

    private LobbyTabsControl tabs;
    private LobbyTabsIndicator tabsIndicator;

    private TableControl optionsTable;
    private TableControl profileTable;

    /**
     * optionsAdapter stays null on the user table, because that table never adds the options tab;
     * its callers check for null. profileAdapter is used unchecked, since a profile tab is added
     * in both cases.
     */
    private OptionsAdapter optionsAdapter;
    private ProfileAdapter profileAdapter;

    /**
     * onClose comes from the close button and from a drag past half the header height. onTabsReady
     * fires at the end of inflateTabs.
     */
    public interface PopupListener {
        void onClose();
        void onTabsReady();
    }

    /**
     * Receives blocked-button taps, taps on non-collapsible option rows, and a notice at the start
     * of reloadPlayerView.
     */
    public interface PlayerTableListener {
        void onBlockedButtonClick(Player2 item, PlayerTableControl v, TournamentService clock);
        void onOptionSelected(PlayerTableControl v, PlayerMenuItem action, Player2 item, TournamentService clock);
        void onReload();
    }

    /**
     * key is set by MenuAdapter.addItem, not by the constructor, so an item has no key until it is
     * added.
     */
    private abstract static class BaseItem {
        public PlayerMenuItem key;
        public String title;

        public BaseItem(String title) {
            this.title = title;
        }
    }

    /**
     * The icon is resolved through AssetManager when the item is built. expanded matters only for
     * collapsible items. visible is set by setMenuOptions and the bind*Option methods, and getView
     * hides the row when it is false.
     */
    private static class OptionItem extends BaseItem {
        public Drawable icon;
        public boolean expanded = false;
        public boolean collapsible;
        public boolean visible = true;

        public OptionItem(String title, String drawable) {
            this(title, drawable, false);
        }

        public OptionItem(String title, String drawable, boolean collapsible) {
            super(title);
            this.icon = AssetManager.getInstance().getDrawableByName(drawable);
            this.collapsible = collapsible;
        }
    }

    private static class ProfileItem extends BaseItem {
        public Drawable icon = null;
        public String value;

        public ProfileItem(String title, String value) {
            super(title);

            this.value = value;
        }

        public void setIcon(Drawable icon) {
            setIconWithSize(icon, 0, 0);
        }

        /**
         * Bounds are required because ProfileAdapter attaches the icon with setCompoundDrawables,
         * which draws a drawable at its current bounds. A width of 0 falls back to the drawable's
         * minimum size. Any other width uses the given width and height, e.g. 25 dp square for the
         * sex icons.
         */
        public void setIconWithSize(Drawable icon, int width, int height) {
            this.icon = icon;

            if (this.icon != null) {
                if (width == 0) {
                    this.icon.setBounds(0, 0, this.icon.getMinimumWidth(), this.icon.getMinimumHeight());
                }
                else {
                    this.icon.setBounds(0, 0, width, height);
                }
            }
        }
    }

    /**
     * These are the keys of both adapters' maps. Row order comes from the order of addItem calls
     * in onTabViewReady, not from this enum: OptionsSendGift is declared sixth but added fifth,
     * straight after OptionsTransfer.
     */
    public enum PlayerMenuItem {
        // options
        OptionsChat,
        OptionsMails,
        OptionsCopyNick,
        OptionsTransfer,
        OptionsReportAbuse,
        OptionsSendGift,
        OptionsFriendIgnore,
        OptionsAddFriend,
        OptionsRemoveFriend,
        OptionsAddIgnore,
        OptionsRemoveIgnore,
        OptionsAcceptInvitation,
        OptionsDeclineInvitation,
        OptionsReportPlayer,
        OptionsBlockPlayer,

        // profile
        ProfileName,
        ProfileSex,
        ProfileCity,
        ProfileCountry,
        ProfileFavouriteGame,
        ProfileOnline,
        ProfileRelationship,
        ProfileMotto,
        ProfileAbout
    }

    /**
     * The wobble animation writes rotation, alpha and translation directly onto the view. Clearing
     * the animation alone would leave the icon in the pose of the last frame, so the properties
     * are restored as well.
     */
    private void resetRelationIcon() {
        relationIcon.setRotation(0);
        relationIcon.setAlpha(1.0f);
        relationIcon.setTranslationY(0);
        relationIcon.clearAnimation();
    }

    /**
     * Read from the layout attribute in the constructor and also settable through setIsUserTable.
     * It decides which tabs inflateTabs adds, so it must be set before the delayed inflateTabs
     * runs.
     */
    private boolean isUserTable = false;
    /**
     * Set only by enableVipView. It gates the chat, copy nick and report abuse options.
     */
    private boolean isVipView = false;
    private ItemInfo playerData = null;

    private PlayerTableListener tableListener = null;
    private PopupListener popupListener = null;
    /**
     * Run once by onDataLoaded, then cleared.
     */
    private Runnable firstDataCallback = null;

    /**
     * Drag state for onTouchEvent: touchStartY is the Y of ACTION_DOWN, and dragOffset is the
     * downward distance last applied to contentView.
     */
    private boolean isDragging = false;
    private float touchStartY = 0;
    private float dragOffset = 0;

    /**
     * Keeps the requested tab index so inflateTabs can select it when the tabs are created after
     * setCurrentItem is called.
     */
    private int currentItem = 0;

    /**
     * Shared by every avatar call that takes a map, so entries persist across reloads of this
     * view.
     */
    private final HashMap<Long, AvatarView.CacheEntry> avatarCache = new HashMap<Long, AvatarView.CacheEntry>();

    private PlayerDataManager dataManager;
    /**
     * Loads the viewed player's profile, relation and state, and reports back through onReady,
     * onProfileLoaded and onRelationChanged.
     */
    private OtherPlayerSession profileState;

    private View contentView;
    private PlayerTableHeaderBackground headerBackground;
    private AvatarControl avatar;
    private ImageControl avatarImage;
    private View closeArea;

    private SpinnerControl spinner;
    private View spinnerContainer;

    private ImageControl sexIcon;

    private TextControl nickText;
    private ImageControl editButton;

    private ImageControl relationIcon;
    private TextControl relationText;

    private ImageControl chatIgnoreIcon;
    private TextControl chatIgnoreText;

    private TextControl popupCloseButton;

    private ButtonControl blockedButton;

    /**
     * collapsedConstraints is cloned from the inflated content layout, and expandedConstraints
     * from a separate layout resource. applyConstraints writes nick overrides into whichever set
     * is current, so those edits persist in the stored set.
     */
    private final ConstraintSet collapsedConstraints = new ConstraintSet();
    private final ConstraintSet expandedConstraints = new ConstraintSet();

    public AvatarManager managerHub;

    /**
     * isAnimating is true only while the expand transition runs, and togglePanel ignores taps
     * meanwhile. Collapsing has no transition, so it never sets the flag.
     */
    private boolean isExpanded = false;
    private boolean isAnimating = false;
    /**
     * Comes from the layout attribute, default true. Every call to applyExpandState in this class
     * passes this value, so it selects the header mode rather than following isExpanded.
     */
    private boolean showCloseButton = true;

    /**
     * The event name depends on which layout the current tab holds. The achievements and profile
     * events also depend on whether this is the user's own table.
     */
    private void trackTabClick() {
        // Tabs are matched by the layoutId of the selected tab. A tab whose layout matches none of
        // the branches logs nothing.
        LobbyTabsControl.TabItem currentTabItem = tabs.getTab(tabs.getCurrentItemRounded());

        if (UiResourceIds.achievementsTab == currentTabItem.layoutId) {
            if (isUserTable)
                Analytics.logEvent(new AnalyticsEvent2("myboard_achievements"));
            else
                Analytics.logEvent(new AnalyticsEvent2("players_playertable_achievements"));
        }
        else if (UiResourceIds.myProfileTab == currentTabItem.layoutId) {
            Analytics.logEvent(new AnalyticsEvent2("myboard_myprofile"));
        }
        else if (UiResourceIds.optionsTab == currentTabItem.layoutId) {
            Analytics.logEvent(new AnalyticsEvent2("players_playertable_options"));
        }
        else if (UiResourceIds.profileTab == currentTabItem.layoutId) {
            if (isUserTable)
                Analytics.logEvent(new AnalyticsEvent2("myboard_myprofile"));
            else
                Analytics.logEvent(new AnalyticsEvent2("players_playertable_profile"));
        }
    }

    public PlayerTableControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerTableControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every view looked up below lives in this layout, so it must be inflated first.
        inflate(context, UiResourceIds.playerTableControl, this);

        // All player-model lookups and the local player go through this object.
        dataManager = GameController.getInstance().getClock();

        profileState = new OtherPlayerSession(this);

        // In the layout editor, or without attributes, no child view is looked up. Every view
        // field stays null, and only onDataLoaded is posted.
        if (!isInEditMode() && attrs != null) {
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.playerTableControl, 0, 0);

            isUserTable = a.getBoolean(StyleableAttrs.playerTableControlIsUserTable, false);
            showCloseButton = a.getBoolean(StyleableAttrs.playerTableControlShowCloseButton, true);
            // The array is recycled once the two booleans are read; it must not be read
            // afterwards.
            a.recycle();

            contentView = findViewById(ViewIds2.content);

            headerBackground = findViewById(ViewIds2.headerBackground);

            avatar = findViewById(ViewIds2.avatar);
            avatarImage = findViewById(ViewIds2.avatarImage);
            closeArea = findViewById(ViewIds2.closeArea);

            // The collapsed set is cloned now, before any constraint change, so it captures the
            // layout exactly as inflated.
            collapsedConstraints.clone((ConstraintLayout)contentView);
            expandedConstraints.clone(context, UiResourceIds.playerTableControlExpanded);

            avatar.setOnClickListener((view) -> onAvatarClick(view));
            closeArea.setOnClickListener((view) -> onCloseAreaClick(view));

            spinner = findViewById(ViewIds2.spinner);
            spinnerContainer = findViewById(ViewIds2.spinnerBackground);

            sexIcon = findViewById(ViewIds2.sexIcon);

            nickText = findViewById(ViewIds2.nickText);
            editButton = findViewById(ViewIds2.editButton);
            editButton.setOnClickListener((view) -> onEditClick(view));

            relationIcon = findViewById(ViewIds2.relationIcon);
            relationText = findViewById(ViewIds2.relationText);

            chatIgnoreIcon = findViewById(ViewIds2.chatIgnoreIcon);
            // Stays hidden until updateChatIgnoreInfo finds the player's status restricted.
            chatIgnoreIcon.setVisibility(View.GONE);
            chatIgnoreIcon.setImage("images/status_7.png");

            chatIgnoreText = findViewById(ViewIds2.chatIgnoreText);

            popupCloseButton = findViewById(ViewIds2.closeButton);

            blockedButton = findViewById(ViewIds2.blockedButton);
            blockedButton.setOnClickListener((view) -> onProfileClick(view));

            // Posted so it runs after construction. isExpanded is still false at that point, and
            // the initial header state is applied.
            ThreadUtils.post(() -> applyPendingState());
        }

        // Posted outside the attribute check, so the tabs are inflated even when the child views
        // were not looked up.
        ThreadUtils.post(this::onDataLoaded);
    }

    private void applyPendingState() {
        applyExpandState(showCloseButton);
    }

    /**
     * The avatar and the close area share one toggle, so a tap on either expands or collapses the
     * panel.
     */
    private void onAvatarClick(View view) {
        togglePanel();
    }

    private void onCloseAreaClick(View view) {
        togglePanel();
    }

    /**
     * Needs no instance state. It only asks NotificationCenter to open the edit-profile screen.
     */
    private static void onEditClick(View view) {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.Screen.EDIT_PROFILE);
    }

    /**
     * Used as the not-blocked branch in onReady, so relation text, options and chat-ignore info
     * are drawn only for players who are not locked.
     */
    private void refreshRelationUi() {
        updateRelationState();
        updateChatIgnoreInfo();
    }

    /**
     * Handler of the blocked button. tableListener is called without a null check, so it must be
     * set before this button can be tapped.
     */
    private void onProfileClick(View view) {
        tableListener.onBlockedButtonClick(playerData.toRecord(), this, dataManager);
    }

    /**
     * The value from getTotal is used as the country id. 0 shows '--' with no flag. Any other
     * value, say 7, shows the localized name from Country.fromId(7) and the image
     * images/flag_7.png.
     */
    private static void bindCountry(ProfileInfo profileState, ProfileItem item) {
        item.value = profileState.getTotal() == 0 ? "--" : AppTypes.Country.fromId((int)profileState.getTotal()).getLocalizedName();

        if (profileState.getTotal() != 0) {
            item.setIcon(AssetManager.getInstance().getFileDrawable(String.format("images/flag_%s.png", profileState.getTotal())));
        }
        else {
            item.setIcon(null);
        }
    }

    /**
     * getSocialLevel is read as a game id. fromId runs even for 0, but then the row shows '--'
     * with no logo instead of the game.
     */
    private static void bindFavouriteGame(ProfileInfo profileState, ProfileItem item) {
        AppTypes.GameId game = AppTypes.GameId.fromId(profileState.getSocialLevel());

        item.value = profileState.getSocialLevel() == 0 ? "--" : AppUtils.getGameDisplayName(game);
        item.setIcon(profileState.getSocialLevel() == 0 ? null : AssetManager.getInstance().getGameLogoDrawable(game));
    }

    /**
     * getScore and getIndex become the start and end of the range shown; see formatLevelRange for
     * how negative bounds are rendered.
     */
    private void bindOnline(ProfileInfo profileState, ProfileItem item) {
        item.value = formatLevelRange(profileState.getScore(), profileState.getIndex());
    }

    /**
     * A non-zero getAge value becomes a localization key, e.g. 3 gives 'profile_rel_3'; 0 shows
     * '--'.
     */
    private static void bindRelationship(ProfileInfo profileState, ProfileItem item) {
        item.value = profileState.getAge() == 0 ? "--" : AppUtils.localize("profile_rel_" + (int)profileState.getAge());
    }

    /**
     * Motto, about, name and city all show '--' for an empty string. They expect non-null strings,
     * since isEmpty is called directly.
     */
    private static void bindMotto(ProfileInfo profileState, ProfileItem item) {
        item.value = profileState.getNickname().isEmpty() ? "--" : profileState.getNickname();
    }

    private static void bindAbout(ProfileInfo profileState, ProfileItem item) {
        item.value = profileState.getText().isEmpty() ? "--" : profileState.getText();
    }

    private static void bindName(ProfileInfo profileState, ProfileItem item) {
        item.value = profileState.getBio().isEmpty() ? "--" : profileState.getBio();
    }

    /**
     * getCoins is read as a code, which also drives the header's sexIcon, so this method is not
     * static. 0 hides that icon and clears the row. 1 and 2 set the male or female image on both,
     * 25 dp square in the row. Any other value leaves both untouched.
     */
    private void bindSex(ProfileInfo profileState, ProfileItem item) {
        switch ((int)profileState.getCoins()) {
            case 0:
                sexIcon.setVisibility(GONE);

                item.value = "--";
                item.setIcon(null);
                break;
            case 1:
                sexIcon.setVisibility(VISIBLE);
                sexIcon.setImage(AssetManager.getInstance().getDrawableByName("images/pt_man_icon.png"));

                item.value = AppUtils.localize("male");
                item.setIconWithSize(AssetManager.getInstance().getDrawableByName("images/pt_man_icon.png"), AppUtils.dpToPxInt(25), AppUtils.dpToPxInt(25));
                break;
            case 2:
                sexIcon.setVisibility(VISIBLE);
                sexIcon.setImage(AssetManager.getInstance().getDrawableByName("images/pt_woman_icon.png"));

                item.value = AppUtils.localize("female");
                item.setIconWithSize(AssetManager.getInstance().getDrawableByName("images/pt_woman_icon.png"), AppUtils.dpToPxInt(25), AppUtils.dpToPxInt(25));
                break;
        }
    }

    private static void bindCity(ProfileInfo profileState, ProfileItem item) {
        item.value = profileState.getRegion().isEmpty() ? "--" : profileState.getRegion();
    }

    private void onPopupClose(View view) {
        if (popupListener != null)
            popupListener.onClose();
    }

    /**
     * Makes the row visible exactly when its key is in filter, so an empty filter hides it.
     */
    private static void filterOption(PlayerMenuItem[] filter, PlayerMenuItem selected, OptionItem item) {
        item.visible = ArraysKt.contains(filter, selected);
    }

    /**
     * Private chat needs both the VIP view and a local player whose state contains the BRONZE
     * level.
     */
    private void bindChatOption(OptionItem item) {
        item.visible = isVipView && dataManager.getLocalPlayer().stateContains(AppTypes.VipLevel.BRONZE);
    }

    /**
     * Copy nick and report abuse rows are shown only in the VIP view.
     */
    private void bindCopyNickOption(OptionItem item) {
        item.visible = isVipView;
    }

    private void bindAbuseOption(OptionItem item) {
        item.visible = isVipView;
    }

    /**
     * Called by non-collapsible option rows. With no listener set, a tap does nothing.
     */
    private void onOptionClicked(PlayerMenuItem action) {
        if (tableListener != null)
            tableListener.onOptionSelected(this, action, playerData.toRecord(), dataManager);
    }

    /**
     * Items live in a LinkedHashMap, so each key appears once and rows keep the order of their
     * first addition. Adding an existing key again replaces the item but keeps its position.
     * getItem and getCount read the map, and both subclasses override getView, so ArrayAdapter's
     * own list and the -1 resource are not used for rows.
     */
    private class MenuAdapter<T extends BaseItem> extends ArrayAdapter<T> {
        LinkedHashMap<PlayerMenuItem, T> itemsByKey = new LinkedHashMap<PlayerMenuItem, T>();

        public MenuAdapter(Context context) {
            super(context, -1);
        }

        @Override
        public T getItem(int position) {
            // Copies the values into an array on each call, so a lookup costs time linear in the
            // item count. position must be below getCount.
            return (T)itemsByKey.values().toArray()[position];
        }

        public void addItem(PlayerMenuItem key, T item) {
            item.key = key;

            itemsByKey.put(key, item);
            notifyDataSetChanged();
        }

        /**
         * The consumer mutates the stored item in place, then the list is redrawn. The key must
         * already have been added, otherwise the consumer receives null. A null consumer does
         * nothing, not even a redraw.
         */
        public void updateItem(PlayerMenuItem key, ItemConsumer<T> consumer) {
            if (consumer != null) {
                consumer.accept(itemsByKey.get(key));
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return itemsByKey.values().size();
        }
    }

    private interface ItemConsumer<T extends BaseItem> {
        void accept(T item);
    }

    private class ProfileAdapter extends MenuAdapter<ProfileItem> {
        public ProfileAdapter(Context context) {
            super(context);
        }

        /**
         * wrap = true pins the value's top and bottom to the row, and is used for the motto and
         * about rows. Otherwise the value is aligned to the title's top and bottom, so it sits
         * level with its label.
         */
        private void layoutRow(ConstraintLayout row, boolean wrap) {
            ConstraintSet layout = new ConstraintSet();
            layout.clone(row);

            if (wrap) {
                layout.connect(ViewIds2.rowValue, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                layout.connect(ViewIds2.rowValue, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }
            else {
                layout.connect(ViewIds2.rowValue, ConstraintSet.TOP, ViewIds2.rowTitle, ConstraintSet.TOP);
                layout.connect(ViewIds2.rowValue, ConstraintSet.BOTTOM, ViewIds2.rowTitle, ConstraintSet.BOTTOM);
            }

            layout.applyTo(row);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; every field below is rewritten on each bind.
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(UiResourceIds.profileRow, null);

            ProfileItem item = getItem(position);

            if (item != null) {
                ((TextControl)convertView.findViewById(ViewIds2.rowTitle)).setText(item.title);

                TextControl value = convertView.findViewById(ViewIds2.rowValue);

                // Values come from player profiles, so they pass through escapeHtml before
                // setText.
                value.setText(NotificationFormatter.formatter.escapeHtml(item.value));

                ViewGroup.LayoutParams layout = value.getLayoutParams();
                // Motto and about get width 0 dp. In a ConstraintLayout that makes the width
                // follow the horizontal constraints, so long text wraps inside the row. Every
                // other value wraps its content. The width is set on every bind because rows are
                // recycled across keys.
                layout.width = item.key == PlayerMenuItem.ProfileMotto || item.key == PlayerMenuItem.ProfileAbout ? AppUtils.dpToPxInt(0) : ViewGroup.LayoutParams.WRAP_CONTENT;

                value.setLayoutParams(layout);

                // setCompoundDrawables uses the bounds ProfileItem set when the icon was assigned;
                // a null icon clears the drawable.
                value.setCompoundDrawables(item.icon, null, null, null);

                layoutRow((ConstraintLayout)value.getParent(), (item.key == PlayerMenuItem.ProfileMotto || item.key == PlayerMenuItem.ProfileAbout));
            }

            return convertView;
        }
    }

    private class OptionsAdapter extends MenuAdapter<OptionItem> {
        public OptionsAdapter(Context context) {
            super(context);
        }

        /**
         * Returns the first collapsible item before position, or null. With the rows added in
         * onTabViewReady, only OptionsFriendIgnore is collapsible, at index 8. Rows 9 to 14, add
         * friend through decline invitation, are its children. Every earlier row, the header
         * included, has no header.
         */
        private OptionItem findHeader(int position) {
            for (int i = 0; i < position; ++i) {
                OptionItem item = getItem(i);

                if (item != null && item.collapsible) {
                    return item;
                }
            }

            return null;
        }

        /**
         * Flipping expanded and redrawing makes getView show or hide every child row below this
         * header.
         */
        private void toggleExpanded(OptionItem item, View view) {
            item.expanded = !item.expanded;

            notifyDataSetChanged();

            Animations.fadeIn(view, 0.3f, 200L);
        }

        private void onOptionTap(OptionItem item, View view) {
            onOptionClicked(item.key);

            Animations.fadeIn(view, 0.3f, 200L);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(UiResourceIds.optionRow, null);

            OptionItem item = getItem(position);

            if (item != null) {
                TextControl option = convertView.findViewById(ViewIds2.optionText);
                ImageControl arrow = convertView.findViewById(ViewIds2.optionArrow);

                OptionItem header = findHeader(position);

                // A row is hidden when its own flag is off or when it sits under a collapsed
                // header. The row, text and arrow are all set GONE, so the recycled view takes no
                // space.
                if (!item.visible || header != null && !header.expanded) {
                    convertView.setVisibility(View.GONE);
                    option.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    // Children of a header are indented by 36 dp. Padding is reset to 0 otherwise
                    // because rows are recycled.
                    convertView.setPadding(header != null ? AppUtils.dpToPxInt(36) : 0, 0, 0, 0);

                    // Recorded before the text is made visible, so only a row whose text was not
                    // visible, such as one coming back from hidden, fades in.
                    boolean needAnimate = option.getVisibility() != View.VISIBLE;

                    option.setVisibility(View.VISIBLE);
                    option.setText(item.title);

                    option.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null);

                    if (item.collapsible) {
                        arrow.setVisibility(View.VISIBLE);
                        // The arrow points one way at 90 degrees when expanded and at 270 when
                        // collapsed.
                        arrow.setRotation(item.expanded ? 90 : 270);

                        // The whole row toggles, so a collapsible row never reports
                        // onOptionSelected.
                        convertView.setOnClickListener((view) -> toggleExpanded(item, view));
                    } else {
                        arrow.setVisibility(View.INVISIBLE);
                        // The arrow listener is cleared and the row listener set again on each
                        // bind, because a recycled view may carry another item's listener.
                        arrow.setOnClickListener(null);

                        convertView.setOnClickListener((view) -> onOptionTap(item, view));

                        if (needAnimate) {
                            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                            animation.setDuration(400);

                            option.setAnimation(animation);
                        }
                    }
                }
            }

            return convertView;
        }
    }

    // shows only the relation options passed in, hides the rest
    private void setMenuOptions(PlayerMenuItem ...items) {
        // On the user table optionsAdapter stays null, so nothing happens. Only the eight rows
        // listed are touched. For example, setMenuOptions(OptionsAddIgnore) keeps add ignore
        // visible and hides the other seven, mails and send gift among them. Chat, copy nick,
        // transfer and the report and block rows keep whatever visibility they had.
        if (optionsAdapter != null) {
            for (PlayerMenuItem option : new PlayerMenuItem[]{
                    OptionsMails,
                    OptionsAddFriend,
                    OptionsRemoveFriend,
                    OptionsAddIgnore,
                    OptionsRemoveIgnore,
                    OptionsAcceptInvitation,
                    OptionsDeclineInvitation,
                    OptionsSendGift
            }) {
                optionsAdapter.updateItem(option, (item) -> filterOption(items, option, item));
            }
        }
    }

    /**
     * A positive super cup position shows the formatted rank in the laurel level's colour, with a
     * laurel image after it unless the level is NONE_LAUREL. The image is 70% of clubText's
     * measured height, e.g. 40 px gives 28 px, so clubText must already be measured. A position of
     * 0 or less shows a grey '--' and clears the drawable.
     */
    private void setCupWithLaurel(ProfileInfo profile) {
        TextScaleDrawable drawable = null;
        if (profile.getSuperCupPosition() > 0) {
            AppTypes.LaurelLevel laurelLevel = AppTypes.LaurelLevel.fromValue(profile.getLaurel());

            if (laurelLevel != AppTypes.LaurelLevel.NONE_LAUREL) {
                drawable = TextScaleDrawable.fromImageWithHeight("images/pt_" + laurelLevel.name().toLowerCase() + ".png", (int) (clubText.getMeasuredHeight() * 0.7f));
            }

            cupText.setTextColor(laurelLevel.getColor());
            cupText.setText(Formatter.formatRank(profile.getSuperCupPosition()));
        }
        else {
            cupText.setTextColor(0xFF6D6D6D);
            cupText.setText("--");
        }

        cupText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Both level and rank must be positive for the ranked state; otherwise a grey '--' replaces
     * the level and the ring is hidden. isOldPlayer picks between two ring images, each scaled to
     * the ring's own measured height.
     */
    private void setRanks(ProfileInfo profile) {
        if (profile.getLevel() > 0 && profile.getRank() > 0) {
            rankText.setStyle(Typeface.BOLD);
            rankText.setTextColor(rankTextColor);
            rankText.setText(Formatter.formatInteger(profile.getLevel()));

            rankRing.setText(Formatter.formatShort(profile.getRank()));
            rankRing.setVisibility(View.VISIBLE);
            rankRing.setBackground(TextScaleDrawable.fromImageWithHeight(profile.isOldPlayer() ? "images/rank_ring_old.png" : "images/rank_ring.png", (int) (1.0f * rankRing.getMeasuredHeight())));
        }
        else {
            rankText.setStyle(Typeface.NORMAL);
            rankText.setTextColor(0xFF6D6D6D);
            rankText.setText("--");

            rankRing.setVisibility(View.GONE);
        }
    }

    /**
     * profileAdapter is used without a null check, so this must run only once the profile page is
     * ready. Each row is rewritten in place and the list redrawn after each one.
     */
    private void bindProfile(ProfileInfo profileState) {
        profileAdapter.updateItem(ProfileName, (item) -> bindName(profileState, item));
        profileAdapter.updateItem(ProfileSex, (item) -> bindSex(profileState, item));
        profileAdapter.updateItem(ProfileCity, (item) -> bindCity(profileState, item));
        profileAdapter.updateItem(ProfileCountry, (item) -> bindCountry(profileState, item));
        profileAdapter.updateItem(ProfileFavouriteGame, (item) -> bindFavouriteGame(profileState, item));
        profileAdapter.updateItem(ProfileOnline, (item) -> bindOnline(profileState, item));
        profileAdapter.updateItem(ProfileRelationship, (item) -> bindRelationship(profileState, item));
        profileAdapter.updateItem(ProfileMotto, (item) -> bindMotto(profileState, item));
        profileAdapter.updateItem(ProfileAbout, (item) -> bindAbout(profileState, item));
    }

    /**
     * true draws the header with its cut, wires the close button, hides the edit button and
     * refreshes the chat-ignore line. In that branch constraints are re-applied only on the user
     * table. false applies constraints and hides the close button.
     */
    private void applyExpandState(boolean expand) {
        if (expand) {
            headerBackground.setWithCut(true);
            headerBackground.invalidate();

            popupCloseButton.setOnClickListener((view) -> onPopupClose(view));
            if (isUserTable) {
                applyConstraints();
            }

            this.editButton.setVisibility(View.GONE);

            updateChatIgnoreInfo();
        }
        else {
            applyConstraints();

            this.popupCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the set that matches the current isExpanded, then pins nickText's bottom to the
     * avatar's bottom with no top margin. The edit goes into the stored set, so later applies of
     * that set by togglePanel keep it.
     */
    private void applyConstraints() {
        ConstraintSet constraints = isExpanded ? expandedConstraints : collapsedConstraints;

        constraints.setMargin(ViewIds2.nickText, ConstraintSet.TOP, 0);
        constraints.connect(ViewIds2.nickText, ConstraintSet.BOTTOM, ViewIds2.avatar, ConstraintSet.BOTTOM);

        constraints.applyTo((ConstraintLayout)contentView);
    }

    /**
     * Ignored while the player is blocked or an expand transition is running.
     */
    private void togglePanel() {
        if (!isBlocked() && !isAnimating) {
            // Records whether the spinner was already not visible. Only in that case are the
            // spinner and its background set GONE after the toggle.
            boolean showSpinner = spinner.getVisibility() != View.VISIBLE;

            // Copies the avatar's current bitmap into avatarImage before the layout switches.
            avatarImage.setImage(new BitmapDrawable(getResources(), avatar.getBitmap()));

            // The target set is the opposite of the current state.
            ConstraintSet constraints = isExpanded ? collapsedConstraints : expandedConstraints;

            // Only expanding is animated, with a 150 ms AutoTransition whose listener raises
            // isAnimating until it ends. Collapsing applies its set at once.
            if (!isExpanded) {
                TransitionSet transition = new AutoTransition();
                transition.setDuration(150);

                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition v) {
                        isAnimating = true;
                    }

                    @Override
                    public void onTransitionResume(Transition v) {
                    }

                    @Override
                    public void onTransitionCancel(Transition v) {
                    }

                    @Override
                    public void onTransitionEnd(Transition v) {
                        isAnimating = false;
                    }

                    @Override
                    public void onTransitionPause(Transition v) {
                    }
                });

                // Must come before applyTo so the transition captures the constraint change.
                TransitionManager.beginDelayedTransition((ConstraintLayout) contentView, transition);
            }

            constraints.applyTo((ConstraintLayout) contentView);

            // Flipped after applying, so applyConstraints, reached through applyExpandState, picks
            // the set of the new state.
            isExpanded = !isExpanded;

            applyExpandState(showCloseButton);

            if (showSpinner) {
                spinner.setVisibility(View.GONE);
                spinnerContainer.setVisibility(View.GONE);
            }
        }
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;

        // Before inflateTabs runs there are no tabs; the stored index is applied when they are
        // created.
        if (tabs != null) {
            tabs.setCurrentItemRounded(currentItem);
        }
    }

    /**
     * Re-evaluates the VIP-dependent rows. It does nothing until the options page exists, which is
     * why onTabViewReady calls it again after adding the rows.
     */
    public void refreshOptionListeners() {
        if (optionsAdapter != null) {
            optionsAdapter.updateItem(OptionsChat, (item) -> bindChatOption(item));
            optionsAdapter.updateItem(OptionsCopyNick, (item) -> bindCopyNickOption(item));
            optionsAdapter.updateItem(OptionsReportAbuse, (item) -> bindAbuseOption(item));
        }
    }

    public interface Callback {
        void run();
    }

    /**
     * A locked player gets the blocked layout: relation text and block icon shown, nick, sex icon
     * and tabs hidden, blocked button shown. Otherwise the callback runs and nothing here changes.
     * showPlayer, reached through reloadPlayerView, is what undoes this layout.
     */
    public void setBlockedByViolationOrElse(Callback otherwise) {
        final Player2 playerModel = dataManager.getPlayer(playerData.itemId);

        if (playerModel != null && playerModel.isLocked()) {
            relationText.setText(AppUtils.localize("player_blocked"));

            nickText.setVisibility(View.GONE);
            sexIcon.setVisibility(View.GONE);

            if (tabs != null) {
                tabs.setVisibility(View.GONE);
            }

            if (tabsIndicator != null) {
                tabsIndicator.setVisibility(View.GONE);
            }

            Drawable drawable = AssetManager.getInstance().getDrawableByName("images/board_block_player_icon.png");

            relationIcon.setImage(drawable);

            blockedButton.setVisibility(View.VISIBLE);

            avatar.showPlayer(playerModel);

            // Run after setting the image, so a running invitation wobble stops and the icon
            // returns to its rest pose.
            resetRelationIcon();
        }
        else {
            otherwise.run();
        }
    }

    public void setContentBackground(Drawable background) {
        contentView.setBackground(background);
    }

    /**
     * Shows the reason in the relation line and hides the tabs and the loading spinner. Other
     * header views are left as they were.
     */
    public void setEmptyProfile(String reason) {
        relationText.setText(reason);

        if (tabs != null) {
            tabs.setVisibility(View.GONE);
        }

        if (tabsIndicator != null) {
            tabsIndicator.setVisibility(View.GONE);
        }

        resetRelationIcon();

        spinner.setVisibility(View.GONE);
        spinnerContainer.setVisibility(View.GONE);
    }

    public void setIsUserTable(Boolean isUserTable) {
        this.isUserTable = isUserTable;
    }

    public void setOnFirstDataUpdateCallback(Runnable callback) {
        this.firstDataCallback = callback;
    }

    /**
     * Clears the relation line and binds the header from the cached player model. Loading the
     * profile happens later, in reloadPlayer.
     */
    public void setPlayerData(ItemInfo itemInfo) {
        this.playerData = itemInfo;

        relationText.setText("");

        final Player2 playerModel = dataManager.getPlayer(playerData.itemId);

        bindPlayerInfo(playerModel);
    }

    public void setPlayerTableListener(PlayerTableListener listener) {
        this.tableListener = listener;
    }

    public void setPlayerTablePopupListener(PopupListener listener) {
        this.popupListener = listener;
    }

    public void setup(AvatarManager hub) {
        this.managerHub = hub;

        // The avatar gets the hub only if the constructor looked it up.
        if (avatar != null) {
            this.avatar.setup(hub);
        }
    }

    /**
     * A negative bound counts as unknown and shows as '--'. For example, (5, -1) gives the time
     * label of 5 followed by ' - --', and two negative bounds give '--' alone.
     */
    private String formatLevelRange(int minValue, int maxValue) {
        if (minValue >= 0 && maxValue >= 0) {
            return String.format("%s - %s", AppUtils.getTimeLabel(minValue), AppUtils.getTimeLabel(maxValue));
        }

        if (minValue >= 0) {
            return String.format(Locale.getDefault(), "%s - --", AppUtils.getTimeLabel(minValue));
        }

        if (maxValue >= 0) {
            return String.format(Locale.getDefault(), "-- - %s", AppUtils.getTimeLabel(maxValue));
        }

        return "--";
    }

    /**
     * The model is fetched before onReload and captured by the callback, so showPlayer binds that
     * earlier model, while the blocked check fetches it again.
     */
    public void reloadPlayerView() {
        final Player2 playerModel = dataManager.getPlayer(playerData.itemId);

        if (tableListener != null)
            tableListener.onReload();

        setBlockedByViolationOrElse(() -> showPlayer(playerModel));
    }

    /**
     * The avatar is refreshed whenever playerData is set. The session is joined only when every
     * tab page is ready and the view is attached, because onReady writes into those pages. The
     * spinner shown here is hidden again by onReady.
     */
    public void reloadPlayer() {
        if (playerData != null)
            avatar.showPlayerData(playerData, avatarCache);

        if (tabs != null && tabs.allTabsLoaded() && isAttachedToWindow()) {
            spinner.setVisibility(View.VISIBLE);
            spinnerContainer.setVisibility(View.VISIBLE);

            // Results come back through onReady, onProfileLoaded and onRelationChanged.
            profileState.joinSession(dataManager.getLocalPlayer().getUid(), playerData, dataManager);

            ErrorHandlerImpl.getInstance().addListener(this);

            trackTabClick();
        }
    }

    /**
     * Undoes the blocked layout, then rebinds the header, profile rows, relation and chat-ignore
     * info. tabs and tabsIndicator are used without null checks, so inflateTabs must already have
     * run.
     */
    private void showPlayer(Player2 playerModel) {
        blockedButton.setVisibility(View.GONE);
        nickText.setVisibility(View.VISIBLE);

        bindPlayerInfo(playerModel);

        tabs.setVisibility(View.VISIBLE);
        tabsIndicator.setVisibility(View.VISIBLE);

        bindProfile(profileState.getProfile());

        updateRelationState();
        updateChatIgnoreInfo();
    }
  
    /**
     * The model is looked up again on every call, and a missing model counts as not blocked.
     */
    public boolean isBlocked() {
        final Player2 playerModel = dataManager.getPlayer(playerData.itemId);

        return playerModel != null && playerModel.isLocked();
    }

    /**
     * As with isBlocked, a missing model counts as not ignored.
     */
    public boolean isChatIgnored() {
        final Player2 playerModel = dataManager.getPlayer(playerData.itemId);

        return playerModel != null && playerModel.isStatusRestricted();
    }
      
    private void inflateTabs() {
        // A ViewStub replaces itself when inflated, so this lookup works only once per view.
        View tabContainer = ((ViewStub) findViewById(ViewIds2.tabsStub)).inflate();

        tabs = tabContainer.findViewById(ViewIds2.lobbyTabs);
        tabs.setLobbyTabsListener(this);

        // The achievements tab is always first. The user table then adds one profile tab; any
        // other table adds options and then profile, so tab indices differ between the two.
        tabs.addLayoutTab(AppUtils.localize("achievements"), UiResourceIds.achievementsTab);

        if (isUserTable) {
            tabs.addLayoutTab(AppUtils.localize("my_profile"), UiResourceIds.profileTab);
        }
        else {
            tabs.addLayoutTab(AppUtils.localize("options"), UiResourceIds.optionsTab);
            tabs.addLayoutTab(AppUtils.localize("other_profile"), UiResourceIds.profileTab);
        }

        tabsIndicator = tabContainer.findViewById(ViewIds2.lobbyTabsIndicator);
        tabsIndicator.setLobbyTabsIndicatorListener(tabs);

        tabs.setOnPageChangeListener(tabsIndicator);
        // Applies the index stored by setCurrentItem now that the tabs exist.
        tabs.setCurrentItemRounded(currentItem);

        if (this.popupListener != null)
            this.popupListener.onTabsReady();
    }

    /**
     * Maps the session's relation to the status text, icon and visible relation options.
     * relationFlags == 1 adds the add friend option in the NONE and YOU_IGNORE cases. UNAVAILABLE
     * hides all eight relation options and clears the text and icon.
     */
    private void updateRelationState() {
        Drawable icon = null;

        switch (profileState.relation) {
            case UNAVAILABLE:
                setMenuOptions();

                relationText.setText("");
                break;
            case NONE:
                relationText.setText(AppUtils.localize("player_is_not_your_friend"));
                icon = AssetManager.getInstance().getDrawableByName("images/pt_not_related.png");

                if (profileState.relationFlags == 1)
                    setMenuOptions(OptionsAddFriend, OptionsAddIgnore);
                else
                    setMenuOptions(OptionsAddIgnore);
                break;
            case IGNORE_BOTH:
                relationText.setText(AppUtils.localize("ignore_each_other"));
                icon = AssetManager.getInstance().getDrawableByName("images/pt_double_ignore.png");

                setMenuOptions(OptionsRemoveIgnore);
                break;
            case YOU_IGNORE:
                relationText.setText(AppUtils.localize("you_ignore_player"));
                icon = AssetManager.getInstance().getDrawableByName("images/pt_ignored.png");

                if (profileState.relationFlags == 1)
                    setMenuOptions(OptionsAddFriend, OptionsRemoveIgnore);
                else
                    setMenuOptions(OptionsRemoveIgnore);
                break;
            case IGNORING_YOU:
                relationText.setText(AppUtils.localize("you_are_ignored"));
                icon = AssetManager.getInstance().getDrawableByName("images/pt_ignoring.png");

                setMenuOptions(OptionsAddIgnore);
                break;
            case FRIENDS:
                relationText.setText(AppUtils.localize("yor_friend"));
                icon = AssetManager.getInstance().getDrawableByName("images/pt_friend.png");

                setMenuOptions(OptionsMails, OptionsRemoveFriend, OptionsAddIgnore, OptionsSendGift);
                break;
            case INVITATION_SENT:
                relationText.setText(AppUtils.localize("invitation_has_been_send"));
                icon = AssetManager.getInstance().getDrawableByName("images/pt_invitation_sent.png");

                setMenuOptions(OptionsAddIgnore);
                break;
            case INVITATION_RECEIVED:
                relationText.setText(AppUtils.localize("has_invitation_from_player"));
                icon = AssetManager.getInstance().getDrawableByName("images/pt_invitation_received.png");

                setMenuOptions(OptionsAddIgnore, OptionsAcceptInvitation, OptionsDeclineInvitation);
                break;
            case YOU_IGNORE_INVITATION_SENT:
                relationText.setText(AppUtils.localize("you_ignore_player"));
                icon = AssetManager.getInstance().getDrawableByName("images/pt_ignored.png");

                setMenuOptions(OptionsRemoveIgnore);
                break;
            case YOU_IGNORE_INVITATION_RECEIVED:
                relationText.setText(AppUtils.localize("you_ignore_player"));
                icon = AssetManager.getInstance().getDrawableByName("images/pt_ignored.png");

                setMenuOptions(OptionsRemoveIgnore);
                break;
        }

        // A null icon, left by the UNAVAILABLE case, clears the image.
        relationIcon.setImage(icon);

        // Only a received invitation wobbles. Every other relation resets the icon, which also
        // stops a wobble left from an earlier state.
        if (OtherPlayerSession.RelationType.INVITATION_RECEIVED.equals(profileState.relation)) {
            // wobbles the icon through rotation, alpha and translation keyframes
            Animation animation = new Animations.ValueAnimation(1000, 0, 1) {
                // The three tracks run in parallel over the same value but have 4, 3 and 7 keys,
                // so each has its own slot width. Translation keys are fractions of the icon
                // height.
                float[] rotationKeys = {0.0f, 5.0f, -5.0f, 0.0f};
                float[] alphaKeys = {1.0f, 0.4f, 1.0f};
                float[] translationKeys = {0.0f, -0.08f, 0.03f, -0.03f, 0.01f, -0.01f, 0.0f};

                @Override
                protected void applyValue(float value) {
                    // The pivot is set to the centre on every frame, so rotation turns the icon
                    // about its middle.
                    relationIcon.setPivotX(relationIcon.getMeasuredWidth() / 2.0f);
                    relationIcon.setPivotY(relationIcon.getMeasuredHeight() / 2.0f);

                    if (value < 1.0f) {
                        // Each track splits [0,1) into equal slots, one per key. With four
                        // rotation keys the slots are 0.25 wide, so value 0.3 gives ki = 1. The
                        // interpolation term uses the offset within the slot, so the result
                        // stays between the two neighbouring keys.
                        float rotationInterval = 1.0f / rotationKeys.length;

                        int ki = (int)(rotationKeys.length * value);

                        // In each track's last slot, ki + 1 runs past the array and the property
                        // is left at the value reached at the end of the previous slot. Every
                        // track ends on its first key (0, 1.0, 0), so a restart does not jump.
                        if (ki + 1 < rotationKeys.length) {
                            relationIcon.setRotation(rotationKeys[ki] + (value - ki * rotationInterval) / rotationInterval * (rotationKeys[ki + 1] - rotationKeys[ki]));
                        }

                        float alphaInterval = 1.0f / alphaKeys.length;

                        ki = (int)(alphaKeys.length * value);

                        if (ki + 1 < alphaKeys.length) {
                            // With three alpha keys the slots are a third wide. Value 0.5 gives ki
                            // = 1 and an offset of 0.5 in the slot, so alpha = 0.4 + 0.5 × 0.6 =
                            // 0.7.
                            relationIcon.setAlpha(alphaKeys[ki] + (value - ki * alphaInterval) / alphaInterval * (alphaKeys[ki + 1] - alphaKeys[ki]));
                        }

                        float translationInterval = 1.0f / translationKeys.length;

                        ki = (int)(translationKeys.length * value);

                        if (ki + 1 < translationKeys.length) {
                            // Seven keys give slots about 0.143 wide. Value 0.2 gives ki = 1 and
                            // an offset of 0.4, so the factor is -0.08 + 0.4 × 0.11 = -0.036,
                            // which raises the icon by 3.6% of its height.
                            relationIcon.setTranslationY((translationKeys[ki] + (value - ki * translationInterval) / translationInterval * (translationKeys[ki + 1] - translationKeys[ki])) * relationIcon.getHeight());
                        }
                    }
                }
            };

            animation.setRepeatMode(Animation.RESTART);
            // Repeats until resetRelationIcon clears the animation.
            animation.setRepeatCount(Animation.INFINITE);

            relationIcon.startAnimation(animation);
        }
        else {
            resetRelationIcon();
        }
    }

    /**
     * When the status is restricted, the icon and text are shown with the ignore time formatted by
     * formatDateMinute. Otherwise the icon is hidden and the text emptied, though the text view
     * itself keeps its visibility.
     */
    private void updateChatIgnoreInfo() {
        final Player2 playerModel = dataManager.getPlayer(playerData.itemId);

        if (playerModel != null && isChatIgnored()) {
            chatIgnoreIcon.setVisibility(View.VISIBLE);
            chatIgnoreText.setVisibility(View.VISIBLE);

            chatIgnoreText.setText(AppUtils.localizeFormat("chat_ignore_info", Formatter.formatDateMinute(playerModel.getChatIgnoreTime())));
        }
        else {
            chatIgnoreIcon.setVisibility(View.GONE);
            chatIgnoreText.setText("");
        }
    }

    /**
     * A null model leaves the header unchanged. A locked model makes the nick INVISIBLE, keeping
     * its space; this method does not show it again, so showPlayer does that before calling.
     */
    private void bindPlayerInfo(Player2 playerModel) {
        if (playerModel != null) {
            avatar.showPlayerWithMap(playerModel, avatarCache);

            nickText.setText(playerModel.getLabel());
            nickText.setTextColor(playerModel.getDisplayLevel());

            if (playerModel.isLocked())
                nickText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called once per tab page as it is created, with pages told apart by view id. After each
     * page, reloadPlayer is posted if all tabs are loaded, so the session starts once the last
     * page is ready.
     */
    @Override
    public void onTabViewReady(View view) {
        if (view.getId() == ViewIds2.achievementsPage) {
            nameText = view.findViewById(ViewIds2.balanceText);
            clubText = view.findViewById(ViewIds2.clubText);
            vipText = view.findViewById(ViewIds2.vipLegendText);
            vipIcon = view.findViewById(ViewIds2.vipLegendIcon);

            cupText = view.findViewById(ViewIds2.cupText);
            rankText = view.findViewById(ViewIds2.rankText);
            // Captured before setRanks can change the colour.
            rankTextColor = rankText.getCurrentTextColor();
            rankRing = view.findViewById(ViewIds2.rankRing);
        } else if (view.getId() == ViewIds2.optionsPage) {
            optionsTable = view.findViewById(ViewIds2.optionsTable);
            optionsTable.setAdapter(optionsAdapter = new OptionsAdapter(getContext()));

            // Rows are added in display order, and the map keeps that order.
            optionsAdapter.addItem(OptionsChat, new OptionItem(AppUtils.localize("chat_on_priv"), "images/priv_chat_icon.png"));
            optionsAdapter.addItem(OptionsMails, new OptionItem(AppUtils.localize("mails_with_friend"), "images/mails_icon.png"));
            optionsAdapter.addItem(OptionsCopyNick, new OptionItem(AppUtils.localize("copy_nick_to_chat"), "images/copy_icon.png"));
            optionsAdapter.addItem(OptionsTransfer, new OptionItem(AppUtils.localize("transfer_cash"), "images/purchase_icon.png"));
            optionsAdapter.addItem(OptionsSendGift, new OptionItem(AppUtils.localize("send_gift"), "images/vip_store_for_friends.png"));
            optionsAdapter.addItem(OptionsReportAbuse, new OptionItem(AppUtils.localize("report_abuse"), "images/call_admin_icon.png"));
            optionsAdapter.addItem(OptionsReportPlayer, new OptionItem(AppUtils.localize("report_player"), "images/board_report_player_icon.png"));
            optionsAdapter.addItem(OptionsBlockPlayer, new OptionItem(AppUtils.localize("block_player"), "images/board_block_player_icon.png"));
            // The only collapsible row; every row added after it becomes its child in
            // OptionsAdapter.
            optionsAdapter.addItem(OptionsFriendIgnore, new OptionItem(AppUtils.localize("friend_ignore_options"), "images/friends_icon.png", true));
            optionsAdapter.addItem(OptionsAddFriend, new OptionItem(AppUtils.localize("add_to_friends"), "images/friends_icon.png"));
            optionsAdapter.addItem(OptionsRemoveFriend, new OptionItem(AppUtils.localize("remove_from_friends"), "images/friends_icon.png"));
            optionsAdapter.addItem(OptionsAddIgnore, new OptionItem(AppUtils.localize("add_to_ignores"), "images/ignores_icon.png"));
            optionsAdapter.addItem(OptionsRemoveIgnore, new OptionItem(AppUtils.localize("remove_from_ignores"), "images/ignores_icon.png"));
            optionsAdapter.addItem(OptionsAcceptInvitation, new OptionItem(AppUtils.localize("accept_invitation"), "images/accept_icon.png"));
            optionsAdapter.addItem(OptionsDeclineInvitation, new OptionItem(AppUtils.localize("decline_invitation"), "images/decline_icon.png"));

            // Runs after every row exists, because updateItem passes null for a key that has not
            // been added yet.
            refreshOptionListeners();

            updateRelationState();
            updateChatIgnoreInfo();
        } else if (view.getId() == ViewIds2.profilePage) {
            profileTable = view.findViewById(ViewIds2.profileTable);
            profileTable.setAdapter(profileAdapter = new ProfileAdapter(getContext()));

            // Every profile row starts as '--' until bindProfile rewrites it.
            profileAdapter.addItem(ProfileName, new ProfileItem(AppUtils.localize("name:"), "--"));
            profileAdapter.addItem(ProfileSex, new ProfileItem(AppUtils.localize("sex:"), "--"));
            profileAdapter.addItem(ProfileCity, new ProfileItem(AppUtils.localize("city:"), "--"));
            profileAdapter.addItem(ProfileCountry, new ProfileItem(AppUtils.localize("country:"), "--"));
            profileAdapter.addItem(ProfileFavouriteGame, new ProfileItem(AppUtils.localize("favourite_game:"), "--"));
            profileAdapter.addItem(ProfileOnline, new ProfileItem(AppUtils.localize("pt_available:"), "--"));
            profileAdapter.addItem(ProfileRelationship, new ProfileItem(AppUtils.localize("relationship:"), "--"));
            profileAdapter.addItem(ProfileMotto, new ProfileItem(AppUtils.localize("motto:"), "--"));
            profileAdapter.addItem(ProfileAbout, new ProfileItem(AppUtils.localize("about:"), "--"));
        }

        if (tabs.allTabsLoaded()) {
            ThreadUtils.post(this::reloadPlayer);
        }
    }

    /**
     * Posted once by the constructor.
     */
    public void onDataLoaded() {
        if (this.firstDataCallback != null) {
            this.firstDataCallback.run();
            this.firstDataCallback = null;
        }

        // inflateTabs runs 200 ms later, after the first-data callback.
        ThreadUtils.postDelayed(() -> inflateTabs(), 200);
    }

    public void enableVipView() {
        this.isVipView = true;
        // If the options page is not ready yet this refresh does nothing; onTabViewReady applies
        // the flag when the page appears.
        this.refreshOptionListeners();
    }

    @Override
    public void onProfileLoaded() {
        bindProfile(profileState.getProfile());
    }

    @Override
    public void onRelationChanged() {
        updateRelationState();
    }

    public void unregisterListener() {
        ErrorHandlerImpl.getInstance().removeListener(this);
    }

    /**
     * Called by the session once the player's state is in. Balance and VIP level are copied into
     * playerData so the avatar shows them. The achievements page, profile rows, cup and ranks are
     * filled, then the blocked or relation UI is drawn and the spinner hidden.
     */
    @Override
    public void onReady() {
        playerData.rank = profileState.getBalance();
        playerData.slot = profileState.getVipLevel();

        avatar.showPlayerData(playerData, avatarCache);

        ProfileInfo profile = profileState.getProfile();

        // cashDenied 0 shows the cash amount. 1 and 2 pick a localized state text, and any other
        // value shows '--'. Font, colour and size are set in both branches because the same view
        // can switch between them on a later reload.
        if (profileState.cashDenied == 0) {
            nameText.setFont("fonts/Montserrat-EvenDigits_v3.ttf");
            nameText.setTextColor(0xFFFDFDFD);
            nameText.setText(Formatter.formatDollars(profileState.cash));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else {
            nameText.setFont("fonts/Roboto-Regular.ttf");
            nameText.setTextColor(0xFF6D6D6D);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.stateTextSize));

            switch (profileState.cashDenied) {
                case 1:
                    nameText.setText(AppUtils.localize("state_available_for_friends"));
                    break;
                case 2:
                    nameText.setText(AppUtils.localize("state_does_not_available"));
                    break;
                default:
                    nameText.setText("--");
                    break;
            }
        }

        // friendsDenied uses the same codes for the club line. A HIDDEN VIP level leaves the club
        // views as they were.
        if (profileState.friendsDenied == 0) {
            AppTypes.VipLevel vip = profileState.getVisibility();

            if (vip != AppTypes.VipLevel.HIDDEN) {
                String vipName = vip.name();

                // The enum name is put in title case for display, e.g. BRONZE gives 'Bronze'.
                // Lower-cased, it names the flag image images/club_synerel_flag_bronze.png, scaled
                // to 54% of clubText's measured height.
                vipName = Character.toUpperCase(vipName.charAt(0)) + vipName.substring(1).toLowerCase(Locale.ROOT);

                int color = ColorPalette.getLevelColor(vip.getValue());
                TextScaleDrawable flag = TextScaleDrawable.fromImageWithHeight("images/club_synerel_flag_" + vipName.toLowerCase(Locale.ROOT) + ".png", (int) (clubText.getMeasuredHeight() * 0.54f));

                // Legend levels show vipText and its icon and make clubText INVISIBLE rather than
                // GONE, so the club line keeps its space.
                if (vip.isLegend()) {
                    vipText.setVisibility(View.VISIBLE);
                    clubText.setVisibility(View.INVISIBLE);

                    vipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipText.setVisibility(View.INVISIBLE);
                    vipIcon.setVisibility(View.INVISIBLE);

                    clubText.setVisibility(View.VISIBLE);
                    clubText.setText(vipName);
                    clubText.setTextColor(color);
                    clubText.setStyle(Typeface.BOLD);
                    clubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                    clubText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, flag, null);
                }
            }
        } else {
            clubText.setTextColor(0xFF6D6D6D);
            clubText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            clubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.stateTextSize));
            clubText.setStyle(Typeface.NORMAL);

            switch (profileState.friendsDenied) {
                case 1:
                    clubText.setText(AppUtils.localize("state_available_for_friends"));
                    break;
                case 2:
                    clubText.setText(AppUtils.localize("state_does_not_available"));
                    break;
                default:
                    clubText.setText("--");
                    break;
            }
        }

        bindProfile(profile);

        setCupWithLaurel(profile);
        setRanks(profile);

        // The blocked check comes last, so a locked player's layout overrides the relation UI.
        setBlockedByViolationOrElse(() -> refreshRelationUi());

        spinner.setVisibility(View.GONE);
        spinnerContainer.setVisibility(View.GONE);
    }

    public ItemInfo getPlayerData() {
        return playerData;
    }

    /**
     * Returns whether a collapse was requested. togglePanel may still ignore it if the player is
     * blocked or a transition is running.
     */
    public boolean collapseIfExpanded() {
        if (isExpanded) {
            togglePanel();

            return true;
        }

        return false;
    }

    @Override
    public void onTabSelected(int position, LobbyTabsControl.TabItem tab) {
        trackTabClick();
    }

    @Override
    public void onTabUnselected(int position, LobbyTabsControl.TabItem tab) {
    }

    @Override
    protected void onAttachedToWindow() {
        // The session's pending requests are unregistered before the parent handles the attach.
        profileState.unregisterRequests();

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops both listeners and the avatar manager hub and removes the error listener. A view
        // attached again later needs its listeners and setup call set anew.
        profileState.resetData();

        unregisterListener();

        tableListener = null;
        popupListener = null;

        avatar.releaseResources();

        managerHub = null;

        super.onDetachedFromWindow();
    }

    @Override
    public void onError2(final AppTypes.ErrorCode code, final String message) {
        // Ban codes from the profile and cash commands show 'account blocked', a removed player
        // shows 'account removed', and other codes are ignored.
        switch (code) {
            case S_CMD_PLAYER_PROFILE_INFO_PLAYER_BANNED:
            case S_CMD_CASH_PLAYER_BANNED:
                setEmptyProfile(AppUtils.localize("account_blocked"));
                break;
            case S_CMD_PLAYER_PROFILE_INFO_PLAYER_REMOVED:
                setEmptyProfile(AppUtils.localize("account_removed"));
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag-to-dismiss applies only when a popup listener is set; otherwise the event goes to
        // FrameLayout.
        if (popupListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    isDragging = false;
                    touchStartY = event.getY();

                    // Returning false for a touch below the header means the rest of that gesture
                    // is not delivered here, so only drags started on the header can move the
                    // panel.
                    return event.getY() < headerBackground.getMeasuredHeight();
                }
                case MotionEvent.ACTION_MOVE: {
                    if (isDragging) {
                        // Only downward movement counts; dragging above the start point clamps the
                        // offset to 0.
                        dragOffset = Math.max(0, event.getY() - touchStartY);

                        contentView.setY(dragOffset);
                    }
                    else if (Math.abs(event.getY() - touchStartY) > getMeasuredWidth() * 0.05f) {
                        isDragging = true;
                    }

                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    if (isDragging) {
                        // A release past half the header height closes the popup; with a 400 px
                        // header, any offset above 200 px closes it. A shorter drag animates the
                        // content back to Y 0.
                        if (dragOffset > headerBackground.getMeasuredHeight() / 2.0f) {
                            popupListener.onClose();
                        }
                        else {
                            startAnimation(new Animations.ValueAnimation(100, contentView.getY(), 0) {
                                @Override
                                protected void applyValue(float value) {
                                    contentView.setY(value);
                                }
                            });
                        }
                    }

                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }

}
