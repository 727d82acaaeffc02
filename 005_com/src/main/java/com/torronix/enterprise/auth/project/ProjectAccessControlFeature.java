/*
 * A feature type, registered as never enabled by default, that the anonymous-project and
 * user-based-project features depend on.
 */
package com.torronix.enterprise.auth.project;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature3;

@KeepName
public interface ProjectAccessControlFeature extends Feature3 {}
