/*
 * Frames and parses a binary message protocol over two fixed-size ByteBuffers. Outgoing fields are
 * packed little-endian into serializedDataBuffer by chained write calls, and flushFrame copies
 * them into writeBuf behind a three-byte header holding the version byte and the payload length. A
 * caller puts incoming bytes into readBuf; after flipRead, parseAll splits them into frames, reads
 * each frame's var-long message id and passes the buffer to the MessageListener, which reads the
 * fields with the read methods. resetBuffers must run first, because it switches both ByteBuffers
 * from their default big-endian order to the little-endian order that getShort, getInt and getLong
 * depend on.
 */
package protocol;

import app.text.Log2;

import app.ui.ItemInfo;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import app.lobby.AppTypes;

public class MessageBuffer {
    /**
     * Set by dispatchPacket before each listener call; holds the last dispatched id, truncated to
     * int.
     */
    public int msgId;
    byte frameTag = 0x65;
    byte protocolVersion = 0x55;
    byte[] tempBuffer = new byte[16384];

    /**
     * readBuf and writeBuf wrap these arrays, so readString, readUInt and readUnsignedShort can
     * index readArray directly at readBuf.position().
     */
    byte[] readArray = new byte[65536];
    byte[] writeArray = new byte[65536];

    ByteBuffer readBuf = ByteBuffer.wrap(readArray);

    ByteBuffer writeBuf = ByteBuffer.wrap(writeArray);
    /**
     * Staging area for one outgoing frame; frameOffset is the next free index, and writing more
     * than 16384 bytes before flushFrame throws ArrayIndexOutOfBoundsException.
     */
    byte[] serializedDataBuffer = new byte[16384];
    private MessageListener listener;
    /**
     * End position of the frame being dispatched, set by parseAll; dispatchPacket moves to it
     * after the listener returns.
     */
    private int packetLimit;
    int frameOffset = 0;
    private int reserved = 0;
    private final int HEADER_LENGTH = 3;


    public MessageBuffer(MessageListener listener) {
        this.listener = listener;
    }


    /**
     * Moving to packetLimit afterwards puts the next frame at the right place, whether the
     * listener read fewer bytes than the frame holds or more.
     */
    private void dispatchPacket() {

        long packetIdValue = readVarLong();
        this.msgId = (int) packetIdValue;

        listener.onPacket(this, msgId);

        readBuf.position(packetLimit);
    }


    public long readLong() {
        return readBuf.getLong();
    }


    /**
     * Reads fields in a fixed wire order: id as a 4-byte uint, label as a string, status byte,
     * rank as a var-long, then slot byte. Changing this order shifts every later read in the
     * frame.
     */
    public ItemInfo readRecord(ItemInfo.ItemInfoBuilder itemInfoBuilder) {
        return itemInfoBuilder
                .withItemId(readUInt())
                .withLabel(readString())
                .withStatus(AppTypes.VipLevel.fromValue(readUnsignedByte()))
                .withRank(readVarLong())
                .withSlot(readUnsignedByte())
                .build();
    }


    public short readShort() {
        return readBuf.getShort();
    }


    /**
     * Builds the string straight from readArray, which works because readBuf wraps that array at
     * offset 0; readLength has already rejected any length longer than the bytes that remain.
     */
    public String readString() {
        int len = readLength();
        int position = readBuf.position();
        String str = new String(readArray, position, len, StandardCharsets.UTF_8);
        readBuf.position(position + len);
        return str;
    }


    public short readUnsignedByte() {
        return (short) (readBuf.get() & 0xFF);
    }


    /**
     * Little-endian unsigned 32-bit read, done by hand so the result is never negative: bytes 01
     * 00 00 80 give 0x80000001 = 2147483649, where getInt would give -2147483647.
     */
    public long readUInt() {
        int position = readBuf.position();

        long uintValue = (((long) (readArray[position + 3] & 0xFF) << 8 | (long) (readArray[position + 2] & 0xFF)) << 8 | (long) (readArray[position + 1] & 0xFF)) << 8 | (long) (readArray[position] & 0xFF);
        readBuf.position(position + 4);
        return uintValue;
    }


    public long readInt64() {
        return readBuf.getLong();
    }


    /**
     * Bytes 34 12 give 0x1234 = 4660; the result always lies in 0..65535.
     */
    public int readUnsignedShort() {
        int position = readBuf.position();

        int value = (readArray[position + 1] & 0xFF) << 8 | (readArray[position] & 0xFF);
        readBuf.position(position + 2);
        return value;
    }


