package com.torronix.enterprise.edgenode;

import java.time.Clock;

/**
 * The core bindings the app modules install: the clock their services read the time from.
 */
public final class ClockModule extends BaseModule {

    @Override
    protected void configure() {
        bind(Clock.class).toInstance(Clock.systemUTC());
    }
}
