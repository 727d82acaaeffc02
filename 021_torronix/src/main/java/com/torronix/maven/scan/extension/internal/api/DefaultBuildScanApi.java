/*
 * Implements the build scan API that user build code calls during a Maven build. It turns those
 * calls into three kinds of effect: captured user data (tags, values, links), callbacks registered
 * in the shared BuildScanEvents, and changes to the shared scan configuration. Mutators pass
 * through one of two guards. ifNotLocked throws once lock() has run, and covers settings that must
 * be fixed before the session starts, such as the server, background upload and the capture flags.
 * ifNotBuildFinished only warns and skips the call once buildFinished() has run. Getters read the
 * configuration directly and are never guarded.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.configuration.MavenConfiguration;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.extension.api.scan.BuildResult;
import com.torronix.maven.extension.api.scan.BuildScanApi;
import com.torronix.maven.extension.api.scan.BuildScanCaptureSettings;
import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.maven.scan.extension.internal.buildevents.BuildScanEvents;
import com.torronix.scan.plugin.ScanException;
import com.torronix.scan.plugin.internal.api.background.BackgroundExecutionController;
import com.torronix.scan.plugin.internal.api.obfuscation.ObfuscatorSettings;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataFactory;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.worker.BuildWorker;

import java.net.InetAddress;
import java.net.URI;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DefaultBuildScanApi implements BuildScanApiInternal {

    /**
     * Logged together with the throwable of any failed background action.
     */
    private static final String BACKGROUND_ERROR_MESSAGE = "Build scan background action failed";

    private final BackgroundExecutionController backgroundExecController;
    private final UserDataCapturer userDataCapturer;
    private final EventClock eventClock;
    /**
     * Error sink handed to every submitted background action.
     */
    private final Consumer<Throwable> onBackgroundError;
    private final BuildScanEvents userCallbacks;
    private final MavenConfiguration.ScanConfiguration configuration;
    private final BuildScanDataObfuscation buildScanDataObfuscation;
    private final BuildScanCaptureSettings buildScanCaptureSettings;

    /**
     * Concurrent set because executeOnce may also be reached from background actions running on
     * other threads.
     */
    private final Set<String> executedOnceIdentifiers = ConcurrentHashMap.newKeySet();

    private final FeedbackReporter feedbackReporter;

    /**
     * Both flags are volatile, so a flag set by the owning thread is seen by API calls made on
     * other threads. Neither flag is ever cleared here.
     */
    private volatile boolean locked;
    private volatile boolean buildFinished;

    public DefaultBuildScanApi(
            BackgroundExecutionController backgroundExecController,
            UserDataCapturer userDataCapturer,
            BuildLogger loggingController,
            EventClock eventClock,
            BuildWorker worker,
            BuildScanEvents userCallbacks,
            MavenConfiguration.ScanConfiguration configuration,
            FeedbackReporter feedbackReporter
    ) {
        this.backgroundExecController = backgroundExecController;
        this.userDataCapturer = userDataCapturer;
        this.eventClock = eventClock;
        // The error is not logged on the failing thread; it is handed to the worker, which does
        // the logging.
        this.onBackgroundError = t -> worker.execute(() -> loggingController.error(BACKGROUND_ERROR_MESSAGE, t));
        this.userCallbacks = userCallbacks;
        this.configuration = configuration;
        this.feedbackReporter = feedbackReporter;
        this.buildScanDataObfuscation = new DefaultBuildScanDataObfuscation(feedbackReporter, configuration.getObfuscation());
        this.buildScanCaptureSettings = new DefaultBuildScanCaptureSettings(configuration.getCapture());
    }

    @Override
    public void tag(String tag) {
        // The timestamp is taken from eventClock when the call is made, not when the captured data
        // is later processed. value() and link() follow the same pattern.
        ifNotBuildFinished("BuildScanApi#tag()", () -> userDataCapturer.capture(eventClock.now(), UserDataFactory.tag(tag)));
    }

    @Override
    public void value(String name, String value) {
        ifNotBuildFinished("BuildScanApi#value()", () -> userDataCapturer.capture(eventClock.now(), UserDataFactory.value(name, value)));
    }

    @Override
    public void link(String name, String url) {
        ifNotBuildFinished("BuildScanApi#link()", () -> userDataCapturer.capture(eventClock.now(), UserDataFactory.link(name, url)));
    }

    @Override
    public void background(Consumer<? super BuildScanApi> action) {
        ifNotBuildFinished("BuildScanApi#background()", () -> {
            // submit returning false means the controller refused the action, which its message
            // ties to the build having finished. Unlike the guard's warn-and-ignore path, this
            // case throws. It can happen after buildFinished() has closed the controller but
            // before it has set the flag.
            if (!backgroundExecController.submit(() -> action.accept(this), onBackgroundError)) {
                throw new ScanException("Could not use BuildScanApi#background() after the build has finished.");
            }
        });
    }

    @Override
    public void buildFinished(Consumer<? super BuildResult> action) {
        // Callbacks are only stored in the shared BuildScanEvents here; this class never fires
        // them. Duplicate registrations are not filtered.
        ifNotBuildFinished("BuildScanApi#buildFinished()", () -> userCallbacks.buildFinishedEvents.add(action));
    }

    @Override
    public void buildScanPublished(Consumer<? super PublishedBuildScan> action) {
        ifNotBuildFinished("BuildScanApi#buildScanPublished()", () -> userCallbacks.buildScanPublishedEvents.add(action));
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        // URI.create throws on a malformed string before setUrl runs, so a bad value leaves the
        // configured URL unchanged.
        ifNotBuildFinished("BuildScanApi#setTermsOfServiceUrl()", () -> configuration.getTermsOfService().setUrl(URI.create(termsOfServiceUrl)));
    }

    @Override
    public String getTermsOfServiceUrl() {
        // Returns null when no URL is configured, rather than throwing.
        return nullSafeToString(configuration.getTermsOfService().getUrl().value);
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        ifNotBuildFinished("BuildScanApi#setTermsOfServiceAgree()", () -> configuration.getTermsOfService().setAccept(agree));
    }

    @Override
    public String getTermsOfServiceAgree() {
        return configuration.getTermsOfService().getAccept().value;
    }

    @Override
    public void setServer(URI url) {
        // Guarded by the lock rather than by the finished flag, so a late call throws instead of
        // being ignored.
        ifNotLocked("BuildScanApi#setServer()", () -> configuration.getServer().setUrl(url));
    }

    @Override
    public String getServer() {
        // Null when no server URL has been set.
        return nullSafeToString(configuration.getServer().getUrl());
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        ifNotBuildFinished("BuildScanApi#setAllowUntrustedServer()", () -> configuration.getServer().setAllowUntrusted(allow));
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return configuration.getServer().isAllowUntrusted();
    }

    @Override
    public void publishAlways() {
        ifNotBuildFinished("BuildScanApi#publishAlways()", () -> setPublishMode(PublishMode.ALWAYS));
    }

    @Override
    public void publishAlwaysIf(boolean condition) {
        // The nested call re-enters the same guard, which passes again. A false condition selects
        // ON_DEMAND, so publishOnFailure() followed by publishAlwaysIf(false) leaves the mode at
        // ON_DEMAND, not ON_FAILURE.
        ifNotBuildFinished("BuildScanApi#publishAlwaysIf()", () -> {
            if (condition) {
                publishAlways();
            } else {
                publishOnDemand();
            }
        });
    }

    @Override
    public void publishOnFailure() {
        ifNotBuildFinished("BuildScanApi#publishOnFailure()", () -> setPublishMode(PublishMode.ON_FAILURE));
    }

    @Override
    public void publishOnFailureIf(boolean condition) {
        // Same shape as publishAlwaysIf: false falls back to ON_DEMAND and overwrites any earlier
        // mode.
        ifNotBuildFinished("BuildScanApi#publishOnFailureIf()", () -> {
            if (condition) {
                publishOnFailure();
            } else {
                publishOnDemand();
            }
        });
    }

    @Override
    public void publishOnDemand() {
        ifNotBuildFinished("BuildScanApi#publishOnDemand()", () -> setPublishMode(PublishMode.ON_DEMAND));
    }

    @Override
    public void setUploadInBackground(boolean backgroundUpload) {
        ifNotLocked("BuildScanApi#setUploadInBackground()", () -> configuration.setBackgroundBuildScanUpload(backgroundUpload));
    }

    @Override
    public boolean isUploadInBackground() {
        return configuration.isBackgroundBuildScanUpload();
    }

    @Override
    public void publishIfAuthenticated() {
        // Can only switch the setting on; nothing in this class turns it back off. The same holds
        // for warnIfMissingAuthenticationRequired().
        ifNotBuildFinished("BuildScanApi#publishIfAuthenticated()", () -> configuration.setPublishIfAuthenticated(true));
    }

    @Override
    public boolean isPublishIfAuthenticated() {
        return configuration.isPublishIfAuthenticated();
    }

    @Override
    public void warnIfMissingAuthenticationRequired() {
        ifNotBuildFinished("BuildScanApi#warnIfMissingAuthenticationRequired()", () -> configuration.setWarnIfMissingAuthenticationRequired(true));
    }

    @Override
    public boolean isWarnIfMissingAuthenticationRequired() {
        return configuration.isWarnIfMissingAuthenticationRequired();
    }

    @Override
    public void setCaptureGoalInputFiles(boolean capture) {
        // Delegates to the shared capture settings, so the lock check and its error message are
        // theirs.
        getCapture().setGoalInputFiles(capture);
    }

    @Override
    public boolean isCaptureGoalInputFiles() {
        return getCapture().isGoalInputFiles();
    }

    @Override
    public void executeOnce(String identifier, Consumer<? super BuildScanApi> action) {
        ifNotBuildFinished("BuildScanApi#executeOnce()", () -> {
            // add() returns true only for the first use of an identifier. The action runs
            // synchronously on the calling thread. The identifier is recorded before the action
            // runs, so if the action throws, a second executeOnce("x", ...) still does nothing.
            if (executedOnceIdentifiers.add(identifier)) {
                action.accept(this);
            }
        });
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return buildScanDataObfuscation;
    }

    @Override
    public void obfuscation(Consumer<? super BuildScanDataObfuscation> action) {
        ifNotBuildFinished("BuildScanApi#obfuscation()", () -> action.accept(getObfuscation()));
    }

    @Override
    public BuildScanCaptureSettings getCapture() {
        return buildScanCaptureSettings;
    }

    @Override
    public void capture(Consumer<? super BuildScanCaptureSettings> action) {
        // Same pattern as the method above. Each setter on the capture settings still applies its
        // own lock check.
        ifNotBuildFinished("BuildScanApi#capture()", () -> action.accept(getCapture()));
    }

    @Override
    public void onError(Consumer<? super String> action) {
        ifNotBuildFinished("BuildScanApi#onError()", () -> userCallbacks.buildScanPublicationFailedEvents.add(action));
    }

    private void setPublishMode(PublishMode mode) {
        configuration.setPublishMode(mode);
    }

    @Nullable
    private static String nullSafeToString(@Nullable URI url) {
        // Maps null to null and any other URI to its string form.
        return Optional.ofNullable(url).map(URI::toString).orElse(null);
    }

    /**
     * From here on, every ifNotLocked-guarded setter, including those on the capture settings,
     * throws.
     */
    public void lock() {
        locked = true;
    }

    public void buildFinished() {
        // The controller is closed before the flag is set. In the short window between the two
        // steps, background() fails at submit rather than being skipped with a warning.
        backgroundExecController.close();
        buildFinished = true;
    }

    private void ifNotLocked(String methodDescription, Runnable runnable) {
        if (locked) {
            // Thrown unchecked, so the error propagates into the caller's build code.
            throw new RuntimeException("'" + methodDescription + "' called after the Maven session has started.");
        }
        runnable.run();
    }

    private void ifNotBuildFinished(String methodDescription, Runnable runnable) {
        if (buildFinished) {
            // The call is dropped after this warning; nothing is thrown, and no captured data or
            // configuration changes.
            feedbackReporter.warn("\n" + methodDescription + " called after the build has finished.\n" +
                    "The Gradle Enterprise Maven extension cannot be used after the build has finished.\n" +
                    "This method call will be ignored.");
        } else {
            runnable.run();
        }
    }

    /**
     * Non-static inner class so that its setters can use the enclosing instance's ifNotLocked and
     * locked flag.
     */
    private class DefaultBuildScanCaptureSettings implements BuildScanCaptureSettings {
        private final MavenConfiguration.ScanConfiguration.CaptureConfiguration configuration;

        DefaultBuildScanCaptureSettings(MavenConfiguration.ScanConfiguration.CaptureConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public void setGoalInputFiles(boolean capture) {
            ifNotLocked("BuildScanCaptureSettings#setGoalInputFiles()", () -> configuration.setGoalInputFiles(capture));
        }

        @Override
        public boolean isGoalInputFiles() {
            return configuration.isGoalInputFiles();
        }

        @Override
        public void setBuildLogging(boolean capture) {
            ifNotLocked("BuildScanCaptureSettings#setBuildLogging()", () -> configuration.setBuildLogging(capture));
        }

        @Override
        public boolean isBuildLogging() {
            return configuration.isBuildLogging();
        }

        @Override
        public void setTestLogging(boolean capture) {
            ifNotLocked("BuildScanCaptureSettings#setTestLogging()", () -> configuration.setTestLogging(capture));
        }

        @Override
        public boolean isTestLogging() {
            return configuration.isTestLogging();
        }
    }

    /**
     * Static and not guarded by either flag. Accepted functions go straight into the
     * configuration; the only gate is each validator's answer.
     */
    private static class DefaultBuildScanDataObfuscation implements BuildScanDataObfuscation {
        private final ObfuscatorSettings obfuscators;
        private final MavenConfiguration.ScanConfiguration.ObfuscationConfiguration configuration;

        DefaultBuildScanDataObfuscation(FeedbackReporter feedbackReporter, MavenConfiguration.ScanConfiguration.ObfuscationConfiguration configuration) {
            // Each setter below asks the matching validator from these settings whether to accept
            // the function.
            this.obfuscators = new ObfuscatorSettings(feedbackReporter, false);
            this.configuration = configuration;
        }

        @Override
        public void username(Function<? super String, ? extends String> obfuscator) {
            // A rejected function is never stored, so any earlier function for that field stays in
            // place. hostname() and ipAddresses() follow the same rule.
            if (obfuscators.username().validate(obfuscator)) {
                configuration.setUsernameObfuscator(obfuscator);
            }
        }

        @Override
        public void hostname(Function<? super String, ? extends String> obfuscator) {
            if (obfuscators.hostname().validate(obfuscator)) {
                configuration.setHostnameObfuscator(obfuscator);
            }
        }

        @Override
        public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
            if (obfuscators.ipAddresses().validate(obfuscator)) {
                configuration.setIpAddressesObfuscator(obfuscator);
            }
        }
    }
}
