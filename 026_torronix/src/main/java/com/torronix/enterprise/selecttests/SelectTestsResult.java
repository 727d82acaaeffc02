package com.torronix.enterprise.selecttests;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Map;
import java.util.Set;

/**
 * The selection of a select-tests answer: test classes by reason, and the reasons' descriptions.
 */
public interface SelectTestsResult {

    ResultType getResultType();

    @JsonDeserialize(keyUsing = SelectionReason.KeyReader.class)
    Map<SelectionReason, Set<TestClassEntry>> getSelectedTests();

    @JsonDeserialize(keyUsing = NonSelectionReason.KeyReader.class)
    Map<NonSelectionReason, Set<TestClassEntry>> getNotSelectedTests();

    @JsonDeserialize(keyUsing = SelectionReason.KeyReader.class)
    Map<SelectionReason, String> getSelectionReasonDescriptions();

    @JsonDeserialize(keyUsing = NonSelectionReason.KeyReader.class)
    Map<NonSelectionReason, String> getNonSelectionReasonDescriptions();
}
