/*
 * Private feature gating cookie linking; it is on only when the required Pardot settings are
 * present.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

@KeepName
interface PardotCookieLinkingFeature extends ConfigurableFeature<PardotConfig> {

}
