/*
 * Declares a catalog's start and stop steps as lazy Ratpack Operations.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface CatalogLifecycle {
    Operation stop();

    Operation start();
}
