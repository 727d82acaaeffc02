/*
 * Compares the used bytes from StorageStateRef with the store's capacity. Used 120 bytes against a
 * capacity of 100 gives an excess of 20, which needs maintenance; used equal to capacity gives 0,
 * which does not.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class SizeExcessChecker {
  private final FileStore fileStore;
  private final StorageStateRef storageState;

  @Inject
  public SizeExcessChecker(FileStore store, StorageStateRef storageStateRef) {
    this.fileStore = store;
    this.storageState = storageStateRef;
  }

  public boolean needsMaintenance() {
    return excessBytes() > 0;
  }

  public long excessBytes() {
    return this.storageState.get().getUsed().getBytes() - fileStore.getStorage().getCapacity();
  }
}
