/*
 * Builds the info tab of a rewards host in code, as a ScrollView around one localized TextControl.
 * Once the view exists, it marks itself ready and tells the parent RewardsFragment that it has
 * loaded.
 */
package app.rewardsinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.mail2.RewardsFragment
import app.stats.TabContentFragment
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.TextControl

/** The rewards host's info tab: the text that tells what each rewards tab gives. */
class ShopLayout : TabContentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The text is created in code rather than inflated, and the ScrollView lets long text
        // scroll.
        val text = TextControl(inflater.context).apply { setText(AppUtils.localize("rewards_info_desc")) }
        return ScrollView(inflater.context).apply { addView(text) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isReady is set before onTabLoaded is called. The parent fragment must be a
        // RewardsFragment, or the cast on the next line throws.
        isReady = true
        (parentFragment as RewardsFragment).onTabLoaded()
    }

    companion object {
        fun newInstance(): ShopLayout = ShopLayout()
    }
}
