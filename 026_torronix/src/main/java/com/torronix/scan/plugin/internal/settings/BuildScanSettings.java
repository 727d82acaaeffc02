package com.torronix.scan.plugin.internal.settings;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.connection.ServerAddress;
import com.torronix.scan.eventmodel.gradle.UserLink_1_0;
import com.torronix.scan.eventmodel.gradle.UserNamedValue_1_0;
import com.torronix.scan.eventmodel.gradle.UserTag_1_0;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.QuestionAsker;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.publishing.userdata.ConsoleFeedbackReporter;
import com.torronix.scan.plugin.internal.publishing.userdata.ExclusionTracker;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataEventSink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataEventSinks;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataFactory;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataLink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataPropertiesParser;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataTag;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataValue;
import com.torronix.scan.plugin.internal.session.BuildLifecycle;
import com.torronix.scan.plugin.internal.actions.BuildActionRegistry;
import com.torronix.scan.plugin.internal.actions.ListenerList;
import com.torronix.scan.plugin.internal.actions.ListenerStorage;
import com.torronix.scan.plugin.internal.background2.BackgroundExecutor;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.obfuscation.ObfuscatorStorage;
import com.torronix.scan.plugin.internal.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.publishing2.DefaultPublishSettings;
import com.torronix.scan.plugin.internal.publishing2.PublishSettings;
import com.torronix.scan.plugin.internal.settings.terms.TermsSettings;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.Iterator;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The inner wrapper classes are non-static and call isInBuildExecution on every access, so each
 * call is routed by the lifecycle state at that moment, not at construction.
 */
public final class BuildScanSettings {

    /**
     * Receives writes made while isInBuildExecution is true, and is the fallback that every getter
     * and wrapper below reads when no override applies.
     */
    private final PersistentSettings persistentSettings;
    private final BuildLifecycle lifecycle;

    private final ConnectionSettings connectionSettings;
    private final ConnectionSettings secondaryConnectionSettings;
    private final PublishSettings secondaryPublishSettings;

    /**
     * Stays empty until a setter runs outside the window. While it is empty, or whenever
     * isInBuildExecution is true, the getter reads the persistent flag instead.
     */
    private final com.torronix.enterprise.util.value.MutableOptional<Boolean> dualPublishQuietOverride = com.torronix.enterprise.util.value.MutableOptional.empty();
    private final com.torronix.enterprise.util.value.MutableOptional<Boolean> dualPublishQuietOnErrorOverride = com.torronix.enterprise.util.value.MutableOptional.empty();
    private final com.torronix.enterprise.util.value.MutableOptional<Boolean> publishQuietOnErrorOverride = com.torronix.enterprise.util.value.MutableOptional.empty();

    private final TermsOfServiceStore termsOfServiceStore;
    private final Obfuscators obfuscators;

    private final BuildActionRegistry<BuildResult> buildFinishedActions;
    private final BuildActionRegistry<PublishedBuildScan> buildScanPublishedActions;
    private final BuildActionRegistry<String> buildScanErrorActions;

    private final ExclusionTracker exclusionTracker;
    private final TagValueLinkPublisher tagValueLinkPublisher;
    private final BackgroundExecutorWrapper backgroundExecutor;

    /**
     * These four start as UNSPECIFIED, which their getters treat as "use the persistent value".
     * Only readSystemProperties sets the three capture fields; backgroundBuildScanUpload can also
     * be set by its setter outside the window.
     */
    private BackgroundBuildScanUpload backgroundBuildScanUpload = BackgroundBuildScanUpload.UNSPECIFIED;
    private CaptureTaskInputFiles captureTaskInputFiles = CaptureTaskInputFiles.UNSPECIFIED;
    private CaptureLogging captureBuildLogging = CaptureLogging.UNSPECIFIED;
    private CaptureLogging captureTestLogging = CaptureLogging.UNSPECIFIED;

    private final PublishSettings publishSettings;

