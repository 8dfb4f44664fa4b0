/*
 * Builds and runs one-shot HTTP requests over HttpURLConnection, with one subclass per endpoint
 * supplying its URL and a blocking run(). Each run follows the same order: open() builds the
 * connection from getUrl() and sets the Host and X-Club headers, setHeader adds headers, connect()
 * or connectWithOutput(true) connects, any body goes to output, and execute() closes a multipart
 * body, reads the status and disconnects. Failures are caught and become false, null, empty text
 * or a status of 0. The X-Club value sits in one static field shared by every request, and
 * subclasses keep results in fields for their RequestListener.
 */
package app.network;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.ApplicationUpdater;
import com.garvirio.gamecommon.util.Config;

import app.files.PackageFile;
import app.files.XmlFile;
import org.json.JSONException;
import org.json.JSONObject;
import app.main.GameApplication;
import app.main.GameController;
import app.text.AssetUtils;
import app.text.Log2;
import app.text.WebPictureCache;
import app.ui.ChatUserState;
import app.ui.Player2;
import app.ui.ThreadUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;

public abstract class HttpRequest {

      /**
       * Shared by every request of every subclass; it is empty until buildClubHeader runs and is
       * sent on each open().
       */
      private static String clubHeader = "";
      /**
       * Assigned only by connectWithOutput(true), so it stays null for requests connected through
       * connect() and must not be written then.
       */
      protected OutputStream output;
      /**
       * Each subclass constructor sets this before any open(): getUrl() builds on its primary base
       * and open() sends its host as the Host header.
       */
      protected Config.Address address;
      private String boundaryPrefix;

      private String boundary;
      /**
       * Replaced by every open(), null before the first one, and disconnected by execute().
       */
      protected HttpURLConnection connection;
      private RequestListener listener;
      /**
       * Turned on by the first part written, telling execute() to append the closing boundary.
       */
      private boolean hasParts;
      private boolean active;

      /**
       * Fetches config.xml from the ftp address, undoes its byte encoding and parses it into a
       * DOM.
       */
      public static class ConfigXmlRequest extends HttpRequest {
            private Document document = null;
            public ConfigXmlRequest(RequestListener listener) {
                  super(listener);
                  this.address = GameApplication.getInstance().getConfigObject().ftpAddress;
            }

            public String getUrl() {
                  return this.address.getPrimary()+"config.xml";
            }

            /**
             * Returns 0 without calling execute() when opening, connecting or getting the stream
             * fails or a read throws; otherwise it returns the status from execute().
             */
            public int run() {
                  int response = 0;
                  if (this.open("GET") && this.connect()) {
                        InputStream stream = this.getResponseStream();
                        if (stream != null) {
                              StringBuilder sb = new StringBuilder();

                              try {
                                    byte[] buffer = new byte[1024];

                                    int len;
                                    while((len = stream.read(buffer)) != -1) {
                                          // The config file is served XOR-encoded byte by byte
                                          for (int i = 0; i < len; i++) {
                                                // Works in place on only the len bytes just read;
                                                // XOR with the same constant is its own inverse, so
                                                // b ^ 181 ^ 181 is b again.
                                                buffer[i] ^= 181;
                                          }
                                          // Each chunk becomes text in the platform default
                                          // charset before the next read reuses the buffer.
                                          sb.append(new String(buffer, 0, len));
                                    }

                                    // Parsed only after the whole body is collected, so
                                    // getDocument() stays null until run() gets this far.
                                    this.document = XmlFile.parseString(sb.toString());
                                    response = this.execute();
                              } catch (IOException e) {
                                    e.printStackTrace();
                                    GameApplication.reportExceptionWithMessage(e, String.format("HttpConfigXMLRequest parsing exception"));
                              }

                        }
                  }
                  return response;
            }

            public Document getDocument() {
                  return this.document;
            }
      }

