/*
 * Keeps build scan settings in two layers, a PersistentSettings object and per-build state held in
 * this object's fields and wrappers, and chooses between them on every call through
 * isForegroundBuild. Changes made while the lifecycle is active and the executor is not in
 * background mode go into the persistent layer. Any other change stays local and shadows the
 * persistent value when read. Custom tags, values and links, background tasks and registered
 * callbacks are recorded the same way. loadSystemProperties then applies system-property overrides
 * and replays the recorded items to the current emitter and executor.
 */
package com.torronix.scan.plugin.internal.bootstrap.settings;

import com.torronix.enterprise.common.util.OptionalValue;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.server.ConnectionSpec;
import com.torronix.scan.agent.server.ServerAddress;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.UserLink_1_0;
import com.torronix.scan.eventmodel.gradle.UserNamedValue_1_0;
import com.torronix.scan.eventmodel.gradle.UserTag_1_0;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.bootstrap.LifecycleManager;
import com.torronix.scan.plugin.internal.capture.custom.CustomData;
import com.torronix.scan.plugin.internal.capture.custom.CustomDataBuffer;
import com.torronix.scan.plugin.internal.capture.custom.CustomDataEmitter;
import com.torronix.scan.plugin.internal.capture.custom.CustomDataEmitters;
import com.torronix.scan.plugin.internal.capture.custom.CustomDataProperties;
import com.torronix.scan.plugin.internal.capture.custom.CustomLink;
import com.torronix.scan.plugin.internal.capture.custom.CustomTag;
import com.torronix.scan.plugin.internal.capture.custom.CustomValue;
import com.torronix.scan.plugin.internal.capture.custom.DefaultCustomDataBuffer;
import com.torronix.scan.plugin.internal.actions.ActionRegistry;
import com.torronix.scan.plugin.internal.actions.ActionStorage;
import com.torronix.scan.plugin.internal.config.actions.SimpleActionStorage;
import com.torronix.scan.plugin.internal.config.background.BackgroundExecController;
import com.torronix.scan.plugin.internal.config.buildlogic.BuildLogicConfiguration;
import com.torronix.scan.plugin.internal.config.buildlogic.DefaultBuildLogicConfiguration;
import com.torronix.scan.plugin.internal.settings.ConnectionSettings;
import com.torronix.scan.plugin.internal.config.terms.TermsOfServiceState;
import com.torronix.scan.plugin.internal.userinfo.Transformer2;
import com.torronix.scan.plugin.internal.userinfo.UserHostDetails;
import com.torronix.scan.plugin.internal.console.FeedbackReporter;
import com.torronix.scan.plugin.internal.console.LoggingController;
import com.torronix.scan.plugin.internal.console.UserInputQuestion;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.clock.ClockSnapshot;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.function.Function;

import org.gradle.internal.classpath.Instrumented;

/**
 * Holds no foreground flag of its own: each getter, setter and wrapper asks isForegroundBuild at
 * the time of the call, so one instance changes behaviour as the lifecycle and executor state
 * change.
 */
public final class ScanSettingsManager {
    private final LifecycleManager lifecycleManager;
    private final PersistentSettings persistentSettings;

    private final ConnectionSettings enterpriseConfig;
    private final ConnectionSettings enterpriseConfigDefaults;
    private final BuildLogicConfiguration testBuildLogicSettings;

    /**
     * Per-build overrides for the three dual-publish flags. They stay empty until a setter runs
     * outside the foreground, and while empty the getters return the persistent flag.
     */
    private final OptionalValue<Boolean> dualPublishQuiet = OptionalValue.empty();
    private final OptionalValue<Boolean> dualPublishQuietOnError = OptionalValue.empty();
    private final OptionalValue<Boolean> dualPublishQuietOnIssue = OptionalValue.empty();

    private final TermsAgreementHandler agreementHandler;
    private final UserHostDetails obfuscationSettings;

