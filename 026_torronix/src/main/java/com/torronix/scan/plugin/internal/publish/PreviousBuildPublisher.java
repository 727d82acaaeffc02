/*
 * Publishes the most recently stored build session on request and reports every failure as a
 * BuildScanException. publishPreviousBuild refuses to run offline; publishStoredBuild then loads
 * the latest session, finalizes the connection settings, checks authorization, and passes the
 * session's tool version, invocation id and events to the PublishController with all output
 * enabled.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.client.connection.ConnectionSpec;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.PublishPreviousBuild;
import com.torronix.scan.plugin.internal.store.ScanSession;
import com.torronix.scan.plugin.internal.store.ScanStore;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;

import java.util.function.Supplier;

public final class PreviousBuildPublisher implements PublishPreviousBuild {

    private final ScanStore store;
    private final ConnectionSettings connectionSettings;
    private final PublishController publishController;
    private final BuildLogger logger;
    private final TermsOfServiceCheck termsOfServiceValidator;
    private final boolean offline;
    /**
     * Supplies the message thrown whenever nothing was published, including when authorization was
     * refused.
     */
    private final Supplier<String> failedPublicationMessage;

    public PreviousBuildPublisher(
        ScanStore store,
        ConnectionSettings connectionSettings,
        PublishController publishController,
        BuildLogger logger,
        TermsOfServiceCheck termsOfServiceValidator,
        boolean offline,
        Supplier<String> failedPublicationMessage
    ) {
        this.store = store;
        this.connectionSettings = connectionSettings;
        this.publishController = publishController;
        this.logger = logger;
        this.termsOfServiceValidator = termsOfServiceValidator;
        this.offline = offline;
        this.failedPublicationMessage = failedPublicationMessage;
    }

    @Override
    public void publishPreviousBuild() {
        if (offline) {
            throw new BuildScanException("Could not publish previous build when running offline.");
        }
        publishStoredBuild();
    }

    /**
     * Package-private and without the offline check, unlike publishPreviousBuild.
     */
    void publishStoredBuild() {
        final ScanSession session;
        try {
            session = store.loadLatest();
        } catch (BuildScanException e) {
            throw e;
        } catch (Exception e) {
            throw new BuildScanException("Publishing failed due to internal error.", e);
        }

        if (session == null) {
            throw new BuildScanException("There is no previous build data available to publish.");
        }

        // Settings are finalized for the publishing point before the authorization check reads
        // them.
        ConnectionSpec connectionSpec = connectionSettings.finalizeSettings(ConnectionSettings.FinalizationPoint.BUILD_SCAN_PUBLISHING);
        // An unauthorized connection skips publishing, so published stays false and the failure
        // message below is thrown.
        boolean authorized = ConnectionAuthorizer.verify(this.logger, connectionSettings, connectionSpec, termsOfServiceValidator);
        boolean published = false;
        try {
            if (authorized) {
                // With BuildScanPublisher, the false flag only affects how a refused token is
                // logged.
                published = publishController.publish(
                    connectionSpec,
                    session.buildAgentToolVersion,
                    session.buildInvocationId,
                    session.eventStream,
                    PublishOutcome.ALL,
                    false
                );

                // The session is closed only after a successful publish; after a failure it is
                // left open.
                if (published) {
                    session.close();
                }
            }
        } catch (BuildScanException e) {
            throw e;
        } catch (Exception e) {
            throw new BuildScanException("Publishing failed due to internal error.", e);
        }

        if (!published) {
            throw new BuildScanException(failedPublicationMessage.get());
        }
    }

}