      /**
       * Fetches files.xml from the same ftp address and keeps both its raw text and its parsed
       * DOM.
       */
      public static class FilesXmlRequest extends HttpRequest {
            private Document document;
            private String body;

            public FilesXmlRequest(RequestListener listener) {
                  super(listener);
                  this.document = null;
                  this.address = GameApplication.getInstance().getConfigObject().ftpAddress;
            }

            public String getUrl() {
                  String result = this.address.getPrimary()+"files.xml";
                  return result;
            }

            /**
             * Returns the text cached by run() rather than reading the connection again; it is
             * null before run().
             */
            public String readResponseBody() {
                  return this.body;
            }

            public int run() {
                  int response = 0;
                  if (this.open("GET") && this.connect()) {
                        // Calls the base reader explicitly, because this class's own
                        // readResponseBody() only returns the cached field.
                        this.body = super.readResponseBody();
                        this.document = XmlFile.parseString(this.body);
                        response = this.execute();
                  }

                  return response;
            }

            public Document getDocument() {
                  return this.document;
            }
      }

      /**
       * Downloads the files of an UpdateTask one at a time, trying each up to three times, and
       * reports byte totals when the listener is also a DownloadListener.
       */
      public static class FileDownloadRequest extends HttpRequest {
            /**
             * Same vector object as task.files, so finished files removed here also leave the
             * task.
             */
            private Vector<PackageFile> files;
            private ApplicationUpdater.UpdateTask task;
            private HttpRequest.DownloadListener downloadListener;

            /**
             * bytesDone is the total for this run, notifiedBytes the last total a notice was
             * posted for, and fileBytes the bytes of the current attempt so a failed attempt can
             * be taken back out.
             */
            private int bytesDone;
            private int notifiedBytes;
            private int attempts;
            private int fileBytes;

            public FileDownloadRequest(ApplicationUpdater.UpdateTask task, RequestListener listener) {
                  super(listener);
                  this.downloadListener = null;
                  this.address = GameApplication.getInstance().getConfigObject().ftpAddress;

                  if (listener instanceof HttpRequest.DownloadListener) {
                        this.downloadListener = (HttpRequest.DownloadListener) listener;
                  }

                  this.task = task;
                  this.files = task.files;
            }

            /**
             * Copies the current response into the file's temp path in 1 KB chunks. It returns
             * true only when the stream is read to its end with no IOException, and returns false
             * at once, creating no file, when no response stream is available.
             */
            private boolean downloadFile(PackageFile pf) {
                  boolean result = false;
                  InputStream response = this.getResponseStream();
                  if (response != null) {
                        try (FileOutputStream os = new FileOutputStream(AssetUtils.prepareParentDirs(pf.getTempPath()))) {
                              byte[] buffer = new byte[1024];

                              int len;
                              // Bytes are counted and reported before each chunk is written, so a
                              // notice can run one chunk ahead of the file on disk.
                              while ((len = response.read(buffer)) != -1) {
                                    this.fileBytes += len;
                                    this.bytesDone += len;
                                    this.reportProgress();
                                    os.write(buffer, 0, len);
                              }

                              os.close();
                              result = true;
                        } catch (IOException e) {
                              e.printStackTrace();
                        }

                        this.reportProgress();
                  }

                  return result;
            }

            private void notifyProgress() {
                  // Runs on whatever thread ThreadUtils.post uses and reads bytesDone at that
                  // moment, which can be newer than the total that triggered the post.
                  this.downloadListener.onDownloadProgress(this, this.bytesDone);
            }

            private void reportProgress() {
                  // Posts only when the total has changed since the last notice; for example,
                  // calls at 1024, 2048 and 2048 again post two notices.
                  if (this.downloadListener != null && this.notifiedBytes != this.bytesDone) {
                        HttpRequest.FileDownloadRequest self = this;
                        ThreadUtils.post(() -> self.notifyProgress());
                        this.notifiedBytes = this.bytesDone;
                  }
            }