    private final ActionRegistry<BuildResult> buildFinishedEvents;
    private final ActionRegistry<PublishedBuildScan> buildScanPublishedEvents;
    private final ActionRegistry<String> buildScanErrorEvents;

    private final CustomDataBuffer eventBuffer;
    private final EventForwarder eventWriter;
    private final DelegatingBackgroundExecutor backgroundExecController;

    private final BuildLogicConfiguration buildLogicSettings;

    /**
     * UNSPECIFIED in these four fields means there is no per-build override, and the getters then
     * return the persistent value. The *_BY_ENV values come from readSystemPropertyOverrides; the
     * upload setting can also be changed by its setter outside the foreground.
     */
    private BackgroundUploadSetting backgroundBuildScanUploadSetting = BackgroundUploadSetting.UNSPECIFIED;
    private CaptureTaskInputFilesSetting captureTaskInputFilesSetting = CaptureTaskInputFilesSetting.UNSPECIFIED;
    private CaptureLoggingSetting captureBuildLoggingSetting = CaptureLoggingSetting.UNSPECIFIED;
    private CaptureLoggingSetting captureTestLoggingSetting = CaptureLoggingSetting.UNSPECIFIED;

    public ScanSettingsManager(
        PersistentSettings persistent,
        LifecycleManager lifecycleManager,
        FeedbackReporter feedbackReporter,
        LoggingController loggingController,
        UserInputQuestion confirmationHandler,
        EventSink sink,
        Worker worker,
        BackgroundExecController backgroundExecController
    ) {
        // Only stores references and builds wrappers; no wrapper checks the build state here, so
        // field order matters only in that every field is set before any wrapper method runs.
        this.lifecycleManager = lifecycleManager;
        this.persistentSettings = persistent;
        // Each transformer is wrapped in a FunctionSlot, so a function registered outside the
        // foreground is kept in memory and does not replace the persisted one.
        this.obfuscationSettings = new UserHostDetails(
            new UserHostDetails.Transformers(
                new FunctionSlot<>(persistent.obfuscation.username),
                new FunctionSlot<>(persistent.obfuscation.hostname),
                new FunctionSlot<>(persistent.obfuscation.ipAddresses)
            ),
            feedbackReporter,
            true
        );
        // Each of the three registries gets a PendingCallbackQueue: callbacks registered in the
        // foreground go into the persistent action storage, others into an in-memory one, and
        // getAll yields both.
        this.buildFinishedEvents = new ActionRegistry<>(
            new PendingCallbackQueue<>(persistent.buildFinishedActions),
            "buildFinished",
            feedbackReporter,
            true
        );
        this.buildScanPublishedEvents = new ActionRegistry<>(
            new PendingCallbackQueue<>(persistent.buildScanPublishedActions),
            "buildScanPublished",
            feedbackReporter,
            true
        );
        this.buildScanErrorEvents = new ActionRegistry<>(
            new PendingCallbackQueue<>(persistent.buildScanErrorActions),
            "buildScanError",
            feedbackReporter,
            true
        );
        // ServerUrlAndAgreementState starts with no local url or agreement value, so reads come
        // from persistentSettings.termsOfService until a setter runs outside the foreground.
        this.agreementHandler = new TermsAgreementHandler(
            new ServerUrlAndAgreementState(),
            loggingController,
            confirmationHandler
        );
        this.eventBuffer = new DefaultCustomDataBuffer(feedbackReporter);
        // Wrapping the executor lets submit record foreground tasks in
        // persistentSettings.backgroundTasks; isBackgroundBuild also reads through this wrapper.
        this.backgroundExecController = new DelegatingBackgroundExecutor(backgroundExecController);
        // Custom data passes from EventForwarder to an emitter bound to the worker, then to a sink
        // emitter that turns each tag, value and link into a UserTag_1_0, UserNamedValue_1_0 or
        // UserLink_1_0 event. eventBuffer is passed to the sink emitter as well. The intersection
        // casts with Serializable make the three lambdas serializable.
        this.eventWriter = new EventForwarder(CustomDataEmitters.onWorker(
            worker,
            CustomDataEmitters.toSink(
                sink,
                this.eventBuffer,
                (Function<CustomTag, EventData> & Serializable) (CustomTag tag) -> new UserTag_1_0(tag.tag),
                (Function<CustomValue, EventData> & Serializable) (CustomValue value) -> new UserNamedValue_1_0(value.name, value.value),
                (Function<CustomLink, EventData> & Serializable) (CustomLink link) -> new UserLink_1_0(link.name, link.url)
            )
        ));
        // The two connection-settings wrappers throw on writes outside a running foreground build,
        // while the two build-logic wrappers keep non-foreground changes in a separate pending
        // configuration.
        this.enterpriseConfig = new GuardedEnterpriseConfig(persistent.enterpriseConfig);
        this.buildLogicSettings = new BuildLogicSettings(persistent.buildLogicSettings);
        this.enterpriseConfigDefaults = new GuardedEnterpriseConfig(persistent.enterpriseConfigDefaults);
        this.testBuildLogicSettings = new BuildLogicSettings(persistent.testBuildLogicSettings);
    }

