/*
 * Implements the build scan API that user code calls, mostly by routing each call to a
 * collaborator. Custom tags, values and links go to the user data capturer, stamped with the event
 * clock's current time. Callbacks go to the build-finished and published action registries. Terms
 * settings go to the terms handler, and server settings go to the build scan server. Publish mode
 * and the background-upload and goal-input flags are plain fields here. Background actions run
 * through the background controller, and their failures are logged through the worker.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.buildscan.actions.ActionRegistry;
import com.torronix.scan.plugin.internal.buildscan.background.BackgroundExecController;
import com.torronix.scan.plugin.internal.buildscan.server.BuildScanServer;
import com.torronix.scan.plugin.internal.userdata.CustomDataFactory;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.logging.CaptureLogger;
import com.torronix.scan.plugin.internal.time.clock.EventClock;
import com.torronix.scan.plugin.internal.work.Worker;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class BuildScanApiImpl implements BuildScanApiInternal {

    private static final String BACKGROUND_FAILED_MESSAGE = "Build scan background action failed";

    final BackgroundExecController backgroundExecController;

    private final BuildScanServer buildScanServer;
    private final UserDataCapturer userDataCapturer;
    private final BuildScanDataObfuscation obfuscation;
    private final EventClock eventClock;
    private final ActionRegistry<BuildResult> buildFinishedActions;
    private final ActionRegistry<PublishedBuildScan> buildScanPublishedActions;
    private final TermsOfServiceHandler termsOfServiceHandler;
    private final Consumer<Throwable> buildFailureHandler;

    /**
     * Identifiers already run by executeOnce; the synchronized wrapper makes each add atomic, so
     * two threads passing the same identifier cannot both get true.
     */
    private final Set<String> executedIdentifiers = Collections.synchronizedSet(new HashSet<>());

    private boolean captureGoalInputFiles;
    private boolean uploadInBackground;
    /**
     * Stays ALWAYS until one of the publish methods changes it.
     */
    private PublishMode publishMode = PublishMode.ALWAYS;
    /**
     * Kept apart from uploadInBackground; enableUploadInBackground sets it and nothing in this
     * class clears it.
     */
    private boolean uploadInBackgroundEnabled;

    public BuildScanApiImpl(BackgroundExecController backgroundExecController, UserDataCapturer userDataCapturer, BuildScanDataObfuscation buildScanDataObfuscation, CaptureLogger loggingController, EventClock eventClock, Worker worker, ActionRegistry<BuildResult> buildFinishedActions, ActionRegistry<PublishedBuildScan> buildScanPublishedActions, BuildScanServer buildScanServer, TermsOfServiceHandler termsOfServiceAgreement) {
        this.backgroundExecController = backgroundExecController;
        this.obfuscation = buildScanDataObfuscation;
        this.buildScanServer = buildScanServer;
        this.userDataCapturer = userDataCapturer;
        this.eventClock = eventClock;
        this.buildFinishedActions = buildFinishedActions;
        this.buildScanPublishedActions = buildScanPublishedActions;
        this.termsOfServiceHandler = termsOfServiceAgreement;
        // A failed background action is not logged on the failing thread; the logging call is
        // handed to the worker as its own task.
        this.buildFailureHandler = throwable -> worker.submit(() -> loggingController.error(BACKGROUND_FAILED_MESSAGE, throwable));
    }

    @Override
    public void tag(String tag) {
        // Each custom datum is stamped with the clock time at the moment of the call.
        userDataCapturer.capture(eventClock.now(), CustomDataFactory.tag(tag));
    }

    @Override
    public void value(String name, String value) {
        userDataCapturer.capture(eventClock.now(), CustomDataFactory.value(name, value));
    }

    @Override
    public void link(String name, String url) {
        userDataCapturer.capture(eventClock.now(), CustomDataFactory.link(name, url));
    }

    @Override
    public void background(Consumer<? super BuildScanApi> action) {
        // The controller returns false when it no longer accepts work, and that case becomes an
        // exception instead of a silently dropped action. The action receives this same API
        // instance.
        if (!backgroundExecController.execute(() -> action.accept(this), buildFailureHandler)) {
            throw new BuildScanException("Could not use BuildScanApi#background() after the build has finished.");
        }
    }

    @Override
    public void buildFinished(Consumer<? super BuildResult> action) {
        buildFinishedActions.add(action);
    }

    @Override
    public void buildScanPublished(Consumer<? super PublishedBuildScan> action) {
        buildScanPublishedActions.add(action);
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        // Passing false records the URL as set through the API, so the handler's validation
        // messages name the API method instead of the XML tag.
        termsOfServiceHandler.setTermsOfServiceUrl(termsOfServiceUrl, false);
    }

    @Override
    public String getTermsOfServiceUrl() {
        return termsOfServiceHandler.getUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        termsOfServiceHandler.setTermsOfServiceAgree(agree, false);
    }

    @Override
    public String getTermsOfServiceAgree() {
        return termsOfServiceHandler.getAgree();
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
    public void setAllowUntrustedServer(boolean allow) {
        buildScanServer.setAllowUntrustedServer(allow);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return buildScanServer.isAllowUntrustedServer();
    }

    @Override
    public void publishAlways() {
        this.publishMode = PublishMode.ALWAYS;
    }

    @Override
    public void publishAlwaysIf(boolean condition) {
        // A false condition selects ON_DEMAND rather than keeping the current mode; for example,
        // publishOnFailure() followed by publishAlwaysIf(false) leaves ON_DEMAND.
        if (condition) {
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
    public void publishOnFailureIf(boolean condition) {
        // Same pattern: true selects ON_FAILURE and false selects ON_DEMAND.
        if (condition) {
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
    public void setUploadInBackground(boolean backgroundUpload) {
        uploadInBackground = backgroundUpload;
    }

    @Override
    public boolean isUploadInBackground() {
        return uploadInBackground;
    }

    /**
     * Package-private accessor that is not part of the API interface.
     */
    PublishMode getPublishMode() {
        return publishMode;
    }

    @Override
    public void enableUploadInBackground() {
        uploadInBackgroundEnabled = true;
    }

    @Override
    public boolean isUploadInBackgroundEnabled() {
        return uploadInBackgroundEnabled;
    }

    @Override
    public void setCaptureGoalInputFiles(boolean capture) {
        this.captureGoalInputFiles = capture;
    }

    @Override
    public boolean isCaptureGoalInputFiles() {
        return captureGoalInputFiles;
    }

    @Override
    public void executeOnce(String identifier, Consumer<? super BuildScanApi> action) {
        // add returns true only for an identifier not seen before, so the action runs at most once
        // per identifier. It runs on the calling thread, outside the set's lock.
        if (executedIdentifiers.add(identifier)) {
            action.accept(this);
        }
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return obfuscation;
    }

    @Override
    public void obfuscation(Consumer<? super BuildScanDataObfuscation> action) {
        action.accept(getObfuscation());
    }
}
