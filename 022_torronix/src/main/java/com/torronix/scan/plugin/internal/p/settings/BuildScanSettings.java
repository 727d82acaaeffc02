/*
 * Holds the build scan configuration and routes most reads and writes between a shared
 * PersistentSettings object and state kept in this instance, depending on whether the build is
 * executing: the lifecycle is active and the background executor is not running. Writes made
 * during build execution go to persistentSettings, and writes made outside it stay in local
 * fields. Getters generally prefer a set local value and otherwise fall back to the persistent
 * one. User data and background tasks issued during build execution are also recorded in
 * persistentSettings; initialize later applies system properties and replays those recordings.
 * Server settings may only change while isInBuildExecution holds.
 */
package com.torronix.scan.plugin.internal.p.settings;

import com.torronix.enterprise.common.value.SettableValue;
import com.torronix.enterprise.common.value.SettableValues;
import com.torronix.enterprise.gradleplugin.internal.extension.BuildScanExtensionInternal;
import com.torronix.scan.agent.shared.server.FinalizedServer;
import com.torronix.scan.agent.shared.server.Server;
import com.torronix.scan.eventmodel.gradle.UserLink_1_0;
import com.torronix.scan.eventmodel.gradle.UserNamedValue_1_0;
import com.torronix.scan.eventmodel.gradle.UserTag_1_0;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.buildscan.userdata.DefaultUserDataFeedback;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserData;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserDataFeedback;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserDataProperties;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserDataPublisher;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserDataPublishers;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserLink;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserNamedValue;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserTag;
import com.torronix.scan.plugin.internal.config.background.BackgroundExecutor;
import com.torronix.scan.plugin.internal.config.buildlogic.BuildLogicSetting;
import com.torronix.scan.plugin.internal.config.buildlogic.DefaultBuildLogicSetting;
import com.torronix.scan.plugin.internal.config.callbacks.CallbackHandler;
import com.torronix.scan.plugin.internal.config.callbacks.Callbacks;
import com.torronix.scan.plugin.internal.config.callbacks.DefaultCallbacks;
import com.torronix.scan.plugin.internal.config.obfuscation.MapperSetting;
import com.torronix.scan.plugin.internal.config.obfuscation.ObfuscationSettings;
import com.torronix.scan.plugin.internal.config.server.ServerConfiguration;
import com.torronix.scan.plugin.internal.config.terms.TermsOfUse;
import com.torronix.scan.plugin.internal.console.ConfirmationHandler;
import com.torronix.scan.plugin.internal.console.FeedbackReporter;
import com.torronix.scan.plugin.internal.console.LoggingController;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.lifecycle.LifecycleManager;
import com.torronix.scan.plugin.internal.project.ProjectIdentifier;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.Optional;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Almost every accessor here goes through isInBuildExecution, which reads lifecycle and
 * backgroundExec, so both must be assigned in the constructor before any wrapper is used.
 */
public final class BuildScanSettings {
    /**
     * Backing store that is written during build execution and read as the fallback by every
     * getter whose local value is unset; the nested wrappers reach it through the enclosing
     * instance.
     */
    private final PersistentSettings persistentSettings;

    private final ServerConfiguration serverConfig;
    private final ServerConfiguration accessKeyConfig;
    private final BuildLogicSetting buildLogicSetting;
    private final TermsOfUseConfirmation termsOfUse;
    /**
     * Built from three MapperHolder wrappers over the persistent mappers, so each mapper follows
     * the same local-versus-persistent rules as the other settings.
     */
    private final ObfuscationSettings buildScanAttributes;

    private final CallbackHandler<BuildResult> buildFinishedEvents;
    private final CallbackHandler<PublishedBuildScan> buildScanPublishedEvents;
    private final CallbackHandler<String> buildScanErrorEvents;
    private final CallbackHandler<BuildScanExtensionInternal.BuildScanError> buildScanInternalErrorEvents;