    public CustomDataBuffer getEventBuffer() {
        return this.eventBuffer;
    }

    public BackgroundExecController getBackgroundExecController() {
        return this.backgroundExecController;
    }

    public CustomDataEmitter getEventWriter() {
        return this.eventWriter;
    }

    public ActionRegistry<BuildResult> getBuildFinishedEvents() {
        return this.buildFinishedEvents;
    }

    public ActionRegistry<PublishedBuildScan> getBuildScanPublishedEvents() {
        return this.buildScanPublishedEvents;
    }

    public ActionRegistry<String> getBuildScanErrorEvents() {
        return this.buildScanErrorEvents;
    }

    public ConnectionSettings getEnterpriseConfig() {
        return enterpriseConfig;
    }

    public boolean isDualPublishQuiet() {
        // In the foreground the persistent flag is returned even when a local override exists.
        // Example: persistent false, set to true in background; a read in background gives true,
        // and once the build is in the foreground the read gives false again.
        return (isForegroundBuild() || dualPublishQuiet.isEmpty()) ? persistentSettings.dualPublishQuiet : dualPublishQuiet.get();
    }

    public void setDualPublishQuiet(boolean quiet) {
        // The foreground check picks the layer: the persistent flag, or the local override that
        // only this object sees.
        if (isForegroundBuild()) {
            persistentSettings.dualPublishQuiet = quiet;
        } else {
            dualPublishQuiet.set(quiet);
        }
    }

    public boolean isDualPublishQuietOnError() {
        // Same resolution as isDualPublishQuiet: the foreground or an empty override both lead to
        // the persistent flag.
        return (isForegroundBuild() || dualPublishQuietOnError.isEmpty()) ? persistentSettings.dualPublishQuietOnError : dualPublishQuietOnError.get();
    }

    public void setDualPublishQuietOnError(boolean quietOnError) {
        if (isForegroundBuild()) {
            persistentSettings.dualPublishQuietOnError = quietOnError;
        } else {
            dualPublishQuietOnError.set(quietOnError);
        }
    }

    public boolean isDualPublishQuietOnIssue() {
        // Same resolution again, for the issue flag.
        return (isForegroundBuild() || dualPublishQuietOnIssue.isEmpty()) ? persistentSettings.dualPublishQuietOnIssue : dualPublishQuietOnIssue.get();
    }

    public void setDualPublishQuietOnIssue(boolean quietOnIssue) {
        if (isForegroundBuild()) {
            persistentSettings.dualPublishQuietOnIssue = quietOnIssue;
        } else {
            dualPublishQuietOnIssue.set(quietOnIssue);
        }
    }

