/*
 * Describes the five chat display settings, each holding its selected text value, a dirty flag and
 * a VIP level. The level limits which nick and chat colour choices are offered. optionNames and
 * optionColors produce parallel arrays for the current constant, so index i pairs a label with its
 * colour. Because enum constants are single instances, every field here is shared state for the
 * whole process. Call setLevel before reading the level-based lists, or they are built for VERT.
 */
package settings

import android.graphics.Color
import app.lobby.AppTypes
import app.text.AppUtils
import app.text.ColorPalette

enum class SettingOption {
    NICK,
    HIGHLIGHT,
    CHAT_COLOR_TYPE,
    CHAT_COLOR,
    EMOTICONS;

    /**
     * Kept per constant; one option being dirty says nothing about the others.
     */
    private var changed = false

    /**
     * Gives Java callers getDirty() instead of the default isDirty().
     */
    @get:JvmName("getDirty")
    var isDirty: Boolean
        get() {
            return changed
        }
        set(value) {
            changed = value
        }

    /**
     * Localized once, when the enum constant is initialised, so later locale changes are not
     * picked up here.
     */
    val highlightOff = AppUtils.localize("settings_highlight_off")
    val highlightMe = AppUtils.localize("settings_highlight_me")
    val highlightFriends = AppUtils.localize("settings_highlight_friends")
    val highlightAll = AppUtils.localize("settings_highlight_all")

    val chatOff = AppUtils.localize("settings_chat_off")
    private val chatMessage = AppUtils.localize("settings_chat_message")
    val chatAll = AppUtils.localize("settings_chat_all")

    private var level = AppTypes.VipLevel.VERT
    private val defaultColor = Color.parseColor("#9D9D9D")
    private var value = ""

    @get:JvmName("getValue")
    val    valueProperty
        get() = value

    // Only a change of an already set value marks the option as changed
    fun    setValue(displayValue: String) {
        // Writing the same text again is a no-op and never marks the option dirty.
        if (value != displayValue) {
            if (!value.isBlank()) {
                changed = true
            }
            value = displayValue
        }
    }

    fun setLevel(pNewLevel: AppTypes.VipLevel) {
        level = pNewLevel
    }

    /**
     * The nickCurrent sentinel is shown as the VIP level's name; any other value is shown as
     * stored.
     */
    val displayValue: String
        get() = if (value == nickCurrent) level.displayName else value

    val isCustomValue: Boolean
        get() = value != nickCurrent

    /**
     * Matches the stored text against each VIP level's display name and returns the first match's
     * palette colour, or grey if none matches, including the nickCurrent sentinel.
     */
    fun currentColor(): Int {
        val levels = AppTypes.VipLevel.values()
        for (vip in levels) {
            if (valueProperty == vip.displayName) {
                return ColorPalette.getLevelColor(vip.value)
            }
        }

        return defaultColor
    }

    private val levelColors: Array<Int>
        get() {
            val result = ArrayList<Int>()

            val levels = AppTypes.VipLevel.values()
            for (vip in levels) {
                // Keeps levels strictly above VERT and up to and including the current level; a
                // user at VERT gets an empty array.
                if (level.value >= vip.value && vip.value > AppTypes.VipLevel.VERT.value)
                    result.add(ColorPalette.getLevelColor(vip.value))
            }

            return result.toTypedArray()
        }

    private val levelNames: Array<String>
        get() {
            val result = ArrayList<String>()

            val levels = AppTypes.VipLevel.values()
            for (vip in levels) {
                // Uses the same loop and filter as levelColors, so names and colours stay
                // index-aligned.
                if (level.value >= vip.value && vip.value > AppTypes.VipLevel.VERT.value)
                    result.add(vip.displayName)
            }

            return result.toTypedArray()
        }

    private val nickColors: Array<Int>
        get() {
            val result = ArrayList<Int>()

            // Grey is placed first to pair with nickCurrent, which nickOptions puts at index 0.
            result.add(defaultColor)

            val levels = AppTypes.VipLevel.values()
            for (vip in levels) {
                if (level.value >= vip.value && vip.value > AppTypes.VipLevel.VERT.value)
                    result.add(ColorPalette.getLevelColor(vip.value))
            }

            return result.toTypedArray()
        }

    private val nickOptions: Array<String>
        get() {
            val result = ArrayList<String>()

            // Index 0 is the sentinel that displayValue turns back into the level name.
            result.add(nickCurrent)

            val levels = AppTypes.VipLevel.values()
            for (vip in levels) {
                if (level.value >= vip.value && vip.value > AppTypes.VipLevel.VERT.value)
                    result.add(vip.displayName)
            }

            return result.toTypedArray()
        }

    /**
     * Array lengths match optionColors for each constant: 4 for HIGHLIGHT, 3 for CHAT_COLOR_TYPE
     * and EMOTICONS, and a level-dependent count for NICK and CHAT_COLOR.
     */
    val optionNames: Array<String>
        get() {
            when (this) {
                HIGHLIGHT -> {
                    return arrayOf(highlightOff, highlightMe, highlightFriends, highlightAll)
                }

                CHAT_COLOR_TYPE -> {
                    // Order is off, all, message, which differs from the field declaration order;
                    // indices select by this order.
                    return arrayOf(chatOff, chatAll, chatMessage)
                }

                NICK -> {
                    return nickOptions
                }

                CHAT_COLOR -> {
                    return levelNames
                }

                EMOTICONS -> {
                    return arrayOf(AppTypes.EmoticonStyle.WithAnimation.value, AppTypes.EmoticonStyle.WithoutAnimation.value, AppTypes.EmoticonStyle.Text.value)
                }
            }
        }

    val optionColors: Array<Int>
        get() {
            when (this) {
                HIGHLIGHT -> {
                    return arrayOf(defaultColor, defaultColor, defaultColor, defaultColor)
                }

                CHAT_COLOR_TYPE -> {
                    return arrayOf(defaultColor, defaultColor, defaultColor)
                }

                NICK -> {
                    return nickColors
                }

                CHAT_COLOR -> {
                    return levelColors
                }

                EMOTICONS -> {
                    return arrayOf(defaultColor, defaultColor, defaultColor)
                }
            }
        }

    fun getTitle(): String {
        return when(this) {
            NICK -> AppUtils.localize("settings_nick_color")
            HIGHLIGHT -> AppUtils.localize("settings_highlight")
            CHAT_COLOR_TYPE -> AppUtils.localize("settings_chat_color")
            // Both chat colour settings use the same title key.
            CHAT_COLOR -> AppUtils.localize("settings_chat_color")
            EMOTICONS -> AppUtils.localize("settings_emoticons")
        }
    }

    companion object {
        /**
         * One localized string shared by all constants, compared by value as the "current nick"
         * sentinel.
         */
        private val nickCurrent = AppUtils.localize("settings_nick_current")

        fun getNickCurrent(): String {
            return nickCurrent
        }
    }
}
