/*
 * Runs the launch screen. onCreate builds a SplashViewModel and observes its state, and
 * handleViewEvent turns each ViewState into a widget update, a dialog, a jump to a game or the
 * lobby, or a process exit. No layout is set until a LauncherLoaded state arrives. Then
 * showAppScreen or showGameScreen sets one of two layouts, and setupViews binds the progress
 * widgets, builds the update bottom sheet and asks the view model to check and install. In-app
 * update results come back through onActivityResult under request code 100, the same code passed
 * to startUpdate.
 */
package com.garvirio.gamecommon.baseGame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garvirio.gamecommon.baseGame.controls.BottomSheetControl;
import com.garvirio.gamecommon.baseGame.controls.ControlCallback;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.util.FeatureFlags;

import app.dialog.DefaultDialog;
import app.dialog.DialogManager;

import app.errors.ErrorHandlerImpl;

import kotlin.Unit;

import app.lobby.AppTypes;

import app.main.GameApplication;
import main.R;

import app.referrer.UpdatePrefs;

import app.splash.SplashViewModel;

import app.text.ResourcePreparer;
import app.text.AppUtils;
import app.text.DebugLogger;

/**
 * Launcher activity
 */
public final class SplashActivity extends BaseGameActivity implements ControlCallback {

    public static final Companion Companion = new Companion();

    private TextView percentText;
    private TextView statusText;
    private ProgressBar progressBar;

    private TextControl descriptionText;
    private TextControl closeButton;
    private BottomSheetControl bottomSheet;

    private SplashViewModel viewModel;

    /**
     * Set at the end of setupViews; until then checkForUpdates does nothing, because no status
     * text or sheet exists yet.
     */
    private boolean layoutReady;
    /**
     * True while an update check started by checkForUpdates is running. It is cleared by
     * UpdateNotNeeded and by updater or network error reports, which lets a later ErrorState start
     * a fresh check.
     */
    private boolean updateChecking;

    public SplashActivity() {
    }


    @Override
    protected boolean isSplashScreen() {
        return true;
    }

    @Override
    protected void initViews() {
        // Intentionally empty
    }

    @Override
    protected void onApplicationReady() {
        // Only asks the view model to publish its launcher state; the answer arrives through the
        // LiveData observed in onCreate.
        viewModel.emitLauncherState();
    }

    @Override
    protected void onRefresh() {
        // Intentionally empty
    }

    private void setupViews() {
        progressBar = findViewById(R.id.progressBar);
        if (progressBar != null) {
            // A 0 to 100 scale lets showProgress pass the same integer to the bar and to the "%"
            // label.
            progressBar.setMax(100);
        }

        percentText = findViewById(R.id.percent);
        statusText = findViewById(R.id.status);

        setupBottomSheet();

        // Set before checkAndInstall, so any ErrorState that follows finds the layout ready and
        // can start a check.
        layoutReady = true;

        viewModel.checkAndInstall(getBaseContext());
    }

