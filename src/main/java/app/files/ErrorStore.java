/*
 * Reads error descriptions for one language from strings/errors.xml and keeps them as ErrorStruct
 * entries keyed by numeric error id. load clears the map and finds the first errors block whose
 * lang attribute matches. It copies that block's titles, button label and texts into static
 * ErrorStruct fields, then builds one struct per error element. getError returns the stored struct
 * or null, and createDefault and createDeveloper build structs for errors that have no entry.
 * Because the titles and texts are static, all structs and stores share them, and each successful
 * load overwrites them.
 */
package app.files;

import app.lobby.AppTypes;
import app.main.GameApplication;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that stores data parsed from strings/errors.xml file
 */
public class ErrorStore extends XmlFile {

    /** Struct that represents data stored in errors.xml */
    public static class ErrorStruct {
        /**
         * Fields that load does not set keep Java defaults: id 0, every flag false and close
         * option 0.
         */
        public long errorId;
        public boolean warning;
        public boolean showDialog;
        public int closeOption;
        public boolean sendReport;
        /**
         * Hints start as a marker, so an error element without a hint child is visibly unset.
         */
        public String hint = "[NOT_SET]";
        public String fallbackHint = "[NOT_SET]";

        /**
         * These are static and shared by all structs. They keep their marker values until a load
         * finds a matching language block, and a later load for another language replaces them for
         * every struct.
         */
        public static String errorTitle = "[NOT_SET]";
        public static String warningTitle = "[NOT_SET]";
        public static String buttonLabel = "[NOT_SET]";

        public static String text1 = "[NOT_SET]";
        public static String text2 = "[NOT_SET]";
        public static String text3 = "[NOT_SET]";
    }

    private HashMap<Long, ErrorStruct> errors = new HashMap<>();

    /**
     * Creates default ErrorStruct (shown, no report, close option 0)
     * @return default ErrorStruct
     */
    public static ErrorStruct createDefault() {
        // Unlike a loaded struct whose show_dialog attribute is missing, which stays false, this
        // struct shows a dialog, and it carries its own hint marker.
        ErrorStruct error = new ErrorStruct();
        error.showDialog = true;
        error.sendReport = false;
        error.warning = false;
        error.closeOption = 0;
        error.hint = "[NO_HINT]";
        error.fallbackHint = "[NO_HINT]";

        return error;
    }

    /**
     * Creates default ErrorStruct for reporting developers error (shown only on DEBUG builds, warning, no report, close option 0)
     * @return default ErrorStruct for developer errors
     */
    public static ErrorStruct createDeveloper() {
        ErrorStruct error = new ErrorStruct();
        // The dialog is shown only when the application reports the DEBUG build type. In other
        // builds the error produces neither a dialog nor a report.
        error.showDialog = GameApplication.getLogLevel() == AppTypes.BuildType.DEBUG;
        error.sendReport = false;
        error.warning = true;
        error.closeOption = 0;
        error.hint = "Błąd developerski:\n";
        error.fallbackHint = "Błąd developerski:\n";

        return error;
    }

    /**
     * Gets ErrorStruct with errorId, or null if not found
     * @param errorId id of error to find
     * @return ErrorStruct with errorId, or null if not found
     */
    public ErrorStruct getError(long errorId) {
        // Returns null for an unknown id and before any load, so callers must check the result.
        return errors.get(errorId);
    }

    /**
     * Loads data from errors.xml and stores them in errors map
     * @param language the language the errors must be loaded in
     */
    public void load(String language) {
        // Cleared first, so a missing file or language leaves no errors while the static texts
        // from the last successful load remain.
        errors.clear();

        Document xml = loadFromFile("strings/errors.xml");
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

            if (node.getNodeName().compareToIgnoreCase("errors") == 0) {
                NamedNodeMap errorsAttributes = node.getAttributes();
                Node nodeLang = errorsAttributes.getNamedItem("lang");
                String errorsLang = nodeLang.getNodeValue();
                // The language match ignores case, so "PL" matches "pl". A matching block is
                // expected to carry all six shared attributes read below.
                if (errorsLang != null && !errorsLang.isEmpty() && errorsLang.compareToIgnoreCase(language) == 0) {
                    ErrorStruct.errorTitle = errorsAttributes.getNamedItem("error_title").getNodeValue();
                    ErrorStruct.warningTitle = errorsAttributes.getNamedItem("warning_title").getNodeValue();
                    ErrorStruct.buttonLabel = errorsAttributes.getNamedItem("button").getNodeValue();
                    // Pipes in these texts mark line breaks, as they do in the hints below.
                    ErrorStruct.text1 = errorsAttributes.getNamedItem("text1").getNodeValue().replace("|", "\n");
                    ErrorStruct.text2 = errorsAttributes.getNamedItem("text2").getNodeValue().replace("|", "\n");
                    ErrorStruct.text3 = errorsAttributes.getNamedItem("text3").getNodeValue().replace("|", "\n");

                    NodeList errorNodes = node.getChildNodes();

                    for (int j = 0; j < errorNodes.getLength(); ++j) {
                        Node n = errorNodes.item(j);

                        if (n.getNodeName().compareToIgnoreCase("error") == 0) {
                            NamedNodeMap attributes = n.getAttributes();

                            ErrorStore.ErrorStruct errorStruct = new ErrorStore.ErrorStruct();
                            Node identifier = attributes.getNamedItem("id");
                            if (identifier != null) {
                                errorStruct.errorId = Long.valueOf(identifier.getNodeValue());
                            }

                            Node isWarning = attributes.getNamedItem("is_warning");
                            if (isWarning != null) {
                                // Flag attributes count as true only when the value parses to 1,
                                // so "0" or "2" give false. A non-numeric value throws
                                // NumberFormatException out of load.
                                errorStruct.warning = Integer.valueOf(isWarning.getNodeValue()) == 1;
                            }

                            Node showDialog = attributes.getNamedItem("show_dialog");
                            if (showDialog != null) {
                                errorStruct.showDialog = Integer.valueOf(showDialog.getNodeValue()) == 1;
                            }

                            Node closeOption = attributes.getNamedItem("close_option");
                            if (closeOption != null) {
                                errorStruct.closeOption = Integer.valueOf(closeOption.getNodeValue());
                            }

                            Node sendReport = attributes.getNamedItem("send_report");
                            if (sendReport != null) {
                                errorStruct.sendReport = Integer.valueOf(sendReport.getNodeValue()) == 1;
                            }

                            NodeList errorTexts = n.getChildNodes();
                            for (int k = 0; k < errorTexts.getLength(); ++k) {
                                // If an error element has several hint children, the last one
                                // wins.
                                if (errorTexts.item(k).getNodeName().compareToIgnoreCase("hint") == 0) {
                                    String hint = errorTexts.item(k).getTextContent();
                                    errorStruct.hint = hint.replace("|", "\n");
                                }
                            }

                            // An error repeated with the same id replaces the earlier one, and an
                            // error without an id attribute is stored under 0.
                            errors.put(errorStruct.errorId, errorStruct);
                        }
                    }

                    // Only the first matching errors block is read, and any later block for the
                    // same language is ignored.
                    return;
                }
            }
        }
    }
}
