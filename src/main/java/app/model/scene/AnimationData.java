package app.model.scene;

import collections.ObjectList;
import model.ColorData;
import model.VectorData;

/**
 * Keyframe lists per channel, each frame pairing a time with a value.
 */
public class AnimationData {
    public String name;
    public ObjectList<TimedValue<VectorData >> positionFrames;
    public ObjectList<TimedValue<ColorData>> colorFrames;
    public ObjectList<TimedValue<VectorData>> scaleFrames;
}
