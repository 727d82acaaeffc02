/*
 * Declares a feature type that adds no members to what Feature3 provides.
 */
package com.torronix.ratpack.error;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface ClientErrorLoggingFeature extends Feature3 {}
