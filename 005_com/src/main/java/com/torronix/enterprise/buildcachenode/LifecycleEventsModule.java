/*
 * Registers the LifecycleEvent listener binding and attaches ServiceLifecycleListener as a handler
 * for that event.
 */
package com.torronix.enterprise.buildcachenode;

public final class LifecycleEventsModule extends BaseModule {
    @Override
    protected void configure() {
        BindingHelper.bindListener(binder(), LifecycleEvent.class);
        BindingHelper.bindHandler(binder(), LifecycleEvent.class, ServiceLifecycleListener.class);
    }
}
