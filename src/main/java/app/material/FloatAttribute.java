package app.material;

import com.badlogic.gdx.graphics.g3d.Attribute;

import com.badlogic.gdx.math.MathUtils;

import app.util.NumberHelper;

public class FloatAttribute extends Attribute {
   /**
    * Both registered types share this class, so what value means depends on type.
    */
   public static final long ShininessType = Attribute.register("shininess");
   public static final long AlphaTestType = Attribute.register("alphaTest");
   public float value;

   public FloatAttribute(long type, float value) {
      super(type);
      this.value = value;
   }

   /**
    * Within one type, values that MathUtils.isEqual accepts compare as 0. Otherwise they sort
    * ascending. Equal type is taken to mean the other attribute is a FloatAttribute.
    */
   public int compareTo(Attribute other) {
      long type = this.type;
      long otherType = other.type;
      if(type == otherType) {
         float otherValue = ((FloatAttribute)other).value;
         if(MathUtils.isEqual(this.value, otherValue)) {
            return 0;
         } else {
            byte result;
            if(this.value < otherValue) {
               result = -1;
            } else {
               result = 1;
            }

            return result;
         }
      } else {
         return (int)(type - otherType);
      }
   }

   public int hashCode() {
      return super.hashCode() * 977 + NumberHelper.floatToIntBits(this.value);
   }
}
