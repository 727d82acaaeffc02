/*
 * Implements the build scan API: user code adds tags, values and links, registers callbacks and
 * background actions, and reads or changes the shared scan configuration. The setters and
 * registrations of this class and of its capture and publishing views each run behind one of two
 * guards. After lock(), ifNotLocked throws and the change is not made. After buildFinished(),
 * ifNotBuildFinished reports a message through the feedback reporter and drops the call. The
 * server URL, background upload and capture settings use the lock guard, while getters read the
 * configuration with no guard.
 */
package com.torronix.develocity.agent.maven.scan.extension.internal.api;

import com.torronix.develocity.DevelocityException;
import com.torronix.develocity.agent.maven.api.scan.BuildResult;
import com.torronix.develocity.agent.maven.api.scan.BuildScanApi;
import com.torronix.develocity.agent.maven.api.scan.BuildScanCaptureSettings;
import com.torronix.develocity.agent.maven.api.scan.BuildScanDataObfuscation;
import com.torronix.develocity.agent.maven.api.scan.BuildScanPublishing;
import com.torronix.develocity.agent.maven.api.scan.PublishedBuildScan;
import com.torronix.develocity.agent.maven.scan.extension.internal.a.UserCallbacks;
import com.torronix.maven.common.configuration.j;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.common.configuration.v;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.scan.plugin.internal.b.h.d;
import com.torronix.scan.plugin.internal.b.h.i;
import com.torronix.scan.plugin.internal.f.a.b;
import com.torronix.scan.plugin.internal.m.a.a;
import com.torronix.scan.plugin.internal.m.c.e;

