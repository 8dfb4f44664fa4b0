package app.files;

import android.util.Pair;

import richtext.spans.AnimationData;
import app.errors.ErrorHandler;
import app.lobby.AppTypes;
import app.text.EmojiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class for parse emots.xml files
 * @see AnimationData
 */
public class EmotsStore extends XmlFile {

    /**
     * Struct that stores emots properties
     */
    public static class Emot {
        /** emot.xml nr attribute */
        public String  emotId;
        /** emot.xml visible attribute */
        public boolean visible;
        /** emot.xml admin_only attribute */
        public boolean adminOnly;
        /** emot.xml base_emot attribute */
        public int     baseEmot;
        /** emot.xml gwidth attribute */
        public int     graphicWidth;
        /** emot.xml width attribute */
        public int     width;
        /** emot.xml frames_count attribute */
        public int     framesCount;
        /** emot.xml frame_times attribute */
        public ArrayList<Float> frameTimes;

        /** emot.xml patterns */
        public HashMap<Long, String> patterns;
        /** emot type */
        public AnimationData.AnimationType type;

        /**
         * Constructor of the Emot struct
         */
        public Emot() {
            frameTimes = new ArrayList<>();
            patterns = new HashMap<>();
        }
    }

    /**
     * Replaces visible emot patterns with their emoji aliases unless the country is Poland
     * @param lang id of the country
     */
    private void localizePatterns(long lang) {
        // Under POLAND the patterns stay as loaded; every other country swaps in emoji aliases
        // where one exists.
        if (lang != AppTypes.Country.POLAND.getId()) {
            for (int i = 0; i < visibleEmots.size(); ++i) {
                EmojiUtils emojiUtils = EmojiUtils.INSTANCE;
                if (emojiUtils.getEmojiAliases().containsKey(visibleEmots.get(i))) {
                    visibleEmots.set(i, emojiUtils.getEmojiAliases().get(visibleEmots.get(i)));
                }
            }
        }
    }

    /**
     * A comparator that compares objects in descending order, where elements with the greatest length have less value.
     * @param a left element to compare
     * @param b right element to compare
     * @return length diff between elements
     */
    private static int compareByPatternLengthDescending(Pair<String, Emot> a, Pair<String, Emot> b) {
        // Sorts by pattern length, longest first: "abc" against "a" gives 3 - 1 = 2, so "abc"
        // comes first.
        return b.first.length() - a.first.length();
    }

    /**
     * Removes all duplicates emots from emots array
     */
    private void removeDuplicates() {
        // Pairs count as equal only when both the pattern and the Emot are equal. The set also
        // loses the list order, which is why the sort runs afterwards.
        HashSet<Pair<String, EmotsStore.Emot>> hashSet = new HashSet<>(emots);
        emots.clear();
        emots.addAll(hashSet);
    }

    /** Stores emots with associated with pattern */
    private ArrayList<Pair<String, Emot>> emots = new ArrayList<>();
    /** Stores patterns of visible emots */
    private ArrayList<String> visibleEmots = new ArrayList<>();
    /** Stores patterns of admin-only emots */
    private ArrayList<String> emotPatterns = new ArrayList<>();

    /**
     * Escape special chars in pattern
     * @param pattern pattern to escape
     * @return escaped pattern
     */
    public String escapePattern(String pattern) {
        // Each entry is already a regex escape of one character, so replaceAll matches that
        // character literally and puts a backslash in front of it.
        final String[] specials = {"\\<", "\\(", "\\[", "\\{", "\\^", "\\-", "\\=", "\\$", "\\!", "\\|", "\\]", "\\}", "\\)", "\\?", "\\*", "\\+", "\\.", "\\>"};
        String escaped = pattern;

        for (String special : specials) {
            // The replacement "\\\\" is one literal backslash, so "(" becomes "\(".
            escaped = escaped.replaceAll(special, "\\\\" + special);
        }

        return escaped;
    }

    /**
     * Gets patterns of admin-only emots
     * @return patterns of admin-only emots
     */
    public ArrayList<String> getEmotPatterns() {
        return emotPatterns;
    }

    /**
     * Gets struct associated with specified pattern key, or null if not found
     * @param pattern key of emot
     * @param handler error handler
     * @return struct associated with specified pattern key, or null if not found
     */
    public Emot getEmot(String pattern, ErrorHandler handler) {
        for (Pair<String, Emot> pair : emots) {
            // Lookup is by escaped pattern, so callers must pass the text that escapePattern
            // returns.
            if (pair.first.equals(pattern)) {
                return pair.second;
            }
        }

        handler.reportWithParams(AppTypes.ErrorCode.ANDROID_NO_SUCH_ELEMENT_EXCEPTION, "EmotsXml, emotStruct for pattern not found, pattern: " + pattern);
        return null;
    }

