/*
 * Supplies the eviction "now" from the injected Clock, so the instant follows whichever Clock is
 * bound; EvictionModule binds it as the EvictionTimeSource.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.time.Instant;

@Singleton
public class SystemEvictionTimeSource implements EvictionTimeSource {

    private final Clock clock;

    @Inject
    public SystemEvictionTimeSource(Clock clock) {
        this.clock = clock;
    }

    @Override
    public Instant now() {
        return clock.instant();
    }

}