    private final UserDataFeedback feedbackSink;
    /**
     * Typed as DualPublisher rather than the interface so that applySystemProperties and
     * replayBufferedEvents can reach its delegate and publish without recording again.
     */
    private final DualPublisher eventPublisher;
    /**
     * Typed as the wrapper so that replayBufferedEvents can call its delegate directly;
     * isInBackground also reads it.
     */
    private final BackgroundExecWrapper backgroundExec;

    /**
     * Wraps a different persistent field than buildLogicSetting, but follows the same
     * BuildLogicSettingHolder rules.
     */
    private final BuildLogicSetting persistedBuildLogicSetting;

    private final LifecycleManager lifecycle;

    /**
     * Local overrides for the three quiet flags. They stay unset until a setter runs outside build
     * execution, and while unset the getters read persistentSettings.
     */
    private final SettableValue<Boolean> dualPublishQuiet = SettableValues.unset();
    private final SettableValue<Boolean> dualPublishQuietOnError = SettableValues.unset();
    private final SettableValue<Boolean> dualPublishQuietOnInternalError = SettableValues.unset();

    /**
     * UNSPECIFIED means there is no local override; it changes through setBackgroundUploadSetting
     * outside build execution or through the scan.uploadInBackground system property.
     */
    private BackgroundUploadSetting backgroundUploadSetting = BackgroundUploadSetting.UNSPECIFIED;

    /**
     * These three local values are assigned only by applySystemProperties, so a value other than
     * UNSPECIFIED here always comes from a system property; their setters write persistentSettings
     * instead.
     */
    private CaptureTaskInputFilesSetting captureTaskInputFilesSetting = CaptureTaskInputFilesSetting.UNSPECIFIED;
    private CaptureLoggingSetting captureBuildLoggingSetting = CaptureLoggingSetting.UNSPECIFIED;
    private CaptureLoggingSetting captureTestLoggingSetting = CaptureLoggingSetting.UNSPECIFIED;

    public BuildScanSettings(
            PersistentSettings persistent,
            LifecycleManager lifecycleManager,
            FeedbackReporter feedbackReporter,
            LoggingController loggingController,
            ConfirmationHandler confirmationHandler,
            EventSink sink,
            Worker worker,
            BackgroundExecutor backgroundExecController) {

        lifecycle = lifecycleManager;
        persistentSettings = persistent;

        // Each persistent mapper is wrapped so that a mapper set outside build execution stays
        // local to this instance instead of being written to persistentSettings.
        buildScanAttributes = new ObfuscationSettings(
                new ObfuscationSettings.Mappers(
                        new MapperHolder<>(persistent.obfuscationMappers.firstMapper),
                        new MapperHolder<>(persistent.obfuscationMappers.secondMapper),
                        new MapperHolder<>(persistent.obfuscationMappers.thirdMapper)
                ),
                feedbackReporter,
                true
        );

        // Each handler is backed by a CallbackRegistry that keeps callbacks added during build
        // execution in the persistent list and all others in a transient list; the string is the
        // event's name.
        buildFinishedEvents = new CallbackHandler<>(new CallbackRegistry<>(persistent.buildFinished), "buildFinished", feedbackReporter, true);
        buildScanPublishedEvents = new CallbackHandler<>(new CallbackRegistry<>(persistent.buildScanPublished), "buildScanPublished", feedbackReporter, true);
        buildScanErrorEvents = new CallbackHandler<>(new CallbackRegistry<>(persistent.buildScanError), "buildScanError", feedbackReporter, true);
        buildScanInternalErrorEvents = new CallbackHandler<>(new CallbackRegistry<>(persistent.buildScanInternalError), "buildScanInternalError", feedbackReporter, true);

        // The terms-of-use values seen by the confirmation come from TermsOfUseSettings, which
        // falls back to persistentSettings.termsOfUse.
        termsOfUse = new TermsOfUseConfirmation(new TermsOfUseSettings(), loggingController, confirmationHandler);

        feedbackSink = new DefaultUserDataFeedback(feedbackReporter);

        // Must be assigned before anything calls isInBuildExecution, because isInBackground reads
        // backgroundExec.
        backgroundExec = new BackgroundExecWrapper(backgroundExecController);

        // User data is published on the worker. Each tag, named value and link is converted to its
        // event-model form, using the name, the name and value, or the label and url, before it
        // reaches the sink.
        eventPublisher = new DualPublisher(UserDataPublishers.onWorker(worker, UserDataPublishers.create(sink, feedbackSink,
                tag -> new UserTag_1_0(tag.name),
                value -> new UserNamedValue_1_0(value.name, value.value),
                link -> new UserLink_1_0(link.label, link.url)
        )));

        // serverConfig and accessKeyConfig are separate wrappers over two persistent
        // configurations, and both run checkMutable in their setters.
        serverConfig = new ServerConfig(persistent.serverConfig);
        persistedBuildLogicSetting = new BuildLogicSettingHolder(persistent.persistedBuildLogicSetting);

        accessKeyConfig = new ServerConfig(persistent.accessKeyConfig);
        buildLogicSetting = new BuildLogicSettingHolder(persistent.buildLogicSetting);
    }