    private void setupBottomSheet() {
        View dimmingView = findViewById(R.id.bottomSheetDimming);
        bottomSheet = findViewById(R.id.bottomSheet);
        if (bottomSheet != null) {
            bottomSheet.setDimmingView(dimmingView);

            View dimming = bottomSheet.getDimmingView();
            // A no-op listener makes the dimming overlay clickable, so taps on it are consumed
            // instead of reaching the views below.
            if (dimming != null) dimming.setOnClickListener(v -> {
            });

            // Inflated without a parent; the sheet receives it through setContentView below.
            View contentView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_splash_bottom_sheet, null, false);

            closeButton = contentView.findViewById(R.id.button_close);
            if (closeButton != null) {
                // Close collapses the sheet and asks the view model to publish its update state
                // again.
                closeButton.setOnClickListener(view -> {
                    bottomSheet.collapse();
                    viewModel.emitUpdateState();
                });
            }

            TextControl downloadButton = contentView.findViewById(R.id.updateBtn);
            // The update starts only after the collapse finishes. Request code 100 must match the
            // check in onActivityResult. The lambda returns Unit because collapseThen takes a
            // Kotlin function.
            downloadButton.setOnClickListener(view -> bottomSheet.collapseThen(() -> {
                viewModel.startUpdate(this, 100);
                return Unit.INSTANCE;
            }));
            descriptionText = contentView.findViewById(R.id.textDescription);

            bottomSheet.setContentView(contentView);

            View headerView = LayoutInflater.from(this).inflate(R.layout.layout_splash_bottom_sheet_header, null, false);
            bottomSheet.setHeaderView(headerView);

            // Not draggable, so the sheet can't be swiped away; it closes through its buttons.
            bottomSheet.setSheetDraggable(false);
            bottomSheet.setMaxAlpha(0.85f);

            bottomSheet.setup(this);

            // Starts collapsed; only the UpdateStopped and UpdateStarted states expand it.
            bottomSheet.collapse();
        }
    }

    /**
     * Copies push and promo data from the view model onto the next activity's intent. push_uri is
     * added only when a push notification exists and the URI is non-null.
     */
    private void putLaunchExtras(Intent intent) {
        if (viewModel.hasPushNotification()) {
            intent.putExtra("push_notification", viewModel.getPushNotification());
            String pushUri = viewModel.getPushUri();
            if (pushUri != null) {
                intent.putExtra("push_uri", pushUri);
            }
        }
        if (viewModel.hasPromoAuth()) {
            intent.putExtra("promo_game_auth", viewModel.getPromoGameAuth());
        }
    }

    private void launchGame(AppTypes.GameId gameId) {
        Intent intent;

        // Solitaire and Minesweeper activities are resolved by class name through
        // AppUtils.loadClass; every other game opens GameActivity.
        if (gameId.isSolitaireOrMinesweeper()) {
            intent = new Intent(this, AppUtils.loadClass(gameId.getActivityClass()));
        } else {
            intent = new Intent(this, GameActivity.class);
        }

        putLaunchExtras(intent);
        startActivity(intent);
    }

    private void launchLobby() {
        Intent intent = new Intent(this, AppUtils.loadClass("com.garvirio.lobby.LobbyActivity"));
        putLaunchExtras(intent);
        startActivity(intent);
    }

    /**
     * Checks each state type in turn and acts on the first match; a state matching no branch is
     * ignored.
     */
    private void handleViewEvent(SplashViewModel.ViewState viewState) {
        if (viewState instanceof SplashViewModel.ViewState.LaunchArgs) {
            SplashViewModel.ViewState.LaunchArgs launchArgs = (SplashViewModel.ViewState.LaunchArgs) viewState;
            logLaunchInfo(launchArgs.getServerPort(), launchArgs.getLaunchType(), launchArgs.getLangNumber());

        } else if (viewState instanceof SplashViewModel.ViewState.LauncherLoaded) {
            SplashViewModel.ViewState.LauncherLoaded loaded = (SplashViewModel.ViewState.LauncherLoaded) viewState;
            // Resources are prepared before any layout is chosen. The callback shows the game
            // splash when logged in and the generic app splash otherwise, and either one ends in
            // setupViews.
            ResourcePreparer.prepare(this, loaded.getLauncherGid(), () -> {
                if (loaded.isLoggedIn()) {
                    showGameScreen(loaded.getLauncherGid());
                } else {
                    showAppScreen();
                }
            });

        } else if (viewState instanceof SplashViewModel.ViewState.UpdateProgress) {
            SplashViewModel.ViewState.UpdateProgress progress = (SplashViewModel.ViewState.UpdateProgress) viewState;
            // isMandatory is passed as showProgress's downloading flag, which picks the
            // installation wording over the update wording.
            showProgress(progress.getProgress(), progress.isMandatory());

        } else if (viewState instanceof SplashViewModel.ViewState.LoadingState) {
            showLoading();

        } else if (viewState instanceof SplashViewModel.ViewState.UpdateNotNeeded) {
            // Clearing the flag lets a later ErrorState trigger a new check.
            updateChecking = false;

        } else if (viewState instanceof SplashViewModel.ViewState.LobbyState) {
            launchLobby();

        } else if (viewState instanceof SplashViewModel.ViewState.GidReady) {
            SplashViewModel.ViewState.GidReady gidReady = (SplashViewModel.ViewState.GidReady) viewState;
            launchGame(gidReady.getGid());

        } else if (viewState instanceof SplashViewModel.ViewState.ReadyState) {
            // Closes the splash without launching anything here.
            finish();

        } else if (viewState instanceof SplashViewModel.ViewState.Cancelled) {
            // Dismissing the error dialog makes the view model publish its update state again.
            DialogManager.getInstance().showErrorDialogWithListener(this,
                    AppTypes.ErrorCode.IN_APP_UPDATE_ERROR.getCode(), null, () -> viewModel.emitUpdateState());

        } else if (viewState instanceof SplashViewModel.ViewState.NoUpdate) {
            // Ends the whole process, not only this activity.
            android.os.Process.killProcess(android.os.Process.myPid());

        } else if (viewState instanceof SplashViewModel.ViewState.ErrorState) {
            // Goes through checkForUpdates, which is a no-op before the layout is ready or while a
            // check is already running.
            checkForUpdates();

        } else if (viewState instanceof SplashViewModel.ViewState.UpdateStopped) {
            if (descriptionText != null) {
                // Same sheet as UpdateStarted, but with the immediate-update description and a
                // "close2" button instead of the flexible wording with "not now".
                descriptionText.setText(AppUtils.localize("in_app_update_desc_immediate"));
            }
            if (closeButton != null) {
                closeButton.setText(AppUtils.localize("close2"));
            }
            if (bottomSheet != null) {
                bottomSheet.expand();
            }

        } else if (viewState instanceof SplashViewModel.ViewState.UpdateStarted) {
            if (descriptionText != null) {
                descriptionText.setText(AppUtils.localize("in_app_update_desc_flex"));
            }
            if (closeButton != null) {
                closeButton.setText(AppUtils.localize("in_app_update_button_not_now"));
            }
            if (bottomSheet != null) {
                bottomSheet.expand();
            }

        } else if (viewState instanceof SplashViewModel.ViewState.RetryOffline) {
            // Only reports the error through the shared handler; the splash widgets are left as
            // they are.
            ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.NETWORK_NO_CONNECTION_DETECTED);

        } else if (viewState instanceof SplashViewModel.ViewState.LoginRequired) {
            // Primary restarts the splash, secondary asks the view model to retry starting.
            DialogManager.getInstance().showDefaultDialogWithListener(this, "update_files_dialog", new DefaultDialog.DefaultDialogListener() {
                @Override
                public void onPrimaryClicked() {
                    restartActivity();
                }

                @Override
                public void onSecondaryClicked() {
                    viewModel.retryStart();
                }
            });

        } else if (viewState instanceof SplashViewModel.ViewState.NeedsUpdate) {
            // Unlike LoginRequired, the secondary button here closes the splash instead of
            // retrying.
            DialogManager.getInstance().showDefaultDialogWithListener(this, "update_files_first_launch_dialog", new DefaultDialog.DefaultDialogListener() {
                @Override
                public void onPrimaryClicked() {
                    restartActivity();
                }

                @Override
                public void onSecondaryClicked() {
                    finish();
                }
            });
        }
    }

    /**
     * Finishes and relaunches with the same intent, so the new instance's onCreate hands the same
     * extras to handleIntent. The zero transition hides the restart animation.
     */
    private void restartActivity() {
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    private void logLaunchInfo(String serverPort, String launchType, String langNumber) {
        DebugLogger.Companion
                .showShortToast(String.format("LAUNCH_TYPE: %s\nLANG_NUMBER: %s\nSERVER_PORT: %s", launchType, langNumber, serverPort), 0);
    }

    /**
     * With the feature flag off, the update step is skipped and start runs directly.
     * updateChecking is set before updateApplication, so repeated ErrorStates during the check do
     * not start a second one.
     */
    private void checkForUpdates() {
        if (layoutReady && !updateChecking) {
            if (FeatureFlags.isUpdateCheckEnabled()) {
                updateChecking = true;
                if (statusText != null) {
                    statusText.setText(AppUtils.localize("ckecking_updates"));
                    statusText.setVisibility(View.VISIBLE);
                }

                viewModel.updateApplication(this);

            } else {
                viewModel.start();
            }
        }
    }

    private void showLoading() {
        if (statusText != null) {
            // Real game scenes get the game loading text and every other scene the app text.
            // Progress bar and percent are hidden, since no download figure applies.
            final long sceneId = GameApplication.getCurrentScene().getId();
            final String text = AppTypes.GameId.isRealGame(sceneId) ? AppUtils.localize("game_loading")
                    : AppUtils.localize("app_loading");
            statusText.setText(text);
            statusText.setVisibility(View.VISIBLE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (percentText != null) {
            percentText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Example: progress 42 with the flag true in a real game shows "42%" and "game_instalation".
     * With the flag false, the text is "app_update" whether or not the scene is a real game.
     */
    private void showProgress(int pProgress, boolean pDownloadingApp) {
        if (progressBar != null) {
            progressBar.setProgress(pProgress);
            progressBar.setVisibility(View.VISIBLE);
        }

        if (percentText != null) {
            percentText.setText(pProgress + "%");
            percentText.setVisibility(View.VISIBLE);
        }

        if (statusText != null) {
            statusText.setVisibility(View.VISIBLE);
            final long sceneId = GameApplication.getCurrentScene().getId();
            final String text = AppTypes.GameId.isRealGame(sceneId) ? pDownloadingApp ? AppUtils.localize("game_instalation") : AppUtils.localize("app_update")
                    : pDownloadingApp ? AppUtils.localize("app_instalation") : AppUtils.localize("app_update");
            statusText.setText(text);
        }
    }

    /**
     * Lookups are null-checked, so missing images are skipped. setupViews then binds the shared
     * splash widgets in this layout.
     */
    private void showAppScreen() {
        setContentView(R.layout.layout_splash);

        ImageControl imageBackground = findViewById(R.id.imageControlBackground);
        if (imageBackground != null) {
            imageBackground.setImage("images/background.png");
        }
        ImageControl imageLogo = findViewById(R.id.imageLogoControl);
        if (imageLogo != null) {
            imageLogo.applyImage("images/splash_logo.png", 1);
        }

        setupViews();
    }

    private void showGameScreen(AppTypes.GameId gameId) {
        setContentView(R.layout.layout_game_splash);

        ImageControl imageGameLogo = findViewById(R.id.imageControlGameLogo);
        ImageControl imageBackground = findViewById(R.id.imageControlSplashBackground);
        TextControl textGameName = findViewById(R.id.textControlGameName);
        TextControl textControlInfoContent = findViewById(R.id.textControlInfoContent);

        // Unlike showAppScreen these lookups are not null-checked, so layout_game_splash must
        // contain all four ids.
        textControlInfoContent.setText(getBaseContext().getString(R.string.build_debug_string));

        imageGameLogo.setImage("images/splash_logo.png");
        imageBackground.setImage("images/bg_splash.png");
        textGameName.setText(AppUtils.getGameLocalizedName(gameId).toUpperCase());

        setupViews();
    }

    /**
     * Each of the four ControlCallback methods passes straight to ControlCallbackDefaults with
     * this activity.
     */
    @Override
    public void onValuesChanged(String pValue1, String pValue2) {
        ControlCallback.ControlCallbackDefaults.onValuesChangedDefault(SplashActivity.this, pValue1, pValue2);
    }

    @Override
    public void onOpen() {
        ControlCallback.ControlCallbackDefaults.onOpenDefault(SplashActivity.this);
    }

    @Override
    public void onClose() {
        ControlCallback.ControlCallbackDefaults.onCloseDefault(SplashActivity.this);
    }

    @Override
    public void onViewChanged(View pView, float pSlideOffset) {
        ControlCallback.ControlCallbackDefaults.onViewChangedDefault(SplashActivity.this, pView, pSlideOffset);
    }

    @Override
    protected void onWindowVisibilityChanged(boolean pWindowIsOnFrontOrIsVisible) {
        super.onWindowVisibilityChanged(pWindowIsOnFrontOrIsVisible);
        // An expanded update sheet blocks the re-check, so a visibility change doesn't overrun the
        // prompt. Before any layout exists bottomSheet is null, and the check still runs.
        if (bottomSheet != null && bottomSheet.isExpanded()) {
            return;
        }
        viewModel.checkAndInstall(getBaseContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 is the request code passed to startUpdate. RESULT_OK records the after-update
        // flag only if the view model is no longer updating. Result code 1 and RESULT_CANCELED
        // both clear the flag and retry start.
        if (100 == requestCode) {
            UpdatePrefs updatePrefs = new UpdatePrefs();
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (!viewModel.isUpdating()) {
                        updatePrefs.setAfterInAppUpdate(true);
                    }
                    break;
                case 1:
                    updatePrefs.setAfterInAppUpdate(false);
                    viewModel.retryStart();
                    break;
                case Activity.RESULT_CANCELED:
                    updatePrefs.setAfterInAppUpdate(false);
                    viewModel.retryStart();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Killing the process means back leaves the app entirely rather than returning to a
        // previous activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onBackPressed();
    }

    @Override
    public void reportWithParams(AppTypes.ErrorCode pError, String pParams) {
        // Updater download failures and lost network clear updateChecking and show an error
        // dialog. The admin warning shows its message the same way. Both call onBackPressed on
        // dismissal, which kills the process. Other codes go to the base class.
        switch (pError) {
            case UPDATER_CANT_DOWNLOAD_CONFIG_FILE:
            case UPDATER_CANT_DOWNLOAD_FILES_FILE:
            case UPDATER_CANT_DOWNLOAD_FILE:
            case NETWORK_NO_CONNECTION_DETECTED:
                updateChecking = false;
                DialogManager.getInstance().showErrorDialogWithListener(this, pError.getCode(),
                        pParams, () -> onBackPressed());
                break;
            case WARNING_ADMIN_MESSAGE:
                showError(pError, pParams, () -> onBackPressed());
                break;
            default:
                super.reportWithParams(pError, pParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model is created and subscribed before super.onCreate, so it is already set for
        // any callback that runs during base-class creation.
        viewModel = new ViewModelProvider(this, new SplashViewModelFactory()).get(SplashViewModel.class);
        viewModel.getState().observe(this, this::handleViewEvent);
        viewModel.handleIntent(getIntent());
        super.onCreate(savedInstanceState);
        // Uses a 16-bit RGB_565 window surface.
        getWindow().setFormat(PixelFormat.RGB_565);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bottomSheet != null) {
            // Clears the callback held by the sheet, which setup(this) gave this activity.
            bottomSheet.clearCallback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bottomSheet != null) {
            // Unlike onWindowVisibilityChanged, nothing runs here until the layout and sheet
            // exist, and nothing runs while the sheet is expanded.
            if (!bottomSheet.isExpanded()) {
                viewModel.checkAndInstall(getBaseContext());
            }
        }
    }

    /**
     * Empty holder with a private constructor; its single instance lives in the static Companion
     * field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
