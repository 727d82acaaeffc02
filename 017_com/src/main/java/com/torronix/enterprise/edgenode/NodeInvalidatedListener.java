/*
 * Callback for NodeInvalidatedEvent that returns an Operation for its work.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface NodeInvalidatedListener {

    Operation onNodeInvalidated(NodeInvalidatedEvent event);

}
