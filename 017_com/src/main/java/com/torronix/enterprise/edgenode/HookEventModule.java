package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

/**
 * Declares the listener sets of the session start and end hooks, so the hooks can be dispatched
 * with no listener bound.
 */
public final class HookEventModule extends AbstractModule {

    @Override
    protected void configure() {
        ExecutionEvent.declareListenerSet(binder(), StartupHook.class);
        ExecutionEvent.declareListenerSet(binder(), ShutdownHook.class);
    }
}
