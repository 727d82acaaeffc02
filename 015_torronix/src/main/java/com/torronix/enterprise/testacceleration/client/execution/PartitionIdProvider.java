/*
 * Hands out increasing partition ids starting at 1, atomically across threads.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import java.util.concurrent.atomic.AtomicInteger;

public class PartitionIdProvider {
    private final AtomicInteger counter = new AtomicInteger(1);

    public int nextId() {
        return counter.getAndIncrement();
    }
}
