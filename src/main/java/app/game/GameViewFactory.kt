/*
 * Builds the game screen's parts for a room, choosing each one from the room's state: tournament
 * or normal. The public methods take a GameSession or game manager and map that state to top-bar
 * holders, an optional overlay, a players-list fragment, content rules, a model wrapper and a
 * tournament presenter. Some methods throw IllegalArgumentException for a missing or unknown
 * state, while others fall back to the base type or return null. createTournamentController
 * expects the top holder, control panel and overlay listener that the other methods built for the
 * same tournament room.
 */
package app.game

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ChatPolicy
import app.chat.ChatRules
import app.chatlist.TournamentGamePresenter
import app.game.ui.GameControlPanel
import app.game.ui.GameTableLayout
import app.game.ui.ModelUpdateListener
import app.game.ui.TournamentControlPanel
import app.game.ui.TournamentGameLayout
import app.game.ui.TournamentPotPresenter
import app.lobby.AppTypes
import app.main.UiResourceIds
import app.main.ViewIds2
import app.onboarding.TournamentPlayersFragment
import app.text.BaseGameModelRules
import app.text.GameModelRules
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.AvatarControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.JackpotControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentInfoControl
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentSummaryTable
import com.garvirio.gamecommon.baseGame.fragment.ChatPlayersFragment
import com.garvirio.gamecommon.baseGame.fragment.PlayersListFragment
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame
import playeroptions.PlayerOptions

open class GameViewFactory {

