/*
 * Forwards each cache event to a listener, stamped with the clock's current instant and a sequence
 * number.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent;

import java.time.Clock;
import java.util.concurrent.atomic.AtomicInteger;

@Singleton
public final class CacheEventPublisher {

    private final Clock clock;
    private final CacheEventListener listener;
    /**
     * Kept in the singleton, so across all callers and threads getAndIncrement hands out 0, 1, 2
     * and so on with no number repeated.
     */
    private final AtomicInteger sequence = new AtomicInteger();

    @Inject
    public CacheEventPublisher(Clock clock, CacheEventListener listener) {
        this.clock = clock;
        this.listener = listener;
    }

    public void publish(CacheEvent descriptor) {
        listener.onEvent(clock.instant(), sequence.getAndIncrement(), descriptor);
    }

}
