/*
 * Immutable result of a test-selection request. It is built either by selectTests with full
 * selection data or by one of two factories that set only a result type. Map keys are typed reason
 * ids. JSON object field names are strings, so the nested KeyDeserializer classes parse them back
 * into ids on read. Reading and writing both go through the generated Immutables class.
 */
package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.DeserializationContext;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.KeyDeserializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableSelectTestsResponse.class)
@JsonDeserialize(as = ImmutableSelectTestsResponse.class)
@Value.Immutable
public interface SelectTestsResponse {
    ResultType getResultType();
    /**
     * keyUsing turns each string field name into an id, for example "9" becomes
     * SelectionReasonId.of(9).
     */
    @JsonDeserialize(keyUsing = SelectionReasonIdDeserializer.class)
    Map<SelectionReasonId, Set<TestClassAndTime>> getSelectedTests();
    @JsonDeserialize(keyUsing = NonSelectionReasonIdDeserializer.class)
    Map<NonSelectionReasonId, Set<TestClassAndTime>> getNotSelectedTests();
    @JsonDeserialize(keyUsing = SelectionReasonIdDeserializer.class)
    Map<SelectionReasonId, String> getSelectionReasonDescriptions();
    @JsonDeserialize(keyUsing = NonSelectionReasonIdDeserializer.class)
    Map<NonSelectionReasonId, String> getNonSelectionReasonDescriptions();
    /**
     * Left unset by withInsufficientData and withProcessingLagging, so it is null in those
     * responses.
     */
    @Nullable
    SelectionProfile getSelectionProfile();
    List<List<PublicBuildId>> getBuildIdsForCoverage();

    static SelectTestsResponse selectTests(Map<SelectionReasonId, Set<TestClassAndTime>> selectedTests, Map<NonSelectionReasonId, Set<TestClassAndTime>> notSelectedTests, Map<SelectionReasonId, String> selectionReasonDescriptions, Map<NonSelectionReasonId, String> nonSelectionReasonDescriptions, SelectionProfile selectionProfile, List<List<PublicBuildId>> buildIdsForCoverage) {
        // The check runs in one direction only: extra descriptions are allowed, but a selected
        // reason without one fails. For example, selected keys {1, 9} with descriptions only for
        // {1} fails and reports 9 as missing.
        Preconditions.checkArgument(selectionReasonDescriptions.keySet().containsAll(selectedTests.keySet()), () -> "All selection reasons must be present in the descriptions map, missing: " + Sets.difference(selectedTests.keySet(), selectionReasonDescriptions.keySet()));
        Preconditions.checkArgument(nonSelectionReasonDescriptions.keySet().containsAll(notSelectedTests.keySet()), () -> "All non-selection reasons must be present in the descriptions map, missing: " + Sets.difference(notSelectedTests.keySet(), nonSelectionReasonDescriptions.keySet()));
        // resultType is always SELECT_TESTS on this path, whatever maps are passed in.
        return ImmutableSelectTestsResponse.builder()
            .resultType(ResultType.SELECT_TESTS)
            .selectedTests(selectedTests)
            .notSelectedTests(notSelectedTests)
            .selectionReasonDescriptions(selectionReasonDescriptions)
            .nonSelectionReasonDescriptions(nonSelectionReasonDescriptions)
            .selectionProfile(selectionProfile)
            .buildIdsForCoverage(buildIdsForCoverage)
            .build();
    }

    /**
     * Sets only resultType, so the test maps, description maps and build-id list are empty.
     */
    static SelectTestsResponse withInsufficientData() {
        return ImmutableSelectTestsResponse.builder()
            .resultType(ResultType.INSUFFICIENT_DATA)
            .build();
    }

    /**
     * Like withInsufficientData, this carries nothing beyond the result type.
     */
    static SelectTestsResponse withProcessingLagging() {
        return ImmutableSelectTestsResponse.builder()
            .resultType(ResultType.PROCESSING_LAGGING)
            .build();
    }

    class SelectionReasonIdDeserializer extends KeyDeserializer {
        @Override
        public Object deserializeKey(String key, DeserializationContext context) {
            // Integer.parseInt throws NumberFormatException for a non-numeric key, so a malformed
            // key makes the whole response fail to deserialize.
            return SelectionReasonId.of(Integer.parseInt(key));
        }
    }

    class NonSelectionReasonIdDeserializer extends KeyDeserializer {
        @Override
        public Object deserializeKey(String key, DeserializationContext context) {
            return NonSelectionReasonId.of(Integer.parseInt(key));
        }
    }
}
