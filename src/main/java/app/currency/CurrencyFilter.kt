package app.currency

import app.lobby.AppTypes
import app.profile.ProfileConfig
import app.text.AppUtils

object CurrencyFilter : BaseFilter() {
    override fun getFilterNames(): Array<String> =
        listOf(AppUtils.localize("all_filter"), "$", "♠").toTypedArray()

    override fun getSelectedFilter(): String =
        if (super.getSelectedFilter().isBlank()) getFirstFilter() else super.getSelectedFilter()

    override fun getFirstFilter(): String = getFilterNames().first()

    var currency: AppTypes.Currency
        get() = when (getSelectedFilter()) {
            "$" -> AppTypes.Currency.DOLLARS
            "♠" -> AppTypes.Currency.SPADES
            else -> AppTypes.Currency.NONE
        }
        set(currency) = setSelectedFilter(getFilterNames()[currency.ordinal])

    fun isCurrencySelected(): Boolean = ProfileConfig.validate(getFilterKey(), getSelectedFilter()) == 0
}
