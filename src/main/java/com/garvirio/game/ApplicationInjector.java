/*
 * Contract for injecting dependencies into the main application instance.
 */
package com.garvirio.game;

public interface ApplicationInjector {
  void inject(MainApplication MainApplication);
}
