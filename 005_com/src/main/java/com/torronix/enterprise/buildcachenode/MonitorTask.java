/*
 * A unit of monitoring work; MonitorTaskRunner builds operations for lower priority values first.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public interface MonitorTask {

    int HIGHEST_PRIORITY = 1;
    int DEFAULT_PRIORITY = Integer.MAX_VALUE / 2;

    Operation createOperation();

    default int getPriority() { return DEFAULT_PRIORITY; }
}
