package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

/**
 * Accept project scoped requests from not authenticated users.
 */
@KeepName
public interface AcceptAnonymousProjectsFeature extends HeadersFeatureBinder {}
