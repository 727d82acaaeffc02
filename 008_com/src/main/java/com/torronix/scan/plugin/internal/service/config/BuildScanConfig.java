/*
 * Holds the build scan settings and decides, on every access, whether a change goes to the shared
 * PluginState or to fields kept in this instance. Values go to the persistent side only while the
 * build is still before task execution and the call is not on a background executor thread. At
 * other times reads prefer the local value when one is set and otherwise fall back to the
 * persisted one. Tags, values, links and background actions recorded in the persistent phase are
 * stored in PluginState, and recordEnvironmentSettings later applies system property overrides and
 * replays those stored items straight to the inner sink and executor. The constructor wires the
 * callback registries, the terms check, the event sink chain and the function settings, and every
 * one of them shares the same phase test.
 */
package com.torronix.scan.plugin.internal.service.config;

import com.torronix.scan.eventmodel.gradle.UserLink_1_0;
import com.torronix.scan.eventmodel.gradle.UserNamedValue_1_0;
import com.torronix.scan.eventmodel.gradle.UserTag_1_0;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.maven.scan.extension.internal.FeedbackReporter;
import com.torronix.scan.plugin.internal.actions.BuildActionRegistry;
import com.torronix.scan.plugin.internal.actions.ListenerList;
import com.torronix.scan.plugin.internal.actions.ListenerStorage;
import com.torronix.scan.plugin.internal.obfuscation.ObfuscatorStorage;
import com.torronix.scan.plugin.internal.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.publishing.userdata.ConsoleFeedbackReporter;
import com.torronix.scan.plugin.internal.publishing.userdata.ExclusionTracker;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataEventSink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataEventSinks;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataFactory;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataLink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataPropertiesParser;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataTag;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataValue;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.QuestionAsker;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.service.publishing.FinalizedSettings;
import com.torronix.scan.plugin.internal.session.BuildLifecycle;
import com.torronix.scan.plugin.internal.session.config.UserConfig;
import com.torronix.scan.plugin.internal.background2.BackgroundExecutor;
import com.torronix.scan.plugin.internal.background2.ThreadPoolBackgroundExecutor;
import com.torronix.scan.plugin.internal.publishing.DefaultPublishSettings;
import com.torronix.scan.plugin.internal.publishing.PublishSettings;
import com.torronix.scan.plugin.internal.settings.server.ServerConfiguration;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;
import com.torronix.scan.plugin.internal.settings.terms.TermsSettings;
import com.torronix.scan.plugin.internal.service.publishing.TermsOfUseValidator;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.Iterator;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Build scan settings, kept in the persistent plugin state or in memory depending on the build phase.
 */
public final class BuildScanConfig implements UserConfig {

    /**
     * Read by applyEnvironmentOverrides from the JVM system properties. A value of exactly "false"
     * disables background upload, and any other value, including "true" or "False", enables it.
     */
    public static final String UPLOAD_IN_BACKGROUND_PROPERTY = "scan.uploadInBackground";
    public static final String CAPTURE_TASK_INPUT_FILES_PROPERTY = "scan.capture-task-input-files";

    /**
     * Shared state that outlives this instance. It is written only while
     * isPersistentSettingsActive() is true and is read as the fallback whenever no in-memory value
     * has been set.
     */
    private final PluginState persistentSettings;
    /**
     * Only its isBeforeTaskExecution() answer is used, and only inside
     * isPersistentSettingsActive().
     */
    private final BuildLifecycle buildPhase;