    public UserDataFeedback getFeedbackSink() {
        return feedbackSink;
    }

    public BackgroundExecutor getBackgroundExec() {
        return backgroundExec;
    }

    public UserDataPublisher getEventPublisher() {
        return eventPublisher;
    }

    public CallbackHandler<BuildResult> getBuildFinishedEvents() {
        return buildFinishedEvents;
    }

    public CallbackHandler<PublishedBuildScan> getBuildScanPublishedEvents() {
        return buildScanPublishedEvents;
    }

    public CallbackHandler<String> getBuildScanErrorEvents() {
        return buildScanErrorEvents;
    }

    public CallbackHandler<BuildScanExtensionInternal.BuildScanError> getBuildScanInternalErrorEvents() {
        return buildScanInternalErrorEvents;
    }

    public ServerConfiguration getServerConfig() {
        return serverConfig;
    }

    /**
     * Outside build execution, a local value set by setDualPublishQuiet wins. During build
     * execution, or while no local value exists, the persistent flag is returned. Example: set to
     * true outside build execution while the persistent flag is false, this returns true until
     * build execution starts and false from then on.
     */
    public boolean isDualPublishQuiet() {
        if (!isInBuildExecution() && !(dualPublishQuiet.isUnset())) {
            return dualPublishQuiet.get();
        } else {
            return persistentSettings.dualPublishQuiet;
        }
    }

    /**
     * During build execution the persistent flag is written; otherwise the local override is
     * written, which the getter consults only outside build execution.
     */
    public void setDualPublishQuiet(boolean quiet) {
        if (isInBuildExecution()) {
            persistentSettings.dualPublishQuiet = quiet;
        } else {
            dualPublishQuiet.set(quiet);
        }
    }

    /**
     * Same selection rule as isDualPublishQuiet, applied to the on-error flag.
     */
    public boolean isDualPublishQuietOnError() {
        if (!isInBuildExecution() && !(dualPublishQuietOnError.isUnset())) {
            return dualPublishQuietOnError.get();
        } else {
            return persistentSettings.dualPublishQuietOnError;
        }
    }

    public void setDualPublishQuietOnError(boolean dualPublishQuietOnError) {
        if (isInBuildExecution()) {
            persistentSettings.dualPublishQuietOnError = dualPublishQuietOnError;
        } else {
            this.dualPublishQuietOnError.set(dualPublishQuietOnError);
        }
    }

    /**
     * Same selection rule as isDualPublishQuiet, applied to the internal-error flag.
     */
    public boolean isDualPublishQuietOnInternalError() {
        if (!isInBuildExecution() && !(dualPublishQuietOnInternalError.isUnset())) {
            return dualPublishQuietOnInternalError.get();
        } else {
            return persistentSettings.dualPublishQuietOnInternalError;
        }
    }

    public void setDualPublishQuietOnInternalError(boolean dualPublishQuietOnError) {
        if (isInBuildExecution()) {
            persistentSettings.dualPublishQuietOnInternalError = dualPublishQuietOnError;
        } else {
            dualPublishQuietOnInternalError.set(dualPublishQuietOnError);
        }
    }

