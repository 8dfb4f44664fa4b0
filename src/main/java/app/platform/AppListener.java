/*
 * Lifecycle and disposal callbacks, plus pause, resume and handing a GameModel as input processor.
 */
package app.platform;

import app.core.LifecycleListener;

import app.utils.Disposable;

public interface AppListener extends LifecycleListener, Disposable {
    void setInputProcessor(GameModel app);

    void onPause();

    void onResume();


}
