package app.club.game

import android.view.WindowManager
import app.main.GameApplication

/** Keeps the screen of the running activity on, or lets it turn off. */
object WindowFlags {
    @JvmStatic
    fun setScreenOn(on: Boolean) {
        val window = GameApplication.getActivityRef()?.get()?.window ?: return
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
