package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

/**
 * Accept project scoped requests from not authenticated users.
 */
@KeepName
public interface AcceptAnonymousProjectsFeature extends Feature3 {}
