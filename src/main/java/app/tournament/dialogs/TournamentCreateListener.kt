package app.tournament.dialogs

/**
 * Row clicks of the tournament create pages, handed by TournamentCreateAdapter to the dialog that
 * opens the matching picker.
 */
interface TournamentCreateListener {
    fun onGameSearch(text: String)
    fun onDurationClick()
    fun onStartDateClick()
    fun onExtraPotClick()
    fun onMinVipClick()
    fun onStatusClick()
    fun onScheduleDateClick()
    fun onScheduleHourClick()
}
