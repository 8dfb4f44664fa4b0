/*
 * Events with no data are single objects, and those that need a level or a box type are classes. A
 * when over this sealed class matches the objects by identity and reads fields from the classes.
 */
package app.bellalix

import app.lobby.AppTypes.LootboxType

/**
 * What the rank draw screen tells its view model (BellaLixViewModel.onEvent).
 */
sealed class BellaLixEvent {
    object Start : BellaLixEvent()
    class ConnectLevel(val level: Int) : BellaLixEvent()
    object SelectBox : BellaLixEvent()
    object RevealBox : BellaLixEvent()
    object Continue : BellaLixEvent()
    object BoxCountChange : BellaLixEvent()
    object Back : BellaLixEvent()
    class OpenBox(val rankLevel: LootboxType) : BellaLixEvent()
    object Status : BellaLixEvent()
    object OpenCounts : BellaLixEvent()
}
