/*
 * Checks that NotController statuses built from IOExceptions whose messages differ only in a
 * quoted value and a CF-RAY id are equal and share a hash code, and that equality against a status
 * wrapping a FileNotFoundException gives the same answer in both directions.
 */
package com.torronix.buildcache.common.node.controller.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class ControllerConnectionStatusTest {

    @Test
    void notControllerStatusesCompareByScrubbedMessageAndSameCauseClass() {
        var first = new ControllerConnectionStatus.NotController(new IOException("refused 'nonce-1' by CF-RAY 1a, proxy"));
        var second = new ControllerConnectionStatus.NotController(new IOException("refused 'nonce-2' by CF-RAY 2b, proxy"));
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());

        var sub = new ControllerConnectionStatus.NotController(new FileNotFoundException("refused 'nonce-1' by CF-RAY 1a, proxy"));
        // Only symmetry is asserted here, not whether a subclass cause makes the statuses equal.
        assertEquals(first.equals(sub), sub.equals(first));
    }
}
