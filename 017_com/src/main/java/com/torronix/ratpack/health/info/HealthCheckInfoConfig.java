/*
 * Configuration value bound at the /healthCheckInfo path, built through its generated immutable
 * type and builder.
 */
package com.torronix.ratpack.health.info;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableHealthCheckInfoConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Collections;
import java.util.Set;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath(path = "/healthCheckInfo")
public interface HealthCheckInfoConfig extends BuildableValue<HealthCheckInfoConfig, ImmutableHealthCheckInfoConfig, ImmutableHealthCheckInfoConfig.Builder> {

    /**
     * An empty set is returned unless names are configured.
     */
    default Set<String> getCheckNames() {
        return Collections.emptySet();
    }

    interface Builder extends ValueBuilder<HealthCheckInfoConfig, ImmutableHealthCheckInfoConfig.Builder> {}

}
