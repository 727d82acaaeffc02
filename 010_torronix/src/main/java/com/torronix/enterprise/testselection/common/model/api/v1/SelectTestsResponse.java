/*
 * Immutable result of a selection request, tagged with a ResultType. For SELECT_TESTS, tests are
 * grouped under integer-wrapped selection and non-selection reason ids, and each id has a text
 * description; the other two factories set only the result type. Nested key deserializers turn
 * JSON object keys, which are always strings, back into these id types.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.enterprise.b.Checks;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.DeserializationContext;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.KeyDeserializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableSelectTestsResponse.class)
@JsonDeserialize(as = ImmutableSelectTestsResponse.class)
public interface SelectTestsResponse {

    ResultType getResultType();

    /**
     * The map keys are reason ids, so Jackson needs a key deserializer to read them from JSON.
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
     * Before building, checks that every reason id used in a test map has a description. The
     * message lists the missing ids using Sets.difference: selected keys {1, 9} with descriptions
     * only for {1} report [9].
     */
    static SelectTestsResponse selectTests(
        Map<SelectionReasonId, Set<TestClassAndTime>> selectedTests,
        Map<NonSelectionReasonId, Set<TestClassAndTime>> notSelectedTests,
        Map<SelectionReasonId, String> selectionReasonDescriptions,
        Map<NonSelectionReasonId, String> nonSelectionReasonDescriptions
    ) {
        Checks.ensureAll(selectionReasonDescriptions.keySet().containsAll(selectedTests.keySet()), () -> "All selection reasons must be present in the descriptions map, missing: " + Sets.difference(selectedTests.keySet(), selectionReasonDescriptions.keySet()));
        Checks.ensureAll(nonSelectionReasonDescriptions.keySet().containsAll(notSelectedTests.keySet()), () -> "All non-selection reasons must be present in the descriptions map, missing: " + Sets.difference(notSelectedTests.keySet(), nonSelectionReasonDescriptions.keySet()));

        return ImmutableSelectTestsResponse.builder()
            .resultType(ResultType.SELECT_TESTS)
            .selectedTests(selectedTests)
            .notSelectedTests(notSelectedTests)
            .selectionReasonDescriptions(selectionReasonDescriptions)
            .nonSelectionReasonDescriptions(nonSelectionReasonDescriptions)
            .build();
    }

    /**
     * The map attributes are never set here, so the built response carries empty maps.
     */
    static SelectTestsResponse withInsufficientData() {
        return ImmutableSelectTestsResponse.builder()
            .resultType(ResultType.INSUFFICIENT_DATA)
            .build();
    }

    static SelectTestsResponse withProcessingLagging() {
        return ImmutableSelectTestsResponse.builder()
            .resultType(ResultType.PROCESSING_LAGGING)
            .build();
    }

    class SelectionReasonIdDeserializer extends KeyDeserializer {

        @Override
        public Object deserializeKey(String key, DeserializationContext ctx) {
            // Parses the key as a decimal int, so "9" becomes id 9; a non-numeric key makes
            // Integer.parseInt throw NumberFormatException.
            return SelectionReasonId.of(Integer.parseInt(key));
        }
    }

    class NonSelectionReasonIdDeserializer extends KeyDeserializer {

        @Override
        public Object deserializeKey(String key, DeserializationContext ctx) {
            // Same parsing as above, producing a non-selection reason id.
            return NonSelectionReasonId.of(Integer.parseInt(key));
        }
    }
}