    public ServerConfiguration getAccessKeyConfig() {
        return accessKeyConfig;
    }

    public BuildLogicSetting getBuildLogicSetting() {
        return buildLogicSetting;
    }

    public TermsOfUseConfirmation getTermsOfUse() {
        return termsOfUse;
    }

    public ObfuscationSettings getBuildScanAttributes() {
        return buildScanAttributes;
    }

    /**
     * Unlike the quiet flags, this getter does not check the phase. A local value that is not
     * UNSPECIFIED wins even during build execution, whether it came from the system property or
     * from a set made outside build execution.
     */
    public BackgroundUploadSetting getBackgroundUploadSetting() {
        if (backgroundUploadSetting == BackgroundUploadSetting.UNSPECIFIED) {
            return persistentSettings.backgroundUploadSetting;
        } else {
            return backgroundUploadSetting;
        }
    }

    /**
     * The write target depends on the phase, but the getter above still prefers any earlier local
     * value over a value written here during build execution.
     */
    public void setBackgroundUploadSetting(BackgroundUploadSetting backgroundBuildScanUploadSetting) {
        if (isInBuildExecution()) {
            persistentSettings.backgroundUploadSetting = backgroundBuildScanUploadSetting;
        } else {
            this.backgroundUploadSetting = backgroundBuildScanUploadSetting;
        }
    }

    /**
     * A local value can only come from the scan.capture-task-input-files property, so that
     * property overrides whatever the setter stored in persistentSettings.
     */
    public CaptureTaskInputFilesSetting getCaptureTaskInputFilesSetting() {
        if (this.captureTaskInputFilesSetting == CaptureTaskInputFilesSetting.UNSPECIFIED) {
            return persistentSettings.captureTaskInputFilesSetting;
        } else {
            return this.captureTaskInputFilesSetting;
        }
    }

    /**
     * Always writes persistentSettings, whatever the phase; the getter hides the stored value
     * whenever the system property supplied a local one.
     */
    public void setCaptureTaskInputFilesSetting(CaptureTaskInputFilesSetting captureTaskInputFilesSetting) {
        persistentSettings.captureTaskInputFilesSetting = captureTaskInputFilesSetting;
    }

    /**
     * Same rule as task input files, driven by the scan.capture-build-logging property.
     */
    public CaptureLoggingSetting getCaptureBuildLoggingSetting() {
        if (this.captureBuildLoggingSetting == CaptureLoggingSetting.UNSPECIFIED) {
            return persistentSettings.captureBuildLoggingSetting;
        } else {
            return this.captureBuildLoggingSetting;
        }
    }

    public void setCaptureBuildLoggingSetting(CaptureLoggingSetting captureBuildLoggingSetting) {
        persistentSettings.captureBuildLoggingSetting = captureBuildLoggingSetting;
    }

    /**
     * Same rule as task input files, driven by the scan.capture-test-logging property.
     */
    public CaptureLoggingSetting getCaptureTestLoggingSetting() {
        if (this.captureTestLoggingSetting == CaptureLoggingSetting.UNSPECIFIED) {
            return persistentSettings.captureTestLoggingSetting;
        } else {
            return this.captureTestLoggingSetting;
        }
    }

    public void setCaptureTestLoggingSetting(CaptureLoggingSetting captureTestLoggingSetting) {
        persistentSettings.captureTestLoggingSetting = captureTestLoggingSetting;
    }

    /**
     * The returned view calls the getters on every query, so later changes to local or persistent
     * values show up; each answer is the enabled field of the selected constant.
     */
    public CaptureSettings getCaptureSettings() {
        return new CaptureSettings() {
            @Override
            public boolean isTaskInputFilesCaptureEnabled() {
                return getCaptureTaskInputFilesSetting().enabled;
            }

            @Override
            public boolean isBuildLoggingCaptureEnabled() {
                return getCaptureBuildLoggingSetting().enabled;
            }

            @Override
            public boolean isTestLoggingCaptureEnabled() {
                return getCaptureTestLoggingSetting().enabled;
            }
        };
    }

