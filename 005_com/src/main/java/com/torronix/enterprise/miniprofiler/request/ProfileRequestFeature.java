package com.torronix.enterprise.miniprofiler.request;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

/**
 * Marker feature with no configuration; whether it is enabled is all it holds.
 */
@KeepName
public interface ProfileRequestFeature extends Feature {
}
