/*
 * Extends Application2 with the Android objects a host exposes (Handler, Window, WindowManager,
 * Context), its graphics surface, an event listener list, a continuous-rendering switch, and two
 * Runnable queues, one current and one pending.
 */
package app.platform;

import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import app.utils.ListenerList;
import app.utils.RunnableQueue;

import app.core.AppEvent;
import app.core.Application2;

public interface AppHost extends Application2 {
	public abstract Handler getHandler ();

	public abstract ListenerList<AppEvent> getListeners ();

	public abstract GraphicsSurface getGraphics ();

	public abstract Window getWindow ();

	public abstract void setContinuousRendering (boolean isContinuous);

	public abstract WindowManager getWindowManager ();

	public abstract Context getContext ();

	public abstract RunnableQueue<Runnable> getRunnables ();

	public abstract RunnableQueue<Runnable> getPendingRunnables ();
}
