/*
 * Metered file store tagged with the delegate's name as persistence type and a caller-chosen store
 * id, such as a client name.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStore;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tags;

public class StoreMeteredFileStore extends MeteredFileStore {

    public StoreMeteredFileStore(FileStore delegate, String storeId, MeterRegistry meterRegistry) {
        super(delegate, Tags.of(PERSISTENCE_TYPE_TAG, delegate.getName(), STORE_ID_TAG, storeId), meterRegistry);
    }
}
