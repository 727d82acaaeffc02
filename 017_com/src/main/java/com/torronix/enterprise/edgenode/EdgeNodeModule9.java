package com.torronix.enterprise.edgenode;

import com.google.common.base.Ticker;

/**
 * Services of the server that its other modules inject and none of them binds: the clock and the
 * listeners of the server-started event that ExecControlledServer dispatches.
 */
public final class EdgeNodeModule9 extends BaseModule {

    @Override
    protected void configure() {
        bind(Ticker.class).toInstance(Ticker.systemTicker());
        ExecutionEvent.declareListenerSet(binder(), ServerStartedEvent.class);
    }
}
