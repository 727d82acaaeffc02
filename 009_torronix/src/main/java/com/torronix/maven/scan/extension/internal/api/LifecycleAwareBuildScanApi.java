/*
 * Wraps DefaultBuildScanApi with a three-stage lifecycle. Calls made after the build has finished
 * are logged as warnings and dropped. Two settings are rejected with an exception once the Maven
 * session has started. Each setter records that it was used. Callers advance the stage through
 * markSessionStarted and markBuildFinished, and can read the was-set flags to learn which settings
 * were given explicitly through the API. Getters pass straight through and are never blocked.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.util.function.Consumer;

public final class LifecycleAwareBuildScanApi implements ManagedBuildScanApi {
  private final FeedbackReporter feedbackReporter;
  private final DefaultBuildScanApi api;

  /**
   * Checks compare ordinals, so declaration order defines which stages count as later ones.
   */
  enum LifecycleState {
    INITIAL,
    SESSION_STARTED,
    BUILD_FINISHED
  }
  /**
   * Volatile so a state change made on one thread is seen by calls arriving from other threads,
   * such as background actions.
   */
  private volatile LifecycleState lifecycleState = LifecycleState.INITIAL;

  /**
   * Each flag turns true the first time its setter runs and is never reset; a setter call ignored
   * after the build has finished leaves it false.
   */
  private boolean allowUntrustedServerSet;
  private boolean serverSet;
  private boolean publishModeSet;
  private boolean uploadInBackgroundSet;
  private boolean captureGoalInputFilesSet;
  private boolean termsOfServiceAgreeSet;
  private boolean termsOfServiceUrlSet;
  private boolean publishIfAuthenticatedSet;


  public LifecycleAwareBuildScanApi(DefaultBuildScanApi api, FeedbackReporter feedbackReporter) {
    this.api = api;
    this.feedbackReporter = feedbackReporter;
  }

  @Override
  public void tag(String tag) {
    runIfNotFinished("BuildScanApi#tag()", () -> api.tag(tag));
  }

  @Override
  public void value(String name, String value) {
    runIfNotFinished("BuildScanApi#value()", () -> api.value(name, value));
  }

  @Override
  public void link(String name, String url) {
    runIfNotFinished("BuildScanApi#link()", () -> api.link(name, url));
  }

  @Override
  public void background(Consumer<? super BuildScanApi> action) {
    // Only the registration is checked here; the action itself later receives the inner
    // DefaultBuildScanApi, so calls it makes skip these lifecycle checks.
    runIfNotFinished("BuildScanApi#background()", () -> api.background(action));
  }

  @Override
  public void buildFinished(Consumer<? super BuildResult> action) {
    runIfNotFinished("BuildScanApi#buildFinished()", () -> api.buildFinished(action));
  }

  @Override
  public void buildScanPublished(Consumer<? super PublishedBuildScan> action) {
    runIfNotFinished("BuildScanApi#buildScanPublished()", () -> api.buildScanPublished(action));
  }

  @Override
  public void setTermsOfServiceUrl(String termsOfServiceUrl) {
    runIfNotFinished("BuildScanApi#setTermsOfServiceUrl()", () -> {
        // The flag is set before delegating, so it stays true even if the delegated call throws.
        this.termsOfServiceUrlSet = true;
        api.setTermsOfServiceUrl(termsOfServiceUrl);
    });
  }

  @Override
  public String getTermsOfServiceUrl() {
    return api.getTermsOfServiceUrl();
  }

  @Override
  public void setTermsOfServiceAgree(String termsOfServiceAgree) {
    runIfNotFinished("BuildScanApi#setTermsOfServiceAgree()", () -> {
        this.termsOfServiceAgreeSet = true;
        api.setTermsOfServiceAgree(termsOfServiceAgree);
    });
  }

  @Override
  public String getTermsOfServiceAgree() {
    return api.getTermsOfServiceAgree();
  }

  @Override
  public void setServer(String server) {
    runIfNotFinished("BuildScanApi#setServer()", () -> {
      this.serverSet = true;
      api.setServer(server);
    });
  }

  @Override
  public String getServer() {
    return api.getServer();
  }

  @Override
  public void setAllowUntrustedServer(boolean allowUntrustedServer) {
    runIfNotFinished("BuildScanApi#setAllowUntrustedServer()", () -> {
      this.allowUntrustedServerSet = true;
      api.setAllowUntrustedServer(allowUntrustedServer);
    });
  }

  @Override
  public boolean getAllowUntrustedServer() {
    return api.getAllowUntrustedServer();
  }

  @Override
  public void publishAlways() {
    runIfNotFinished("BuildScanApi#publishAlways()", () -> {
      this.publishModeSet = true;
      api.publishAlways();
    });
  }

  @Override
  public void publishAlwaysIf(boolean publish) {
    runIfNotFinished("BuildScanApi#publishAlwaysIf()", () -> {
      // Every publish method sets the single publishModeSet flag, including the If variants called
      // with false, since those still change the mode to ON_DEMAND.
      this.publishModeSet = true;
      api.publishAlwaysIf(publish);
    });
  }

  @Override
  public void publishOnFailure() {
    runIfNotFinished("BuildScanApi#publishOnFailure()", () -> {
      this.publishModeSet = true;
      api.publishOnFailure();
    });
  }

  @Override
  public void publishOnFailureIf(boolean publish) {
    runIfNotFinished("BuildScanApi#publishOnFailureIf()", () -> {
      this.publishModeSet = true;
      api.publishOnFailureIf(publish);
    });
  }

  @Override
  public void publishOnDemand() {
    runIfNotFinished("BuildScanApi#publishOnDemand()", () -> {
      this.publishModeSet = true;
      api.publishOnDemand();
    });
  }

  @Override
  public void setUploadInBackground(boolean uploadInBackground) {
    // Stricter than runIfNotFinished: it throws instead of warning, and does so from session start
    // on. With SESSION_STARTED (ordinal 1 >= 1) or BUILD_FINISHED (2 >= 1) it throws; only INITIAL
    // (0) lets the call through.
    if (lifecycleState.ordinal() >= LifecycleState.SESSION_STARTED.ordinal()) {
      throw new BuildScanException("Could not call BuildScanApi#setUploadInBackground after the Maven session has started.");
    }
    this.uploadInBackgroundSet = true;
    api.setUploadInBackground(uploadInBackground);
  }

  @Override
  public boolean isUploadInBackground() {
    return api.isUploadInBackground();
  }

  @Override
  public void setCaptureGoalInputFiles(boolean captureGoalInputFiles) {
    // Same session check as setUploadInBackground; SessionPropertiesCapture calls both setters
    // before markSessionStarted for this reason.
    if (lifecycleState.ordinal() >= LifecycleState.SESSION_STARTED.ordinal()) {
      throw new BuildScanException("Could not call BuildScanApi#setCaptureGoalInputFiles after the Maven session has started.");
    }
    this.captureGoalInputFilesSet = true;
    api.setCaptureGoalInputFiles(captureGoalInputFiles);
  }

  @Override
  public boolean isCaptureGoalInputFiles() {
    return api.isCaptureGoalInputFiles();
  }

  @Override
  public void publishIfAuthenticated() {
    // The flag is set only when the call is not ignored after the build has finished, like the
    // other setters.
    runIfNotFinished("BuildScanApi#publishIfAuthenticated()", () -> {
      this.publishIfAuthenticatedSet = true;
      api.publishIfAuthenticated();
    });
  }

  @Override
  public boolean isPublishIfAuthenticated() {
    return api.isPublishIfAuthenticated();
  }

  @Override
  public void executeOnce(String identifier, Consumer<? super BuildScanApi> action) {
    // The action is run by the inner API and receives that inner instance rather than this
    // wrapper.
    runIfNotFinished("BuildScanApi#executeOnce()", () -> api.executeOnce(identifier, action));
  }

  @Override
  public BuildScanDataObfuscation getObfuscation() {
    return api.getObfuscation();
  }

  @Override
  public void obfuscation(Consumer<? super BuildScanDataObfuscation> action) {
    runIfNotFinished("BuildScanApi#obfuscation()", () -> api.obfuscation(action));
  }

  /**
   * Only BUILD_FINISHED blocks, so INITIAL and SESSION_STARTED both run the call. When a call is
   * skipped, the warning names the method and nothing is thrown.
   */
  private void runIfNotFinished(String methodDescription, Runnable runnable) {
    if (lifecycleState.ordinal() >= LifecycleState.BUILD_FINISHED.ordinal()) {
      feedbackReporter.warn(
        "\n" + methodDescription + " called after the build has finished.\n" +
        "The Gradle Enterprise Maven extension cannot be used after the build has finished.\n" +
        "This method call will be ignored.");
    } else {
      runnable.run();
    }
  }

  /**
   * SessionPropertiesCapture calls this only after applying its property-driven setters, since
   * those throw once this state is set.
   */
  public void markSessionStarted() {
    this.lifecycleState = LifecycleState.SESSION_STARTED;
  }

  public void markBuildFinished() {
    // Closes the inner background executor before the state changes; afterwards wrapped calls are
    // only warned about instead of reaching the executor.
    api.backgroundExecController.close();
    this.lifecycleState = LifecycleState.BUILD_FINISHED;
  }

  /**
   * Each was-set getter reports true only if its setter ran before the build finished.
   */
  public boolean isAllowUntrustedServerSet() {
    return allowUntrustedServerSet;
  }

  public boolean isPublishModeSet() {
    return publishModeSet;
  }

  public boolean isPublishIfAuthenticatedSet() {
    return publishIfAuthenticatedSet;
  }

  public boolean isServerSet() {
    return serverSet;
  }

  public boolean isCaptureGoalInputFilesSet() {
    return captureGoalInputFilesSet;
  }

  public boolean isUploadInBackgroundSet() {
    return uploadInBackgroundSet;
  }

  public boolean isTermsOfServiceUrlSet() {
    return termsOfServiceUrlSet;
  }
  public boolean isTermsOfServiceAgreeSet() {
    return termsOfServiceAgreeSet;
  }

  /**
   * Reads the package-private mode getter of the inner API, which has no interface method.
   */
  public PublishMode getPublishMode() {
    return api.getPublishMode();
  }

}
