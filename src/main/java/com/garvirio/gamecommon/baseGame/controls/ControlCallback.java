/*
 * A callback for opening, closing, value and view changes in which every method has an empty
 * default body, so implementers override only the events they need; ControlCallbackDefaults offers
 * matching static no-ops that take the callback as their first argument.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.view.View;

public interface ControlCallback {


    default void onClose() {}

    default void onOpen() {}

    default void onValuesChanged(String primaryDisplayValue, String secondaryDisplayValue) {}

    default void onViewChanged(View view, float height) {}

    public static final class ControlCallbackDefaults {
        public static void onOpenDefault(ControlCallback controlCallback) {
        }

        public static void onCloseDefault(ControlCallback controlCallback) {
        }

        public static void onValuesChangedDefault(ControlCallback controlCallback, String primaryDisplayValue, String secondaryDisplayValue) {
        }

        public static void onViewChangedDefault(ControlCallback controlCallback, View view, float height) {
        }
    }
}
