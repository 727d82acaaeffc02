/*
 * Read-only view of one captured output line: its time, its stream and its text.
 */
package com.torronix.enterprise.testing.messages;

import java.time.Instant;

public interface OutputMessage {
    Instant getInstant();

    Destination getDestination();

    String getMessage();

    enum Destination {STD_OUT, STD_ERR}
}
