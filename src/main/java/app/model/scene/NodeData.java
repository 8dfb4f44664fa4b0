package app.model.scene;

import collections.ObjectList;

/**
 * Named node holding its animation groups.
 */
public class NodeData {
    public String name;
    public ObjectList<AnimationData> groups = new ObjectList<AnimationData>();
}
