/*
 * Hands out sequential int ids starting at 1; the atomic counter keeps concurrent callers from
 * getting the same value.
 */
package com.torronix.enterprise.testacceleration.client.events;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class IdGenerator {

    private final AtomicInteger counter = new AtomicInteger(1);

    public int nextId() {
        return counter.getAndIncrement();
    }
}
