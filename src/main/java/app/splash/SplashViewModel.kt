/*
 * Drives the splash screen: it decides whether the current scene can start, loads its resources,
 * reacts to update callbacks, and publishes every outcome as a ViewState through a LiveData.
 * start() chooses a path from the database version and module checks. onReadyToStart() emits
 * LoadingState and then runs a coroutine that loads sounds and bitmaps on IO before posting the
 * scene and ReadyState on Main. InAppUpdater callbacks reach this object only after handleIntent
 * has registered it as the listener, while ApplicationUpdater receives it on each
 * updateApplication call. The updating and cancelled flags, set by callbacks, change what later
 * calls do.
 */
package app.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lobby.AppTypes.BuildType
import app.lobby.AppTypes.Country
import app.lobby.AppTypes.GameId
import app.main.GameApplication
import app.main.GameController
import app.settings.AccountDatabase
import app.sound.SoundSet
import app.sound.SoundSetRegistry
import app.text.AppUtils
import app.text.InAppUpdater
import app.text.Log2
import app.text.LocaleCountry
import app.ui.ThreadUtils
import com.garvirio.gamecommon.baseGame.managers.BitmapGameManager
import com.garvirio.gamecommon.baseGame.managers.GameManager2
import com.garvirio.gamecommon.util.ApplicationUpdater
import com.garvirio.gamecommon.util.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * updateController is a nullable var so that onCleared can drop it; the other collaborators are
 * held for the ViewModel's whole life.
 */
