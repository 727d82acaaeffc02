/*
 * Contract for a store reconciliation step, returned as a lazily run Ratpack Operation.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import ratpack.exec.Operation;

public interface Reconciler {
    Operation reconcile();
}
