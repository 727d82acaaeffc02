/*
 * Checks that Preconditions.requireNonNullElements throws NullPointerException when a collection
 * holds a null, for both a list and a HashSet.
 */
package com.torronix.enterprise.java;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class PreconditionsTest {

    @Test
    void requireNonNullElementsRejectsANullElement() {
        assertThrows(NullPointerException.class, () -> Preconditions.requireNonNullElements(Arrays.asList("a", null)));
        // A HashSet accepts one null element, so this covers a collection that is not a list.
        assertThrows(NullPointerException.class, () -> Preconditions.requireNonNullElements(new HashSet<>(Arrays.asList("a", null))));
    }
}