    public BuildScanSettings(
        PersistentSettings persistent,
        BuildLifecycle lifecycle,
        FeedbackReporter feedbackReporter,
        BuildLogger loggingController,
        QuestionAsker confirmationHandler,
        EventSink sink,
        Worker worker,
        BackgroundExecutor backgroundExecController) {
        this.lifecycle = lifecycle;
        this.persistentSettings = persistent;
        this.obfuscators = new Obfuscators(
            new Obfuscators.ObfuscatorStorages(
                new ObfuscatorHolder<>(persistent.obfuscation.username),
                new ObfuscatorHolder<>(persistent.obfuscation.hostname),
                new ObfuscatorHolder<>(persistent.obfuscation.ipAddresses)
            ), feedbackReporter, true);
        // Each registry stores its callbacks through a CallbackRegistry, so callbacks added
        // outside the window stay transient and the persistent lists hold only those added inside
        // it.
        this.buildFinishedActions = new BuildActionRegistry<>(new CallbackRegistry<>(persistent.buildFinishedListeners), "buildFinished", feedbackReporter, true);
        this.buildScanPublishedActions = new BuildActionRegistry<>(new CallbackRegistry<>(persistent.buildScanPublishedListeners), "buildScanPublished", feedbackReporter, true);
        this.buildScanErrorActions = new BuildActionRegistry<>(new CallbackRegistry<>(persistent.buildScanErrorListeners), "buildScanError", feedbackReporter, true);
        // TermsOfServiceSettings takes no persistent argument; it reaches
        // persistentSettings.termsSettings through the enclosing instance.
        this.termsOfServiceStore = new TermsOfServiceStore(new TermsOfServiceSettings(), loggingController, confirmationHandler);
        this.exclusionTracker = new ConsoleFeedbackReporter(feedbackReporter);
        this.backgroundExecutor = new BackgroundExecutorWrapper(backgroundExecController);
        // User data passes through TagValueLinkPublisher, which records it, then to a sink wrapped
        // by UserDataEventSinks.async with the worker. Finally it reaches a sink that turns each
        // tag, value and link into UserTag_1_0, UserNamedValue_1_0 or UserLink_1_0 for the event
        // sink, with exclusionTracker passed along.
        this.tagValueLinkPublisher = new TagValueLinkPublisher(UserDataEventSinks.async(
            worker,
            UserDataEventSinks.create(sink, exclusionTracker,
                tag -> new UserTag_1_0(tag.text),
                value -> new UserNamedValue_1_0(value.name, value.value),
                link -> new UserLink_1_0(link.name, link.url))));

        // The primary and secondary connection settings get the same write guard, and the two
        // publish settings below get the same override routing.
        this.connectionSettings = new GuardedServerSettings(persistent.connectionSettings);
        this.publishSettings = new BuildLogicSettingWrapper(persistent.publishSettings);
        this.secondaryConnectionSettings = new GuardedServerSettings(persistent.secondaryConnectionSettings);
        this.secondaryPublishSettings = new BuildLogicSettingWrapper(persistent.secondaryPublishSettings);
    }

    public ExclusionTracker getExclusionTracker() {
        return exclusionTracker;
    }

    public BackgroundExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public UserDataEventSink getUserDataEventSink() {
        return tagValueLinkPublisher;
    }

    public BuildActionRegistry<BuildResult> getBuildFinishedActions() {
        return buildFinishedActions;
    }

    public BuildActionRegistry<PublishedBuildScan> getBuildScanPublishedActions() {
        return buildScanPublishedActions;
    }

    public BuildActionRegistry<String> getBuildScanErrorActions() {
        return buildScanErrorActions;
    }

    public ConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    /**
     * Example: outside the window, with the override holding false and the persistent flag true,
     * this returns false. Once isInBuildExecution is true it returns true, whatever the override
     * holds.
     */
    public boolean isDualPublishQuiet() {
        if (!isInBuildExecution() && !dualPublishQuietOverride.isEmpty()) {
            return dualPublishQuietOverride.get();
        }
        return persistentSettings.dualPublishQuiet;
    }

    /**
     * A write inside the window changes only the persistent flag and leaves any existing override
     * as it is; the override is not consulted inside the window anyway.
     */
    public void setDualPublishQuiet(boolean dualPublishQuiet) {
        if (isInBuildExecution()) {
            persistentSettings.dualPublishQuiet = dualPublishQuiet;
        } else {
            dualPublishQuietOverride.set(dualPublishQuiet);
        }
    }