    public ConnectionSettings getEnterpriseConfigDefaults() {
        return enterpriseConfigDefaults;
    }

    public BuildLogicConfiguration getTestBuildLogicSettings() {
        return testBuildLogicSettings;
    }

    public TermsAgreementHandler getAgreementHandler() {
        return agreementHandler;
    }

    public UserHostDetails getObfuscationSettings() {
        return obfuscationSettings;
    }

    public BackgroundUploadSetting getBackgroundBuildScanUploadSetting() {
        // Unlike the dual-publish getters, a local value wins here even in the foreground.
        // Example: scan.uploadInBackground=false gives DISABLED_BY_ENV, which is returned whatever
        // the persistent setting or build state.
        if (backgroundBuildScanUploadSetting == BackgroundUploadSetting.UNSPECIFIED) {
            return persistentSettings.backgroundBuildScanUploadSetting;
        }
        return backgroundBuildScanUploadSetting;
    }

    public void setBackgroundBuildScanUploadSetting(BackgroundUploadSetting setting) {
        // In the foreground the persistent value changes; the getter still returns any local value
        // set earlier in preference to it.
        if (isForegroundBuild()) {
            persistentSettings.backgroundBuildScanUploadSetting = setting;
        } else {
            backgroundBuildScanUploadSetting = setting;
        }
    }

    public CaptureTaskInputFilesSetting getCaptureTaskInputFilesSetting() {
        // A value set from the scan.capture-task-input-files property wins over the persistent
        // value.
        if (captureTaskInputFilesSetting == CaptureTaskInputFilesSetting.UNSPECIFIED) {
            return persistentSettings.captureTaskInputFilesSetting;
        }
        return captureTaskInputFilesSetting;
    }

    public void setCaptureTaskInputFilesSetting(CaptureTaskInputFilesSetting setting) {
        // Writes the persistent value whatever the build state; a local value from
        // readSystemPropertyOverrides still takes precedence on read, since the getter checks the
        // local field first.
        persistentSettings.captureTaskInputFilesSetting = setting;
    }

    public CaptureLoggingSetting getCaptureBuildLoggingSetting() {
        // A value set from the scan.capture-build-logging property wins over the persistent value.
        if (captureBuildLoggingSetting == CaptureLoggingSetting.UNSPECIFIED) {
            return persistentSettings.captureBuildLoggingSetting;
        }
        return captureBuildLoggingSetting;
    }

    public void setCaptureBuildLoggingSetting(CaptureLoggingSetting setting) {
        // Writes the persistent value whatever the build state.
        persistentSettings.captureBuildLoggingSetting = setting;
    }

    public CaptureLoggingSetting getCaptureTestLoggingSetting() {
        // A value set from the scan.capture-test-logging property wins over the persistent value.
        if (captureTestLoggingSetting == CaptureLoggingSetting.UNSPECIFIED) {
            return persistentSettings.captureTestLoggingSetting;
        }
        return captureTestLoggingSetting;
    }

    public void setCaptureTestLoggingSetting(CaptureLoggingSetting setting) {
        // Writes the persistent value whatever the build state.
        persistentSettings.captureTestLoggingSetting = setting;
    }

    public CaptureSettings getCaptureSettings() {
        // The returned object stores nothing: each method resolves the setting through the getters
        // when called and reads its enabled field, so later overrides or persistent changes show
        // up without asking for a new CaptureSettings.
        return new CaptureSettings() {
            @Override
            public boolean isCaptureTaskInputFiles() {
                return getCaptureTaskInputFilesSetting().enabled;
            }

            @Override
            public boolean isCaptureBuildLogging() {
                return getCaptureBuildLoggingSetting().enabled;
            }

            @Override
            public boolean isCaptureTestLogging() {
                return getCaptureTestLoggingSetting().enabled;
            }
        };
    }

