/*
 * Tests that only an rc qualifier makes a release candidate, and that truncation keeps the
 * remaining numbers as text.
 */
package com.torronix.enterprise.version;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VersionNumberTest {

    @Test
    void onlyAnRcQualifierMakesAReleaseCandidate() {
        assertTrue(VersionNumber.parse("3.16-rc-1").isReleaseCandidate());
        assertFalse(VersionNumber.parse("3.16-SNAPSHOT").isReleaseCandidate());
    }

    @Test
    void truncatedVersionsKeepTheirNumbersAsText() {
        assertEquals("3.16", VersionNumber.parse("3.16.2").toMajorMinor().asString());
        assertEquals("3.16.2", VersionNumber.parse("3.16.2.1").toMajorMinorMicro().asString());
    }
}
