/*
 * Downloads and installs game resource files for several games at once, each tracked as an
 * UpdateTask keyed by GameId in the tasks map. startUpdate requests the server config, and
 * onComplete passes the answer to onConfigLoaded. That method either reuses the file list saved in
 * preferences or requests a fresh one, and both paths end in scheduleFiles and processAllTasks.
 * collectFiles fills each task with the files the store reports as outdated, and processTask
 * queues one download request per task. Per-file results come back through shouldRetry,
 * onDownloadProgress and onComplete.
 */
package com.garvirio.gamecommon.util;

import android.content.Context;

import app.errors.ErrorHandler;
import app.errors.ErrorHandlerImpl;
import app.files.FilesXmlParser;
import app.files.PackageFile;
import app.files.ServerConfig;
import app.files.XmlFile;
import app.lobby.AppTypes.ErrorCode;
import app.lobby.AppTypes.GameId;
import app.main.GameController;
import app.network.HttpRequest;
import app.network.RequestListener;
import app.network.RequestSender;
import app.settings.AccountDatabase;
import app.text.AppUtils;
import app.text.AssetUtils;
import app.text.Log2;

import androidx.core.math.MathUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.w3c.dom.Document;

import tournament2.BannerModel;
import tournament2.TournamentListing;

/**
 * Single instance that receives request outcomes and per-file download events, and serves lobby
 * banners from the last parsed file list.
 */
