/*
 * Holds the localized strings of one language, read from strings/strings.xml. load reads the first
 * strings block whose lang matches and sorts each string element into one of two places. Info
 * strings with a category go into per-category lists, and other strings go into a lookup map keyed
 * by lower-cased id. get and find read the map ignoring case and differ only in what they return
 * for a missing id. getInfoTexts assembles the requested category lists followed by the common
 * category.
 */
package app.files;

import app.lobby.AppTypes;
import app.text.Log2;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that stores data parsed from strings/strings.xml file
 */
public class StringTable extends XmlFile {

    private HashMap<String, String> strings = new HashMap<>();
    /**
     * Each list keeps the info texts of one category in document order.
     */
    private HashMap<AppTypes.GameCategory, ArrayList<String>> textsByCategory = new HashMap<>();

    /**
     * Returns a new list, so callers can change the result without touching the stored texts. A
     * category with no texts gives an empty list.
     */
    private ArrayList<String> copyCategoryTexts(AppTypes.GameCategory category, HashMap<AppTypes.GameCategory, ArrayList<String>> src) {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> values = src.get(category);
        if (values != null) {
            result.addAll(values);
        }

        return result;
    }

    private ArrayList<String> commonCategoryTexts(HashMap<AppTypes.GameCategory, ArrayList<String>> src) {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> values = src.get(AppTypes.GameCategory.GAME_CATEGORIES_COMMON);
        if (values != null) {
            result.addAll(values);
        }

        return result;
    }

    /**
     * Gets info texts of the given categories followed by the common ones
     * @param categories categories whose info texts are collected
     */
    public ArrayList<String> getInfoTexts(AppTypes.GameCategory... categories) {
        // Texts come in argument order, followed by the common ones: with A=[a1,a2], B=[b1] and
        // common [c], getInfoTexts(A, B) returns [a1, a2, b1, c]. Passing the common category as
        // an argument returns its texts twice, and passing no arguments returns only the common
        // texts.
        ArrayList<String> result = new ArrayList<>();
        for (AppTypes.GameCategory category : categories) {
            result.addAll(copyCategoryTexts(category, textsByCategory));
        }
        result.addAll(commonCategoryTexts(textsByCategory));
        return result;
    }

    /**
     * Gets text stored in idString
     * @param idString id of text to get
     */
    public String get(String idString) {
        // Lower-casing matches the lower-cased keys that load stores, so "Title" and "TITLE" find
        // the same entry.
        String key =  idString.toLowerCase();
        if (strings.containsKey(key)) {
            return strings.get(key);
        }

        Log2.verbose("[0] [NO_STRING:%s]", key);
        // A missing id yields a visible marker built from the lower-cased key, so get("Foo")
        // returns "[NO_STRING:foo]". get never returns null for a missing id.
        return "[NO_STRING:" + key + "]";
    }
    
    /**
     * Returns text stored in idString or null if not present
     * @param idString id of text to find
     */
    public String find(String idString) {
        String key =  idString.toLowerCase();
        if (strings.containsKey(key)) {
            return strings.get(key);
        }

        Log2.verbose("[0] [NO_STRING:%s]", key);
        // Unlike get, a missing id returns null, so callers can detect that it is absent.
        return null;
    }

    /**
     * Both maps are cleared first, so a missing file or language leaves the table empty.
     */
    public void load(String lang) {
        strings.clear();
        textsByCategory.clear();

        Document xml = loadFromFile("strings/strings.xml");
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

            if (node.getNodeName().compareToIgnoreCase("strings") == 0) {
                NamedNodeMap attributes = node.getAttributes();
                Node nodeLang = attributes.getNamedItem("lang");
                String xmlLang = nodeLang.getNodeValue();
                // The language match ignores case. Only the first matching block is read, because
                // the return after it ends the load.
                if (xmlLang != null && !xmlLang.isEmpty() && xmlLang.compareToIgnoreCase(lang) == 0) {
                    NodeList stringNodes = node.getChildNodes();
                    for (int j = 0; j < stringNodes.getLength(); ++j) {
                        Node n = stringNodes.item(j);
                        if (n.getNodeName().compareToIgnoreCase("string") == 0) {
                            NamedNodeMap stringAttributes = n.getAttributes();
                            String text = n.getTextContent();
                            Node identifier = stringAttributes.getNamedItem("id");
                            Node type = stringAttributes.getNamedItem("type");
                            Node category = stringAttributes.getNamedItem("info_category");
                            // An element with type info, in any case, and an info_category goes
                            // only to the category lists, even if it also has an id. Otherwise it
                            // is stored under its id, and an element with neither is dropped.
                            if (category != null && type != null && type.getNodeValue().toLowerCase().equals("info")) {
                                try {
                                    // A category value that does not parse as a long, or any
                                    // exception from fromId, is logged, and that text is skipped
                                    // without stopping the load.
                                    AppTypes.GameCategory gameCategory = AppTypes.GameCategory.fromId(Long.parseLong(category.getNodeValue()));
                                    ArrayList<String> values = textsByCategory.get(gameCategory);
                                    if (values == null) {
                                        values = new ArrayList<>();
                                    }
                                    // Pipes become line breaks, so "a|b" is stored as two lines.
                                    values.add(text.replace("|", "\n"));
                                    textsByCategory.put(gameCategory, values);
                                } catch (Exception e) {
                                    Log2.errorWithCause(e, "Invalid category for informajk");
                                }
                            } else if (identifier != null) {
                                String id = identifier.getNodeValue().toLowerCase();
                                // A repeated id, compared ignoring case, replaces the earlier
                                // text.
                                strings.put(id, text.replace("|", "\n"));
                            }
                        }
                    }
                    return;
                }
            }
        }
    }
}
