/*
 * Mirrors ten view ids from res.R.id as public static final int constants, each under the name of
 * the id it copies; ControlLayouts does the same for the control panels' layouts.
 */
package gamecontrols;

import res.R;

/**
 * View ids (R.id) of the game control panels.
 */
public final class ControlIds {
    public static final int autoStartStop = R.id.autoStartStop;
    public static final int bet = R.id.bet;
    public static final int freeSpinsButton = R.id.freeSpinsButton;
    public static final int hamburger = R.id.hamburger;
    public static final int risk = R.id.risk;
    public static final int tableButton = R.id.tableButton;
    public static final int textControlTournamentBet = R.id.textControlTournamentBet;
    public static final int textControlTournamentInfo = R.id.textControlTournamentInfo;
    public static final int tournamentPositionControl = R.id.tournamentPositionControl;
    public static final int transfer = R.id.transfer;
}
