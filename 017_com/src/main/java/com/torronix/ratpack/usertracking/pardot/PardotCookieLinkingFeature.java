/*
 * Feature type for Pardot cookie linking, configured by PardotConfig.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface PardotCookieLinkingFeature extends Feature2<PardotConfig> {
}
