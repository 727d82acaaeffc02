/*
 * Gives access to the future that a pending request completes with its result.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import java.util.concurrent.CompletableFuture;

public interface Completable<T> {

    CompletableFuture<T> getFuture();

}
