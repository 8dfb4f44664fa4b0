/*
 * Plain data holder for a named animation, with separate time-keyed frame lists for position,
 * color and scale.
 */
package app.model.scene;

import com.badlogic.gdx.utils.Array;
import model.ColorData;
import model.VectorData;

public class AnimationData {
    public String name;
    public Array<TimedValue<VectorData >> positionFrames;
    public Array<TimedValue<ColorData>> colorFrames;
    public Array<TimedValue<VectorData>> scaleFrames;
}