    public BuildLogicConfiguration getBuildLogicSettings() {
        return buildLogicSettings;
    }

    public void loadSystemProperties(ClockSnapshot timestamp) {
        // The properties come from Instrumented.systemProperties, called with a fixed label
        // string.
        Properties systemProperties = Instrumented.systemProperties("com.torronix.scan.plugin.internal.p.a.i");
        // Overrides are read before the replay, so custom data from properties reaches the emitter
        // before the persisted tags, values and links; all of it carries the same timestamp.
        readSystemPropertyOverrides(timestamp, systemProperties);
        replayPersistedEvents(timestamp);
    }

    private void readSystemPropertyOverrides(ClockSnapshot timestamp, Properties properties) {
        // Only keys that are present change a field; an absent key leaves the field as it was,
        // UNSPECIFIED or whatever an earlier call set.
        parseBooleanProperty("scan.capture-task-input-files", properties)
            .map((Function<Boolean, CaptureTaskInputFilesSetting> & Serializable) (Boolean enabled) -> enabled ? CaptureTaskInputFilesSetting.ENABLED_BY_ENV : CaptureTaskInputFilesSetting.DISABLED_BY_ENV)
            .ifPresent((Consumer<CaptureTaskInputFilesSetting> & Serializable) (setting) -> captureTaskInputFilesSetting = setting);
        parseBooleanProperty("scan.capture-build-logging", properties)
            .map((Function<Boolean, CaptureLoggingSetting> & Serializable) (Boolean enabled) -> enabled ? CaptureLoggingSetting.ENABLED_BY_ENV : CaptureLoggingSetting.DISABLED_BY_ENV)
            .ifPresent((Consumer<CaptureLoggingSetting> & Serializable) (setting) -> captureBuildLoggingSetting = setting);
        parseBooleanProperty("scan.capture-test-logging", properties)
            .map((Function<Boolean, CaptureLoggingSetting> & Serializable) (Boolean enabled) -> enabled ? CaptureLoggingSetting.ENABLED_BY_ENV : CaptureLoggingSetting.DISABLED_BY_ENV)
            .ifPresent((Consumer<CaptureLoggingSetting> & Serializable) (setting) -> captureTestLoggingSetting = setting);
        parseBooleanProperty("scan.uploadInBackground", properties)
            .map((Function<Boolean, BackgroundUploadSetting> & Serializable) (Boolean enabled) -> enabled ? BackgroundUploadSetting.ENABLED_BY_ENV : BackgroundUploadSetting.DISABLED_BY_ENV)
            .ifPresent((Consumer<BackgroundUploadSetting> & Serializable) (setting) -> backgroundBuildScanUploadSetting = setting);
        // Custom data from properties goes to eventWriter.delegate and skips EventForwarder, so
        // these tags, values and links are emitted for this build but never added to
        // persistentSettings.
        CustomDataProperties.read(properties, new CustomDataProperties.Listener() {
            @Override
            public void onTag(String value) {
                eventWriter.delegate.add(timestamp, CustomData.tag(value));
            }

            @Override
            public void onValue(String name, String value) {
                eventWriter.delegate.add(timestamp, CustomData.value(name, value));
            }

            @Override
            public void onLink(String value, String url) {
                eventWriter.delegate.add(timestamp, CustomData.link(value, url));
            }
        });
    }

    private static Optional<Boolean> parseBooleanProperty(String name, Properties properties) {
        // Maps three states onto an Optional: a key set to "true" gives Optional.of(true), "false"
        // gives Optional.of(false), and an absent key gives Optional.empty(), which leaves the
        // override untouched.
        BooleanPropertyState state = getPropertyState(name, properties);
        switch (state) {
            case SET_BUT_NOT_FALSE:
                return Optional.of(true);
            case FALSE:
                return Optional.of(false);
            default:
                return Optional.empty();
        }
    }

    private enum BooleanPropertyState {
        NOT_SET,
        SET_BUT_NOT_FALSE,
        FALSE
    }

