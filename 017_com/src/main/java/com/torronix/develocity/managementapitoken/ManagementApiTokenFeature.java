/*
 * Declares the management API token feature, whose configuration is a single optional token read
 * from the managementApiToken path.
 */
package com.torronix.develocity.managementapitoken;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;

@KeepName
public interface ManagementApiTokenFeature extends Feature2<ManagementApiTokenFeature.Config> {

    @KeepNameAndProperties
    @ConfigPath(value = "/managementApiToken")
    class Config {

        @Nullable2
        public final String token;

        /**
         * The token may be null, so code that reads it must handle its absence.
         */
        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        public Config(@Nullable2 String token) {
            this.token = token;
        }
    }
}
