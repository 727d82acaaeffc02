/*
 * Fluent chain of model versions: withVersion appends the next version and its migration, and
 * build fixes the current one as latest.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Function;

public interface ModelVersionBuilder<M, V extends M> {
    ModelVersion<M, V> version();

    <N extends M> ModelVersionBuilder<M, N> withVersion(Class<N> type, Function<? super V, ? extends N> migrator);

    VersionedModel<M, V> build();
}
