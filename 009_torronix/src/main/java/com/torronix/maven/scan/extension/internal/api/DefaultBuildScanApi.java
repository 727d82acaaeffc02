/*
 * Holds the build scan settings and callbacks that build code sets through the scan API. User data
 * goes to an event sink, stamped with the current time. Server and terms settings go to their own
 * objects, while publish mode and the upload and capture flags are stored here for later reads.
 * Background actions go to an executor whose failures are logged through a worker, and callback
 * registrations go to two action registries. Only the identifier set is synchronized; the other
 * mutable fields are plain.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.actions.ActionRegistry;
import com.torronix.scan.plugin.internal.background.BackgroundExecutor;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataEventSink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataFactory;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class DefaultBuildScanApi implements ManagedBuildScanApi {
  /**
   * Logged together with the throwable whenever a background action fails.
   */
  private static final String backgroundFailureMessage = "Build scan background action failed";

  private final UserDataEventSink userDataCapturer;
  private final TimestampGenerator eventClock;
  private final Consumer<Throwable> errorHandler;

  private final BuildScanDataObfuscation obfuscation;

  /**
   * Package-visible rather than private because LifecycleAwareBuildScanApi closes it directly in
   * markBuildFinished.
   */
  final BackgroundExecutor backgroundExecController;

  private final ActionRegistry<BuildResult> buildFinishedActions;
  private final ActionRegistry<PublishedBuildScan> buildScanPublishedActions;

  private final BuildScanServer buildScanServer;
  private final TermsOfServiceAgreement termsOfServiceAgreement;

  /**
   * Synchronized because executeOnce can also be reached from background actions, which receive
   * this instance. A false return from add for an identifier already seen is what stops a second
   * run.
   */
  private final Set<String> executedIdentifiers = Collections.synchronizedSet(new HashSet<>());

  private boolean uploadInBackground;
  /**
   * Defaults to ALWAYS until one of the publish methods changes it; the three boolean fields start
   * false.
   */
  private PublishMode publishMode = PublishMode.ALWAYS;
  private boolean publishIfAuthenticated;
  private boolean captureGoalInputFiles;

  public DefaultBuildScanApi(
    BackgroundExecutor backgroundExecController,
    UserDataEventSink userDataCapturer,
    BuildScanDataObfuscation buildScanDataObfuscation,
    Supplier<FeedbackReporter> loggingController,
    TimestampGenerator eventClock,
    Worker worker,
    ActionRegistry<BuildResult> buildFinishedActions,
    ActionRegistry<PublishedBuildScan> buildScanPublishedActions,
    BuildScanServer buildScanServer,
    TermsOfServiceAgreement termsOfServiceAgreement
  ) {
    this.backgroundExecController = backgroundExecController;
    this.obfuscation = buildScanDataObfuscation;
    this.buildScanServer = buildScanServer;
    this.userDataCapturer = userDataCapturer;
    this.eventClock = eventClock;

    this.buildFinishedActions = buildFinishedActions;
    this.buildScanPublishedActions = buildScanPublishedActions;

    this.termsOfServiceAgreement = termsOfServiceAgreement;

    // Failures are not logged on the failing thread but submitted to the worker, and the reporter
    // is fetched from the supplier only when an error is actually logged.
    this.errorHandler = throwable -> worker.submit(() -> {
      loggingController.get().error(backgroundFailureMessage, throwable);
    });
  }

  @Override
  public void tag(final String tag) {
    // Each user-data call stamps its event with the clock's time at the moment of the call.
    userDataCapturer.addTag(eventClock.now(), UserDataFactory.newTag(tag));
  }

  @Override
  public void value(final String name, final String value) {
    userDataCapturer.addValue(eventClock.now(), UserDataFactory.newValue(name, value));
  }

  @Override
  public void link(final String name, final String url) {
    userDataCapturer.addLink(eventClock.now(), UserDataFactory.newLink(name, url));
  }

  @Override
  public void background(final Consumer<? super BuildScanApi> action) {
    // The action receives this same inner instance, not any wrapper around it. A false return from
    // submit turns into the exception below instead of being ignored.
    boolean dispatched = backgroundExecController.submit(() -> action.accept(this), errorHandler);
    if (!dispatched) {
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
    // The false flag marks the value as coming from the API rather than XML configuration, which
    // changes the property name used in validation messages.
    termsOfServiceAgreement.setUrl(termsOfServiceUrl, false);
  }

  @Override
  public String getTermsOfServiceUrl() {
    return termsOfServiceAgreement.getUrl();
  }

  @Override
  public void setTermsOfServiceAgree(String agree) {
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
    publishMode = PublishMode.ALWAYS;
  }

  @Override
  public void publishAlwaysIf(boolean publish) {
    // A false argument does not leave the mode unchanged; it switches to ON_DEMAND, e.g.
    // publishOnFailure() followed by publishAlwaysIf(false) ends with ON_DEMAND.
    if (publish) {
      publishAlways();
    } else {
      publishOnDemand();
    }
  }

  @Override
  public void publishOnFailure() {
    publishMode = PublishMode.ON_FAILURE;
  }

  @Override
  public void publishOnFailureIf(boolean publish) {
    if (publish) {
      publishOnFailure();
    } else {
      publishOnDemand();
    }
  }

  @Override
  public void publishOnDemand() {
    publishMode = PublishMode.ON_DEMAND;
  }

  @Override
  public void setUploadInBackground(boolean uploadInBackground) {
    this.uploadInBackground = uploadInBackground;
  }

  @Override
  public boolean isUploadInBackground() {
    return this.uploadInBackground;
  }

  /**
   * Package-private with no interface method; read through
   * LifecycleAwareBuildScanApi.getPublishMode.
   */
  PublishMode getPublishMode() {
    return publishMode;
  }

  @Override
  public void publishIfAuthenticated() {
    // One-way switch: nothing here clears it once set.
    publishIfAuthenticated = true;
  }

  @Override
  public boolean isPublishIfAuthenticated() {
    return publishIfAuthenticated;
  }

  @Override
  public void setCaptureGoalInputFiles(boolean captureGoalInputFiles) {
    this.captureGoalInputFiles = captureGoalInputFiles;
  }

  @Override
  public boolean isCaptureGoalInputFiles() {
    return this.captureGoalInputFiles;
  }

  @Override
  public void executeOnce(String identifier, Consumer<? super BuildScanApi> action) {
    // Only the first call for a given identifier runs its action, synchronously on the calling
    // thread. Later calls with the same identifier do nothing, even with another action. If the
    // action throws, the identifier stays recorded, so it is not retried.
    if (executedIdentifiers.add(identifier)) {
      action.accept(this);
    }
  }

  @Override
  public BuildScanDataObfuscation getObfuscation() {
    return obfuscation;
  }

  /**
   * Runs the action at once on the calling thread with the same instance the getter returns.
   */
  @Override
  public void obfuscation(Consumer<? super BuildScanDataObfuscation> action) {
    action.accept(getObfuscation());
  }

}
