/*
 * Pins MATCH_PARENT widgets in a linear solver system by adding fixed equalities for their
 * anchors, computed from the margins and the parent's size, and offers a bitmask test.
 */
package app.layout;

import solver.LinearSystem;

public class ConstraintMeasurer {
   static boolean[] sFlags = new boolean[3];
 
   /**
    * Every bit of flag must be set: flags 5 with flag 4 gives true, with flag 6 gives false, and
    * flag 0 always gives true.
    */
   public static final boolean hasFlag(int flags, int flag) {
      return (flags & flag) == flag;
   }
 
   // Resolves a MATCH_PARENT child straight against the parent's bounds unless the parent wraps its content.
   static void measureMatchParent(ParentWidget parent, LinearSystem system, Widget widget) {
      // Both axes start at -1, and only an axis pinned below is set to 2.
      widget.horizontalResolution = -1;
      widget.verticalResolution = -1;
      Widget.DimensionBehaviour[] parentBehaviours = parent.dimensionBehaviours;
      Widget.DimensionBehaviour wrapContent = Widget.DimensionBehaviour.WRAP_CONTENT;
      // Index 0 is the horizontal axis and index 1 the vertical one.
      if (parentBehaviours[0] != wrapContent) {
         Widget.DimensionBehaviour[] behaviours = widget.dimensionBehaviours;
         if (behaviours[0] == Widget.DimensionBehaviour.MATCH_PARENT) {
            int left = widget.leftAnchor.margin;
            // With parent width 100, left margin 5 and right margin 10, the widget spans 5 to 90.
            int right = parent.getWidth() - widget.rightAnchor.margin;
            ConstraintAnchor anchor = widget.leftAnchor;
            // The variables are created before the equalities that refer to them.
            anchor.solverVariable = system.createVariable(anchor);
            anchor = widget.rightAnchor;
            anchor.solverVariable = system.createVariable(anchor);
            system.addEquality(widget.leftAnchor.solverVariable, left);
            system.addEquality(widget.rightAnchor.solverVariable, right);
            widget.horizontalResolution = 2;
            widget.setHorizontalDimension(left, right);
         }
      }
 
      if (parent.dimensionBehaviours[1] != wrapContent) {
         Widget.DimensionBehaviour[] behaviours = widget.dimensionBehaviours;
         if (behaviours[1] == Widget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.topAnchor.margin;
            int bottom = parent.getHeight() - widget.bottomAnchor.margin;
            ConstraintAnchor anchor = widget.topAnchor;
            anchor.solverVariable = system.createVariable(anchor);
            anchor = widget.bottomAnchor;
            anchor.solverVariable = system.createVariable(anchor);
            system.addEquality(widget.topAnchor.solverVariable, top);
            system.addEquality(widget.bottomAnchor.solverVariable, bottom);
            // visibility 8 means the widget is gone
            if (widget.baselineDistance > 0 || widget.getVisibility() == 8) {
               // The baseline is fixed at top plus baselineDistance, so top 8 and distance 12 give
               // 20.
               anchor = widget.baselineAnchor;
               anchor.solverVariable = system.createVariable(anchor);
               system.addEquality(widget.baselineAnchor.solverVariable, top + widget.baselineDistance);
            }
 
            widget.verticalResolution = 2;
            widget.setVerticalDimension(top, bottom);
         }
      }
   }
}