    public BuildLogicSetting getPersistedBuildLogicSetting() {
        return persistedBuildLogicSetting;
    }

    /**
     * System properties are applied before the replay, so user data supplied by properties is
     * published ahead of the recorded tags, values and links. When gradle.enterprise.projectId is
     * set, its value goes through serverConfig's checkMutable, so calling this while the
     * background executor runs or the lifecycle is inactive throws IllegalStateException.
     */
    public void initialize(Timestamp timestamp) {
        applySystemProperties(timestamp, System.getProperties());
        replayBufferedEvents(timestamp);
    }

    private void applySystemProperties(Timestamp timestamp, Properties systemProperties) {
        // An absent property leaves the field unchanged; a present one selects an ENV constant.
        // Example: -Dscan.capture-build-logging=false gives DISABLED_BY_ENV, and any other value,
        // such as yes, gives ENABLED_BY_ENV.
        getBooleanProperty("scan.capture-task-input-files", systemProperties)
            .map(enabled -> enabled ? CaptureTaskInputFilesSetting.ENABLED_BY_ENV : CaptureTaskInputFilesSetting.DISABLED_BY_ENV)
            .ifPresent(t -> this.captureTaskInputFilesSetting = t);

        getBooleanProperty("scan.capture-build-logging", systemProperties)
            .map(enabled -> enabled ? CaptureLoggingSetting.ENABLED_BY_ENV : CaptureLoggingSetting.DISABLED_BY_ENV)
            .ifPresent(t -> this.captureBuildLoggingSetting = t);

        getBooleanProperty("scan.capture-test-logging", systemProperties)
            .map(enabled -> enabled ? CaptureLoggingSetting.ENABLED_BY_ENV : CaptureLoggingSetting.DISABLED_BY_ENV)
            .ifPresent(t -> this.captureTestLoggingSetting = t);

        getBooleanProperty("scan.uploadInBackground", systemProperties)
            .map(enabled -> enabled ? BackgroundUploadSetting.ENABLED_BY_ENV : BackgroundUploadSetting.DISABLED_BY_ENV)
            .ifPresent(t -> this.backgroundUploadSetting = t);

        // Stored through setProjectIdentifier; setProjectId later ignores its calls for as long as
        // this property exists.
        getStringProperty("gradle.enterprise.projectId", systemProperties)
            .ifPresent(projectId -> serverConfig.setProjectIdentifier(ProjectIdentifier.of(projectId)));

        // Property-supplied user data goes straight to the delegate, so it is published but never
        // recorded into persistentSettings.
        UserDataProperties.read(systemProperties, new UserDataProperties.Listener() {
            @Override
            public void onTag(String tag) {
                eventPublisher.delegate.publishTag(timestamp, UserData.tag(tag));
            }

            @Override
            public void onValue(String name, String value) {
                eventPublisher.delegate.publishValue(timestamp, UserData.value(name, value));
            }

            @Override
            public void onLink(String name, String url) {
                eventPublisher.delegate.publishLink(timestamp, UserData.link(name, url));
            }
        });
    }

    /**
     * Only the exact lowercase string false yields false. Any other present value, including
     * False, yields true, and a missing key yields an empty Optional.
     */
    private static Optional<Boolean> getBooleanProperty(String key, Properties systemProperties) {
        EnvPropertyState state = getPropertyState(key, systemProperties);

        switch (state) {
            case FALSE: {
                return Optional.of(false);
            }

            case SET_BUT_NOT_FALSE: {
                return Optional.of(true);
            }

            default: {
                return Optional.empty();
            }
        }
    }

    /**
     * Empty when the key is absent; the value is cast to String.
     */
    private static Optional<String> getStringProperty(String key, Properties systemProperties) {
        return Optional.ofNullable((String) systemProperties.get(key));
    }

    private enum EnvPropertyState {
        NOT_SET,
        SET_BUT_NOT_FALSE,
        FALSE
    }

