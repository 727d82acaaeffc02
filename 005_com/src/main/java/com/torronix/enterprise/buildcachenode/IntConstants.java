/*
 * Named integer constants 0, 1 and 2, each defined from the one before.
 */
package com.torronix.enterprise.buildcachenode;

public interface IntConstants {
    int ZERO = 0;
    int ONE = ZERO + 1;
    int TWO = ONE + 1;

}
