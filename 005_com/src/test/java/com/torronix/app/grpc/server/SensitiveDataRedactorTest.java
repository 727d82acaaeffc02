/*
 * Checks that masking a listed field whose value is a block replaces the whole brace-delimited
 * value, nested block included, with ****. Text after the block is left as it was.
 */
package com.torronix.app.grpc.server;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SensitiveDataRedactorTest {

    @Test
    void objectWithNestedBlockIsMaskedWhole() {
        SensitiveDataRedactor redactor = SensitiveDataRedactor.of(List.of("credentials"), List.of());

        String out = redactor.redact(null, "credentials { user { name: \"a\" } password: \"p\" } id: 1");

        assertEquals("credentials { **** } id: 1", out);
    }
}
