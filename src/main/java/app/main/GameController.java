/*
 * Lazily created singleton that acts as the app's ReportingContext and DataLookup and owns the
 * game's manager objects. initGame builds those managers in dependency order, based on the current
 * scene in GameApplication. Until initGame has run, the manager getters return null, and
 * getGameModule and initModule fail. AccountDatabase and RequestSender are created on first
 * request, find keeps one SettingsDatabase cached by name, and locale answers come from
 * LocaleCountry.
 */
package app.main;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.garvirio.gamecommon.baseGame.managers.AvatarManager;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.baseGame.managers.CloudMessagingManager;
import com.garvirio.gamecommon.baseGame.managers.LoginManager;
import com.garvirio.gamecommon.baseGame.managers.ManagerLifecycle;
import com.garvirio.gamecommon.baseGame.managers.MessageGameManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerAvatarManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.baseGame.managers.RoomListener;
import com.garvirio.gamecommon.baseGame.managers.SpinManager;
import com.garvirio.gamecommon.baseGame.managers.StartupManager;
import com.garvirio.gamecommon.baseGame.managers.StatisticsManager;
import com.garvirio.gamecommon.billing.InAppBillingManager;
import com.garvirio.gamecommon.util.ApplicationUpdater;

import app.errors.CrashlyticsKeys;
import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.network.CallbackDispatcher;
import app.network.MessageDispatcher;
import app.network.RequestSender;
import app.settings.AccountDatabase;
import app.settings.DataLookup;
import app.settings.SettingsDatabase;
import app.sound.SoundSet;
import app.text.BetValues;
import app.text.LocaleCountry;
import app.text.Log2;
import app.text.ReportingContext;
import app.text.WebPictureCache;
import app.ui.GamesManager;
import tournament2.MenuNotifier;

public class GameController implements ReportingContext, DataLookup {

    private static GameController instance;
    private AccountDatabase storage = null;
    private SettingsDatabase dbHelper = null;
    private RequestSender messageClient = null;
    private PlayerDataManager screenManager;
    /**
     * Captured once when the singleton is built; initGame passes it to both GamesManager and
     * CloudMessagingManager, so they share it.
     */
    private final MessageDispatcher config = MessageDispatcher.getInstance();
    private final LocaleCountry deviceInfo = LocaleCountry.INSTANCE;
    /**
     * Empty until getLanguageCode finds a match, after which it caches the code.
     */
    private String languageCode = "";
    private GamesManager gameEngine;
    private LoginManager mainModule;
    private SpinManager dialogManager;
    private CloudMessagingManager playerManager;
    private PlayerAvatarManager eventManager;

    private GameController() {
    }

