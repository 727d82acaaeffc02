/*
 * Turns a store entry into a promise of its archive information.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

public interface RequestHandler {

    Promise<ArchiveInfo> handle(StoreEntry entry);

}
