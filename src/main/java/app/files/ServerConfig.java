/*
 * Collects server settings from a configuration document that has already been parsed and is
 * passed to parse. The configuration section fills a port string and a map of named addresses, and
 * the values section fills a key-value map. The admin_msg section picks one message for the
 * current country and stores it in that same map under admin_msg. The getters all read the value
 * map and answer an empty string, zero or false for a missing key. parse never clears earlier
 * results, so a second call merges new entries over old ones.
 */
package app.files;

import com.garvirio.gamecommon.util.Config;

import app.text.LocaleCountry;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that stores server config parsed from a configuration document
 */
public class ServerConfig extends XmlFile {

    /**
     * Raw text of the serverPort element, kept as written and empty until a document supplies it.
     */
    private String serverPort = "";
    /**
     * Keyed by the name of the element that produced each entry, for example serverHost or
     * clubUrl.
     */
    private HashMap<String, Config.Address> servers = new HashMap<>();
    private HashMap<String, String> values = new HashMap<>();

    /**
     * Reads the element's name, ipv4 and ipv6 attributes, placing the IPv4 value in urls slot 0
     * and the IPv6 value in slot 1. All three attributes must be present.
     */
    private void putServer(String key, NamedNodeMap value) {
        Config.Address socket = new Config.Address();
        socket.host = value.getNamedItem("name").getNodeValue();
        socket.urls[0] = value.getNamedItem("ipv4").getNodeValue();
        socket.urls[1] = value.getNamedItem("ipv6").getNodeValue();

        servers.put(key, socket);
    }

    private void putValue(NamedNodeMap value) {
        // A later value element with the same key replaces the earlier one.
        values.put(value.getNamedItem("key").getNodeValue(), value.getNamedItem("value").getNodeValue());
    }

    /**
     * Gets server admin_msg
     * @return server admin_msg
     */
    public String getAdminMessage() {
        return getValue("admin_msg");
    }

    /**
     * Gets files version
     * @return files version
     */
    public long getFiles() {
        // The value is parsed as a number only when the key is present, so files="42" gives 42 and
        // a missing key gives 0. A present but non-numeric value throws NumberFormatException.
        if (values.containsKey("files")) {
            return Long.valueOf(getValue("files"));
        }
        return 0L;
    }

    /**
     * Gets value parsed from the values section
     * @param key name of key where value is stored
     * @return stored value or empty if not found
     */
    public String getValue(String key) {
        // A missing key returns an empty string, so callers cannot tell a missing key from an
        // empty value.
        if (values.containsKey(key)) {
            return values.get(key);
        }

        return "";
    }

    /**
     * Checks if club rating is enabled in server config
     * @return club rating value
     */
    public boolean isClubRatingEnabled() {
        if (values.containsKey("rating_app_club")) {
            // Only the exact value "1" enables this, so "true" or "0" give false.
            return "1".equalsIgnoreCase(getValue("rating_app_club"));
        }
        return false;
    }

    /**
     * Checks if promo games rating is enabled in server config
     * @return promo games rating value
     */
    public boolean isPromoGamesRatingEnabled() {
        if (values.containsKey("rating_app_promo_games")) {
            // Same rule as club rating: only "1" enables it.
            return "1".equalsIgnoreCase(getValue("rating_app_promo_games"));
        }
        return false;
    }

    /**
     * Parses the given configuration document
     * @param xml configuration document
     */
    public void parse(Document xml) {
        if (xml == null) {
            return;
        }

        Element root = xml.getDocumentElement();
        if (root == null) {
            return;
        }

        NodeList child = root.getChildNodes();

        for (int i = 0; i < child.getLength(); ++i) {
            Node mainNode = child.item(i);

            // Top-level sections are matched ignoring case and may appear in any order or repeat,
            // with later entries overwriting earlier ones.
            if (mainNode.getNodeName().equalsIgnoreCase("configuration")) {
                NodeList configurationNodes = mainNode.getChildNodes();

                for (int j = 0; j < configurationNodes.getLength(); ++j) {
                    Node node = configurationNodes.item(j);

                    // Element names outside this list are ignored.
                    if (node.getNodeName().equalsIgnoreCase("serverPort")) {
                        serverPort = node.getTextContent();
                    } else if (node.getNodeName().equalsIgnoreCase("serverHost")) {
                        putServer("serverHost", node.getAttributes());
                    } else if (node.getNodeName().equalsIgnoreCase("installUrl")) {
                        putServer("installUrl", node.getAttributes());
                    } else if (node.getNodeName().equalsIgnoreCase("clientUrl")) {
                        putServer("clientUrl", node.getAttributes());
                    } else if (node.getNodeName().equalsIgnoreCase("forumUrl")) {
                        putServer("forumUrl", node.getAttributes());
                    } else if (node.getNodeName().equalsIgnoreCase("clubUrl")) {
                        putServer("clubUrl", node.getAttributes());
                    }
                }
            } else if (mainNode.getNodeName().equalsIgnoreCase("values")) {
                NodeList valuesNodes = mainNode.getChildNodes();

                for (int j = 0; j < valuesNodes.getLength(); ++j) {
                    Node node = valuesNodes.item(j);

                    if (node.getNodeName().equalsIgnoreCase("value")) {
                        putValue(node.getAttributes());
                    }
                }
            } else if (mainNode.getNodeName().equalsIgnoreCase("admin_msg")) {
                // The country code from the device locale decides which message is chosen.
                long countryIdn = LocaleCountry.INSTANCE.getCountryCode();
                String adminMessage = "";
                String adminMessageDefault = "";

                NodeList messages = mainNode.getChildNodes();
                for (int j = 0; j < messages.getLength(); ++j) {
                    Node node = messages.item(j);

                    if (node.getNodeName().equalsIgnoreCase("message")) {
                        NamedNodeMap value = node.getAttributes();
                        // lang must be an integer, and it is unboxed for the comparisons with long
                        // values. With a current country of 100 and messages for 826 and 100, the
                        // text for 100 is kept.
                        Integer lang = Integer.parseInt(value.getNamedItem("lang").getNodeValue());
                        if (lang == 826L) {
                            adminMessageDefault = node.getTextContent();
                        }

                        // If several messages share the current country code, the last one wins.
                        if (lang == countryIdn) {
                            adminMessage = node.getTextContent();
                        }
                    }
                }

                // fall back to the message of country 826 when none matches the current country
                if (adminMessage.isEmpty()) {
                    adminMessage = adminMessageDefault;
                }

                // The message is stored with the other values, so a value element keyed admin_msg
                // in a later values section replaces it, and a later admin_msg section replaces
                // such a value.
                values.put("admin_msg", adminMessage);
            }
        }
    }
}