    /**
     * Settings objects built here read and write through to the persistent state while
     * isPersistentSettingsActive() is true, and keep in-memory overrides otherwise. The Develocity
     * plugin's terms are its Terms of Use (014's check; no IDE integration here), the others' the
     * Terms of Service.
     */
    public BuildScanConfig(
        PluginState persistent,
        BuildLifecycle lifecycleManager,
        BuildLogger feedbackReporter,
        ScanLogger loggingController,
        QuestionAsker confirmationHandler,
        EventSink sink,
        Worker worker,
        boolean termsOfUse
    ) {
        this.buildPhase = lifecycleManager;

        this.persistentSettings = persistent;
        // Each of the three persistent function storages is wrapped in a FunctionSetting, so a
        // function set after the persistent phase stays in this instance unless the persistent
        // side already holds one. Warnings go to feedbackReporter.warn.
        this.functionSettings = new Obfuscators(
            new Obfuscators.Settings(
                new FunctionSetting<>(persistent.snapshotFactory.username),
                new FunctionSetting<>(persistent.snapshotFactory.hostname),
                new FunctionSetting<>(persistent.snapshotFactory.ipAddresses)
            ),
            feedbackReporter::warn,
            true
        );

        // One reporter instance is shared by the three callback registries and by the console
        // feedback reporter built below.
        FeedbackReporter callbackFeedback = new FeedbackReporter(() -> feedbackReporter);
        // Each registry wraps a CallbackRegistry around the matching PluginState listener storage.
        // Callbacks added in the persistent phase are therefore kept in PluginState, and later
        // ones stay in this instance.
        this.buildFinishedCallbacks = new BuildActionRegistry<>(
            new CallbackRegistry<>(persistent.buildResults),
            "buildFinished",
            callbackFeedback,
            true
        );
        this.buildScanPublishedCallbacks = new BuildActionRegistry<>(
            new CallbackRegistry<>(persistent.publishedScans),
            "buildScanPublished",
            callbackFeedback,
            true
        );
        this.buildScanErrorCallbacks = new BuildActionRegistry<>(
            new CallbackRegistry<>(persistent.buildScanIds),
            "buildScanError",
            callbackFeedback,
            true
        );

        // termsSettings is already non-null here because instance field initializers run before
        // the constructor body. The validator or the acceptance check therefore gets the same
        // phase-aware settings object that getTermsSettings() returns.
        this.termsManager = termsOfUse ? new TermsOfUseValidator(termsSettings, false, loggingController, confirmationHandler)
            : new TermsOfServiceAcceptance(termsSettings, loggingController, confirmationHandler);

        this.eventRecorder = new ConsoleFeedbackReporter(callbackFeedback);
        // Must be assigned before any code calls isPersistentSettingsActive(), because that method
        // dereferences backgroundExecutor.
        this.backgroundExecutor = new BackgroundActions();

        // UserDataEventSinks.async wraps the capturer built from sink with the worker;
        // DelegatingEventSink sits in front of it to record events while persistent settings are
        // active.
        this.delegatingSink = new DelegatingEventSink(
            UserDataEventSinks.async(
                worker,
                UserDataEventSinks.create(
                    sink,
                    eventRecorder,
                    tag -> new UserTag_1_0(tag.value),
                    value -> new UserNamedValue_1_0(value.name, value.value),
                    link -> new UserLink_1_0(link.name, link.url)
                )
            )
        );
    }

    public ExclusionTracker getEventRecorder() {
        return eventRecorder;
    }

    public BackgroundExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public UserDataEventSink getDelegatingSink() {
        return delegatingSink;
    }

    /**
     * Assigned once in the constructor. Each getter hands out the same instance for the lifetime
     * of this config.
     */
    private final BuildActionRegistry<BuildResult> buildFinishedCallbacks;
    private final BuildActionRegistry<PublishedBuildScan> buildScanPublishedCallbacks;
    private final BuildActionRegistry<String> buildScanErrorCallbacks;
    private final ExclusionTracker eventRecorder;
    private final DelegatingEventSink delegatingSink;

    public BuildActionRegistry<BuildResult> getBuildFinishedCallbacks() {
        return buildFinishedCallbacks;
    }

    public BuildActionRegistry<PublishedBuildScan> getBuildScanPublishedCallbacks() {
        return buildScanPublishedCallbacks;
    }

    public BuildActionRegistry<String> getBuildScanErrorCallbacks() {
        return buildScanErrorCallbacks;
    }

    /**
     * Forwards every tag, value and link to the inner sink. In the persistent phase it also
     * appends the item to a PluginState list so that replayPersistedEvents can send it again
     * later.
     */
    private class DelegatingEventSink implements UserDataEventSink {

        private final UserDataEventSink delegate;

        DelegatingEventSink(UserDataEventSink delegate) {
            this.delegate = delegate;
        }

        @Override
        public void addTag(Timestamp timestamp, UserDataTag tag) {
            // The record is made before forwarding. Even when forwarding throws, the item is still
            // kept for replay.
            if (isPersistentSettingsActive()) {
                persistentSettings.buildStartHooks.add(tag);
            }
            // Forwarding happens in both phases. Recording is only an addition, never a
            // replacement for delivery.
            delegate.addTag(timestamp, tag);
        }

        @Override
        public void addValue(Timestamp timestamp, UserDataValue value) {
            if (isPersistentSettingsActive()) {
                persistentSettings.buildFinishHooks.add(value);
            }
            delegate.addValue(timestamp, value);
        }