    private static BooleanPropertyState getPropertyState(String key, Properties systemProperties) {
        // The comparison is exact and case-sensitive, so only "false" means disabled. "FALSE", "0"
        // and "no" all give SET_BUT_NOT_FALSE and turn the setting on. containsKey looks only at
        // entries stored directly in this Properties object, not at its defaults.
        if (systemProperties.containsKey(key)) {
            return "false".equals(systemProperties.getProperty(key)) ? BooleanPropertyState.FALSE : BooleanPropertyState.SET_BUT_NOT_FALSE;
        } else {
            return BooleanPropertyState.NOT_SET;
        }
    }

    private void replayPersistedEvents(ClockSnapshot timestamp) {
        // Replays what earlier foreground calls recorded. Going through the delegates rather than
        // eventWriter and backgroundExecController matters: in the foreground those wrappers would
        // add each item again to the very collection being iterated.
        persistentSettings.tags.forEach((Consumer<CustomTag> & Serializable) (CustomTag tag) -> eventWriter.delegate.add(timestamp, tag));
        persistentSettings.values.forEach((Consumer<CustomValue> & Serializable) (CustomValue value) -> eventWriter.delegate.add(timestamp, value));
        persistentSettings.links.forEach((Consumer<CustomLink> & Serializable) (CustomLink link) -> eventWriter.delegate.add(timestamp, link));
        persistentSettings.backgroundTasks.forEach((Consumer<PersistentSettings.BackgroundTask> & Serializable) task -> {
            backgroundExecController.delegate.submit(task.runnable, task.onError);
        });
    }

    private final class DelegatingBackgroundExecutor implements BackgroundExecController {
        /**
         * Left non-final and package-visible so the enclosing class can submit replayed tasks
         * straight to it, without recording them a second time.
         */
        BackgroundExecController delegate;

        private DelegatingBackgroundExecutor(BackgroundExecController initialDelegate) {
            this.delegate = initialDelegate;
        }

        @Override
        public boolean submit(Runnable r, Consumer<? super Throwable> errorCallback) {
            // A foreground task is recorded for later replay and also submitted now; the return
            // value comes from the delegate alone.
            if (isForegroundBuild()) {
                persistentSettings.backgroundTasks.add(new PersistentSettings.BackgroundTask(r, errorCallback));
            }
            return delegate.submit(r, errorCallback);
        }

        @Override
        public boolean isBackground() {
            return delegate.isBackground();
        }

        @Override
        public void close() {
            delegate.close();
        }
    }

    // Changes made while in the foreground go to the persistent settings; otherwise they stay local to this build.
    private boolean isForegroundBuild() {
        // Both conditions are required. While the lifecycle is inactive the build never counts as
        // foreground, even if the executor is not in background mode, so changes made then stay
        // local.
        return isBuildRunning() && !isBackgroundBuild();
    }

    private boolean isBuildRunning() {
        return lifecycleManager.isActive();
    }

    private boolean isBackgroundBuild() {
        return backgroundExecController.isBackground();
    }

    /**
     * Holds a per-build function beside a persisted Transformer2. The local function is used only
     * outside the foreground and only while the persisted one is unset.
     */
    private class FunctionSlot<I, O> implements Transformer2<I, O> {
        private final Transformer2<I, O> delegate;
        @Nullable
        private Function<? super I, ? extends O> function;

