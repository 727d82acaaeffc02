/*
 * Record pairing a token with its compatibility response.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepRecord;

@KeepRecord
public record TokenHandshake(String token, CompatibilityResponse handshake) { }
