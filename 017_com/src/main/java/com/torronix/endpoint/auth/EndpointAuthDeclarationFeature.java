/*
 * Declares a marker feature type extending Feature3 with no members of its own.
 */
package com.torronix.endpoint.auth;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface EndpointAuthDeclarationFeature extends Feature3 {

}