    /**
     * Gets all emots
     * @return all emots
     */
    public ArrayList<Pair<String, Emot>> getEmots() {
        return emots;
    }

    /**
     * Gets patterns of visible emots
     * @return patterns of visible emots
     */
    public ArrayList<String> getVisibleEmots() {
        return visibleEmots;
    }

    /**
     * Loads emots of specified country (server_lang) and stores them in emots, visibleEmots and emotPatterns
     * @param serverLang numeric country identifier
     */
    public void load(String serverLang) {
        visibleEmots.clear();
        emotPatterns.clear();
        emots.clear();

        // serverLang must be numeric or this throws before anything loads; the lists have already
        // been cleared.
        long countryCode = Long.valueOf(serverLang);

        Document xml = loadFromFile("strings/emots.xml");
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

            if (node.getNodeName().compareToIgnoreCase("emot") == 0) {
                NamedNodeMap attributes = node.getAttributes();

                // These attributes are required: a missing one gives null here and a
                // NullPointerException.
                String visible = attributes.getNamedItem("visible").getNodeValue();
                String baseEmot = attributes.getNamedItem("base_emot").getNodeValue();
                String gwidth = attributes.getNamedItem("gwidth").getNodeValue();
                String width = attributes.getNamedItem("width").getNodeValue();
                String framesCount = attributes.getNamedItem("frames_count").getNodeValue();
                String frameTimes = attributes.getNamedItem("frame_times").getNodeValue();
                Node adminOnlyNode = attributes.getNamedItem("admin_only");

                Emot emotStruct = new Emot();
                emotStruct.emotId = attributes.getNamedItem("nr").getNodeValue();
                // Boolean.valueOf is true only for "true", ignoring case; any other text reads as
                // false.
                emotStruct.visible = Boolean.valueOf(visible);
                emotStruct.baseEmot = Integer.valueOf(baseEmot);
                emotStruct.graphicWidth = Integer.valueOf(gwidth);
                emotStruct.width = Integer.valueOf(width);
                emotStruct.framesCount =  Integer.valueOf(framesCount);
                if (adminOnlyNode != null) {
                    emotStruct.adminOnly = Boolean.valueOf(adminOnlyNode.getNodeValue());
                } else {
                    emotStruct.adminOnly = false;
                }

                // Frame times must be separated by a comma and one space, e.g. "0.1, 0.2" gives
                // [0.1, 0.2]. Other spacing makes Float.valueOf throw.
                String[] frameTimesArr = frameTimes.split(", ");
                for (String arrItem : frameTimesArr) {
                    emotStruct.frameTimes.add(Float.valueOf(arrItem));
                }

                NodeList emotConfigNode = node.getChildNodes();
                for (int j = 0; j < emotConfigNode.getLength(); ++j) {
                    Node n = emotConfigNode.item(j);

                    if (n.getNodeName().compareToIgnoreCase("pattern") == 0) {
                        NamedNodeMap patternAttributes = n.getAttributes();
                        String lang = patternAttributes.getNamedItem("lang").getNodeValue();
                        String pattern = patternAttributes.getNamedItem("pattern").getNodeValue();
                        long lg = Long.valueOf(lang);

                        String patternEscaped = escapePattern(pattern);
                        // Each pattern is also added to emots on its own, paired with the same
                        // shared Emot.
                        emotStruct.patterns.put(lg, patternEscaped);

                        Pair<String, Emot> pair = Pair.create(patternEscaped, emotStruct);
                        emots.add(pair);
                    }
                }

                if (emotStruct.visible) {
                    String patterns = emotStruct.patterns.get(countryCode);
                    if (patterns == null) {
                        // With no pattern for the country, 826 is used. If that is missing too,
                        // null is added to the list.
                        patterns = emotStruct.patterns.get(826L);
                    }

                    visibleEmots.add(patterns);
                }

                if (emotStruct.adminOnly) {
                    emotPatterns.addAll(emotStruct.patterns.values());
                }
            }
        }

        // Must run after the visible list is built, since it rewrites those entries in place.
        localizePatterns(countryCode);
        removeDuplicates();

        // Longest first, so a long pattern is tried before a shorter one that is its prefix.
        Collections.sort(emots, (a, b) -> {
            return compareByPatternLengthDescending(a,b);
        });
    }
}
