/*
 * Console command callback taking the command name, its arguments and a PrintWriter for output;
 * HOLDER gives access to one shared handler slot through getInstance.
 */
package console.command;

import java.io.PrintWriter;

public interface CommandHandler {
    Holder HOLDER = Holder.INSTANCE;

    boolean handle(String command, PrintWriter writer, String[] args);

    final class Holder {
        private static CommandHandler instance;
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }

        public final CommandHandler getInstance() {
            return instance;
        }
    }
}
