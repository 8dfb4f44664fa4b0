/*
 * Plain data holder for a slot, with five Color2 curves, a width, a scale that defaults to 1.0 and
 * a constraints list that starts null.
 */
package app.model.scene;

import com.badlogic.gdx.utils.Array;
import render.Color2;

public class SlotData {
    public String name;
    public Color2 positionCurve;
    public Color2 rotationCurve;
    public Color2 scaleCurve;
    public Color2 colorCurve;
    public Color2 alphaCurve;
    public float width;
    public float scale =1.0f;
    public Array<ConstraintData> constraints;
}
