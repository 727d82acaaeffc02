/*
 * Metered store whose tags are the delegate's persistence type name and the given store id, which
 * the factory fills with the client name.
 */
package com.torronix.enterprise.edgenode;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tags;

public class StoreMeteredFileStore extends MeteredFileStore {
    public StoreMeteredFileStore(EntryStore delegate, String storeId, MeterRegistry meterRegistry) {
        super(delegate, Tags.of(
            persistenceTypeKey, delegate.name(),
            storeIdKey, storeId
        ), meterRegistry);
    }
}
