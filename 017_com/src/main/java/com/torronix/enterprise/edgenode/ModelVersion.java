/*
 * Identifies one version of a model: its model type, number and concrete class.
 */
package com.torronix.enterprise.edgenode;

@ValueStyleConfig
public interface ModelVersion<M, V extends M> {
    Class<M> modelType();

    int versionNumber();

    Class<V> versionType();
}
