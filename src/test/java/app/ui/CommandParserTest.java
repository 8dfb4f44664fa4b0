/*
 * The parser gets a handler that records every call as a string in calls. The tests check three
 * things: each quote-prefixed command reaches its own handler method, even in upper case; a def
 * without text is reported as an error but still counts as handled; and text that does not start
 * with a command is refused without any call.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The chat's definition commands ('def, 'undef, 'undefall, 'deflist, 'defhelp). */
public class CommandParserTest {
    /**
     * New for each test, so each test's expected list starts from empty.
     */
    private final List<String> calls = new ArrayList<>();
    private final CommandParser parser = new CommandParser(new CommandParser.CommandHandler() {
        public void define(String template, String text) { calls.add("define " + template + "=" + text); }
        public void undefine(String template) { calls.add("undefine " + template); }
        public void undefineAll() { calls.add("undefineAll"); }
        public void showDefinitions() { calls.add("list"); }
        public void showError(String msg) { calls.add("error " + msg); }
        public void showHelp() { calls.add("help"); }
    });

    @Test
    public void commandsReachTheirHandler() {
        // The first word after the command is the template; the rest, spaces included, is the
        // text.
        assertTrue(parser.handle("'def gg good game to all"));
        assertTrue(parser.handle("'undef gg"));
        assertTrue(parser.handle("'undefall"));
        assertTrue(parser.handle("'deflist"));
        // Upper case still reaches showHelp, so commands are matched regardless of case.
        assertTrue(parser.handle("'DEFHELP"));
        assertEquals(List.of("define gg=good game to all", "undefine gg", "undefineAll", "list", "help"), calls);
    }

    @Test
    public void badArgumentsAreReportedAndPlainTextPassesThrough() {
        // Returns true even though the arguments are bad: the input is consumed, and the error
        // message quotes it in full.
        assertTrue(parser.handle("'def gg"));
        // A command that is not at the start of the text is not taken, and no handler method runs.
        assertFalse(parser.handle("hello 'def"));
        assertEquals(List.of("error Bad args in command: 'def gg"), calls);
    }
}