        FunctionSlot(Transformer2<I, O> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean set(Function<? super I, ? extends O> newFunction) {
            // Resolution in order: in the foreground, write through. Outside it, a persisted
            // function that is already set is replaced. Otherwise the first local function wins: a
            // first call returns true, and a second returns false and keeps the first.
            if (isForegroundBuild()) {
                return delegate.set(newFunction);
            }
            if (delegate.isSet()) {
                return delegate.set(newFunction);
            }
            if (function == null) {
                function = newFunction;
                return true;
            }
            return false;
        }

        @Override
        public Function<? super I, ? extends O> get() {
            // The local function is returned only when all three conditions hold; a persisted
            // function, once set, hides it even outside the foreground.
            if (!isForegroundBuild() && !delegate.isSet() && function != null) {
                return function;
            }
            return delegate.get();
        }

        @Override
        public boolean isSet() {
            // Outside the foreground a local function also counts as set, which matches what get
            // would return.
            if (isForegroundBuild()) {
                return delegate.isSet();
            }
            return delegate.isSet() || function != null;
        }
    }

    /**
     * A null field means no local value was set. Reads in the foreground ignore local values, so a
     * url set in background is not seen once the build becomes foreground.
     */
    private class ServerUrlAndAgreementState implements TermsOfServiceState {
        @Nullable
        private String url;
        @Nullable
        private String agree;

        @Override
        public String getUrl() {
            return (isForegroundBuild() || url == null)
                ? persistentSettings.termsOfService.getUrl()
                : url;
        }

        @Override
        public void setUrl(String value) {
            if (isForegroundBuild()) {
                persistentSettings.termsOfService.setUrl(value);
            } else {
                url = value;
            }
        }

        @Override
        public String getAgree() {
            return (isForegroundBuild() || agree == null)
                ? persistentSettings.termsOfService.getAgree()
                : agree;
        }

        @Override
        public void setAgree(String value) {
            if (isForegroundBuild()) {
                persistentSettings.termsOfService.setAgree(value);
            } else {
                agree = value;
            }
        }
    }

    private final class GuardedEnterpriseConfig implements ConnectionSettings {
        private final ConnectionSettings delegate;

        private GuardedEnterpriseConfig(ConnectionSettings delegate) {
            this.delegate = delegate;
        }

        /**
         * The background check runs first, so a background build gets the background message even
         * when the lifecycle is also inactive.
         */
        private void checkMutable(String fieldName) {
            if (isBackgroundBuild()) {
                throw new IllegalStateException("Cannot set Gradle Enterprise '" + fieldName + "' in background");
            }
            if (!isBuildRunning()) {
                throw new IllegalStateException("Cannot set Gradle Enterprise '" + fieldName + "' during build execution");
            }
        }

        @Override
        public ServerAddress getServer() {
            // Reads always pass through; only writes are guarded.
            return delegate.getServer();
        }

        @Override
        public void setServer(ServerAddress value) {
            checkMutable("server");
            delegate.setServer(value);
        }

        @Override
        public void setServer(String value) {
            checkMutable("server");
            delegate.setServer(value);
        }

        @Override
        public String getServerUrl() {
            return delegate.getServerUrl();
        }

        @Override
        public boolean isAllowUntrustedServer() {
            return delegate.isAllowUntrustedServer();
        }

        @Override
        public void setAllowUntrustedServer(boolean value) {
            checkMutable("allow untrusted server");
            delegate.setAllowUntrustedServer(value);
        }

        @Override
        public String getAccessKey() {
            return delegate.getAccessKey();
        }

        @Override
        public void setAccessKey(String value) {
            checkMutable("access key");
            delegate.setAccessKey(value);
        }

        @Override
        public ConnectionSettings copy() {
            // Copying is not supported on this wrapper and always throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public ConnectionSpec toConnectionSpec(ConnectionSettings.FinalizationPoint pointOfFinalization) {
            // Passes straight through with no mutability check.
            return delegate.toConnectionSpec(pointOfFinalization);
        }
    }

    /**
     * The pending configuration starts as a fresh DefaultBuildLogicConfiguration and holds only
     * changes made outside the foreground.
     */
    private class BuildLogicSettings implements BuildLogicConfiguration {
        private final BuildLogicConfiguration persisted;
        BuildLogicConfiguration pending = new DefaultBuildLogicConfiguration();

