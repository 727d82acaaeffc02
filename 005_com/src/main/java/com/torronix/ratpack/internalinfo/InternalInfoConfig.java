/*
 * Settings for the internal-info endpoints, bound from "/internalInfo". The defaults are route
 * prefix "info", realm "Internal Info" and empty credentials. ImmutableInternalInfoConfig falls
 * back to these defaults for any value left unset, and the nested builder interface ties the
 * config to that generated class's builder.
 */
package com.torronix.ratpack.internalinfo;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

@ConfigMarker
@KeepNameAndProperties
@ConfigPath("/internalInfo")
public interface InternalInfoConfig extends Buildable<InternalInfoConfig, ImmutableInternalInfoConfig, ImmutableInternalInfoConfig.ImmutableInternalInfoConfigBuilder> {
    default String getPath() { return "info"; }

    default String getRealm() { return "Internal Info"; }

    default PasswordCredentials getCredentials() { return PasswordCredentials.empty(); }

    interface InternalInfoConfigBuilder extends ConfigBuilder<InternalInfoConfig, ImmutableInternalInfoConfig.ImmutableInternalInfoConfigBuilder> {
    }
}
