/*
 * Plain data holder for a skin. Every field except name is final and created at construction, so
 * the two-element short array and the four lists are filled in place and never replaced.
 */
package app.model.scene;

import com.badlogic.gdx.utils.Array;

public class SkinData {
    public String name;
    public final short[] indexPair=new short[2];
    public final Array<MeshData> dataList =new Array<MeshData>();
    public final Array<SlotData> slotList =new Array<SlotData>();
    public final Array<AttachmentData> meshList =new Array<AttachmentData>();
    public final Array<NodeData> nodeList =new Array<NodeData>();
}
