/*
 * Exposes a single dimension resource id as a constant.
 */
package mahjong.ui;

public final class MiscResIds {

    public static final int miscResId = R.dimen.backOfTile;
}
