/*
 * Checks that a ManagementApiToken built from Cyrillic text matches that same text and rejects a
 * different Cyrillic string of the same length.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ManagementApiTokenTest {

    @Test
    void tokenOutsideLatin1MatchesOnlyItself() {
        ManagementApiToken token = ManagementApiToken.of("токен");

        assertTrue(token.matches("токен"));
        assertFalse(token.matches("ответ"));
    }
}
