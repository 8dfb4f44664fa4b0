/*
 * Shared Kotlin no-argument callback whose invoke runs an empty run and returns Unit;
 * GameSplashLayout passes it where nothing follows a hide.
 */
package com.garvirio.lobby;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   @Override
   public Unit invoke() {
      this.run();
      return Unit.INSTANCE;
   }

   NoOpCallback() {
      super(0);
   }

   public final void run() {
   }
}
