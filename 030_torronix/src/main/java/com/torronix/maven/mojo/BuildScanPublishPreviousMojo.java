/*
 * Maven goal that publishes a stored scan. execute builds a BuildScanHandle from the
 * configuration, dump and publish controllers, store, terms-of-use agreement, lazy failure
 * message, offline flag and the previousScanMissing flag of the PreviousBuildState in the event
 * listener context, then calls publish on it. A new handle, configuration and pair of controllers
 * is built on each execute call, and nothing is kept between calls.
 */
package com.torronix.maven.mojo;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.scan.extension.internal.api.MavenTermsOfUseAgreement;
import com.torronix.maven.scan.extension.internal.capture.context.EventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.execution.OfflineState;
import com.torronix.maven.scan.extension.internal.capture.publishing.state.PreviousBuildState;
import com.torronix.maven.scan.extension.internal.config.ConfigurationFactory;
import com.torronix.scan.plugin.internal.BuildScanHandle;
import com.torronix.scan.plugin.internal.BuildScanHandleFactory;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.storage.local.ScanStore;

import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.artifact.ArtifactUtils;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.codehaus.plexus.component.annotations.Component;

@Component(role = Mojo.class, hint = "develocity-build-scan-publish-previous")
public final class BuildScanPublishPreviousMojo extends AbstractMojo {

    /**
     * This goal name is appended to the extension coordinates in the retry hint, so changing it
     * changes what users are told to rerun.
     */
    public static final String MOJO_NAME = "build-scan-publish-previous";

    private final LoggingController loggingController;
    private final ScanStore store;
    private final EventListenerContext context;
    private final Provider<PublishController> publishControllerProvider;
    private final Provider<DumpController> dumpControllerProvider;
    /**
     * The agent version is read from buildAgentToolVersion inside the lambda, so the constructor
     * parameter is captured by the supplier rather than stored as a field.
     */
    private final Supplier<String> failedPublicationMessage;
    private final ConfigurationFactory configurationFactory;


    @Inject
    public BuildScanPublishPreviousMojo(LoggingController loggingController,
                                        ScanStore store,
                                        EventListenerContext context,
                                        Provider<PublishController> publishControllerProvider,
                                        Provider<DumpController> dumpControllerProvider,
                                        BuildAgentToolVersion buildAgentToolVersion,
                                        ConfigurationFactory configurationFactory) {
        this.loggingController = loggingController;
        this.store = store;
        this.context = context;
        this.publishControllerProvider = publishControllerProvider;
        this.dumpControllerProvider = dumpControllerProvider;
        // A supplier keeps the message lazy; it names the full goal, e.g.
        // "com.torronix:develocity-maven-extension:<agent version>:build-scan-publish-previous", so
        // the user can rerun it.
        this.failedPublicationMessage = () -> "Publishing failed. Please consult the goal execution output. You can retry by running '" +
                ArtifactUtils.key("com.torronix", "develocity-maven-extension", buildAgentToolVersion.agentVersion.asString()) + ":" + MOJO_NAME
                + "' again.";
        this.configurationFactory = configurationFactory;
    }

    @Override
    public void execute() throws MojoExecutionException {
        getPreviousBuildHandler().publish();
    }

    /**
     * The providers are resolved here at execute time, so each publish uses the controller
     * instances the container supplies at that moment.
     */
    private BuildScanHandle getPreviousBuildHandler() {
        boolean previousScanMissing = context.get(PreviousBuildState.class).previousScanMissing;
        return BuildScanHandleFactory.create(loggingController,
                configurationFactory.createConfiguration(),
                dumpControllerProvider.get(),
                store,
                publishControllerProvider.get(),
                MavenTermsOfUseAgreement.of(loggingController, context),
                failedPublicationMessage,
                isOffline(context, loggingController),
                previousScanMissing);
    }

    /**
     * Missing offline state counts as offline: when find returns null a warning is logged and true
     * is returned. Otherwise the state's offline field is returned unchanged, so false arises only
     * from a present, non-offline state.
     */
    private static boolean isOffline(EventListenerContext eventListenerContext, LoggingController logger) {
        OfflineState offlineState = eventListenerContext.find(OfflineState.class);
        if (offlineState == null) {
            logger.warn("Could not determine if build has been run in offline mode.");
        }
        return offlineState == null || offlineState.offline;
    }

}
