/*
 * Each R.layout id is copied into a same-named constant. Code refers to LayoutIds.x, and a layout
 * renamed in resources breaks compilation here.
 */
package app.club.game;

import app.main.R;

/** Layouts of the club table screen and its views. */
public final class LayoutIds {
    public static final int fragment_club_game = R.layout.fragment_club_game;
    public static final int viewClubOverlay = R.layout.view_club_overlay;
    public static final int viewGameTimer = R.layout.view_game_timer;
    public static final int view_pot = R.layout.view_pot;
    public static final int view_seat_list = R.layout.view_seat_list;
    public static final int seatView = R.layout.view_seat;
}
