/*
 * Plain data holder for a named node; its groups list starts empty rather than null, so callers
 * can add to it at once.
 */
package app.model.scene;

import com.badlogic.gdx.utils.Array;

public class NodeData {
    public String name;
    public Array<AnimationData> groups = new Array<AnimationData>();
}
