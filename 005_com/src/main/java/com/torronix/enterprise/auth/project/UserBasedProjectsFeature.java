package com.torronix.enterprise.auth.project;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

/**
 * When enabled, if project access control is enabled, every request that has a user principal will be considered to
 * belong to a project named "$user-&lt;username&gt;"; if the username contains spaces, these are replaced with
 * underscores.
 */
@KeepName
public interface UserBasedProjectsFeature extends Feature3 {}
