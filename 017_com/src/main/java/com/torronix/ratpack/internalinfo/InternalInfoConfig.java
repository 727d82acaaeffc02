/*
 * Configuration bound at the /internalInfo path that supplies a route prefix, a display name and
 * credentials, each with a default when nothing is configured.
 */
package com.torronix.ratpack.internalinfo;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.InternalInfoConfigImpl;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/internalInfo")
public interface InternalInfoConfig extends BuildableValue<InternalInfoConfig, InternalInfoConfigImpl, InternalInfoConfigImpl.Builder> {

    /**
     * Default route segment; InternalInfoHandlers mounts all of its routes under this prefix, so
     * they answer at info/... unless it is overridden.
     */
    default String getPrefix() {
        return "info";
    }

    default String getDisplayName() {
        return "Internal Info";
    }

    /**
     * With no credentials configured, the value from PasswordCredentials.empty() is used instead
     * of null.
     */
    default PasswordCredentials getCredentials() {
        return PasswordCredentials.empty();
    }

    interface Builder extends ValueBuilder<InternalInfoConfig, InternalInfoConfigImpl.Builder> {}

}
