package com.torronix.enterprise.edgenode;

/**
 * Services of the server that its other modules inject and none of them binds: the clock and the
 * listeners of the server-started event that ExecControlledServer dispatches.
 */
public final class EdgeNodeModule9 extends BaseModule {

    @Override
    protected void configure() {
        install(new RetryDependenciesModule());
        ExecutionEvent.declareListenerSet(binder(), ExecEvent.class);
    }
}
