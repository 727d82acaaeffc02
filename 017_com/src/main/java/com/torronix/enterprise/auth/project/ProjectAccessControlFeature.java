package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

/**
 * Enables project-level access control for builds.
 */
@KeepName
public interface ProjectAccessControlFeature extends HeadersFeatureBinder {}
