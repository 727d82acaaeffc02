package com.torronix.enterprise.buildcachenode;

/**
 * The {@code M} parameter allows linking versions of the same model: {@code M}
 *
 * @param <M> the root super type
 * @param <V> the concrete version subtype
 */
@ValueStyle
public interface ModelVersion<M, V extends M> {

    /**
     * The shared root type, which links all versions of one model.
     */
    Class<M> modelType();

    /**
     * Numbering starts at 1 and goes up by one per migration.
     */
    int num();

    Class<V> versionType();

}
