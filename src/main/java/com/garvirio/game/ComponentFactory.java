/*
 * Builds the application injector for BaseMainApplication. The builder checks that the context
 * module is non-null but keeps no reference to it, and build returns a new InjectorImpl whose
 * inject leaves the application unchanged.
 */
package com.garvirio.game;

public final class ComponentFactory {
  public static ComponentBuilder newBuilder() {
    return new ComponentBuilder();
  }

  public static final class ComponentBuilder {
    private ComponentBuilder() {
    }

    @Deprecated
    public ComponentBuilder applicationModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
      dagger.internal.Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public AbstractApplicationInjector build() {
      return new InjectorImpl();
    }
  }

  private static final class InjectorImpl extends AbstractApplicationInjector {
    private final InjectorImpl self = this;

    @Override
    public void inject(MainApplication MainApplication) {
    }
  }
}
