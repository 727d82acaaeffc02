/*
 * Publishes the most recently stored build scan on demand. It loads the latest StoredScan,
 * resolves the server connection through PublishPreconditions, and passes the stored event stream
 * to the PublishController as a successful spool result. Every failure surfaces as a
 * BuildScanException: BuildScanExceptions are rethrown unchanged, and any other exception is
 * wrapped with a generic internal-error message.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.Initializer;
import com.torronix.scan.plugin.internal.events.spool.SpoolResult;
import com.torronix.scan.plugin.internal.events.store.ScanStore;
import com.torronix.scan.plugin.internal.events.store.StoredScan;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;

public final class PreviousBuildPublisher implements Initializer {

    private final ScanStore store;
    private final BuildScanServer buildScanServer;
    private final PublishController publishController;
    private final ScanLogger logger;
    private final TermsOfServiceCheck termsOfServiceValidator;
    /**
     * When true, run refuses to publish before touching the store.
     */
    private final boolean offline;

    public PreviousBuildPublisher(ScanStore store, BuildScanServer buildScanServer, PublishController publishController, ScanLogger logger, TermsOfServiceCheck termsOfServiceValidator, boolean offline) {
        this.store = store;
        this.buildScanServer = buildScanServer;
        this.publishController = publishController;
        this.logger = logger;
        this.termsOfServiceValidator = termsOfServiceValidator;
        this.offline = offline;
    }

    @Override
    public void run() {
        // Checked before publishStoredBuild, so an offline build fails without loading anything.
        if (offline) {
            throw new BuildScanException("Could not publish previous build when running offline.");
        }
        publishStoredBuild();
    }

    void publishStoredBuild() {
        StoredScan persistentStoreDirectory;
        try {
            persistentStoreDirectory = store.loadLatest();
        } catch (BuildScanException buildScanException) {
            throw buildScanException;
        } catch (Exception e) {
            throw new BuildScanException("Publishing failed due to internal error.", e);
        }
        // A null from loadLatest means nothing was stored, which is reported as a user-facing
        // error.
        if (persistentStoreDirectory == null) {
            throw new BuildScanException("There is no previous build data available to publish.");
        }
        // Null here means the configuration or terms check failed; resolveConnectionSpec has
        // already logged the reason.
        ConnectionSpec connectionSpec = PublishPreconditions.resolveConnectionSpec(logger, buildScanServer.toResolvedServer(), termsOfServiceValidator);
        boolean published;
        try {
            // Short-circuits on a null spec, so upload is never called and published stays false,
            // which leads to the generic failure below.
            published = connectionSpec != null && publishController.upload(connectionSpec, persistentStoreDirectory.buildInvocationId, SpoolResult.success(persistentStoreDirectory.eventStream));
            if (published) {
                // Closed only after a successful upload; when upload returns false the StoredScan
                // is not closed here.
                persistentStoreDirectory.close();
            }
        } catch (BuildScanException buildScanException) {
            throw buildScanException;
        } catch (Exception e) {
            throw new BuildScanException("Publishing failed due to internal error.", e);
        }
        // Covers both a null connection spec and an upload that returned false.
        if (!published) {
            throw new BuildScanException("Publishing failed. Please consult the task output. You can retry by running 'buildScanPublishPrevious' again.");
        }
    }

}
