/*
 * Checks the value equality of ConfigurationResolutionStarted_1_3. Two events built from identical
 * arguments must be equal and share a hash code, while one built with a different first argument
 * and configuration name must not be equal.
 */
package com.torronix.scan.eventmodel.gradle;

import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class ConfigurationResolutionStarted_1_3Test {

    @Test
    void eventsWithDifferentIdsAreNotEqual() {
        ConfigurationResolutionStarted_1_3 first = new ConfigurationResolutionStarted_1_3(1L, ":", ":app", "compileClasspath", null, true, true, Collections.singletonList(7L), null, false);
        ConfigurationResolutionStarted_1_3 same = new ConfigurationResolutionStarted_1_3(1L, ":", ":app", "compileClasspath", null, true, true, Collections.singletonList(7L), null, false);
        // Differs from first only in its first argument, 2 instead of 1, and in its configuration
        // name.
        ConfigurationResolutionStarted_1_3 other = new ConfigurationResolutionStarted_1_3(2L, ":", ":app", "runtimeClasspath", null, true, true, Collections.singletonList(7L), null, false);

        assertEquals(first, same);
        assertEquals(first.hashCode(), same.hashCode());
        assertNotEquals(first, other);
    }
}
