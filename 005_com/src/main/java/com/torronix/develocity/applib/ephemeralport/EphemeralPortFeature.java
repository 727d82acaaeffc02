/*
 * Marker feature type that modules bind and control by this interface.
 */
package com.torronix.develocity.applib.ephemeralport;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

@KeepName
public interface EphemeralPortFeature extends Feature {
}
