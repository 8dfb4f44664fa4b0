package com.garvirio.gamecommon.garmeTro;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.account.PremiumPushViewModel;
import app.analytics.Analytics;
import app.dialog.DefaultDialog;
import app.dialog.DialogListeners;
import app.dialog.DialogManager;
import app.dialog.ErrorDialog;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.GameController;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.net.msg.LongRequest3;
import app.network.Request;
import app.net.msg.PairLongRequest;
import app.text.AppUtils;
import app.text.Log2;
import app.ui.Formatter;
import app.ui.GamesManager;
import app.ui.ThreadUtils;
import app.ui.ViewModelFactories;

public class PSGameActivity extends BaseGameActivity implements View.OnClickListener, PSWheel.WheelStopListener, PSMagnifier.MagnifierStoppedListener
{
	private static int RETRY_DELAY_MS	= 100;	// retry delay in case of uninitialized view (milliseconds)
	private static int RESUME_DELAY_MS	= 2000;	// delay before the start request is sent (milliseconds)

	public static String LOST_GAME_CONNECTION = "LOST_GAME_CONNECTION";
	public static String BACK_TO_LOGIN	= "BACK_TO_LOGIN";
	public static String EXTRA_PENDING	= "EXTRA_PENDING";			// result extras read by the lobby
	public static String EXTRA_SHOW_FREE_SPINS	= "EXTRA_SHOW_FREE_SPINS";
	public static String EXTRA_NOTIFY_SERVER	= "EXTRA_NOTIFY_SERVER";

	private PremiumPushViewModel viewModel;
	private GamesManager gamesManager;
	private PSGameData gameData;
	private PSSoundPack soundPack;

	private ImageControl backImage, centerImage;
	private PSJackpotView jackpotView;
	private PSWheel[] wheels			= new PSWheel[3];
	private PSMagnifier magnifier;
	private PSWinView winView;
	private TextControl countdownText;
	private CountDownTimer countDownTimer;
	private ButtonControl stopButton;
	private AmountTextView amountText;
	private ImageControl closeButton;
	private View wheelsLayout;
	private int currentWheel			= 0;
	private Runnable startRunnable;
	private boolean started				= false;		// game start request already sent
	private boolean resultShown			= false;		// win result sound already played
	private boolean gameClosed			= false;		// game table already closed

	private WheelTheme theme;

	private void layoutControls()
	{
		// Wait for countdownText to layout properly
		if(countdownText == null || countdownText.getMeasuredWidth() == 0) {
			ThreadUtils.postDelayed(this::layoutControls, RETRY_DELAY_MS);
			return;
		}

		int w, bw, bh;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// portrait
			w = AppUtils.dpToPxInt(120);
			bw = w;
			bh = AppUtils.dpToPxInt(40);

			stopButton.setX((wheelsLayout.getMeasuredWidth() - bw) * 0.5F);
			stopButton.setY(wheelsLayout.getMeasuredHeight() - 1.25F * bh);
			stopButton.getLayoutParams().width = bw;
			stopButton.getLayoutParams().height = bh;

			countdownText.setX(stopButton.getX() + (bw - countdownText.getMeasuredWidth()) * 0.5F);
			countdownText.setY(stopButton.getY() - bh * 0.1F - countdownText.getMeasuredHeight());
		} else {
			// landscape
			w = magnifier.lensHeight / 2;
			bw = w * 3;
			bh = w;

			stopButton.setX(magnifier.lensLeft + magnifier.lensWidth / 2.0f - bw * 0.5F);
			stopButton.setY(magnifier.lensTop + magnifier.lensHeight / 2.0f - 0.68F * w);
			stopButton.getLayoutParams().width = bw;
			stopButton.getLayoutParams().height = bh;

			countdownText.setX(stopButton.getX() + (bw - countdownText.getMeasuredWidth()) * 0.5F);
			countdownText.setY(stopButton.getY() + bh + countdownText.getMeasuredHeight());
		}

