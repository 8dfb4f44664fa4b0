package app.model.scene;

import collections.ObjectList;

/**
 * Skin description; indexPair always holds exactly two entries, and the lists are final but
 * mutable.
 */
public class SkinData {
    public String name;
    public final short[] indexPair=new short[2];
    public final ObjectList<MeshData> dataList =new ObjectList<MeshData>();
    public final ObjectList<SlotData> slotList =new ObjectList<SlotData>();
    public final ObjectList<AttachmentData> meshList =new ObjectList<AttachmentData>();
    public final ObjectList<NodeData> nodeList =new ObjectList<NodeData>();
}
