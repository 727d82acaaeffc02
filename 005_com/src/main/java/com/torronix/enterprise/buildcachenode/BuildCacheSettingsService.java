/*
 * Operations that change the cache node's settings, purge its stores or change UI access, plus a
 * promise of a combined view of settings and storage use. Each returns a Ratpack Operation or
 * Promise, so nothing happens until the caller runs it.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.ui.StorageSnapshot;
import com.torronix.enterprise.edgenode.ArtifactSizeSettings;
import com.torronix.enterprise.edgenode.EntryAgeSettings;
import com.torronix.enterprise.edgenode.FreeSpaceBufferSettings;
import com.torronix.enterprise.edgenode.SizeSpec;
import com.torronix.enterprise.edgenode.UserCredentials;
import com.torronix.enterprise.edgenode.UserListCommand;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface BuildCacheSettingsService {

    Operation purgeStores();

    Operation updateCacheSettings(SizeSpec command);

    Operation updateMaxArtifactSize(ArtifactSizeSettings command);

    Operation updateFreeSpaceBuffer(FreeSpaceBufferSettings command);

    Operation updateMaxEntryAge(EntryAgeSettings command);

    Operation updateEntryRules(UserListCommand command);

    Operation updateUiAccess(UserCredentials command);

    Promise<StorageSnapshot> getSettingsView();

}
