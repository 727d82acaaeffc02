package com.torronix.scan.plugin;

import org.gradle.api.Action;
import org.gradle.api.NonExtensible;

/**
 * The primary API for the capture and publication of build data via build scans.
 * <p>
 * This extension can be accessed via {@code buildScan} in the project
 * the plugin was applied to.
 * </p>
 */
@NonExtensible
public interface BuildScanExtension {

  /**
   * Configures the extension in background mode.
   *
   * @param configAction The configuration to apply in background.
   */
  void background(Action<? super BuildScanExtension> configAction);

  /**
   * Add a free-form tag. Tags are included along with the build scan data.
   *
   * @param tag A free-form tag.
   */
  void tag(String tag);

  /**
   * Add a custom value to your scan. Those values are included along with the
   * build scan data.
   *
   * @param name A name for your value.
   * @param value The value.
   */
  void value(String name, String value);

  /**
   * Add a custom link to your scan, which is included along with the build
   * scan.
   *
   * @param title A human-friendly title for your link.
   * @param url The actual url.
   */
  void link(String title, String url);

  /**
   * Called when the build finishes.
   *
   * @param action The action to perform.
   */
  void buildFinished(Action<? super BuildResult> action);

  /**
   * Called when the build scan has been published and is available on a build
   * scan server.
   *
   * @param action The action to perform.
   */
  void buildScanPublished(Action<? super PublishedBuildScan> action);

  /** Sets the value of {@link #getTermsOfServiceUrl() termsOfServiceUrl} */
  void setTermsOfServiceUrl(String termsOfServiceUrl);

  /**
   * The URL of your build scan server's terms of service.
   */
  String getTermsOfServiceUrl();

  /** Sets the value of {@link #getTermsOfServiceAgree() termsOfServiceAgree} */
  void setTermsOfServiceAgree(String termsOfServiceAgree);

  /**
   * User agreement to the terms of service specified at {@link
   * #getTermsOfServiceUrl() termsOfServiceUrl}.
   */
  String getTermsOfServiceAgree();

  /** Sets the value of {@link #getServer() buildScanServer} */
  void setServer(String server);

  /**
   * The build scan server URL.
   */
  String getServer();

  /**
   * When true, the client accepts a server whose certificate it would otherwise reject.
   */
  void setAllowUntrustedServer(boolean allowUntrustedServer);

  boolean getAllowUntrustedServer();

  /**
   * Publish the build scan, even if the build does not fail.
   */
  void publishAlways();

  /**
   * Same as publishAlways, but only when the flag is true, so a build script can pass a condition.
   */
  void publishAlwaysIf(boolean always);

  /**
   * Publish a build scan only when the build fails.
   */
  void publishOnFailure();

  /**
   * Same as publishOnFailure, but only when the flag is true.
   */
  void publishOnFailureIf(boolean failure);

  /**
   * Upload build scan data in the background.
   * <p>
   * If set to {@code true}, the capture and publication phases of the build
   * scans lifecycle are decoupled.
   * </p>
   */
  void setUploadInBackground(boolean uploadInBackground);

  /**
   * Whether to upload build scan data in the background.
   */
  boolean isUploadInBackground();

  /**
   * Capture the names of all files requested for each task's inputs.
   */
  void setCaptureTaskInputFiles(boolean captureTaskInputFiles);

  /** @see #setCaptureTaskInputFiles(boolean) */
  boolean isCaptureTaskInputFiles();

  /** The obfuscation settings for build scan data. */
  BuildScanDataObfuscation getObfuscation();

  /** Configure the obfuscation. */
  void obfuscation(Action<? super BuildScanDataObfuscation> action);
}
