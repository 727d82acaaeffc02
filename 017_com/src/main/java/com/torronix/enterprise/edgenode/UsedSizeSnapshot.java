/*
 * An immutable value pairing catalog size metrics with storage overhead; Immutables generates the
 * implementation and a builder with set* initialisers.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@JsonValueStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, init = "set*", typeImmutable = "Immutable*", typeBuilder = "Immutable*Builder",
    typeInnerBuilder = "*Builder")
public interface UsedSizeSnapshot extends BuildableValue<UsedSizeSnapshot, ImmutableUsedSizeSnapshot, ImmutableUsedSizeSnapshot.ImmutableUsedSizeSnapshotBuilder> {

    CatalogSizeSnapshot catalog();

    long storageOverheadBytes();

    // Computed once in the generated constructor and stored; for example, 900 catalog entry bytes
    // plus 100 overhead bytes gives 1000.
    @Value.Derived
    default long totalBytes() {
        return catalog().getEntriesBytes() + storageOverheadBytes();
    }

    // Both attributes are required, and build throws IllegalStateException if either is missing.
    static UsedSizeSnapshot create(CatalogSizeSnapshot catalog, long storageOverheadBytes) {
        return BuildableValue.build(UsedSizeSnapshot.class, builder -> builder
            .setCatalog(catalog)
            .setStorageOverheadBytes(storageOverheadBytes)
        );
    }

    interface UsedSizeSnapshotBuilder extends ValueBuilder<UsedSizeSnapshot, ImmutableUsedSizeSnapshot.ImmutableUsedSizeSnapshotBuilder> {
    }

}
