/*
 * Full-screen fragment that holds a pager of table pages. onCreateView inflates a frame and swaps
 * its placeholder for the view from createContentView. It wires the back, previous and next
 * buttons to the pager. Subclasses create the pager and adapter, then call attachPageListener.
 * From then on, each page change enables or dims the arrow buttons and sets the title from the
 * page's view type. A SHOW_NEXT_PAGE notification also moves the pager forward, wrapping from the
 * last page to the first.
 */
package app.stats

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.Analytics
import app.analytics.AnalyticsEvent2
import app.game.PayoutModel
import app.main.UiResourceIds
import app.main.ViewIds2
import app.sound.SoundSetRegistry
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.BackButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment
import com.garvirio.gamecommon.util.NotificationCenter.NotificationType

open class TablePagerFragment : NavigationFragment() {
    protected var contentView : View? = null
        private set
    protected  var pager: ViewPager2? = null;

    private var backgroundView: View? = null;
    private var backButton: BackButtonControl? = null;
    private var prevButton: ImageControl? = null;
    private var nextButton: ImageControl? = null;

    private fun showNextPage() {
        this.pager?.let {pager ->
            pager.adapter?.let {adapter ->
                val current = pager.currentItem
                // Wraps around: with 3 pages and current 2, next is (2+1) % 3 = 0.
                val next = (current+1) % adapter.getItemCount();
                pager.currentItem = next;
            }
        }
    }

    init {
        this.skipLayoutListener = true
    }

    private fun onBackClicked(v: View){
        this.openSideMenu()
    }

    /**
     * The button is disabled on the first page by the page callback, so the index is not
     * decremented there; the arrow sound plays either way.
     */
    private fun onPrevClicked(control:ImageControl, v: View?){
        this.pager?.let { pager ->
            if(control.isEnabled) {
                pager.currentItem--
            }
        }
        SoundSetRegistry.getInstance().getCurrentSoundSet().playTableArrow()
    }

    private fun onNextClicked(control:ImageControl, v: View?){
        this.pager?.let { pager ->
            if(control.isEnabled) {
                pager.currentItem++
            }
        }
        SoundSetRegistry.getInstance().getCurrentSoundSet().playTableArrow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v : ViewGroup;
        var layout = UiResourceIds.fragment_table_pager

        // attachToRoot is false, so the fragment machinery attaches the returned view itself.
        v = inflater.inflate(layout, container, false) as ViewGroup;

        this.backgroundView = v.findViewById(ViewIds2.background_view)

        //установка кнопки возврата
        backButton = v.findViewById(ViewIds2.back_button);
        backButton.let {
            it?.setBackButtonDrawable("images/table_down_arrow.png");
            it?.setOnClickListener { v ->
                onBackClicked(v)
            }
        }

        //данные экрана
        this.headerView = v.findViewById(ViewIds2.header);
        this.contentFrame = v.findViewById(ViewIds2.content_frame);
        this.titleText = v.findViewById(ViewIds2.title_text)


        //заменяем панель
        val contentPlaceholder : View =
            v.findViewById(ViewIds2.content_placeholder)
        // The content view takes the placeholder's index, layout params and background, so it
        // fills the same slot the layout reserved for it.
        this.innerContent = createContentView(inflater, v, savedInstanceState)

        // A content view inflated without an id gets one here.
        if(this.innerContent!!.id == View.NO_ID){
            this.innerContent!!.id = AppUtils.generateViewId()
        }


        val background = contentPlaceholder.background
        val lp : ViewGroup.LayoutParams =
            contentPlaceholder.layoutParams
        val pos = v.indexOfChild(contentPlaceholder)
        v.removeView(contentPlaceholder)
        v.addView(this.innerContent, pos, lp)
        this.innerContent!!.background = background

        // onTouch always returns true, so touches on the frame are consumed and do not reach views
        // behind the fragment.
        v.setOnTouchListener{_,event -> onTouch(v, event)}

        // The ready callback runs here only when callbackOnce is set, and is then cleared so it
        // does not run again; otherwise it is left in place.
        readyCallback?.let {
            if(callbackOnce){
                it.run()
                readyCallback = null;
            }
        }

        // handle paginator buttons
        prevButton = v.findViewById(ViewIds2.prev_button);
        // Both arrow buttons are required in the frame layout; the !! throws NullPointerException
        // if either id is missing.
        prevButton!!.let{button ->
            button.setOnClickListener {
                onPrevClicked(button, it)
            }
        }

        nextButton = v.findViewById(ViewIds2.next_button)
        nextButton!!.let{button ->
            button.setOnClickListener {
                onNextClicked(button, it)
            }
        }
        onViewInflated(v)
        onOrientationChanged(v, isVibrationOn)

        return v
    }

    override fun onNotification(type: NotificationType?, vararg pParams: Any?) {
        super.onNotification(type, *pParams)
        when (type) {
            NotificationType.SHOW_NEXT_PAGE -> showNextPage()
            else -> {}
        }
    }

