package com.torronix.maven.scan.extension.internal.api;

import com.torronix.develocity.agent.deprecation.DeprecationCategory;
import com.torronix.develocity.agent.deprecation.DeprecationTracker;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.BuildScanCaptureSettings;
import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;

import java.net.InetAddress;
import java.net.URI;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DefaultBuildScanApi implements BuildScanApiInternal {

    /**
     * Newer-API object that every call ends up on. It is fully qualified because its simple name
     * is the same as this class's name.
     */
    private final com.torronix.develocity.agent.maven.scan.extension.internal.api.DefaultBuildScanApi delegate;
    private final BuildScanDataObfuscation buildScanDataObfuscation;
    private final BuildScanCaptureSettings buildScanCaptureSettings;
    /**
     * Shared with both nested wrappers, so all deprecations from this API land in one tracker.
     */
    private final DeprecationTracker deprecationCollector;

    public DefaultBuildScanApi(com.torronix.develocity.agent.maven.scan.extension.internal.api.DefaultBuildScanApi delegate,
                               DeprecationTracker deprecationCollector) {
        this.delegate = delegate;
        this.buildScanDataObfuscation = new DefaultBuildScanDataObfuscation(delegate.getObfuscation(), deprecationCollector);
        this.buildScanCaptureSettings = new DefaultBuildScanCaptureSettings(delegate.getCapture(), deprecationCollector);
        this.deprecationCollector = deprecationCollector;
    }

    @Override
    public void tag(String tag) {
        addDeprecationWarning("tag()");
        delegate.tag(tag);
    }

    @Override
    public void value(String name, String value) {
        addDeprecationWarning("value()");
        delegate.value(name, value);
    }

    @Override
    public void link(String name, String url) {
        addDeprecationWarning("link()");
        delegate.link(name, url);
    }

    @Override
    public void background(Consumer<? super BuildScanApi> action) {
        addDeprecationWarning("background()");
        // The adapter receives both the caller's action and this wrapper, not the raw delegate.
        delegate.background(BuildScanApiAdapters.DevelocityBuildScanApiConsumerAdapter.of(action, this));
    }

    @Override
    public void buildFinished(Consumer<? super BuildResult> action) {
        addDeprecationWarning("buildFinished()");
        delegate.buildFinished(BuildResultAdapters.DevelocityBuildResultConsumerAdapter.of(action));
    }

    @Override
    public void buildScanPublished(Consumer<? super PublishedBuildScan> action) {
        addDeprecationWarning("buildScanPublished()");
        delegate.buildScanPublished(PublishedBuildScanAdapters.DevelocityPublishedBuildScanConsumerAdapter.of(action));
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        // This is a renamed method, so the replacement is given explicitly:
        // "setTermsOfServiceUrl()" is reported as replaced by "setTermsOfUseUrl()". The value goes
        // to the renamed delegate method.
        addDeprecationWarning("setTermsOfServiceUrl()", "setTermsOfUseUrl()");
        delegate.setTermsOfUseUrl(termsOfServiceUrl);
    }

    @Override
    public String getTermsOfServiceUrl() {
        addDeprecationWarning("getTermsOfServiceUrl()", "getTermsOfUseUrl()");
        return delegate.getTermsOfUseUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        addDeprecationWarning("setTermsOfServiceAgree()", "setTermsOfUseAgree()");
        delegate.setTermsOfUseAgree(agree);
    }

    @Override
    public String getTermsOfServiceAgree() {
        addDeprecationWarning("getTermsOfServiceAgree()", "getTermsOfUseAgree()");
        return delegate.getTermsOfUseAgree();
    }

    @Override
    public void setServer(URI url) {
        addDeprecationWarning("setServer()");
        delegate.setServer(url);
    }

    @Override
    public String getServer() {
        addDeprecationWarning("getServer()");
        return delegate.getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        addDeprecationWarning("setAllowUntrustedServer()");
        delegate.setAllowUntrustedServer(allow);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        addDeprecationWarning("getAllowUntrustedServer()");
        return delegate.getAllowUntrustedServer();
    }

    @Override
    public void publishAlways() {
        // Here the replacement is a snippet of the newer publishing API, and the user sees it as
        // the suggested code.
        addDeprecationWarning("publishAlways()", "publishing(p -> p.setOnlyIf(__ -> true))");
        delegate.publishAlways();
    }

    @Override
    public void publishAlwaysIf(boolean condition) {
        addDeprecationWarning("publishAlwaysIf(condition)", "publishing(p -> p.setOnlyIf(__ -> condition))");
        delegate.publishAlwaysIf(condition);
    }

    @Override
    public void publishOnFailure() {
        addDeprecationWarning("publishOnFailure()", "publishing(p -> p.setOnlyIf(c -> !c.getBuildResult().getFailures().isEmpty()))");
        delegate.publishOnFailure();
    }

    @Override
    public void publishOnFailureIf(boolean condition) {
        addDeprecationWarning("publishOnFailureIf(condition)", "publishing(p -> p.setOnlyIf(c -> !c.getBuildResult().getFailures().isEmpty() && condition))");
        delegate.publishOnFailureIf(condition);
    }

    @Override
    public void publishOnDemand() {
        addDeprecationWarning("publishOnDemand()", "publishing(p -> p.setOnlyIf(__ -> false))");
        delegate.publishOnDemand();
    }

    @Override
    public void setUploadInBackground(boolean backgroundUpload) {
        addDeprecationWarning("setUploadInBackground()");
        delegate.setUploadInBackground(backgroundUpload);
    }

    @Override
    public boolean isUploadInBackground() {
        addDeprecationWarning("isUploadInBackground()");
        return delegate.isUploadInBackground();
    }

    @Override
    public void publishIfAuthenticated() {
        addDeprecationWarning("publishIfAuthenticated()", "publishing(p -> p.setOnlyIf(c -> c.isAuthenticated()))");
        delegate.publishIfAuthenticated();
    }

    @Override
    public boolean isPublishIfAuthenticated() {
        // There is no newer equivalent, so a plain message is recorded instead of a pair of old
        // and new names.
        addNoReplacementDeprecationWarning("isPublishIfAuthenticated()");
        return delegate.isPublishIfAuthenticated();
    }

    @Override
    public void warnIfMissingAuthenticationRequired() {
        addNoReplacementDeprecationWarning("warnIfMissingAuthenticationRequired()");
        delegate.warnIfMissingAuthenticationRequired();
    }

    @Override
    public boolean isWarnIfMissingAuthenticationRequired() {
        addNoReplacementDeprecationWarning("isWarnIfMissingAuthenticationRequired()");
        return delegate.isWarnIfMissingAuthenticationRequired();
    }

    @Override
    public void setCaptureGoalInputFiles(boolean capture) {
        addDeprecationWarning("setCaptureGoalInputFiles()", "getCapture().setFileFingerprints()");
        // Goes straight to the delegate's capture object and not through buildScanCaptureSettings.
        // Using the wrapper would record a second, capture-level deprecation for the same call.
        delegate.getCapture().setFileFingerprints(capture);
    }

    @Override
    public boolean isCaptureGoalInputFiles() {
        addDeprecationWarning("isCaptureGoalInputFiles()", "getCapture().isFileFingerprints()");
        return delegate.getCapture().isFileFingerprints();
    }

    @Override
    public void executeOnce(String identifier, Consumer<? super BuildScanApi> action) {
        addDeprecationWarning("executeOnce()");
        delegate.executeOnce(identifier, BuildScanApiAdapters.DevelocityBuildScanApiConsumerAdapter.of(action, this));
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        // Deliberately records nothing. Deprecations are reported only when a method on the
        // returned wrapper is used.
        return buildScanDataObfuscation;
    }

    @Override
    public void obfuscation(Consumer<? super BuildScanDataObfuscation> action) {
        delegate.obfuscation(BuildScanDataObfuscationAdapters.DevelocityBuildScanDataObfuscationConsumerAdapter.of(action, getObfuscation()));
    }

    @Override
    public BuildScanCaptureSettings getCapture() {
        return buildScanCaptureSettings;
    }

    @Override
    public void capture(Consumer<? super BuildScanCaptureSettings> action) {
        delegate.capture(BuildScanCaptureSettingsAdapters.DevelocityBuildScanCaptureSettingsConsumerAdapter.of(action, getCapture()));
    }

    @Override
    public void onError(Consumer<? super String> action) {
        addDeprecationWarning("onError()");
        // The action is passed on without an adapter, because a Consumer of String needs no
        // translation between the two APIs.
        delegate.onError(action);
    }


    private static class DefaultBuildScanDataObfuscation implements BuildScanDataObfuscation {
        private final com.torronix.develocity.agent.maven.api.scan.BuildScanDataObfuscation delegate;
        private final DeprecationTracker deprecationCollector;

        DefaultBuildScanDataObfuscation(com.torronix.develocity.agent.maven.api.scan.BuildScanDataObfuscation delegate, DeprecationTracker deprecationCollector) {
            this.delegate = delegate;
            this.deprecationCollector = deprecationCollector;
        }

        @Override
        public void username(Function<? super String, ? extends String> obfuscator) {
            addDeprecationWarning("username()");
            delegate.username(obfuscator);
        }

        @Override
        public void hostname(Function<? super String, ? extends String> obfuscator) {
            addDeprecationWarning("hostname()");
            delegate.hostname(obfuscator);
        }

        @Override
        public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
            addDeprecationWarning("ipAddresses()");
            delegate.ipAddresses(obfuscator);
        }

        @Override
        public void externalProcessName(Function<? super String, ? extends String> obfuscator) {
            addDeprecationWarning("externalProcessName()");
            delegate.externalProcessName(obfuscator);
        }

        private void addDeprecationWarning(String apiReference) {
            deprecationCollector.addDeprecation(DeprecationCategory.API, "GradleEnterpriseApi.getBuildScan().getObfuscation()." + apiReference, "DevelocityApi.getBuildScan().getObfuscation()." + apiReference);
        }
    }

    /**
     * Wraps the delegate's capture settings. The goal-input-files methods are renamed to file
     * fingerprints, and the others keep their names.
     */
    private static class DefaultBuildScanCaptureSettings implements BuildScanCaptureSettings {
        private final com.torronix.develocity.agent.maven.api.scan.BuildScanCaptureSettings delegate;
        private final DeprecationTracker deprecationCollector;

        DefaultBuildScanCaptureSettings(com.torronix.develocity.agent.maven.api.scan.BuildScanCaptureSettings delegate, DeprecationTracker deprecationCollector) {
            this.delegate = delegate;
            this.deprecationCollector = deprecationCollector;
        }

        @Override
        public void setGoalInputFiles(boolean capture) {
            // The old goal-input-files flag is stored as the delegate's file-fingerprints flag,
            // and the recorded replacement points there.
            addDeprecationWarning("setGoalInputFiles()", "setFileFingerprints()");
            delegate.setFileFingerprints(capture);
        }

        @Override
        public boolean isGoalInputFiles() {
            addDeprecationWarning("isGoalInputFiles()", "isFileFingerprints()");
            return delegate.isFileFingerprints();
        }

        @Override
        public void setBuildLogging(boolean capture) {
            addDeprecationWarning("setBuildLogging()");
            delegate.setBuildLogging(capture);
        }

        @Override
        public boolean isBuildLogging() {
            addDeprecationWarning("isBuildLogging()");
            return delegate.isBuildLogging();
        }

        @Override
        public void setTestLogging(boolean capture) {
            addDeprecationWarning("setTestLogging()");
            delegate.setTestLogging(capture);
        }

        @Override
        public boolean isTestLogging() {
            addDeprecationWarning("isTestLogging()");
            return delegate.isTestLogging();
        }

        @Override
        public void setResourceUsage(boolean capture) {
            addDeprecationWarning("setResourceUsage()");
            delegate.setResourceUsage(capture);
        }

        @Override
        public boolean isResourceUsage() {
            addDeprecationWarning("isResourceUsage()");
            return delegate.isResourceUsage();
        }

        private void addDeprecationWarning(String apiReference) {
            // For methods that were not renamed, the reference is used as its own replacement.
            addDeprecationWarning(apiReference, apiReference);
        }

        private void addDeprecationWarning(String apiReference, String replacement) {
            // Same scheme as the top-level helper, with ".getCapture()" added to both paths.
            deprecationCollector.addDeprecation(DeprecationCategory.API, "GradleEnterpriseApi.getBuildScan().getCapture()." + apiReference, "DevelocityApi.getBuildScan().getCapture()." + replacement);
        }
    }

    /**
     * For methods whose name stays the same: "tag()" is recorded as ".getBuildScan().tag()" under
     * both the old and the new API root.
     */
    private void addDeprecationWarning(String apiReference) {
        addDeprecationWarning(apiReference, apiReference);
    }

    /**
     * The old and new paths differ only in their root and, for renamed methods, in the final
     * segment. Every deprecation here is filed under the API category.
     */
    private void addDeprecationWarning(String apiReference, String replacement) {
        deprecationCollector.addDeprecation(DeprecationCategory.API,"GradleEnterpriseApi.getBuildScan()." + apiReference, "DevelocityApi.getBuildScan()." + replacement);
    }

    /**
     * Records a free-text line rather than an old and new pair. No replacement is named, so none
     * can be suggested.
     */
    private void addNoReplacementDeprecationWarning(String apiReference) {
        deprecationCollector.addMessage("- The deprecated \"GradleEnterpriseApi.getBuildScan()." + apiReference + "\" API has no replacement");
    }

}
