// Stand-in for AndEngine's org.andengine.entity.text.AutoWrap (AndEngine is not served): the wrap
// modes the app names.
package org.andengine.entity.text;

public enum AutoWrap {
    NONE, WORDS
}
