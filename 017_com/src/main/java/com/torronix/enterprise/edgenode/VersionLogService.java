/*
 * Logs the application version from ApplicationIdentity when the server starts and when it stops,
 * and logs nothing at either point when no version is set.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.service.Service;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

final class VersionLogService implements Service {

    private static final Logger LOGGER = LoggerFactory.getLogger(VersionLogService.class);

    @Nullable
    private final String version;

    @Inject
    VersionLogService(ApplicationIdentity identity) {
        version = identity.version;
    }

    @Override
    public void onStart(StartEvent event) {
        // version is read once at construction, and a null version skips both log lines.
        if (version != null) {
            LOGGER.info("Starting server version {}", version);
        }
    }

    @Override
    public void onStop(StopEvent event) {
        if (version != null) {
            LOGGER.info("Stopping server version {}", version);
        }
    }

}
