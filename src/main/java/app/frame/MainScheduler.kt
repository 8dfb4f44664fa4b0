/*
 * Builds one Scheduler bound to the main looper, using an asynchronous Handler where the platform
 * supports it. The two extension functions are public entry points that delegate to the private
 * helpers of the same names. createHandler picks among a plain constructor, the API 28 factory and
 * a hidden three-argument constructor, chosen by SDK level.
 */
package app.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainScheduler {
    @Volatile
    private var choreographer: Choreographer? = null

    // Null when the main-thread handler could not be created.
    val scheduler: Scheduler? = runCatching {
        // runCatching turns any exception thrown by the reflective lookups below into a null
        // scheduler.
        HandlerScheduler(Looper.getMainLooper().createHandler(true))
    }.getOrNull()

    fun Looper.createHandler(async: Boolean): Handler = createHandler(this, async)

    fun Handler.fromHandler(name: String) : Scheduler = fromHandler(this, name)


    private fun createHandler(looper: Looper, async: Boolean): Handler {
        // A synchronous request, or an SDK below 16, always yields a plain Handler with no
        // reflection.
        if (!async || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return Handler(looper)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Called reflectively although createAsync is public from API 28. Lookup or invoke
            // failures propagate to the caller.
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        } else {
            val ctor = try {
                // Only NoSuchMethodException is caught here. Other reflection errors from
                // newInstance still propagate.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            // Passes a null callback and true, the flag that marks the handler asynchronous.
            return ctor.newInstance(looper, null, true)
        }
    }

    private fun fromHandler(handler: Handler, name: String) : Scheduler {
        return HandlerScheduler(handler, name)
    }
}
