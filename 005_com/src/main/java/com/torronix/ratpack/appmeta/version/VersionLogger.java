/*
 * Logs the application version as a Ratpack service when the server starts and stops. The version
 * is taken once from the injected `ApplicationIdentity` at construction.
 */
package com.torronix.ratpack.appmeta.version;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.Nullable2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.service.Service;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

final class VersionLogger implements Service {
    private static final Logger logger = LoggerFactory.getLogger(VersionLogger.class);

    /**
     * May be null, in which case both lifecycle hooks log nothing at all.
     */
    @Nullable2
    private final String version;

    @Inject
    VersionLogger(ApplicationIdentity applicationIdentity) {
        this.version = applicationIdentity.version;
    }

    @Override
    public void onStart(StartEvent event) {
        if (version != null) {
            logger.info("Starting server version {}", version);
        }
    }

    @Override
    public void onStop(StopEvent event) {
        if (version != null) {
            logger.info("Stopping server version {}", version);
        }
    }
}
