package app.flow

/**
 * The MAGIC_ENERGY machine's layout: five reels, each showing three rows, spun with the
 * acceleration and stop offset of the VIKING_CHESTS reels (flow2 GameConstants). SlotGameState sizes its
 * reel strips, weights and visible symbols from it.
 */
object GameRules {
    class Rules(val reelCount: Int, val rowCount: Int, val speed: Float, val stopOffset: Float)

    @JvmField
    val data = Rules(5, 3, 17.56f, 5f)

    /** Reels and pay lines as MAGIC_ENERGY's processor (InfoCommand) reads the game info. */
    val reelCount get() = data.reelCount
    const val payLineCount = 10

    object GameRuleLimits {
        /** Fewer scatters than this on the reels start no bonus. */
        @JvmStatic
        val minScatterCount = 3
    }
}