class SplashViewModel(private var updateController: InAppUpdater?,
    private val applicationUpdater: ApplicationUpdater,
    private val applicationController: GameController,
    configuration: Config) : ViewModel(), ApplicationUpdater.UpdateListener, InAppUpdater.UpdateListener {
    private val globalDatabase: AccountDatabase = applicationController.store
    private val mutableState = MutableLiveData<ViewState>()
    private val config: Config = configuration
    private var updating = false
    private var cancelled = false
    /**
     * -1 means no push was received, and hasPushNotification tests for >= 0. The value stays -1
     * when the intent lacks the extra or the extra is not an int.
     */
    var pushNotification = -1
        private set
    var pushUri: String? = ""
        private set
    /**
     * Uses the same -1 sentinel as pushNotification and is checked by hasPromoAuth.
     */
    var promoGameAuth: Long = -1
        private set
    val state: LiveData<ViewState>
        get() = mutableState

    /**
     * Reads the current scene on every access, so two reads can return different scenes.
     */
    private val launcherGid: GameId
        get() = GameApplication.getCurrentScene()

    /**
     * True only when the current scene reports isSolitaireOrMinesweeper. It is recomputed on each
     * read.
     */
    private val isLoggedIn: Boolean
        get() = launcherGid.isSolitaireOrMinesweeper

    fun hasPushNotification(): Boolean {
        return pushNotification >= 0
    }

    fun hasPromoAuth(): Boolean {
        return promoGameAuth >= 0
    }

    private fun loadMainResourcesAndStart() {
        // Sound registration and bitmap loading run on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val gid: GameId = launcherGid
            // A null result means no manager is cached. Sound and bitmap loading are then skipped,
            // but managers are still initialized and the states are still emitted.
            val gamePlayManager: GameManager2? = applicationController.gameEngine.getCachedManager(gid.id)
            gamePlayManager?.let {
                val soundPlayer: SoundSet? = it.soundPlayer
                soundPlayer?.let{
                    SoundSetRegistry.getInstance().register(gid.id, it)
                }
                if (it is BitmapGameManager) {
                    it.loadBitmaps()
                }
            }
            // Initialize managers
            AppUtils.initializeManagers()
            // LiveData.value may only be set on the main thread, so the state changes switch back
            // to Main.
            withContext(Dispatchers.Main) {
                if (gid === GameId.LOBBY) {
                    mutableState.value = ViewState.LobbyState
                } else {
                    mutableState.value = ViewState.GidReady(gid)
                }
                // The pause lets observers get the LobbyState or GidReady value as its own update
                // before ReadyState replaces it, because LiveData holds only the latest value.
                delay(100)
                mutableState.value = ViewState.ReadyState
            }
        }
    }


    private fun releaseSounds() {
        SoundSetRegistry.getInstance().reloadCurrent()
    }


    private fun loadOfflineResources() {
        // Runs reloadCurrent through ThreadUtils under a named task instead of on the caller's
        // thread.
        ThreadUtils.executeAsync("load_main_offline_resources") { releaseSounds() }
    }

    private fun onReadyToStart() {
        // LoadingState is set synchronously with setValue, so this path must be entered on the
        // main thread.
        mutableState.setValue(ViewState.LoadingState)
        loadMainResourcesAndStart()
    }

    fun retryStart() {
        onReadyToStart()
    }

    fun start() {
        loadOfflineResources()
        if (isLoggedIn) {
            // Starts only if both checks pass. For example, with version 5, a minimum of 4 and the
            // module installed, the scene starts. If the module is missing and the remote files
            // are not downloaded, NeedsUpdate is emitted; any other failure gives LoginRequired.
            if (globalDatabase.version >= launcherGid.getMinFilesVersion(GameApplication.getLogLevel()) && globalDatabase.isModuleInstalled(launcherGid)) {
                onReadyToStart()
            } else if (launcherGid.isRemoteFilesNotDownloaded) {
                mutableState.setValue(ViewState.NeedsUpdate)
            } else {
                mutableState.setValue(ViewState.LoginRequired)
            }
        } else {
            // RetryOffline is set inside a ThreadUtils.post callback rather than directly.
            ThreadUtils.post { this.postRetryState(this) }
        }
    }
    private fun postRetryState(viewModel: SplashViewModel){
        viewModel.mutableState.value = ViewState.RetryOffline
    }
    fun handleIntent(intent: Intent?) {
        // The listener is registered even when the intent is null, so later update callbacks
        // arrive either way.
        updateController?.listener = this

        if (intent != null) {
            if (intent.hasExtra("push_notification")) {
                pushNotification = intent.getIntExtra("push_notification", -1)
                pushUri = intent.getStringExtra("push_uri")
            }
            if (intent.hasExtra("promo_game_auth")) {
                promoGameAuth = intent.getLongExtra("promo_game_auth", -1)
            }
            if (intent.hasExtra("LAUNCH_TYPE")) {
                val portStr = intent.extras!!.getString("SERVER_PORT", "")
                GameApplication.LAUNCH_TYPE = intent.extras!!.getString("LAUNCH_TYPE", "")
                val isMineSweeperOrSolitaire = launcherGid.isSolitaireOrMinesweeper
                // An unrecognized launch type leaves config unloaded, but the string is still
                // stored in LAUNCH_TYPE. For example, "LAUNCH_TYPE_PROD" loads BuildType.PROD.
                when (GameApplication.LAUNCH_TYPE) {
                    "LAUNCH_TYPE_RELEASE" -> config.load(BuildType.RELEASE, portStr,isMineSweeperOrSolitaire)
                    "LAUNCH_TYPE_PROD" -> config.load(BuildType.PROD, portStr,isMineSweeperOrSolitaire)
                    "LAUNCH_TYPE_TRANSLATE" -> config.load(BuildType.TRANSLATE, portStr,isMineSweeperOrSolitaire)
                    "LAUNCH_TYPE_DEVEL" -> config.load(BuildType.DEVEL, portStr,isMineSweeperOrSolitaire)
                }
            }
            if (intent.hasExtra("LANG_NUMBER")) {
                val countryNumberStr = intent.extras!!.getString("LANG_NUMBER", "")
                // An empty or non-numeric LANG_NUMBER (the default of "" is used when the extra has
                // no string value) selects no country, as an unknown number does.
                val countryNumber = countryNumberStr.toIntOrNull() ?: Country.NONE.id
                LocaleCountry.INSTANCE.setSelectedCountry(Country.fromId(countryNumber))
            }
            // LaunchArgs is emitted if a launch type was stored or a country is selected.
            // postValue delivers it asynchronously.
            if (GameApplication.LAUNCH_TYPE!!.isNotEmpty() ||(LocaleCountry.INSTANCE.hasSelectedCountry())){
                mutableState.postValue(ViewState.LaunchArgs(config.serverPort.toString(),GameApplication.LAUNCH_TYPE!!,LocaleCountry.INSTANCE.countryCode.toString()))
            }
        }
        // Crash report data is reset with null on every call, whatever the intent held.
        applicationController.setCrashlyticsReportData(null)
    }

    fun emitLauncherState() {
        mutableState.value = ViewState.LauncherLoaded(launcherGid, isLoggedIn)
    }

    fun emitUpdateState() {
        // updating is true only after onFlexibleUpdateAvailable and until
        // onImmediateUpdateAvailable.
        if (updating) {
            mutableState.value = ViewState.ErrorState
        } else {
            mutableState.value = ViewState.NoUpdate
        }
    }

    val isUpdating: Boolean
        get() = updating

    /**
     * Uses the flexible startUpdate when updating is set and the immediate path otherwise. Nothing
     * happens after onCleared has nulled the controller.
     */
    fun startUpdate(activity: Activity, updateCode: Int) {
        if (updating) {
            updateController?.startUpdate(activity, updateCode)
        } else {
            updateController?.startImmediateUpdate(activity, updateCode)
        }
    }

    fun updateApplication(context: Context) {
        Log2.verbose("applicationUpdater.updateApplication")
        applicationUpdater.startUpdate(context, GameApplication.getCurrentScene(), applicationController.deviceInfo.countryCode, this)
    }

    fun checkAndInstall(context: Context) {
        // Once onUpdateFailed sets cancelled, this method does nothing for the rest of the
        // ViewModel's life.
        if (!cancelled) {
            // Only an installStatus of 0 starts a new check. Any other value, or a null
            // controller, emits ErrorState.
            if (updateController?.installStatus == 0) {
                updateController?.checkForUpdate(context)
            } else {
                mutableState.value = ViewState.ErrorState
            }
        }
    }

    override fun onProgress(task: ApplicationUpdater.UpdateTask, downloadPct: Int) {
        // isMandatory is taken from the database's isVersionMissing rather than from the update
        // task.
        mutableState.value = ViewState.UpdateProgress(downloadPct, globalDatabase.isVersionMissing)
    }

    override fun onFlexibleUpdateAvailable() {
        updating = true
        mutableState.value = ViewState.UpdateStarted
    }

    override fun onImmediateUpdateAvailable() {
        updating = false
        mutableState.value = ViewState.UpdateStopped
    }

    override fun onUpdateFailed() {
        cancelled = true
        mutableState.value = ViewState.Cancelled
    }

    override fun onUpdateCheckComplete() {
        mutableState.setValue(ViewState.LauncherLoaded(launcherGid, isLoggedIn))
    }

    /**
     * Every status value is mapped to ErrorState; the parameter is not read.
     */
    override fun onInstallStatusChanged(installStatus: Int) {
        mutableState.value = ViewState.ErrorState
    }

    /**
     * A finished update task leads into the same start path as retryStart.
     */
    override fun onTaskFinished(task: ApplicationUpdater.UpdateTask) {
        onReadyToStart()
    }

    override fun onTaskError(task: ApplicationUpdater.UpdateTask) {
        mutableState.value = ViewState.UpdateNotNeeded
    }

    override fun onCleared() {
        // Clears the manager, unregisters the listener and drops the reference, so the controller
        // no longer calls into a cleared ViewModel.
        updateController?.clearUpdateManager()
        updateController?.listener = null
        updateController = null
        super.onCleared()
    }

    /**
     * States without data are singleton objects, and data-carrying states are classes. LaunchArgs
     * holds its values already converted to strings.
     */
    sealed class ViewState {
        class LauncherLoaded(val launcherGid: GameId, val isLoggedIn: Boolean) : ViewState()
        object LobbyState : ViewState()
        object NoUpdate : ViewState()
        class UpdateProgress(val progress: Int, val isMandatory: Boolean) : ViewState()
        object UpdateStarted : ViewState()
        object UpdateStopped : ViewState()
        object Cancelled : ViewState()
        object LoadingState : ViewState()
        object NeedsUpdate : ViewState()
        object LoginRequired : ViewState()
        object ErrorState : ViewState()
        object UpdateNotNeeded : ViewState()
        object RetryOffline : ViewState()
        object ReadyState : ViewState()
        class GidReady(val gid: GameId) : ViewState()
        class LaunchArgs(val serverPort: String, val launchType: String, val langNumber: String) : ViewState()
    }


}