            /**
             * Built from the first queued file, so each open() in run() targets whichever file is
             * now at the head.
             */
            public String getUrl() {
                  return this.address.getPrimary() + this.files.firstElement().getPath();
            }

            public int run() {
                  // Totals restart at zero on every run, so progress counts only bytes fetched by
                  // this run.
                  this.notifiedBytes = 0;
                  this.bytesDone = 0;
                  int responseCode = 0;

                  // A connection that cannot be opened ends the download as failed
                  while (!this.files.isEmpty()) {
                        if (this.open("GET") && this.connect()) {
                              this.attempts = 0;
                              this.fileBytes = 0;
                              PackageFile pf = this.files.firstElement();
                              boolean successful = false;

                              // The first attempt reuses the connection opened above, while later
                              // attempts disconnect it and open a new one.
                              while (this.attempts < 3 && !successful) {
                                    // Removes the bytes of a broken attempt from the total. For
                                    // example, 5000 bytes before this file plus 700 from a failed
                                    // try is 5700, and subtracting 700 gives 5000 before the
                                    // retry. On the first pass fileBytes is already 0.
                                    this.bytesDone -= this.fileBytes;
                                    this.fileBytes = 0;
                                    if (this.attempts > 0) {
                                          this.connection.disconnect();
                                          successful = this.open("GET") && this.connect() && this.downloadFile(pf);
                                    } else {
                                          successful = this.downloadFile(pf);
                                    }
                                    this.attempts++;
                              }

                              // Called after the attempts, so it returns the status of the last
                              // connection opened and then disconnects it.
                              responseCode = this.execute();
                              Log2.verbose("inBackground => download file:%s responseCode:%s", pf.getPath(), responseCode);
                              if (successful) {
                                    // A success ends the whole run with 0, leaving the file
                                    // queued, when shouldRetry answers false; otherwise the file
                                    // leaves the queue and the next one is fetched.
                                    if (this.downloadListener != null && !this.downloadListener.shouldRetry(this, pf)) {
                                          return 0;
                                    }

                                    this.files.remove(pf);
                                    continue;
                              }

                              if (this.downloadListener != null) {
                                    this.downloadListener.onFileDone(this, pf);
                              }
                              // After three failed attempts the run stops. A 200 status is
                              // returned as 0, so a failed file never comes back as 200, and any
                              // other status is returned unchanged.
                              return responseCode != 200 ? responseCode : 0;
                        }
                        return 0;
                  }

                  // Reached when the queue empties, returning the last file's status, or 0 if the
                  // queue was empty from the start.
                  return responseCode;
            }

            public ApplicationUpdater.UpdateTask getItem() {
                  return this.task;
            }
      }

      /**
       * Hooks used by FileDownloadRequest: running byte totals, a check after each successful file
       * whose false answer ends the run, and a call when a file fails every attempt.
       */
      public interface DownloadListener {
            void onDownloadProgress(HttpRequest.FileDownloadRequest fileDownloadRequest, int bytesDone);
            boolean shouldRetry(HttpRequest.FileDownloadRequest fileDownloadRequest, PackageFile packageFile);
            void onFileDone(HttpRequest.FileDownloadRequest fileDownloadRequest, PackageFile packageFile);
      }

      /**
       * GETs from the payment items address with identifying headers and keeps the body as text
       * for getResult().
       */
      public static class StatsRequest extends HttpRequest{

            String responseBody;

            public StatsRequest(RequestListener listener) {
                  super(listener);
                  this.responseBody = "";
                  this.address =  GameApplication.getInstance().getConfigObject().paymentItemsAddress;
            }

            public String getUrl() {
                  return this.address.getPrimary();
            }

