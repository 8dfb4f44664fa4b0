package com.garvirio.casinoGame

import tournament2.Payout

/**
 * The round values that GameViewModel's paused and game-over handlers read and set, held by
 * GameViewModel.getCurrentGameModel().
 */
class GameStateModel {
    var isBetLocked = false
    var busy = false
    var needsShowdown = false
    var hasFlag = false
    var hasWon = false
    var label = false
    var roundId = 0L
    var stake = 0L
    var betAmount = 0L
    var chipCount = 0L
    // Spin count carried by the Roulette and Gamble events
    var isLive = 0
    val payouts = ArrayList<Payout>()
}
