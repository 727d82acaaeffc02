/*
 * Feature type for Pardot tracking, configured by PardotConfig.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface PardotTrackingFeature extends Feature2<PardotConfig> {
}