import java.net.InetAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public class DefaultBuildScanApi implements BuildScanApiInternal {

    private static final String BACKGROUND_ERROR_MESSAGE = "Build scan background action failed";

    private final a backgroundExecController;
    private final d userDataCapturer;
    private final b eventClock;
    /**
     * Hands each failed background action to the worker, which makes the logging call with the
     * fixed message and the throwable.
     */
    private final Consumer<Throwable> onBackgroundError;

    private final UserCallbacks userCallbacks;
    private final v.b configuration;

    private final BuildScanDataObfuscation buildScanDataObfuscation;
    private final BuildScanCaptureSettings buildScanCaptureSettings;
    private final DefaultBuildScanPublishing buildScanPublishing;

    /**
     * Identifiers that executeOnce has already run. The set is concurrent, so its atomic add lets
     * only one caller win for a given identifier, even across threads. Nothing shown ever removes
     * an entry.
     */
    private final Set<String> executedOnceIdentifiers = ConcurrentHashMap.newKeySet();

    private final com.torronix.scan.plugin.internal.i.b feedbackReporter;

    /**
     * Both flags are volatile, so a write by lock() or buildFinished() is seen by guard checks
     * made on other threads. Neither flag is ever reset.
     */
    private volatile boolean locked;
    private volatile boolean buildFinished;

    public DefaultBuildScanApi(
        a backgroundExecController,
        d userDataCapturer,
        com.torronix.scan.plugin.internal.i.d loggingController,
        b eventClock,
        com.torronix.scan.plugin.internal.n.b worker,
        UserCallbacks userCallbacks,
        v.b configuration,
        com.torronix.scan.plugin.internal.i.b feedbackReporter
    ) {
        this.backgroundExecController = backgroundExecController;
        this.userDataCapturer = userDataCapturer;
        this.eventClock = eventClock;
        this.onBackgroundError = throwable -> worker.a(() -> loggingController.c(BACKGROUND_ERROR_MESSAGE, throwable));

        this.userCallbacks = userCallbacks;
        this.configuration = configuration;
        this.feedbackReporter = feedbackReporter;

        // The three views are built once here, so their getters return the same instance on every
        // call. Each view wraps one section of the shared configuration.
        this.buildScanDataObfuscation = new DefaultBuildScanDataObfuscation(feedbackReporter, configuration.getObfuscation());
        this.buildScanCaptureSettings = new DefaultBuildScanCaptureSettings(configuration.getCapture());
        this.buildScanPublishing = new DefaultBuildScanPublishing(configuration.getPublishing());
    }

    @Override
    public void tag(String tag) {
        // The tag goes to the user data capturer along with a value taken from the event clock at
        // call time. The same pattern is used for value() and link().
        ifNotBuildFinished("BuildScanApi#tag()", () -> userDataCapturer.a(eventClock.b(), i.a(tag)));
    }

    @Override
    public void value(String name, String value) {
        ifNotBuildFinished("BuildScanApi#value()", () -> userDataCapturer.a(eventClock.b(), i.a(name, value)));
    }

    @Override
    public void link(String name, String url) {
        ifNotBuildFinished("BuildScanApi#link()", () -> userDataCapturer.a(eventClock.b(), i.b(name, url)));
    }

    @Override
    public void background(Consumer<? super BuildScanApi> action) {
        ifNotBuildFinished("BuildScanApi#background()", () -> {
            // The guard can pass while the controller still refuses the action, because
            // buildFinished() closes the controller before it raises the flag. In that case the
            // false return turns into a DevelocityException.
            if (!backgroundExecController.a(() -> action.accept(this), onBackgroundError)) {
                throw new DevelocityException("Could not use BuildScanApi#background() after the build has finished.");
            }
        });
    }

    @Override
    public void buildFinished(Consumer<? super BuildResult> action) {
        // The consumer is added to the shared UserCallbacks holder, not stored on this object.
        ifNotBuildFinished("BuildScanApi#buildFinished()", () -> userCallbacks.buildFinished.a(action));
    }

    @Override
    public void buildScanPublished(Consumer<? super PublishedBuildScan> action) {
        ifNotBuildFinished("BuildScanApi#buildScanPublished()", () -> userCallbacks.buildScanPublished.a(action));
    }

    @Override
    public void setTermsOfUseUrl(String termsOfUseUrl) {
        // URI.create throws IllegalArgumentException for a malformed string before anything is
        // stored.
        ifNotBuildFinished("BuildScanApi#setTermsOfUseUrl()", () -> configuration.getTermsOfUse().setUrl(URI.create(termsOfUseUrl)));
    }

    @Override
    public String getTermsOfUseUrl() {
        // A missing URI comes back as null, not as the string "null".
        return nullSafeToString((URI) configuration.getTermsOfUse().getUrl().a);
    }

    @Override
    public void setTermsOfUseAgree(String agree) {
        ifNotBuildFinished("BuildScanApi#setTermsOfUseAgree()", () -> configuration.getTermsOfUse().setAccept(agree));
    }

    @Override
    public String getTermsOfUseAgree() {
        return (String) configuration.getTermsOfUse().getAccept().a;
    }

    @Override
    public void setServer(URI url) {
        // This uses the lock guard, so a late call throws instead of being ignored with a message.
        ifNotLocked("BuildScanApi#setServer()", () -> configuration.getServer().setUrl(url));
    }

    @Override
    public String getServer() {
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

    public void publishAlways() {
        ifNotBuildFinished("BuildScanApi#publishAlways()", () -> setPublishMode(PublishMode.ALWAYS));
    }

    /**
     * A false condition sets ON_DEMAND rather than keeping the earlier mode. For example,
     * publishOnFailure() followed by publishAlwaysIf(false) leaves ON_DEMAND.
     */
    public void publishAlwaysIf(boolean condition) {
        ifNotBuildFinished("BuildScanApi#publishAlwaysIf()", () -> {
            if (condition) {
                setPublishMode(PublishMode.ALWAYS);
            } else {
                setPublishMode(PublishMode.ON_DEMAND);
            }
        });
    }

    public void publishOnFailure() {
        ifNotBuildFinished("BuildScanApi#publishOnFailure()", () -> setPublishMode(PublishMode.ON_FAILURE));
    }

    /**
     * As in publishAlwaysIf, false resets the mode to ON_DEMAND whatever it was before.
     */
    public void publishOnFailureIf(boolean condition) {
        ifNotBuildFinished("BuildScanApi#publishOnFailureIf()", () -> {
            if (condition) {
                setPublishMode(PublishMode.ON_FAILURE);
            } else {
                setPublishMode(PublishMode.ON_DEMAND);
            }
        });
    }

    public void publishOnDemand() {
        ifNotBuildFinished("BuildScanApi#publishOnDemand()", () -> setPublishMode(PublishMode.ON_DEMAND));
    }

    @Override
    public void setUploadInBackground(boolean backgroundUpload) {
        // This is guarded by the lock, not by build completion, so a late call throws.
        ifNotLocked("BuildScanApi#setUploadInBackground()", () -> configuration.setBackgroundBuildScanUpload(backgroundUpload));
    }

    @Override
    public boolean isUploadInBackground() {
        return configuration.isBackgroundBuildScanUpload();
    }

    public void publishIfAuthenticated() {
        // This only ever sets the flag to true; nothing in this class clears it.
        ifNotBuildFinished("BuildScanApi#publishIfAuthenticated()", () -> configuration.setPublishIfAuthenticated(true));
    }

    public boolean isPublishIfAuthenticated() {
        return configuration.isPublishIfAuthenticated();
    }

    public void warnIfMissingAuthenticationRequired() {
        ifNotBuildFinished("BuildScanApi#warnIfMissingAuthenticationRequired()", () -> configuration.setWarnIfMissingAuthenticationRequired(true));
    }

    public boolean isWarnIfMissingAuthenticationRequired() {
        return configuration.isWarnIfMissingAuthenticationRequired();
    }

    @Override
    public void executeOnce(String identifier, Consumer<? super BuildScanApi> action) {
        ifNotBuildFinished("BuildScanApi#executeOnce()", () -> {
            // The identifier is recorded before the action runs. An action that throws still
            // counts as done and is not retried, and a nested executeOnce with the same identifier
            // is skipped. When the build has finished the guard drops the call first, so the
            // identifier is not recorded.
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
        ifNotBuildFinished("BuildScanApi#capture()", () -> action.accept(getCapture()));
    }

    @Override
    public BuildScanPublishing getPublishing() {
        return buildScanPublishing;
    }

    @Override
    public void publishing(Consumer<? super BuildScanPublishing> action) {
        ifNotBuildFinished("BuildScanApi#publishing()", () -> action.accept(getPublishing()));
    }

    @Override
    public void onError(Consumer<? super String> action) {
        // The consumer goes into the publication-failure holder of UserCallbacks.
        ifNotBuildFinished("BuildScanApi#onError()", () -> userCallbacks.buildScanPublicationFailed.a(action));
    }

    private void setPublishMode(PublishMode mode) {
        configuration.setPublishMode(mode);
    }

    private static String nullSafeToString(URI url) {
        // A null URI maps to null; any other URI maps to its toString().
        return Optional.ofNullable(url).map(URI::toString).orElse(null);
    }

    /**
     * There is no unlock. From here on, every lock-guarded setter, including those of the capture
     * view, throws.
     */
    public void lock() {
        locked = true;
    }

    /**
     * The controller is closed before the flag is set. During that gap, background() passes the
     * guard and relies on the controller refusing the action.
     */
    public void buildFinished() {
        backgroundExecController.close();
        buildFinished = true;
    }

    /**
     * When locked, the runnable is never run and a RuntimeException naming the method is thrown.
     */
    private void ifNotLocked(String methodDescription, Runnable runnable) {
        if (locked) {
            throw new RuntimeException("'" + methodDescription + "' called after the Maven session has started.");
        } else {
            runnable.run();
        }
    }

    private void ifNotBuildFinished(String methodDescription, Runnable runnable) {
        if (buildFinished) {
            // No exception is thrown. The call is dropped and the reporter gets a message that
            // starts with a newline and names the method.
            feedbackReporter.c("\n" + methodDescription + " called after the build has finished.\nThe Develocity Maven extension cannot be used after the build has finished.\nThis method call will be ignored.");
        } else {
            runnable.run();
        }
    }

    private static class DefaultBuildScanDataObfuscation implements BuildScanDataObfuscation {

        /**
         * Built with the feedback reporter and false. A setter stores its function only when the
         * matching check on this object returns true.
         */
        private final e obfuscators;
        private final v.b.b_2 configuration;

        DefaultBuildScanDataObfuscation(com.torronix.scan.plugin.internal.i.b feedbackReporter, v.b.b_2 configuration) {
            this.obfuscators = new e(feedbackReporter, false);
            this.configuration = configuration;
        }

        @Override
        public void username(Function<? super String, ? extends String> obfuscator) {
            if (obfuscators.a().a(obfuscator)) {
                configuration.setUsernameObfuscator(obfuscator);
            }
        }

        @Override
        public void hostname(Function<? super String, ? extends String> obfuscator) {
            if (obfuscators.b().a(obfuscator)) {
                configuration.setHostnameObfuscator(obfuscator);
            }
        }

        @Override
        public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
            if (obfuscators.c().a(obfuscator)) {
                configuration.setIpAddressesObfuscator(obfuscator);
            }
        }

    }

    /**
     * This is an inner class so it can call the outer ifNotLocked. Every capture setter throws
     * once lock() has run.
     */
    private class DefaultBuildScanCaptureSettings implements BuildScanCaptureSettings {

        private final v.b.a configuration;

        DefaultBuildScanCaptureSettings(v.b.a configuration) {
            this.configuration = configuration;
        }

        @Override
        public void setFileFingerprints(boolean capture) {
            ifNotLocked("BuildScanCaptureSettings#setFileFingerprints()", () -> configuration.setFileFingerprints(capture));
        }

        @Override
        public boolean isFileFingerprints() {
            return configuration.isFileFingerprints();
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
     * This is an inner class so onlyIf can use the outer ifNotBuildFinished.
     */
    public class DefaultBuildScanPublishing implements BuildScanPublishing {

        private final v.b.c configuration;

        DefaultBuildScanPublishing(v.b.c configuration) {
            this.configuration = configuration;
        }

        @Override
        public BuildScanPublishing onlyIf(Predicate<PublishingContext> onlyIf) {
            // Each call builds a new immutable list from the current predicates plus the new one.
            // Two calls give a list of two, and earlier predicates are never replaced. With a null
            // configuration nothing is stored.
            ifNotBuildFinished("BuildScanPublishing#onlyIf()", () -> Optional.ofNullable(configuration)
                .ifPresent(c -> c.setOnlyIf(ImmutableList.<Predicate<PublishingContext>>builder().addAll(getOnlyIf()).add(onlyIf).build()))
            );
            // The view itself is returned for chaining, even when the guard dropped the call.
            return this;
        }

        private List<Predicate<PublishingContext>> getOnlyIf() {
            // A null configuration gives an empty list, so onlyIf can still build on it.
            return Optional.ofNullable(configuration)
                .map(j.b.c::getOnlyIf)
                .orElse(Collections.emptyList());
        }

    }

}
