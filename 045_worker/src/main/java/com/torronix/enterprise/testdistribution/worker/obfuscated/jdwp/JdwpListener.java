/*
 * Callbacks for packet arrival, connection close and connection errors; each defaults to doing
 * nothing, so implementers override only what they need.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JdwpPacket;

public interface JdwpListener {
    default void onPacket(JdwpPacket message) {
    }

    default void onClosed() {
    }

    default void onError(Throwable error) {
    }
}
