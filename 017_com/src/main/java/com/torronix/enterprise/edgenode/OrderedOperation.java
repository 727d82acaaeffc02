/*
 * A unit of work that TaskSequencer sorts by ascending priority, so lower values run first.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

public interface OrderedOperation {

  int HIGH_PRIORITY = 1;
  int DEFAULT_PRIORITY = Integer.MAX_VALUE / 2;

  Operation toOperation();

  default int priority() {
    return DEFAULT_PRIORITY;
  }

}
