/*
 * Totals a store's used space as the catalog's entry bytes plus storage overhead. Values are built
 * through Buildable.build, as for CatalogSummary.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;

import org.immutables.value.Value;

@ApiDto
public interface UsedSize extends Buildable<UsedSize, UsedSizeSnapshot, UsedSizeSnapshot.UsedSizeSnapshotBuilder> {

    CatalogSummary catalog();

    long storageOverheadBytes();

    /**
     * Derived from the two stored values and computed once when the value is built; for example,
     * 1000 entry bytes plus 24 overhead bytes give 1024.
     */
    @Value.Derived
    default long totalBytes() {
        return catalog().entriesBytes() + storageOverheadBytes();
    }

    static UsedSize of(CatalogSummary catalog, long storageOverheadBytes) {
        return Buildable.build(UsedSize.class, builder -> builder.setCatalog(catalog).setStorageOverheadBytes(storageOverheadBytes));
    }

    interface UsedSizeBuilder extends ConfigBuilder<UsedSize, UsedSizeSnapshot.UsedSizeSnapshotBuilder> {

    }

}
