package com.torronix.develocity.applib.ephemeralport;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

/**
 * Adds no members; only its type sets it apart from other header features.
 */
@KeepName
public interface EphemeralPortFeature extends HeadersFeatureBinder {
}
