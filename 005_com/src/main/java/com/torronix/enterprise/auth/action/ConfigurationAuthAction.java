/*
 * A single action whose primary resource type is ConfigurableAuthResource and whose secondary type
 * is NoAuthResource.
 */
package com.torronix.enterprise.auth.action;

import com.torronix.enterprise.auth.resource.ConfigurableAuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;
import com.torronix.obfuscation.Keep;

@Keep
public enum ConfigurationAuthAction implements AuthAction<ConfigurableAuthResource, NoAuthResource> {
    CONFIGURE
}
