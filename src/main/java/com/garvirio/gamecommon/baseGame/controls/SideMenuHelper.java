/*
 * Holds one static onEvent hook whose body is empty, so calling it does nothing.
 */
package com.garvirio.gamecommon.baseGame.controls;

public final class SideMenuHelper {
    public static void onEvent(SideMenuLayout.SubMenuCallback callback) {
    }
}
