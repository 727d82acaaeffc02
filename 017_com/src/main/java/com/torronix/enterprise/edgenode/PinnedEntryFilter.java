package com.torronix.enterprise.edgenode;

/**
 * Accepts only entries whose store key is pinned.
 */
public class PinnedEntryFilter implements EntryFilter {
  @Override
  public boolean accept(StoreEntry entry) {
    // Entries whose store key is not pinned are rejected.
    return PinnedKeys.isPinned(entry.getStoreKey());
  }
}