    /**
     * containsKey decides whether the key is present. A key whose value is not a String still
     * counts as set: getProperty then returns null, which does not equal false, so the state is
     * SET_BUT_NOT_FALSE.
     */
    private static EnvPropertyState getPropertyState(String propertyName, Properties properties) {
        if (properties.containsKey(propertyName)) {
            boolean isFalse = "false".equals(properties.getProperty(propertyName));
            return isFalse ? EnvPropertyState.FALSE : EnvPropertyState.SET_BUT_NOT_FALSE;
        } else {
            return EnvPropertyState.NOT_SET;
        }
    }

    /**
     * Replays through the delegates rather than eventPublisher and backgroundExec. During build
     * execution the wrappers would append each item again to the very lists being iterated.
     */
    private void replayBufferedEvents(final Timestamp timestamp) {
        persistentSettings.tags.forEach(tag -> eventPublisher.delegate.publishTag(timestamp, tag));
        persistentSettings.values.forEach(value -> eventPublisher.delegate.publishValue(timestamp, value));
        persistentSettings.links.forEach(link -> eventPublisher.delegate.publishLink(timestamp, link));

        // Each recorded task is resubmitted with its own stored error handler.
        persistentSettings.backgroundTasks.forEach(task -> backgroundExec.delegate.execute(task.runnable, task.onError));
    }

    /**
     * Records each task submitted during build execution into persistentSettings.backgroundTasks
     * so that initialize can resubmit it; its isRunning also drives isInBackground.
     */
    private final class BackgroundExecWrapper implements BackgroundExecutor {

        BackgroundExecutor delegate;

        private BackgroundExecWrapper(BackgroundExecutor backgroundExec) {
            this.delegate = backgroundExec;
        }

        @Override
        public boolean execute(Runnable r, Consumer<? super Throwable> onError) {
            // Recording does not replace execution: the task always runs on the delegate, and the
            // delegate's result is returned.
            if (isInBuildExecution()) {
                persistentSettings.backgroundTasks.add(new PersistentSettings.BackgroundTask(r, onError));
            }
            return delegate.execute(r, onError);
        }

        @Override
        public boolean isRunning() {
            return delegate.isRunning();
        }

        @Override
        public void close() {
            delegate.close();
        }
    }

    /**
     * Records each tag, value and link published during build execution into persistentSettings,
     * then always forwards it to the worker-backed delegate.
     */
    private class DualPublisher implements UserDataPublisher {

        private final UserDataPublisher delegate;

        DualPublisher(UserDataPublisher delegate) {
            this.delegate = delegate;
        }

        @Override
        public void publishTag(Timestamp timestamp, UserTag tag) {
            if (isInBuildExecution()) {
                persistentSettings.tags.add(tag);
            }
            delegate.publishTag(timestamp, tag);
        }

        @Override
        public void publishValue(Timestamp timestamp, UserNamedValue value) {
            if (isInBuildExecution()) {
                persistentSettings.values.add(value);
            }
            delegate.publishValue(timestamp, value);
        }

        @Override
        public void publishLink(Timestamp timestamp, UserLink link) {
            if (isInBuildExecution()) {
                persistentSettings.links.add(link);
            }
            delegate.publishLink(timestamp, link);
        }
    }

    /**
     * Registers callbacks in the persistent store while in build execution, otherwise locally.
     */
    final class CallbackRegistry<T> implements Callbacks<T> {

        /**
         * Receives callbacks added during build execution; transientCallbacks receives those added
         * at any other time and belongs only to this instance.
         */
        final Callbacks<T> persistent;
        final Callbacks<T> transientCallbacks = new DefaultCallbacks<>();

        CallbackRegistry(Callbacks<T> persistent) {
            this.persistent = persistent;
        }

        @Override
        public void addCallback(Consumer<? super T> callback) {
            if (isInBuildExecution()) {
                persistent.addCallback(callback);
            } else {
                transientCallbacks.addCallback(callback);
            }
        }

