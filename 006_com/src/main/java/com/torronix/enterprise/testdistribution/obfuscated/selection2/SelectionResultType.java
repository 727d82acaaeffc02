package com.torronix.enterprise.testdistribution.obfuscated.selection2;

/**
 * Only SELECT_TESTS carries selected and not-selected tests; the other two results leave those
 * maps empty.
 */
public enum SelectionResultType {

    /**
     * Normal mode of operation.
     * Tests that should be run or not are specified in {@link TestSelectionResult#getSelectedTests()} and {@link TestSelectionResult#getNotSelectedTests()}.
     */
    SELECT_TESTS,

    /**
     * Not enough data, so no tests are selected.
     */
    INSUFFICIENT_DATA,

    /**
     * Processing is lagging behind, so no tests are selected.
     */
    PROCESSING_LAGGING
}