    public static BaseChatGame<?> getGameModule() {
        return GameController.getInstance().getGameEngine().getActiveManager();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GameController getInstance() {
        if (GameController.instance == null) {
            GameController.instance = new GameController();
        }
        return GameController.instance;
    }

    public void releaseDatabase() {
        this.dbHelper.clearFilterTournamentOptions();
    }

    public void clearDatabase() {
        // Drops the cached database so that the next find builds a new one, whatever name it asks
        // for.
        this.dbHelper = null;
    }

    @Override
    public long getServerTime() {
        return LocaleCountry.INSTANCE.getCountryCode();
    }

    @Override
    public SettingsDatabase find(final String seg) {
        // A case-insensitive name match reuses the cached database: find("a") then find("A")
        // returns the same object, while find("b") replaces it.
        if (this.dbHelper == null || this.dbHelper.getDatabaseName().compareToIgnoreCase(seg) != 0) {
            this.dbHelper = new SettingsDatabase(GameApplication.getAppContext(), seg);
            // Each newly created database has its filter tournament options cleared before it is
            // returned.
            this.releaseDatabase();
        }
        return this.dbHelper;
    }

    @Override
    public void setCrashlyticsReportData(String msgStr) {
        // A null message is sent as an empty string, together with the platform id and language
        // from LocaleCountry.
        if (msgStr == null) {
            msgStr = "";
        }
        CrashlyticsKeys.INSTANCE.setSessionKeys(this.getPlatformId(), this.getLanguage(), msgStr);
    }

    @Override
    public PlayerDataManager getClock() {
        return this.screenManager;
    }

    @Override
    public AccountDatabase getStore() {
        if (this.storage == null) {
            this.storage = new AccountDatabase(GameApplication.getAppContext());
        }
        return this.storage;
    }

    @Override
    public MessageDispatcher getSettings() {
        return this.config;
    }

    public String getPlatformId() {
        return LocaleCountry.INSTANCE.getLanguageIso();
    }

    public LoginManager getMainModule() {
        return this.mainModule;
    }

    /**
     * Passes the current SIM country on every call.
     */
    public InAppBillingManager getBillingManager() {
        return InAppBillingManager.getInstance(GameApplication.getInstance(), this.getSimCountry());
    }

    public String getLanguage() {
        return LocaleCountry.INSTANCE.getLocaleTag();
    }

    public GamesManager getGameEngine() {
        return this.gameEngine;
    }

    /**
     * Returns the same GamesManager as getGameEngine, typed as MenuNotifier; getPlayerManager and
     * getPlayerService likewise expose one CloudMessagingManager under two types.
     */
    public MenuNotifier getEngineRef() {
        return this.gameEngine;
    }

    public RequestSender getMessageClient() {
        if (this.messageClient == null) {
            this.messageClient = new RequestSender();
        }
        return this.messageClient;
    }

    public AvatarManager getEventManager() {
        return this.eventManager;
    }

    public ManagerLifecycle getPlayerManager() {
        return this.playerManager;
    }

    public RoomListener getPlayerService() {
        return this.playerManager;
    }

    public LocaleCountry getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getLanguageCode() {
        // The array is scanned only while no code is cached, so when no entry matches, the scan
        // repeats on every call and "" is returned.
        if (this.languageCode.isEmpty()) {
            final String simCountry = this.getSimCountry();
            // Each entry is "languageCode,countryIso"
            final String[] entries = GameApplication.getAppContext().getResources().getStringArray(ArrayIds.statusItemsArray);
            for (int i = 0; i < entries.length; ++i) {
                // Every entry needs at least one comma; without one, fields[1] throws
                // ArrayIndexOutOfBoundsException.
                final String[] fields = entries[i].split(",");
                // Both sides are trimmed, and getSimCountry has already upper-cased the SIM value,
                // so the entry "xx, US" matches SIM "us" and gives "xx"; fields[0] is taken
                // untrimmed.
                if (fields[1].trim().equals(simCountry.trim())) {
                    this.languageCode = fields[0];
                    break;
                }
            }
        }
        return this.languageCode;
    }

    public SpinManager getSessionManager() {
        return this.dialogManager;
    }

    public String getSimCountry() {
        // Upper-cases the SIM country ISO reported by TelephonyManager.
        return ((TelephonyManager) GameApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
    }

    public WebPictureCache getRegionInfo() {
        return WebPictureCache.getInstance();
    }

    public void initGame() {
        // A non-lobby scene enables only its own game type; the lobby enables every type in
        // BetValues.gameTypes.
        AppTypes.GameId[] enabledGameTypes = new AppTypes.GameId[]{GameApplication.getCurrentScene()};
        if (GameApplication.getCurrentScene() == AppTypes.GameId.LOBBY) {
            enabledGameTypes = BetValues.gameTypes;
        }
        final ErrorHandlerImpl instance = app.errors.ErrorHandlerImpl.getInstance();
        // screenManager comes first because GamesManager, SpinManager and PlayerAvatarManager all
        // take it.
        this.screenManager = new PlayerDataManager(this);
        this.gameEngine = new GamesManager(this.config, this.screenManager, ApplicationUpdater.getInstance(), instance, this.deviceInfo);
        this.gameEngine.setEnabledGameTypes(enabledGameTypes);
        BankManager.getInstance().init();
        // The lobby gets a StatisticsManager and every other scene a StartupManager as the login
        // module.
        if (GameApplication.getCurrentScene() != AppTypes.GameId.LOBBY) {
            this.mainModule = new StartupManager(this);
        } else {
            this.mainModule = new StatisticsManager(this);
        }
        this.dialogManager = new SpinManager(this.screenManager);
        this.playerManager = new CloudMessagingManager(this.config, ErrorHandlerImpl.getInstance());
        // playerManager must exist before it is set as the login module's lobby; calling initGame
        // again replaces every manager built here.
        this.mainModule.setLobby(this.playerManager);
        this.eventManager = new PlayerAvatarManager(this.screenManager, this.getRegionInfo());
    }

    /**
     * Needs initGame to have run; the sound player and callback dispatcher are attached before the
     * manager is added to the game engine.
     */
    public void initModule(final CallbackDispatcher callbackDispatcher, final MessageGameManager manager, final SoundSet soundPlayer) {
        Log2.verbose("initModule  %s  %s  %s", callbackDispatcher.getClass().getSimpleName(), manager.getClass().getSimpleName(), soundPlayer.getClass().getSimpleName());
        manager.setSoundPlayer(soundPlayer);
        manager.setMsgLibProcessor(callbackDispatcher);
        this.gameEngine.addManager(manager);
    }

    /**
     * Hard-wired to false.
     */
    public boolean isTestMode() {
        return false;
    }
}
