/*
 * Drives Play Core in-app updates through one shared instance. checkForUpdate must run first. It
 * creates the update manager, or a FakeAppUpdateManager when useFakeManager is set, and keeps the
 * AppUpdateInfo task. It then tells the listener that an immediate update is available, that a
 * flexible one is, or that the check is complete. The start methods read that task's result, so
 * they depend on the check having finished successfully. UpdatePrefs records whether the app is in
 * or after an update. onUpdateCheckComplete sets that flag by comparing the stored last-updated
 * build version with the current version code.
 */
package app.text

import android.app.Activity
import android.content.Context
import android.os.Build
import app.main.GameApplication
import app.main.GameController
import app.referrer.UpdatePrefs
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdater private constructor() {
    interface UpdateListener {
        fun onImmediateUpdateAvailable()

        fun onFlexibleUpdateAvailable()

        fun onUpdateCheckComplete()

        fun onUpdateFailed()

        fun onInstallStatusChanged(status: Int)
    }

    /**
     * When null, all update events are dropped.
     */
    var listener: UpdateListener? = null
    /**
     * Despite its InstallStatus default, this field is later assigned UpdateAvailability values in
     * the success listener and in onUpdateCheckComplete.
     */
    var installStatus = InstallStatus.UNKNOWN
        private set
    private var appUpdateManager: AppUpdateManager? = null
    private var appUpdateInfoTask: Task<AppUpdateInfo>? = null
    /**
     * Kept so that the previous listener can be unregistered before a new flexible flow starts.
     */
    private lateinit var updateListener :InstallStateUpdatedListener
    private var useFakeManager = false//for testing
    /**
     * Both bounds are read once, when the singleton is created.
     */
    private val lowerBound = GameController.getInstance().store.getLastUpdatedBuildVersion()
    private val upperBound = GameApplication.getVersionCode()
    private val prefs = UpdatePrefs()

    fun checkForUpdate(context: Context) {
        // Below Lollipop, no update manager is created and the check is reported complete at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (useFakeManager) {
                appUpdateManager = FakeAppUpdateManager(context)
                (appUpdateManager as FakeAppUpdateManager).setUpdateAvailable(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
            } else {
                appUpdateManager = AppUpdateManagerFactory.create(context)
            }
            appUpdateInfoTask = appUpdateManager?.appUpdateInfo
            // A failed info request still ends the check, so the listener isn't left waiting.
            appUpdateInfoTask?.addOnFailureListener { onUpdateCheckComplete() }
            val infoTask = appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                installStatus = appUpdateInfo.updateAvailability()
                // An update already downloaded, for example by an earlier flexible flow, is
                // installed now and flagged in the prefs first.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    prefs.setAfterInAppUpdate(true)
                    appUpdateManager?.completeUpdate()
                }
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // IMMEDIATE wins when both types are allowed; if neither is allowed the
                    // check is reported complete.
                    when {
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                            listener?.onImmediateUpdateAvailable()
                        }
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                            listener?.onFlexibleUpdateAvailable()
                        }
                        else -> onUpdateCheckComplete()
                    }
                } else {
                    onUpdateCheckComplete()
                }
            }
            // infoTask is null only when the manager or its info task is null. In that case no
            // success callback can arrive, so completion is reported here.
            if (infoTask == null) {
                onUpdateCheckComplete()
            }
        } else { //Update is not supported.
            onUpdateCheckComplete()
        }
    }

    fun clearUpdateManager() {
        appUpdateManager = null
    }

    /**
     * An in-progress update that allows IMMEDIATE resumes as an immediate flow. Otherwise a
     * flexible flow starts for an available or in-progress update that allows FLEXIBLE. For
     * example, UPDATE_AVAILABLE with only IMMEDIATE allowed starts nothing here.
     */
    fun startUpdate(activity: Activity, requestCode: Int) {
        if (appUpdateInfoTask != null) {
            // Task.result throws if the task hasn't completed successfully, so this needs
            // checkForUpdate to have finished.
            val info = appUpdateInfoTask!!.result
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) { //An update is already in progress.
                if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startImmediateUpdate(activity, requestCode)
                    return
                }
            }
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    startFlexibleUpdate(activity, requestCode)
                }
            }
        }
    }

    fun startImmediateUpdate(activity: Activity, requestCode: Int) {
        if (appUpdateInfoTask != null) {
            val availability = appUpdateInfoTask!!.result.updateAvailability()
            if (availability == UpdateAvailability.UPDATE_AVAILABLE || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                if (appUpdateInfoTask!!.result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) { //Request the update.
                    prefs.setAfterInAppUpdate(true)
                    appUpdateManager?.startUpdateFlowForResult(appUpdateInfoTask!!.result, AppUpdateType.IMMEDIATE, activity, requestCode)
                }
            }
            // With the fake manager, the user's acceptance and a finished download are simulated
            // so the immediate path can run without the store.
            if (useFakeManager) {
                if ((appUpdateManager as FakeAppUpdateManager).isImmediateFlowVisible()) {
                    (appUpdateManager as FakeAppUpdateManager).userAcceptsUpdate()
                    (appUpdateManager as FakeAppUpdateManager).downloadStarts()
                    (appUpdateManager as FakeAppUpdateManager).downloadCompletes()
                    prefs.setAfterInAppUpdate(true)
                    listener?.onInstallStatusChanged(AppUpdateType.IMMEDIATE)
                }
            }
        }
    }

    fun startFlexibleUpdate(activity: Activity, requestCode: Int) { // Before starting an update, register a listener for updates. // Create a listener to track request state updates.
        // Unregistering first keeps repeated calls from stacking several listeners on the manager.
        if (::updateListener.isInitialized) appUpdateManager?.unregisterListener(updateListener)
        updateListener = InstallStateUpdatedListener { state -> //InstallState
            when (state.installStatus()) {
                InstallStatus.INSTALLED -> {
                    prefs.setAfterInAppUpdate(true)
                    listener?.onInstallStatusChanged(AppUpdateType.FLEXIBLE)
                    // Once the install is done, the listener removes itself.
                    appUpdateManager?.unregisterListener(updateListener)
                }
                // Only these three statuses count as failure; downloading, downloaded and other
                // states are ignored.
                InstallStatus.UNKNOWN,
                InstallStatus.FAILED,
                InstallStatus.CANCELED,
                -> {
                    listener?.onUpdateFailed()
                }
            }
        }
        // The listener is registered even when no info task exists, in which case no flow is
        // started.
        appUpdateManager?.registerListener(updateListener)
        if (appUpdateInfoTask != null) appUpdateManager?.startUpdateFlowForResult(appUpdateInfoTask!!.result, AppUpdateType.FLEXIBLE, activity, requestCode)
        // The fake manager's full accept, download, complete and install sequence is replayed,
        // which drives the registered listener to INSTALLED.
        if (useFakeManager) {
            if ((appUpdateManager as FakeAppUpdateManager).isConfirmationDialogVisible()) {
                (appUpdateManager as FakeAppUpdateManager).userAcceptsUpdate()
                (appUpdateManager as FakeAppUpdateManager).downloadStarts()
                (appUpdateManager as FakeAppUpdateManager).downloadCompletes()
                (appUpdateManager as FakeAppUpdateManager).completeUpdate()
                (appUpdateManager as FakeAppUpdateManager).installCompletes()
            }
        }
    }

    private fun onUpdateCheckComplete() {
        // The flag is true only when lowerBound lies in [0, upperBound). For example, 120 with
        // version code 125 gives true, while 125 or any negative value gives false.
        prefs.setAfterInAppUpdate(lowerBound in 0 until upperBound)
        // Whatever the check found, the status reads as not available once the check is reported
        // complete.
        installStatus = UpdateAvailability.UPDATE_NOT_AVAILABLE
        listener?.onUpdateCheckComplete()
    }

    companion object {
        /**
         * The constructor is private, so every caller shares this one eagerly created instance and
         * its listener.
         */
        val instance = InAppUpdater()
    }
}
