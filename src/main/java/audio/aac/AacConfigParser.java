/*
 * Decodes an AAC AudioSpecificConfig bit stream into a sample rate, a channel count and a codecs
 * string, and can also build the minimal two-byte form. parseFromReader reads the object type, the
 * rate and the channel configuration in stream order. For the explicit extension types 5 and 29 it
 * then reads the underlying rate and object type. When details are requested it also checks the
 * object type and steps past the GA-specific fields and epConfig. parse reads a byte array without
 * the detail checks.
 */
package audio.aac;

import player.ContentParseException;
import util.BitReader;
import util.Logger;

public final class AacConfigParser {
  // Looked up by the 4-bit sampling frequency index.
  private static final int[] SAMPLE_RATES = new int[] {
      96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

  // Looked up by the 4-bit channel configuration; -1 marks an invalid one.
  private static final int[] CHANNEL_CONFIGS = new int[] {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, 24, 8, -1};


  /**
   * Value 31 is an escape: six more bits follow, giving 32 plus that value, e.g. 31 then 10 yields
   * 42.
   */
  private static int readObjectType(BitReader reader) {
    int objectType = reader.readBits(5);
    if (objectType == 31)
      objectType = 32 + reader.readBits(6);
    return objectType;
  }

  private static int readSampleRate(BitReader reader) throws ContentParseException {
    int value = reader.readBits(4);
    // Index 15 means an explicit 24-bit rate follows, indices 13 and 14 are rejected as malformed,
    // and e.g. index 3 maps to 48000.
    if (value == 15) {
      value = reader.readBits(24);
    } else if (value < 13 && value < SAMPLE_RATES.length) {
      value = SAMPLE_RATES[value];
    } else {
      throw ContentParseException.malformed(null, null);
    }
    return value;
  }

  public static AudioSpecificConfig parseFromReader(BitReader reader, boolean parseDetails) throws ContentParseException {
    int objectType = readObjectType(reader);
    int sampleRate = readSampleRate(reader);
    int channelConfig = reader.readBits(4);
    // The codecs string records the first object type, before the extension branch below can
    // replace it, so a stream starting with type 5 keeps "5".
    String codecs = "" + objectType;

    if (objectType == 5 || objectType == 29) {
      sampleRate = readSampleRate(reader);
      objectType = readObjectType(reader);
      // Only type 22 carries its own channel configuration after the extension, and it overrides
      // the one read earlier.
      if (objectType == 22) {
        channelConfig = reader.readBits(4);
      }
    }

    if (parseDetails) {
      if (objectType != 1 && objectType != 2 && objectType != 3 && objectType != 4
              && objectType != 6 && objectType != 7 && objectType != 17) {
        switch (objectType) {
          case 19:
          case 20:
          case 21:
          case 22:
          case 23:
            break;
          default:
            throw ContentParseException.unsupported("Unsupported audio object type: " + objectType);
        }
      }
      // The reader must sit right after the fields read above; channelConfig 0 makes this throw
      // UnsupportedOperationException.
      skipGaSpecificConfig(reader, objectType, channelConfig);
      switch (objectType) {
        case 17:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
          int epConfig = reader.readBits(2);
          // Only epConfig 0 and 1 are accepted.
          if (epConfig == 2 || epConfig == 3) {
            throw ContentParseException.unsupported("Unsupported epConfig: " + epConfig);
          }
          break;
        default:
          break;
      }
    }

    // Configuration 7 maps to 8 channels, while 8 to 10 and 15 hit -1 and are rejected as
    // malformed.
    int channelCount = channelConfig >= 0 && channelConfig < CHANNEL_CONFIGS.length
        ? CHANNEL_CONFIGS[channelConfig] : -1;
    if (channelCount != -1) {
      return new AudioSpecificConfig(sampleRate, channelCount, codecs);
    } else {
      throw ContentParseException.malformed(null, null);
    }
  }

  public static AudioSpecificConfig parse(byte[] data) throws ContentParseException {
    return parseFromReader(new BitReader(data), false);
  }


  private static void skipGaSpecificConfig(BitReader reader, int objectType, int channelConfig) {
    // These follow GASpecificConfig order: frameLengthFlag, dependsOnCoreCoder with its 14-bit
    // coreCoderDelay, then extensionFlag.
    if (reader.readBit()) {
      Logger.warn("", "Unexpected frameLengthFlag = 1");
    }
    if (reader.readBit()) {
      reader.skipBits(14);
    }
    boolean extensionFlag = reader.readBit();
    if (channelConfig != 0) {
      if (objectType == 6 || objectType == 20) {
        reader.skipBits(3);
      }
      if (extensionFlag) {
        if (objectType == 22) {
          reader.skipBits(16);
        }
        if (objectType == 17 || objectType == 19 || objectType == 20 || objectType == 23) {
          reader.skipBits(3);
        }
        reader.skipBits(1);
      }
      return;
    }
    throw new UnsupportedOperationException();
  }

  public static byte[] buildAudioSpecificConfig(int audioObjectType, int sampleRateIndex, int channelConfig) {
    byte[] data = new byte[2];
    // Packs 5 bits of object type, the 4-bit rate index split across both bytes, the 4-bit channel
    // config and 3 zero bits; e.g. type 2, index 4, config 2 gives 0x12, 0x10.
    data[0] = (byte) ((audioObjectType << 3) & 0xF8 | (sampleRateIndex >> 1) & 0x07);
    data[1] = (byte) ((sampleRateIndex << 7) & 0x80 | (channelConfig << 3) & 0x78);
    return data;
  }

  public static final class AudioSpecificConfig {
    public final int sampleRate;

    public final int channelCount;

    public final String codecs;


    private AudioSpecificConfig(int sampleRate, int channelCount, String codecs) {
      this.sampleRate = sampleRate;
      this.channelCount = channelCount;
      this.codecs = codecs;
    }
  }

}
