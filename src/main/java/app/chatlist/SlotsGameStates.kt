package app.chatlist

// States and events of the machine that SlotsGameViewModel.createStateMachine builds; each is a
// single shared object, like the other state singletons of this package.

object InitialState
object RestoredState
object ReadyState
object StartedState
object CollectState
object ProgressState
object ResultState
object FinishedState

object RestoreEvent
object ContinueEvent
object ResumeEvent
object StartEvent
object QuickStartEvent
object CollectEvent
object CollectDoneEvent
object ResultEvent
object ResultShownEvent
object FinishEvent
object AbortEvent

// Events the slot presenters also hand to that machine (onStop, onTimerTick, onSpinDone,
// onFadeChanged, a skipped round); the graph binds none of them, so they leave it where it is.
object StopEvent
object TimerTickEvent
object SpinDoneEvent
object FadeBlockedEvent
object FadeClearedEvent
object SkipEvent