public class ApplicationUpdater
	implements RequestListener, HttpRequest.DownloadListener, TournamentListing
{
	public interface UpdateListener {
		void onTaskError(UpdateTask task);
		void onProgress(UpdateTask task, int percent);
		void onTaskFinished(UpdateTask task);
	}

	public class UpdateTask {
		public GameId gid;
		public UpdateListener listener;
		/**
		 * Files still to fetch; collectFiles fills it, and unzipFile removes each zipped entry it
		 * applies.
		 */
		public Vector<PackageFile> files = new Vector<>();
		/**
		 * Sum of getVersion() of the files collectFiles counts; onDownloadProgress divides by it
		 * to get the percent.
		 */
		public int totalBytes = 0;
		UpdateTask(GameId gid_, UpdateListener listener_) {
			gid = gid_;
			listener = listener_;
		}
	}

	private String updateDir;
	private RequestSender requestQueue;
	private FilesXmlParser fileParser;
	private ErrorHandler errorReporter;
	/**
	 * Taken from GameController's store on each start and null until then, so the download
	 * callbacks need a start to have run first.
	 */
	private AccountDatabase gameProgress = null;

	/**
	 * Flags from the most recent start, passed to the parser when the config or file list arrives;
	 * a second start before then overwrites them for every task.
	 */
	private int updateFlags = 0;
	/**
	 * Store version read at start; zero sends collectFiles down the full-install path, and the
	 * config's files value is compared with it to decide whether the saved list can be reused.
	 */
	private long updateStartTime = 0;
	private long remoteVersion = 0;
	/**
	 * Last percent reported, shared by all tasks and reset to 0 by each start.
	 */
	private int lastPercent = 0;
	/**
	 * One pending task per GameId; a start for a gid already present is ignored.
	 */
	private HashMap<GameId, UpdateTask> tasks = new HashMap<>();

	@Override
	public List<BannerModel> getEntries() {
		// fileParser stays null until a file list has been parsed.
		return fileParser.getLobbyBanners();
	}

	private static ApplicationUpdater instance;

	private ApplicationUpdater() {
		requestQueue = GameController.getInstance().getMessageClient();
		errorReporter = ErrorHandlerImpl.getInstance();
	}

	/**
	 * A task with nothing outdated finishes at once and is removed; otherwise its whole file
	 * vector goes out as one download request, and the task stays in the map until that request
	 * completes or fails.
	 */
	private void processTask(final UpdateTask task)	{
		if (!task.files.isEmpty()) {
			requestQueue.onResult(new HttpRequest.FileDownloadRequest(task, this));
		} else {
			task.listener.onTaskFinished(task);
			tasks.remove(task.gid);
		}
	}

	private void failAllTasks() {
		// Copying and clearing the map before calling listeners means a listener that starts a new
		// update inside onTaskError keeps its new task.
		List<UpdateTask> failed = new ArrayList<>(tasks.values());
		tasks.clear();
		for (UpdateTask task : failed) {
			task.listener.onTaskError(task);
		}
	}

	private void processAllTasks() {
		// iterate over a copy, finished tasks are removed from the map
		for (Map.Entry<GameId, UpdateTask> element : new ArrayList<>(tasks.entrySet())) {
			processTask(element.getValue());
		}
	}

	/**
	 * Solitaire and minesweeper use the promo-game shared set, every other game the common set;
	 * collectFiles adds this set before the game's own files.
	 */
	private GameId resolveGid(GameId gid) {
		return gid.isSolitaireOrMinesweeper() ? GameId.COMMON_PROMO_GAME : GameId.COMMON;
	}

	public static synchronized ApplicationUpdater getInstance() {
		if (instance == null) {
			instance = new ApplicationUpdater();
		}
		return instance;
	}

	private boolean isUpdating(GameId gid) {
		return tasks.containsKey(gid);
	}

	/**
	 * Puts packages before plain files, and Collections.sort is stable, so files of the same kind
	 * keep their order: [plain A, zip B, plain C] becomes [zip B, plain A, plain C].
	 */
	private static int compareZippedFirst(PackageFile o1, PackageFile o2) {
		boolean zipped1 = o1.isPackage();
		return (zipped1 == o2.isPackage() ? 0 : zipped1 ? -1 : 1);
	}

	/**
	 * Rebuilds the parser from the list saved in preferences, or returns false when none is stored
	 * so the caller downloads the list instead.
	 */
	private boolean loadFromXml(int flags) {
		Document document = readSavedXml();
		if (document != null) {
			FilesXmlParser parser = new FilesXmlParser();
			parser.parse(document, updateDir, flags, errorReporter);
			remoteVersion = parser.getVersion();
			fileParser = parser;
			return true;
		}
		return false;
	}

	private Document readSavedXml() {
		// The empty default means no list has been saved yet.
		String xml = AppUtils.getPreferences().getString("file_xml", "");
		if (!xml.isEmpty()) {
			return XmlFile.parseString(xml);
		}
		return null;
	}

	private void onConfigLoaded(HttpRequest.ConfigXmlRequest request, int flags) {
		Document document = request.getDocument();
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.parse(document);
		// The config's files value is treated as the remote list version.
		remoteVersion = serverConfig.getFiles();
		HttpRequest.buildClubHeader(remoteVersion);

		// Store whether we want to enable the in-app rating widget on the club
		AppUtils.getPreferencesEditor().putBoolean("is_app_rate_available_club", serverConfig.isClubRatingEnabled()).apply();

		// Store whether we want to enable the in-app rating widget in the promo games
		AppUtils.getPreferencesEditor().putBoolean("is_app_rate_available_promo_games", serverConfig.isPromoGamesRatingEnabled()).apply();

		String adminMessage = serverConfig.getAdminMessage();
		// A non-empty admin message is reported as a warning, and in that case no file list is
		// loaded or requested.
		if (!adminMessage.isEmpty()) {
			errorReporter.reportWithParams(ErrorCode.WARNING_ADMIN_MESSAGE, adminMessage);
		} else {
			// Example: a store at version 40 with a config reporting 40 reuses the saved list; a
			// config reporting 41, or no saved list, requests a fresh one.
			if (remoteVersion <= updateStartTime) {
				if (loadFromXml(flags)) {
					scheduleFiles();
					processAllTasks();
					return;
				}
			}
			requestQueue.onResult(new HttpRequest.FilesXmlRequest(this));
		}
	}

	private void onFileDownloaded(HttpRequest.FileDownloadRequest request) {
		final UpdateTask task = request.getItem();
		// Reports the task's full total, which gives 100 percent before the finish callback.
		onDownloadProgress(request, task.totalBytes);
		task.listener.onTaskFinished(task);
		tasks.remove(request.getItem().gid);
		// Once the module is marked installed, later collectFiles calls for this gid take the
		// update path that skips packages.
		gameProgress.setModuleInstalled(request.getItem().gid);
	}

	private void onFilesListLoaded(HttpRequest.FilesXmlRequest request, int flags)	{
		fileParser = new FilesXmlParser();
		Document document = request.getDocument();
		fileParser.parse(document, updateDir, flags, errorReporter);
		remoteVersion = fileParser.getVersion();
		// Saves the raw response so a later start with an unchanged remote version can skip this
		// download, then advances the store version to the list's version.
		saveXml(request.readResponseBody());
		gameProgress.setVersion(remoteVersion);
		scheduleFiles();
		processAllTasks();
	}

	/**
	 * Appends the shared set's files and then the game's own, then drops each one the store does
	 * not report as outdated.
	 */
	private void collectFiles(UpdateTask task) {
		Iterator<PackageFile> iterator;
		task.files.addAll(fileParser.getFiles(resolveGid(task.gid)));
		task.files.addAll(fileParser.getFiles(task.gid));

		// Update of an installed module: packages are dropped, and the remaining outdated plain
		// files are fetched one by one, each added to totalBytes.
		if (updateStartTime != 0 && gameProgress.isModuleInstalled(task.gid)) {
			// app is updating
			iterator = task.files.iterator();
			int totalBytes = 0;
			while (iterator.hasNext()) {
				PackageFile file = iterator.next();
				if (file.isPackage() || !gameProgress.isFileOutdated(file)) {
					iterator.remove();
				} else {
					totalBytes += file.getVersion();
				}
			}
			task.totalBytes += totalBytes;
		} else {
			// Fresh install: packages are sorted first so they are applied before plain files, and
			// only package sizes count toward totalBytes, since unzipFile takes entries matching
			// plain files out of task.files.
			Collections.sort(task.files, (o1, o2) -> compareZippedFirst(o1, o2));

			iterator = task.files.iterator();
			int totalBytes = 0;
			while (iterator.hasNext()) {
				PackageFile file = iterator.next();
				if (!gameProgress.isFileOutdated(file)) {
					iterator.remove();
				} else {
					if (file.isPackage()) {
						totalBytes += file.getVersion();
					}
				}
			}
			task.totalBytes += totalBytes;
		}
	}

	private void scheduleFiles() {
		// Files the list marks as extra are deleted from the store before any task is filled.
		for (PackageFile extraFile: fileParser.getExtraFiles()) {
			gameProgress.deleteFile(extraFile);
		}
		for (Map.Entry<GameId, UpdateTask> element: tasks.entrySet()) {
			collectFiles(element.getValue());
		}
	}

	private void saveXml(String xml) {
		AppUtils.getPreferencesEditor().putString("file_xml", xml).apply();
	}

	/**
	 * Returns an empty string on success, the name of the entry that failed its CRC check, or
	 * "unzip error" on an I/O failure. Only non-directory entries whose name matches a task file
	 * path, ignoring case, are extracted; others are skipped.
	 */
	private String unzipFile(UpdateTask task, PackageFile zipFile) {
		String filePath = "";
		try (InputStream inputStream = new FileInputStream(AssetUtils.prepareParentDirs(zipFile.getTempPath()));
				ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(inputStream))) {
			ZipEntry zEntry;
			byte data[] = new byte[1024];
			while ((zEntry = zipStream.getNextEntry()) != null) {
				PackageFile internalFile = null;
				filePath = zEntry.getName();
				// search for matching entry
				if (!zEntry.isDirectory()) {
					for (PackageFile found: task.files) {
						String name1 = found.getPath();
						if (name1.compareToIgnoreCase(filePath) == 0) {
							internalFile = found;
							break;
						}
					}
				}
				if (internalFile != null) {
					// apply found file
					try (FileOutputStream fileOutputStream = new FileOutputStream(AssetUtils.prepareParentDirs(internalFile.getTempPath()))) {
						int bytesRead;
						while ((bytesRead = zipStream.read(data)) != -1) {
							fileOutputStream.write(data, 0, bytesRead);
						}
					}
					zipStream.closeEntry();
					// crc must be valid when written to temp dir
					if (!internalFile.isCrcValid()) {
						internalFile.deleteTemp();
						inputStream.close();
						zipStream.close();
						// The first bad entry stops the rest of the archive, and entries applied
						// before it stay installed.
						return filePath;
					} else {
						// Each applied entry is recorded, taken out of task.files, copied from its
						// temp path to its output path, and its temp copy deleted.
						gameProgress.saveFile(internalFile);
						task.files.remove(internalFile);
						AssetUtils.copyFileFromFiles(internalFile.getTempPath(), internalFile.getOutputPath());
						internalFile.deleteTemp();
					}
				}
			}
			inputStream.close();
			zipStream.close();
		} catch (IOException e) {
			Log2.errorWithCause(e, "unzip error");
			e.printStackTrace();
			return "unzip error";
		}
		return "";
	}

	@Override
	public boolean shouldRetry(HttpRequest.FileDownloadRequest request, PackageFile file) {
		boolean sucess = true;
		UpdateTask task = request.getItem();
		if (file.isPackage()) {
			String zipEntry = unzipFile(task, file);
			if (!zipEntry.isEmpty()) {
				sucess = false;
				String msg = String.format("invalid crc of zipped file: %s", zipEntry);
				errorReporter.reportWithParams(ErrorCode.UPDATER_FILE_CRC_VALIDATION, msg);
			} else {
				// The package itself is recorded only after all of its matching entries were
				// applied.
				gameProgress.saveFile(file);
			}
		} else {
			if (file.isCrcValid()) {
				AssetUtils.copyFileFromFiles(file.getTempPath(), file.getOutputPath());
				gameProgress.saveFile(file);
			} else {
				sucess = false;
				String msg = String.format("invalid crc of file: %s", file.getPath());
				errorReporter.reportWithParams(ErrorCode.UPDATER_FILE_CRC_VALIDATION, msg);
			}
		}
		// always delete temp files
		file.deleteTemp();
		return sucess;
	}

	@Override
	public void onFileDone(HttpRequest.FileDownloadRequest request, PackageFile file) {
		String msg = String.format("cant download file: %s", file.getPath());
		errorReporter.reportWithParams(ErrorCode.UPDATER_CANT_DOWNLOAD_FILE, msg);
	}

	@Override
	public void onDownloadProgress(HttpRequest.FileDownloadRequest request, int totalBytes) {
		final UpdateTask task = request.getItem();
		// Example: 512 of 2048 bytes gives 25. When task.totalBytes is 0, the float division
		// yields NaN or infinity, which the int cast and the clamp turn into a value from 0 to
		// 100.
		int percent = (int)((float) totalBytes / task.totalBytes * 100);
		// Only changes are reported, except that every call reaches the listener while lastPercent
		// is still 0.
		if (percent != lastPercent || lastPercent == 0) {
			task.listener.onProgress(task, MathUtils.clamp(percent, 0, 100));
			lastPercent = percent;
		}
	}

	@Override
	public void onProgress(HttpRequest request, int pErrorCode) {
		if (request instanceof HttpRequest.ConfigXmlRequest) {
			failAllTasks();
			errorReporter.reportError(ErrorCode.UPDATER_CANT_DOWNLOAD_CONFIG_FILE);
		} else if (request instanceof HttpRequest.FilesXmlRequest) {
			failAllTasks();
			errorReporter.reportError(ErrorCode.UPDATER_CANT_DOWNLOAD_FILES_FILE);
		} else if (request instanceof HttpRequest.FileDownloadRequest) {
			UpdateTask task = ((HttpRequest.FileDownloadRequest) request).getItem();
			task.listener.onTaskError(task);
			tasks.remove(task.gid);
			String msg = String.format("cant download pErrorCode: %s", pErrorCode);
			errorReporter.reportWithParams(ErrorCode.UPDATER_CANT_DOWNLOAD_FILE, msg);
		}
	}

	@Override
	public void onComplete(HttpRequest request) {
		if (request instanceof HttpRequest.ConfigXmlRequest) {
			onConfigLoaded((HttpRequest.ConfigXmlRequest)request, updateFlags);
		} else if (request instanceof HttpRequest.FilesXmlRequest) {
			onFilesListLoaded((HttpRequest.FilesXmlRequest)request, updateFlags);
		} else if (request instanceof HttpRequest.FileDownloadRequest) {
			onFileDownloaded((HttpRequest.FileDownloadRequest)request);
		}
	}

	/**
	 * Full update: records the task and requests the server config, and onComplete drives the
	 * rest. updateDir, derived from the screen density, is passed to the parser.
	 */
	public void startUpdate(Context context, GameId pGid, int flags, UpdateListener listener) {
		if (!isUpdating(pGid)) {
			updateFlags = flags;
			updateDir = AssetUtils.getDensityName(context);
			lastPercent = 0;
			final UpdateTask task = new UpdateTask(pGid, listener);
			tasks.put(pGid, task);
			gameProgress = GameController.getInstance().getStore();
			updateStartTime = gameProgress.getVersion();
			requestQueue.onResult(new HttpRequest.ConfigXmlRequest(this));
		} else {
			Log2.verbose("ApplicationUpdater - updateApplication: can't update again when in progress for gid: " + pGid);
		}
	}

	/**
	 * Uses the file list parsed earlier and sends no config or list request, so fileParser must
	 * already be set or this throws a NullPointerException.
	 */
	public void startModuleUpdate(final long sessionToken, GameId pGid, int flags, UpdateListener listener) {
		if (!isUpdating(pGid)) {
			updateFlags = flags;
			lastPercent = 0;
			NotificationCenter.postNotification(NotificationCenter.NotificationType.GAME_SPLASH_SCREEN_SHOW, sessionToken, pGid);
			final UpdateTask task = new UpdateTask(pGid, listener);
			tasks.put(pGid, task);
			gameProgress = GameController.getInstance().getStore();
			updateStartTime = gameProgress.getVersion();
			// delete extra files
			for (PackageFile extraFile: fileParser.getExtraFiles()) {
				gameProgress.deleteFile(extraFile);
			}
			collectFiles(task);
			processTask(task);
		} else {
			Log2.verbose("ApplicationUpdater - updateModule: can't update again when in progress for gid: " + pGid);
		}
	}

	public void updateModule(final GameId gid, int flags, UpdateListener listener) {
		// Same as startModuleUpdate with a session token of 0 for the splash notification.
		startModuleUpdate(0, gid, flags, listener);
	}
}