            @Override
            public int run() {
                  int responseCode = 0;
                  if (this.open("GET")) {
                        String ts = String.valueOf(System.currentTimeMillis());
                        String gid = String.valueOf(GameApplication.getCurrentScene().getId());
                        String ticket = Long.toString(GameController.getInstance().getClock().getLocalPlayer().getPageId());

                        // These must come between open() and connect(), because HttpURLConnection
                        // rejects request properties once it is connected.
                        this.setHeader("stamp", ts);
                        this.setHeader("gid", gid);
                        this.setHeader("ticket", ticket);
                        this.setHeader("service_type", "3");

                        if (this.connect()) {
                              // The body must be read before execute(), which disconnects.
                              this.responseBody = this.readResponseBody();
                              responseCode = this.execute();
                        }
                  }
                  return responseCode;
            }

            public String getResult() {
                  return this.responseBody;
            }
      }

      /**
       * POSTs a JSON object of package, uid, tid and country to the payment address and keeps only
       * the status.
       */
      public static class PackageInfoRequest extends HttpRequest {
            private String country;
            private String packageName;

            private String tid;
            private long uid;

            public PackageInfoRequest(String packageName, String country, String tid, long uid, RequestListener listener) {
                  super(listener);
                  this.country = country;
                  this.tid = tid;
                  this.packageName = packageName;
                  this.uid = uid;
                  this.address =  GameApplication.getInstance().getConfigObject().paymentAddress;
            }

            public String getUrl() {
                  return this.address.getPrimary();
            }

            @Override
            public int run() {
                  int responseCode = 0;
                  // openJson already enables output, and connectWithOutput(true) fetches the
                  // stream that writeBody() writes to.
                  if (this.openJson("POST") && this.connectWithOutput(true)) {
                        // The body has to be written before execute(), whose status read completes
                        // the request and disconnects.
                        this.writeBody();
                        responseCode = this.execute();
                  }
                  return responseCode;
            }

            /**
             * JSON and I/O errors are printed and swallowed, so run() still goes on to read a
             * status.
             */
            public void writeBody(){
                  try {
                        JSONObject js = new JSONObject();
                        js.put("package", packageName);
                        js.put("uid", uid);
                        js.put("tid", tid);
                        js.put("country", country);

                        OutputStreamWriter osw = new OutputStreamWriter(output);
                        osw.write(js.toString());
                        osw.flush();
                  } catch (JSONException e) {
                        e.printStackTrace();
                  } catch (IOException e) {
                        e.printStackTrace();
                  }
            }
      }

      /**
       * Sends feedback fields as a multipart POST to the support contact path on the web address.
       */
      public static class FeedbackRequest extends HttpRequest {
            private String nick;
            private String email;
            private String subject;
            private String message;
            private String file;

            public FeedbackRequest(String nick, String email, String subject, String message, String file, RequestListener listener) {
                  super(listener);
                  this.address = GameApplication.getInstance().getConfigObject().webAddress;
                  this.nick = nick;
                  this.email = email;
                  this.subject = subject;
                  this.message = message;
                  this.file = file;
            }

            public String getUrl() {
                  return String.format(Locale.US, "%s%s", this.address.getPrimary(), GameApplication.getInstance().getConfigObject().supportContactAddress);
            }

            public int run() {
                  int responseCode = 0;
                  // Each writeTextPart adds one form field, and execute() then writes the closing
                  // boundary.
                  if (this.openMultipart("POST") && this.connectWithOutput(true)) {
                        this.writeTextPart("ticket", Long.toString(GameController.getInstance().getClock().getLocalPlayer().getPageId()));
                        this.writeTextPart("nick", this.nick);
                        this.writeTextPart("email", this.email);
                        this.writeTextPart("subject", this.subject);
                        this.writeTextPart("message", this.message);
                        // The file value is sent as a plain text field like the others, not as a
                        // binary file part.
                        this.writeTextPart("file", this.file);
                        responseCode = this.execute();
                  }
                  return responseCode;
            }
      }

      /**
       * Uploads raw bytes as a multipart file field, naming the local player both in the query
       * string and in a ticket field.
       */
      public static class FileUploadRequest extends HttpRequest {
            private String fileName;
            private byte[] fileBytes;

