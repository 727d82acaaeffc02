/*
 * Exposes a CompletableFuture of type T through getCompletion.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

public interface Completable<T> {

    CompletableFuture<T> getCompletion();

}
