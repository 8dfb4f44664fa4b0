/*
 * Builds error reports as key/value maps and hands them to the RequestSender as ErrorReportRequest
 * objects, with itself as the request listener. Each map carries a hashed ticket, the error code,
 * user, client and game ids, device info, a timestamp in seconds, params and call stack. When
 * onProgress gets a failed request, its fields are flattened into one line and appended to a local
 * file. loadStoredReports later re-sends each line and deletes the file. The public session fields
 * are filled in by ErrorHandlerImpl.
 */
package app.errors;

import app.main.GameApplication;
import app.main.GameController;
import app.network.HttpRequest;
import app.network.RequestListener;
import app.network.RequestSender;
import app.lobby.AppTypes;
import app.text.Log2;

import com.google.common.hash.Hashing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.Charsets;

public class ErrorReporter implements RequestListener {
   public String appVersion = "";
   public String cardInfo = "";
   public long clientId = 0L;
   /**
    * Fetched when the reporter is constructed, so GameController must already be set up by then.
    */
   private RequestSender sender = GameController.getInstance().getMessageClient();
   public long userId = 0L;
   public String windowsInfo = "";

   /**
    * MD5 hex digest of a fixed prefix, the numeric code and the timestamp joined as text. Example:
    * code 12 at timestamp 1000 hashes the prefix followed by "121000". The same code in the same
    * second gives the same ticket.
    */
   private String buildTicket(AppTypes.ErrorCode error, long timestamp) {
      String prefix = "SALT_PLACEHOLDER" + error.getCode();
      String source = prefix + timestamp;
      return Hashing.md5().hashString(source, Charsets.UTF_8).toString();
   }

   // Entries are separated by ▓, keys and values by ▒.
   private String serializeMap(HashMap<String, String> fields) {
      // Example: {a=1, b=2} becomes "a▒1▓b▒2", in HashMap iteration order. A key or value
      // containing ▓, ▒ or a newline does not come back intact through parseMap and the
      // one-line-per-report file.
      String result = "";
      for (Map.Entry<String, String> entry : fields.entrySet()) {
         if (!result.isEmpty()) {
            result = result + "▓";
         }

         result = result + entry.getKey() + "▒" + entry.getValue();
      }

      return result;
   }

   /**
    * Entries without a value are dropped, because split discards trailing empty strings. Example:
    * "a▒1▓b▒" yields only {a=1}, and "k▒v▒w" keeps k=v.
    */
   private HashMap<String, String> parseMap(String line) {
      HashMap<String, String> fields = new HashMap<>();
      String[] entries = line.split("▓");
      int count = entries.length;

      for(int i = 0; i < count; ++i) {
         String[] pair = entries[i].split("▒");
         if (pair.length > 1) {
            fields.put(pair[0], pair[1]);
         }
      }

      return fields;
   }

   public HashMap<String, String> buildReport(AppTypes.ErrorCode error, long gameId, String params, String callStack) {
      // Seconds since the epoch; the same value feeds the ticket and err_date so the server can
      // match them.
      long timestamp = System.currentTimeMillis() / 1000L;
      HashMap<String, String> report = new HashMap<>();
      report.put("ticket", this.buildTicket(error, timestamp));
      StringBuilder builder = new StringBuilder();
      // Appending "" only turns each number into its decimal text.
      builder.append(error.getCode());
      builder.append("");
      report.put("edid", builder.toString());
      builder = new StringBuilder();
      builder.append(this.userId);
      builder.append("");
      report.put("uid", builder.toString());
      builder = new StringBuilder();
      builder.append(this.clientId);
      builder.append("");
      report.put("cid", builder.toString());
      builder = new StringBuilder();
      builder.append(gameId);
      builder.append("");
      report.put("gid", builder.toString());
      report.put("service_type", "3");
      report.put("windows", this.windowsInfo);
      report.put("card", this.cardInfo);
      report.put("err_date", timestamp + "");
      report.put("parameters", params);
      report.put("call_stack", callStack);
      return report;
   }

