/*
 * A receiving MessageBuffer records each parsed frame as its command id and string, and a second
 * buffer with an empty callback writes the test frames. Received bytes are put into the read
 * buffer, which is flipped and then parsed. Splitting the bytes across two receive calls therefore
 * checks that partial frames and partial headers are held until they are complete.
 */
package protocol;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Frames on the wire: 0x55, little-endian length, var-int command id and payload; a short frame waits for its rest. */
public class MessageBufferTest {
    private final List<String> packets = new ArrayList<>();
    private final MessageBuffer buffer = new MessageBuffer((reader, msgId) -> packets.add(msgId + " " + reader.readString()));

    private byte[] frames(Object... cmdAndText) {
        MessageBuffer writer = new MessageBuffer((reader, msgId) -> { });
        writer.resetBuffers();
        for (int i = 0; i < cmdAndText.length; i += 2) {
            // Each pair becomes one frame: a var-int command, then a string, and flushFrame closes
            // the frame before the next one starts.
            writer.writeVarInt((Integer) cmdAndText[i]).writeString((String) cmdAndText[i + 1]).flushFrame();
        }
        writer.flipWrite();
        ByteBuffer out = writer.getWriteBuffer();
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);
        return bytes;
    }

    private void receive(byte[] bytes, int from, int to) {
        buffer.getReadBuffer().put(bytes, from, to - from);
        buffer.flipRead();
        buffer.parseAll();
    }

    @Test
    public void framesAreParsedIntoCommandsInOrder() {
        byte[] bytes = frames(512, "nick", 300, "zażółć");
        assertEquals(0x55, bytes[0]);
        // The length is read from bytes 1 and 2, low byte first: 7 is two var-int bytes for 512,
        // one more byte, and the four bytes of nick.
        assertEquals(2 + 1 + 4, bytes[1] | bytes[2] << 8);
        buffer.resetBuffers();
        receive(bytes, 0, bytes.length);
        assertEquals(List.of("512 nick", "300 zażółć"), packets);
    }

    @Test
    public void aFrameSplitAcrossReadsWaitsForItsRest() {
        byte[] bytes = frames(603, "rooms");
        buffer.resetBuffers();
        // Six bytes cover the 3-byte header, both var-int bytes of 603 and one payload byte, so
        // nothing is parsed yet.
        receive(bytes, 0, 6);
        assertEquals(List.of(), packets);
        receive(bytes, 6, bytes.length);
        assertEquals(List.of("603 rooms"), packets);
    }

    @Test
    public void aReadShorterThanTheHeaderWaitsForTheRest() {
        byte[] bytes = frames(603, "rooms");
        buffer.resetBuffers();
        // Two bytes stop inside the 3-byte header, before the length is complete.
        receive(bytes, 0, 2);
        assertEquals(List.of(), packets);
        receive(bytes, 2, bytes.length);
        assertEquals(List.of("603 rooms"), packets);
    }
}
