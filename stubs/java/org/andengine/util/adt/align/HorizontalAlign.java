// Stand-in for AndEngine's org.andengine.util.adt.align.HorizontalAlign (AndEngine is not served):
// the alignments the app names.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
    LEFT, CENTER, RIGHT
}
