/*
 * Feature type configured by TerminationMessageConfig; it declares nothing of its own.
 */
package com.torronix.ratpack.terminationmessage;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface TerminationMessageFeature extends Feature2<TerminationMessageConfig> {
}
