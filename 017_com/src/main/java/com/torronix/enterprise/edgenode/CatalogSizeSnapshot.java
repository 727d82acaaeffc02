package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

/**
 * Catalog size: number of items and size of entries in bytes.
 */
@JsonValueStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, init = "set*", typeImmutable = "Immutable*")
public interface CatalogSizeSnapshot extends BuildableValue<CatalogSizeSnapshot, ImmutableCatalogSizeSnapshot, ImmutableCatalogSizeSnapshot.Builder> {

    /**
     * @return number of items
     */
    long getItems();

    /**
     * @return size of entries in bytes
     */
    long getEntriesBytes();

    /**
     * Sets both attributes, which the generated builder requires; building without either one
     * throws IllegalStateException.
     */
    static CatalogSizeSnapshot of(long items, long entriesBytes) {
        return BuildableValue.build(CatalogSizeSnapshot.class, builder -> builder.setItems(items).setEntriesBytes(entriesBytes));
    }

    interface Builder extends ValueBuilder<CatalogSizeSnapshot, ImmutableCatalogSizeSnapshot.Builder> {

    }

}
