/*
 * Top-level wiring for the store service. It installs the store, catalog, backing, sizing, usage,
 * decorator, client and eviction modules, and uses DefaultFileStoreProvider as the provided store.
 * It also orders the services so that catalog lifecycle services start after storage lifecycle
 * ones.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import java.util.List;

import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;

public final class FileStoreServiceModule extends BaseModule {

  @Override
  protected void configure() {
    install(new StoreBaseModule());
    install(new FileStoreModule(DefaultFileStoreProvider.class));
    install(new CatalogModule());
    install(new BackingStoreModule());
    install(new SizeModule());
    install(new FreeSpaceModule());
    install(new UsageModule());
    install(new DecoratorModule());
    install(new ClientModule());
    install(new FileStoreEvictionModule());
    install(new AgeBasedEvictionModule());
    // Ratpack's dependsOn takes the dependents first, so CatalogLifecycle services wait for
    // StorageLifecycle services.
    Multibinder.newSetBinder(binder(), ServiceDependencies.class).addBinding()
        .toInstance((ServiceDependenciesSpec spec) -> spec
            .dependsOn(CatalogLifecycle.class, StorageLifecycle.class));
  }

  @Singleton
  public static class DefaultFileStoreProvider extends DecoratingFileStoreProvider {

    @Inject
    public DefaultFileStoreProvider(
        @BackingFileStore FileStore fileStore,
        LifecycleFileStoreDecorator lifecycleFileStoreDecorator,
        MetricsFileStoreDecorator metricsFileStoreDecorator,
        MaintenanceAwareFileStoreDecorator maintenanceAwareFileStoreDecorator
    ) {
      // DecoratingFileStoreProvider wraps in list order. When all three are enabled, the
      // maintenance-aware decorator is innermost and the lifecycle decorator is outermost.
      super(fileStore, List.of(
          maintenanceAwareFileStoreDecorator,
          metricsFileStoreDecorator,
          lifecycleFileStoreDecorator
      ));
    }
  }
}
