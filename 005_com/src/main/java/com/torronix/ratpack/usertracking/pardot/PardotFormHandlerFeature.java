/*
 * Private feature gating form submission; it is on only when a form handler URL is set.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

@KeepName
interface PardotFormHandlerFeature extends ConfigurableFeature<PardotConfig> {

}
