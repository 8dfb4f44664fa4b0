/*
 * Keeps an ordered list of child widgets, keeps each child's parent link in step with that list,
 * and passes resets of solver variables down the tree.
 */
package app.layout;

import java.util.ArrayList;

import solver.SolverCache;

public class WidgetContainer extends Widget {
    public ArrayList<Widget> children = new ArrayList();
 
   /**
    * The child is appended before it leaves its old parent. If that parent is this container,
    * remove drops the earlier entry and the child ends up last. A parent that is not a
    * WidgetContainer throws ClassCastException.
    */
   public void addChild(Widget child) {
      this.children.add(child);
      if (child.getParent() != null) {
         ((WidgetContainer) child.getParent()).removeChild(child);
      }
 
      child.setParent(this);
   }
 
   public ArrayList<Widget> getChildren() {
      return this.children;
   }
 
   public void resetChildren() {
      if (this.children != null) {
         int size = this.children.size();
 
         for(int i = 0; i < size; ++i) {
            Widget child = this.children.get(i);
            if (child instanceof WidgetContainer) {
               ((WidgetContainer) child).resetChildren();
            }
         }
      }
 
   }
 
   public void removeChild(Widget child) {
      this.children.remove(child);
      child.setParent(null);
   }
 
   public void clearChildren() {
      this.children.clear();
   }
 
   @Override
   public void reset() {
      this.children.clear();
      super.reset();
   }
 
   @Override
   public void resetVariables(SolverCache cache) {
      super.resetVariables(cache);
      int size = this.children.size();
 
      for(int i = 0; i < size; ++i) {
         this.children.get(i).resetVariables(cache);
      }
 
   }
 
}
