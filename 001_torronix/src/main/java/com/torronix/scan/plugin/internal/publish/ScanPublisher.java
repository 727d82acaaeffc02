/*
 * Publishes a stored scan in a fixed order. It rejects offline mode, checks the terms of service,
 * finalizes the connection settings, loads the events and uploads them, and only after a
 * successful upload removes them from the store. Every failure ends as a BuildScanException, and a
 * failed upload leaves the stored scan in place for a later attempt. httpConnection turns the
 * finalized spec into the form the upload client takes.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.transport.connection.ConnectionSpec;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.ScanService;
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.config.terms.TermsOfServiceCheck;
import com.torronix.scan.plugin.internal.event.store.BuildEventStore;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.spool.SpoolResult;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import com.torronix.scan.agent.common.http.ConnectionMode;

import java.io.IOException;
import java.util.Collections;
import java.util.function.Supplier;

/**
 * Publishes the build scan the last build stored, once the terms of service are agreed to, and
 * removes it once published (a failed upload keeps it).
 */
public final class ScanPublisher implements ScanService {

    private final BuildEventStore store;
    private final ConnectionSettings connectionSettings;
    private final PublishController publishController;
    private final LoggingController logger;
    private final TermsOfServiceCheck termsOfServiceCheck;
    private final boolean offline;
    private final Supplier<String> failedPublicationMessage;

    public ScanPublisher(BuildEventStore store, ConnectionSettings connectionSettings, PublishController publishController, LoggingController logger,
                         TermsOfServiceCheck termsOfServiceCheck, boolean offline, Supplier<String> failedPublicationMessage) {
        this.store = store;
        this.connectionSettings = connectionSettings;
        this.publishController = publishController;
        this.logger = logger;
        this.termsOfServiceCheck = termsOfServiceCheck;
        this.offline = offline;
        this.failedPublicationMessage = failedPublicationMessage;
    }

    @Override
    public void publish() {
        // This check runs first, so an offline build fails before the terms check and before any
        // settings are finalized.
        if (offline) {
            throw new BuildScanException("Build scans cannot be published in offline mode.");
        }
        TermsOfServiceCheck.CheckResult terms = termsOfServiceCheck.verify();
        if (!terms.valid) {
            // Each terms error is logged as a warning, and then one general failure message is
            // thrown.
            terms.errorMessages.forEach(logger::warn);
            throw new BuildScanException(failedPublicationMessage.get());
        }
        // The settings are fixed here, after the terms pass and before the store is opened; this
        // one spec is used for the upload.
        ConnectionSpec connectionSpec = connectionSettings.finalizeSettings(ConnectionSettings.FinalizationPoint.BUILD_SCAN_PUBLISHING);
        try (EventStream events = store.load()) {
            if (events == null) {
                throw new BuildScanException("No build scan data found to publish. Run a build first.");
            }
            // When upload returns false, the throw skips remove, so the stored events stay for
            // another attempt.
            if (!publishController.upload(httpConnection(connectionSpec), store.buildInvocationId(), SpoolResult.success(events))) {
                throw new BuildScanException(failedPublicationMessage.get());
            }
            // An IOException from remove is caught below and reported with the same read-failure
            // message as a failed load.
            store.remove();
        } catch (IOException e) {
            throw new BuildScanException("Could not read the stored build scan data.", e);
        }
    }

    /**
     * The server address, trust and access key of the settings as the upload client takes them.
     */
    public static com.torronix.scan.agent.common.http.ConnectionSpec httpConnection(ConnectionSpec spec) {
        // The server URI string is parsed into a connection mode, and the second argument is
        // always an empty list. The third argument is the negation of requireTrustedServer, so
        // false there gives true. The fourth flag is always false, and the access key passes
        // through as is, null included.
        return new com.torronix.scan.agent.common.http.ConnectionSpec(ConnectionMode.parse(spec.server.uri.toString()), Collections.emptyList(), !spec.requireTrustedServer, false, spec.accessKey);
    }
}
