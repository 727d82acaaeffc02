package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigProvider;
import com.torronix.enterprise.buildcachenode.FileStoreStateSupplier;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionNeededProvider;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionTimeSource;
import com.torronix.enterprise.ratpack.filestore.core.eviction.MaintainSizeTask;
import com.torronix.enterprise.ratpack.filestore.core.eviction.SystemEvictionTimeSource;

/**
 * Installs everything size-based eviction needs; a StorageStateProvider binding must come from
 * elsewhere or injector creation fails.
 */
public class EvictionModule2 extends BaseModule {

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), EvictionConfig.class);

        requireBinding(StorageStateProvider.class);

        install(new EvictionModule());
        install(new EvictionTrackingModule());
        install(new ExecutionMonitoringModule());

        bind(MaintainSizeTask.class);

        // The size-based eviction is the build cache node's (SizeLimitEvaluator and CurrentTimeProvider
        // are copies of its EvictionNeededProvider and SystemEvictionTimeSource): it reads the edge's
        // store as its FileStore and is bound the way the node's StorageModule binds it.
        bind(EvictionNeededProvider.class);
        bind(EvictionTimeSource.class).to(SystemEvictionTimeSource.class);
        bind(FileStore.class).to(EntryStore.class);

        // Default callbacks do nothing; another module can replace this with setBinding without
        // clashing.
        OptionalBinder.newOptionalBinder(binder(), EvictionObserver.class)
                .setDefault()
                .toInstance(EvictionObserver.NOOP);
    }

    /**
     * The storage state as the node's type: the edge's state holds the same sizes under other names.
     */
    @Provides
    static FileStoreStateSupplier provideStorageState(StorageStateProvider storageState) {
        return () -> {
            StorageBudget state = storageState.getState();
            return Buildable.build(com.torronix.enterprise.buildcachenode.FileStoreStorageState.class, builder -> builder
                    .setEffectiveTargetSize(state.getBaseSize())
                    .setMaximumTargetSize(state.getReserve())
                    .setRequestedTargetSize(state.getLimit())
                    .setRequestedFreeSpaceBufferSize(state.getRetained())
                    .setCurrentSize(state.getUsed())
                    .setFreeSpaceSize(state.getCapacity())
                    .setIncomingBufferSize(state.getExtra()));
        };
    }

    /**
     * The file store manager's config as the node's type, read anew on each call as the edge's is.
     */
    @Provides
    static ConfigProvider provideConfig(FileStoreManagerConfigProvider config) {
        return () -> {
            FileStoreManagerConfig current = config.config();
            return com.torronix.enterprise.buildcachenode.ImmutableFileStoreManagerConfig.builder()
                    .withTargetSize(current.getTargetSize())
                    .withFreeSpaceBufferSize(current.getFreeSpaceBufferSize())
                    .withEvictable(key -> current.getEvictable().test(EntryStore.storeKey(key)))
                    .withEvictionBatchSize(current.getEvictionBatchSize())
                    .withMaxEntryAge(current.getMaxEntryAge())
                    .withOverrideMaximumSize(current.getOverrideMaximumSize())
                    .withIncomingBufferEntrySize(current.getIncomingBufferEntrySize())
                    .build();
        };
    }

}
