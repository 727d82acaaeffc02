package com.torronix.maven.extension.api.scan;

import java.util.function.Consumer;

/**
 * The build scan of the build, for the build's configuration and other extensions: user data,
 * actions, publishing and server settings.
 */
public interface BuildScanApi {

    void tag(String tag);

    void value(String name, String value);

    void link(String name, String url);

    /**
     * Runs the action off the build's thread; fails once the build has finished.
     */
    void background(Consumer<? super BuildScanApi> action);

    void buildFinished(Consumer<? super BuildResult> action);

    void buildScanPublished(Consumer<? super PublishedBuildScan> action);

    void setTermsOfServiceUrl(String termsOfServiceUrl);

    String getTermsOfServiceUrl();

    void setTermsOfServiceAgree(String agree);

    String getTermsOfServiceAgree();

    void setServer(String server);

    String getServer();

    void setAllowUntrustedServer(boolean allowUntrustedServer);

    boolean getAllowUntrustedServer();

    void publishAlways();

    void publishAlwaysIf(boolean publish);

    void publishOnFailure();

    void publishOnFailureIf(boolean publish);

    void publishOnDemand();

    void setUploadInBackground(boolean uploadInBackground);

    boolean isUploadInBackground();

    void setCaptureGoalInputFiles(boolean captureGoalInputFiles);

    boolean isCaptureGoalInputFiles();

    /**
     * Runs the action once per identifier in the build.
     */
    void executeOnce(String identifier, Consumer<? super BuildScanApi> action);

    BuildScanDataObfuscation getObfuscation();

    void obfuscation(Consumer<? super BuildScanDataObfuscation> action);
}
