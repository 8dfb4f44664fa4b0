/*
 * Shows five statistics for one game type, each as a value with a label. createContentView binds
 * the ten controls and fills in the values. onShow2 hands a RangePacket for the game and local
 * player to soundManager, logs an analytics event and sets the labels for that game type. Event
 * 634 refills the values from the local player's getHistory2 list, read by index 0 to 4.
 * setGameType must be called before the fragment is shown, because onShow2 dereferences gameType
 * with !!.
 */
package app.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.analytics.Analytics
import app.analytics.AnalyticsEvent2
import app.lobby.AppTypes
import app.main.UiResourceIds
import app.main.ViewIds2
import app.net.msg.RangePacket
import app.text.AppUtils
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment
import com.garvirio.gamecommon.baseGame.managers.AssetManager

class StatsFragment : NavigationFragment() {

    private lateinit var textControlParam0: TextControl
    private lateinit var textControlParam1: TextControl
    private lateinit var textControlParam2: TextControl
    private lateinit var textControlParam3: TextControl
    private lateinit var textControlParam4: AmountTextView

    private lateinit var textControlParam0Label: TextControl
    private lateinit var textControlParam1Label: TextControl
    private lateinit var textControlParam2Label: TextControl
    private lateinit var textControlParam3Label: TextControl
    private lateinit var textControlParam4Label: TextControl

    /**
     * While this is null, updateStats does nothing and onShow2 throws.
     */
    private var gameType: AppTypes.GameId? = null

    /**
     * Needs at least five history entries. With fewer, it returns early and keeps the earlier
     * text, and it ignores any entries past index 4. The return inside the inline let exits this
     * whole method.
     */
    private fun updateStats() {
        gameType?.let { gameType ->
            gameManager.getLocalPlayer().getHistory2()?.let { statsParams: List<Long> ->
                if (statsParams.size < 5) return

                // For MAHJONG, entry 0 is shown as a days/hours/minutes duration. For every other
                // type it is shown as a plain integer.
                textControlParam0.setText(if (gameType == AppTypes.GameId.MAHJONG) {
                    Formatter.formatDaysHoursMinutes(statsParams[0])
                } else {
                    Formatter.formatInteger(statsParams[0])
                })

                // Entry 1 is a count for MAHJONG and TOURNAMENTS but a duration otherwise, which
                // matches the default label for time spent playing.
                if (gameType == AppTypes.GameId.MAHJONG || gameType == AppTypes.GameId.TOURNAMENTS) {
                    textControlParam1.setText(Formatter.formatInteger(statsParams[1]))
                } else {
                    textControlParam1.setText(Formatter.formatDaysHoursMinutes(statsParams[1]))
                }
                textControlParam2.setText(Formatter.formatInteger(statsParams[2]))
                textControlParam3.setText(Formatter.formatInteger(statsParams[3]))

                // Entry 4 goes through setCash rather than Formatter, so the amount control
                // formats it.
                textControlParam4.setCash(statsParams[4])
            }
        }
    }

    /**
     * Only stores the type. Labels change on the next onShow2, and values change on the next
     * updateStats call.
     */
    fun setGameType(gameType: AppTypes.GameId?) {
        this.gameType = gameType
    }

    override fun onViewInflated(pView: View) {
        (pView.findViewById(ViewIds2.textControl_title) as TextControl).setText(AppUtils.localizeUpperCase("STATISTICS"))
    }

    override fun onIntEvent(i: Int) {
        // 634: statistics update event
        if (i == 634) {
            updateStats()
        } else {
            super.onIntEvent(i)
        }
    }

    override fun onShow2() {
        super.onShow2()

        // The packet is built from the game id and the local player's uid. Calling this before
        // setGameType throws a NullPointerException.
        soundManager.onCallback(RangePacket(gameType!!.id, gameManager.getLocalPlayer().getUid()))
        Analytics.logEvent(AnalyticsEvent2("game_stats"))

        // Each branch sets labels 0–4 in the same order as the history indices updateStats writes
        // to those value controls.
        when (gameType) {
            AppTypes.GameId.TOURNAMENTS -> {
                textControlParam0Label.setText(AppUtils.localize("CLUB_TOURNAMENTS:"))
                textControlParam1Label.setText(AppUtils.localize("PLAYER_TOURNAMENTS:"))
                textControlParam2Label.setText(AppUtils.localize("BIGWINS_JACKPOTS:"))
                textControlParam3Label.setText(AppUtils.localize("REWARDS_COUNT:"))
                textControlParam4Label.setText(AppUtils.localize("HIGHEST_REWARD:"))
            }
            AppTypes.GameId.MAHJONG -> {
                textControlParam0Label.setText(AppUtils.localize("mj_stats_time_on_game"))
                textControlParam1Label.setText(AppUtils.localize("mj_stats_finish_training_games"))
                textControlParam2Label.setText(AppUtils.localize("mj_stats_finish_rank_games"))
                textControlParam3Label.setText(AppUtils.localize("mj_stats_finish_highest_score"))
                textControlParam4Label.setText(AppUtils.localize("mj_stats_higest_win"))
            }
            else -> {
                textControlParam0Label.setText(AppUtils.localize("GAMES_PLAYED:"))
                textControlParam1Label.setText(AppUtils.localize("TIME_SPENDED_PLAYING:"))
                textControlParam2Label.setText(AppUtils.localize("jackpot_hit:"))
                textControlParam3Label.setText(AppUtils.localize("bigwins_hit:"))
                textControlParam4Label.setText(AppUtils.localize("HIGHEST_WIN:"))
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, root: View, savedInstanceState: Bundle?): View {
        // Inflated with no parent. The lateinit controls must all be bound before the updateStats
        // call below, or reading them throws.
        val view = inflater.inflate(UiResourceIds.fragment_stats, null, false)
        textControlParam0 = view.findViewById(ViewIds2.textControl_param0_value)
        textControlParam1 = view.findViewById(ViewIds2.textControl_param1_value)
        textControlParam2 = view.findViewById(ViewIds2.textControl_param2_value)
        textControlParam3 = view.findViewById(ViewIds2.textControl_param3_value)
        textControlParam4 = view.findViewById(ViewIds2.textControl_param4_value)
        textControlParam0Label = view.findViewById(ViewIds2.textControl_param0_label)
        textControlParam1Label = view.findViewById(ViewIds2.textControl_param1_label)
        textControlParam2Label = view.findViewById(ViewIds2.textControl_param2_label)
        textControlParam3Label = view.findViewById(ViewIds2.textControl_param3_label)
        textControlParam4Label = view.findViewById(ViewIds2.textControl_param4_label)

        // The tiled background goes on root, not on the inflated view.
        root.background = AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png")

        // Gives the first fill of values. If no game type is set yet, the controls keep their
        // layout text.
        updateStats()

        return view
    }

    companion object Factory {
        @JvmOverloads
        fun newInstance(arguments: Bundle? = null): StatsFragment {
            val result = StatsFragment()
            if (arguments != null) {
                result.setArguments(arguments)
            }

            return result
        }
    }
}