    /**
     * Uses the same precedence as isDualPublishQuiet, with its own override.
     */
    public boolean isDualPublishQuietOnError() {
        if (!isInBuildExecution() && !dualPublishQuietOnErrorOverride.isEmpty()) {
            return dualPublishQuietOnErrorOverride.get();
        }
        return persistentSettings.dualPublishQuietOnError;
    }

    public void setDualPublishQuietOnError(boolean dualPublishQuietOnError) {
        if (isInBuildExecution()) {
            persistentSettings.dualPublishQuietOnError = dualPublishQuietOnError;
        } else {
            dualPublishQuietOnErrorOverride.set(dualPublishQuietOnError);
        }
    }

    /**
     * Uses the same precedence as isDualPublishQuiet, with its own override.
     */
    public boolean isPublishQuietOnError() {
        if (!isInBuildExecution() && !publishQuietOnErrorOverride.isEmpty()) {
            return publishQuietOnErrorOverride.get();
        }
        return persistentSettings.publishQuietOnError;
    }

    public void setPublishQuietOnError(boolean dualPublishQuietOnError) {
        if (isInBuildExecution()) {
            persistentSettings.publishQuietOnError = dualPublishQuietOnError;
        } else {
            publishQuietOnErrorOverride.set(dualPublishQuietOnError);
        }
    }

    public ConnectionSettings getSecondaryConnectionSettings() {
        return secondaryConnectionSettings;
    }

    public PublishSettings getSecondaryPublishSettings() {
        return secondaryPublishSettings;
    }

    public TermsOfServiceStore getTermsOfServiceStore() {
        return termsOfServiceStore;
    }

    public Obfuscators getObfuscators() {
        return obfuscators;
    }

    /**
     * Unlike the boolean getters, this override wins whenever it is not UNSPECIFIED, even inside
     * the build-execution window. A scan.uploadInBackground system property therefore beats the
     * persistent value.
     */
    public BackgroundBuildScanUpload getBackgroundBuildScanUpload() {
        if (backgroundBuildScanUpload == BackgroundBuildScanUpload.UNSPECIFIED) {
            return persistentSettings.backgroundBuildScanUpload;
        } else {
            return backgroundBuildScanUpload;
        }
    }

    /**
     * Passing UNSPECIFIED outside the window clears the override, so the getter falls back to the
     * persistent value.
     */
    public void setBackgroundBuildScanUpload(BackgroundBuildScanUpload backgroundBuildScanUploadSetting) {
        if (isInBuildExecution()) {
            persistentSettings.backgroundBuildScanUpload = backgroundBuildScanUploadSetting;
        } else {
            this.backgroundBuildScanUpload = backgroundBuildScanUploadSetting;
        }
    }

    public CaptureTaskInputFiles getCaptureTaskInputFiles() {
        if (captureTaskInputFiles == CaptureTaskInputFiles.UNSPECIFIED) {
            return persistentSettings.captureTaskInputFiles;
        } else {
            return captureTaskInputFiles;
        }
    }

    /**
     * This always writes the persistent value, but the getter returns the field set from
     * scan.capture-task-input-files when that property was given. Example: with
     * -Dscan.capture-task-input-files=false, DISABLED_BY_ENV stays in effect after a call here.
     */
    public void setCaptureTaskInputFiles(CaptureTaskInputFiles captureTaskInputFilesSetting) {
        persistentSettings.captureTaskInputFiles = captureTaskInputFilesSetting;
    }

    public CaptureLogging getCaptureBuildLogging() {
        if (captureBuildLogging == CaptureLogging.UNSPECIFIED) {
            return persistentSettings.captureBuildLogging;
        } else {
            return captureBuildLogging;
        }
    }

    /**
     * As with setCaptureTaskInputFiles, a scan.capture-build-logging property, when present, hides
     * this value from the getter.
     */
    public void setCaptureBuildLogging(CaptureLogging captureBuildLoggingSetting) {
        persistentSettings.captureBuildLogging = captureBuildLoggingSetting;
    }

