/*
 * Connects a slots game scene to its view models. On view creation it wraps the scene in a
 * GameScreen, then observes the scene view model's event stream and state. Each event is routed by
 * its type to one call, or a short sequence of calls, on the scene, and state changes pause or
 * resume the scene. Subclasses hook in through onPreCreate, onPreInflate and onViewReady, which
 * run at fixed points of the fragment lifecycle.
 */
package app.graphics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.chatlist.SlotsGameViewModel
import app.main.GameController
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class SlotsGdxGameFragment<T : SlotsGdxViewModel, K : SlotsGameViewModel, G : BaseChatGame<*>> :
    BaseGameFragment<T, K, SlotsGdxGameScene>() {

    /**
     * Because G is erased, this cast is checked only against its bound, BaseChatGame.
     */
    val manager = GameController.getGameModule() as G

    open fun onPreCreate() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hook runs only after super.onCreate has returned.
        onPreCreate()
    }

    open fun onPreInflate() {}

    /**
     * Runs a scene callback only while the fragment's view and its presenter are there (the
     * scene's callbacks can arrive around the fragment's lifecycle edges).
     */
    fun runWhenReady(block: () -> Unit) {
        // the scene's callbacks come from its render loop: they run on the UI thread
        activity?.runOnUiThread {
            if (view != null && gameContentViewModel != null) {
                block()
            }
        }
    }
    open fun onViewReady() {}


    /**
     * Tests the event's type in order: the first matching branch runs, and an event of any other
     * type is ignored.
     */
    open fun handleSceneEvent(event: Event) {
        if (event is SymbolsEvent) {
            scene.setSymbols(event.symbols)
        } else if (event is FlagEvent) {
            scene.setSymbolsEnabled(event.isEnabled)
        } else if (event is SpinEvent) {
            scene.stopIdleSymbols()
            // A forced event hands its spin data to onSpinFinished, which stops the reels at once
            // when that data is not null.
            val forced = event.isForced
            scene.onSpinFinished(forced, event.spinData)
        } else if (event is SpinDoneEvent) {
            val auto = event.isAutoPlay
            // Autoplay stops the still-spinning reels with the short per-reel step and no extra
            // wait.
            if (auto) {
                scene.stopReelsQuick(event.spinDoneData)
            } else {
                // lifecycleScope cancels the pending stop if the fragment is destroyed during the
                // 400 ms wait. A quick spin skips the wait but still takes this path, with quick
                // passed as true.
                lifecycleScope.launch {
                    // a regular stop waits briefly before the reels settle
                    if (!event.isQuickSpin) {
                        delay(400)
                    }
                    scene.stopReels(event.isQuickSpin, event.spinDoneData)
                }
            }

        } else if (event is WildsEvent) {
            scene.highlightWilds(event.wildsToHold, event.extraWilds)
        } else if (event is WinEvent) {
            scene.showWins(
                event.winLines,
                event.scatters,
                event.isBonus,
                event.count,
                event.isTurbo
            )
        } else if (event is TickEvent) {
            scene.onInterval(event.interval)
        } else if (event is TimeEvent) {
            scene.onTime(event.time)
        } else if (event is CloseEvent) {
            scene.onClose()
        } else if (event is DelayEvent) {
            scene.onTick(event.delay)
        } else if (event is ExitEvent) {
            // The board reset sits between the scene's onSpinStart and onSpinEnd hooks.
            scene.onSpinStart()
            scene.resetBoard()
            scene.onSpinEnd()
        } else if (event is ReloadEvent) {
            scene.resetBoard()
        } else if (event is ToggleEvent) {
            scene.onToggle()
        } else if (event is KeyEvent2) {
            // The event's callback onEvent is passed as a bound method reference, so the scene
            // reports back to the object carried by the event.
            scene.playSymbolWin(event.key, event.callback::onEvent)
        } else if (event is CallbackEvent) {
            scene.playFeature(event.callback::onEvent)
        } else if (event is DrawCardsEvent) {
            scene.playDrawCards(event.time, event.drawCards, event.isEnabled, event.callback::onEvent)
        } else if (event is LongPairEvent) {
            scene.updateBalance(event.start, event.end)
        } else if (event is TimedCallbackEvent) {
            scene.playWinAt(event.timestamp, event.index, event.isLoop, event.callback::onEvent)
        } else if (event is ShowEvent) {
            scene.stopBoard()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        onPreInflate()
        // The game screen, built from the scene and this fragment, is handed over before
        // super.onCreateView runs.
        setGdxGame(GameScreen(scene,this))
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    open fun observeViewModel() {
        // Both observers are bound to viewLifecycleOwner. They are removed with the view and
        // attached again on the next onViewCreated.
        sceneViewModel.let { vm ->
            vm.clearEvents()
            vm.events.observe(viewLifecycleOwner) { event ->
                event?.let { handleSceneEvent(it) }
            }
            vm.state.observe(viewLifecycleOwner) { state ->
                state?.let {
                    // Reset resumes the scene and Loading pauses it. Every other state, and the
                    // null left by clearState, leaves the scene as it is.
                    when(it) {
                        is GdxGameViewModel.SceneState.Reset -> {
                            scene.onResume()
                        }
                        is GdxGameViewModel.SceneState.Loading -> {
                            scene.onPause()
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewReady runs before any observer is attached.
        onViewReady()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
