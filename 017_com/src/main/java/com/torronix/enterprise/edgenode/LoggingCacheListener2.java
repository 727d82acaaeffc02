/*
 * Logs each cache event at info level: misses, hits and stores with their byte sizes, redundant
 * stores, and oversized stores with whether their body was consumed. Client addresses and the
 * overwrite flag are accepted but left out of every message.
 */
package com.torronix.enterprise.edgenode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class LoggingCacheListener2 implements ActionObserver {

    private static final Logger log = LoggerFactory.getLogger(LoggingCacheListener2.class);

    @Override
    public void recordSignIn(StoreKey k, String client) {
        log.info("Cache miss for key {}", k);
    }

    @Override
    public void recordSignInAt(StoreKey k, long length, String client) {
        log.info("Cache hit of {} bytes for key {}", length, k);
    }

    @Override
    public void recordSignInAtWithResult(StoreKey k, long length, String client, boolean overwrite) {
        log.info("Cache store of {} bytes for key {}", length, k);
    }

    @Override
    public void recordSignOut(StoreKey k, String clientIp) {
        log.info("Redundant cache store for key {}", k);
    }

    @Override
    public void recordSignInWithResult(StoreKey storeKey, String clientIp, long length, boolean wasConsumed) {
        // The consumed flag shows whether the body length was within the request's body cap.
        log.info("Cache store of {} too large (size: {}, consumed: {})", storeKey, length, wasConsumed);
    }

}
