package com.torronix.enterprise.edgenode;

import com.google.common.base.Ticker;

/**
 * What {@link RetryModule}'s retry support injects and no other module binds: the ticker that
 * TickerRetryFactory gives every retry policy. Installed by RetryModule and EdgeNodeModule9 (one
 * module, one binding).
 */
public final class RetryDependenciesModule extends BaseModule {

    @Override
    protected void configure() {
        bind(Ticker.class).toInstance(Ticker.systemTicker());
    }
}
