/*
 * Marker type for the values carried by the testMessageType codec.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

public interface TestMessage {
}
