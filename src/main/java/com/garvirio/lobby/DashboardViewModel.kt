/*
 * Holds the lobby dashboard state for one selected game and exposes it to the UI as LiveData.
 * Picking a game stores its id and, when the user has a page id, sends an analytics event and game
 * requests. It then recomputes the button label, the busy flag, the availability flag and the
 * tournament-button flag. A coroutine polls every 100 ms and emits a Tick event at most once per
 * refresh interval. Carousel entries are built from the games manager's seats in a job that is
 * replaced on each call.
 */
package com.garvirio.lobby

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.TrackEvent
import app.lobby.AppTypes.GameId
import tournament2.TournamentPrize
import app.main.GameApplication
import app.network.BaseMessageHandler
import app.network.MessageDispatcher
import app.referrer.AppPrefs
import app.text.AppUtils
import app.text.BooleanConverter
import app.ui.ChatUserState
import app.ui.GamesManager
import com.garvirio.gamecommon.baseGame.managers.DrawableProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lobby.carousel.CarouselGameEntry

class DashboardViewModel(
    private val user: ChatUserState,
    private val gamesManager: GamesManager,
    private val resourceManager: DrawableProvider,
    communicationManager: MessageDispatcher
) : BaseMessageHandler(communicationManager) {

    sealed class DashboardEvent {
        object Hide : DashboardEvent()
        object Update : DashboardEvent()
        object Tick : DashboardEvent()
    }

    private var carouselJob: Job? = null
    private var lastRefreshTime: Long = 0
    private val refreshIntervalMs: Long = 10000
    /**
     * This must stay declared above selectedGame, because property initializers run in order and
     * pickInitialGame reads it.
     */
    private val gameHistory: AppPrefs = AppPrefs(GameApplication.getAppContext())

    private var selectedGame: GameId = pickInitialGame()
    private val uiEvents = MutableLiveData<DashboardEvent?>()
    private val busy = MutableLiveData<Boolean>()
    private val available = MutableLiveData<Boolean>()
    private val tournamentButtonState = MutableLiveData<Boolean>()
    private val buttonLabel = MutableLiveData<String>()

    init {
        // Starts the event stream empty, so an observer that attaches before any event receives
        // null rather than a stale event.
        uiEvents.value = null
        handleAnimations()
    }

    private fun handleAnimations() {
        // The loop ends only when viewModelScope is cancelled as the ViewModel is cleared. The
        // scope runs on the main thread, so the LiveData writes below are made there.
        viewModelScope.launch {
            while (true) {
                delay(100)
                emitRefreshIfDue()
            }
        }
    }

    private fun emitRefreshIfDue() {
        // The 0 check makes the first poll, about 100 ms after creation, emit at once. After that,
        // a refresh at time t allows the next at t+10000, or at the first poll after that, so a
        // Tick can come up to one poll late.
        if (lastRefreshTime == 0L || System.currentTimeMillis() - lastRefreshTime >= refreshIntervalMs) {
            uiEvents.value = DashboardEvent.Tick
            lastRefreshTime = System.currentTimeMillis()
        }
    }

    /**
     * Arcade games ask for their room list, and every other game only refreshes its buttons.
     */
    private fun startOrDownload(gid: GameId) {
        if (gid.isArcade()) {
            gamesManager.sendGameRoomsRequest(gid)
        } else {
            updateButtons(gid)
        }
    }

    /**
     * Playable games are requested with the given time, while others only refresh availability,
     * which can emit Hide.
     */
    private fun startGameTimed(time: Long, gid: GameId) {
        if (gid.isPlayable()) {
            gamesManager.sendGameRequest(gid, time)
        } else {
            updateAvailability(gid)
        }
    }

    private fun reportGameEvent(gid: GameId) {
        Analytics.send(
            TrackEvent(
                TrackEvent.Kind.of(gid)
            )
        )
    }

    /**
     * This runs after updateButtons in updateLabelAndState, so for an unplayable game Hide is
     * written after Update and is the value a late observer sees.
     */
    private fun updateAvailability(gid: GameId) {
        val playable = gid.isPlayable()
        if (!playable) {
            uiEvents.value = DashboardEvent.Hide
        }
        available.value = playable
        // The button opens the tournaments list on the tournaments tile and the rooms list otherwise.
        tournamentButtonState.value = gid.isTournament() || gid.isArcade()
    }

    /**
     * Arcade sets busy with no event. Solitaire or minesweeper, while already in that game type,
     * sets busy and emits Update. Every other case clears busy and emits Update.
     */
    private fun updateButtons(gid: GameId) {
        if (gid.isArcade()) {
            busy.value = true
        } else {
            if (gid.isSolitaireOrMinesweeper() && gamesManager.isInGameType(gid)) {
                busy.value = true
                uiEvents.value = DashboardEvent.Update
            } else {
                busy.value = false
                uiEvents.value = DashboardEvent.Update
            }
        }
    }

    /**
     * The fallback order is the stored last game, then the manager's highest-priority type, then
     * JBSH when both are none.
     */
    private fun pickInitialGame(): GameId {
        var gid = gameHistory.lastGid
        val lastReleasedGame = gamesManager.highestPriorityGameType
        if (gid.isNone) {
            gid = lastReleasedGame
            if (gid.isNone) {
                gid = GameId.JBSH
            }
        }
        return gid
    }

    /**
     * A linear scan over the seats that returns the first entry whose prizeType matches, or null
     * when none does.
     */
    fun findGameEntry(gid: GameId): TournamentPrize? {
        val games = gamesManager.seats
        for (gameEntry in games) {
            if (gameEntry.prizeType == gid) {
                return gameEntry
            }
        }
        return null
    }

    fun getSelectedGame(): GameId {
        return selectedGame
    }

    fun getButtonLabel(): LiveData<String> {
        return buttonLabel
    }

    fun getUiEvents(): LiveData<DashboardEvent?> {
        return uiEvents
    }

    fun getAvailable(): LiveData<Boolean> {
        return available
    }

    fun getTournamentButtonState(): LiveData<Boolean> {
        return tournamentButtonState
    }

    fun getBusy(): LiveData<Boolean> {
        return busy
    }



    /**
     * The id is saved before the requests go out, and selectedGame is assigned last. Calls made in
     * between therefore see the previous selection through getSelectedGame.
     */
    fun selectGame(gameEntry: TournamentPrize) {
        val gid = gameEntry.prizeType
        gameHistory.setGid(gid)
        if (user.hasPageId()) {
            reportGameEvent(gid)
            startOrDownload(gid)
            // Passes a time of 1 to the timed request.
            startGameTimed(1, gid)
        }
        updateLabelAndState(gid)
        selectedGame = gid
    }

    fun startSelectedGame() {
        startOrDownload(selectedGame)
    }

    fun startSelectedGameAfter(time: Long) {
        startGameTimed(time, selectedGame)
    }

    fun openFullscreen() {
        if (selectedGame.isSolitaireOrMinesweeper()) {
            // Sends a message only for solitaire or minesweeper games, and does nothing otherwise.
            getCommunicationManager().sendSimple(454)
        }
    }

    fun updateLabelAndState(gameId: GameId) {
        // Being in the game takes priority. A solitaire game that is already running gets
        // back_to_game, not open.
        buttonLabel.value = if (gamesManager.isInGameType(gameId)) {
            AppUtils.localize("back_to_game")
        } else if (gameId.isSolitaireOrMinesweeper()) {
            AppUtils.localize("open")
        } else {
            AppUtils.localize("play_now")
        }
        updateButtons(gameId)
        updateAvailability(gameId)
    }


    fun getCarouselGameEntries(): ArrayList<CarouselGameEntry> {
        // The returned list is filled by the launched job
        val carouselGames: ArrayList<CarouselGameEntry> = ArrayList()
        // Cancelling the earlier job means a previously returned list stays as filled as that job
        // got before it was cancelled.
        carouselJob?.cancel()
        carouselJob = viewModelScope.launch {
            val games = gamesManager.seats
            val entries = games.map { fgEntry ->
                val gid = fgEntry.prizeType
                val name = fgEntry.getTypeName()
                val nameColor = fgEntry.getTypeCode()
                val jackpotValue = fgEntry.value
                val playersCount = fgEntry.quantity
                val active = fgEntry.claimed
                val n = BooleanConverter.isInFuture(fgEntry.position.toLong())
                val flagDrawable = resourceManager.getFlagDrawable(gid)
                val iconDrawable = resourceManager.getIconDrawable(gid)
                CarouselGameEntry(
                    gid, name, nameColor,
                    jackpotValue, playersCount, active, n, flagDrawable, iconDrawable
                )
            }

            // Appends into the same list object this call already handed back.
            entries.toCollection(carouselGames)
        }

        return carouselGames
    }

}
