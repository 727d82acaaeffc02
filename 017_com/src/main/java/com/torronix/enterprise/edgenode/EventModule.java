/*
 * Guice module that binds EventDispatcher to EventDispatcherImpl and registers the
 * EventOperationFactory implementations through InjectableSet.
 */
package com.torronix.enterprise.edgenode;

public final class EventModule extends BaseModule {
    @Override
    protected void configure() {
        bind(EventDispatcher.class).to(EventDispatcherImpl.class);

        InjectableSet.bindImplementations(this.binder(), EventOperationFactory.class);
    }
}
