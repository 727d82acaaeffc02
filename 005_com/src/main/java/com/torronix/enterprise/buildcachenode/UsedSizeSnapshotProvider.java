/*
 * Supplies the UsedSize that StoreImpl.getLocks returns on each call.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

public interface UsedSizeSnapshotProvider {
    UsedSize snapshot();
}
