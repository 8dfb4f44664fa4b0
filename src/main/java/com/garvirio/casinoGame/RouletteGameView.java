package com.garvirio.casinoGame;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.account.LoginViewModel;
import app.settings.SettingsDatabase;
import app.analytics.Analytics;
import app.dialog.DialogManager;
import app.dialog.GiftDialog;
import app.errors.ErrorHandlerImpl;
import app.game.BaseTableState;
import app.game.GameModel;
import app.game.ui.GameControlPanel;
import app.game.view.TimedAction;
import app.lobby.AppTypes;
import app.main.GameController;
import app.main.ViewIds2;
import app.reels.SlotViewListener;
import app.sound.SoundSet;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.text.Log2;
import app.text.SwipeGestureListener;
import app.ui.Animations;
import app.ui.ChatUserState;
import app.ui.Formatter;
import app.ui.ThreadUtils;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseGameContent;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.HamburgerButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.fragment.GameSceneFragment;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import java.util.HashMap;
import java.util.Map;

public class RouletteGameView extends GameSceneFragment implements RouletteScreen.ScreenHost, View.OnClickListener, SwipeGestureListener.Listener {

    private RouletteScreen betController;
    private RoundResult gameModel;
    private View topPanel;
    private BetInfoView cashPanel;
    private RTUIChipPicker chipPicker;
    private TextControl clearButton;
    private TextControl repeatButton;
    private TextControl doubleButton;
    private View bottomPanel;
    private TextControl menuLabel;
    private View menuButton;
    private StartButton startButton;
    private boolean jackpotInfoShown = false;
    private boolean jackpotWarningShown = false;

    private TextControl balanceLabel;
    private AmountTextView balanceAmount;
    private float cameraAspect;
    private ChatUserState currentUser;
    private SettingsDatabase gameSettings;
    private LoginViewModel loginViewModel;
    private View backgroundView;


    public RouletteGameView() {
        gameModel = (RoundResult) getGameManager().getGameModel().getWrappedModel();
    }

    private boolean allBetsWithinLimits() {
        for (Map.Entry<RouletteTable.BetSpot, Long> betPair : gameModel.payoutsByType.entrySet()) {
            if (betPair.getValue() > RouletteLogic.getPayout(betPair.getKey())) {
                return false;
            }
        }
        return true;
    }

    private void saveAndClearBets() {
        // keep the bets for a later repeat, then clear the table
        if (!gameModel.payoutsByType.isEmpty()) {
            gameModel.betsByType = new HashMap<>(gameModel.payoutsByType);
            gameModel.payoutsByType.clear();
            postToEngine(this::refreshBetController);
        }
    }

    private void refreshBetController() { // called on engine thread
        betController.refreshChips();
    }

    private void onGameEvent(LoginViewModel.LoginEvent gameEvent) {
        getGameViewModel().onRoomChanged(gameEvent);
        if (gameEvent instanceof LoginViewModel.LoginEvent.Logout) {
            getSoundPackage().releaseAll();
        } else {
            if (gameEvent instanceof LoginViewModel.LoginEvent.UserLoaded) {
                currentUser = ((LoginViewModel.LoginEvent.UserLoaded) gameEvent).getUser();
            }
            else if(gameEvent instanceof LoginViewModel.LoginEvent.UserProfile) {
                currentUser = ((LoginViewModel.LoginEvent.UserProfile) gameEvent).getUser();
            }
            if (currentUser != null) {
                gameSettings = GameController.getInstance().find(currentUser.getNickName());
                onGameStateChanged(currentUser);
            }
        }
    }

    private void applyWheelIndex(final int multiplierCode) {
        if (isPortrait()) {
            if (betController != null) {
                betController.setSelectedChip(multiplierCode);
            }
        } else {
            ThreadUtils.post(() -> setChipIndex(multiplierCode));
        }
    }

    private void finishBetting() { // engine thread
        betController.updateJackpotLabel();
    }

    public static String formatForScene(RouletteGameView scene, String s) {
        return scene.formatWithJackpot(s);
    }

