/*
 * Checks that the attachment store refuses a second value for a type it already holds, throwing
 * IllegalStateException, and that find still returns the first value after the refused call.
 */
package com.torronix.maven.scan.extension.internal.capture.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class AttachmentStoreTest {

    @Test
    void secondAttachmentOfATypeKeepsTheFirst() {
        AttachmentStore store = new AttachmentStore();
        store.attachTyped(String.class, "first");

        assertThrows(IllegalStateException.class, () -> store.attachTyped(String.class, "second"));
        assertEquals("first", store.find(String.class));
    }
}
