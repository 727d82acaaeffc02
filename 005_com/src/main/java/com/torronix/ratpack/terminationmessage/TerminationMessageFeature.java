/*
 * Feature handle whose configuration is the termination message settings; the writer checks it
 * before every write.
 */
package com.torronix.ratpack.terminationmessage;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

@KeepName
public interface TerminationMessageFeature extends ConfigurableFeature<TerminationMessageConfig> {

}
