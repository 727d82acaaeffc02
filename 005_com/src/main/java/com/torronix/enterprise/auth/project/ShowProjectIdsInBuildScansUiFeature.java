/*
 * A feature type that is enabled only while user-based projects are disabled.
 */
package com.torronix.enterprise.auth.project;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface ShowProjectIdsInBuildScansUiFeature extends Feature3 {}
