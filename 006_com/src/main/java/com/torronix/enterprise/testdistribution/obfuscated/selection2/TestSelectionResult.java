/*
 * Holds the outcome of a test selection: a result type, tests grouped by selection and
 * non-selection reason ids, and a description map for each kind of reason. selectTests is the only
 * factory that sets tests, and it checks that their reasons are described first; the two other
 * factories set only the result type. The nested key deserializers turn numeric string map keys
 * back into the id types, and the getter annotations name which one each map uses.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.aq.ae;
import com.torronix.enterprise.testdistribution.obfuscated.ba.Preconditions;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = TestSelectionResultImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = TestSelectionResultImpl.class)
@Value.Immutable
public interface TestSelectionResult {

    /**
     * SELECT_TESTS comes only from selectTests; the other two types come from the factories that
     * take no arguments.
     */
    SelectionResultType getResultType();

    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = NonSelectionReasonKeyDeserializer.class)
    Map<NonSelectionReasonId, Set<TestClassAndTimeInfo>> getNotSelectedTests();

    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = SelectionReasonKeyDeserializer.class)
    Map<SelectionReasonId, Set<TestClassAndTimeInfo>> getSelectedTests();

    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = SelectionReasonKeyDeserializer.class)
    Map<SelectionReasonId, String> getSelectionReasonDescriptions();

    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = NonSelectionReasonKeyDeserializer.class)
    Map<NonSelectionReasonId, String> getNonSelectionReasonDescriptions();

    static TestSelectionResult selectTests(
            Map<SelectionReasonId, Set<TestClassAndTimeInfo>> selectedTests,
            Map<NonSelectionReasonId, Set<TestClassAndTimeInfo>> notSelectedTests,
            Map<SelectionReasonId, String> selectionReasonDescriptions,
            Map<NonSelectionReasonId, String> nonSelectionReasonDescriptions
    ) {
        // Every reason used in selectedTests needs a description, while extra descriptions are
        // allowed: selected keys {1, 2} pass with descriptions {1, 2, 3} but fail with {1}.
        Preconditions.checkArgument(selectionReasonDescriptions.keySet().containsAll(selectedTests.keySet()),
                () -> "All selection reasons must be present in the descriptions map, missing: " + ae.a(selectedTests.keySet(), selectionReasonDescriptions.keySet()));
        // Applies the same rule to the non-selection reasons and their own descriptions map.
        Preconditions.checkArgument(nonSelectionReasonDescriptions.keySet().containsAll(notSelectedTests.keySet()),
                () -> "All non-selection reasons must be present in the descriptions map, missing: " + ae.a(notSelectedTests.keySet(), nonSelectionReasonDescriptions.keySet()));

        return TestSelectionResultImpl.builder()
                .resultType(SelectionResultType.SELECT_TESTS)
                .selectedTests(selectedTests)
                .notSelectedTests(notSelectedTests)
                .selectionReasonDescriptions(selectionReasonDescriptions)
                .nonSelectionReasonDescriptions(nonSelectionReasonDescriptions)
                .build();
    }

    /**
     * Sets no tests or descriptions, only the type marking that there was not enough data to
     * select tests.
     */
    static TestSelectionResult withInsufficientData() {
        return TestSelectionResultImpl.builder()
                .resultType(SelectionResultType.INSUFFICIENT_DATA)
                .build();
    }

    static TestSelectionResult withProcessingLagging() {
        return TestSelectionResultImpl.builder()
                .resultType(SelectionResultType.PROCESSING_LAGGING)
                .build();
    }

    /*
     * Map key deserializers that parse the numeric keys into reason ids.
     */
    class SelectionReasonKeyDeserializer extends com.torronix.enterprise.testdistribution.obfuscated.k.q {
        @Override
        public Object deserializeKey(String key, com.torronix.enterprise.testdistribution.obfuscated.k.h ctxt) {
            // Integer.parseInt turns a key like "9" into id 9 and throws NumberFormatException for
            // a non-numeric key such as "x".
            return SelectionReasonId.of(Integer.parseInt(key));
        }
    }

    class NonSelectionReasonKeyDeserializer extends com.torronix.enterprise.testdistribution.obfuscated.k.q {
        @Override
        public Object deserializeKey(String key, com.torronix.enterprise.testdistribution.obfuscated.k.h ctxt) {
            // Parses keys the same way, producing non-selection reason ids.
            return NonSelectionReasonId.of(Integer.parseInt(key));
        }
    }
}
