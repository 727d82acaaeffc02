package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;
import com.torronix.enterprise.ratpack.filestore.core.eviction.MaintainSizeTask;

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

        bind(SizeLimitEvaluator.class);
        bind(Timestamped.class).to(CurrentTimeProvider.class);

        // Default callbacks do nothing; another module can replace this with setBinding without
        // clashing.
        OptionalBinder.newOptionalBinder(binder(), FileStoreCallbacks.class)
                .setDefault()
                .toInstance(FileStoreCallbacks.NOOP);
    }

}
