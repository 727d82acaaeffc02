/*
 * Two maintenance steps, each returned as a deferred Ratpack Operation.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public interface Maintenance {

    Operation prune();

    Operation compact();
}
