package com.torronix.enterprise.edgenode;

import java.util.Optional;

/**
 * The result of loading a config: the model plus the migration performed, if any.
 *
 * @param <T>
 *     model type to load the config into
 */
public final class ConfigLoadResult<T> {
    /**
     * The model is always of the requested version, whatever version the file was written in.
     */
    public final T model;
    /**
     * The migration is empty when the file already had the requested version.
     */
    public final Optional<Migration> migration;

    public ConfigLoadResult(T model, Optional<Migration> migration) {
        this.model = model;
        this.migration = migration;
    }
}
