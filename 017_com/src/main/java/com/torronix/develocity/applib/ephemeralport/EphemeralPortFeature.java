/*
 * Declares the ephemeral-port feature, which takes no type argument.
 */
package com.torronix.develocity.applib.ephemeralport;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface EphemeralPortFeature extends Feature3 {
}
