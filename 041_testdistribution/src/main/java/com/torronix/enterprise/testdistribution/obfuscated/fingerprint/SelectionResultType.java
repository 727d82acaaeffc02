/*
 * Lists the three outcomes a SelectionResult can record.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

public enum SelectionResultType {
    SELECT_TESTS,
    INSUFFICIENT_DATA,
    PROCESSING_LAGGING
}
