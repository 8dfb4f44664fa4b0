/*
 * Callback that parseAll invokes once per frame, after reading the id.
 */
package protocol;

public interface MessageListener {
    void onPacket(MessageBuffer messageReader, int msgId);
}
