package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

/** Enables showing project ids in Build scan pages. */
@KeepName
public interface ShowProjectIdsInBuildScansUiFeature extends HeadersFeatureBinder {}
