/*
 * Shows the history of recent games as pages of a `ViewPager2`, with previous and next arrows and
 * a back button. `onCreateView` inflates a shell layout and swaps its placeholder for the view
 * returned by `createContentView`. `onViewCreated` then reads the ticket map from the current game
 * model and passes it to `createAdapter`, which subclasses override to build the pager adapter and
 * set `viewPager`. After that they should call `setupPageListener`, so the arrows enable or dim
 * with the page position. A `SHOW_NEXT_PAGE` notification advances the pager and wraps to the
 * first page, and `onDestroy` detaches the adapter.
 */
package app.chatlist

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.PorterDuff
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.Analytics
import app.analytics.AnalyticsEvent2
import app.lobby.AppTypes
import app.main.UiResourceIds
import app.main.ViewIds2
import app.sound.SoundSetRegistry
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.BackButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment
import app.game.TableState
import com.garvirio.gamecommon.util.NotificationCenter

open class GameHistoryFragment : NavigationFragment() {

    /**
     * Stays null unless a subclass assigns it, and while it is null the arrow clicks,
     * `showNextPage` and the page listener do nothing.
     */
    protected var viewPager: ViewPager2? = null
    private var backgroundView: View? = null
    private var backButton: BackButtonControl? = null
    protected var innerView: View? = null
    private var previousButton: ImageControl? = null
    private var nextButton: ImageControl? = null

    init {
        // Set in the initializer, so the flag is already in place before any lifecycle callback of
        // the base fragment runs.
        skipLayoutListener = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(UiResourceIds.GAME_HISTORY_LAYOUT, container, false) as ViewGroup
        backgroundView = rootView.findViewById(ViewIds2.BACKGROUND)
        backButton = rootView.findViewById(ViewIds2.BACK_BUTTON)
        backButton?.let {
            it.setBackButtonDrawable("images/table_down_arrow.png")
            it.setOnClickListener {
                onBackPressed()
            }
        }
        headerView = rootView.findViewById(ViewIds2.HEADER)
        contentFrame = rootView.findViewById(ViewIds2.CONTENT_FRAME)
        titleText = rootView.findViewById(ViewIds2.TITLE_TEXT)
        val placeholderView = rootView.findViewById<View>(ViewIds2.PLACEHOLDER)
        innerContent = createContentView(inflater, rootView, savedInstanceState)
        // Content without an id gets a generated one, so the view that replaces the placeholder
        // always carries an id inside the root.
        if (innerContent!!.id == View.NO_ID) {
            innerContent!!.id = AppUtils.generateViewId()
        }
        // The placeholder's background, layout params and child index are read before it is
        // removed, so the content takes exactly the slot and look the layout reserved for it.
        val placeholderBackground = placeholderView.background
        val lp = placeholderView.layoutParams
        val placeholderViewIndex = rootView.indexOfChild(placeholderView)
        rootView.removeView(placeholderView)
        rootView.addView(innerContent, placeholderViewIndex, lp)
        innerContent!!.background = placeholderBackground
        //consume all touches
        rootView.setOnTouchListener { _, _ -> true }
        // The ready callback runs here only when `callbackOnce` is set, and it is cleared
        // afterwards so a later view creation does not run it again.
        readyCallback?.let {
            if (callbackOnce) {
                it.run()
                readyCallback = null
            }
        }
        val previous = rootView.findViewById<ImageControl>(ViewIds2.PREVIOUS_BUTTON)
        // The page moves back only while the button is enabled, but the arrow sound plays on every
        // click.
        previous.setOnClickListener {
            viewPager?.let {
                if (previous.isEnabled) {
                    it.setCurrentItem(it.currentItem - 1)
                }
            }
            SoundSetRegistry.getInstance().getCurrentSoundSet().playTableArrow()
        }
        previousButton = previous
        val next = rootView.findViewById<ImageControl>(ViewIds2.NEXT_BUTTON)
        // This mirrors the previous button: the page moves forward only while the button is
        // enabled, and the sound always plays.
        next.setOnClickListener {
            viewPager?.let {
                if (next.isEnabled) {
                    it.setCurrentItem(it.currentItem + 1)
                }
            }
            SoundSetRegistry.getInstance().getCurrentSoundSet().playTableArrow()
        }
        nextButton = next
        onViewInflated(rootView)
        val orientation = isVibrationOn()
        onOrientationChanged(rootView, orientation)
        val historyTitle = AppUtils.localize("history_of_last_games")
        setTitle(historyTitle)
        return rootView
    }

