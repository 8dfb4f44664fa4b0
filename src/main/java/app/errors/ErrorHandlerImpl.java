/*
 * Routes reported errors by code. The public report methods wrap the code in an ErrorData, filling
 * in the current scene or LOBBY, and pass it to handleError2. That method decides whether
 * ErrorReporter sends a server report and whether listeners hear of it. Delivery is posted through
 * ThreadUtils twice: scheduleDispatch posts dispatchError, which posts one call per listener.
 * While background mode is on, errors wait in pendingErrors, at most one per code, until
 * flushPendingErrors delivers them. Session details and the user id are stored on the shared
 * reporter and go into every report built afterwards.
 */
package app.errors;

import app.analytics.Analytics;
import app.files.ErrorStore;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.text.AppUtils;
import app.text.Log2;
import app.ui.ThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public class ErrorHandlerImpl implements ErrorHandler {
   private static ErrorHandlerImpl instance;
   /**
    * Read when the posted dispatchError task runs, not when the error is reported, so a mode
    * change in between decides the outcome.
    */
   private boolean inBackground;
   private ErrorReporter reporter = new ErrorReporter();
   /**
    * A concurrent queue, so listeners can be added or removed while a dispatch iterates it without
    * a ConcurrentModificationException.
    */
   private LinkedBlockingQueue<ErrorListener> listeners = new LinkedBlockingQueue<>();
   private LinkedBlockingQueue<ErrorData> pendingErrors = new LinkedBlockingQueue<>();

   // Queues the error unless one with the same code is already waiting.
   private void queueBackgroundError(ErrorData error) {
      // Walks the queue until a queued entry has the same numeric code; if one is found the method
      // returns and the new error is dropped, keeping the first params. Example: with code 5
      // waiting, another code 5 is discarded while code 7 is appended.
      Iterator<ErrorData> iterator = this.pendingErrors.iterator();

      ErrorData queued;
      do {
         if (!iterator.hasNext()) {
            Log2.verbose("ErrorHandler background mode, queue error: " + error.getError());
            this.pendingErrors.add(error);
            return;
         }

         queued = iterator.next();
      } while(queued.getError().getCode() != error.getError().getCode());

   }

   private ErrorHandlerImpl() {
   }

   /**
    * Synchronized so that concurrent first calls still create only one instance.
    */
   public static synchronized ErrorHandlerImpl getInstance() {
      if (instance == null) {
         instance = new ErrorHandlerImpl();
      }

      return instance;
   }

   /**
    * Only UPDATER_FILE_NAME_STRUCTURE_INVALID is sent to the server here; other codes that reach
    * this path are neither reported nor given to listeners.
    */
   private void reportUpdaterError(AppTypes.ErrorCode error, long gameId, ErrorData data, String callStack) {
      if (error.equals(AppTypes.ErrorCode.UPDATER_FILE_NAME_STRUCTURE_INVALID)) {
         this.reporter.sendReport(error, gameId, data.getParams(), callStack);
      }

   }

   private void dispatchError(ErrorData error) {
      if (!this.inBackground) {
         for (ErrorListener listener : this.listeners) {
            // Each listener gets its own posted task, so one listener's exception does not stop
            // the calls to the others.
            ThreadUtils.post(() -> notifyListener(listener, error));
         }
      } else {
         this.queueBackgroundError(error);
      }
   }

   private void scheduleDispatch(ErrorData error) {
      // Defers even the background-mode check to the posted task.
      ThreadUtils.post(() -> this.dispatchError(error));
   }

   private static void notifyListener(ErrorListener listener, ErrorData error) {
      listener.onError2(error.getError(), error.getParams());
   }

   @Override
   public void reportWithParams(AppTypes.ErrorCode error, String params) {
      // The current scene, or the lobby while none is set, is passed to ErrorData, whose constructor rejects null.
      this.handleError2(new ErrorData(error, GameApplication.getCurrentScene() != null ? GameApplication.getCurrentScene() : AppTypes.GameId.LOBBY, params), "");
   }

   @Override
   public void addListener(ErrorListener listener) {
      this.listeners.add(listener);
   }

   @Override
   public void reportError(AppTypes.ErrorCode error) {
      this.handleError2(new ErrorData(error, GameApplication.getCurrentScene() != null ? GameApplication.getCurrentScene() : AppTypes.GameId.LOBBY, ""), "");
   }

   @Override
   public void removeListener(ErrorListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * Builds the report text for an unhandled exception without sending it. The game id is 0 when
    * no scene is set, and the app version is appended to params inside buildReportString.
    */
   public String buildUnhandledReport(String params, String callStack) {
      AppTypes.GameId scene = GameApplication.getCurrentScene();
      long gameId;
      if (scene != null) {
         gameId = scene.getId();
      } else {
         gameId = 0L;
      }

      ErrorReporter reporter = this.reporter;
      AppTypes.ErrorCode error = AppTypes.ErrorCode.ANDROID_UNHANDLED_EXCEPTION;
      return reporter.buildReportString(error, gameId, params, callStack);
   }

   /**
    * Uses the given game instead of the current scene.
    */
   public void reportForGame(AppTypes.ErrorCode error, AppTypes.GameId gameId) {
      this.handleError2(new ErrorData(error, gameId, ""), "");
   }

   public void reportWithStack(AppTypes.ErrorCode error, String params, String callStack) {
      this.handleError2(new ErrorData(error, GameApplication.getCurrentScene() != null ? GameApplication.getCurrentScene() : AppTypes.GameId.LOBBY, params), callStack);
   }

   public void reportErrorData(ErrorData data) {
      this.handleError2(data, "");
   }

   /**
    * Checks the three special codes before looking up the message struct.
    * ANDROID_UNHANDLED_EXCEPTION is sent with the app version appended and never reaches
    * listeners. DEVEL goes only to listeners. For any other code, a struct from
    * AppUtils.buildMessage means listeners are always told and the sendReport flag decides the
    * server report; a null struct falls through to the updater path.
    */
   public void handleError2(ErrorData data, String callStack) {
      Log2.warn("[5] handleError(%s(%d), %s, %s)", data.getError().name(), data.getError().getCode(), data.getGameId().name(), data.getParams());
      ErrorStore.ErrorStruct struct = AppUtils.buildMessage(data.getError().getCode(), data.getParams());
      AppTypes.ErrorCode error = data.getError();
      long gameId = data.getGameId().getId();
      if (error.equals(AppTypes.ErrorCode.ANDROID_UNHANDLED_EXCEPTION)) {
         this.reporter.sendReportWithVersion(error, gameId, data.getParams(), callStack);
      } else if (error.equals(AppTypes.ErrorCode.SERVER_ERROR_INCORRECT_GAME_STATUS)) {
         // Rewrites params on the caller's ErrorData before both sending and dispatching, so
         // listeners also see the extras. Example: params "x" becomes "x" followed by
         // Analytics.getExtras().
         data.setParams(data.getParams() + Analytics.getExtras());
         this.reporter.sendReport(error, gameId, data.getParams(), callStack);
         this.scheduleDispatch(data);
      } else if (error.equals(AppTypes.ErrorCode.DEVEL)) {
         this.scheduleDispatch(data);
      } else if (struct != null) {
         if (struct.sendReport) {
            this.reporter.sendReport(error, gameId, data.getParams(), callStack);
         }

         this.scheduleDispatch(data);
      } else {
         this.reportUpdaterError(error, gameId, data, callStack);
      }

   }

   /**
    * The extras are sent as the report fields exactly as given, with no ticket, ids or timestamp
    * added; enqueueReport still marks the request active because of the code.
    */
   public void reportUnhandledWithExtras(HashMap<String, String> extras) {
      ErrorReporter reporter = this.reporter;
      AppTypes.ErrorCode error = AppTypes.ErrorCode.ANDROID_UNHANDLED_EXCEPTION;
      reporter.enqueueReport(error, extras);
   }

   /**
    * Unlike dispatchError, this calls listeners directly on the calling thread. Each item is only
    * peeked first, so if background mode returns mid-flush the rest stay queued in order.
    */
   public void flushPendingErrors() {
      while(this.pendingErrors.size() > 0) {
         ErrorData data = this.pendingErrors.peek();
         // The item stays queued if background mode returns mid-flush.
         if (this.inBackground) {
            return;
         }

         // Removed only after the background check, so an item is never lost between peek and
         // delivery.
         this.pendingErrors.poll();

         Iterator<ErrorListener> iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ErrorListener listener = iterator.next();
            listener.onError2(data.getError(), data.getParams());
         }
      }

   }

   /**
    * Re-sends reports that an earlier failure stored on disk.
    */
   public void sendStoredReports() {
      this.reporter.loadStoredReports();
   }

   /**
    * buildReport reads the id when it builds a report, so only reports built after this call carry
    * the new value.
    */
   public void setUserId(long userId) {
      this.reporter.userId = userId;
   }

   public void setBackgroundMode(boolean inBackground) {
      this.inBackground = inBackground;
   }

   /**
    * Stored on the shared reporter and read by every later report; until this is called the fields
    * hold empty strings and 0.
    */
   public void setSessionInfo(long clientId, String windowsInfo, String cardInfo, String appVersion) {
      ErrorReporter reporter = this.reporter;
      reporter.clientId = clientId;
      reporter.windowsInfo = windowsInfo;
      reporter.cardInfo = cardInfo;
      reporter.appVersion = appVersion;
   }
}
