/*
 * Places a chat container inside a game screen and moves or resizes it whenever screen size,
 * orientation, keyboard or panel state changes. onCreate gets the view model, onCreateView
 * inflates layoutId and commits the child chat fragment, and that commit calls applyChatState.
 * onViewCreated then wires the container and the global layout listeners. onGlobalLayout tracks
 * rootHeight, chatHeight and keyboardShown, and each change goes to applyChatLayout, which
 * rebuilds constraints in layoutChatPanel and then animates the container's Y offset and height.
 * Subclasses supply the chat title and id and may fill in the empty hook methods.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

import app.chatlist.RoomViewModel;
import app.chatlist.SlotsGameViewModel;
import app.game.GameModel;
import app.game.ui.GameControlPanel;
import app.graphics.GdxGameViewModel;
import app.graphics.SlotsGdxViewModel;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.GameController;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.sound.SoundSet;
import app.stats.GameFragment;
import app.text.AppUtils;
import app.ui.Animations;
import app.ui.ChatUserState;

import com.garvirio.gamecommon.baseGame.activity.GameActivity;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.util.NotificationCenter;

/**
 * Base fragment that hosts the chat container and lays it out for the current screen state.
 */
public abstract class BaseChatFragment extends GameFragment
        implements ChatLayoutContainer.ChatLayoutListener, ViewTreeObserver.OnGlobalLayoutListener, NotificationCenter.IntListener {

    protected SoundSet inputHelper;
    /**
     * Read only by shouldIgnoreTouch; while it is null, no touch is ignored.
     */
    protected GameControlPanel overlayPanel;
    /**
     * Set from getGameInfo() each time the view is created.
     */
    protected GameModel chatModel;

    /**
     * Set in onGlobalLayout when the display height minus the status bar exceeds rootHeight; when
     * isVibrationOn() is true, it gives the container the full root height.
     */
    protected boolean keyboardShown = false;
    /**
     * Last positive measured height of rootView; 0 until the first layout pass reports a size.
     */
    protected int rootHeight = 0;
    /**
     * Last positive measured height of chatLayout; used as the collapsed offset in
     * applyChatLayout.
     */
    protected int chatHeight = 0;
    /**
     * Stays null if the view is not found or the activity is gone, and applyChatLayout then
     * returns early.
     */
    protected ChatLayoutContainer chatContainer;

    /**
     * The ROOT_LAYOUT ConstraintLayout whose constraints layoutChatPanel rebuilds on each pass.
     */
    private ConstraintLayout chatLayout;

    protected View rootView;
    /**
     * Receives the container's expanded state each time the panel expands or collapses.
     */
    protected RoomViewModel chatHost;
    /**
     * Activity-scoped, so fragments of the same activity get the same SlotsGdxViewModel instance.
     */
    protected GdxGameViewModel viewModel;
    /**
     * Read once, when the fragment object is built; used for container setup and as the
     * NotificationCenter key in onResume.
     */
    protected BaseChatGame<?> gameData = GameController.getGameModule();

    /**
     * A subclass can change this before onCreateView to inflate a different layout.
     */
    protected int layoutId = UiResourceIds.CHAT_LAYOUT;

    /**
     * Both views must be found. Otherwise the drag layer, listener, setup and first layout are
     * skipped, and chatContainer may still be set but left unconfigured.
     */
    private void initChatContainer() {
        chatContainer = findViewSafe(ViewIds2.CHAT_LAYOUT_CONTAINER);
        View chatDragPanel = findViewSafe(ViewIds2.CHAT_DRAG_LAYER);
        if (chatDragPanel != null && chatContainer != null) {
            chatContainer.setChatDragLayer(chatDragPanel);
            chatContainer.setChatLayoutListener(this);

            // The child fragment manager ties fragments created by the container to this
            // fragment's lifecycle.
            chatContainer.setup(gameData, getChildFragmentManager());

            updateContainerLayout();
        }
    }

    /**
     * chatLayout is looked up only after the container is set up, so applyChatLayout does nothing
     * before this point.
     */
    protected void attachLayoutListeners() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        initChatContainer();

        chatLayout = findViewSafe(ViewIds2.ROOT_LAYOUT);
        // Outside the lobby scene, the activity also listens for layout changes of its own root
        // layout.
        if (GameApplication.getCurrentScene() != AppTypes.GameId.LOBBY) {
            getGameActivity().getRootLayout().getViewTreeObserver().addOnGlobalLayoutListener(getGameActivity());
        }
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // ViewTreeObserver throws IllegalStateException when it is used after it is no
                // longer alive, hence the check.
                if (rootView.getViewTreeObserver().isAlive()) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(BaseChatFragment.this);
                }
            }
        });
    }

    /**
     * replace() swaps out any earlier chat fragment instead of stacking another one, and
     * runOnCommit runs applyChatState only once the transaction has been applied.
     */
    public void addChatFragment() {
        getChildFragmentManager().beginTransaction().replace(ViewIds2.CHAT_CONTAINER_ID, app.game.view.GameFragment.FACTORY.create()).runOnCommit(this::applyChatState).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        chatModel = getGameInfo();
        rootView = inflater.inflate(layoutId, container, false);
        addChatFragment();
        return rootView;
    }

    /**
     * Called from onCreate, before any view exists.
     */
    protected void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(SlotsGdxViewModel.class);
    }

    /**
     * rootView is null if no view was ever created; the listener is removed again in case the
     * detach callback never ran.
     */
    @Override
    public void onDestroy() {
        if (chatContainer != null) {
            chatContainer.release();
        }
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onDestroy();
    }

    protected void initViews() {
        attachLayoutListeners();
    }

    @Override
    public void onUnreadPresent() {
        // Implement if required
    }

    public void onSetChatVisible(boolean visible) {
        // Implement if required
    }

    @Override
    public void onNoUnread() {
        // Implement if required
    }

    /**
     * Does nothing when the panel is already expanded; chatContainer must be non-null here.
     */
    public void updateChatVisibility() {
        if (!chatContainer.isExpanded()) {
            chatContainer.expandPanel();
            applyChatLayout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns null while getActivity() is null, so callers must check the result. The unchecked cast means
     * a wrong view type fails with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewSafe(int id) {
        // Searches the whole activity view hierarchy, not only rootView.
        if (getActivity() != null) {
            return (T) getActivity().findViewById(id);
        }

        return null;
    }

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity type.
     */
    protected GameActivity getGameActivity() {
        return (GameActivity) getActivity();
    }

    /**
     * Expanding the panel reports the new state to chatHost through onChatInactive.
     */
    @Override
    public void onPanelExpanded() {
        onChatInactive();
    }

    /**
     * The layout is redone only when isVibrationOn() is true.
     */
    protected void handleVisibilityChange(boolean isVisible) {
        onSetChatVisible(isVisible);

        if (isVibrationOn()) {
            applyChatLayout();
        }
    }

    protected void onGameStateChanged(ChatUserState userState) {
        // May be inserted by child classes
    }

    /**
     * Refreshes the container hint first, then runs the orientation handling, which ends in
     * applyChatLayout.
     */
    protected void applyChatState() {
        onBeforeOrientationChange(rootView);
        onOrientationChanged(rootView, isVibrationOn());
    }


    /**
     * Runs the same two steps as applyChatState.
     */
    protected void reapplyChatState() {
        onBeforeOrientationChange(rootView);
        onOrientationChanged(rootView, isVibrationOn());
    }

    protected void onModelAttached(GameModel gameModel) {
        // May be inserted by child classes
    }

    protected void onChatReady() {
        // May be inserted by child classes
    }

    public abstract String getChatTitle();

    abstract long getChatId();

    /**
     * Both chatHost and chatContainer must be non-null when a panel callback arrives.
     */
    @Override
    public void onChatInactive() {
        chatHost.updateChatStatus(chatContainer.isExpanded());
    }

    protected void updateContainerLayout() {
        chatContainer.applyChatLayout(isVibrationOn());
    }

    /**
     * Default false. When true, the collapsed isVibrationOn layout puts chatLayout at the bottom
     * and the container at the top.
     */
    public boolean shouldDockChatTop() {
        return false;
    }

    /**
     * True only while the free-spins control is visible and the touch falls inside its global
     * visible rect; for example, rect (100,200)-(300,260) and raw point (150,230) gives true.
     */
    @Override
    public boolean shouldIgnoreTouch(MotionEvent event) {
        if (overlayPanel != null && overlayPanel.getFreeSpinsControl() != null
                && overlayPanel.getFreeSpinsControl().getVisibility() == View.VISIBLE) {
            View freeSpinsControl = overlayPanel.getFreeSpinsControl();
            Rect touchRect = new Rect();
            freeSpinsControl.getGlobalVisibleRect(touchRect);
            return touchRect.contains((int)event.getRawX(), (int)event.getRawY());
        } else {
            return false;
        }
    }

    protected void layoutChatPanel() {
        // Player-list width is 40% of screen width, for example 1080px gives 432px. It is used
        // only in the !isLongScreen branch.
        final int playerListSizeNoAd = (int) (getResources().getDisplayMetrics().widthPixels * 0.4);

        // Starting from a clone keeps the rules of views not touched below; the container's ratio
        // is cleared and its height wrapped before any branch runs.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(chatLayout);
        cs.setDimensionRatio(ViewIds2.CHAT_CONTAINER_ID, null);
        cs.constrainHeight(ViewIds2.CHAT_CONTAINER_ID, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        // Three layouts. With isVibrationOn, the chat panel is stacked above the container and the
        // list overlays the container. With !isLongScreen, header-height rows are used. Otherwise the
        // chat panel and list sit right of DOCK_ANCHOR, with 8dp top padding.
        if (isVibrationOn()) {
            chatLayout.setPadding(0, 0, 0, 0);

            // A size of 0 means match-constraint, so the connections and ratio decide this view's
            // size.
            cs.constrainHeight(ViewIds2.CHAT_PANEL, 0);
            cs.constrainWidth(ViewIds2.PLAYER_LIST_AREA, 0);
            cs.constrainHeight(ViewIds2.PLAYER_LIST_AREA, 0);

            // Tablets get the flatter 150:30 ratio, other devices 150:40.
            cs.setDimensionRatio(ViewIds2.CHAT_PANEL, isTablet() ? "w,150:30" : "w,150:40");
            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.BOTTOM, ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.TOP);
            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.LEFT);
            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT);

            cs.connect(ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.TOP, ViewIds2.CHAT_PANEL, ConstraintSet.BOTTOM);
            cs.connect(ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT);

            cs.setDimensionRatio(ViewIds2.PLAYER_LIST_AREA, null);
            cs.connect(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.TOP, ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.TOP);
            cs.connect(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.BOTTOM, ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.BOTTOM);
            cs.connect(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.LEFT, ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.LEFT);
            cs.connect(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.RIGHT, ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.RIGHT);
        } else if (!isLongScreen()) {
            chatLayout.setPadding(0, 0, 0, 0);

            // Uses the header's measured height, which is 0 until the header has been measured;
            // the lookup must find the header view.
            cs.constrainHeight(ViewIds2.CHAT_PANEL, findViewSafe(ViewIds2.HEADER_VIEW).getMeasuredHeight());
            cs.constrainWidth(ViewIds2.PLAYER_LIST_AREA, playerListSizeNoAd);
            cs.constrainHeight(ViewIds2.PLAYER_LIST_AREA, findViewSafe(ViewIds2.HEADER_VIEW).getMeasuredHeight());

            cs.setDimensionRatio(ViewIds2.CHAT_PANEL, null);

            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.BOTTOM, ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.TOP);
            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.LEFT);
            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT);

            cs.connect(ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.TOP, ViewIds2.CHAT_PANEL, ConstraintSet.BOTTOM);
            cs.connect(ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT);

            cs.setDimensionRatio(ViewIds2.PLAYER_LIST_AREA, null);
            cs.connect(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
            cs.connect(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.LEFT);
            cs.connect(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT);
            // With the bottom cleared, the list keeps the fixed header height instead of
            // stretching.
            cs.clear(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.BOTTOM);
        } else {
            chatLayout.setPadding(0, AppUtils.dpToPxInt(8), 0, 0);

            cs.constrainHeight(ViewIds2.CHAT_PANEL, 0);
            cs.constrainWidth(ViewIds2.PLAYER_LIST_AREA, 0);
            cs.constrainHeight(ViewIds2.PLAYER_LIST_AREA, 0);

            cs.setDimensionRatio(ViewIds2.CHAT_PANEL, null);

            cs.connect(ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
            // The container ends at DOCK_ANCHOR's left edge, and the chat panel and list start at
            // its right edge.
            cs.connect(ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.RIGHT, ViewIds2.DOCK_ANCHOR, ConstraintSet.LEFT);

            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.LEFT, ViewIds2.DOCK_ANCHOR, ConstraintSet.RIGHT);
            cs.connect(ViewIds2.CHAT_PANEL, ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT);

            cs.setDimensionRatio(ViewIds2.PLAYER_LIST_AREA, "w,33:10");
            cs.connect(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.LEFT, ViewIds2.DOCK_ANCHOR, ConstraintSet.RIGHT);
            cs.connect(ViewIds2.PLAYER_LIST_AREA, ConstraintSet.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.RIGHT);

            // Chains the chat panel and list between the parent top and the container bottom, with
            // weights 3.5 and 1.0 and the ends spread to the edges.
            cs.createVerticalChain(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP, ViewIds2.CHAT_CONTAINER_ID, ConstraintSet.BOTTOM,
                    new int[]{ViewIds2.CHAT_PANEL, ViewIds2.PLAYER_LIST_AREA}, new float[]{3.5f, 1.0f},
                    ConstraintSet.CHAIN_SPREAD_INSIDE);
        }

        // applyTo writes the rules to the children. requestLayout only schedules a pass, so both
        // hooks run before the new sizes are measured.
        cs.applyTo(chatLayout);
        chatLayout.requestLayout();
        onLayoutFinished();

        onLayoutApplied();
    }

    /**
     * No layout once the activity is gone or finishing, while views are unbound, or while isHidden() is
     * true.
     */
    protected void applyChatLayout() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (chatLayout == null || chatContainer == null || isHidden()) {
            return;
        }

        layoutChatPanel();

        updateContainerLayout();

        // Expanded, or keyboard up in isVibrationOn mode: the container goes to y=0 with the full
        // rootHeight.
        if (chatContainer.isExpanded() || (keyboardShown && isVibrationOn())) {
            Animations.animateY(rootView, chatContainer, 0);
            Animations.animateHeight(rootView, chatContainer, rootHeight);
        } else if (isVibrationOn()) {
            chatLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (shouldDockChatTop()) {
                chatLayout.setY(rootHeight - chatHeight);

                Animations.animateY(rootView, chatContainer, 0);
            } else {
                chatLayout.setY(0);

                Animations.animateY(rootView, chatContainer, chatHeight);
            }

            Animations.animateHeight(rootView, chatContainer, rootHeight - chatHeight);
        } else {
            chatLayout.setY(0);
            chatLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            Animations.animateY(rootView, chatContainer, rootHeight);
            Animations.animateHeight(rootView, chatContainer, rootHeight);
        }

        rootView.requestLayout();
    }

    /**
     * Views and listeners are wired before the fragment is attached to the activity with
     * SlotsGameViewModel.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        GameActivity activity = (GameActivity) getContext();
        if (activity != null) {
            activity.attachGameFragment(this, SlotsGameViewModel.class);
        }
    }

    /**
     * The container gets the first chance to consume Back; only if it declines does the base class
     * handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (chatContainer != null && chatContainer.consumeBackPress()) {
            return true;
        }

        return super.onBackPressed();
    }

    protected void onBeforeOrientationChange(View view) {
        if (chatContainer != null) {
            chatContainer.updateHint();
        }
    }

    /**
     * Hides the keyboard and stores the compact flag as the inverse of isVibrationOn() before the
     * layout is redone.
     */
    @Override
    protected void onOrientationChanged(View view, boolean isVibrationOn) {
        super.onOrientationChanged(view, isVibrationOn);
        AppUtils.hideKeyboard(getActivity());

        screenState.setCompact(!isVibrationOn());

        applyChatLayout();
    }

    /**
     * Empty hook, called after the constraints are applied but before the new layout pass has run.
     */
    protected void onLayoutFinished() {
    }

    /** The layout state kept across orientation changes: compact while not in portrait. */
    protected final ScreenState screenState = new ScreenState();

    protected static final class ScreenState {
        private boolean compact;

        public void setCompact(boolean compact) {
            this.compact = compact;
        }
    }

    /**
     * Empty hook, called right after onLayoutFinished.
     */
    protected void onLayoutApplied() {
    }

    /**
     * The root check and the chat-layout check are separate, so one pass can call applyChatLayout
     * twice.
     */
    @Override
    public void onGlobalLayout() {
        int measuredHeight = rootView.getMeasuredHeight();
        if (measuredHeight > 0 && rootHeight != measuredHeight) {
            rootHeight = measuredHeight;

            // If the status_bar_height resource is missing, rootHeight is still updated but
            // keyboardShown keeps its old value and no layout is run.
            int resource = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resource > 0) {
                int statusHeight = getResources().getDimensionPixelSize(resource);
                // The keyboard is inferred from the height gap: display 2340, status bar 80, root
                // 1400 gives 2260 > 1400, so it counts as shown.
                keyboardShown =  getResources().getDisplayMetrics().heightPixels - statusHeight > rootHeight;

                applyChatLayout();
            }
        }

        // chatLayout is null until attachLayoutListeners has run.
        if (chatLayout != null) {
            int chatContainerHeight = chatLayout.getMeasuredHeight();
            if (chatContainerHeight > 0 && chatContainerHeight != chatHeight) {
                chatHeight = chatContainerHeight;

                applyChatLayout();
            }
        }
    }

    /**
     * Registers for notifications keyed by the game id, only when a game module was present when
     * the fragment was built.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (gameData != null) {
            NotificationCenter.addObserverForKey(gameData.getGid(), this);
        }
    }

    @Override
    public void onStateChanged() {
        applyChatLayout();
    }

    /**
     * requireActivity throws if the fragment is no longer attached when the panel collapses.
     */
    @Override
    public void onPanelCollapsed() {
        onChatInactive();

        AppUtils.hideKeyboard(requireActivity());
    }

    /**
     * The view model is fetched here so it is ready before any view callback.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModel();
    }

    public int getLayoutType() {
        return 2;
    }

    /**
     * Default true; subclasses may override.
     */
    public boolean hasChatPanel() {
        return true;
    }
}