        @Override
        public Iterable<Consumer<? super T>> getCallbacks() {
            // Each iteration builds a new IGClosure from this registry.
            return () -> new IGClosure(this);
        }

    }

    /**
     * Build execution means the lifecycle is active and the background executor reports that it is
     * not running. Calls made while it runs are treated like calls outside the lifecycle and use
     * local state.
     */
    private boolean isInBuildExecution() {
        return isLifecycleActive() && !isInBackground();
    }

    private boolean isLifecycleActive() {
        return lifecycle.isActive();
    }

    private boolean isInBackground() {
        return backgroundExec.isRunning();
    }

    /**
     * Has no local copy: every value lives in the persistent configuration. Setters are guarded by
     * checkMutable, and getters and finalizeAt are not.
     */
    private final class ServerConfig implements ServerConfiguration {

        private final ServerConfiguration persistent;

        private ServerConfig(ServerConfiguration persistent) {
            this.persistent = persistent;
        }

        @Override
        public Server getServer() {
            return persistent.getServer();
        }

        @Override
        public void setServer(Server server) {
            checkMutable("server");
            persistent.setServer(server);
        }

        @Override
        public void setServerUrl(String server) {
            checkMutable("server");
            persistent.setServerUrl(server);
        }

        @Override
        public String getAccessKey() {
            return persistent.getAccessKey();
        }

        @Override
        public boolean isAllowUntrustedServer() {
            return persistent.isAllowUntrustedServer();
        }

        @Override
        public void setAllowUntrustedServer(boolean allowUntrustedServer) {
            checkMutable("allow untrusted server");
            persistent.setAllowUntrustedServer(allowUntrustedServer);
        }

        @Override
        public String getServerHost() {
            return persistent.getServerHost();
        }

        @Override
        public void setAccessKey(String accessKey) {
            checkMutable("access key");
            persistent.setAccessKey(accessKey);
        }

        @Override
        public void setProjectIdentifier(ProjectIdentifier projectIdentifier) {
            checkMutable("projectId");
            persistent.setProjectIdentifier(projectIdentifier);
        }

        @Override
        public void setProjectId(String projectIdentifier) {
            // If the gradle.enterprise.projectId system property is present, the call does
            // nothing, so the value applied from that property in applySystemProperties cannot be
            // replaced here; setProjectIdentifier has no such check.
            boolean isSetViaEnv = getStringProperty("gradle.enterprise.projectId", System.getProperties()).isPresent();

            if (!isSetViaEnv) {
                checkMutable("projectId");
                persistent.setProjectId(projectIdentifier);
            }
        }

        @Override
        public ProjectIdentifier getProjectIdentifier() {
            return persistent.getProjectIdentifier();
        }

        @Override
        public ServerConfiguration getUnsupportedView() {
            // This wrapper offers no such view, and every call throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public FinalizedServer finalizeAt(ServerConfiguration.FinalizationPoint finalizationPoint) {
            return persistent.finalizeAt(finalizationPoint);
        }
    }

    /**
     * Keeps a local mode for changes made outside build execution and writes the persistent
     * setting during build execution.
     */
    private class BuildLogicSettingHolder implements BuildLogicSetting {

        private final BuildLogicSetting persistent;
        BuildLogicSetting localSetting = new DefaultBuildLogicSetting();

        BuildLogicSettingHolder(BuildLogicSetting persistent) {
            this.persistent = persistent;
        }

        @Override
        public BuildLogicSetting.Mode getSetting() {
            // The local mode wins only outside build execution and only when it is not
            // UNSPECIFIED.
            if (!isInBuildExecution() && localSetting.getSetting() != BuildLogicSetting.Mode.UNSPECIFIED) {
                return localSetting.getSetting();
            }

            return persistent.getSetting();
        }

        @Override
        public void setSetting(BuildLogicSetting.Mode buildLogicSetting) {
            if (isInBuildExecution()) {
                persistent.setSetting(buildLogicSetting);
            } else {
                localSetting.setSetting(buildLogicSetting);
            }
        }

