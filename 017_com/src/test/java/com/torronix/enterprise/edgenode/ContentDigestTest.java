/*
 * Checks that ContentDigest.parse returns empty, rather than throwing, for a sha-256 item whose
 * value can't be decoded.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class ContentDigestTest {

    @Test
    void itemWithAnUndecodableDigestIsSkipped() {
        assertEquals(Optional.empty(), ContentDigest.parse("sha-256=:A:"));
    }
}
