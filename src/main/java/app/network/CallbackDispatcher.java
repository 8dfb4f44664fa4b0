/*
 * Routes a server command number to the ServerCommandListeners registered for it in callbackMap,
 * optionally adding the listener of the Request that issued it. dispatch() collects these
 * listeners and posts one task per listener through ThreadUtils.post, where the given Consumer is
 * applied. Subclasses decide in handle() what each command does.
 */
package app.network;

import app.ui.ThreadUtils;
import protocol.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class CallbackDispatcher {
      private HashMap<Integer, ArrayList<ServerCommandListener>> callbackMap = new HashMap();
      /**
       * Reused by every collectCallbacks call, so a returned list is valid only until the next
       * call.
       */
      private ArrayList<ServerCommandListener> collected = new ArrayList();

      public abstract boolean handle(Request request, MessageBuffer buffer, int cmd);

      private static void invoke(Consumer callback, ServerCommandListener listener) {
            callback.accept(listener);
      }

      protected void dispatch(int cmd, Consumer callback) {
            for (ServerCommandListener listener : this.getCallbacks(cmd)) {
                  // Each posted task captures its own listener, so clearing collected later leaves
                  // posted work unchanged.
                  ThreadUtils.post(() -> invoke(callback, listener));
            }
      }

      protected ArrayList<ServerCommandListener> getCallbacks(int cmd) {
            return this.collectCallbacks(null, cmd);
      }

      protected ArrayList<ServerCommandListener> collectCallbacks(Request request, int cmd) {
            this.collected.clear();
            ArrayList<ServerCommandListener> list = this.callbackMap.get(cmd);
            if (list != null) {
                  this.collected.addAll(list);
            }

            // The request's listener is added only if absent. For example, [A, B] with listener B
            // stays [A, B], while listener C gives [A, B, C].
            if (request != null && !this.collected.contains(request.getListener())) {
                  this.collected.add(request.getListener());
            }

            return this.collected;
      }

      public HashMap<Integer, ArrayList<ServerCommandListener>> getCallbackMap() {
            return this.callbackMap;
      }

      protected interface Consumer {
            void accept(ServerCommandListener listener);
      }
}
