/*
 * Feature type for Pardot form handling, configured by PardotConfig.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface PardotFormHandlerFeature extends Feature2<PardotConfig> {
}
