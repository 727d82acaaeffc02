/*
 * Marker feature type with no members; it only extends Feature3.
 */
package com.torronix.ratpack.otel;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface OtelFeature extends Feature3 {

}
