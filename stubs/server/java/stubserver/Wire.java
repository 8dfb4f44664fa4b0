// Stand-in for the game server: the frames of the client's TCP protocol (shared/survey/protocol.md).
// A frame is 0x55, a u16 little-endian body length, then the body: a varint command id and its payload.
// Integers are little-endian, varints are LEB128 (7 bits a byte, low group first), strings are a varint
// byte length and UTF-8.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Wire {
    static final int VERSION = 0x55;
    /** The client reads the length as a signed short. */
    static final int MAX_BODY = Short.MAX_VALUE;

    private Wire() {
    }

    /** Reads one frame's body, or returns null at the end of the stream. */
    static Reader readFrame(DataInputStream in) throws IOException {
        int version = in.read();
        if (version < 0) {
            return null;
        }
        if (version != VERSION) {
            throw new IOException("bad frame version " + version);
        }
        int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
        byte[] body = new byte[length];
        in.readFully(body);
        return new Reader(body);
    }

    /** Reads the payload of one frame. */
    static final class Reader {
        private final ByteBuffer buffer;

        Reader(byte[] body) {
            buffer = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        }

        long varint() {
            long value = 0;
            for (int shift = 0; shift < 70; shift += 7) {
                int b = buffer.get() & 0xFF;
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    break;
                }
            }
            return value;
        }

        int u8() {
            return buffer.get() & 0xFF;
        }

        long u32() {
            return buffer.getInt() & 0xFFFFFFFFL;
        }

        long i64() {
            return buffer.getLong();
        }

        int position() {
            return buffer.position();
        }

        /** Goes back to a position, so that another handler reads the frame from there. */
        void position(int position) {
            buffer.position(position);
        }

        /** Bytes left to read. */
        int remaining() {
            return buffer.remaining();
        }

        /** The next u32, left unread. */
        long peekU32() {
            return buffer.getInt(buffer.position()) & 0xFFFFFFFFL;
        }

        String string() {
            int length = (int) varint();
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** Builds one frame: the command id first, then the payload in call order. */
    static final class Writer {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final int command;

        Writer(int command) {
            this.command = command;
            varint(command);
        }

        Writer varint(long value) {
            while ((value & ~0x7FL) != 0) {
                body.write((int) (value & 0x7F) | 0x80);
                value >>>= 7;
            }
            body.write((int) value);
            return this;
        }

        Writer u8(int value) {
            body.write(value);
            return this;
        }

        Writer i16(int value) {
            return u8(value).u8(value >> 8);
        }

        Writer u32(long value) {
            return i16((int) value).i16((int) (value >> 16));
        }

        Writer i64(long value) {
            return u32(value).u32(value >> 32);
        }

        Writer string(String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            varint(bytes.length);
            body.write(bytes, 0, bytes.length);
            return this;
        }

        /** The whole frame, to be sent in one write. */
        byte[] frame() {
            byte[] payload = body.toByteArray();
            if (payload.length > MAX_BODY) {
                throw new IllegalStateException("frame body too long: " + payload.length);
            }
            byte[] frame = new byte[payload.length + 3];
            frame[0] = (byte) VERSION;
            frame[1] = (byte) payload.length;
            frame[2] = (byte) (payload.length >> 8);
            System.arraycopy(payload, 0, frame, 3, payload.length);
            return frame;
        }
    }
}
