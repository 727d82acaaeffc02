/*
 * Marker type extending Feature3, declaring no members of its own.
 */
package com.torronix.ratpack.feature;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

@KeepName
public interface UnstableFeature extends Feature3 {}