            public FileUploadRequest(String fileName, byte[] fileBytes, RequestListener listener) {
                  super(listener);
                  this.fileName = fileName;
                  this.fileBytes = fileBytes;
                  this.address = GameApplication.getInstance().getConfigObject().webAddress;
            }

            public String getUrl() {
                  ChatUserState cu = GameController.getInstance().getClock().getLocalPlayer();
                  // For example, page id 77 and uid 5 give the base, then the suffix, then
                  // ?ticket=77&uid=5.
                  return String.format(Locale.US, "%s%s?ticket=%s&uid=%d", this.address.getPrimary(), GameApplication.getInstance().getConfigObject().addressSuffixSetAvatar, cu.getPageId(), cu.getUid());
            }

            public int run() {
                  int responseCode = 0;
                  if (this.openMultipart("POST") && this.connectWithOutput(true)) {
                        this.writeTextPart("ticket", Long.toString(GameController.getInstance().getClock().getLocalPlayer().getPageId()));
                        this.writeFilePart("file", this.fileName, this.fileBytes);
                        responseCode = this.execute();
                  }

                  return responseCode;
            }
      }

      /**
       * GETs from the avatar-deleting suffix with ticket and uid headers and carries a completion
       * listener for whoever handles the result.
       */
      public static class UserInfoRequest extends HttpRequest {
            WebPictureCache.CompletionListener completionListener;

            public UserInfoRequest(RequestListener listener, WebPictureCache.CompletionListener completionListener) {
                  super(listener);
                  this.address = GameApplication.getInstance().getConfigObject().webAddress;
                  this.completionListener = completionListener;
            }

            public String getUrl() {
                  return String.format(Locale.US, "%s%s", address.getPrimary(), GameApplication.getInstance().getConfigObject().addressSuffixDelAvatar);
            }

            public int run() {
                  int responseCode = 0;
                  if (this.open("GET")) {
                        String ticket = Long.toString(GameController.getInstance().getClock().getLocalPlayer().getPageId());
                        String uid = String.valueOf(GameController.getInstance().getClock().getLocalPlayer().getUid());

                        this.setHeader("ticket", ticket);
                        this.setHeader("uid", uid);

                        if (this.connect()) {
                              responseCode = this.execute();
                        }
                  }

                  return responseCode;
            }

            /**
             * Returns the completion listener passed in; nothing in this request calls it.
             */
            public WebPictureCache.CompletionListener getUserInfo() {
                  return this.completionListener;
            }
      }


      /**
       * Downloads the picture bytes for one Player2 and passes them to AssetManager. The listener
       * map is only carried, so the RequestListener can read it through getResourceMap().
       */
      public static class ResourceDownloadRequest extends HttpRequest{
            Player2 resource;
            HashMap<Player2, Set<WebPictureCache.PictureListener>> resourceMap;

            public ResourceDownloadRequest(Player2 resource, RequestListener listener, HashMap<Player2, Set<WebPictureCache.PictureListener>> resourceMap){
                  super(listener);
                  this.resource = resource;
                  this.resourceMap = resourceMap;
                  this.address = GameApplication.getInstance().getConfigObject().webAddress;
            }

            public String getUrl() {
                  ChatUserState cu = GameController.getInstance().getClock().getLocalPlayer();
                  // uid and version come from the resource and ticket from the local player;
                  // getLimit() is sent as the version.
                  return String.format(Locale.US, "%s%s?ticket=%s&uid=%d&version=%d", address.getPrimary(), GameApplication.getInstance().getConfigObject().addressSuffixGetAvatar, cu.getPageId(), resource.getUid(), resource.getLimit());
            }

