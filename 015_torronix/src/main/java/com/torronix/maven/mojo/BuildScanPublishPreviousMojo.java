/*
 * Maven goal that publishes the build scan data kept from an earlier build. On execute it reads
 * whether a previous build exists from the capture context and works out offline mode. It hands
 * these, together with the store, publishing settings, dump and publish controllers, terms-of-use
 * agreement and retry message, to PreviousBuildHandlers.create, and the returned handler does the
 * work. The two controllers come from providers and are obtained only when the goal runs.
 */
package com.torronix.maven.mojo;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.scan.extension.internal.api.MavenTermsOfUseAgreement;
import com.torronix.maven.scan.extension.internal.settings.ScanSettings;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.offline.OfflineMode;
import com.torronix.maven.scan.extension.internal.capture.publish.previous.PreviousBuildState;
import com.torronix.scan.plugin.internal.PreviousBuildHandler;
import com.torronix.scan.plugin.internal.PreviousBuildHandlers;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.persistence.store.BuildStore;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.publish.PublishController;

import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.maven.artifact.ArtifactUtils;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.codehaus.plexus.component.annotations.Component;

/**
 * Publishes the build scan data of the previous build.
 */
@Component(role = Mojo.class, hint = "develocity-build-scan-publish-previous")
public final class BuildScanPublishPreviousMojo extends AbstractMojo {

    /**
     * Also part of the retry command shown when publishing fails, so renaming it changes that
     * text.
     */
    public static final String MOJO_NAME = "build-scan-publish-previous";

    private final LoggingController loggingController;
    private final BuildStore store;
    private final CaptureContext context;
    private final Provider<PublishController> publishControllerProvider;
    private final Provider<DumpController> dumpControllerProvider;
    private final Supplier<String> failedPublicationMessage;
    /**
     * Source of the publishing settings, read each time the handler is built.
     */
    private final ScanSettings configurationFactory;

    @Inject
    public BuildScanPublishPreviousMojo(
        LoggingController loggingController,
        BuildStore store,
        CaptureContext context,
        Provider<PublishController> publishControllerProvider,
        Provider<DumpController> dumpControllerProvider,
        BuildAgentToolVersion buildAgentToolVersion,
        ScanSettings configurationFactory
    ) {
        this.loggingController = loggingController;
        this.store = store;
        this.context = context;
        this.publishControllerProvider = publishControllerProvider;
        this.dumpControllerProvider = dumpControllerProvider;
        // Built lazily so the retry text is only assembled when a publication fails. Example:
        // "Publishing failed. ... running 'com.torronix:develocity-maven-extension:<agent
        // version>:build-scan-publish-previous' again."
        this.failedPublicationMessage = () -> "Publishing failed. Please consult the goal execution output. You can retry by running '"
            + ArtifactUtils.key("com.torronix", "develocity-maven-extension", buildAgentToolVersion.agentVersion.asString())
            + ":" + MOJO_NAME
            + "' again.";
        this.configurationFactory = configurationFactory;
    }

    @Override
    public void execute() throws MojoExecutionException {
        // A new handler is built on every execution from the current context and providers.
        getPreviousBuildHandler().handle();
    }

    private PreviousBuildHandler getPreviousBuildHandler() {
        // Read from the capture context on every run and passed to the handler as its final
        // argument.
        boolean hasPreviousBuild = context.require(PreviousBuildState.class).hasPreviousBuild;
        return PreviousBuildHandlers.create(
            loggingController,
            configurationFactory.getPublishingSettings(),
            dumpControllerProvider.get(),
            store,
            publishControllerProvider.get(),
            MavenTermsOfUseAgreement.of(loggingController, context),
            failedPublicationMessage,
            isOffline(context, loggingController),
            hasPreviousBuild
        );
    }

    /**
     * Missing offline information counts as offline: with no OfflineMode in the context a warning
     * is logged and true is returned.
     */
    private static boolean isOffline(CaptureContext eventListenerContext, LoggingController logger) {
        OfflineMode offline = eventListenerContext.find(OfflineMode.class);
        if (offline == null) {
            logger.warn("Could not determine if build has been run in offline mode.");
        }
        // Example: an OfflineMode with enabled false gives false; an absent one or one with
        // enabled true gives true.
        return offline == null || offline.enabled;
    }

}
