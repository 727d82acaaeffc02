/*
 * A single asynchronous Operation that shuts down the database.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface DatabaseShutdownStep {

    Operation shutdownOperation();
}