    private String formatWithJackpot(String s) {
        return String.format(s, Formatter.formatInteger(gameModel.betAmount));
    }

    private void dispatchBets() { // engine thread
        if (!gameModel.payoutsByType.isEmpty()) {
            getSoundPackage().playChips();
        }
        betController.applyBetsMapSilentlyFromState(gameModel.payoutsByType);
    }

    private void showBalance() {  // ui thread
        cashPanel.showBalance(gameModel.getDisplayResult());
    }

    private void onBetsCommitted() { // ui thread
        if (!isPortrait()) {
            cashPanel.showWin(gameModel.getWin());
            ThreadUtils.postDelayed(this::showBalance, 710);
        }
        runAfterAnimations(new Animations.EndListener() {
            @Override
            public void onEnd() {
                getSoundPackage().playStartBet();
            }
        });
    }

    /** Runs the listener once the screen's animations are done; none of this screen's runs on past this call. */
    private void runAfterAnimations(Animations.EndListener listener) {
        listener.onEnd();
    }

    private void setChipIndex(int multiplierCode) {
        chipPicker.setCurrentChipIndex(multiplierCode);
    }


    private void applyVipBet(int multiplierCode) {
        chipPicker.setVipBetAvailable(multiplierCode);
    }


    private void applyWinPosition(int multiplierCode) {
        betController.setMaxBetLimit(multiplierCode);
    }

    private void enableBetting() {
        betController.restoreSpin(true);
    }

    private void disableBetting() {
        betController.restoreSpin(false);
    }

    private void startSpinning() {
        betController.updateJackpotLabel();
    }

    public void applyRepeatOrDouble(boolean doubleBet) {
        // restore all bets
        gameModel.payoutsByType.clear();
        for (Map.Entry<RouletteTable.BetSpot, Long> betPair : gameModel.betsByType.entrySet()) {
            gameModel.payoutsByType.put(betPair.getKey(), doubleBet ? betPair.getValue() * 2 : betPair.getValue());
        }
        gameModel.betsByType.clear();
        postToEngine(this::dispatchBets);

        if (doubleBet)
            Analytics.logEvent("gameplay_double_bet");
        else
            Analytics.logEvent("gameplay_repeat_bet");
    }

    private void setBetControlsEnabled(boolean enabled) {
        startButton.setEnabled(enabled);
        betController.setControlsEnabled(enabled);
        repeatButton.setClickable(enabled);
        doubleButton.setClickable(enabled);
        clearButton.setClickable(enabled);
    }

    private void initMenuButton() {
        overlayPanel = new GameControlPanel.Builder()
                .withHamburgerButton((HamburgerButtonControl) findViewSafe(RouletteRes.GameViewIds.hamburgerButton))
                .build();
        overlayPanel.setGameControlViewListener(this);
    }

    private void showBalanceDisplay() {
        if (isPortrait()) {
            findViewSafe(RouletteRes.GameViewIds.infoPanel).setVisibility(View.INVISIBLE);
            if (getMWinPanelContainer() != null) getMWinPanelContainer().setVisibility(View.INVISIBLE);
            balanceLabel.setVisibility(View.VISIBLE);
            balanceLabel.setText(AppUtils.localize("balance:"));
            balanceAmount.setVisibility(View.VISIBLE);
            balanceAmount.setText(gameModel.getDisplayResult());
        }
    }

    private void showBetDisplay() {
        if(isPortrait()) {
            findViewSafe(RouletteRes.GameViewIds.infoPanel).setVisibility(View.INVISIBLE);
            if (getMWinPanelContainer() != null) getMWinPanelContainer().setVisibility(View.INVISIBLE);
            balanceLabel.setVisibility(View.VISIBLE);
            balanceLabel.setText(AppUtils.localize("current_bet:"));
            balanceAmount.setVisibility(View.VISIBLE);
            balanceAmount.setCash(gameModel.sumPayouts());
        } else {
            cashPanel.showBet(gameModel.sumPayouts());
        }
    }