		stopButton.requestLayout();
	}

	private void cleanup()
	{
		if(soundPack != null) {
			soundPack.releaseAll();
		}
		if(!GameApplication.isNoActivity() && gameData != null) {
			GameController.getInstance().getGameEngine().leaveGame(gameData.getGid());
		}
	}

	private void handlePushIntent(Intent intent)
	{
		if(intent.hasExtra("push_notification")) {
			viewModel.setPushData(
					intent.getIntExtra("push_notification", -1),
					intent.getStringExtra("push_uri")
			);

			intent.removeExtra("push_notification");
			intent.removeExtra("push_uri");
		}
	}

	private PremiumPushViewModel createViewModel(PSGameManager manager)
	{
		return new PremiumPushViewModel(connection, manager);
	}

	private void handleEvent(PremiumPushViewModel.PushState event)
	{
		if(event instanceof PremiumPushViewModel.PushState.MessageReceived) {
			PremiumPushViewModel.PushState.MessageReceived e = (PremiumPushViewModel.PushState.MessageReceived) event;
			onTableClosed(e.getPushId(), e.getReason(), e.getParams());
		}
		else if(event instanceof PremiumPushViewModel.PushState.IntentReady) {
			setResult(RESULT_OK, ((PremiumPushViewModel.PushState.IntentReady) event).getIntent());
			finish();
		}
	}

	private void startGame()
	{
		if(!started) {
			gamesManager.resetGameType();
			sendRequest(new PairLongRequest(gameData.getGid(), 0L));
			started = true;
			layoutControls();
		}
	}

	private void requestCloseFromLobby()
	{
		viewModel.launchDefault();
	}

	private void requestCloseFromWin()
	{
		viewModel.launchDefault();
	}

	private void sendRequest(Request request)
	{
		if(gameClosed) {
			return;
		}
		connection.onCallback(request);
	}

	private void startAutoStopTimer()
	{
		if(countDownTimer != null) {
			countDownTimer.cancel();
		}

		countDownTimer = new CountDownTimer(20000L, 100L) { // 20 sec
			@Override public void onTick(long millisUntilFinished)
			{
				if(countdownText != null && stopButton != null) {
					showControls();
					countdownText.setText(AppUtils.localizeFormat("auto_stop_in", String.valueOf(millisUntilFinished / 1000L)));
				}
			}

			@Override public void onFinish()
			{
				autoStop();
			}
		}.start();
	}

	private void spinCurrentWheel()
	{
		try {
			startAutoStopTimer();
			wheels[currentWheel].spin();
		}
		catch (Throwable e) {
			GameApplication.reportExceptionWithMessage(
					e,
					String.format("wheels.length=%d_currentWheel=%d_wheels[currentWheel]_isNull%s", wheels.length, currentWheel, wheels[currentWheel] == null)
			);
		}
	}

	private void autoStop()
	{
		if(countDownTimer != null) {
			countDownTimer.cancel();
		}

		soundPack.playStop();
		countdownText.setVisibility(View.GONE);
		stopButton.setVisibility(View.GONE);

		wheels[currentWheel].settleOn(gameData.segmentIndexes[currentWheel]);
	}

	private void showControls()
	{
		// Show the stop controls once the countdown text has been measured
		if(stopButton.getVisibility() == View.GONE && countdownText.getMeasuredWidth() > 0) {
			stopButton.setVisibility(View.VISIBLE);
			countdownText.setVisibility(View.VISIBLE);
		}
	}

	private void bindGameState()
	{
		jackpotView.jackpotImage.setImage(theme.imagePaths.menuIcon);
		jackpotView.jackpotTitle.setText(AppUtils.getGameDisplayName(gameData.getGameType()));
		jackpotView.jackpotAmount.setCash(gameData.getCash());
		amountText.setText(Formatter.formatDecimal(gameData.cashWon));

		if(gameData.getGid() > 0) {
			wheels[0].setWheelElements(gameData.cashValues);
			wheels[1].setWheelElements(gameData.bonusValues);
			wheels[2].setWheelElements(gameData.jackpotValues);

			for(int i = 0; i < wheels.length; ++i) {
				if(i >= gameData.extraCash - 1) {
					wheels[i].setRandomRotation();
				}
			}
		}
	}

	private void setupViews()
	{
		setContentView(UiResourceIds.activityGarmeTro);

		backImage = findViewById(ViewIds2.backImage);
		centerImage = findViewById(ViewIds2.centerImage);
		jackpotView = findViewById(ViewIds2.jackpotView);
		wheels[0] = findViewById(ViewIds2.wheel1);
		wheels[1] = findViewById(ViewIds2.wheel2);
		wheels[2] = findViewById(ViewIds2.wheel3);
		magnifier = findViewById(ViewIds2.magnifier);
		stopButton = findViewById(ViewIds2.stopButton);
		countdownText = findViewById(ViewIds2.countdownText);
		amountText = findViewById(ViewIds2.amountText);
		closeButton = findViewById(ViewIds2.closeButton);
		wheelsLayout = findViewById(ViewIds2.wheelsLayout);
		winView = findViewById(ViewIds2.winView);

		wheels[0].setOnWheelStoppedListener(this);
		wheels[1].setOnWheelStoppedListener(this);
		wheels[2].setOnWheelStoppedListener(this);
		magnifier.setOnMagnifierStoppedListener(this);
		stopButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	private void showResult(boolean win)
	{
		if(win) {
			winView.show(gameData.getGameType(), gameData.getStake(), PSWinView.JACKPOT_INDEX);

			if(!resultShown) {
				soundPack.playWinJack();
			}

			NotificationCenter.postNotification(
					NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION,
					gameData.getStake()
			);
		} else {
			winView.show(gameData.getGameType(), gameData.getStake(), gameData.stopIndex);

			if(gameData.stopIndex == 3 && (gameData.segmentIndexes[2] == 2 || gameData.segmentIndexes[2] == 5 ||
					gameData.segmentIndexes[2] == 7 || gameData.segmentIndexes[2] == 9)) { // bigwin
				if(!resultShown) {
					soundPack.playWinBigWin();
				}

				NotificationCenter.postNotification(
						NotificationCenter.NotificationType.START_BIGWIN_CELEBRATION,
						gameData.getStake()
				);
			} else if(!resultShown) {
				soundPack.playWin();
			}
		}

		resultShown = true;

		if(gameData.getSymbol() == '\u0001') {
			sendRequest(new LongRequest3(gameData.getGid()));
		}
	}

	/* SUPER METHODS */

	@Override
	public void onNotification(NotificationCenter.NotificationType type, Object... args)
	{
		super.onNotification(type, args);

		if(NotificationCenter.NotificationType.NETWORK_CONNECTIVITY_OPEN.equals(type)) {
			DialogManager.getInstance().showNoConnectionTippet(this);
		}
	}

	@Override protected void initViews()
	{
		gamesManager = GameController.getInstance().getGameEngine();
		PSGameManager manager;

		try {
			manager = (PSGameManager) gamesManager.getCurrentManager();

			gameData = (PSGameData) manager.getGameModel().getWrappedModel();
			soundPack = (PSSoundPack) manager.getSoundPlayer();
		} catch(Exception e) {
			DialogManager.getInstance().showErrorDialogWithListener(this,
					AppTypes.ErrorCode.SERVER_INTERNAL_ERROR.getCode(), "",
					new ErrorDialog.ErrorDialogListener() {
						@Override public void onPlayEnded()
						{
							PSGameActivity.this.finish();
						}

						@Override public void onDialogClosed()
						{
							DialogListeners.addListener(this);
						}

						@Override public void onDialogOpened()
						{
							DialogListeners.removeListener(this);
						}
					});
			return;
		}

		viewModel = new ViewModelProvider(this, ViewModelFactories.Companion.create(() -> createViewModel(manager))).get(PremiumPushViewModel.class);
		viewModel.getState().observe(this, this::handleEvent);

		setupViews();
		applyTheme();
		bindGameState();

		started = gameData.getSymbol() != '\0';
		startRunnable = this::startGame;

		magnifier.setWheelsLayout(wheelsLayout);
	}

	@Override public void exitApp()
	{
		super.exitApp();
		finishAffinity();
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
			finishAfterTransition();
		}
		System.exit(0);
	}

	/* GAME METHODS */

	public void onGameStatus(char status)
	{
		Log2.verbose("%s.onGameStatus", this.getClass().getName());
		if(status == '\u0001') {
			if(gameData.extraCash > 1) {
				soundPack.playNextLevel();
				magnifier.animateToIndex(1);
			} else {
				spinCurrentWheel();
			}
		}
	}

	@Override public void onSegmentEnd(PSWheel wheel)
	{
		boolean playNextLevelSound = false;

		switch(wheel.getWheelNumber()) {
			case 1: // cash
				playNextLevelSound = gameData.cashValues[gameData.segmentIndexes[0]] == 0;
				break;
			case 2: // bonus
				playNextLevelSound = gameData.bonusValues[gameData.segmentIndexes[1]] == 0;
				break;
			case 3: // jackpot
				playNextLevelSound = gameData.jackpotValues[gameData.segmentIndexes[2]] == 0;
				break;
		}

		if(playNextLevelSound) {
			soundPack.playNextLevel();
			magnifier.animateToIndex(wheel.getWheelNumber()); // move to next level
		}
		else {
			showResult(false);
		}
	}

	/* BASEACTIVITY METHODS */

	public void applyTheme()
	{
		theme = WheelTheme.create(gameData.getGameType());

		backImage.setImage(theme.imagePaths.backIcon);
		centerImage.setImage(theme.imagePaths.centerIcon);
		WheelTheme.WheelImagePaths ip = theme.imagePaths;
		stopButton.setStateDrawables(ip.stopButton, ip.stopButtonSelected);
		winView.setStyle(theme);
		closeButton.setImage(theme.imagePaths.closeIcon);
		amountText.setTextColor(theme.colors.accent);
		wheels[0].setStyle(theme);
		wheels[1].setStyle(theme);
		wheels[2].setStyle(theme);
		magnifier.setStyle(theme);
	}

	@Override public void onIntEvent(int reason)
	{
		if(reason != 3) {
			super.onIntEvent(reason);
		} else {
			onGameStatus(gameData.getSymbol());
		}
	}

	@Override public void finish()
	{
		cleanup();
		super.finish();
	}

	/* ANDROID METHODS */

	@Override public void onMagnifierStopped(int i)
	{
		currentWheel = i;

		if(i < gameData.extraCash - 1) { // move to next level
			soundPack.playNextLevel();
			magnifier.animateToIndex(i + 1);
		} else if(i < 3) {
			spinCurrentWheel();
		} else { // showResult
			showResult(true);
		}
	}

	@Override protected void onTableClosed(long gid, AppTypes.TableCloseReason reason, String message)
	{
		super.onTableClosed(gid, reason, message);
		if(gid == gameData.getGid()) {
			gameClosed = true;
		}
	}

	@Override protected void onConnectionChanged(boolean connected)
	{
		super.onConnectionChanged(connected);
		if(!connected) {
			DialogManager.getInstance().showWithListener(this, new PSGameBackKeyHandler(this));
		}
		else {
			DialogManager.getInstance().showNoConnectionTippet(this);
		}
	}

	@Override protected void onLayoutChanged()
	{
		super.onLayoutChanged();

		ThreadUtils.postDelayed(PSGameActivity.this::layoutControls, RETRY_DELAY_MS);
	}

	@Override public void onBackPressed()
	{
		DialogManager.getInstance().showDefaultDialogWithListener(this, "confirm_exit_game", new DefaultDialog.DefaultDialogListener() {
			@Override public void onPrimaryClicked() {
				if(viewModel != null) {
					viewModel.launchDefault();
				}
				else {
					finish();
				}
			}

			@Override public void onSecondaryClicked()
			{
			}

			@Override public void onDialogClosed()
			{
				DialogListeners.addListener(this);
			}

			@Override public void onDialogOpened()
			{
				DialogListeners.removeListener(this);
			}
		});
	}

	@Override public void onClick(View v)
	{
		if(v == stopButton) {
			autoStop();
			Analytics.logEvent("garmetro_stop");
		} else if(v == closeButton) {
			viewModel.launchDefault();
		}
	}

	@Override public void onDestroy()
	{
		if(stopButton != null) {
			stopButton.setOnClickListener(null);
		}
		if(closeButton != null) {
			closeButton.setOnClickListener(null);
		}
		super.onDestroy();
	}

	@Override protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		handlePushIntent(intent);
	}

	@Override public void onPause()
	{
		appState.removeListener(this);

		NotificationCenter.removeListener(this);
		NotificationCenter.removeObserver(this);

		if(magnifier != null) {
			magnifier.setOnMagnifierStoppedListener(null);
			magnifier.cancelAnimation();
		}

		for(PSWheel wheel : wheels) {
			if(wheel != null) {
				wheel.setOnWheelStoppedListener(null);
				wheel.reset();
			}
		}

		ThreadUtils.cancel(startRunnable);

		if(countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		super.onPause();
	}

	@Override public void onResume()
	{
		BaseChatGame manager = GameController.getInstance().getGameEngine().getCurrentManager();

		appState.addListener(this);
		if(manager != null) {
			NotificationCenter.addObserverForKey(manager.getGid(), this);
		}

		if(magnifier != null) {
			magnifier.setOnMagnifierStoppedListener(this);
		}
		for(PSWheel wheel : wheels) {
			if(wheel != null) {
				wheel.setOnWheelStoppedListener(this);
			}
		}
		NotificationCenter.addListener(this);

		super.onResume();

		if(soundPack != null) {
			soundPack.setMuted(!session.getLocalPlayer().isSoundEnabled());
		}

		if(!started) {
			ThreadUtils.postDelayed(startRunnable, RESUME_DELAY_MS);
		} else {
			// Restore the finished state
			countdownText.setVisibility(View.GONE);
			stopButton.setVisibility(View.GONE);

			for(int i = 0; i < Math.min(wheels.length, gameData.stopIndex); ++i) {
				if(wheels[i] != null) {
					wheels[i].setElement(gameData.segmentIndexes[i]);
				}
			}

			if(gameData.stopIndex == 3 && gameData.segmentIndexes[2] == 0) {
				magnifier.setIndex(gameData.stopIndex);
				showResult(true);
			} else {
				magnifier.setIndex(gameData.stopIndex - 1);
				showResult(false);
			}
		}
	}

	@Override public void onTick()
	{
		soundPack.playWheel();
	}

	@Override public void onError2(AppTypes.ErrorCode errorCode, String info)
	{
		switch(errorCode) {
			case NETWORK_CONNECTOR_ERROR:
				viewModel.markPending();

				DialogManager.getInstance().showWithListener(this, new PSGameRetryKeyHandler(this));
				break;

			case NETWORK_CANT_CONNECT_TO_SERVER:
				viewModel.launchIntent(BACK_TO_LOGIN);
				break;

			case WARNING_N_CMD_LOBBY_NEW_VERSION_NEW_APP_UPDATE_RELEASED:
			case WARNING_N_CMD_LOBBY_NEW_VERSION_NEW_MODULE_UPDATE_RELEASED:
				viewModel.launchDefault();
				super.onError2(errorCode, info);
				break;

			default:
				super.onError2(errorCode, info);
				break;
		}
	}

	/* PUBLIC METHODS */

	public static void closeFromWin(PSGameActivity activity)
	{
		activity.requestCloseFromWin();
	}

	public static void closeFromLobby(PSGameActivity activity)
	{
		activity.requestCloseFromLobby();
	}
}
