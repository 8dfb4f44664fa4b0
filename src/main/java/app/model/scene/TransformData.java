/*
 * Plain data holder for a named transform with a target name and a map of named Matrix4 values.
 */
package app.model.scene;

import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.utils.ObjectMap;

public class TransformData {
    public String name;
    public String target;
    public ObjectMap<String, Matrix4> matrices;
}
