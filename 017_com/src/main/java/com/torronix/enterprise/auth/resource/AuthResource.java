/*
 * Closed set of describable authorization resource kinds: the interface is sealed, so only the
 * five permitted types can implement it.
 */
package com.torronix.enterprise.auth.resource;

import com.torronix.enterprise.edgenode.Describable;
import com.torronix.obfuscation.Keep;

@Keep
public sealed interface AuthResource extends Describable
    permits AdminAuthResource, CacheIsolationAuthResource, DevelocityAuthResource, ProjectAuthResource, NoAuthResource {}
