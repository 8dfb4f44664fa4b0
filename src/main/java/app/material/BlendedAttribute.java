/*
 * Defines a libGDX material attribute that carries a transparency flag, two integer ordering keys
 * and an opacity under its own registered type id. Each constructor ends in the four-argument one,
 * which sets every field. compareTo orders attributes by these fields and hashCode mixes all four
 * of them.
 */
package app.material;

import com.badlogic.gdx.graphics.g3d.Attribute;

import com.badlogic.gdx.math.MathUtils;

import app.util.NumberHelper;

public class BlendedAttribute extends Attribute {
   /**
    * Registered once when the class loads, so all instances share one id; compareTo treats an
    * equal id as proof that the other attribute is a BlendedAttribute.
    */
   public static final long Type = Attribute.register("blended");
   public int sortOrder = 0;
   public int priority = 0;
   public float opacity = 1.0F;
   public boolean transparent = false;

   /**
    * Passing a null source yields transparent true, sortOrder 770, priority 771 and opacity 1.
    */
   public BlendedAttribute() {
      this((BlendedAttribute)null);
   }

   /**
    * Always marks the attribute transparent.
    */
   public BlendedAttribute(int sortOrder, int priority, float opacity) {
      this(true, sortOrder, priority, opacity);
   }

   // Without a source attribute the defaults 770, 771 and full opacity are used.
   public BlendedAttribute(BlendedAttribute source) {
      // transparent is true when there is no source or when the source is transparent.
      this(source == null || source.transparent,
            source == null ? 770 : source.sortOrder,
            source == null ? 771 : source.priority,
            source == null ? 1.0F : source.opacity);
   }

   public BlendedAttribute(boolean transparent, int sortOrder, int priority, float opacity) {
      super(Type);
      this.transparent = transparent;
      this.sortOrder = sortOrder;
      this.priority = priority;
      this.opacity = opacity;
   }

   public int compareTo(Attribute other) {
      long type = this.type;
      long otherType = other.type;
      if(type != otherType) {
         return (int)(type - otherType);
      } else {
         BlendedAttribute otherBlended = (BlendedAttribute)other;
         // Transparent attributes sort after non-transparent ones, whatever their other fields
         // hold.
         if(this.transparent != otherBlended.transparent) {
            byte result;
            if(this.transparent) {
               result = 1;
            } else {
               result = -1;
            }

            return result;
         } else if(this.sortOrder != otherBlended.sortOrder) {
            return this.sortOrder - otherBlended.sortOrder;
         } else if(this.priority != otherBlended.priority) {
            return this.priority - otherBlended.priority;
         } else {
            // Opacities within MathUtils.isEqual tolerance tie; otherwise the higher one sorts
            // first, so 0.8 against 0.5 returns -1.
            byte result;
            if(MathUtils.isEqual(this.opacity, otherBlended.opacity)) {
               result = 0;
            } else if(this.opacity < otherBlended.opacity) {
               result = 1;
            } else {
               result = -1;
            }

            return result;
         }
      }
   }

   public int hashCode() {
      // Folds the base hash and the four fields with multiplier 947, taking opacity as
      // NumberHelper.floatToIntBits.
      return (((super.hashCode() * 947 + (this.transparent ? 1 : 0)) * 947 + this.sortOrder) * 947 + this.priority) * 947 + NumberHelper.floatToIntBits(this.opacity);
   }
}