    /**
     * The adapter is unset before the pager reference is dropped, so the pager no longer holds the
     * adapter once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        innerView = null
        if(viewPager!=null){
            viewPager!!.adapter = null
        }
        viewPager = null
    }


    override fun onNotification(type: NotificationCenter.NotificationType, vararg parameters: Any?) {
        super.onNotification(type, *parameters)
        if (type == NotificationCenter.NotificationType.SHOW_NEXT_PAGE) {
            showNextPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Club games cast the wrapped model to `TableState` so that the game mode can be passed
        // along, while other categories rely on the null default for the mode.
        if (AppTypes.GameCategory.GAME_CATEGORIES_CLUB === gamesManager.getCurrentGameType().getCategory()) {
            val model =
                gamesManager.currentManager.gameModel.getWrappedModel() as TableState
            val map = model.getTickets()
            createAdapter(map, model.getMode())
        } else {
            val historyMap = gamesManager.currentManager.gameModel.getWrappedModel()
                .getTickets()
            createAdapter(historyMap)
        }
    }

    /**
     * This is an empty hook, so without an override no adapter is created and the pager shows
     * nothing.
     */
    protected open fun createAdapter(gameHistoryMap: HashMap<Number, HistoryEntry>, gameMode: TableState.GameMode? = null) {
    }

    override fun onHide() {
        super.onHide()
        SoundSetRegistry.getInstance().getCurrentSoundSet().onPause()
    }

    /**
     * Both arrows are dimmed and disabled, for example when there is nothing to page through.
     */
    protected fun disableNavButtons() {
        if (previousButton != null) {
            setNavButtonEnabled(previousButton!!, false)
        }

        if (nextButton != null) {
            setNavButtonEnabled(nextButton!!, false)
        }
    }

    override fun onShow2() {
        super.onShow2()
        //view game history
        Analytics.logEvent(AnalyticsEvent2("game_history"))
        SoundSetRegistry.getInstance().getCurrentSoundSet().onResume()
    }


    private fun showNextPage() {
        viewPager?.let {
            it.adapter?.let { adapter ->
                if (adapter.itemCount > 0) {
                    // With 3 items and current item 2, the result is (2+1) % 3 = 0, so the pager
                    // wraps to the first page. The `itemCount` check above keeps the modulo from
                    // dividing by zero.
                    val next = (it.currentItem + 1) % adapter.itemCount
                    it.setCurrentItem(next)
                }
            }
        }
    }


    fun setNavButtonEnabled(control: ImageControl, enabled: Boolean) {
        // A disabled button is drawn at alpha 100 of 255, so it stays visible but faded.
        control.imageAlpha = if (enabled) 255 else 100
        control.isEnabled = enabled
    }

    fun setBackgroundColor(color: Int) {
        backgroundView?.setBackgroundColor(color)
    }

    /**
     * The multiply filter tints the back and arrow images with the given color, and the title text
     * takes the same color.
     */
    fun setTintColor(color: Int) {
        titleText.setTextColor(color)
        backButton?.let{
            it.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }

        previousButton?.let {
            it.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }

        nextButton?.let {
            it.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation

        // Detaching and attaching the fragment in one transaction rebuilds its view, so the layout
        // matches the new orientation. Any exception from the transaction, such as a commit after
        // state is saved, is only printed.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                val fragmentTransaction = parentFragmentManager.beginTransaction()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fragmentTransaction.setReorderingAllowed(false)
                }
                fragmentTransaction.detach(this).attach(this).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun createContentView(inflater: LayoutInflater, container: View?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent because `onCreateView` inserts it with the
        // placeholder's layout params.
        innerView = inflater.inflate(UiResourceIds.HISTORY_INNER_LAYOUT, null, false)
        return innerView
    }

    protected fun setupPageListener() {
        // For 4 pages, position 0 disables previous and enables next, and position 3 enables
        // previous and disables next. An absent adapter counts as 0 items, so next is then
        // disabled.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val count = viewPager?.adapter?.itemCount ?: 0
                if (previousButton != null) {
                    setNavButtonEnabled(previousButton!!, position > 0)
                }

                if (nextButton != null) {
                    setNavButtonEnabled(nextButton!!, position < count - 1)
                }
            }
        })
    }

    companion object Factory {

        fun create(): GameHistoryFragment {
            return GameHistoryFragment()
        }
    }

    /**
     * Each page view holder fills itself from one history entry through `bind`.
     */
    abstract class GameHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(entry: HistoryEntry)
    }

    abstract class HistoryEntry(val timestamp: Long)

    abstract class GameHistoryAdapter(val context: Context, var items: HashMap<Number, HistoryEntry>) : RecyclerView.Adapter<GameHistoryViewHolder>() {

        /**
         * This is a snapshot of the map's keys taken when the adapter is built. Its order follows
         * the `HashMap` iteration order, which is not tied to key values.
         */
        protected val keys = items.keys.toTypedArray<Number>()


        override fun getItemCount(): Int {
            return items.size
        }


    }
}
