/*
 * Marker type extending Feature3, declaring no members of its own.
 */
package com.torronix.buildcache.common.node.embedded;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface EmbeddedBuildCacheNodeFeature extends Feature3 {
}
