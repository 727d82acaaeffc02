/*
 * Encodes a three-byte fixed field followed by an empty variable field, then checks that decode2
 * gives back two fields, the original three bytes and an empty array, so a zero-length last field
 * is kept rather than dropped.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class Base64PatternsTest {

    @Test
    void decodesAnEmptyLastVariableField() {
        Base64Patterns.Base64Layout layout = Base64Patterns.layout(spec -> spec.addFixedField(3).addVariableField());
        List<byte[]> decoded = layout.decode2(layout.encode(new byte[] {1, 2, 3}, new byte[0]));
        assertEquals(2, decoded.size());
        assertArrayEquals(new byte[] {1, 2, 3}, decoded.get(0));
        assertArrayEquals(new byte[0], decoded.get(1));
    }
}
