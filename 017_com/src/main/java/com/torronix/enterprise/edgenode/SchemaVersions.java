package com.torronix.enterprise.edgenode;

/**
 * Schema versions of the node configuration file.
 */
public interface SchemaVersions {

    /**
     * Constants for the configuration file schema versions.
     */
    int VERSION_0 = 0;

    int VERSION_1 = 1;

    int VERSION_2 = 2;

}
