/*
 * Receives the backing store factory, entry catalog, free-space tracker, used-size snapshot
 * provider and event dispatcher by injection. It passes all five to the static
 * BackingStoreFactory.build to produce an EntryStore.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import jakarta.inject.Provider;

@Singleton
public class CatalogFileStoreProvider<T extends StoreEntry> implements Provider {
  private final BackingStoreFactory<T> backing;
  private final EntryCatalog<T> catalog;
  private final FreeSpaceTracker freeSpaceTracker;
  private final UsedSizeSnapshotProvider usedSizeSnapshotProvider;
  private final EventDispatcher appEventDispatcher;

  @Inject
  public CatalogFileStoreProvider(
      BackingStoreFactory<T> backing,
      EntryCatalog<T> catalog,
      FreeSpaceTracker freeSpaceTracker,
      UsedSizeSnapshotProvider usedSizeSnapshotProvider,
      EventDispatcher appEventDispatcher) {
    this.backing = backing;
    this.catalog = catalog;
    this.freeSpaceTracker = freeSpaceTracker;
    this.usedSizeSnapshotProvider = usedSizeSnapshotProvider;
    this.appEventDispatcher = appEventDispatcher;
  }

  public EntryStore build() {
    return BackingStoreFactory.build(backing, catalog, freeSpaceTracker, usedSizeSnapshotProvider, appEventDispatcher);
  }

  /**
   * Implementing the raw Provider makes get return Object. Each call runs build again, so the
   * singleton scope keeps one provider but not one store.
   */
  @Override
  public Object get() {
    return build();
  }
}
