package com.torronix.enterprise.selecttests;

import java.util.Map;
import java.util.Set;

/**
 * The selection of a select-tests answer: test classes by reason, and the reasons' descriptions.
 */
public interface SelectTestsResult {

    ResultType getResultType();

    Map<SelectionReason, Set<TestClassEntry>> getSelectedTests();

    Map<NonSelectionReason, Set<TestClassEntry>> getNotSelectedTests();

    Map<SelectionReason, String> getSelectionReasonDescriptions();

    Map<NonSelectionReason, String> getNonSelectionReasonDescriptions();
}
