package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.ui.StorageSnapshot;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Settings mutations for the node. Each returns a deferred Operation that takes effect only when
 * it is executed.
 */
public interface BuildCacheSettingsService {

    Operation purgeStores();

    Operation updateCacheSettings(CacheSizeConfig command);

    Operation updateMaxArtifactSize(ArtifactSizeSettings command);

    Operation updateFreeSpaceBuffer(FreeSpaceSettings command);

    Operation updateMaxEntryAge(EntryAgeSettings command);

    Operation updateEntryRules(CacheUsersRequest command);

    Operation updateUiAccess(UiAccessSettings command);

    Promise<StorageSnapshot> getSettingsView();

}
