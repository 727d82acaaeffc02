package com.torronix.enterprise.buildcachenode;

import java.util.List;
import java.util.function.Function;

/**
 * All builders in one chain share and append to the same list, so reusing an older builder adds a
 * branch to the chain.
 */
final class MigrationBuilderImpl<M, V extends M> implements MigrationBuilder<M, V> {

    private final ModelVersion<M, V> version;
    private final List<Migration<M, ? extends M, ? extends M>> migrations;

    MigrationBuilderImpl(ModelVersion<M, V> version, List<Migration<M, ? extends M, ? extends M>> migrations) {
        this.version = version;
        this.migrations = migrations;
    }

    @Override
    public ModelVersion<M, V> latestVersion() {
        return version;
    }

    /**
     * @param migrator the function for migrating from the {@linkplain #latestVersion() latest wireType version} to the version
     *                 specified by {@code nextVersionType}
     * @param <N>      the type of the version that receives the migrated state, which must be a subTypeOf the latest type
     *                 {@code V}
     * @return a new builder with the migrated type as the latest model definition
     */
    @Override
    public <N extends M> MigrationBuilder<M, N> migrate(Class<N> nextVersionType, Function<? super V, ? extends N> migrator) {
        // The next version number is the current one plus one; the model type is carried over.
        ModelVersion<M, N> nextVersion = ImmutableModelVersion.create(latestVersion().modelType(), version.num() + 1, nextVersionType);
        Migration<M, V, N> migration = ImmutableMigration.create(version, nextVersion, migrator);
        migrations.add(migration);
        return new MigrationBuilderImpl<>(nextVersion, migrations);
    }

    @Override
    public ModelMigrations<M, V> build() {
        // The list is passed on without a copy, so later migrate calls on any builder of the chain
        // still change the built instance.
        return new ModelMigrations<>(version, migrations);
    }

}
