/*
 * Sample processor that rebuilds each 16-bit frame by taking input channels in the order given by
 * a channel map. setChannelMap stores a pending map and configure checks it against the input
 * format. onEnabled copies the map into activeMap, which shuffle reads, and onReset clears both
 * maps.
 */
package audio.aac;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class ChannelShuffler extends BaseSampleProcessor {
  private int[] channelMap;

  private int[] activeMap;

  @Override
  public SampleProcessor.Format configure(SampleProcessor.Format inputAudioFormat) throws SampleProcessor.UnsupportedFormatException {
    int[] channelMap = this.channelMap;
    if (channelMap == null)
      return SampleProcessor.Format.NOT_SET;
    // Only encoding 2 (16-bit samples, copied as shorts) is handled.
    if (inputAudioFormat.encoding != 2)
      throw new SampleProcessor.UnsupportedFormatException(inputAudioFormat);
    // A map is needed when the channel count changes or any entry is not its own index; e.g. {1,
    // 0} on stereo swaps the channels, while {0, 1} returns NOT_SET.
    boolean active = (inputAudioFormat.channelCount != channelMap.length);
    for (int i = 0; i < channelMap.length; i++) {
      int channelIndex = channelMap[i];
      if (channelIndex >= inputAudioFormat.channelCount)
        throw new SampleProcessor.UnsupportedFormatException(inputAudioFormat);
      active |= channelIndex != i;
    }
    return active ? new SampleProcessor.Format(inputAudioFormat.sampleRate, channelMap.length, 2)
        : SampleProcessor.Format.NOT_SET;
  }

  @Override
  protected void onEnabled() {
    activeMap = channelMap;
  }

  @Override
  protected void onReset() {
    activeMap = null;
    channelMap = null;
  }

  public void setChannelMap(int[] channelMap) {
    this.channelMap = channelMap;
  }

  @Override
  public void shuffle(ByteBuffer buffer) {
    int[] channelMap = util.Checks.checkNotNull(activeMap);
    int startPosition = buffer.position();
    int endPosition = buffer.limit();
    // Whole frames only; for stereo bytesPerFrame is 4, so map {1, 0} reads each frame's offset 2
    // and then offset 0. The input is still marked fully consumed.
    int frameCount = (endPosition - startPosition) / inputFormat.bytesPerFrame;
    ByteBuffer outputBuffer = replaceOutputBuffer(frameCount * outputFormat.bytesPerFrame);
    while (startPosition < endPosition) {
      for (int channelIndex : channelMap)
        outputBuffer.putShort(buffer.getShort(startPosition
                + channelIndex * 2));
      startPosition += inputFormat.bytesPerFrame;
    }
    ((Buffer) buffer).position(buffer.limit());
    ((Buffer) outputBuffer).flip();
  }
}