            public int run() {
                  int responseCode = 0;
                  if (this.open("GET") && connect()) {
                        int responseResource = this.getResponseCode();
                        // Only a 200 response is read and stored, and any other status goes
                        // straight to execute().
                        if (responseResource == 200) {
                              try {
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    InputStream inputStream = this.getResponseStream();

                                    int len;
                                    byte[] buffer = new byte[1024];
                                    while ((len = inputStream.read(buffer)) != -1) {
                                          byteArrayOutputStream.write(buffer, 0, len);
                                    }

                                    byte[] resoureData = byteArrayOutputStream.toByteArray();
                                    AssetManager.getInstance().writeFileBytes(resoureData, resource);

                              } catch (IOException e) {
                                    e.printStackTrace();
                              }
                        }
                        // Runs for every status, so the connection is always closed and its status
                        // returned.
                        responseCode = this.execute();
                  }

                  return responseCode;
            }

            public HashMap<Player2, Set<WebPictureCache.PictureListener>> getResourceMap(){
                  return resourceMap;
            }

            public Player2 getResource(){
                  return resource;
            }
      }

      /**
       * POSTs a gift code to the gift-code use path and reads the response text.
       */
      public static class TicketCodeRequest extends HttpRequest {
            private String responseBody;
            private String code;

            public TicketCodeRequest(String code, RequestListener listener) {
                  super(listener);
                  this.responseBody = "";
                  this.address = GameApplication.getInstance().getConfigObject().webAddress;
                  this.code = code;
            }

            public String getUrl() {
                  ChatUserState cu = GameController.getInstance().getClock().getLocalPlayer();
                  // The code is form-encoded, so "AB C&1" becomes "AB+C%261", while the page id is
                  // inserted as is.
                  return String.format(Locale.US, "%s%s?ticket=%s&code=%s", address.getPrimary(), GameApplication.getInstance().getConfigObject().useGiftCode, cu.getPageId(), encodeQueryValue(code));
            }

            public int run() {
                  int responseCode = 0;
                  // The POST enables output but writes no body; the code travels only in the query
                  // string.
                  if (this.open("POST") && this.connectWithOutput(true)) {
                        this.responseBody = this.readResponseBody();
                        responseCode = this.execute();
                  }

                  return responseCode;
            }
      }
      /**
       * Has the same shape as TicketCodeRequest, but targets the checkGiftCode suffix and exposes
       * the body through getResult().
       */
      public static class TicketCodeTextRequest extends HttpRequest {

            private String responseBody;
            private String code;

            public TicketCodeTextRequest(String code, RequestListener listener) {
                  super(listener);
                  this.responseBody = "";
                  this.address =  GameApplication.getInstance().getConfigObject().webAddress;
                  this.code = code;
            }

            public String getUrl() {
                  ChatUserState cu = GameController.getInstance().getClock().getLocalPlayer();
                  return String.format(Locale.US, "%s%s?ticket=%s&code=%s", this.address.getPrimary(), GameApplication.getInstance().getConfigObject().checkGiftCode, cu.getPageId(), encodeQueryValue(this.code));
            }

            public int run() {
                  int responseCode = 0;
                  if (this.open("POST") && this.connectWithOutput(true)) {
                        this.responseBody = this.readResponseBody();
                        responseCode = this.execute();
                  }

                  return responseCode;
            }

            public String getResult() {
                  return this.responseBody;
            }
      }

      /**
       * Reports an error by GET to the log-error path, with each field sent as a header.
       */
      public static class ErrorReportRequest extends HttpRequest {
            private HashMap<String, String> fields;
            public ErrorReportRequest(HashMap<String, String> fields, RequestListener listener) {
                  super(listener);
                  this.fields = fields;
                  this.address = GameApplication.getInstance().getConfigObject().webAddress;
            }

            public String getUrl() {
                  String result = String.format("%s%s", this.address.getPrimary(), GameApplication.getInstance().getConfigObject().addressSuffixLogError);
                  return result;
            }

