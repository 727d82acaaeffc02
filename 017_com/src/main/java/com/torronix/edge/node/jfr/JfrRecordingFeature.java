/*
 * Feature marker type for JFR recording; it declares no members of its own.
 */
package com.torronix.edge.node.jfr;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface JfrRecordingFeature extends Feature3 {
}
