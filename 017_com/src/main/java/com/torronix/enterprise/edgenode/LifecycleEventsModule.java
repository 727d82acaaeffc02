/*
 * Installs the event module and declares listener sets so startup and shutdown listeners can be
 * bound.
 */
package com.torronix.enterprise.edgenode;

public final class LifecycleEventsModule extends BaseModule {

    @Override
    protected void configure() {
        install(new EventModule());
        ExecutionEvent.declareListenerSet(binder(), StartupHook.class);
        ExecutionEvent.declareListenerSet(binder(), ShutdownHook.class);
    }

}
