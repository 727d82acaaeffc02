/*
 * Maven goal that sends, or dumps, build event data already held in the BuildEventStore. On
 * execute it picks a ScanService from the ScanOptions attached to the shared Attachments. When the
 * dump flag is set it picks a DumpScanController; otherwise it picks a ScanPublisher built from
 * the server configuration, the resolved publishing settings, the offline state and a retry
 * message. It then calls publish on the chosen service. Both controllers arrive as Providers, so
 * only the one for the chosen branch is obtained.
 */
package com.torronix.maven.mojo;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.scan.extension.internal.api.BuildScanPublishingSettings;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.offline.OfflineModeState;
import com.torronix.maven.scan.extension.internal.capture.options.scan.ScanOptions;
import com.torronix.maven.scan.extension.internal.config.ConfigurationFactory;
import com.torronix.scan.plugin.internal.ScanService;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.dump.DumpScanController;
import com.torronix.scan.plugin.internal.event.store.BuildEventStore;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.publish.ScanPublisher;
import com.torronix.scan.plugin.internal.publish.PublishController;

import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.artifact.ArtifactUtils;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.codehaus.plexus.component.annotations.Component;

@SuppressWarnings("unused") // loaded by Maven
@Component( role = Mojo.class, hint = "gradle-enterprise-build-scan-publish-previous" )
public final class BuildScanPublishPreviousMojo extends AbstractMojo {

    /**
     * Goal name; it is also appended to the extension's artifact key in the retry hint of the
     * failure message.
     */
    public static final String MOJO_NAME = "build-scan-publish-previous";

    private final LoggingController loggingController;
    private final BuildEventStore store;
    private final Attachments context;
    private final Provider<PublishController> publishControllerProvider;
    private final Provider<DumpController> dumpControllerProvider;
    /**
     * Kept as a Supplier so the message text is assembled only when a publication failure asks for
     * it.
     */
    private final Supplier<String> failedPublicationMessage;
    private final ConfigurationFactory configurationFactory;

    @Inject
    public BuildScanPublishPreviousMojo(LoggingController loggingController,
                                        BuildEventStore store,
                                        Attachments context,
                                        Provider<PublishController> publishControllerProvider,
                                        Provider<DumpController> dumpControllerProvider,
                                        BuildAgentToolVersion buildAgentToolVersion,
                                        ConfigurationFactory configurationFactory) {
        this.loggingController = loggingController;
        this.store = store;
        this.context = context;
        this.publishControllerProvider = publishControllerProvider;
        this.dumpControllerProvider = dumpControllerProvider;
        // ArtifactUtils.key joins group, artifact and version with colons, so the hint reads
        // group:artifact:version:build-scan-publish-previous. The agent version string is read
        // each time the supplier runs, not at construction.
        this.failedPublicationMessage =
                () -> "Publishing failed. Please consult the goal execution output. "
                        + "You can retry by running '"
                        + ArtifactUtils.key("com.torronix", "gradle-enterprise-maven-extension", buildAgentToolVersion.agentVersion.asString())
                        + ":" + MOJO_NAME + "' again.";
        this.configurationFactory = configurationFactory;
    }

    @Override
    public void execute() throws MojoExecutionException {
        // Dump and publish both implement ScanService, so execute only has to call publish on
        // whichever one getPreviousBuildHandler returns.
        getPreviousBuildHandler().publish();
    }

    private ScanService getPreviousBuildHandler() {
        // require fetches ScanOptions from the attachments, and its dump flag chooses between the
        // dump path and the publishing path.
        if (context.require(ScanOptions.class).dump) {
            return new DumpScanController(store, dumpControllerProvider.get());
        } else {
            // Only this branch resolves the publish controller, the server configuration and the
            // publishing settings, so a dump run never creates them.
            return new ScanPublisher(
                    store,
                    configurationFactory.serverConfiguration(),
                    publishControllerProvider.get(),
                    loggingController,
                    BuildScanPublishingSettings.resolve(loggingController, context),
                    isOffline(context, loggingController),
                    failedPublicationMessage);
        }
    }

    /**
     * A missing OfflineModeState is logged as a warning and counted as offline. So true results
     * both when the state says offline and when no state is attached; false results only when the
     * state exists and is not offline.
     */
    private static boolean isOffline(Attachments eventListenerContext, LoggingController logger) {
        OfflineModeState offlineState = eventListenerContext.find(OfflineModeState.class);
        if (offlineState == null) {
            logger.warn("Could not determine if build has been run in offline mode.");
        }
        return offlineState == null || offlineState.offline;
    }
}
