/*
 * Holds the dialog definitions for one language, read from strings/dialogs.xml through
 * loadFromFile. load clears the map and fills it with one DialogStruct for each dialog element in
 * every dialogs block whose lang attribute matches, keyed by the dialog's id. getDialog looks a
 * dialog up by id, and DialogStruct.getText returns its texts by position. Both log a miss through
 * the error reporters and return placeholder text instead of null, so callers always get something
 * to render. Calling getDialog before load, or after a load that found no file, yields only these
 * placeholders.
 */
package app.files;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.main.GameApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that stores data parsed from strings/dialogs.xml file
 */
public class DialogStore extends XmlFile {

    /** Struct that represents data stored in dialogs.xml */
    public static class DialogStruct {
        public String dialogId;
        public String style;
        public String title;
        public String button1;
        public String button2;

        /**
         * Every attribute starts as an empty string, so a dialog element without a style, title or
         * button attribute leaves that field empty rather than null.
         */
        public DialogStruct() {
            dialogId = "";
            style = "";
            title = "";
            button1 = "";
            button2 = "";
        }

        /**
         * Holds the dialog's text children in document order, so the index passed to getText is a
         * position in this list: the second text child is index 1. Only the enclosing store fills
         * it while loading.
         */
        private final ArrayList<String> texts = new ArrayList<>();

        /**
         * Gets text stored in textId or default value if not found
         * @param textId id of text
         * @return text stored in textId or default value if not found
         */
        public String getText(int textId) {
            // Valid indices run from 0 to size minus one, so with two texts both getText(2) and
            // getText(-1) fall through to the report.
            if (textId >= 0 && textId < texts.size()) {
                return texts.get(textId);
            }

            // A missing text is reported with its dialog id and index and replaced by a visible
            // marker, so index 3 returns "[EMPTY STRING] index: 3".
            ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.ANDROID_STRING_NOT_FOUND, String.format("[EMPTY STRING] dialogId: %s, textId: %s", dialogId, textId));
            return "[EMPTY STRING] index: " + textId;
        }
    }

    private HashMap<String, DialogStruct> dialogs = new HashMap<>();

    /**
     * Gets DialogStruct value assigned to dialogId key, or empty DialogStruct if not found
     * @param dialogId key
     * @return DialogStruct value assigned to dialogId key, or empty DialogStruct if not found
     */
    public DialogStruct getDialog(String dialogId) {
        DialogStruct dialog =  dialogs.get(dialogId);
        // The fallback struct is built fresh and never stored in the map, so every lookup of an
        // unknown id reports again. It carries a single text, so getText(0) returns the marker and
        // any higher index also reports a missing text.
        if (dialog == null) {
            GameApplication.reportException(new RuntimeException("getDialogStruct no dialog struct with id: " + dialogId + (dialogs.isEmpty() ? " dialogMap is empty" : "dialogMap is not empty")));
            dialog = new DialogStruct();
            dialog.dialogId = dialogId;
            dialog.title = "[NO_STRUCT]";
            dialog.button1 = "[NO_STRUCT]";
            dialog.button2 = "[NO_STRUCT]";
            dialog.texts.add("[NO_STRUCT]");
        }
        return dialog;
    }

    /**
     * Loads dialogs of specified language
     * @param language identifier of language to load
     */
    public void load(String language) {
        // Clearing first means a failed load leaves an empty store rather than the previous
        // language's dialogs.
        dialogs.clear();

        Document xml = loadFromFile("strings/dialogs.xml");
        if (xml == null) {
            return;
        }

        Element root = xml.getDocumentElement();
        if (root == null) {
            return;
        }

        NodeList child = root.getChildNodes();
        for (int i = 0; i < child.getLength(); ++i) {
            Node node = child.item(i);

            // Element names are compared ignoring case, and these name checks skip the whitespace
            // text nodes that sit between elements.
            if (node.getNodeName().compareToIgnoreCase("dialogs") == 0) {
                Node nodeLang = node.getAttributes().getNamedItem("lang");
                String dialogsLang = nodeLang.getNodeValue();

                // Every dialogs block whose lang matches is read, not just the first one, so the
                // blocks are merged and a dialog id that appears again later replaces the earlier
                // entry.
                if (dialogsLang != null && !dialogsLang.isEmpty() && dialogsLang.compareToIgnoreCase(language) == 0) {
                    NodeList dialogNodes = node.getChildNodes();

                    for (int j = 0; j < dialogNodes.getLength(); ++j) {
                        Node n = dialogNodes.item(j);

                        if (n.getNodeName().compareToIgnoreCase("dialog") == 0) {
                            NamedNodeMap attributes = n.getAttributes();

                            DialogStruct dialog = new DialogStruct();
                            Node identifier = attributes.getNamedItem("id");
                            if (identifier != null) {
                                dialog.dialogId = identifier.getNodeValue();
                            }

                            Node dialogStyle = attributes.getNamedItem("style");
                            if (dialogStyle != null) {
                                dialog.style = dialogStyle.getNodeValue();
                            }

                            Node dialogTitle = attributes.getNamedItem("title");
                            if (dialogTitle != null) {
                                dialog.title = dialogTitle.getNodeValue();
                            }

                            Node dialogButton1 = attributes.getNamedItem("button1");
                            if (dialogButton1 != null) {
                                dialog.button1 = dialogButton1.getNodeValue();
                            }

                            Node dialogButton2 = attributes.getNamedItem("button2");
                            if (dialogButton2 != null) {
                                dialog.button2 = dialogButton2.getNodeValue();
                            }

                            NodeList dialogTexts = n.getChildNodes();

                            for (int k = 0; k < dialogTexts.getLength(); ++k) {
                                if (dialogTexts.item(k).getNodeName().compareToIgnoreCase("text") == 0) {
                                    String dialogText = dialogTexts.item(k).getTextContent();
                                    // A pipe in the text marks a line break, so "Line one|Line
                                    // two" is stored as two lines.
                                    dialog.texts.add(dialogText.replace("|", "\n"));
                                }
                            }

                            // Keyed by the id attribute exactly as written, so getDialog must
                            // match its case.
                            dialogs.put(dialog.dialogId, dialog);
                        }
                    }
                }
            }
        }
    }
}
