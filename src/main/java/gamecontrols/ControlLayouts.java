package gamecontrols;

import res.R;

/**
 * Layout ids (R.layout) of the game control panels.
 */
public final class ControlLayouts {
    public static final int game_control_layout = R.layout.game_control_layout;
    public static final int tournament_control_layout = R.layout.tournament_control_layout;
}
