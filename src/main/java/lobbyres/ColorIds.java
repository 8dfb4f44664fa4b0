/*
 * Copies two lobby text colours from com.garvirio.lobby.R.color.
 */
package lobbyres;

import com.garvirio.lobby.R;

public final class ColorIds {
    public static final int textColorDim = R.color.textColorDim;
    public static final int textColorLight = R.color.textColorLight;
}