    public CaptureLogging getCaptureTestLogging() {
        if (captureTestLogging == CaptureLogging.UNSPECIFIED) {
            return persistentSettings.captureTestLogging;
        } else {
            return captureTestLogging;
        }
    }

    /**
     * As with setCaptureTaskInputFiles, a scan.capture-test-logging property, when present, hides
     * this value from the getter.
     */
    public void setCaptureTestLogging(CaptureLogging captureTestLoggingSetting) {
        persistentSettings.captureTestLogging = captureTestLoggingSetting;
    }

    /**
     * Each call builds a fresh view whose methods re-read the getters, so it reflects later
     * changes rather than a copy taken now. The boolean comes from the enabled field of whichever
     * constant the getter returns.
     */
    public CaptureSettingsView getCaptureSettingsView() {
        return new CaptureSettingsView() {
            @Override
            public boolean isCaptureTaskInputFiles() {
                return getCaptureTaskInputFiles().enabled;
            }

            @Override
            public boolean isCaptureBuildLogging() {
                return getCaptureBuildLogging().enabled;
            }

            @Override
            public boolean isCaptureTestLogging() {
                return getCaptureTestLogging().enabled;
            }
        };
    }

    public PublishSettings getPublishSettings() {
        return publishSettings;
    }

    /**
     * System properties are read before persisted events are replayed, so tags, values and links
     * from properties reach the sink ahead of the recorded ones.
     */
    public void initialize(Timestamp timestamp) {
        readSystemProperties(timestamp, System.getProperties());
        replayPersistedEvents(timestamp);
    }

    /**
     * Each of the four boolean properties overrides its field only when present. An absent
     * property leaves the earlier value, which is UNSPECIFIED on a new instance.
     */
    private void readSystemProperties(Timestamp timestamp, Properties systemProperties) {
        readBooleanProperty("scan.capture-task-input-files", systemProperties)
            .map(enabled -> enabled ? CaptureTaskInputFiles.ENABLED_BY_ENV : CaptureTaskInputFiles.DISABLED_BY_ENV)
            .ifPresent(setting -> this.captureTaskInputFiles = setting);

        readBooleanProperty("scan.capture-build-logging", systemProperties)
            .map(enabled -> enabled ? CaptureLogging.ENABLED_BY_ENV : CaptureLogging.DISABLED_BY_ENV)
            .ifPresent(setting -> this.captureBuildLogging = setting);

        readBooleanProperty("scan.capture-test-logging", systemProperties)
            .map(enabled -> enabled ? CaptureLogging.ENABLED_BY_ENV : CaptureLogging.DISABLED_BY_ENV)
            .ifPresent(setting -> this.captureTestLogging = setting);

        readBooleanProperty("scan.uploadInBackground", systemProperties)
            .map(enabled -> enabled ? BackgroundBuildScanUpload.ENABLED_BY_ENV : BackgroundBuildScanUpload.DISABLED_BY_ENV)
            .ifPresent(setting -> this.backgroundBuildScanUpload = setting);

        // User data found in properties goes straight to the delegate and skips
        // TagValueLinkPublisher's recording, so this path never adds it to persistentSettings.
        UserDataPropertiesParser.parse(systemProperties, new UserDataPropertiesParser.UserDataListener() {
            @Override
            public void onTag(String tag) {
                tagValueLinkPublisher.delegate.publish(timestamp, UserDataFactory.newTag(tag));
            }

            @Override
            public void onValue(String name, String value) {
                tagValueLinkPublisher.delegate.publish(timestamp, UserDataFactory.newValue(name, value));
            }

            @Override
            public void onLink(String name, String url) {
                tagValueLinkPublisher.delegate.publish(timestamp, UserDataFactory.newLink(name, url));
            }
        });
    }

    /**
     * Maps the three states to an Optional: FALSE gives false, SET_BUT_NOT_FALSE gives true, and
     * the default branch (NOT_SET) gives empty.
     */
    private static Optional<Boolean> readBooleanProperty(String key, Properties systemProperties) {
        switch (readPropertyState(key, systemProperties)) {
            case FALSE:
                return Optional.of(false);
            case SET_BUT_NOT_FALSE:
                return Optional.of(true);
            default:
                return Optional.empty();
        }
    }

