package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

/** Enables showing project ids in Build scan pages. */
@KeepName
public interface ShowProjectIdsInBuildScansUiFeature extends Feature3 {}
