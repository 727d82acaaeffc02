/*
 * Entry filter that accepts an entry whose size is at most the value from config.b(). An entry
 * exactly at that value is accepted, and one byte over is rejected.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.core.cache.FileStoreEntryCacheConfig;

@Singleton
class SizeLimitFilter implements EntryFilter {
  private final FileStoreEntryCacheConfig config;

  @Inject
  public SizeLimitFilter(FileStoreEntryCacheConfig config) {
    this.config = config;
  }

  @Override
  public boolean accept(StoreEntry readableStoreEntry) {
    return readableStoreEntry.getSize() <= config.b();
  }
}
