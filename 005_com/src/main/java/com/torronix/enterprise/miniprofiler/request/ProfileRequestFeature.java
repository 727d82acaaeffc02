/*
 * Marker feature type for request profiling; it declares no members.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface ProfileRequestFeature extends Feature3 {
}