    public MessageBuffer writeChar(char value) {
        // Keeps only the low 8 bits of the char, so characters above 255 lose their high byte.
        this.serializedDataBuffer[this.frameOffset++] = (byte) value;
        return this;
    }


    public MessageBuffer writeLength(int length) {
        return writeVarInt(length);
    }


    /**
     * The request sequence goes out as a var-long, like the one the other requests write through
     * writeVarLong.
     */
    public MessageBuffer writeSequence(long sequence) {
        return writeVarLong(sequence);
    }


    /**
     * The header is the version byte, then the payload length as a short: three bytes in all,
     * matching HEADER_LENGTH in parseAll. The short is little-endian only after resetBuffers has
     * run. Resetting frameOffset starts the next frame empty.
     */
    public void flushFrame() {
        writeBuf.put(protocolVersion);
        writeBuf.putShort((short) frameOffset);
        writeBuf.put(serializedDataBuffer, 0, frameOffset);
        this.frameOffset = 0;
    }


    public MessageBuffer writeInt(int value) {
        serializedDataBuffer[frameOffset++] = (byte) (value & 0xFF);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 8) & 0xFF);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 16) & 0xFF);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 24) & 0xFF);
        return this;
    }


    /**
     * Unrolled 7-bit encoding that writes the low group first and sets the high bit on every byte
     * except the last: 300 is written as AC 02 (44 | 0x80, then 2). A non-negative int takes at
     * most five bytes.
     */
    public MessageBuffer writeVarInt(int value) {

        if (value < 128) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7F) | 0x80);
        value >>= 7;
        if (value < 128) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7F) | 0x80);
        value >>= 7;
        if (value < 128) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7F) | 0x80);
        value >>= 7;
        if (value < 128) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7F) | 0x80);
        serializedDataBuffer[frameOffset++] = (byte) (value >> 7);
        return this;
    }


    /**
     * Same scheme as writeVarInt, extended to long and up to ten bytes; readVarLong reads this
     * format back.
     */
    public MessageBuffer writeVarLong(long value) {

        if (value < 128L) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7FL) | 0x80L);
        value >>= 7;
        if (value < 128L) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7FL) | 0x80L);
        value >>= 7;
        if (value < 128L) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7FL) | 0x80L);
        value >>= 7;
        if (value < 128L) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7FL) | 0x80L);
        value >>= 7;
        if (value < 128L) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7FL) | 0x80L);
        value >>= 7;
        if (value < 128L) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7FL) | 0x80L);
        value >>= 7;
        if (value < 128L) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7FL) | 0x80L);
        value >>= 7;
        if (value < 128L) {
            serializedDataBuffer[frameOffset++] = (byte) value;
            return this;
        }


        serializedDataBuffer[frameOffset++] = (byte) ((value & 0x7FL) | 0x80L);
        serializedDataBuffer[frameOffset++] = (byte) (value >> 7);

        return this;
    }


    public MessageBuffer writeLong(long value) {
        serializedDataBuffer[frameOffset++] = (byte) (value & 0xFFL);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 8) & 0xFFL);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 16) & 0xFFL);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 24) & 0xFFL);

        serializedDataBuffer[frameOffset++] = (byte) ((value >> 32) & 0xFFL);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 40) & 0xFFL);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 48) & 0xFFL);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 56) & 0xFFL);
        return this;
    }


    public MessageBuffer writeShort(short value) {
        serializedDataBuffer[frameOffset++] = (byte) (value & 0xFF);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 8) & 0xFF);
        return this;
    }


    /**
     * A null value is logged and written as a zero-length string, a single 0 byte, so the reader
     * still finds a valid length.
     */
    public MessageBuffer writeString(String value) {
        byte[] strBytes;
        try {
            strBytes = value.getBytes(StandardCharsets.UTF_8);
        } catch (NullPointerException e) {
            strBytes = "".getBytes();
            Log2.errorWithCause(e, "MsgLib - STR(String str)");
        }
        int strLength = strBytes.length;
        writeVarInt(strLength);
        System.arraycopy(strBytes, 0, serializedDataBuffer, frameOffset, strLength);
        frameOffset += strLength;
        return this;
    }


    public MessageBuffer writeByte(short value) {
        this.serializedDataBuffer[this.frameOffset++] = (byte) value;
        return this;
    }


    public MessageBuffer writeBoolean(boolean value) {
        return writeByte(value ? (short) 1 : (short) 0);
    }


    public MessageBuffer writeUInt(long value) {
        serializedDataBuffer[frameOffset++] = (byte) (value & 0xFFL);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 8) & 0xFFL);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 16) & 0xFFL);
        serializedDataBuffer[frameOffset++] = (byte) ((value >> 24) & 0xFFL);
        return this;
    }


    public MessageBuffer writeInt64(long value) {
        return writeLong(value);
    }


    public MessageBuffer writeUnsignedShort(int i) {
        serializedDataBuffer[frameOffset++] = (byte) (i & 0xFF);
        serializedDataBuffer[frameOffset++] = (byte) ((i >> 8) & 0xFF);
        return this;
    }


    /**
     * Clearing discards any unread or unsent bytes; the order switch must happen before any
     * multi-byte read or flushFrame.
     */
    public void resetBuffers() {
        readBuf.clear();
        writeBuf.clear();
        readBuf.order(ByteOrder.LITTLE_ENDIAN);
        writeBuf.order(ByteOrder.LITTLE_ENDIAN);
    }


    public void compactWrite() {
        writeBuf.compact();
    }


    public void flipRead() {
        readBuf.flip();
    }


    public void flipWrite() {
        writeBuf.flip();
    }


    public ByteBuffer getReadBuffer() {
        return readBuf;
    }

    public ByteBuffer getWriteBuffer() {
        return writeBuf;
    }


    /**
     * Starts only when more than three bytes remain, which is a header plus at least one payload
     * byte; each loop reads one header, checks the length and dispatches one frame. A frame of 20
     * payload bytes with only 10 available is rewound to its header and compacted to the front, so
     * the next read can complete it. After the last full frame, the leftover bytes are compacted
     * the same way.
     */
    public void parseAll() {
        if (readBuf.remaining() <= HEADER_LENGTH) {
            Log2.error("MsgLib - rozmiar ramki jest za mały, niespełniony warunek readBuf.remaining() <= HEADER_LENGTH");
            readBuf.compact();
            return;
        }
        do {
            int msgStartPosition = readBuf.position();
            byte currentVersion = readBuf.get();
            // A version mismatch is only logged; parsing continues with the same frame.
            if (protocolVersion != currentVersion) {
                Log2.error("MsgLib - error nie zgadza się wersja protokołu");
            }
            short messageLength = readBuf.getShort();
            int totalLength = messageLength + HEADER_LENGTH;
            // A zero-length frame, or one of 50000 bytes or more in total, stops parsing at once,
            // with readBuf positioned just after that frame's header.
            if (totalLength == HEADER_LENGTH) {
                Log2.error("MsgLib parseAll return  -------------   finalLen == HEADER_LENGTH");
                return;
            }
            if (totalLength >= 50000) {
                Log2.error("MsgLib parseAll return  -------------   finalLen >= 50000");
                return;
            }
            if (readBuf.remaining() < messageLength) {
                Log2.error("MsgLib parseAll return  -------------   readBuf.remaining() < len");
                readBuf.position(msgStartPosition);
                readBuf.compact();
                return;
            }

            // Example: a header at position 0 with length 12 gives packetLimit 15.
            this.packetLimit = msgStartPosition + HEADER_LENGTH + messageLength;
            Log2.notice("MsgLib - version: %d start position: %d len: %d packet_limit: %d", currentVersion, msgStartPosition, (int) messageLength, packetLimit);
            dispatchPacket();

        } while (readBuf.remaining() > HEADER_LENGTH);
        readBuf.compact();

    }


    /**
     * The byte is sign-extended, so 0xE9 becomes U+FFE9; values 0..127 come back unchanged.
     */
    public char readChar() {
        return (char) readBuf.get();
    }


    /**
     * Rejects a length below zero, or one longer than the bytes left in readBuf, with
     * BufferUnderflowException before any array is built or indexed.
     */
    private int readLength() {
        long len = readVarLong();
        if (len < 0L || len > readBuf.remaining()) {
            throw new BufferUnderflowException();
        }
        return (int) len;
    }


    public byte[] readBytes() {
        int byteArrayLen = readLength();
        byte[] byteArray = new byte[byteArrayLen];
        readBuf.get(byteArray, 0, byteArrayLen);
        return byteArray;
    }


    public int readInt() {
        return readBuf.getInt();
    }


    /**
     * Decodes the format that writeVarInt and writeVarLong produce: AC 02 gives 44 + (2 << 7) =
     * 300. It stops after ten bytes, even if the continuation bit is still set.
     */
    public long readVarLong() {
        long resultValue = 0L;
        int bitOffset = 0;
        long inputByte = readBuf.get();
        resultValue |= inputByte & 0x7FL;
        while ((inputByte & 0x80L) != 0L && bitOffset < 9) {
            bitOffset++;
            inputByte = readBuf.get();
            resultValue |= (inputByte & 0x7FL) << (bitOffset * 7);
        }
        return resultValue;
    }
}
