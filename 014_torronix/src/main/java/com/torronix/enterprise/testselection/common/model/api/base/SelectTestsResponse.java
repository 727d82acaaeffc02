/*
 * Describes the answer to a test-selection request. The result type says whether tests were
 * selected. If they were, the maps group test classes by the reason they were or were not chosen,
 * and further maps give text for each reason id. The static factories build the three outcomes
 * through the generated builder, and `selectTests` checks that the reason maps match first. The
 * two nested key deserializers let Jackson turn the string keys of JSON objects back into numeric
 * reason ids when it reads the maps.
 */
package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.enterprise.java.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.DeserializationContext;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.KeyDeserializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Sets;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(
        as = ImmutableSelectTestsResponse.class
)
@JsonDeserialize(
        as = ImmutableSelectTestsResponse.class
)
public interface SelectTestsResponse {
    ResultType getResultType();

    /**
     * JSON object keys are always strings, so `keyUsing` is needed to rebuild `SelectionReasonId`
     * keys from them; without it Jackson could not read this map.
     */
    @JsonDeserialize(keyUsing = SelectTestsResponse.SelectionReasonIdDeserializer.class)
    Map<SelectionReasonId, Set<TestClassAndTime>> getSelectedTests();

    @JsonDeserialize(keyUsing = SelectTestsResponse.NonSelectionReasonIdDeserializer.class)
    Map<NonSelectionReasonId, Set<TestClassAndTime>> getNotSelectedTests();

    @JsonDeserialize(keyUsing = SelectTestsResponse.SelectionReasonIdDeserializer.class)
    Map<SelectionReasonId, String> getSelectionReasonDescriptions();

    @JsonDeserialize(keyUsing = SelectTestsResponse.NonSelectionReasonIdDeserializer.class)
    Map<NonSelectionReasonId, String> getNonSelectionReasonDescriptions();

    @Nullable
    SelectionProfile getSelectionProfile();

    /**
     * A list of lists of build ids to use for coverage; it is not marked nullable, unlike the
     * selection profile.
     */
    List<List<PublicBuildId>> getBuildIdsForCoverage();

    static SelectTestsResponse selectTests(Map<SelectionReasonId, Set<TestClassAndTime>> selectedTests, Map<NonSelectionReasonId, Set<TestClassAndTime>> notSelectedTests, Map<SelectionReasonId, String> selectionReasonDescriptions, Map<NonSelectionReasonId, String> nonSelectionReasonDescriptions, SelectionProfile selectionProfile, List<List<PublicBuildId>> buildIdsForCoverage) {
        // Checks that every selection reason used in `selectedTests` has a description. The
        // message is built in a lambda, so the `Sets.difference` of missing keys is only computed
        // when the message is requested. For example, keys {1,2} against descriptions {1} report
        // [2].
        a_2.b(selectionReasonDescriptions.keySet().containsAll(selectedTests.keySet()), () -> {
            return "All selection reasons must be present in the descriptions map, missing: " + Sets.difference(selectedTests.keySet(), selectionReasonDescriptions.keySet());
        });
        a_2.b(nonSelectionReasonDescriptions.keySet().containsAll(notSelectedTests.keySet()), () -> {
            return "All non-selection reasons must be present in the descriptions map, missing: " + Sets.difference(notSelectedTests.keySet(), nonSelectionReasonDescriptions.keySet());
        });
        // The result type is always fixed to `SELECT_TESTS` here, whatever the caller passes, and
        // all other fields are taken from the arguments.
        return ImmutableSelectTestsResponse.builder().resultType(ResultType.SELECT_TESTS).selectedTests(selectedTests).notSelectedTests(notSelectedTests).selectionReasonDescriptions(selectionReasonDescriptions).nonSelectionReasonDescriptions(nonSelectionReasonDescriptions).selectionProfile(selectionProfile).buildIdsForCoverage(buildIdsForCoverage).build();
    }

    /**
     * Sets only the result type, for the case where there is too little data to select from.
     */
    static SelectTestsResponse withInsufficientData() {
        return ImmutableSelectTestsResponse.builder().resultType(ResultType.INSUFFICIENT_DATA).build();
    }

    static SelectTestsResponse withProcessingLagging() {
        return ImmutableSelectTestsResponse.builder().resultType(ResultType.PROCESSING_LAGGING).build();
    }

    public static class SelectionReasonIdDeserializer extends KeyDeserializer {
        public SelectionReasonIdDeserializer() {
        }

        public Object deserializeKey(String key, DeserializationContext ctxt) {
            // A key of "3" becomes `SelectionReasonId.of(3)`. A key that is not a decimal integer
            // makes `Integer.parseInt` throw `NumberFormatException`, and reading fails.
            return SelectionReasonId.of(Integer.parseInt(key));
        }
    }

    public static class NonSelectionReasonIdDeserializer extends KeyDeserializer {
        public NonSelectionReasonIdDeserializer() {
        }

        public Object deserializeKey(String key, DeserializationContext ctxt) {
            return NonSelectionReasonId.of(Integer.parseInt(key));
        }
    }
}
