/*
 * Closes three resources through ExceptionCollector, where the first two throw the very same
 * exception instance. It checks that the third still closes and that throwIfFailed rethrows that
 * instance.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExceptionCollectorTest {

    @Test
    void theSameFailureTwiceDoesNotStopTheRemainingCloses() {
        // Throwable.addSuppressed rejects suppressing an exception with itself, so one shared
        // instance thrown twice is the case under check.
        IllegalStateException cached = new IllegalStateException("closed already");
        List<String> closed = new ArrayList<>();
        ExceptionCollector collector = ExceptionCollector.create()
            .closeAll(List.<AutoCloseable>of(() -> { throw cached; }, () -> { throw cached; }, () -> closed.add("third")));

        assertEquals(List.of("third"), closed);
        assertSame(cached, assertThrows(IllegalStateException.class, collector::throwIfFailed));
    }
}
