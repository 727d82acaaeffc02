/*
 * Declares two argument-less methods, clearAll and flush, each returning a Ratpack Operation.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface CompactionService {
    Operation clearAll();

    Operation flush();
}