        @Override
        public void addLink(Timestamp timestamp, UserDataLink link) {
            if (isPersistentSettingsActive()) {
                persistentSettings.settingsHooks.add(link);
            }
            delegate.addLink(timestamp, link);
        }
    }

    private final class BackgroundActions implements BackgroundExecutor {
        /**
         * Left package-visible so that replayPersistedEvents can submit through it directly and
         * skip the recording in submit.
         */
        BackgroundExecutor delegate = new ThreadPoolBackgroundExecutor();

        @Override
        public boolean submit(Runnable r, Consumer<? super Throwable> onError) {
            // In the persistent phase the runnable and its error handler are stored as a
            // PendingAction and are also submitted now. The result returned is always the
            // delegate's.
            if (isPersistentSettingsActive()) {
                persistentSettings.pendingCallbacks.add(new PluginState.PendingAction(r, onError));
            }
            return delegate.submit(r, onError);
        }

        @Override
        public boolean isBackgroundThread() {
            // isPersistentSettingsActive() relies on this answer to treat work on pool threads as
            // non-persistent.
            return delegate.isBackgroundThread();
        }

        @Override
        public void close() {
            delegate.close();
        }
    }

    /**
     * These initializers run before the constructor body, so the constructor can pass
     * termsSettings to the terms check.
     */
    private final ServerSettings serverSettings = new ServerSettings();
    /**
     * The provider wraps the phase-aware ServerSettings, not a copy. It sees whichever side is
     * current at each read.
     */
    private final BuildScanServer serverSettingsProvider = new BuildScanServer(serverSettings);
    private final TermsOfServiceSettings termsSettings = new TermsOfServiceSettings();

    public ServerConfiguration getServerSettings() {
        return serverSettings;
    }

    public TermsSettings getTermsSettings() {
        return termsSettings;
    }
    private final Obfuscators functionSettings;
    private final TermsOfServiceCheck termsManager;
    private final BackgroundActions backgroundExecutor;

    public BuildScanServer getServerSettingsProvider() {
        return serverSettingsProvider;
    }

    public TermsOfServiceCheck getTermsManager() {
        return termsManager;
    }

    public Obfuscators getFunctionSettings() {
        return functionSettings;
    }

    /**
     * Whether settings are written to the persistent state instead of being kept in memory.
     */
    private boolean isPersistentSettingsActive() {
        // Work on the background executor's threads is never persisted, even if the build phase
        // is still running. This reads backgroundExecutor, so it must not run before the
        // constructor has assigned it.
        return buildPhase.isBeforeTaskExecution() && !backgroundExecutor.isBackgroundThread();
    }

    /**
     * Holds in-memory terms values for use outside the persistent phase. In that phase reads and
     * writes go to uploadTracker instead.
     */
    private class TermsOfServiceSettings implements TermsSettings {

        private String url;

        private String agree;

        private TermsOfServiceSettings() {
        }

        @Override
        public String getTermsUrl() {
            // A local url wins only outside the persistent phase and only when it is non-null. For
            // example, after setTermsUrl("u") late in the build, this returns "u", while during
            // the persistent phase it returns the uploadTracker's url even if a local one exists.
            return !isPersistentSettingsActive() && url != null
                ? url : persistentSettings.uploadTracker.getUrl();
        }

        @Override
        public void setTermsUrl(String url) {
            // No write goes to both sides. A late write never changes the persisted url.
            if (isPersistentSettingsActive()) {
                persistentSettings.uploadTracker.setUrl(url);
            } else {
                this.url = url;
            }
        }

        @Override
        public String getAgreement() {
            return !isPersistentSettingsActive() && agree != null
                ? agree : persistentSettings.uploadTracker.getAgree();
        }

        @Override
        public void setAgreement(String agree) {
            if (isPersistentSettingsActive()) {
                persistentSettings.uploadTracker.setAgree(agree);
            } else {
                this.agree = agree;
            }
        }

    }

    /**
     * Uses the same pattern as TermsOfServiceSettings for server, allowUntrusted and accessKey,
     * with lifecycle as the persistent side.
     */
    private final class ServerSettings implements ServerConfiguration {
        private String server;
        /**
         * A boxed Boolean, so that null can mean "not set locally" and the getter can fall back.
         */
        private Boolean allowUntrusted;
        private String accessKey;

        private ServerSettings() {
        }

        @Override
        public String getServer() {
            return !isPersistentSettingsActive() && server != null ?
                server : persistentSettings.lifecycle.getServer();
        }