        @Override
        public boolean isSpecified() {
            // Combines both sources regardless of phase, so a local setting made outside build
            // execution still counts here during build execution, even though getSetting then
            // ignores it.
            return persistent.isSpecified() || localSetting.isSpecified();
        }

        @Override
        public void clearSetting() {
            if (isInBuildExecution()) {
                persistent.clearSetting();
            } else {
                localSetting.clearSetting();
            }
        }

        @Override
        public boolean isEnabled() {
            // Same combination rule as isSpecified: either source being enabled is enough.
            return persistent.isEnabled() || localSetting.isEnabled();
        }

        @Override
        public void resetSetting() {
            if (isInBuildExecution()) {
                persistent.resetSetting();
            } else {
                localSetting.resetSetting();
            }
        }
    }

    /**
     * Holds at most one mapper locally. The persistent mapper, once set, always takes precedence
     * over the local one.
     */
    private class MapperHolder<I, O> implements MapperSetting<I, O> {

        private final MapperSetting<I, O> persistent;
        private Function<? super I, ? extends O> mapper;

        MapperHolder(MapperSetting<I, O> persistent) {
            this.persistent = persistent;
        }

        @Override
        public boolean trySetMapper(Function<? super I, ? extends O> newMapper) {
            // During build execution, or once the persistent mapper is set, the persistent setting
            // decides the result. Otherwise only the first local mapper is accepted. Example:
            // outside build execution with nothing set, a call with m1 stores it and returns true;
            // a following call with m2 returns false and m1 stays.
            if (isInBuildExecution()) {
                return persistent.trySetMapper(newMapper);
            } else if (persistent.isMapperSet()) {
                return persistent.trySetMapper(newMapper);
            } else if (mapper == null) {
                mapper = newMapper;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public Function<? super I, ? extends O> getMapper() {
            // The local mapper is returned only outside build execution, while the persistent
            // mapper is unset and a local one exists.
            if (!isInBuildExecution() && !persistent.isMapperSet() && mapper != null) {
                return mapper;
            } else {
                return persistent.getMapper();
            }
        }

        @Override
        public boolean isMapperSet() {
            // During build execution a local mapper is ignored, which matches getMapper.
            if (isInBuildExecution()) {
                return persistent.isMapperSet();
            } else {
                return persistent.isMapperSet() || mapper != null;
            }
        }
    }

    /**
     * Each field stays null until set outside build execution, and null falls back to
     * persistentSettings.termsOfUse.
     */
    private class TermsOfUseSettings implements TermsOfUse {

        private String url;
        private String agreement;

        @Override
        public String getUrl() {
            // Setting the url to null outside build execution removes the local override, so the
            // persistent url shows again.
            if (isInBuildExecution() || url == null) {
                return persistentSettings.termsOfUse.getUrl();
            } else {
                return url;
            }
        }

        @Override
        public void setUrl(String url) {
            if (isInBuildExecution()) {
                persistentSettings.termsOfUse.setUrl(url);
            } else {
                this.url = url;
            }
        }

        @Override
        public String getAgreement() {
            // Same fallback rule as getUrl, applied to the agreement.
            if (isInBuildExecution() || agreement == null) {
                return persistentSettings.termsOfUse.getAgreement();
            } else {
                return agreement;
            }
        }

        @Override
        public void setAgreement(String agree) {
            if (isInBuildExecution()) {
                persistentSettings.termsOfUse.setAgreement(agree);
            } else {
                this.agreement = agree;
            }
        }
    }

    /**
     * Rejects a write while the background executor runs, then rejects it while the lifecycle is
     * inactive. A write goes ahead only under the same conditions as isInBuildExecution.
     */
    private void checkMutable(String propertyBeingSet) {
        if (isInBackground()) {
            throw new IllegalStateException("Cannot set Gradle Enterprise '" + propertyBeingSet + "' in background");
        } else if (!isLifecycleActive()) {
            throw new IllegalStateException("Cannot set Gradle Enterprise '" + propertyBeingSet + "' during build execution");
        }
    }
}
