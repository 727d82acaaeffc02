/*
 * Cancellation token that reports cancelled once stopped; being a CacheService, it stops before
 * the graceful shutdown service waits for executions.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import ratpack.service.StopEvent;

@Singleton
final class ShutdownState implements CacheService, CancellationToken {

    private volatile boolean stopped;

    @Override
    public boolean isCancelled() {
        return stopped;
    }

    @Override
    public void onStop(StopEvent event) {
        stopped = true;
    }

}