        @Override
        public void setServer(String server) {
            if (isPersistentSettingsActive()) {
                persistentSettings.lifecycle.setServer(server);
            } else {
                this.server = server;
            }
        }

        @Override
        public boolean isAllowUntrusted() {
            // The conditional unboxes allowUntrusted, but only after the null check has passed, so
            // the null case always takes the persistent branch.
            return !isPersistentSettingsActive() && allowUntrusted != null ?
                allowUntrusted : persistentSettings.lifecycle.isAllowUntrusted();
        }

        @Override
        public void setAllowUntrusted(boolean allowUntrusted) {
            if (isPersistentSettingsActive()) {
                persistentSettings.lifecycle.setAllowUntrusted(allowUntrusted);
            } else {
                this.allowUntrusted = allowUntrusted;
            }
        }

        @Override
        public String getAccessKey() {
            return !isPersistentSettingsActive() && accessKey != null ?
                accessKey : persistentSettings.lifecycle.getAccessKey();
        }

        @Override
        public void setAccessKey(String accessKey) {
            if (isPersistentSettingsActive()) {
                persistentSettings.lifecycle.setAccessKey(accessKey);
            } else {
                this.accessKey = accessKey;
            }
        }

    }

    /**
     * Once a configuration function has been set, it cannot
     * be replaced from the Gradle plugin.
     *
     * @param <I> the configuration function input
     * @param <O> the configuration function output
     */
    private class FunctionSetting<I, O> implements ObfuscatorStorage<I, O> {
        /**
         * The PluginState storage that holds a function across the persistent phase.
         */
        private final ObfuscatorStorage<I, O> persistent;

        /**
         * Set at most once, through trySet, and only when neither the persistent phase nor an
         * already-set persistent function applies.
         */
        private Function<? super I, ? extends O> override;

        FunctionSetting(ObfuscatorStorage<I, O> persistent) {
            this.persistent = persistent;
        }

