/*
 * Receives the fields of a SelectTestsDebugResponse one setter at a time while JSON is read.
 * `SelectTestsDebugResponseImpl.fromJson` then reads the package-private fields directly and
 * passes the non-null ones to a builder. `resultType` and `debugData` start null, and each map
 * starts as an empty map. A JSON document that omits a map therefore still yields an empty map
 * rather than being skipped.
 */
package com.torronix.enterprise.selecttests;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Mutable holder for the attribute values of a {@code SelectTestsDebugResponse} read from JSON.
 * Only the setters are supported; the getters throw {@link UnsupportedOperationException}.
 */
final class SelectTestsDebugResponseJson implements SelectTestsDebugResponse {
    ResultType resultType;

    /**
     * A setter given null replaces this default. `fromJson` then skips the field, and the built
     * instance still ends up with an empty map.
     */
    Map<SelectionReason, Set<Test2>> selectedTests = Collections.emptyMap();

    Map<NonSelectionReason, Set<Test2>> notSelectedTests = Collections.emptyMap();

    Map<SelectionReason, String> selectionReasonDescriptions = Collections.emptyMap();

    Map<NonSelectionReason, String> nonSelectionReasonDescriptions = Collections.emptyMap();

    DebugData debugData;

    public void setResultType(ResultType resultType) {
        this.resultType = resultType;
    }

    public void setSelectedTests(Map<SelectionReason, Set<Test2>> selectedTests) {
        this.selectedTests = selectedTests;
    }

    public void setNotSelectedTests(Map<NonSelectionReason, Set<Test2>> notSelectedTests) {
        this.notSelectedTests = notSelectedTests;
    }

    public void setSelectionReasonDescriptions(Map<SelectionReason, String> selectionReasonDescriptions) {
        this.selectionReasonDescriptions = selectionReasonDescriptions;
    }

    public void setNonSelectionReasonDescriptions(Map<NonSelectionReason, String> nonSelectionReasonDescriptions) {
        this.nonSelectionReasonDescriptions = nonSelectionReasonDescriptions;
    }

    public void setDebugData(DebugData debugData) {
        this.debugData = debugData;
    }

    /**
     * The getters only satisfy the interface and throw on every call. `fromJson` reads the fields
     * directly instead.
     */
    @Override
    public ResultType getResultType() { throw new UnsupportedOperationException(); }

    @Override
    public Map<SelectionReason, Set<Test2>> getSelectedTests() { throw new UnsupportedOperationException(); }

    @Override
    public Map<NonSelectionReason, Set<Test2>> getNotSelectedTests() { throw new UnsupportedOperationException(); }

    @Override
    public Map<SelectionReason, String> getSelectionReasonDescriptions() { throw new UnsupportedOperationException(); }

    @Override
    public Map<NonSelectionReason, String> getNonSelectionReasonDescriptions() { throw new UnsupportedOperationException(); }

    @Override
    public DebugData getDebugData() { throw new UnsupportedOperationException(); }
}