    /**
     * Named companion, so callers reach every factory method through GameViewFactory without an
     * instance.
     */
    companion object Factory {

        /**
         * Looks up nine child views by id under the given root and wraps them in a
         * GameTableLayout, so the root must be the inflated game screen that holds all of them.
         */
        private fun createBasicTopHolder(view: View) : GameTableLayout {
            val container : ConstraintLayout = view.findViewById(ViewIds2.LAYOUT_CONTAINER)
            val logo : ImageControl = view.findViewById(ViewIds2.GAME_LOGO)
            val name: TextControl = view.findViewById(ViewIds2.GAME_NAME)
            val subName: TextControl = view.findViewById(ViewIds2.GAME_SUB_NAME)
            val nick: TextControl = view.findViewById(ViewIds2.NICK)
            val avatar: AvatarControl = view.findViewById(ViewIds2.AVATAR)
            val jackpot: JackpotControl = view.findViewById(ViewIds2.JACKPOT)
            val amount: AmountTextView = view.findViewById(ViewIds2.AMOUNT_TEXT)
            val back: ImageControl = view.findViewById(ViewIds2.BACK_BUTTON)
            return GameTableLayout(container, logo, name, subName, nick, avatar, jackpot, amount, back)
        }

        /**
         * Adds the tournament pot overlay to the game screen and wraps its amount and summary
         * views in a presenter.
         */
        private fun inflateTournamentOverlay(context: Context, group : ViewGroup) : TournamentPotPresenter {
            val inflater = LayoutInflater.from(context)
            // With a non-null root, inflate attaches the overlay to group and returns group
            // itself, so the lookups below search the whole group and not just the overlay.
            val view = inflater.inflate(UiResourceIds.TOURNAMENT_OVERLAY_LAYOUT, group)
            val layoutContainer : ConstraintLayout = view.findViewById(ViewIds2.TOURNAMENT_LAYOUT_CONTAINER)
            val amount: AmountTextView = view.findViewById(ViewIds2.TOURNAMENT_AMOUNT_TEXT)
            val summary: TournamentSummaryTable = view.findViewById(ViewIds2.TOURNAMENT_SUMMARY_TABLE)

            return TournamentPotPresenter(layoutContainer, amount, summary)
        }

        /**
         * Looks up the same views as createBasicTopHolder plus the tournament info control, which
         * must also be present under this root.
         */
        private fun createTournamentTopHolder(view: View): TournamentGameLayout {
            val container : ConstraintLayout = view.findViewById(ViewIds2.LAYOUT_CONTAINER)
            val logo : ImageControl = view.findViewById(ViewIds2.GAME_LOGO)
            val name: TextControl = view.findViewById(ViewIds2.GAME_NAME)
            val subName: TextControl = view.findViewById(ViewIds2.GAME_SUB_NAME)
            val nick: TextControl = view.findViewById(ViewIds2.NICK)
            val avatar: AvatarControl = view.findViewById(ViewIds2.AVATAR)
            val jackpot: JackpotControl = view.findViewById(ViewIds2.JACKPOT)
            val amount: AmountTextView = view.findViewById(ViewIds2.AMOUNT_TEXT)
            val back: ImageControl = view.findViewById(ViewIds2.BACK_BUTTON)
            val tourInfo: TournamentInfoControl = view.findViewById(ViewIds2.TOURNAMENT_INFO)
            return TournamentGameLayout(container, logo, name, subName, nick, avatar, jackpot, tourInfo, amount, back)
        }

        /**
         * Returns a new ChatRules each call, typed as ChatPolicy, and needs no session.
         */
        fun createPlaceholder(): ChatPolicy {
            return ChatRules()
        }

        /**
         * A null session has a null state, so it falls into the else branch like any
         * non-tournament room and gets a null listener.
         */
        fun createOverlayHolder(context: Context, rootView: ViewGroup, gameSession: GameSession?): ModelUpdateListener? {
            var listener: ModelUpdateListener? = null
            when (gameSession?.state) {
                AppTypes.RoomType.TOURNAMENT -> listener = inflateTournamentOverlay(context, rootView)
                else -> {}
            }
            return listener
        }

        /**
         * A null session or any state other than TOURNAMENT and NORMAL throws; for a null session
         * the message shows null as the mode.
         */
        fun createPlayersListFragment(gameSession: GameSession?): PlayersListFragment {
            val fragment: PlayersListFragment
            when (gameSession?.state) {
                AppTypes.RoomType.TOURNAMENT -> fragment = TournamentPlayersFragment()
                AppTypes.RoomType.NORMAL -> fragment = ChatPlayersFragment()
                else -> throw IllegalArgumentException("Unsupported roomMode - ${gameSession?.state?.value} - createPlayersListFragment()")
            }
            return fragment
        }

        /**
         * Only a tournament room gets GameModelRules; a null session and every other state fall
         * back to BaseGameModelRules.
         */
        fun createGameContent(gameSession: GameSession?) : BaseGameModelRules{
            return when (gameSession?.state) {
                AppTypes.RoomType.TOURNAMENT ->
                    GameModelRules()
                else ->
                    BaseGameModelRules()
            }
        }

        /**
         * Reads the state from the manager's gameRoom, not from a GameSession, and returns null
         * unless the room is a tournament and both holders are the tournament subtypes.
         */
        fun createTournamentController(gameManager: BaseChatGame<*>,
                                        topViewHolder: GameTableLayout,
                                        controlViewHolder: GameControlPanel,
                                        modelListener: ModelUpdateListener?,
                                        gameContentListener : PlayerOptions
        ) : TournamentGamePresenter?{
            return if(gameManager.gameRoom?.state == AppTypes.RoomType.TOURNAMENT &&
                    topViewHolder is TournamentGameLayout &&
                    controlViewHolder is TournamentControlPanel) {
                // Smart casts give the tournament holder types here. modelListener must be the
                // TournamentPotPresenter that createOverlayHolder returns for a tournament room,
                // or the as cast throws.
                TournamentGamePresenter(gameManager, topViewHolder,
                        controlViewHolder,
                        modelListener as TournamentPotPresenter,
                        gameContentListener)
            }else null
        }

        /**
         * Every branch either assigns holder or throws, so Kotlin smart casts the nullable holder
         * to GameTableLayout on return. Tournament rooms get the subtype that
         * createTournamentController checks for.
         */
        fun createViewContentTop(rootView: View, gameSession: GameSession?): GameTableLayout {
            var holder: GameTableLayout? = null
            when (gameSession?.state) {
                AppTypes.RoomType.TOURNAMENT -> holder = createTournamentTopHolder(rootView)
                AppTypes.RoomType.NORMAL -> holder = createBasicTopHolder(rootView)
                else -> throw IllegalArgumentException("Unsupported roomMode - ${gameSession?.state?.value} - createViewContentTop()")
            }
            return holder
        }

        /**
         * Takes the room mode directly rather than a session, so it cannot be null. Any mode other
         * than TOURNAMENT gets the plain DelegatingGameModel wrapper around the same gameModel.
         */
        fun <T : BaseTableState> createModelHolder(gameModel: T, roomMode: AppTypes.RoomType): DelegatingGameModel<T> {
            val delegatingModel : DelegatingGameModel<T>
            when(roomMode){
                AppTypes.RoomType.TOURNAMENT -> delegatingModel = TournamentGameModel(gameModel)
                else -> delegatingModel = DelegatingGameModel(gameModel)
            }
            return delegatingModel
        }
    }

    }
