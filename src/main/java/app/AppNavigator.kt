package app

import android.app.Activity

/**
 * Leaves a game screen: the activity closes and the screen below it (the lobby) shows again.
 */
object AppNavigator {
    fun leaveGame(activity: Activity) {
        activity.finish()
    }
}
