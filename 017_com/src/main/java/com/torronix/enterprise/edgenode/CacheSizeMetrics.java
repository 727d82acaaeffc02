/*
 * Holds an item count and a total byte size; of() creates an instance through
 * BuildableValue.create, whose callback sets both values on the builder it receives.
 */
package com.torronix.enterprise.edgenode;

@JsonValueStyle
public interface CacheSizeMetrics extends BuildableValue<CacheSizeMetrics, CatalogSizeSnapshot, CatalogSizeSnapshot.Builder> {

    long getItems();

    long getEntriesBytes();

    static CacheSizeMetrics of(long items, long entriesBytes) {
        return BuildableValue.create(CacheSizeMetrics.class, builder ->
                builder.items(items).entriesBytes(entriesBytes));
    }

    interface Builder extends ValueBuilder<CacheSizeMetrics, CatalogSizeSnapshot.Builder> {

    }
}
