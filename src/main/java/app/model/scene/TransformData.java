package app.model.scene;

import com.badlogic.gdx.math.Matrix4;

import collections.KeyValueMap;

/**
 * Named transform for a target, with matrices looked up by string key.
 */
public class TransformData {
    public String name;
    public String target;
    public KeyValueMap<String, Matrix4> matrices;
}