        @Override
        public boolean trySet(Function<? super I, ? extends O> obfuscator) {
            // For example, outside the persistent phase with nothing persisted, the first trySet
            // stores the override and returns true, and a second returns false. If the persistent
            // storage is already set, the decision goes to it in every phase.
            if (isPersistentSettingsActive()) {
                return persistent.trySet(obfuscator);
            } else if (persistent.isSet()) {
                return persistent.trySet(obfuscator);
            } else if (override == null) {
                override = obfuscator;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void setObfuscator(Function<? super I, ? extends O> obfuscator) {
            // Always throws; functions can only be set through trySet().
            throw new UnsupportedOperationException("Cannot call forceSet in the context of the Gradle Enterprise Gradle plugin");
        }

        @Override
        public Function<? super I, ? extends O> getObfuscator() {
            // The override is returned only outside the persistent phase, with nothing persisted
            // and an override present. In every other case the persistent storage answers.
            return isPersistentSettingsActive() || persistent.isSet() || override == null
                ? persistent.getObfuscator() : override;
        }

        @Override
        public boolean isSet() {
            // In the persistent phase a local override is ignored. Otherwise either side counts as
            // set.
            return isPersistentSettingsActive() ? persistent.isSet() : persistent.isSet() || override != null;
        }

    }

    /**
     * Splits callbacks by phase at registration time. Every snapshot yields the two sides in a
     * fixed order.
     */
    private final class CallbackRegistry<T> implements ListenerStorage<T> {
        private final ListenerStorage<T> persistent;
        /**
         * Holds callbacks added outside the persistent phase. It lives only as long as this
         * config.
         */
        private final ListenerStorage<T> inMemory = new ListenerList<>();

        CallbackRegistry(ListenerStorage<T> persistent) {
            this.persistent = persistent;
        }

        @Override
        public void addCallback(Consumer<? super T> callback) {
            if (isPersistentSettingsActive()) {
                persistent.addCallback(callback);
            } else {
                inMemory.addCallback(callback);
            }
        }

        // Persistent callbacks come first, then the in-memory ones
        @Override
        public Iterable<Consumer<? super T>> snapshot() {
            // Each call to iterator() takes fresh snapshots of both sides. For example, persistent
            // [a, b] and in-memory [c] yield a, b, c.
            return () -> new Iterator<Consumer<? super T>>() {
                final Iterator<Consumer<? super T>> persistentIterator = persistent.snapshot().iterator();
                final Iterator<Consumer<? super T>> inMemoryIterator = inMemory.snapshot().iterator();

                @Override
                public boolean hasNext() {
                    return persistentIterator.hasNext() || inMemoryIterator.hasNext();
                }

                @Override
                public Consumer<? super T> next() {
                    // Once the persistent side is exhausted, every further call goes to the
                    // in-memory iterator, including any call made after both are exhausted.
                    return persistentIterator.hasNext() ? persistentIterator.next() : inMemoryIterator.next();
                }
            };
        }
    }

    /**
     * UNSPECIFIED means no local value. It can be replaced by a late setter call or by
     * applyEnvironmentOverrides.
     */
    private Enablement backgroundBuildScanUploadSetting = Enablement.UNSPECIFIED;

    public Enablement getBackgroundBuildScanUploadSetting() {
        // A local value, such as ENABLED_BY_ENV from the system property, takes precedence over
        // persistentSettings.enablement whatever the phase.
        return backgroundBuildScanUploadSetting == Enablement.UNSPECIFIED
            ? persistentSettings.enablement : backgroundBuildScanUploadSetting;
    }

    /**
     * A write made in the persistent phase is still hidden by any local value already held.
     */
    public void setBackgroundBuildScanUploadSetting(Enablement backgroundBuildScanUploadSetting) {
        if (isPersistentSettingsActive()) {
            persistentSettings.enablement = backgroundBuildScanUploadSetting;
        } else {
            this.backgroundBuildScanUploadSetting = backgroundBuildScanUploadSetting;
        }
    }

    /**
     * Only applyEnvironmentOverrides assigns this field. The setter below writes the persistent
     * side instead.
     */
    private EnablementSetting captureTaskInputFilesSetting = EnablementSetting.UNSPECIFIED;

    public EnablementSetting getCaptureTaskInputFilesSetting() {
        // If -Dscan.capture-task-input-files=false was seen, this returns DISABLED_BY_ENV whatever
        // persistentSettings.setting holds.
        return captureTaskInputFilesSetting == EnablementSetting.UNSPECIFIED
            ? persistentSettings.setting : captureTaskInputFilesSetting;
    }

    public void setCaptureTaskInputFilesSetting(EnablementSetting captureTaskInputFilesSetting) {
        // Unlike the other setters, this writes the persistent value in every phase. An
        // environment value already held still wins on reads.
        persistentSettings.setting = captureTaskInputFilesSetting;
    }

    /**
     * The capture settings as finalized for the settings listeners (written from 014's
     * FinalizedSettings and its reader): this config holds only the task input files setting, so
     * it gives the file fingerprints, read when the settings are finalized; the rest of the build is
     * always captured.
     */
    @Override
    public FinalizedSettings getSettings() {
        // A new view is built on each call, and captureFileFingerprints re-reads the setting each
        // time it is called rather than copying it.
        return new FinalizedSettings() {
            @Override public boolean isEnabled() { return true; }
            @Override public boolean isTransformCapturingEnabled() { return true; }
            @Override public boolean captureIpAddresses() { return true; }
            @Override public boolean captureFileFingerprints() { return getCaptureTaskInputFilesSetting().enabled; }
            @Override public boolean captureBuildLogging() { return true; }
            @Override public boolean captureTestLogging() { return true; }
        };
    }

    /**
     * Keeps the publish condition and the authentication requirement, with
     * persistentSettings.clock as the persistent side and a DefaultPublishSettings for later
     * changes.
     */
    private class BuildLogicSettings implements PublishSettings {

        PublishSettings inMemorySettings = new DefaultPublishSettings();

        @Override
        public PublishSettings.PublishCondition getCondition() {
            // UNSPECIFIED on the in-memory side means "not set locally" and makes the read fall
            // back to clock.
            return !isPersistentSettingsActive() && inMemorySettings.getCondition() != PublishSettings.PublishCondition.UNSPECIFIED
                ? inMemorySettings.getCondition() : persistentSettings.clock.getCondition();
        }

        @Override
        public void setCondition(PublishSettings.PublishCondition buildLogicSetting) {
            if (isPersistentSettingsActive()) {
                persistentSettings.clock.setCondition(buildLogicSetting);
            } else {
                inMemorySettings.setCondition(buildLogicSetting);
            }
        }

        @Override
        public boolean isAuthRequired() {
            // Unlike getCondition(), this checks both sides regardless of phase.
            return persistentSettings.clock.isAuthRequired() || inMemorySettings.isAuthRequired();
        }

        @Override
        public void requireAuthentication() {
            // Only the side for the current phase is switched on.
            if (isPersistentSettingsActive()) {
                persistentSettings.clock.requireAuthentication();
            } else {
                inMemorySettings.requireAuthentication();
            }
        }
    }

    /**
     * Created by a field initializer, so a single instance is returned by every
     * getBuildLogicSettings() call.
     */
    private final PublishSettings buildLogicSettings = new BuildLogicSettings();

    public PublishSettings getBuildLogicSettings() {
        return buildLogicSettings;
    }

    /**
     * Distinguishes an absent property from one set to exactly "false" and from one set to any
     * other value.
     */
    private enum EnvironmentFlag {
        NOT_SET,
        SET_BUT_NOT_FALSE,
        FALSE
    }

    /**
     * Overrides are applied before the replay, and both use the same timestamp. System property
     * user data is therefore sent before the replayed items.
     */
    public void recordEnvironmentSettings(Timestamp timestamp) {
        Properties properties = System.getProperties();

        this.applyEnvironmentOverrides(timestamp, properties);

        // Replays the persisted user data and pending actions
        this.replayPersistedEvents(timestamp);
    }

    private static EnvironmentFlag readEnvironmentFlag(String propertyName, Properties properties) {
        if (properties.containsKey(propertyName)) {
            // The comparison is case-sensitive. For example, "false" gives FALSE, while "FALSE" or
            // "true" gives SET_BUT_NOT_FALSE.
            return "false".equals(properties.getProperty(propertyName)) ? EnvironmentFlag.FALSE : EnvironmentFlag.SET_BUT_NOT_FALSE;
        } else {
            return EnvironmentFlag.NOT_SET;
        }
    }

    private void applyEnvironmentOverrides(final Timestamp timestamp, Properties systemProperties) {
        // An absent property leaves the current field untouched, so an earlier local value
        // survives. A present one overwrites it with the ENV variant.
        switch (readEnvironmentFlag(CAPTURE_TASK_INPUT_FILES_PROPERTY, systemProperties)) {
            case NOT_SET:
                break;
            case SET_BUT_NOT_FALSE:
                captureTaskInputFilesSetting = EnablementSetting.ENABLED_BY_ENV;
                break;
            case FALSE:
                captureTaskInputFilesSetting = EnablementSetting.DISABLED_BY_ENV;
                break;
        }

        switch (readEnvironmentFlag(UPLOAD_IN_BACKGROUND_PROPERTY, systemProperties)) {
            case NOT_SET:
                break;
            case SET_BUT_NOT_FALSE:
                backgroundBuildScanUploadSetting = Enablement.ENABLED_BY_ENV;
                break;
            case FALSE:
                backgroundBuildScanUploadSetting = Enablement.DISABLED_BY_ENV;
                break;
        }

        // Goes straight to the inner sink rather than delegatingSink. User data from system
        // properties is therefore sent but never added to the persisted lists.
        UserDataPropertiesParser.parse(systemProperties, new UserDataPropertiesParser.UserDataListener() {
            @Override
            public void onTag(String tag) {
                // Every event shares the base timestamp; the event sink gives each its own ordinal.
                delegatingSink.delegate.addTag(timestamp, UserDataFactory.newTag(tag));
            }

            @Override
            public void onValue(String name, String value) {
                delegatingSink.delegate.addValue(timestamp, UserDataFactory.newValue(name, value));
            }

            @Override
            public void onLink(String name, String url) {
                delegatingSink.delegate.addLink(timestamp, UserDataFactory.newLink(name, url));
            }
        });
    }

    /**
     * Uses the inner sink and the inner executor so the replayed items are not recorded again.
     * Through the wrappers, a replay during the persistent phase would append each item to its
     * list a second time.
     */
    private void replayPersistedEvents(Timestamp timestamp) {
        persistentSettings.buildStartHooks.forEachItem(tag -> {
            delegatingSink.delegate.addTag(timestamp, tag);
        });

        persistentSettings.buildFinishHooks.forEachItem(value -> {
            delegatingSink.delegate.addValue(timestamp, value);
        });

        persistentSettings.settingsHooks.forEachItem(link -> {
            delegatingSink.delegate.addLink(timestamp, link);
        });

        // Each stored action is submitted again with its original error handler. The result
        // returned by submit is discarded.
        persistentSettings.pendingCallbacks.forEachItem(action -> {
            backgroundExecutor.delegate.submit(action.action, action.onError);
        });
    }
}
