/*
 * Sets up size-based eviction. It binds its config, task and size checker, installs the metrics
 * and tracking modules, and supplies defaults for TimeSource and EvictionObserver.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;
import com.torronix.enterprise.ratpack.filestore.core.eviction.MaintainSizeTask;

public class FileStoreEvictionModule extends BaseModule {
  @Override
  protected void configure() {
    ConfigValue.bindConfig(binder(), EvictionConfig.class);

    // Injector creation fails unless another module binds StorageStateRef, which SizeExcessChecker
    // injects.
    requireBinding(StorageStateRef.class);

    install(new EvictionMetricsModule());
    install(new EvictionTrackingModule());
    install(new TrackingModule());

    bind(MaintainSizeTask.class);
    bind(SizeExcessChecker.class);

    bind(TimeSource.class).to(ClockTimeSource.class);

    // A no-op default, which EvictionObserverModule can replace.
    OptionalBinder.newOptionalBinder(binder(), EvictionObserver.class).setDefault().toInstance(EvictionObserver.NOOP);
  }
}
