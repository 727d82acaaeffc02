/*
 * Carries the outcome of a selection: a result type and, for SELECT_TESTS, maps from reason ids to
 * test durations and to reason descriptions. selectTests checks that every used reason has a
 * description before building; the other two factories set only the type. Nested key deserializers
 * turn the string keys of JSON objects back into reason ids.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.guavacollect.Sets;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabind.DeserializationContext;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabind.KeyDeserializer;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonSerialize;
import com.torronix.enterprise.testdistribution.obfuscated.validation.Checks;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableSelectionResult.class)
@JsonDeserialize(as = ImmutableSelectionResult.class)
@Value.Immutable
public interface SelectionResult {

    /**
     * Tells which factory built the result; only SELECT_TESTS comes with maps from the caller.
     */
    SelectionResultType getResultType();

    /**
     * Map keys in JSON are strings, so a custom key deserializer rebuilds each id.
     */
    @JsonDeserialize(keyUsing = SelectedReasonKeyDeserializer.class)
    Map<SelectionReasonId, Set<ClassDuration>> getSelectedTests();

    @JsonDeserialize(keyUsing = NotSelectedReasonKeyDeserializer.class)
    Map<NonSelectionReasonId, Set<ClassDuration>> getNotSelectedTests();

    @JsonDeserialize(keyUsing = SelectedReasonKeyDeserializer.class)
    Map<SelectionReasonId, String> getSelectionReasonDescriptions();

    @JsonDeserialize(keyUsing = NotSelectedReasonKeyDeserializer.class)
    Map<NonSelectionReasonId, String> getNonSelectionReasonDescriptions();

    static SelectionResult selectTests(Map<SelectionReasonId, Set<ClassDuration>> selectedTests,
                                       Map<NonSelectionReasonId, Set<ClassDuration>> notSelectedTests,
                                       Map<SelectionReasonId, String> selectionReasonDescriptions,
                                       Map<NonSelectionReasonId, String> nonSelectionReasonDescriptions) {
        // Descriptions may cover more reasons than are used, but not fewer: selected keys {1, 9}
        // with descriptions for {1} fail and report the missing set [9].
        Checks.checkArgument(selectionReasonDescriptions.keySet().containsAll(selectedTests.keySet()),
                () -> "All selection reasons must be present in the descriptions map, missing: " + Sets.difference(selectedTests.keySet(), selectionReasonDescriptions.keySet()));
        // Applies the same rule to non-selection reasons, checked only after the selected side
        // passes.
        Checks.checkArgument(nonSelectionReasonDescriptions.keySet().containsAll(notSelectedTests.keySet()),
                () -> "All non-selection reasons must be present in the descriptions map, missing: " + Sets.difference(notSelectedTests.keySet(), nonSelectionReasonDescriptions.keySet()));
        return ImmutableSelectionResult.builder()
            .resultType(SelectionResultType.SELECT_TESTS)
            .selectedTests(selectedTests)
            .notSelectedTests(notSelectedTests)
            .selectionReasonDescriptions(selectionReasonDescriptions)
            .nonSelectionReasonDescriptions(nonSelectionReasonDescriptions)
            .build();
    }

    /**
     * Only the type is set here; no tests or descriptions are supplied.
     */
    static SelectionResult withInsufficientData() {
        return ImmutableSelectionResult.builder()
            .resultType(SelectionResultType.INSUFFICIENT_DATA)
            .build();
    }

    static SelectionResult withProcessingLagging() {
        return ImmutableSelectionResult.builder()
            .resultType(SelectionResultType.PROCESSING_LAGGING)
            .build();
    }


    class SelectedReasonKeyDeserializer extends KeyDeserializer {
        @Override
        public Object deserializeKey(String key, DeserializationContext context) {
            // Parses the key as a decimal integer, so the key 7 gives id 7 and a non-numeric key
            // throws NumberFormatException.
            return SelectionReasonId.of(Integer.parseInt(key));
        }
    }

    class NotSelectedReasonKeyDeserializer extends KeyDeserializer {
        @Override
        public Object deserializeKey(String key, DeserializationContext context) {
            // Same parsing as above, producing the non-selection id type.
            return NonSelectionReasonId.of(Integer.parseInt(key));
        }
    }

}
