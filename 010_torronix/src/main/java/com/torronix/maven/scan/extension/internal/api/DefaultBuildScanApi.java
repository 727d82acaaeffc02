package com.torronix.maven.scan.extension.internal.api;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.configuration.CacheConfiguration;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.BuildScanCaptureSettings;
import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.events.userdata.UserDataEvents;
import com.torronix.scan.plugin.internal.core.obfuscation.ObfuscationValidators;

import java.net.InetAddress;
import java.net.URI;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DefaultBuildScanApi implements ExtendedBuildScanApi {

    /**
     * Logged together with the throwable whenever an action passed to background() fails.
     */
    private static final String backgroundFailureMessage = "Build scan background action failed";

    private final CacheConfiguration.Settings configuration;
    private final com.torronix.scan.plugin.internal.core.background.BackgroundExecutionController backgroundExecController;
    private final com.torronix.scan.plugin.internal.events.userdata.UserDataCapturer userDataCapturer;


    private final com.torronix.scan.plugin.internal.time.clock.EventClock eventClock;
    private final BuildScanDataObfuscation obfuscation;
    private final BuildScanCaptureSettings capture;
    private final Consumer<Throwable> failureHandler;
    private final com.torronix.scan.plugin.internal.logging.FeedbackReporter feedbackReporter;


    private final com.torronix.maven.scan.extension.internal.callback.UserCallbacks userCallbacks;
    /**
     * Identifiers already claimed by executeOnce; a concurrent set, so that two concurrent callers
     * cannot both see add() return true for the same identifier.
     */
    private final Set<String> executedIdentifiers = ConcurrentHashMap.newKeySet();
    /**
     * Volatile so that a flag set by the lifecycle methods is seen by callers on other threads,
     * such as background actions running on this API.
     */
    private volatile boolean sessionStarted;
    private volatile boolean buildFinished;

    public DefaultBuildScanApi(
        com.torronix.scan.plugin.internal.core.background.BackgroundExecutionController backgroundExecController,
        com.torronix.scan.plugin.internal.events.userdata.UserDataCapturer userDataCapturer,


        com.torronix.scan.plugin.internal.logging.LoggingController loggingController,
        com.torronix.scan.plugin.internal.time.clock.EventClock eventClock,
        com.torronix.scan.plugin.internal.work.Worker worker,
        com.torronix.maven.scan.extension.internal.callback.UserCallbacks userCallbacks,
        CacheConfiguration.Settings configuration,
        com.torronix.scan.plugin.internal.logging.FeedbackReporter feedbackReporter
    ) {
        this.backgroundExecController = backgroundExecController;
        this.userDataCapturer = userDataCapturer;


        this.eventClock = eventClock;
        // A failing background action is not rethrown to anyone; its error is logged, and the
        // logging call itself is handed to the worker rather than run on the failing thread.
        this.failureHandler = (e) -> worker.execute(() -> loggingController.error(backgroundFailureMessage, e));
        this.userCallbacks = userCallbacks;
        this.configuration = configuration;
        this.feedbackReporter = feedbackReporter;
        this.obfuscation = new DataObfuscationSettings(feedbackReporter, configuration.getObfuscation());
        this.capture = new CaptureSettingsImpl(configuration.getCapture());
    }

    @Override
    public void tag(String tag) {
        // The timestamp is read inside the lambda, so it is taken at call time and is only taken
        // when the call is not dropped.
        runBeforeBuildFinished("BuildScanApi#tag()", () -> userDataCapturer.capture(eventClock.now(), UserDataEvents.tag(tag)));
    }

    @Override
    public void value(String name, String value) {
        runBeforeBuildFinished("BuildScanApi#value()", () -> userDataCapturer.capture(eventClock.now(), UserDataEvents.value(name, value)));
    }

    @Override
    public void link(String name, String url) {
        runBeforeBuildFinished("BuildScanApi#link()", () -> userDataCapturer.capture(eventClock.now(), UserDataEvents.link(name, url)));
    }

    @Override
    public void background(Consumer<? super BuildScanApi> action) {
        runBeforeBuildFinished("BuildScanApi#background()", () -> {
            // submit returns false once the controller no longer accepts work. onBuildFinished
            // closes the controller before it sets buildFinished, so a call made between those two
            // steps passes the flag check but fails here and throws instead of warning. The action
            // receives this same API instance.
            if (!backgroundExecController.submit(() -> action.accept(DefaultBuildScanApi.this), failureHandler)) {
                throw new BuildScanException("Could not use BuildScanApi#background() after the build has finished.");
            }
        });

    }

    @Override
    public void buildFinished(Consumer<? super BuildResult> action) {
        // Only stores the callback in the shared UserCallbacks list; it is not run here.
        runBeforeBuildFinished("BuildScanApi#buildFinished()", () -> userCallbacks.buildFinished.add(action));
    }

    @Override
    public void buildScanPublished(Consumer<? super PublishedBuildScan> action) {
        runBeforeBuildFinished("BuildScanApi#buildScanPublished()", () -> userCallbacks.buildScanPublished.add(action));
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        // URI.create runs synchronously inside the gate, so a malformed string throws
        // IllegalArgumentException straight to the caller.
        runBeforeBuildFinished("BuildScanApi#setTermsOfServiceUrl()", () -> configuration.getTermsOfService().setUrl(URI.create(termsOfServiceUrl)));
    }

    @Override
    public String getTermsOfServiceUrl() {
        // A null URL value gives null rather than the string "null".
        return toUrlString(configuration.getTermsOfService().getUrl().value);
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        runBeforeBuildFinished("BuildScanApi#setTermsOfServiceAgree()", () -> configuration.getTermsOfService().setAccept(agree));
    }

    @Override
    public String getTermsOfServiceAgree() {
        return configuration.getTermsOfService().getAccept().value;
    }

    @Override
    public void setServer(URI url) {
        // The server URL can only change before the Maven session starts; after that this throws
        // instead of warning.
        runBeforeSessionStart("BuildScanApi#setServer()", () -> configuration.getServer().setUrl(url));
    }

    @Override
    public String getServer() {
        return toUrlString(configuration.getServer().getUrl());
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        runBeforeBuildFinished("BuildScanApi#setAllowUntrustedServer()", () -> configuration.getServer().setAllowUntrusted(allow));
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return configuration.getServer().isAllowUntrusted();
    }


    @Override
    public void publishAlways() {
        // Each publish method only overwrites the mode, so the last call wins.
        runBeforeBuildFinished("BuildScanApi#publishAlways()", () -> applyPublishMode(PublishMode.ALWAYS));
    }

    /**
     * A false condition selects on-demand publishing rather than leaving the mode as it was:
     * publishOnFailure() followed by publishAlwaysIf(false) ends in ON_DEMAND.
     */
    @Override
    public void publishAlwaysIf(boolean condition) {
        runBeforeBuildFinished("BuildScanApi#publishAlwaysIf()", () -> {
            if (condition) {
                publishAlways();
            } else {
                publishOnDemand();
            }
        });
    }

    @Override
    public void publishOnFailure() {
        runBeforeBuildFinished("BuildScanApi#publishOnFailure()", () -> applyPublishMode(PublishMode.ON_FAILURE));
    }

    @Override
    public void publishOnFailureIf(boolean condition) {
        runBeforeBuildFinished("BuildScanApi#publishOnFailureIf()", () -> {
            if (condition) {
                publishOnFailure();
            } else {
                publishOnDemand();
            }
        });
    }

    @Override
    public void publishOnDemand() {
        runBeforeBuildFinished("BuildScanApi#publishOnDemand()", () -> applyPublishMode(PublishMode.ON_DEMAND));
    }

    @Override
    public void setUploadInBackground(boolean backgroundUpload) {
        // Gated on session start like setServer, so a late call throws.
        runBeforeSessionStart("BuildScanApi#setUploadInBackground()", () -> configuration.setBackgroundBuildScanUpload(backgroundUpload));
    }

    @Override
    public boolean isUploadInBackground() {
        return configuration.isBackgroundBuildScanUpload();
    }

    @Override
    public void publishIfAuthenticated() {
        // Can only switch the flag on; no method here sets it back to false.
        runBeforeBuildFinished("BuildScanApi#publishIfAuthenticated()", () -> configuration.setPublishIfAuthenticated(true));
    }

    @Override
    public boolean isPublishIfAuthenticated() {
        return configuration.isPublishIfAuthenticated();
    }

    @Override
    public void setCaptureGoalInputFiles(boolean capture) {
        // Delegates to the capture settings, so the session-start gate and its exception apply
        // here too.
        getCapture().setGoalInputFiles(capture);
    }

    @Override
    public boolean isCaptureGoalInputFiles() {
        return getCapture().isGoalInputFiles();
    }

    @Override
    public void executeOnce(String identifier, Consumer<? super BuildScanApi> action) {
        runBeforeBuildFinished("BuildScanApi#executeOnce()", () -> {
            // The identifier is recorded before the action runs. If the action throws, a later
            // call with the same identifier does nothing. A call dropped after the build has
            // finished records nothing.
            if (executedIdentifiers.add(identifier)) {
                action.accept(DefaultBuildScanApi.this);
            }
        });
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return obfuscation;
    }

    @Override
    public void obfuscation(Consumer<? super BuildScanDataObfuscation> action) {
        runBeforeBuildFinished("BuildScanApi#obfuscation()", () -> action.accept(getObfuscation()));
    }

    @Override
    public BuildScanCaptureSettings getCapture() {
        return capture;
    }

    @Override
    public void capture(Consumer<? super BuildScanCaptureSettings> action) {
        runBeforeBuildFinished("BuildScanApi#capture()", () -> action.accept(getCapture()));
    }

    private void applyPublishMode(PublishMode mode) {
        configuration.setPublishMode(mode);
    }

    @Nullable
    private static String toUrlString(@Nullable URI url) {
        return Optional.ofNullable(url).map(Object::toString).orElse(null);
    }

    public void onSessionStarted() {
        sessionStarted = true;
    }

    public void onBuildFinished() {
        // The controller is closed before the flag is set, so background submissions are refused
        // from this point on.
        backgroundExecController.close();
        buildFinished = true;
    }

    private void runBeforeSessionStart(String methodDescription, Runnable runnable) {
        if (sessionStarted) {
            // Unlike runBeforeBuildFinished, a late call here fails the caller with a
            // RuntimeException.
            throw new RuntimeException("'" + methodDescription + "' called after the Maven session has started.");
        }
        runnable.run();
    }

    private void runBeforeBuildFinished(String methodDescription, Runnable runnable) {
        if (buildFinished) {
            // A late call is only reported as a warning; the runnable is skipped and no exception
            // reaches the caller.
            feedbackReporter.warn("\n" +
                methodDescription + " called after the build has finished.\n" +
                "The Gradle Enterprise Maven extension cannot be used after the build has finished.\n" +
                "This method call will be ignored.");
        } else {
            runnable.run();
        }
    }

    /**
     * Non-static so that it can reach the outer runBeforeSessionStart and its sessionStarted flag;
     * every setter is gated by session start.
     */
    private class CaptureSettingsImpl implements BuildScanCaptureSettings {

        private final CacheConfiguration.Settings.CaptureConfiguration configuration;

        CaptureSettingsImpl(CacheConfiguration.Settings.CaptureConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public void setGoalInputFiles(boolean capture) {
            runBeforeSessionStart("BuildScanCaptureSettings#setGoalInputFiles()", () -> configuration.setGoalInputFiles(capture));
        }

        @Override
        public boolean isGoalInputFiles() {
            return configuration.isGoalInputFiles();
        }

        @Override
        public void setBuildLogging(boolean capture) {
            runBeforeSessionStart("BuildScanCaptureSettings#setBuildLogging()", () -> configuration.setBuildLogging(capture));
        }

        @Override
        public boolean isBuildLogging() {
            return configuration.isBuildLogging();
        }

        @Override
        public void setTestLogging(boolean capture) {
            runBeforeSessionStart("BuildScanCaptureSettings#setTestLogging()", () -> configuration.setTestLogging(capture));
        }

        @Override
        public boolean isTestLogging() {
            return configuration.isTestLogging();
        }
    }

    private static class DataObfuscationSettings implements BuildScanDataObfuscation {

        private final ObfuscationValidators validators;
        private final CacheConfiguration.Settings.ObfuscationConfiguration configuration;

        DataObfuscationSettings(com.torronix.scan.plugin.internal.logging.FeedbackReporter feedbackReporter, CacheConfiguration.Settings.ObfuscationConfiguration configuration) {
            this.validators = new ObfuscationValidators(feedbackReporter, false);
            this.configuration = configuration;
        }

        @Override
        public void username(Function<? super String, ? extends String> obfuscator) {
            if (validators.username().validate(obfuscator)) {
                configuration.setUsernameObfuscator(obfuscator);
            }
        }

        @Override
        public void hostname(Function<? super String, ? extends String> obfuscator) {
            if (validators.hostname().validate(obfuscator)) {
                configuration.setHostnameObfuscator(obfuscator);
            }
        }

        @Override
        public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
            if (validators.ipAddresses().validate(obfuscator)) {
                configuration.setIpAddressesObfuscator(obfuscator);
            }
        }
    }

}
