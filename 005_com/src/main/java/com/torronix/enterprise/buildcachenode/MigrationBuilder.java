package com.torronix.enterprise.buildcachenode;

import java.util.function.Function;

/**
 * Fluent chain declaring versions in order; each call to migrate returns a builder typed to the
 * newest version.
 */
public interface MigrationBuilder<M, V extends M> {

    ModelVersion<M, V> latestVersion();

    /**
     * @param migrator the function for migrating from the {@linkplain #latestVersion() latest wireType version} to the
     *                 version specified by {@code nextVersionType}
     * @param <N>      the type of the version that receives the migrated state, which must be a subTypeOf the latest type
     *                 {@code V}
     * @return a new builder with the migrated type as the latest model definition
     */
    <N extends M> MigrationBuilder<M, N> migrate(Class<N> nextVersionType, Function<? super V, ? extends N> migrator);

    /**
     * The current version becomes the latest one of the result.
     */
    ModelMigrations<M, V> build();
}
