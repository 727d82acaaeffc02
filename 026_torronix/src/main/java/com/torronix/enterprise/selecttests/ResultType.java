package com.torronix.enterprise.selecttests;

/**
 * Only SELECT_TESTS answers carry a selection; the others say the server cannot select yet.
 */
public enum ResultType {
    SELECT_TESTS,
    INSUFFICIENT_DATA,
    PROCESSING_LAGGING
}