            public int run() {
                  Log2.verbose("ErrorReportRequest.inBackground");
                  int responseCode = 0;
                  if (this.open("GET")) {
                        // Each key and value pair becomes one header, in the HashMap's iteration
                        // order.
                        for (Map.Entry<String, String> pair : this.fields.entrySet()) {
                              this.setHeader(pair.getKey(), pair.getValue());
                        }

                        if (this.connect()) {
                              responseCode = this.execute();
                        }
                  }

                  Log2.verbose("ErrorReportRequest.inBackground end, responseCode:%d", responseCode);
                  return responseCode;
            }

            public HashMap<String, String> getFields() {
                  return this.fields;
            }
      }

      /**
       * Only sets defaults: address is left to the subclass constructor, and no connection exists
       * until open().
       */
      public HttpRequest(RequestListener listener) {
            this.boundaryPrefix = "--";
            // Embeds the creation time in milliseconds, so 12345 gives SwA12345SwA, and part lines
            // prefix it with --.
            this.boundary = "SwA" + Long.toString(System.currentTimeMillis()) + "SwA";
            this.connection = null;
            this.hasParts = false;
            this.active = false;
            this.listener = listener;
      }

      public abstract String getUrl();

      public abstract int run();

      /**
       * Stores the id XORed with a fixed constant as lowercase hex. Every later open() sends this
       * value, and requests already opened keep what they sent.
       */
      public static void buildClubHeader(long pid) {
            try {
                  clubHeader = Long.toHexString(pid ^ Long.parseLong("D12AF12B", 16));
            } catch (NumberFormatException e) {
                  clubHeader = "";
            }
      }

      // Encodes a user-supplied value for use inside a query string
      protected static String encodeQueryValue(String value) {
            // A null value stays null, which String.format then prints as the text null.
            if (value == null) {
                  return null;
            }
            try {
                  // For example, "a b/é" becomes "a+b%2F%C3%A9".
                  return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                  return value;
            }
      }

      /**
       * Writes one file field: a boundary line, a Content-Disposition with field and file name, an
       * octet-stream type, a blank line, the raw bytes and a CRLF. It needs output from
       * connectWithOutput(true), and exceptions are printed, not thrown.
       */
      public void writeFilePart(String name, String fileName, byte[] fileBytes) {
            try {
                  this.output
                          .write((this.boundaryPrefix + this.boundary + "\r\n").getBytes());
                  this.output
                          .write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
                  this.output
                          .write("Content-Type: application/octet-stream\r\n".getBytes());
                  this.output
                          .write("Content-Transfer-Encoding: binary\r\n".getBytes());
                  this.output.write("\r\n".getBytes());
                  this.output.write(fileBytes);
                  this.output.write("\r\n".getBytes());
                  // Makes execute() append the final boundary.
                  this.hasParts = true;
            } catch (Exception e) {
                  e.printStackTrace();
            }
      }

      /**
       * Writes one text field, with a null text written as the word null by concatenation. Headers
       * and text use the platform default charset of getBytes().
       */
      public void writeTextPart(String name, String text) {
            try {
                  this.output
                          .write((this.boundaryPrefix + this.boundary + "\r\n").getBytes());
                  this.output
                          .write("Content-Type: text/plain\r\n".getBytes());
                  this.output
                          .write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n").getBytes());
                  this.output.write(("\r\n" + text + "\r\n").getBytes());
                  this.hasParts = true;
            } catch (Exception e) {
                  e.printStackTrace();
            }
      }

      /**
       * Needs a successful open() first, since connection is null before it.
       */
      protected void setHeader(String name, String value) {
            this.connection.setRequestProperty(name, value);
      }

