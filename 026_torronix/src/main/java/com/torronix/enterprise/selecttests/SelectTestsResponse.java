/*
 * Jackson builds it through of from the answer's JSON. The selection half comes from
 * SelectTestsResult and only debugData is extra, so code that needs no debug output can take the
 * result interface.
 */
package com.torronix.enterprise.selecttests;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

/**
 * The answer to a select-tests request; debug data comes only from the debug endpoints.
 */
@Value.Style(jdkOnly = true)
@Value.Immutable
public interface SelectTestsResponse extends SelectTestsResult {

    @Nullable
    DebugData getDebugData();

    @JsonCreator
    static SelectTestsResponse of(
        @JsonProperty("resultType") ResultType resultType,
        @JsonProperty("selectedTests") Map<SelectionReason, Set<TestClassEntry>> selectedTests,
        @JsonProperty("notSelectedTests") Map<NonSelectionReason, Set<TestClassEntry>> notSelectedTests,
        @JsonProperty("selectionReasonDescriptions") Map<SelectionReason, String> selectionReasonDescriptions,
        @JsonProperty("nonSelectionReasonDescriptions") Map<NonSelectionReason, String> nonSelectionReasonDescriptions,
        @JsonProperty("debugData") @Nullable DebugData debugData
    ) {
        // Built through the builder, since this style has no allParameters; every attribute but
        // debugData must be given, e.g. a missing resultType makes the builder throw.
        return ImmutableSelectTestsResponse.builder()
            .resultType(resultType)
            .selectedTests(selectedTests)
            .notSelectedTests(notSelectedTests)
            .selectionReasonDescriptions(selectionReasonDescriptions)
            .nonSelectionReasonDescriptions(nonSelectionReasonDescriptions)
            .debugData(debugData)
            .build();
    }
}
