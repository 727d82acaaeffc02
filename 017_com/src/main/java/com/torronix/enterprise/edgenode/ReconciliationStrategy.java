/*
 * One reconciliation pass as a lazy Ratpack Operation, started by FileStoreReconciler.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface ReconciliationStrategy {

    Operation reconcile();
}
