/*
 * Sizes a catalog as an item count plus a byte total. The of method builds a value by setting both
 * numbers on a CatalogSizeSnapshot builder through Buildable.build.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;

@ApiDto
public interface CatalogSummary extends Buildable<CatalogSummary, CatalogSizeSnapshot, CatalogSizeSnapshot.CatalogSizeSnapshotBuilder> {

    long items();

    long entriesBytes();

    static CatalogSummary of(long items, long entriesBytes) {
        return Buildable.build(CatalogSummary.class, builder -> builder.setItems(items).setEntriesBytes(entriesBytes));
    }

    interface CatalogSummaryBuilder extends ConfigBuilder<CatalogSummary, CatalogSizeSnapshot.CatalogSizeSnapshotBuilder> {

    }

}
