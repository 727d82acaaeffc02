/*
 * Exposes a single instant for any type that carries a timestamp.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;

public interface Timestamped {

    Instant getTimestamp();
}
