/*
 * Plain data holder for a named, pathed attachment, with transforms, a color and nested child
 * attachments that form a tree.
 */
package app.model.scene;

import model.ColorData;
import model.VectorData;

public class AttachmentData {
    public String name;
    public String path;
    public VectorData boneTransform;
    public VectorData transform;
    public ColorData color;
    public TransformData[] transforms;
    public AttachmentData[] children;
}
