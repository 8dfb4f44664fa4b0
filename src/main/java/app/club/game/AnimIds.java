package app.club.game;

import app.main.R;

/** The overlay's countdown animation. */
public final class AnimIds {
    public static final int easyout = R.anim.easyout;
}
