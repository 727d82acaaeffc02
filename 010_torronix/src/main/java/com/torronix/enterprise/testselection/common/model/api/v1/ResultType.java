/*
 * Outcome kinds a selection response can report, one set by each SelectTestsResponse factory.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

public enum ResultType {
    SELECT_TESTS,
    INSUFFICIENT_DATA,
    PROCESSING_LAGGING
}
