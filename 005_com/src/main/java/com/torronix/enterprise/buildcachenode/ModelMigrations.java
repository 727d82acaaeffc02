package com.torronix.enterprise.buildcachenode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Does not support cycles in the graph of migrations.
 *
 * @param <M> The type constraint of the model that is versioned.
 * @param <L> The latest version of the superclass
 */
public final class ModelMigrations<M, L extends M> {

    /**
     * Versions are numbered from 1 upward; each migration's source version comes before the latest
     * version.
     */
    private final ModelVersion<M, L> latestVersion;
    private final List<Migration<M, ? extends M, ? extends M>> migrations;

    ModelMigrations(ModelVersion<M, L> latestVersion, List<Migration<M, ? extends M, ? extends M>> migrations) {
        this.latestVersion = latestVersion;
        this.migrations = migrations;
    }

    /**
     * @param modelType the super type of all versions
     * @param versionType  the wireType class of this version
     * @param <M>          the modelType param used to associate versions of the same model
     * @param <V>          the initial version type
     * @return the builder
     */
    public static <M, V extends M> MigrationBuilder<M, V> startWith(Class<M> modelType, Class<V> versionType) {
        // The first version is always number 1.
        return new MigrationBuilderImpl<>(ImmutableModelVersion.create(modelType, 1, versionType), new ArrayList<>());
    }

    /**
     * Returns empty for an unknown number, such as 0 or one above the latest.
     */
    public Optional<ModelVersion<M, ?>> findVersion(int versionNum) {
        return allVersions().filter(v -> v.num() == versionNum).findFirst();
    }

    public ModelVersion<M, L> latestVersion() {
        return latestVersion;
    }

    public int latestVersionNumber() {
        return latestVersion.num();
    }

    public Class<L> latestVersionType() {
        return latestVersion.versionType();
    }

    public List<Integer> versionNumbers() {
        return allVersions().map(ModelVersion::num).collect(Collectors.toUnmodifiableList());
    }

    /**
     * Uses assignability, so a subclass of a version type matches the first such version listed;
     * the latest is checked last.
     */
    public <V extends M> ModelVersion<M, V> findVersionByType(Class<V> versionType) {
        //noinspection unchecked
        return allVersions()
            .filter(v -> v.versionType().isAssignableFrom(versionType))
            .findFirst()
            .map(v -> (ModelVersion<M, V>) v)
            .orElseThrow(() -> new IllegalStateException("Unknown version '" + versionType.getSimpleName() + "' of '" + latestVersion.modelType().getSimpleName() + "'"));
    }

    @SuppressWarnings("unchecked")
    public <V extends M> ModelVersion<M, V> versionOf(V model) {
        return findVersionByType((Class<V>) model.getClass());
    }

    /**
     * Applies migrations one after another until the model is an instance of the desired type.
     * Example: a version 1 model asked for as version 3 goes 1 to 2 to 3. A desired version older
     * than the model is never reached, because there are no downgrade migrations.
     */
    public <V extends M, D extends M> D migrate(V fromModel, ModelVersion<M, D> desiredVersion) {
        if (desiredVersion.versionType().isInstance(fromModel)) {
            return desiredVersion.versionType().cast(fromModel);
        }

        // The first migration whose source type matches wins, so the order in which versions were
        // registered decides the path.
        for (Migration<M, ? extends M, ? extends M> migration : migrations) {
            if (migration.from().versionType().isInstance(fromModel)) {
                //noinspection unchecked
                return migrate(applyMigration(fromModel, (Migration<M, M, ?>) migration), desiredVersion);
            }
        }

        throw new IllegalArgumentException("Did not find migration for type " + fromModel.getClass());
    }

    public <V extends M> L upgrade(V from) {
        return migrate(from, latestVersion);
    }

    /**
     * Yields versions in registration order: each migration's source, then the latest version.
     */
    private Stream<ModelVersion<M, ?>> allVersions() {
        return Stream.concat(
            migrations.stream().map(Migration::from),
            Stream.of(latestVersion)
        );
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <F extends M, T extends M> T applyMigration(M from, Migration<M, F, T> migration) {
        return migration.migrator().apply(migration.from().versionType().cast(from));
    }

}
