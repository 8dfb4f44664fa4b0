/*
 * Sets up a Hilt application component manager whose supplier builds the injector through
 * ComponentFactory, passing this application as the context module. On creation the application is
 * injected once and then the parent setup runs, so injected fields are ready before
 * GameApplication.onCreate and before any subclass work that follows super.onCreate.
 */
package com.garvirio.game;

import app.main.GameApplication;

abstract class BaseMainApplication extends GameApplication {

  private boolean injected = false;
  private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(
          new dagger.hilt.android.internal.managers.ComponentSupplier() {
            @Override
            public Object get() {
              return ComponentFactory.newBuilder()
                  .applicationModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseMainApplication.this))
                  .build();
            }
          });

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  public final Object getComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // Set before injecting, so a repeated or re-entrant call skips a second inject.
      injected = true;
      ((ApplicationInjector) getComponent()).inject((MainApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    injectIfNecessary();
    super.onCreate();
  }
}