        BuildLogicSettings(BuildLogicConfiguration persistent) {
            this.persisted = persistent;
        }

        @Override
        public BuildLogicConfiguration.Mode getMode() {
            // The pending mode is used only outside the foreground and only when it is not
            // UNSPECIFIED; otherwise the persisted mode is returned.
            return (isForegroundBuild() || pending.getMode() == BuildLogicConfiguration.Mode.UNSPECIFIED)
                ? persisted.getMode() : pending.getMode();
        }

        @Override
        public void setMode(BuildLogicConfiguration.Mode setting) {
            if (isForegroundBuild()) {
                persisted.setMode(setting);
            } else {
                pending.setMode(setting);
            }
        }

        @Override
        public boolean isRequested() {
            // True if either layer was requested, whatever the build state, so a request made in
            // background stays visible in the foreground.
            return persisted.isRequested() || pending.isRequested();
        }

        @Override
        public void request() {
            // The layer follows the foreground check: the persisted configuration in the
            // foreground, the pending one otherwise.
            if (isForegroundBuild()) {
                persisted.request();
            } else {
                pending.request();
            }
        }
    }

    /**
     * The pending storage is a new SimpleActionStorage for each queue and is never written to the
     * persistent storage.
     */
    private final class PendingCallbackQueue<T> implements ActionStorage<T> {

        private final ActionStorage<T> persistent;
        private final ActionStorage<T> pending;

        PendingCallbackQueue(ActionStorage<T> persistent) {
            this.pending = new SimpleActionStorage<>();
            this.persistent = persistent;
        }

        @Override
        public void add(Consumer<? super T> callback) {
            if (isForegroundBuild()) {
                persistent.add(callback);
            } else {
                pending.add(callback);
            }
        }

        @Override
        public Iterable<Consumer<? super T>> getAll() {
            // Persistent callbacks come first, followed by the ones registered only for this build.
            return (Iterable<Consumer<? super T>> & Serializable) () -> new Iterator<Consumer<? super T>>() {
                // Both storages are read each time iterator() is called, not when getAll returns,
                // so each pass sees callbacks added after the Iterable was obtained.
                final Iterator<Consumer<? super T>> persistentIterator = persistent.getAll().iterator();
                final Iterator<Consumer<? super T>> pendingIterator = pending.getAll().iterator();

                @Override
                public boolean hasNext() {
                    return persistentIterator.hasNext() || pendingIterator.hasNext();
                }

                @Override
                public Consumer<? super T> next() {
                    // Drains the persistent iterator before touching the pending one.
                    return persistentIterator.hasNext() ? persistentIterator.next() : pendingIterator.next();
                }
            };
        }
    }

    /**
     * Every item is passed on to the delegate; in the foreground it is also appended to the
     * matching persistent collection so that replayPersistedEvents can emit it again later.
     */
    private class EventForwarder implements CustomDataEmitter {
        private final CustomDataEmitter delegate;

        EventForwarder(CustomDataEmitter delegate) {
            this.delegate = delegate;
        }

        @Override
        public void add(ClockSnapshot timestamp, CustomTag tag) {
            // Recording happens before forwarding, so a tag added in the foreground is persisted
            // even if the delegate then throws.
            if (isForegroundBuild()) {
                persistentSettings.tags.add(tag);
            }
            delegate.add(timestamp, tag);
        }

        @Override
        public void add(ClockSnapshot timestamp, CustomValue value) {
            // Same order for values: recorded in the foreground, then forwarded.
            if (isForegroundBuild()) {
                persistentSettings.values.add(value);
            }
            delegate.add(timestamp, value);
        }

        @Override
        public void add(ClockSnapshot timestamp, CustomLink link) {
            // Same order for links: recorded in the foreground, then forwarded.
            if (isForegroundBuild()) {
                persistentSettings.links.add(link);
            }
            delegate.add(timestamp, link);
        }
    }

}
