/*
 * Serves as the central access point for the node's configuration and is backed by ConfigHolder,
 * which owns the loaded file model and applies updates. Reads load the current model and map it
 * into settings, registration or UI access. Writes go through updateModel, which hands the holder
 * a model transform, a follow-up operation and a save flag. Applying settings first dispatches a
 * configured event and then pushes the derived limits into the shared cache control and the file
 * store manager. Registration saving also starts the controller sign-in as a forked operation.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClient;
import com.torronix.buildcache.common.node.ui.EffectiveUiAccess;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.NodeConfiguration;
import com.torronix.enterprise.edgenode.Sized;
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
final class NodeConfigurationService implements UiSession, NodeConfigurationAccess {

    private static final Logger LOG = LoggerFactory.getLogger(NodeConfigurationService.class);

    private final FileStoreManager storeManager;
    private final BooleanFlag<CacheControl> controlRef;
    private final ControllerClient controllerClient;
    private final CacheNodeConfig appContext;
    private final ConfigHolder holder;
    private final EventDispatcher appEventDispatcher;


    /**
     * Stays null until setUiSession is called; until then findUiSession fails with a
     * NullPointerException, so a session must be set before it is looked up.
     */
    @Nullable
    private volatile Optional<EffectiveUiAccess> uiAccess;

    @Inject
    NodeConfigurationService(
        FileStoreManager storeManager,
        BooleanFlag<CacheControl> controlRef,
        ControllerClient controllerClient,
        CacheNodeConfig appContext,
        ConfigHolder holder,
        EventDispatcher appEventDispatcher
    ) {
        this.storeManager = storeManager;
        this.controlRef = controlRef;
        this.controllerClient = controllerClient;
        this.appContext = appContext;
        this.holder = holder;

        this.appEventDispatcher = appEventDispatcher;
    }

    /**
     * The app context's max size serves as the exclusive volume size, which makes the mapper force
     * a max-available target.
     */
    private CacheNodeSettings toCacheSettings(NodeConfigurationFileModel_5 config) {
        return ConfigurationMapper.fromModelSettings(config.getCache(), appContext.getMaxSize());
    }

    @Override
    public Optional<Sized> getSession() {
        return holder.getLastFailure();
    }

    @Override
    public boolean isActive() {
        return holder.isLoaded();
    }

    @Override
    public Operation updateState(Function<CacheNodeSettings, CacheNodeSettings> update) {
        return updateState(update, true);
    }

    @Override
    public Operation updateState(Function<CacheNodeSettings, CacheNodeSettings> update, boolean saveConfig) {
        // No extra commit step is added here; the one-argument form also passes true, so it always
        // saves.
        return updateState(update, Operation.noop(), saveConfig);
    }

    @Override
    public Operation updateState(Function<CacheNodeSettings, CacheNodeSettings> update, Operation onCommit, boolean saveConfig) {
        // The caller's function sees the current model as settings, and its result replaces only
        // the cache section; registration, UI access and everything else are copied from the
        // model. Exceptions.uncheck rethrows checked failures unchecked. After the holder commits,
        // the settings are loaded again and applied to the running cache before onCommit runs.
        return updateModel(model -> {
            var updated = Exceptions.uncheck(() -> update.apply(toCacheSettings(model)));
            var result = BuildableValue.build(NodeConfigurationFileModel_5.class, builder -> {
                builder.from(model)
                    .setCache(ConfigurationMapper.toModelSettings(updated));
            });

            return result;
        }, model -> getSessionPromise()
            .flatOp(this::applyState)
            .next(onCommit), saveConfig);
    }

    @Override
    public Operation updateRegistration(NodeConfig registrationSettings) {
        // This path always saves; after the commit it records the registration and starts the
        // sign-in.
        return updateModelWith(builder -> {
            builder.setRegistration(Optional.of(ConfigurationMapper.toModelRegistration(registrationSettings)));
        }, model -> Operation.of(() -> saveRegistration(registrationSettings)));

    }

    @Override
    public Operation startUiAccess(UiAccess uiAccess) {
        // UI access changes are saved but need no follow-up action.
        return updateModelWith(builder -> {
            builder.setUiAccess(uiAccess);
        }, model -> {
            return Operation.noop();
        });
    }


    private Promise<NodeConfigurationFileModel_5> loadModel() {
        return holder.awaitModel();
    }

    @Override
    public Promise<CacheNodeSettings> getSessionPromise() {
        return loadModel()
            .map(this::toCacheSettings);
    }

    @Override
    public Promise<Optional<NodeConfig>> getRegistration() {
        return loadModel()
            .map(model -> model
                .getRegistration()
                .map(ConfigurationMapper::fromModelRegistration));
    }

    @Override
    public Optional<NodeConfig> getRegistrationNow() {
        // Synchronous variant: it uses the holder's model only if one is there right now, and is
        // empty otherwise.
        return holder.getModel()
            .flatMap(NodeConfigurationFileModel_5::getRegistration)
            .map(ConfigurationMapper::fromModelRegistration);
    }

    @Override
    public Promise<Optional<EffectiveUiAccess>> findUiSession() {
        // The model is loaded only to order this lookup after loading, and its content is not
        // used.
        return loadModel()
            .map(model -> Objects.requireNonNull(uiAccess));
    }

    @Override
    public void setUiSession(Optional<EffectiveUiAccess> effectiveUiAccess) {
        this.uiAccess = effectiveUiAccess;
    }

    @Override
    public Promise<UiAccess> getUiAccess() {
        return loadModel()
            .map(NodeConfigurationFileModel_5::getUiAccess);
    }


    @Override
    public StorageSize getStorageSize(CacheNodeSettings nodeSettings, FileStoreStorageState storageState) {
        // The largest entry is the smaller of the store's effective target size and the configured
        // max artifact size. For example, a 50 MiB effective target with a 100 MiB artifact limit
        // gives 50 MiB.
        return StorageSize.ofBytes(Math.min(
            storageState.getEffectiveTargetSize().getBytes(),
            nodeSettings.getMaxArtifactSize().getBytes()
        ));
    }


    @Override
    public Operation applyState(CacheNodeSettings config) {
        // The configured event is dispatched first, and the cache control and the store config are
        // only updated once it completes; if the dispatch fails, both are skipped.
        return appEventDispatcher.dispatch(new ConfiguredOperation(config))
            .next(() -> {
                controlRef.update(cacheControl -> ImmutableCacheControl.copyOf(cacheControl)
                    .withMaxEntrySize(getStorageSize(config, storeManager.getStorageState()))
                    .withMaxEntryAge(toMaxEntryAge(config))
                );

                // The store manager receives the resolved target, the buffer, the age, the
                // incoming entry size and the app context's overriding max size.
                storeManager.setConfig(toCacheModel(config, appContext));
            });
    }

    @Override
    public void saveRegistration(@Nullable NodeConfig registrationSettings) {
        // A null registration is ignored, and no sign-in starts.
        if (registrationSettings == null) {
            return;
        }
        NodeSettings.current().registeredAs(registrationSettings);
        // The sign-in runs as a forked operation, so this method returns without waiting for it.
        ForkOperations.forkLogged(getClass(), "Set settings")
            .start(controllerClient.signIn(registrationSettings));
    }


    /**
     * Hours become a Duration, so 24 gives PT24H; an empty value stays empty.
     */
    private static Optional<Duration> toMaxEntryAge(CacheNodeSettings nodeSettings) {
        return nodeSettings
            .getMaxEntryAgeInHours()
            .map(Duration::ofHours);
    }

    private static FileStoreManagerConfig toCacheModel(CacheNodeSettings nodeSettings, CacheNodeConfig appContext) {
        return Buildable.build(FileStoreManagerConfig.class, builder -> {
            builder
                .withTargetSize(resolveTargetSize(nodeSettings.getTargetSize(), appContext))
                .withFreeSpaceBufferSize(nodeSettings.getFreeSpaceBufferSize())
                .withMaxEntryAge(toMaxEntryAge(nodeSettings))
                .withIncomingBufferEntrySize(Optional.of(nodeSettings.getMaxArtifactSize()))
                .withOverrideMaximumSize(appContext.getMaxSize());
        });
    }

    private static Optional<? extends StorageSize> resolveTargetSize(CacheCapacity targetSize, CacheNodeConfig appContext) {

        // An app-context max size takes priority, so no target size is passed at all. Otherwise
        // MAX_AVAILABLE gives empty and FIXED gives its own size.
        if (appContext.getMaxSize().isPresent()) {
            return Optional.empty();
        }
        return switch (targetSize.clear()) {
            case MAX_AVAILABLE -> Optional.empty();
            case FIXED -> targetSize.build();
        };
    }

    private Operation updateModel(java.util.function.Function<NodeConfigurationFileModel_5, NodeConfigurationFileModel_5> update, java.util.function.Function<NodeConfigurationFileModel_5, Operation> operation, boolean saveConfig) {
        // The transform, the follow-up and the save flag go to the holder, and only the completion
        // of its result is kept.
        return holder.updateConfig(update, operation, saveConfig).operation();
    }

    private Operation updateModelWith(Consumer<NodeConfiguration.NodeConfigurationBuilder> update, java.util.function.Function<NodeConfigurationFileModel_5, Operation> operation) {
        // Copies the current model into a builder, lets the caller change it and always saves.
        return updateModel(model -> BuildableValue.build(NodeConfigurationFileModel_5.class, builder -> update.accept(builder.from(model))), operation, true);
    }

}
