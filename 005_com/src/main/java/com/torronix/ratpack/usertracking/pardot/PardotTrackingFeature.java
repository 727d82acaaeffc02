/*
 * Public feature handle whose configuration is the shared Pardot settings.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

@KeepName
public interface PardotTrackingFeature extends ConfigurableFeature<PardotConfig> {

}
