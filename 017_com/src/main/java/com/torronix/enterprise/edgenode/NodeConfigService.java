/*
 * Maps between the stored configuration model and the node's runtime settings, and pushes changes
 * into the running cache. Every change goes through NodeConfigHolder.updateConfig, which
 * transforms the model, optionally saves it, swaps it in and then runs a commit operation. Here
 * that operation applies the new settings to the cache size limits and store manager, or signs in
 * to the controller after a registration change. Reads wait for the first successful load through
 * the holder's promise, except getRegistration, which answers at once.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClient;
import com.torronix.enterprise.buildcachenode.BooleanFlag;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.util.Exceptions;

@Singleton
final class NodeConfigService implements ConfigurationService, RegistrationStore {
    private static final Logger LOG = LoggerFactory.getLogger(NodeConfigService.class);
    private final CachePurger storeManager;
    private final BooleanFlag<CacheConfig> controlRef;
    private final ControllerClient controllerClient;
    private final NodeConfig appContext;
    private final NodeConfigHolder holder;
    private final EventDispatcher eventDispatcher;

    /**
     * Null until setEffectiveUiAccess is first called; getEffectiveUiAccess fails with
     * NullPointerException in that case.
     */
    @Nullable
    private volatile Optional<EffectiveUiAccess> effectiveUiAccess;

    @Inject
    NodeConfigService(
        CachePurger storeManager,
        BooleanFlag<CacheConfig> controlRef,
        ControllerClient controllerClient,
        NodeConfig appContext,
        NodeConfigHolder holder,
        EventDispatcher appEventDispatcher
    ) {
        this.storeManager = storeManager;
        this.controlRef = controlRef;
        this.controllerClient = controllerClient;
        this.appContext = appContext;
        this.holder = holder;
        this.eventDispatcher = appEventDispatcher;
    }

    private NodeSettings toSettings(NodeConfigurationFileModel_5 config) {
        // Only the cache section of the model is mapped; the storage size from the node context is
        // passed alongside it.
        return NodeConfigMapper.fromNodeSettingsModel(config.getCache(), appContext.storageSize());
    }

    @Override
    public Optional<Sized> getRetryState() {
        return holder.findRetryState();
    }

    @Override
    public boolean isLoaded() {
        return holder.isLoaded();
    }

    @Override
    public Operation updateSettings(Function<NodeSettings, NodeSettings> update) {
        // Changes made this way are always saved to the configuration store.
        return updateSettingsWithSave(update, true);
    }

    @Override
    public Operation updateSettingsWithSave(Function<NodeSettings, NodeSettings> update, boolean saveConfig) {
        return updateSettingsThen(update, Operation.noop(), saveConfig);
    }

    @Override
    public Operation updateSettingsThen(Function<NodeSettings, NodeSettings> update, Operation onCommit, boolean saveConfig) {
        // The update function sees settings derived from the current model, and only its cache
        // section is written back; other sections are copied unchanged. After commit, settings are
        // reread from the holder, which now has the new model, and applied. Only then is onCommit
        // run.
        return updateModel(
            model -> {
                NodeSettings updated = Exceptions.uncheck(() -> update.apply(toSettings(model)));
                return BuildableValue.build(
                    NodeConfigurationFileModel_5.class, builder -> builder
                        .from(model)
                        .setCache(NodeConfigMapper.toNodeSettingsModel(updated))
                );
            },
            model -> getNodeSettings()
                .flatOp(this::applySettings)
                .next(onCommit),
            saveConfig
        );
    }

    @Override
    public Operation saveRegistration(com.torronix.enterprise.buildcachenode.NodeConfig registrationSettings) {
        // Saved unconditionally. The controller sign-in only happens after the registration has
        // been stored and swapped in.
        return updateModelWith(
            builder -> builder.setRegistration(Optional.of(NodeConfigMapper.toNodeRegistration(registrationSettings))),
            model -> Operation.of(() -> applyRegistration(registrationSettings)));
    }

    @Override
    public Operation setUiAccess(UiAccess uiAccess) {
        return updateModelWith(builder -> builder.setUiAccess(uiAccess), model -> Operation.noop());
    }

    private Promise<NodeConfigurationFileModel_5> configPromise() {
        return holder.getConfigPromise();
    }

    @Override
    public Promise<NodeSettings> getNodeSettings() {
        return configPromise().map(this::toSettings);
    }

    @Override
    public Promise<Optional<com.torronix.enterprise.buildcachenode.NodeConfig>> getRegistrationPromise() {
        return configPromise().map(model -> model.getRegistration().map(NodeConfigMapper::toRegistration));
    }

    @Override
    public Optional<com.torronix.enterprise.buildcachenode.NodeConfig> getRegistration() {
        return holder.findConfig().flatMap(NodeConfigurationFileModel_5::getRegistration).map(NodeConfigMapper::toRegistration);
    }

    @Override
    public Promise<Optional<EffectiveUiAccess>> getEffectiveUiAccess() {
        // Waiting on the config promise means this cannot complete before the first successful
        // load.
        return configPromise().map(model -> Objects.requireNonNull(effectiveUiAccess));
    }

    @Override
    public void setEffectiveUiAccess(Optional<EffectiveUiAccess> effectiveUiAccess) {
        this.effectiveUiAccess = effectiveUiAccess;
    }

    @Override
    public Promise<UiAccess> getUiAccess() {
        return configPromise().map(NodeConfigurationFileModel_5::getUiAccess);
    }

    @Override
    public StorageSize computeStorageSize(NodeSettings nodeSettings, StorageBudget storageState) {
        // The smaller of the two byte counts wins: with a base size of 10,000 bytes and a setting
        // of 4,000 bytes, the result is 4,000 bytes.
        return StorageSize.ofBytes(Math.min(storageState.getBaseSize().getBytes(), nodeSettings.maxArtifactSize().getBytes()));
    }

    @Override
    public Operation applySettings(NodeSettings config) {
        // Listeners for AnonymousAccessEvent run first. Only when they complete are the cache
        // limits and store configuration updated, and a failing listener leaves both unchanged.
        return eventDispatcher.dispatch(new AnonymousAccessEvent(config))
            .next(() -> {
                // Only the maximum size and age are replaced; other cache config fields are
                // carried over from the current value.
                controlRef.update(cacheConfig -> cacheConfig
                    .newBuilder()
                    .setMaximumSize(computeStorageSize(config, storeManager.getStorageState()))
                    .setMaxAge(maxEntryAge(config))
                    .build()
                );

                storeManager.configure(toStoreConfig(config, appContext));
            });
    }

    @Override
    public void applyRegistration(@Nullable com.torronix.enterprise.buildcachenode.NodeConfig registrationSettings) {
        // A null registration is ignored. The sign-in is started through Forks.fork rather than
        // returned, so the calling operation does not wait for it.
        if (registrationSettings != null) {
            Forks.fork(getClass(), "Set settings")
                .start(controllerClient.signIn(registrationSettings));
        }
    }

    private static Optional<Duration> maxEntryAge(NodeSettings nodeSettings) {
        // Whole hours become a Duration, so 24 gives a duration of 24 hours; an empty setting
        // stays empty.
        return nodeSettings.maxEntryAgeInHours().map(Duration::ofHours);
    }

    private static FileStoreManagerConfig toStoreConfig(NodeSettings nodeSettings, NodeConfig appContext) {
        return BuildableValue.build(
            FileStoreManagerConfig.class, builder -> builder
                .setTargetSize(resolveTargetSize(nodeSettings.defaultTargetSize(), appContext))
                .setFreeSpaceBufferSize(nodeSettings.freeSpaceBufferSize())
                .setMaxEntryAge(maxEntryAge(nodeSettings))
                .setIncomingBufferEntrySize(Optional.of(nodeSettings.maxArtifactSize()))
                .setOverrideMaximumSize(appContext.storageSize())
        );
    }

    private static Optional<? extends StorageSize> resolveTargetSize(
        TargetCacheSize targetSize,
        NodeConfig appContext
    ) {
        // When the node context fixes a storage size, no target size is set, and that size is
        // passed as the override maximum instead.
        if (appContext.storageSize().isPresent()) {
            return Optional.empty();
        }

        // MAX_AVAILABLE leaves the target empty; FIXED uses the configured size, which may itself
        // be empty.
        return switch (targetSize.type()) {
            case MAX_AVAILABLE -> Optional.empty();
            case FIXED -> targetSize.size();
        };
    }

    private Operation updateModel(
        java.util.function.Function<NodeConfigurationFileModel_5, NodeConfigurationFileModel_5> update,
        java.util.function.Function<NodeConfigurationFileModel_5, Operation> operation,
        boolean saveConfig
    ) {
        return holder
            .updateConfig(update, operation, saveConfig)
            .operation();
    }

    private Operation updateModelWith(
        Consumer<NodeConfiguration.NodeConfigurationBuilder> update,
        java.util.function.Function<NodeConfigurationFileModel_5, Operation> operation
    ) {
        // Always persists, unlike updateModel callers, which pass saveConfig.
        return updateModel(
            model -> BuildableValue.newBuilder(NodeConfigurationFileModel_5.class)
                .from(model)
                .configure(update)
                .build(),
            operation,
            true);
    }
}
