/*
 * Exposes a future that holds a result arriving later.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

public interface Pending<T> {
    CompletableFuture<T> future();
}
