/*
 * One step between two model versions, with the function converting an instance of the first into
 * the second.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Function;

@ValueStyleConfig
interface ModelMigration<M, F extends M, T extends M> {
    ModelVersion<M, F> fromVersion();
    ModelVersion<M, T> toVersion();
    Function<? super F, ? extends T> migrator();
}
