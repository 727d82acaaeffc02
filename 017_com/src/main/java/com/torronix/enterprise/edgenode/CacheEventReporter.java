/*
 * Turns cache misses, hits, stores, evictions and purge callbacks into event descriptors and hands
 * each one to the shared event recorder, which adds a timestamp and a sequence number. Hit, store,
 * eviction and purge-item events carry a project id looked up from the key's project mapping, and
 * that id may be null. Purge start and purge completion also drive the evicted-miss tracker. A
 * purge should therefore be wrapped by cleanupAll and then by cleanupWithinWindow, or by
 * reportPurgeFailure if the purge fails.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.cacheeventdescriptor.EvictionEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.HitEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.InitEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.MissEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeCompleteEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeItemEvent_4;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeStartEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.RedundantStoreEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.StoreEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.TooLargeStoreEvent_1;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
final class CacheEventReporter implements NodeSessionListener, CacheCleaner {
  private static final Logger log = LoggerFactory.getLogger(CacheEventReporter.class);

  private final EventRecorder broadcaster;
  private final ProjectMappingFacade2 projectMappings;
  private final EvictedMissTracker evictedMisses;

  @Inject
  CacheEventReporter(EventRecorder broadcaster, ProjectMappingFacade2 projectMappingFacade,
                     EvictedMissTracker evictedMissTracker) {
    this.broadcaster = broadcaster;
    this.projectMappings = projectMappingFacade;
    this.evictedMisses = evictedMissTracker;
  }

  @Override
  public void recordSignIn(StoreKey key, String client) {
    // This miss has no cache family and no entry type, so both are recorded as null.
    broadcaster.record(new MissEvent_2(key.value(), client, null, null));
  }

  public void reportMissFamily(StoreKey key, String client, CacheFamily cacheFamily) {
    reportMissEntry(key, client, cacheFamily, null);
  }

  public void reportMissEntry(StoreKey key, String client, CacheFamily cacheFamily, @Nullable String entryType) {
    // The entry type is passed through EntryTypes.normalize before recording, and the family is
    // recorded by its enum name.
    broadcaster.record(new MissEvent_2(key.value(), client, cacheFamily.name(), EntryTypes.normalize(entryType)));
  }

  @Override
  public void recordSignInAt(StoreKey key, long size, String client) {
    reportHit(key, size, client, null);
  }

  public void reportHit(StoreKey key, long size, String client, @Nullable String entryType) {
    reportHitDetails(key, size, client, entryType, null);
  }

  public void reportHitFamily(StoreKey key, long size, String client, CacheFamily cacheFamily, @Nullable String entryType) {
    reportHitDetails(key, size, client, entryType, cacheFamily.name());
  }

  private void reportHitDetails(StoreKey key, long size, String client, @Nullable String entryType, @Nullable String cacheFamily) {
    String projectId = projectMappings.projectIdFor(key);
    // Project id and trust flag are dropped only when the key names a project that has no mapping.
    // A key with no project id of its own still sends its trust flag, with a null project id.
    if (projectId == null && key.getProjectId().isPresent()) {
      log.debug("No project mapping for reference {} of hit entry {}, Develocity won't refresh its access time", key.getProjectId().get(), key.value());
      // Without a project mapping, neither project id nor trust flag are sent
      broadcaster.record(new HitEvent_2(key.value(), size, client, null, null, entryType, cacheFamily));
    } else {
      broadcaster.record(new HitEvent_2(key.value(), size, client, projectId, key.isTrusted(), entryType, cacheFamily));
    }
  }

  @Override
  public void recordSignInAtWithResult(StoreKey key, long bytesWritten, String client, boolean overwrite) {
    // When no mapping exists the project id is null, and EventConverter then sends the default
    // empty value.
    broadcaster.record(new StoreEvent_2(key.value(), bytesWritten, client, overwrite, projectMappings.projectIdFor(key)));
  }

  @Override
  public void recordSignOut(StoreKey key, String client) {
    broadcaster.record(new RedundantStoreEvent_1(key.value(), client));
  }

  @Override
  public void cleanupBounded(long itemsInCache, long size) {
    broadcaster.record(new InitEvent_1(itemsInCache, size));
  }

  @Override
  public void cleanupEntryWithMode(StoreKey key, long bytesPurged, CacheCleaner.ScanMode type) {
    // Missing-file purges report 0 bytes whatever bytesPurged says. For example, 4096 with
    // MISSING_FILE records 0, while 4096 with FULL or SINGLE records 4096.
    broadcaster.record(new PurgeItemEvent_4(key.value(), type == CacheCleaner.ScanMode.MISSING_FILE ? 0L : bytesPurged, toPurgeItemCause(type), projectMappings.projectIdFor(key)));
  }

  @Override
  public void cleanupAll() {
    // The tracker is switched into purge mode before the start event is recorded.
    evictedMisses.startPurge();
    broadcaster.record(new PurgeStartEvent_1());
  }

  @Override
  public void cleanupWithinWindow(long numEntries, long numBytes, Duration time) {
    // This pairs with startPurge in cleanupAll.
    evictedMisses.finishPurge();
    broadcaster.record(new PurgeCompleteEvent_1(numEntries, numBytes, time.toMillis()));
  }

  public void reportPurgeFailure(Throwable failure) {
    // A failed purge records no completion event, but it still calls finishPurge, so that
    // startPurge is matched.
    log.warn("Purge failed", failure);
    evictedMisses.finishPurge();
  }

  @Override
  public void cleanupEntry(StoreKey key, long bytesEvicted) {
    broadcaster.record(new EvictionEvent_1(key.value(), bytesEvicted, projectMappings.projectIdFor(key)));
  }

  @Override
  public void recordSignInWithResult(StoreKey key, String clientIp, long size, boolean consumed) {
    broadcaster.record(new TooLargeStoreEvent_1(key.value(), clientIp, size, consumed));
  }

  /**
   * Each scan mode maps onto the purge cause of the same name. The switch has no default, so a new
   * scan mode must be mapped here.
   */
  private static PurgeItemEvent_4.PurgeCause toPurgeItemCause(CacheCleaner.ScanMode type) {
    return switch (type) {
      case FULL -> PurgeItemEvent_4.PurgeCause.FULL;
      case SINGLE -> PurgeItemEvent_4.PurgeCause.SINGLE;
      case MISSING_FILE -> PurgeItemEvent_4.PurgeCause.MISSING_FILE;
    };
  }
}
