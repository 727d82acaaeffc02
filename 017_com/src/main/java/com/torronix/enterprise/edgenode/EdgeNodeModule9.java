package com.torronix.enterprise.edgenode;

import com.google.common.base.Ticker;

/**
 * Services shared by the modules of a server that nothing else binds.
 */
public final class EdgeNodeModule9 extends BaseModule {

    @Override
    protected void configure() {
        bind(Ticker.class).toInstance(Ticker.systemTicker());
    }
}
