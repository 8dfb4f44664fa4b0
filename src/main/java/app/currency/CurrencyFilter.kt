/*
 * Exposes a three-option currency filter (all, "$", "♠") and converts the selected option to and
 * from AppTypes.Currency.
 */
package app.currency

import app.lobby.AppTypes
import app.profile.ProfileConfig
import app.text.AppUtils

object CurrencyFilter : BaseFilter() {
    override fun getOptions(): Array<String> =
        listOf(AppUtils.localize("all_filter"), "$", "♠").toTypedArray()

    /**
     * A blank stored value reads as the localized all option, so an unset filter makes currency
     * return NONE.
     */
    override fun getValue(): String =
        if (super.getValue().isBlank()) getFirstOption() else super.getValue()

    override fun getFirstOption(): String = getOptions().first()

    /**
     * The setter stores the option at the enum's ordinal position, so ordinal 1 selects "$".
     */
    var currency: AppTypes.Currency
        get() = when (getValue()) {
            "$" -> AppTypes.Currency.DOLLARS
            "♠" -> AppTypes.Currency.SPADES
            else -> AppTypes.Currency.NONE
        }
        set(currency) = setValue(getOptions()[currency.ordinal])

    /**
     * True only when the profile lookup for the current value returns 0.
     */
    fun isCurrencySelected(): Boolean = ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null) == 0
}
