/*
 * Holds a model's known versions and the forward migrations between them, finds a version by
 * number, by class or from an instance, and upgrades an instance by applying migrations one after
 * another until it matches the requested version. The versions are the source versions of the
 * migrations, in list order, followed by the latest version.
 */
package com.torronix.enterprise.edgenode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class VersionedModel<M, L extends M> {
    private final ModelVersion<M, L> latestVersion;
    private final List<ModelMigration<M, ? extends M, ? extends M>> migrations;

    VersionedModel(ModelVersion<M, L> version, List<ModelMigration<M, ? extends M, ? extends M>> migrations) {
        this.latestVersion = version;
        this.migrations = migrations;
    }

    public static <M, V extends M> ModelVersionBuilder<M, V> builder(Class<M> modelType, Class<V> versionType) {
        // Every chain starts at version 1 with an empty migrations list.
        return new ModelVersionBuilderImpl<>(ModelVersionValue.of(modelType, 1, versionType), new ArrayList<>());
    }

    public Optional<ModelVersion<M, ?>> findVersion(int versionNumber) {
        return allVersions()
            .filter(version -> version.versionNumber() == versionNumber)
            .findFirst();
    }

    public ModelVersion<M, L> latestVersion() {
        return latestVersion;
    }

    public int latestVersionNumber() {
        return latestVersion.versionNumber();
    }

    public Class<L> latestType() { return latestVersion.versionType(); }

    /**
     * For a chain built A, B, C this gives [1, 2, 3].
     */
    public List<Integer> versionNumbers() {
        return allVersions()
            .map(ModelVersion::versionNumber)
            .collect(Collectors.toUnmodifiableList());
    }

    @SuppressWarnings("unchecked")
    public <V extends M> ModelVersion<M, V> findVersionByType(Class<V> versionType) {
        // A version matches when its class equals the given class or is a supertype of it, so an
        // instance of a subclass resolves to that version; the first match wins.
        return (ModelVersion<M, V>) allVersions()
            .filter(version -> version.versionType().isAssignableFrom(versionType))
            .findFirst()
            .map(version -> version)
            .orElseThrow(() -> new IllegalStateException("Unknown version '" + versionType.getSimpleName() + "' of '" + latestVersion.modelType().getSimpleName() + "'"));
    }

    @SuppressWarnings("unchecked")
    public <V extends M> ModelVersion<M, V> findVersionOf(V model) {
        return findVersionByType((Class<V>) model.getClass());
    }

    /**
     * Migrate a model to the given version. Requires the given {@code desiredVersion} to be one of the versions
     * specified at model definition time.
     *
     * @param model - the provided model
     * @param desiredVersion - the version to migrate the model to
     * @param <V> the model's original version
     * @param <D> the desired version
     * @return the model, migrated to the desired version
     */
    @SuppressWarnings("unchecked")
    public <V extends M, D extends M> D migrateTo(V model, ModelVersion<M, D> desiredVersion) {
        // A model already of the desired type is returned as is, which also ends the recursion
        // below.
        if (desiredVersion.versionType().isInstance(model)) {
            return desiredVersion.versionType().cast(model);
        }
        // For a chain A, B, C, migrateTo(a, version 3) applies A to B, recurses, applies B to C,
        // then matches the desired type. Only forward migrations exist, so with unrelated version
        // classes, asking a C for an older version reaches the exception.
        for (ModelMigration<M, ?, ?> migration : migrations) {
            if (migration.fromVersion().versionType().isInstance(model)) {
                return migrateTo(applyMigration(model, (ModelMigration<M, ? extends M, ? extends M>) migration), desiredVersion);
            }
        }
        throw new IllegalArgumentException("Did not find migration for type " + model.getClass());
    }

    public <V extends M> L migrateToLatest(V model) {
        return migrateTo(model, latestVersion);
    }

    private Stream<ModelVersion<M, ?>> allVersions() {
        return Stream.concat(
            migrations.stream().map(ModelMigration::fromVersion),
            Stream.of(latestVersion)
        );
    }

    @SuppressWarnings("unchecked")
    private <F extends M, T extends M> T applyMigration(M model, ModelMigration<M, F, T> migration) {
        // The model is cast to the migration's source class before its function is applied.
        return migration.migrator().apply(migration.fromVersion().versionType().cast(model));
    }
}