    private enum PropertyState {
        NOT_SET,
        SET_BUT_NOT_FALSE,
        FALSE
    }

    /**
     * Only the exact, case-sensitive text false counts as false. A present key with any other
     * value, such as FALSE or no, counts as set and so turns the feature on.
     */
    private static PropertyState readPropertyState(String propertyName, Properties properties) {
        if (properties.containsKey(propertyName)) {
            return "false".equals(properties.getProperty(propertyName)) ? PropertyState.FALSE : PropertyState.SET_BUT_NOT_FALSE;
        }
        return PropertyState.NOT_SET;
    }

    /**
     * Calls the delegates directly. Going through TagValueLinkPublisher or
     * BackgroundExecutorWrapper while isInBuildExecution is true would add each entry back to the
     * very list being iterated.
     */
    private void replayPersistedEvents(Timestamp timestamp) {
        persistentSettings.tags.forEach(tag -> {
            tagValueLinkPublisher.delegate.publish(timestamp, tag);
        });
        persistentSettings.values.forEach(value -> {
            tagValueLinkPublisher.delegate.publish(timestamp, value);
        });
        persistentSettings.links.forEach(link -> {
            tagValueLinkPublisher.delegate.publish(timestamp, link);
        });
        persistentSettings.backgroundActions.forEach(entry -> {
            // Each persisted action is resubmitted with its recorded error handler; the boolean
            // that submit returns is not used here.
            backgroundExecutor.delegate.submit(entry.action, entry.onError);
        });
    }

    /**
     * Records actions submitted inside the build-execution window in
     * persistentSettings.backgroundActions and then forwards every action. The same action
     * therefore runs now and is also available for replayPersistedEvents.
     */
    private final class BackgroundExecutorWrapper implements BackgroundExecutor {
        /**
         * Not private, because replayPersistedEvents reads it directly to submit actions without
         * recording them again.
         */
        BackgroundExecutor delegate;

        private BackgroundExecutorWrapper(BackgroundExecutor delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean submit(Runnable r, Consumer<? super Throwable> onError) {
            if (isInBuildExecution()) {
                persistentSettings.backgroundActions.add(new PersistentSettings.BuildScanCallbackEntry(r, onError));
            }
            return delegate.submit(r, onError);
        }

        @Override
        public boolean isBackgroundThread() {
            return delegate.isBackgroundThread();
        }

        @Override
        public void close() {
            delegate.close();
        }
    }

    // True while the build is being configured on the main thread; changes made then go to the persistent settings.
    private boolean isInBuildExecution() {
        // Both conditions are required: a background thread counts as outside the window even
        // before task execution, so its writes go to overrides.
        return isBeforeTaskExecution() && !isOnBackgroundThread();
    }

    private boolean isBeforeTaskExecution() {
        return lifecycle.isBeforeTaskExecution();
    }

    private boolean isOnBackgroundThread() {
        return backgroundExecutor.isBackgroundThread();
    }

    /**
     * Each getter falls back to persistentSettings.termsSettings when inside the window or when
     * the local field is still null. A local value shows only outside the window, and setting null
     * there brings back the persistent value.
     */
    private class TermsOfServiceSettings implements TermsSettings {

        @Nullable
        private String termsUrl;

        @Nullable
        private String agreement;

        @Override
        public String getTermsUrl() {
            if (isInBuildExecution() || termsUrl == null) {
                return persistentSettings.termsSettings.getTermsUrl();
            } else {
                return termsUrl;
            }
        }

        @Override
        public void setTermsUrl(String url) {
            if (isInBuildExecution()) {
                persistentSettings.termsSettings.setTermsUrl(url);
            } else {
                termsUrl = url;
            }
        }

        @Override
        public String getAgreement() {
            if (isInBuildExecution() || agreement == null) {
                return persistentSettings.termsSettings.getAgreement();
            } else {
                return agreement;
            }
        }

        @Override
        public void setAgreement(String agree) {
            if (isInBuildExecution()) {
                persistentSettings.termsSettings.setAgreement(agree);
            } else {
                agreement = agree;
            }
        }

    }

