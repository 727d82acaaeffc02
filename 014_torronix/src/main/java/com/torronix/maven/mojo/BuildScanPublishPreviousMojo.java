/*
 * Publishes an earlier, already captured build as a Maven goal. The constructor stores the
 * injected collaborators and turns the build agent version into a lazily built retry hint. Each
 * run of execute builds a new PreviousBuildHandler and hands control to it. At that point it
 * creates a fresh configuration, obtains the dump and publish controllers from their providers,
 * and builds the terms-of-use agreement from the IDE check-in result. The offline and
 * command-line-test flags come from events in the shared capture context.
 */
package com.torronix.maven.mojo;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.scan.extension.internal.api.MavenTermsOfUseAgreement;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.offline.OfflineStatusEvent;
import com.torronix.maven.scan.extension.internal.capture.processing.flags.ProcessingFlagEvent;
import com.torronix.maven.scan.extension.internal.config.ExtensionConfigurationFactory;
import com.torronix.maven.scan.extension.internal.ide.IdePluginCheckInResult;
import com.torronix.scan.plugin.internal.PreviousBuildHandler;
import com.torronix.scan.plugin.internal.PreviousBuildHandlerFactory;
import com.torronix.scan.plugin.internal.console.prompt.UserPrompter;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.storage.store.BuildScanStore;

import jakarta.inject.Named;

import java.util.function.Supplier;

import org.apache.maven.artifact.ArtifactUtils;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;

@Named("develocity-build-scan-publish-previous")
@javax.inject.Named("develocity-build-scan-publish-previous")
public final class BuildScanPublishPreviousMojo extends AbstractMojo {

    /**
     * This goal name is appended after the plugin key in the retry hint, so the text the user is
     * told to rerun names this goal.
     */
    public static final String MOJO_NAME = "build-scan-publish-previous";

    private final LoggingController loggingController;
    private final BuildScanStore store;
    private final CaptureContext context;
    /**
     * Providers defer creating the controllers until getPreviousBuildHandler calls get, which
     * happens once per execution.
     */
    private final Provider<PublishController> publishControllerProvider;
    private final Provider<DumpController> dumpControllerProvider;
    /**
     * A supplier lets the handler build the retry text only when publication fails and the message
     * is actually needed.
     */
    private final Supplier<String> failedPublicationMessage;
    private final ExtensionConfigurationFactory configurationFactory;
    private final UserPrompter prompter;
    private final IdePluginCheckInResult develocityIdePluginCheckInResult;

    /**
     * Any of the three Inject annotations lets the container construct the goal.
     * buildAgentToolVersion is not kept as a field; only the message lambda captures it.
     */
    @Inject
    @javax.inject.Inject
    @jakarta.inject.Inject
    @SuppressWarnings("unused")
    public BuildScanPublishPreviousMojo(LoggingController loggingController,
                                        BuildScanStore store,
                                        CaptureContext context,
                                        Provider<PublishController> publishControllerProvider,
                                        Provider<DumpController> dumpControllerProvider,
                                        BuildAgentToolVersion buildAgentToolVersion,
                                        ExtensionConfigurationFactory configurationFactory,
                                        UserPrompter prompter,
                                        IdePluginCheckInResult develocityIdePluginCheckInResult) {
        this.loggingController = loggingController;
        this.store = store;
        this.context = context;
        this.publishControllerProvider = publishControllerProvider;
        this.dumpControllerProvider = dumpControllerProvider;
        // The message is built lazily. ArtifactUtils.key joins group, artifact and version with
        // colons, so the hint reads
        // "com.torronix:develocity-maven-extension:<version>:build-scan-publish-previous".
        this.failedPublicationMessage = () -> "Publishing failed. Please consult the goal execution output. You can retry by running '" +
            ArtifactUtils.key("com.torronix", "develocity-maven-extension", buildAgentToolVersion.agentVersion.asString()) + ":" + MOJO_NAME +
            "' again.";
        this.configurationFactory = configurationFactory;
        this.prompter = prompter;
        this.develocityIdePluginCheckInResult = develocityIdePluginCheckInResult;
    }

    @Override
    public void execute() throws MojoExecutionException {
        // A handler is assembled on every run, so nothing from a previous execution is reused.
        getPreviousBuildHandler().handle();
    }

    private PreviousBuildHandler getPreviousBuildHandler() {
        // The processing flags are read with require, unlike the offline event below, which is
        // looked up with find and may be absent.
        final boolean commandLineTest = context.require(ProcessingFlagEvent.class).commandLineTest;
        // The arguments are positional, so their order must match the factory's parameter list.
        // The configuration is created anew for each handler.
        return PreviousBuildHandlerFactory.create(
            loggingController,
            configurationFactory.create(),
            dumpControllerProvider.get(),
            store,
            publishControllerProvider.get(),
            MavenTermsOfUseAgreement.of(develocityIdePluginCheckInResult.checkedIn, loggingController, prompter, context),
            failedPublicationMessage,
            isOffline(context, loggingController),
            commandLineTest);
    }

    // Treats the build as offline when its offline state was not captured.
    private static boolean isOffline(CaptureContext eventListenerContext, LoggingController logger) {
        final OfflineStatusEvent offlineStatusEvent = eventListenerContext.find(OfflineStatusEvent.class);
        if (offlineStatusEvent == null) {
            // The warning is logged only when the event is missing. A captured state, online or
            // offline, is returned silently.
            logger.warn("Could not determine if build has been run in offline mode.");
        }
        // With an event whose offline flag is false, the method returns false. With no event, it
        // returns true.
        return offlineStatusEvent == null || offlineStatusEvent.offline;
    }

}
