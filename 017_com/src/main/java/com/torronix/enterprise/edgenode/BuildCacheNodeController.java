/*
 * Contract for controlling a cache node: purging and each settings change return a deferred
 * Ratpack Operation, while getSettings yields the current state as a BuildCacheSnapshot through a
 * Promise.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface BuildCacheNodeController {
    Operation purge();

    Operation setVolumeSettings(SizeSpec command);

    Operation setFreeSpaceBuffer(FreeSpaceBufferSettings command);

    Operation setMaxArtifactSize(ArtifactSizeSettings command);

    Operation setMaxEntryAge(EntryAgeSettings command);

    Operation setTrimPolicy(UserListCommand command);

    Operation setUiAccess(UserCredentials command);

    Promise<BuildCacheSnapshot> getSettings();
}