    /**
     * Yields null whenever gamesManager or its active manager is null.
     */
    protected val gameModel: PayoutModel? get() {
        var payoutModel: PayoutModel? = null;
        gamesManager?.let {
            val activeManager = it.activeManager;
            activeManager?.let {
                payoutModel = activeManager.gameModel;
            }

        }
        return payoutModel;
    }

    override fun onHide() {
        super.onHide()
        SoundSetRegistry.getInstance().getCurrentSoundSet().playTableClose()
    }

    fun ImageControl.setButtonEnabled(enabled: Boolean) {
        // Disabled buttons are drawn at alpha 100 of 255, so they look dimmed but stay visible.
        this.imageAlpha = if(enabled) 255 else 100;
        this.isEnabled = enabled;
    }

    /** Drops the views a table keeps for its pages; tables that keep some override it. */
    open fun clearViewCache() {}

    fun setBackground2(drawable:Drawable){
        this.backgroundView?.background = drawable
    }

    /**
     * MULTIPLY keeps the icons' shading and scales each channel by the color; titleText must
     * already be set by onCreateView.
     */
    fun setTint(color: Int) {
        this.titleText.setTextColor(color);
        this.backButton?.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        this.prevButton?.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        this.nextButton?.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

    }

    override fun onShow2() {
        super.onShow2()
        Analytics.logEvent(AnalyticsEvent2("game_table"));

        SoundSetRegistry.getInstance().getCurrentSoundSet().playTableOpen()
    }

    /**
     * Needs pager and its adapter to be set first; each call registers one more callback, so it is
     * meant to be called once per pager.
     */
    protected fun attachPageListener(){
        this.pager?.let {pager ->
            pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Example with 3 pages: position 0 disables prev; position 2 gives size-1 = 2,
                    // so lastOne is true and next is disabled.
                    prevButton?.setButtonEnabled(position != 0);

                    val size = this@TablePagerFragment.pager?.adapter?.getItemCount();
                    // Without an adapter, size is null, lastOne stays false and next remains
                    // enabled.
                    val lastOne = (size != null) && (position == size-1)

                    nextButton?.setButtonEnabled(!lastOne);
                    updatePageTitle(position)
                }
            })
        }
    }

    /**
     * Maps the adapter's view type at position to a localized title; any other type, or a missing
     * adapter, leaves the current title unchanged.
     */
    protected open fun updatePageTitle(position: Int) {
        val adapter = pager?.adapter
        val type = if(adapter == null){
            null
        }else{
            adapter.getItemViewType(position)
        }

        when(type){
            TablePagerAdapter.TYPE_WIN_TABLE-> setTitle(AppUtils.localize("table_win"));
            TablePagerAdapter.TYPE_SYSTEM -> setTitle(AppUtils.localize("base_rules"));
            TablePagerAdapter.TYPE_BIG_WIN -> setTitle(AppUtils.localize("bigwin_systems"));
        }
    }

    /**
     * On either orientation, the fragment is detached and then reattached in two separate
     * transactions, so onCreateView runs again and the layout is rebuilt for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            when(newConfig.orientation){
                Configuration.ORIENTATION_PORTRAIT -> {
                    val transaction = parentFragmentManager.beginTransaction();
                    // Reordering is switched off on API 26 and above, so the detach and attach are
                    // not merged away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        transaction.setReorderingAllowed(false);
                    }
                    transaction
                        .detach(this)
                        .commit();

                    parentFragmentManager
                        .beginTransaction()
                        .attach(this)
                        .commit();
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    val transaction = parentFragmentManager.beginTransaction();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        transaction.setReorderingAllowed(false);
                    }
                    transaction
                        .detach(this)
                        .commit();

                    parentFragmentManager
                        .beginTransaction()
                        .attach(this)
                        .commit();
                }
            }

        } catch (e: Exception) {
            // Any failure of the transactions is only printed; the fragment keeps its current
            // view.
            e.printStackTrace()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: View?, savedInstanceState: Bundle?): View? {
        val v : View;

        // Inflated with no parent, so the root's XML layout params are dropped; the placeholder's
        // params are applied when it is inserted.
        v = inflater.inflate(UiResourceIds.table_pager_content, null, false)
        contentView = v

        return v;
    }

    private fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    abstract class PageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        abstract fun bind();
    }

    /**
     * Positions 0, 1 and 2 map to the three TYPE constants, and any higher position throws. A
     * subclass that raises pageCount above 3 must also override getItemViewType.
     */
    abstract class TablePagerAdapter(val context: Context): RecyclerView.Adapter<PageViewHolder>(){
        open var pageCount = 3;
        private var pages = emptyList<Any>()

        override fun getItemViewType(position: Int): Int {
            return when(position){
                0 -> 0;
                1 -> 1;
                2 -> 2;
                else -> throw IllegalArgumentException("Invalid type of data");
            }
        }

        override fun getItemCount(): Int {
            return pageCount;
        }

        companion object {
            const val TYPE_WIN_TABLE = 0;
            const val TYPE_SYSTEM = 1;
            const val TYPE_BIG_WIN = 2;
        }
    }
}
