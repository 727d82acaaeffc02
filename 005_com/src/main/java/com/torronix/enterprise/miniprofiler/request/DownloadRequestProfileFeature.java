/*
 * Marker feature type for request-profile downloads; it declares no members of its own.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface DownloadRequestProfileFeature extends Feature3 {
}
