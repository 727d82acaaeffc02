package com.torronix.enterprise.buildcachenode;

/**
 * Registers LifecycleEvent and makes ServiceLifecycleListener one of its listeners.
 */
public final class LifecycleEventsModule extends BaseModule {
    @Override
    protected void configure() {
        BindingHelper.registerEvent(binder(), LifecycleEvent.class);
        BindingHelper.registerListener(binder(), LifecycleEvent.class, ServiceLifecycleListener.class);
    }
}
