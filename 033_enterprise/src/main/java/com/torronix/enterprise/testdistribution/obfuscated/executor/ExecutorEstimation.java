/*
 * Returns a planned number of executors as an int.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

public interface ExecutorEstimation {

    int estimate();

}