   /**
    * Returns the report as one string instead of sending it. The app version is appended to params
    * first, so params "p" with version "v" gives "pv".
    */
   public String buildReportString(AppTypes.ErrorCode error, long gameId, String params, String callStack) {
      long timestamp = System.currentTimeMillis() / 1000L;
      String ticket = this.buildTicket(error, timestamp);
      long code = error.getCode();
      long userId = this.userId;
      long clientId = this.clientId;
      StringBuilder builder = new StringBuilder();
      builder.append(params);
      builder.append(this.appVersion);
      params = builder.toString();
      builder = new StringBuilder();
      builder.append("ticket");
      builder.append("▓");
      builder.append(ticket);
      builder.append("▒");
      builder.append("edid");
      builder.append("▓");
      builder.append(code);
      builder.append("▒");
      builder.append("uid");
      builder.append("▓");
      builder.append(userId);
      builder.append("▒");
      builder.append("cid");
      builder.append("▓");
      builder.append(clientId);
      builder.append("▒");
      builder.append("gid");
      builder.append("▓");
      builder.append(gameId);
      builder.append("▒");
      builder.append("service_type");
      builder.append("▓");
      builder.append(3);
      builder.append("▒");
      builder.append("windows");
      builder.append("▓");
      builder.append(this.windowsInfo);
      builder.append("▒");
      builder.append("card");
      builder.append("▓");
      builder.append(this.cardInfo);
      builder.append("▒");
      builder.append("err_date");
      builder.append("▓");
      builder.append(timestamp);
      builder.append("▒");
      builder.append("parameters");
      builder.append("▓");
      builder.append(params);
      builder.append("▒");
      builder.append("call_stack");
      builder.append("▓");
      builder.append(callStack);
      return builder.toString();
   }

   public void sendReport(AppTypes.ErrorCode error, long gameId, String params, String callStack) {
      HashMap<String, String> report = this.buildReport(error, gameId, params, callStack);
      this.enqueueReport(error, report);
   }

   // A failed report is stored on disk to be sent again later.
   @Override
   public void onProgress(HttpRequest request, int errorCode) {
      StringBuilder builder = new StringBuilder();
      builder.append("ErrorReporter onResponseError-> errorCode: ");
      builder.append(errorCode);
      builder.append(" url: ");
      builder.append(request.getUrl());
      Log2.warn(builder.toString());
      if (request instanceof HttpRequest.ErrorReportRequest) {
         this.saveReportToFile(this.serializeMap(((HttpRequest.ErrorReportRequest)request).getFields()));
      }

   }

   /**
    * Every report goes through here. Only ANDROID_UNHANDLED_EXCEPTION requests are flagged active
    * before being handed to the sender.
    */
   public void enqueueReport(AppTypes.ErrorCode error, HashMap<String, String> fields) {
      HttpRequest.ErrorReportRequest request = new HttpRequest.ErrorReportRequest(fields, this);
      if (error == AppTypes.ErrorCode.ANDROID_UNHANDLED_EXCEPTION) {
         request.setActive(true);
      }

      this.sender.onResult(request);
   }

   public void sendReportWithVersion(AppTypes.ErrorCode error, long gameId, String params, String callStack) {
      // Appends the version with no separator, so params "p" and version "v" give "pv".
      this.sendReport(error, gameId, params + this.appVersion, callStack);
   }

   /**
    * A newline goes before the report only when the file already exists, so each report stays on
    * its own line for loadStoredReports. Write errors are printed and swallowed, and that report
    * is lost.
    */
   public void saveReportToFile(String report) {
      try {
         File file = GameApplication.getAppContext().getFileStreamPath("ehwr");
         FileOutputStream stream;
         if (file.exists()) {
            report = "\n" + report;
            stream = GameApplication.getAppContext().openFileOutput(file.getName(), 32768);
         } else {
            stream = GameApplication.getAppContext().openFileOutput(file.getName(), 0);
         }

         stream.write(report.getBytes());
         stream.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Each non-empty line becomes a new request. The file is deleted after the try block even if
    * reading threw, so lines not yet read are gone.
    */
   public void loadStoredReports() {
      File file = GameApplication.getAppContext().getFileStreamPath("ehwr");
      if (file.exists()) {
         try (FileInputStream stream = GameApplication.getAppContext().openFileInput(file.getName());
              InputStreamReader reader = new InputStreamReader(stream);
              BufferedReader lines = new BufferedReader(reader)) {

            while(true) {
               String line = lines.readLine();
               if (line == null) {
                  break;
               }

               HttpRequest.ErrorReportRequest request = new HttpRequest.ErrorReportRequest(this.parseMap(line), this);
               this.sender.onResult(request);
            }

            stream.close();
         } catch (Exception e) {
            e.printStackTrace();
         }

         file.delete();
      }
   }

   @Override
   public void onComplete(HttpRequest request) {
      Log2.verbose("ErrorReporter onResponse-> " + request.getUrl());
   }
}
