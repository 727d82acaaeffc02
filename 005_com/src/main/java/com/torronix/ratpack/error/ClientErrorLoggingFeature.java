/*
 * Feature type that switches client error logging on or off.
 */
package com.torronix.ratpack.error;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

@KeepName
public interface ClientErrorLoggingFeature extends Feature {
}
