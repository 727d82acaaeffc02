/*
 * Marker feature interface; it adds no members to what it extends.
 */
package com.torronix.ratpack.internalinfo;

import com.torronix.obfuscation.KeepName;

@KeepName
public interface AllowLocalAnonymousAccessToSensitiveInfoFeature extends com.torronix.ratpack.feature.g {
}
