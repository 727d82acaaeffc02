/*
 * Marker feature type with no members; it only extends Feature3.
 */
package com.torronix.ratpack.http.trustedlocal;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface TrustedLocalRequestFeature extends Feature3 {

}