    private void hideBetDisplay() {
        if (isPortrait()) {
            findViewSafe(RouletteRes.GameViewIds.infoPanel).setVisibility(View.VISIBLE);
            if (getMWinPanelContainer() != null) getMWinPanelContainer().setVisibility(View.VISIBLE);
            balanceLabel.setVisibility(View.INVISIBLE);
            balanceAmount.setVisibility(View.INVISIBLE);
        } else {
            cashPanel.hideLayout();
        }
    }

    @Override
    public void setWheelShown(boolean visible) {
        Animations.animateY(getGameActivity().getRootLayout(), topPanel, visible? 0 :-topPanel.getMeasuredHeight(), true);
        Animations.animateY(getGameActivity().getRootLayout(), findViewSafe(RouletteRes.GameViewIds.tableArea), visible? topPanel.getMeasuredHeight() : 0, true);
    }

    private void refreshBetDisplay() {
        // status 1: spin done
        if(gameModel.getStatus() == '\u0001') {
            showBetDisplay();
        } else if(gameModel.sumPayouts() > 0) {
            showBetDisplay();
        } else {
            hideBetDisplay();
        }
    }

    @Override
    public void toggleTopPanel() {
        updateChatVisibility();
    }

    public float getCameraAspect() {
        return cameraAspect;
    }

    /** The scene builds its wide layout in landscape (ScreenHost). */
    @Override
    public boolean isLandscape() {
        return !isPortrait();
    }

    /** The scene's work runs on the engine's thread (ReelScene.RunningHandler). */
    @Override
    public void postToUpdateThread(Runnable runnable) {
        postToEngine(runnable);
    }

    @Override
    public void onSwipe(SwipeGestureListener.SwipeDirection direction) {
        if (direction.equals(SwipeGestureListener.SwipeDirection.TOP)) {
            toggleTopPanel();
        }
    }

    @Override
    public void attachGameControls(ViewGroup rootView) {
    }

    @Override
    public void startEngine() {
        if (isPortrait()) {
            if (gameModel.payoutsByType.isEmpty()) {
                clearButton.setVisibility(View.GONE);
                repeatButton.setVisibility(View.VISIBLE);
                doubleButton.setVisibility(View.VISIBLE);
                if (!gameModel.betsByType.isEmpty()) {
                    repeatButton.setAlpha(isRepeatAffordable(false) ? 1.0f : 0.4f);
                    doubleButton.setAlpha(isRepeatAffordable(true) ? 1.0f : 0.4f);
                } else {
                    repeatButton.setAlpha(0.4f);
                    doubleButton.setAlpha(0.4f);
                }
            } else {
                clearButton.setAlpha(1.0f);
                clearButton.setVisibility(View.VISIBLE);
                repeatButton.setVisibility(View.GONE);
                doubleButton.setVisibility(View.GONE);
            }
        } else {
            clearButton.setVisibility(View.VISIBLE);
            repeatButton.setVisibility(View.VISIBLE);
            doubleButton.setVisibility(View.VISIBLE);
            clearButton.setClickable(!gameModel.payoutsByType.isEmpty());
            repeatButton.setClickable(!gameModel.betsByType.isEmpty() && isRepeatAffordable(false));
            doubleButton.setClickable(!gameModel.betsByType.isEmpty() && isRepeatAffordable(true));
            clearButton.setAlpha(clearButton.isClickable() ? 1.0f : 0.4f);
            repeatButton.setAlpha(repeatButton.isClickable() ? 1.0f : 0.4f);
            doubleButton.setAlpha(doubleButton.isClickable() ? 1.0f : 0.4f);
        }
        if(gameModel.getStatus() == '\u0001') {
            clearButton.setAlpha(0.4f);
            repeatButton.setAlpha(0.4f);
            doubleButton.setAlpha(0.4f);
        }
    }

    public boolean isRepeatAffordable(boolean doubleBet) {
        long sum = 0;
        for (Map.Entry<RouletteTable.BetSpot, Long> betPair : gameModel.betsByType.entrySet()) {
            long betValue = doubleBet ? betPair.getValue() * 2 : betPair.getValue();
            if (betValue <= RouletteLogic.getPayout(betPair.getKey())) {
                sum += betValue;
            } else {
                return false;
            }
        }
        return sum <= gameModel.getTime() + gameModel.getWin();
    }

