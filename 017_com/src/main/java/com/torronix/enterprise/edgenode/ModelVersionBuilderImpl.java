/*
 * Builds the version chain step by step; each withVersion returns a new builder for the next
 * version, but every builder in one chain shares and appends to the same migrations list.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;
import java.util.function.Function;

final class ModelVersionBuilderImpl<M, V extends M> implements ModelVersionBuilder<M, V> {

    private final ModelVersion<M, V> version;
    private final List<ModelMigration<M, ? extends M, ? extends M>> migrations;

    ModelVersionBuilderImpl(ModelVersion<M, V> version, List<ModelMigration<M, ? extends M, ? extends M>> migrations) {
        this.version = version;
        this.migrations = migrations;
    }

    @Override
    public ModelVersion<M, V> version() {
        return version;
    }

    @Override
    public <N extends M> ModelVersionBuilder<M, N> withVersion(Class<N> type, Function<? super V, ? extends N> migrator) {
        // Numbers follow the current one, so a builder at version 1 yields version 2, keeping the
        // same model type.
        ModelVersion<M, N> newVersion = ModelVersionValue.of(this.version().modelType(), this.version.versionNumber() + 1, type);
        ModelMigration<M, V, N> migration = ModelMigrationValue.of(version, newVersion, migrator);
        // The list is shared, so build() on an earlier builder of the chain also sees this
        // migration.
        migrations.add(migration);
        return new ModelVersionBuilderImpl<>(newVersion, migrations);
    }

    @Override
    public VersionedModel<M, V> build() {
        return new VersionedModel<>(version, migrations);
    }
}
