/*
 * Implements the build scan API that build code and other extension components call. Tags, values
 * and links are stamped with the event clock's current time and handed to the user-data capturer.
 * Build-finished and scan-published callbacks are only appended to action lists, and
 * terms-of-service and server settings are passed through to shared objects. Publish mode,
 * background upload, goal-input capture and the finished flag are plain fields that other code
 * reads later. Background actions go to the execution controller, which can refuse them, and their
 * failures are logged through the worker.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.scan.plugin.BuildScanApiException;
import com.torronix.scan.plugin.internal.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.userdata.UserDataFactory;
import com.torronix.scan.plugin.internal.event.clock.EventClock;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.scanapi.actions.ActionList;
import com.torronix.scan.plugin.internal.scanapi.background.BackgroundExecController;
import com.torronix.scan.plugin.internal.scanapi.server.BuildScanServer;
import com.torronix.scan.plugin.internal.work.Worker;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class DefaultBuildScanApi implements ScanApi {

    /**
     * Log message used for every failure reported by a background action.
     */
    private static final String backgroundFailureMessage = "Build scan background action failed";

    /**
     * Package-private, so code in the same package can reach the controller directly.
     */
    final BackgroundExecController backgroundExecController;
    private final BuildScanServer buildScanServer;

    private final BuildScanDataObfuscation buildScanDataObfuscation;
    private final UserDataCapturer userDataCapturer;
    private final EventClock eventClock;
    private final ActionList<BuildResult> buildFinishedActions;
    private final ActionList<PublishedBuildScan> buildScanPublishedActions;
    private final TermsOfServiceAgreement termsOfServiceAgreement;
    private final Consumer<Throwable> backgroundFailureHandler;
    /**
     * Keys already seen by executeOnce. The synchronized wrapper lets add be called from several
     * threads, and add returns true only to the first caller of a given key.
     */
    private final Set<String> executedOnceIdentifiers = Collections.synchronizedSet(new HashSet<String>());

    private boolean captureGoalInputFiles;
    private boolean uploadInBackground;
    /**
     * Starts as ALWAYS until one of the publish methods changes it.
     */
    private PublishMode publishMode = PublishMode.ALWAYS;
    private boolean buildFinished;

    public DefaultBuildScanApi(BackgroundExecController backgroundExecController,
                        UserDataCapturer userDataCapturer,
                        BuildScanDataObfuscation buildScanDataObfuscation,
                        LoggingController loggingController,
                        EventClock eventClock, Worker worker,
                        ActionList<BuildResult> buildFinishedActions,
                        ActionList<PublishedBuildScan> buildScanPublishedActions,
                        BuildScanServer buildScanServer,
                        TermsOfServiceAgreement termsOfServiceAgreement) {
        this.backgroundExecController = backgroundExecController;
        this.buildScanDataObfuscation = buildScanDataObfuscation;
        this.buildScanServer = buildScanServer;
        this.userDataCapturer = userDataCapturer;
        this.eventClock = eventClock;
        this.buildFinishedActions = buildFinishedActions;
        this.buildScanPublishedActions = buildScanPublishedActions;
        this.termsOfServiceAgreement = termsOfServiceAgreement;
        // A background failure is not logged on the failing thread; it is wrapped as a task and
        // handed to the worker, which then calls the logging controller with the fixed message.
        this.backgroundFailureHandler = throwable -> worker.execute(() -> loggingController.error(backgroundFailureMessage, throwable));
    }

    @Override
    public void tag(final String tag) {
        // The time is read at the moment of the call, so captured user data carries call-order
        // timestamps.
        userDataCapturer.capture(eventClock.currentTime(), UserDataFactory.tag(tag));
    }

    @Override
    public void value(final String name, final String value) {
        userDataCapturer.capture(eventClock.currentTime(), UserDataFactory.value(name, value));
    }

    @Override
    public void link(final String name, final String url) {
        userDataCapturer.capture(eventClock.currentTime(), UserDataFactory.link(name, url));
    }

    @Override
    public void background(final Consumer<? super BuildScanApi> action) {
        // A false return from submit means the controller no longer accepts work, which is
        // reported as use after the build has finished. The action receives this same instance,
        // not a copy.
        if (!backgroundExecController.submit(() -> action.accept(this), backgroundFailureHandler)) {
            throw new BuildScanApiException("Could not use BuildScanApi#background() after the build has finished.");
        }
    }

    @Override
    public void buildFinished(Consumer<? super BuildResult> action) {
        // Only registers the callback; nothing runs here.
        buildFinishedActions.add(action);
    }

    @Override
    public void buildScanPublished(Consumer<? super PublishedBuildScan> action) {
        buildScanPublishedActions.add(action);
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        // The false flag records that the value came from an API call rather than the XML
        // configuration, which changes the wording of later terms messages.
        termsOfServiceAgreement.setUrl(termsOfServiceUrl, false);
    }

    @Override
    public String getTermsOfServiceUrl() {
        return termsOfServiceAgreement.getUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        // Same as the URL setter: false marks the API method as the source of the agree value.
        termsOfServiceAgreement.setAgree(agree, false);
    }

    @Override
    public String getTermsOfServiceAgree() {
        return termsOfServiceAgreement.getAgree();
    }

    @Override
    public void setServer(String server) {
        buildScanServer.setServer(server);
    }

    @Override
    public String getServer() {
        return buildScanServer.getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allowUntrustedServer) {
        buildScanServer.setAllowUntrusted(allowUntrustedServer);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return buildScanServer.isAllowUntrusted();
    }

    @Override
    public void publishAlways() {
        this.publishMode = PublishMode.ALWAYS;
    }

    @Override
    public void publishAlwaysIf(boolean publishCondition) {
        // A false condition switches to ON_DEMAND rather than keeping the earlier mode; for
        // example, publishOnFailure() followed by publishAlwaysIf(false) leaves ON_DEMAND.
        if (publishCondition) {
            publishAlways();
        } else {
            publishOnDemand();
        }
    }

    @Override
    public void publishOnFailure() {
        this.publishMode = PublishMode.ON_FAILURE;
    }

    @Override
    public void publishOnFailureIf(boolean publishCondition) {
        // Same fallback as publishAlwaysIf: false always yields ON_DEMAND.
        if (publishCondition) {
            publishOnFailure();
        } else {
            publishOnDemand();
        }
    }

    @Override
    public void publishOnDemand() {
        this.publishMode = PublishMode.ON_DEMAND;
    }

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
        this.uploadInBackground = uploadInBackground;
    }

    @Override
    public boolean isUploadInBackground() {
        return uploadInBackground;
    }

    /**
     * Package-private accessor that is not part of the interface, so only same-package code reads
     * the chosen mode.
     */
    PublishMode getPublishMode() {
        return publishMode;
    }

    @Override
    public void markBuildFinished() {
        // One-way flag; this class never clears it.
        buildFinished = true;
    }

    @Override
    public boolean isBuildFinished() {
        return buildFinished;
    }

    @Override
    public void setCaptureGoalInputFiles(boolean captureGoalInputFiles) {
        this.captureGoalInputFiles = captureGoalInputFiles;
    }

    @Override
    public boolean isCaptureGoalInputFiles() {
        return captureGoalInputFiles;
    }

    @Override
    public void executeOnce(String key, Consumer<? super BuildScanApi> action) {
        // For a duplicate key, add returns false and the action is skipped, even if it differs
        // from the first one. The key stays recorded if the action throws, so it is not retried.
        if (executedOnceIdentifiers.add(key)) {
            action.accept(this);
        }
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return buildScanDataObfuscation;
    }

    @Override
    public void obfuscation(Consumer<? super BuildScanDataObfuscation> action) {
        action.accept(getObfuscation());
    }
}
