/*
 * Describes the outcome of test selection as a result type plus four maps. Two maps hold the test
 * cases that were selected or not selected, and two hold a text reason for each entry. Jackson
 * reads and writes the result through the generated immutable class. JSON object keys arrive as
 * strings, so the nested key deserializers parse them back into ids. Only selectTests fills the
 * maps, and it first checks that every selected or not-selected id has a description; the other
 * two factories set just the result type.
 */
package com.torronix.enterprise.model.jackson;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.DeserializationContext;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.KeyDeserializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.scan.plugin.internal.dep.com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableTestSelectionResult.class)
@JsonDeserialize(as = ImmutableTestSelectionResult.class)
@Value.Immutable
public interface TestSelectionResult {

    ResultType getResultType();

    /**
     * Without a key deserializer Jackson could not turn the string field names back into id
     * objects.
     */
    @JsonDeserialize(keyUsing = SelectedTestKeyDeserializer.class)
    Map<SelectedTestId, Set<TestCase>> getSelectedTests();

    @JsonDeserialize(keyUsing = NotSelectedTestKeyDeserializer.class)
    Map<NotSelectedTestId, Set<TestCase>> getNotSelectedTests();

    @JsonDeserialize(keyUsing = SelectedTestKeyDeserializer.class)
    Map<SelectedTestId, String> getSelectionReasonDescriptions();

    @JsonDeserialize(keyUsing = NotSelectedTestKeyDeserializer.class)
    Map<NotSelectedTestId, String> getNonSelectionReasonDescriptions();

    static TestSelectionResult selectTests(
        Map<SelectedTestId, Set<TestCase>> selectedTests,
        Map<NotSelectedTestId, Set<TestCase>> notSelectedTests,
        Map<SelectedTestId, String> selectionReasonDescriptions,
        Map<NotSelectedTestId, String> nonSelectionReasonDescriptions) {

        // The descriptions may hold extra ids, but none may be missing: selected ids 1 and 2 with
        // a description only for 1 fails, and the message lists 2 from the Guava set difference.
        Preconditions.checkArgument(
            selectionReasonDescriptions.keySet().containsAll(selectedTests.keySet()),
            (Callable<Object> & Serializable) () -> "All selection reasons must be present in the descriptions map, missing: " + Sets.difference(selectedTests.keySet(), selectionReasonDescriptions.keySet())
        );
        // This is the same rule as above, applied to not-selected ids against their descriptions.
        Preconditions.checkArgument(
            nonSelectionReasonDescriptions.keySet().containsAll(notSelectedTests.keySet()),
            (Callable<Object> & Serializable) () -> "All non-selection reasons must be present in the descriptions map, missing: " + Sets.difference(notSelectedTests.keySet(), nonSelectionReasonDescriptions.keySet())
        );

        // The maps are given to the generated builder as passed, after both checks have succeeded.
        return ImmutableTestSelectionResult.builder()
            .resultType(ResultType.SELECT_TESTS)
            .selectedTests(selectedTests)
            .notSelectedTests(notSelectedTests)
            .selectionReasonDescriptions(selectionReasonDescriptions)
            .nonSelectionReasonDescriptions(nonSelectionReasonDescriptions)
            .build();
    }

    /**
     * The maps are left unset because no selection was made.
     */
    static TestSelectionResult withInsufficientData() {
        return ImmutableTestSelectionResult.builder()
            .resultType(ResultType.INSUFFICIENT_DATA)
            .build();
    }

    static TestSelectionResult withProcessingLagging() {
        return ImmutableTestSelectionResult.builder()
            .resultType(ResultType.PROCESSING_LAGGING)
            .build();
    }

    class SelectedTestKeyDeserializer extends KeyDeserializer {
        @Override
        public Object deserializeKey(String s, DeserializationContext ctxt) {
            // The key must be a decimal integer such as "7"; a key like "abc" makes
            // Integer.parseInt throw NumberFormatException.
            return SelectedTestId.of(Integer.parseInt(s));
        }
    }

    class NotSelectedTestKeyDeserializer extends KeyDeserializer {
        @Override
        public Object deserializeKey(String s, DeserializationContext ctxt) {
            // This parses keys in the same way as the selected-test deserializer, but produces the
            // not-selected id type.
            return NotSelectedTestId.of(Integer.parseInt(s));
        }
    }
}