      /**
       * Closes a multipart body, reads the status, and always disconnects in finally, so nothing
       * can be read afterwards. It returns 0 only when writing the closing boundary throws,
       * because status read failures already give 0 through getResponseCode().
       */
      protected int execute() {
            try {
                  if (this.hasParts) {
                        // For example, the closing line is --SwA12345SwA-- followed by CRLF.
                        this.output
                                .write((this.boundaryPrefix + this.boundary + this.boundaryPrefix + "\r\n").getBytes());
                  }
                  int responseCode = this.getResponseCode();
                  return responseCode;
            } catch (IOException e) {
                  e.printStackTrace();
            } finally {
                  this.connection.disconnect();
            }
            return 0;
      }

      /**
       * Creates a new connection from getUrl() on every call, replacing any earlier one; any
       * failure, such as a malformed URL, returns false.
       */
      protected boolean open(String method) {
            try {
                  this.connection = (HttpURLConnection) (new URL(this.getUrl()))
                          .openConnection();
                  this.connection.setRequestMethod(method);
                  // Host is set from address.host instead of being left to the URL.
                  this.connection.setRequestProperty("Host", this.address.host);
                  this.setHeader("X-Club", clubHeader);
            } catch (Exception e) {
                  e.printStackTrace();
                  return false;
            }

            return true;
      }

      /**
       * Prepares a request whose body and answer are both JSON; the caller still needs
       * connectWithOutput(true) to get the stream.
       */
      protected boolean openJson(String method) {
            boolean result = false;
            if (this.open(method)) {
                  this.connection.setDoInput(true);
                  this.connection.setDoOutput(true);
                  this.connection.setRequestProperty("Content-Type", "application/json");
                  this.connection.setRequestProperty("Accept", "application/json");
                  result = true;
            }

            return result;
      }

      /**
       * Content-Type carries this request's boundary, which writeTextPart, writeFilePart and
       * execute() repeat exactly.
       */
      protected boolean openMultipart(String method) {
            boolean result = false;
            if (this.open(method)) {
                  this.connection.setDoInput(true);
                  this.connection.setDoOutput(true);
                  this.connection.setRequestProperty("Connection", "Keep-Alive");
                  this.connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);
                  result = true;
            }

            return result;
      }

      /**
       * Returns null instead of throwing; HttpURLConnection throws here for statuses of 400 and
       * up, so those also give null.
       */
      protected InputStream getResponseStream() {
            InputStream inputStream;
            try {
                  inputStream = this.connection.getInputStream();
            } catch (Exception e) {
                  e.printStackTrace();
                  inputStream = null;
            }
            return inputStream;
      }

      public RequestListener getListener() {
            return this.listener;
      }

      /**
       * Joins lines without their breaks, so a body of lines a and b gives ab; an I/O error
       * returns whatever was read so far, possibly empty.
       */
      protected String readResponseBody() {
            StringBuilder result = new StringBuilder();

            try {
                  BufferedReader reader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));

                  String line;
                  while ((line = reader.readLine()) != null) {
                        result.append(line);
                  }
            } catch (IOException e) {
                  e.printStackTrace();
            }

            return result.toString();
      }

      /**
       * 0 stands for no status at all, keeping it apart from any real HTTP code.
       */
      protected int getResponseCode() {
            int responseCode;
            try {
                  responseCode = this.connection.getResponseCode();
            } catch (Exception e) {
                  e.printStackTrace();
                  responseCode = 0;
            }

            return responseCode;
      }

      public boolean isActive() {
            return this.active;
      }

      protected boolean connect() {
            return this.connectWithOutput(false);
      }

      /**
       * Must follow open(), and output is assigned only when hasOutput is true.
       */
      protected boolean connectWithOutput(boolean hasOutput) {
            try {
                  // A connection opened by open() alone (the premium codes' POSTs) refuses getOutputStream without it.
                  this.connection.setDoOutput(hasOutput);
                  this.connection.connect();
                  if (hasOutput) {
                        this.output = this.connection.getOutputStream();
                  }

                  return true;
            } catch (Exception e) {
                  e.printStackTrace();
                  return false;
            }
      }

      public void setActive(boolean active) {
            this.active = active;
      }
}