    @Override
    public SlotViewListener createGameEngine() {
        betController = new RouletteScreen(getSoundPackage(), gameModel, this);
        BaseGameContent contentView = (BaseGameContent) findViewSafe(RouletteRes.GameViewIds.gameContent);
        if (contentView != null) contentView.setOnSwipeListener(betController);
        return betController;
    }

    @Override
    public int getGameType() {
        return isPortrait() ? 12 : 11;
    }

    @Override
    protected void setupGameScene() {
        super.setupGameScene();
        setBetControlsEnabled(true);
        startEngine();
        refreshBetDisplay();
    }

    @Override
    protected void applyChatLayout() {
        if (getHostActivity().isFinishing() || chatContainer == null) return;
        updateContainerLayout();
        if (chatContainer.isExpanded() || (keyboardShown && isVibrationOn())) {
            Animations.animateY(rootView, chatContainer, 0);
        } else {
            Animations.animateY(rootView, chatContainer, rootHeight);
        }
        Animations.animateHeight(rootView, chatContainer, rootHeight);
        rootView.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = isPortrait()? RouletteRes.LayoutType.portrait : RouletteRes.LayoutType.landscape;
        float gameSceneWidth, gameSceneHeight, windowWidth, windowHeight;
        windowWidth = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        windowHeight = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        gameSceneWidth = isPortrait() ? windowWidth : windowHeight;
        gameSceneHeight = isPortrait() ? windowHeight : windowWidth;
        cameraAspect = gameSceneHeight/gameSceneWidth;
        Log2.verbose("onCreateView  cameraWidth:%s  cameraHeight:%s", gameSceneWidth, gameSceneHeight);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public BaseWinControl createWinPanel() {
        cashPanel = new BetInfoView(getContext());
        return cashPanel;
    }

    @Override
    public void onDestroy() {
        updateGameSettings();
        menuButton.setOnClickListener(null);
        clearButton.setOnClickListener(null);
        repeatButton.setOnClickListener(null);
        doubleButton.setOnClickListener(null);
        startButton.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        Log2.verbose("%s.createView()", this.getClass().getName());
        attachLayoutListeners();
        initWinPanel();
        initPayInTippet();
        if(mPayInTippet != null) {
            mPayInTippet.setBackground(ColorPalette.getColor2(RouletteRes.BackgroundIds.tippet));
            mPayInTippet.setVerticalBias(0.55f);
            mPayInTippet.setOnSwipeListener(this);
        }

        if (!isPortrait()) {
            initGameControls();
        }
        resetWinAmount();
        updateControlsEnabled();

        topPanel = findViewSafe(RouletteRes.GameViewIds.topPanel);
        bottomPanel = findViewSafe(RouletteRes.GameViewIds.bottomPanel);
        menuButton = findViewSafe(RouletteRes.GameViewIds.menuButton);
        startButton = (StartButton) findViewSafe(RouletteRes.GameViewIds.startButton);

        initMenuButton();

        int BUTTON_SIZE = AppUtils.dpToPxInt(isPortrait()? 22 : 33);

        Drawable menuIco = AssetManager.getInstance().getDrawableByName("images/rt_menu_icon.png");
        menuIco.setBounds(0, 0, BUTTON_SIZE, BUTTON_SIZE);
        Drawable clearIco = AssetManager.getInstance().getDrawableByName("images/rt_x_icon.png");
        clearIco.setBounds(0, 0, BUTTON_SIZE, BUTTON_SIZE);
        Drawable repeatIco = AssetManager.getInstance().getDrawableByName("images/rt_repeat_icon.png");
        repeatIco.setBounds(0, 0, BUTTON_SIZE, BUTTON_SIZE);
        Drawable doubleIco = AssetManager.getInstance().getDrawableByName("images/rt_x2_icon.png");
        doubleIco.setBounds(0, 0, BUTTON_SIZE, BUTTON_SIZE);

        if(!isPortrait()) {
            chipPicker = (RTUIChipPicker) findViewSafe(RouletteRes.GameViewIds.chipPicker);
            chipPicker.setChipPickerListener(betController);
        }

        menuButton.setOnClickListener(this);
        menuLabel = (TextControl) findViewSafe(RouletteRes.GameViewIds.menuLabel);
        menuLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isPortrait() ? 10 : 15);
        clearButton = (TextControl) findViewSafe(RouletteRes.GameViewIds.clearButton);
        clearButton.setCompoundDrawables(null, clearIco, null, null);
        clearButton.setOnClickListener(this);
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (isPortrait() ? 10 : 15));
        repeatButton = (TextControl) findViewSafe(RouletteRes.GameViewIds.repeatButton);
        repeatButton.setCompoundDrawables(null, repeatIco, null, null);
        repeatButton.setOnClickListener(this);
        repeatButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(isPortrait() ? 10 : 15));
        doubleButton = (TextControl) findViewSafe(RouletteRes.GameViewIds.doubleButton);
        doubleButton.setCompoundDrawables(null, doubleIco, null, null);
        doubleButton.setOnClickListener(this);
        doubleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (isPortrait() ? 10 : 15));
        startButton.setOnClickListener(this);
        refreshBetDisplay();

        updateContainerLayout();
        backgroundView = findViewSafe(ViewIds2.background);
        loginViewModel = new ViewModelProvider(this.requireActivity()).get(LoginViewModel.class);
        loginViewModel.getState().observe(this, this::onGameEvent);
        loginViewModel.emitUserData();
    }

    @Override
    protected void setCanSpin(boolean enabled) {
        super.setCanSpin(enabled);
        long bankCash = chatModel.getTime();
        startButton.setPulse(enabled && bankCash == 0);
    }

    @Override
    protected void applyGameStatus(char gameStatus) {
        String s = String.format("updateView restore:%s", firstStatusPending);
        switch (gameStatus) {
            case '\u0001':
                s += String.format("\nGAME_STATUS.SPIN_DONE gameScene.spinWheel %s", gameModel.startSymbol);
                refreshBetDisplay();
                if (firstStatusPending) {
                    gameModel.betsByType = new HashMap<>(gameModel.payoutsByType);
                    setWinAmount(gameModel.getTime());
                    postToEngine(this::enableBetting);
                } else {
                    postToEngine(this::disableBetting);
                }
                RouletteLogic.settleRound();
                break;
            case '\u0002':
                s += "\nGAME_STATUS.GAME_END";
                updateWinPanelState();
                addWinAmount();
                break;
            case '\0':
                s += "\nGAME_STATUS.BET_READY";
                updateWinPanelState();
                resetWinAmount();
                refreshBetDisplay();
                break;
        }

        startEngine();
        if (firstStatusPending)
            postToEngine(this::startSpinning);
        Log2.verbose(s);
    }

    @Override
    public void onNotification(NotificationCenter.NotificationType type, Object[] args) {
        switch (type) {
            case PAY_IN:
                getSoundPackage().playStartBet();
                break;
            default:
                break;
        }
        super.onNotification(type, args);
    }

    protected long getMultiplierValue() {
        int multiplier = gameSettings.getBetId(chatModel.getGameType());
        if(firstStatusPending) {
            TimedAction.scheduleImmediately(() -> applyWheelIndex(multiplier));
        }
        return multiplier;
    }

    public void stopGameFlow() {
        if(isPortrait())
            betController.decreaseSelectionByRemaining();
        else
            chipPicker.updateSelectedChip(gameModel.getTime() - gameModel.sumPayouts());
    }

    @Override
    public float getScale() {
        return (float) topPanel.getMeasuredHeight() / getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void setRaceShown(boolean visible) {
        Animations.animateY(getGameActivity().getRootLayout(), bottomPanel, visible? getGameActivity().getRootLayout().getMeasuredHeight() - bottomPanel.getMeasuredHeight() : getGameActivity().getRootLayout().getMeasuredHeight(), true);
    }

    @Override
    public void refresh() {
        RouletteLogic.checkJackpot(gameModel.payoutsByType);
        setWinAmount(gameModel.getTime() + gameModel.getWin() - gameModel.sumPayouts());
        startEngine();
        refreshBetDisplay();
        postToEngine(this::finishBetting);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == RouletteRes.GameViewIds.menuButton) {
            onHamburgerClicked();
        } else if (view.getId() == RouletteRes.GameViewIds.clearButton) {
            //clear bets
            saveAndClearBets();
        } else if (view.getId() == RouletteRes.GameViewIds.repeatButton) {
            //repeat last bets
            if (isRepeatAffordable(false))
                applyRepeatOrDouble(false);
        } else if (view.getId() == RouletteRes.GameViewIds.doubleButton) {
            //double last bets
            if (isRepeatAffordable(true))
                applyRepeatOrDouble(true);
        } else if (view.getId() == RouletteRes.GameViewIds.startButton) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.STOP_CELEBRATION);
            //start the spin
            if (gameModel.getTime() + gameModel.getWin() < gameModel.sumPayouts() ||
                    gameModel.getTime() + gameModel.getWin() <= 0) {
                BankManager bankManager = BankManager.getInstance();
                long bankCash = bankManager.getTotalBalance();
                if (bankCash >= RouletteTable.EMPTY_LONG_ARRAY[0]) {
                    getSideMenuLayout().switchToScreen(false, AppTypes.Screen.PAY_IN);
                } else if (bankManager.isTimeNotExpired()) {
                    DialogManager.getInstance().showGiftDialog(getHostActivity(), true, (GiftDialog.GiftDialogListener) getHostActivity());
                } else if(bankManager.isLocked()) {
                    DialogManager.getInstance().showDefaultDialog(getHostActivity(), "gift_locked_no_cash");
                }
            } else if (!allBetsWithinLimits()) {
                saveAndClearBets();
                ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_INVALID_BET_ROULETTE);
            } else if (gameModel.endSymbol > '\0' && RouletteLogic.tooManyStraightUps && !jackpotInfoShown) {
                DialogManager.getInstance().showDefaultDialogWithOption(getHostActivity(), "rt_jackpot_game_info_2", 0);
                jackpotInfoShown = true;
            } else if (gameModel.endSymbol > '\0' && gameModel.betAmount > gameModel.sumPayouts() && !jackpotWarningShown) {
                DialogManager.getInstance().showDefaultDialogWithRichText(getHostActivity(), "rt_jackpot_game_info", new ResourceStringAdapter(this));
                jackpotWarningShown = true;
            } else if (gameModel.isDone() && !isBetAllowed()) {
                ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_SERVER_IN_END_GAME_MODE);
            } else if (gameModel.getStatus() != '\u0001') {
                setBetControlsEnabled(false);
                refreshBetDisplay();
                // save current bets
                gameModel.betsByType = new HashMap<>(gameModel.payoutsByType);
                getGameViewModel().requestSpinRoulette();
                jackpotInfoShown = false;
                jackpotWarningShown = false;
            }
        }
    }

    @Override
    protected void onSoundPackageLoaded(SoundSet soundPackage) {
        if(betController != null && soundPackage instanceof RouletteSounds) {
            betController.setController((RouletteSounds) soundPackage);
        }
    }

    public RTGameManager getGameManager() {
        return (RTGameManager) super.gameManager;
    }

    @Override
    public RouletteSounds getSoundPackage() {
        return (RouletteSounds) super.soundPackage;
    }

    @Override
    protected void onBeforeOrientationChange(View rootLayout) {
        super.onBeforeOrientationChange(rootLayout);
        menuLabel.setText(AppUtils.localize("menu"));
        clearButton.setText(AppUtils.localize("clear"));
        repeatButton.setText(AppUtils.localize("repeat"));
        doubleButton.setText(AppUtils.localize("double"));
    }

    protected void updateGameSettings() {
        if(betController != null && gameSettings != null) {
            if (isPortrait()) {
                gameSettings.setBetId(chatModel.getGameType(), betController.getSelectedChipIndex());
            } else {
                gameSettings.setBetId(chatModel.getGameType(), chipPicker.getCurrentChipIndex());
            }
        }
    }

    @Override
    protected int getWinPanelContentId(boolean portrait) {
        return getResources().getIdentifier("winPanelContent", "id", getHostActivity().getPackageName());
    }

    @Override
    protected void moveWinPanel() {

    }

    @Override
    public String getChatTitle() {
        return "/html/rt.html";
    }

    @Override
    protected void onModelAttached(GameModel model) {
        super.onModelAttached(model);
        initMenuButton();
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
        updateWinBalanceView();
    }

    @Override
    protected void onGameStateChanged(ChatUserState userProfile) {
        super.onGameStateChanged(userProfile);
        getMultiplierValue();
        updateWinBalanceView();
        refreshBetDisplay();
    }

    @Override
    protected void initWinPanel() {
        super.initWinPanel();
        if(isPortrait()) {
            balanceLabel = (TextControl) findViewSafe(RouletteRes.GameViewIds.balanceLabel);
            balanceLabel.setVisibility(View.GONE);
            balanceAmount = (AmountTextView) findViewSafe(RouletteRes.GameViewIds.balanceAmount);
            balanceAmount.setCurrency(chatModel.getCurrency());
            balanceAmount.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isBetAllowed() {
        return gameModel.endSymbol != '\0' && gameModel.endSymbol != '\u0003';
    }

    /** The roll is over (the board's marker stands on the number): the balance shows, bets open again. */
    @Override
    public void stopRoll() {
        if (!gameModel.payoutsByType.isEmpty()) {
            showBalanceDisplay();
        } else {
            hideBetDisplay();
        }
        getGameViewModel().onSymbolChanged(gameModel.getStatus());
        setBetControlsEnabled(true);
    }

    @Override
    public void onCollectFinished() {
        getSoundPackage().playWinTransfer();
        ThreadUtils.post(this::onBetsCommitted);
    }

    @Override
    public boolean isGameRunning() {
        return gameModel.getStatus() == '\u0001';
    }

    @Override
    public void showRules() {
        super.showRules();
        setBetControlsEnabled(true);
        startEngine();
        refreshBetDisplay();
    }

    @Override
    protected void updateWinBalanceView() {
        if (currentUser != null) {
            short betPosition = currentUser.getLevel();
            if(isPortrait()) {
                TimedAction.scheduleImmediately(() -> applyWinPosition((int)betPosition));
            } else {
                ThreadUtils.post(() -> applyVipBet((int)betPosition));
            }
        }
        startEngine();
    }

    @Override
    public void reportCoins(long minBet) {
        checkCashBeforeBet(minBet);
    }

    @Override
    protected void updateWinPanelState() {
        super.updateWinPanelState();
        startEngine();
    }

    void checkCashBeforeBet(long minBet) {
        BankManager bankManager = BankManager.getInstance();
        long bankCash = bankManager.getTotalBalance();
        if(bankCash > 0) {
            long demoCash = chatModel.getTime() + chatModel.getWin() - gameModel.sumPayouts();
            if (demoCash > 0) {
                if(demoCash < minBet) {
                    DialogManager.getInstance().showDefaultDialog(getHostActivity(), "game_no_cash_in_game_mobile");
                }
            } else {
                getSideMenuLayout().switchToScreen(false, AppTypes.Screen.PAY_IN);
            }
        } else if(bankManager.getSafeBalance() + bankCash >= RouletteTable.EMPTY_LONG_ARRAY[0]) {
            DialogManager.getInstance().showDefaultDialog(getHostActivity(), "game_no_cash_in_game_mobile");
        } else if(bankManager.isTimeNotExpired()) {
            DialogManager.getInstance().showGiftDialog(getHostActivity(), true, (GiftDialog.GiftDialogListener) getHostActivity());
        } else if(bankManager.isLocked()) {
            DialogManager.getInstance().showDefaultDialog(getHostActivity(), "gift_locked_no_cash");
        }
    }

    @Override
    public BaseTableState getGameInfo(){
        return gameModel;
    }
}
