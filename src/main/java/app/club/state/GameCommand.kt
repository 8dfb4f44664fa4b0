package app.club.state

/** A button of a club table's control panel, as ClubGameFragment.onAction receives it. */
sealed class GameCommand {
    /** Take a free seat. */
    object Sit : GameCommand()

    /** The seated player is ready for the table's game (176, the table's Start). */
    object SitOut : GameCommand()

    /** Start the game (single or multi player). */
    object Game : GameCommand()

    /** Another game at the same table. */
    object NewGame : GameCommand()

    /** Back to the lobby. */
    object Exit : GameCommand()
}
