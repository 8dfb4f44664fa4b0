/*
 * Supplies drawables by game id (flag or icon) or by an icon name string.
 */
package com.garvirio.gamecommon.baseGame.managers;

import android.graphics.drawable.Drawable;

import app.lobby.AppTypes;

public interface DrawableProvider {

    Drawable getFlagDrawable(AppTypes.GameId id);

    Drawable getIconDrawable(AppTypes.GameId id);

    Drawable getDrawableByName(String iconName);
}
