/*
 * Implements the build scan features by forwarding every call to one of two implementations,
 * chosen again on each call. While the functional extension reports that the plugin service is
 * available, calls go to it; otherwise they go to the fallback. The choice is never cached. As a
 * result, state written through the fallback, such as a server URL or terms values, stays in that
 * object and is not carried over when the service appears, so a getter may return a different
 * value than an earlier setter received.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.BuildScanDataObfuscation;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.Initializer;

import javax.inject.Inject;

import org.gradle.api.Action;

public class DelegatingBuildScanExtension implements BuildScanFeatures {

    /**
     * Backed by the plugin service; its methods need that service to be present, which
     * currentDelegate checks before choosing it.
     */
    private final FunctionalBuildScanExtension functionalExtension;
    /**
     * Fallback used whenever the plugin service is absent.
     */
    private final BuildScanFeatures noopExtension;

    @Keep
    @Inject
    public DelegatingBuildScanExtension(FunctionalBuildScanExtension functionalExtension, BuildScanFeatures noopExtension) {
        this.functionalExtension = functionalExtension;
        this.noopExtension = noopExtension;
    }

    /**
     * Asks the functional extension on every call and remembers no result, so a call made before
     * the service appears and one made after reach different objects.
     */
    private BuildScanFeatures currentDelegate() {
        if (functionalExtension.isPluginAvailable()) {
            return functionalExtension;
        } else {
            return noopExtension;
        }
    }

    @Override
    public void rootProjectEvaluated() {
        currentDelegate().rootProjectEvaluated();
    }

    @Override
    public Initializer getBuildScanServices() {
        // When the fallback is NoOpBuildScanExtension, this returns null, because that
        // implementation has no initializer to give.
        return currentDelegate().getBuildScanServices();
    }

    @Override
    public void finishBuild() {
        currentDelegate().finishBuild();
    }

    @Override
    public void onError(Action<String> action) {
        currentDelegate().onError(action);
    }

    @Override
    public void publishIfAuthenticated() {
        currentDelegate().publishIfAuthenticated();
    }

    @Override
    public void background(Action<? super BuildScanExtension> action) {
        currentDelegate().background(action);
    }

    @Override
    public void tag(String tag) {
        currentDelegate().tag(tag);
    }

    @Override
    public void value(String name, String value) {
        currentDelegate().value(name, value);
    }

    @Override
    public void link(String name, String url) {
        currentDelegate().link(name, url);
    }

    @Override
    public void buildFinished(final Action<? super BuildResult> action) {
        currentDelegate().buildFinished(action);
    }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) {
        currentDelegate().buildScanPublished(action);
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        currentDelegate().setTermsOfServiceUrl(termsOfServiceUrl);
    }

    @Override
    public String getTermsOfServiceUrl() {
        return currentDelegate().getTermsOfServiceUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        currentDelegate().setTermsOfServiceAgree(agree);
    }

    @Override
    public String getTermsOfServiceAgree() {
        return currentDelegate().getTermsOfServiceAgree();
    }

    @Override
    public void setServer(String server) {
        // Example: setServer called while the service is absent stores the URL in the fallback. A
        // later getServer, with the service present, reads the functional configuration and does
        // not see that URL.
        currentDelegate().setServer(server);
    }

    @Override
    public String getServer() {
        return currentDelegate().getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allowUntrustedServer) {
        currentDelegate().setAllowUntrustedServer(allowUntrustedServer);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return currentDelegate().getAllowUntrustedServer();
    }

    @Override
    public void storeAccessKey(String accessKey) {
        // The access key follows the same per-call routing, so a key stored before the service
        // exists lands in the fallback's store.
        currentDelegate().storeAccessKey(accessKey);
    }

    @Override
    public String readAccessKey() {
        return currentDelegate().readAccessKey();
    }

    @Override
    public void publishAlways() {
        currentDelegate().publishAlways();
    }

    @Override
    public void publishAlwaysIf(boolean always) {
        currentDelegate().publishAlwaysIf(always);
    }

    @Override
    public void publishOnFailure() {
        currentDelegate().publishOnFailure();
    }

    @Override
    public void publishOnFailureIf(boolean onFailure) {
        currentDelegate().publishOnFailureIf(onFailure);
    }

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
        currentDelegate().setUploadInBackground(uploadInBackground);
    }

    @Override
    public boolean isUploadInBackground() {
        return currentDelegate().isUploadInBackground();
    }

    @Override
    public void setCaptureTaskInputFiles(boolean captureInputFiles) {
        currentDelegate().setCaptureTaskInputFiles(captureInputFiles);
    }

    @Override
    public boolean isCaptureTaskInputFiles() {
        return currentDelegate().isCaptureTaskInputFiles();
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return currentDelegate().getObfuscation();
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscation> configureAction) {
        currentDelegate().obfuscation(configureAction);
    }

}
