/*
 * Keeps padding, min and max sizes and measurement state for a root helper widget. update only
 * marks each held widget as being inside a helper.
 */
package app.layout;

import measure.MeasurePass;

public class LayoutRoot extends HelperWidget {
   private int paddingLeft = 0;
   private int paddingTop = 0;
   private int paddingRight = 0;
   private int paddingBottom = 0;
   private int minWidth = 0;
   private int minHeight = 0;
   private int maxWidth = 0;
   private int maxHeight = 0;
   private boolean dirty = false;
   private int passCount = 0;
   private int iterationCount = 0;
   protected MeasurePass.Measurement measureCache = new MeasurePass.Measurement();
   MeasurePass.Measurer measurer = null;
 
   @Override
   public void update(ParentWidget container) {
      this.updateChildren();
   }
 
   public boolean isDirty() {
      return this.dirty;
   }
 
   public void updateChildren() {
      // Walks the first widgetCount slots of the widgets array and skips empty ones.
      for(int i = 0; i < this.widgetCount; ++i) {
         Widget widget = this.widgets[i];
         if (widget != null) {
            widget.setInHelper(true);
         }
      }
 
   }
}
