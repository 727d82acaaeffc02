/*
 * Feature type that gates endpoint auth auditing in the handler and the log auditor.
 */
package com.torronix.endpoint.auth;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

@KeepName
interface EndpointAuthDeclarationFeature extends Feature {
}
