/*
 * Wires retry support by installing its dependencies and serving RetrySupport through
 * TickerRetryFactory.
 */
package com.torronix.enterprise.edgenode;

public final class RetryModule extends BaseModule {

    @Override
    protected void configure() {
        install(new RetryDependenciesModule());

        bind(RetrySupport.class).to(TickerRetryFactory.class);
    }
}
