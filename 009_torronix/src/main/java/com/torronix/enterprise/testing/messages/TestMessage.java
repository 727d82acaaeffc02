/*
 * Memberless marker type that bounds the test message registry in MessageTypes.
 */
package com.torronix.enterprise.testing.messages;

public interface TestMessage {
}
