/*
 * Immutable record of three strings, with no behaviour beyond the record's generated members.
 */
package com.torronix.enterprise.edgenode;

public record PeerInfo(String firstValue, String secondValue, String thirdValue) {
}
