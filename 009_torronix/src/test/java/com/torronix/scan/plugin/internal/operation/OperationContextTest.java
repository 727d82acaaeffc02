/*
 * Checks that registering a second service of the same type on an operation context throws
 * IllegalStateException and that findLocalService still returns the first one. The context is
 * built from two nulls and an empty map.
 */
package com.torronix.scan.plugin.internal.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class OperationContextTest {

    @Test
    void rejectedSecondAttachmentKeepsTheFirst() {
        OperationContext context = new OperationContext(null, null, new HashMap<>());
        context.register(String.class, "first");

        assertThrows(IllegalStateException.class, () -> context.register(String.class, "second"));
        assertEquals("first", context.findLocalService(String.class));
    }
}