    /**
     * Splits callbacks by the window state at the moment each one is added; snapshot yields all
     * persistent callbacks first, then the transient ones.
     */
    private final class CallbackRegistry<T> implements ListenerStorage<T> {

        private final ListenerStorage<T> persistentListeners;
        /**
         * Belongs to this registry instance, so transient callbacks are held only through this
         * BuildScanSettings.
         */
        private final ListenerStorage<T> transientListeners = new ListenerList<>();

        CallbackRegistry(ListenerStorage<T> persistent) {
            this.persistentListeners = persistent;
        }

        @Override
        public void addCallback(Consumer<? super T> callback) {
            if (isInBuildExecution()) {
                persistentListeners.addCallback(callback);
            } else {
                transientListeners.addCallback(callback);
            }
        }

        @Override
        public Iterable<Consumer<? super T>> snapshot() {
            // Each call to iterator() takes fresh snapshots of both storages, so the Iterable can
            // be walked more than once. Callbacks added after an iterator was created are not seen
            // by it.
            return () -> new Iterator() {

                final Iterator persistentIterator = persistentListeners.snapshot().iterator();
                final Iterator transientIterator = transientListeners.snapshot().iterator();

                @Override
                public boolean hasNext() {
                    return persistentIterator.hasNext() || transientIterator.hasNext();
                }

                @Override
                @SuppressWarnings("unchecked")
                public Consumer<? super T> next() {
                    // The persistent iterator is drained first. Example: with persistent P1 and P2
                    // and transient T1, the order is P1, P2, T1; once both are exhausted, the
                    // transient iterator's next decides what happens.
                    return persistentIterator.hasNext()
                        ? (Consumer<? super T>) persistentIterator.next()
                        : (Consumer<? super T>) transientIterator.next();
                }

            };
        }

    }

    /**
     * Instead of keeping overrides, this wrapper rejects every setter outside the window with
     * IllegalStateException. Getters and finalizeSettings pass straight through to the delegate.
     */
    private final class GuardedServerSettings implements ConnectionSettings {

        private final ConnectionSettings delegate;

        private GuardedServerSettings(ConnectionSettings persistent) {
            this.delegate = persistent;
        }

        /**
         * The background-thread check runs first, so a background write before task execution
         * reports "in background" rather than "during build execution".
         */
        private void checkModifiable(String propertyBeingSet) {
            if (BuildScanSettings.this.isOnBackgroundThread()) {
                throw new IllegalStateException("Cannot set Gradle Enterprise '" + propertyBeingSet + "' in background");
            } else if (!BuildScanSettings.this.isBeforeTaskExecution()) {
                throw new IllegalStateException("Cannot set Gradle Enterprise '" + propertyBeingSet + "' during build execution");
            }
        }

        @Override
        public ServerAddress getServer() {
            return delegate.getServer();
        }

        @Override
        public void setServer(ServerAddress server) {
            checkModifiable("server");
            delegate.setServer(server);
        }

        @Override
        public void setServerUrl(String server) {
            checkModifiable("server");
            delegate.setServerUrl(server);
        }

        @Override
        public String getRejectedServerUrl() {
            return delegate.getRejectedServerUrl();
        }

        @Override
        public boolean isAllowUntrustedServer() {
            return delegate.isAllowUntrustedServer();
        }

        @Override
        public void setAllowUntrustedServer(boolean allowUntrustedServer) {
            checkModifiable("allow untrusted server");
            delegate.setAllowUntrustedServer(allowUntrustedServer);
        }

        @Override
        public String getAccessKey() {
            return delegate.getAccessKey();
        }

        @Override
        public void setAccessKey(String accessKey) {
            checkModifiable("access key");
            delegate.setAccessKey(accessKey);
        }

        @Override
        public ConnectionSettings copy() {
            // Any call to copy throws, so this guarded view cannot be duplicated through the
            // interface.
            throw new UnsupportedOperationException();
        }

        @Override
        public ConnectionSpec finalizeSettings(ConnectionSettings.FinalizationPoint finalizationPoint) {
            return delegate.finalizeSettings(finalizationPoint);
        }

    }

