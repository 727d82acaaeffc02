/*
 * Feature flag that, when enabled, makes config binding faults throw at startup.
 */
package com.torronix.ratpack.confighealth;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

@KeepName
public interface FailOnConfigBindingFaultFeature extends Feature {
}
