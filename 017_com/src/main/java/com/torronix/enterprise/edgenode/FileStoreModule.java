/*
 * Core store wiring. It binds the composite backing store and the store from the provider class
 * given at construction, each under its own qualifier. The unqualified EntryStore comes from
 * provideFileStore, which layers the metered decorator and the enabled client decorators over the
 * provided store.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;

import java.util.Set;

public class FileStoreModule extends BaseModule {

  private final Class<? extends Provider<EntryStore>> fileStoreProviderClass;

  public FileStoreModule(Class<? extends Provider<EntryStore>> fileStoreProviderClass) {
    this.fileStoreProviderClass = fileStoreProviderClass;
  }

  @Override
  protected void configure() {
    install(new CoreModule());
    install(new ServicesModule());
    install(new TimersModule());

    // The empty lookup applies unless another module sets a binding.
    OptionalBinder.newOptionalBinder(binder(), EmptyObjectLookup.class).setDefault().toInstance(EmptyObjectLookup.EMPTY);
    // No default is set, so MetricsConfig stays absent unless another module binds it.
    OptionalBinder.newOptionalBinder(binder(), MetricsConfig.class);
    // Declaring these multibinders here lets consumers inject an empty set when no module adds an
    // entry.
    Multibinder.newSetBinder(binder(), SizeProvider.class);

    decoratorBinder(binder());

    bind(MaintenanceService.class);

    bind(LifecycleFileStoreDecorator.class);
    bind(CatalogMeteredFileStoreFactory.class);
    bind(MeteredFileStoreFactory.class);

    bind(EntryStore.class).annotatedWith(BackingFileStore.class)
        .toProvider(new TypeLiteral<CompositeFileStoreProvider<? extends StoreEntry>>() {}).in(Scopes.SINGLETON);

    bind(EntryStore.class).annotatedWith(ProvidedFileStore.class).toProvider(fileStoreProviderClass).in(Scopes.SINGLETON);
  }

  public static Multibinder<StoreDecorator<? extends EntryStore>> decoratorBinder(Binder binder) {
    return Multibinder.newSetBinder(
        binder,
        new TypeLiteral<StoreDecorator<? extends EntryStore>>() {},
        ClientDecorator.class
    );
  }

  @Provides
  @Singleton
  static EntryStore provideFileStore(
      @ProvidedFileStore EntryStore fileStore,
      MeteredFileStoreFactory metricsDecoratorSwitch,
      @ClientDecorator Set<StoreDecorator<? extends EntryStore>> clientDecorators
  ) {
    EntryStore result = fileStore;

    // The metered wrapper is applied first, so it sits innermost, under every client decorator.
    // Client decorators then wrap in the set's iteration order, and each disabled one is skipped.
    // When nothing is enabled, the provided store is returned as is.
    if (metricsDecoratorSwitch.isEnabled()) {
      result = metricsDecoratorSwitch.wrap(result);
    }
    for (StoreDecorator decorator : clientDecorators) {
      if (decorator.isEnabled()) {
        result = decorator.wrap(result);
      }
    }

    return result;
  }
}
