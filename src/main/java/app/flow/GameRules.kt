package app.flow

/**
 * The MAGIC_ENERGY machine's layout: five reels, each showing three rows. SlotGameState sizes its
 * reel strips, weights and visible symbols from it.
 */
object GameRules {
    class Rules(val reelCount: Int, val rowCount: Int)

    @JvmField
    val data = Rules(5, 3)
}