    private class ObfuscatorHolder<I, O> implements ObfuscatorStorage<I, O> {

        private final ObfuscatorStorage<I, O> persistent;

        @Nullable
        private Function<? super I, ? extends O> sessionObfuscator;

        ObfuscatorHolder(ObfuscatorStorage<I, O> persistent) {
            this.persistent = persistent;
        }

        @Override
        public boolean trySet(Function<? super I, ? extends O> obfuscator) {
            if (isInBuildExecution()) {
                return persistent.trySet(obfuscator);
            } else {
                // Once the persistent storage holds a function, calls made outside the window are
                // handed to it, so its own rules decide the result.
                if (persistent.isSet()) {
                    return persistent.trySet(obfuscator);
                } else if (sessionObfuscator == null) {
                    sessionObfuscator = obfuscator;
                    return true;
                } else {
                    return false;
                }
            }
        }

        @Override
        public Function<? super I, ? extends O> getObfuscator() {
            // The persistent storage wins whenever it is set. The session function is returned
            // only outside the window and only while nothing persistent exists.
            if (isInBuildExecution() || persistent.isSet() || sessionObfuscator == null) {
                return persistent.getObfuscator();
            } else {
                return sessionObfuscator;
            }
        }

        @Override
        public boolean isSet() {
            // Inside the window the session function is ignored, so isSet can be false there even
            // after a function was set locally earlier.
            if (isInBuildExecution()) {
                return persistent.isSet();
            } else {
                return persistent.isSet() || sessionObfuscator != null;
            }
        }

    }

    /**
     * Applies the same window routing to the publish level; an UNSPECIFIED level in localSettings
     * means "fall back to persistent".
     */
    private class BuildLogicSettingWrapper implements PublishSettings {

        private final PublishSettings persistent;
        /**
         * Holds the local overrides; getLevel treats an UNSPECIFIED level here as no override.
         */
        PublishSettings localSettings = new DefaultPublishSettings();

        BuildLogicSettingWrapper(PublishSettings persistent) {
            this.persistent = persistent;
        }

        @Override
        public PublishSettings.PublishCondition getLevel() {
            if (isInBuildExecution() || localSettings.getLevel() == PublishSettings.PublishCondition.UNSPECIFIED) {
                return persistent.getLevel();
            } else {
                return localSettings.getLevel();
            }
        }

        @Override
        public void setLevel(PublishSettings.PublishCondition buildLogicSetting) {
            if (isInBuildExecution()) {
                persistent.setLevel(buildLogicSetting);
            } else {
                localSettings.setLevel(buildLogicSetting);
            }
        }

        @Override
        public boolean isInheritConditions() {
            // Inheritance is on if either layer has enabled it. Example: enabling it outside the
            // window sets only localSettings, yet this still returns true later inside the window.
            return persistent.isInheritConditions() || localSettings.isInheritConditions();
        }

        @Override
        public void enableInheritConditions() {
            if (isInBuildExecution()) {
                persistent.enableInheritConditions();
            } else {
                localSettings.enableInheritConditions();
            }
        }
    }

    /**
     * Records each item in persistentSettings while inside the window, then forwards every item to
     * the delegate. Items are therefore published now and also kept for replayPersistedEvents.
     */
    private class TagValueLinkPublisher implements UserDataEventSink {
        /**
         * readSystemProperties and replayPersistedEvents read this directly to publish without
         * recording.
         */
        private final UserDataEventSink delegate;

        TagValueLinkPublisher(UserDataEventSink delegate) {
            this.delegate = delegate;
        }

        @Override
        public void publish(Timestamp timestamp, UserDataTag tag) {
            if (isInBuildExecution()) {
                persistentSettings.tags.add(tag);
            }
            delegate.publish(timestamp, tag);
        }

        @Override
        public void publish(Timestamp timestamp, UserDataValue value) {
            if (isInBuildExecution()) {
                persistentSettings.values.add(value);
            }
            delegate.publish(timestamp, value);
        }

        @Override
        public void publish(Timestamp timestamp, UserDataLink link) {
            if (isInBuildExecution()) {
                persistentSettings.links.add(link);
            }
            delegate.publish(timestamp, link);
        }
    }

}
