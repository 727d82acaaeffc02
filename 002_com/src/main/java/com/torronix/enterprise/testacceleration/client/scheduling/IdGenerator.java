/*
 * Hands out increasing int ids, starting at 1, from an atomic counter that concurrent callers can
 * share.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class IdGenerator {

    private final AtomicInteger counter = new AtomicInteger(1);

    public int nextId() {
        return counter.getAndIncrement();
    }
}
