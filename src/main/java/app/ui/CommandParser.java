/*
 * Recognizes apostrophe-prefixed text commands and forwards each one to the CommandHandler given
 * at construction. handle tests the prefixes in a fixed order. It returns true for any recognized
 * command, including one rejected for bad arguments, and false otherwise, so the caller can treat
 * the text as ordinary input.
 */
package app.ui;

public class CommandParser {

    public enum DefineResult {
        JUST_ADDED,
        ALREADY_ADDED,
        TO_MUCH
    }

    public interface CommandHandler {

        void define(String template, String text);

        void undefine(String template);

        void undefineAll();

        void showDefinitions();

        void showError(String msg);

        void showHelp();
    }

    CommandHandler handler;

    public CommandParser(CommandHandler handler) {
        this.handler = handler;
    }

    /**
     * Only the help command ignores case; the other prefixes must match exactly, and the undefall
     * and deflist checks also accept longer words that begin with them.
     */
    public boolean handle(String cmd) {

        if (cmd.equalsIgnoreCase("'defhelp")) {
            handler.showHelp();
            return true;
        }

        if (cmd.startsWith("'def ")) {
            int idx1 = cmd.indexOf(" ");
            if (idx1 == -1) {
                handler.showError(String.format("Bad args in command: %s", cmd));
                return true;
            }

            int idx2 = cmd.indexOf(" ", idx1 + 1);
            if (idx2 == -1) {
                handler.showError(String.format("Bad args in command: %s", cmd));
                return true;
            }

            // For "'def hi hello world" the template is "hi" and the definition is "hello world"
            // with its spaces kept; "'def hi" has no second space and is reported as an error.
            String template = cmd.substring(idx1 + 1, idx2);
            String def = cmd.substring(idx2 + 1);
            handler.define(template, def);
            return true;
        }

        if (cmd.startsWith("'undef ")) {
            String[] split = cmd.split(" ");
            if (split.length > 1) {
                String template = split[1];
                handler.undefine(template);
                return true;
            }

            handler.showError(String.format("Bad args in command: %s", cmd));
            return true;
        }

        if (cmd.startsWith("'undefall")) {
            handler.undefineAll();
            return true;
        }

        if (cmd.startsWith("'deflist")) {
            handler.showDefinitions();
            return true;
        }

        return false;
    }
}
