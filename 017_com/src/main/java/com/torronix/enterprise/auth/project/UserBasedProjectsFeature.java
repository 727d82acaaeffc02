package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

/**
 * Enables User-based Permissions for builds.
 */
@KeepName
public interface UserBasedProjectsFeature extends HeadersFeatureBinder {}
