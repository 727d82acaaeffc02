package com.torronix.ratpack.health.info;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Collections;
import java.util.Set;

/**
 * Configuration for health check info.
 */
@ConfigMarker
@KeepNameAndProperties
@ConfigPath("/healthCheckInfo")
public interface HealthCheckInfoConfig extends Buildable<HealthCheckInfoConfig, ImmutableHealthCheckInfoConfig, ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder> {

    /**
     * List of health checks that should be excluded from the overall health check.
     * <p>
     * Defaults to an empty list.
     */
    default Set<String> getExcludeFromAll() {
        // An empty default means the aggregate result covers every check.
        return Collections.emptySet();
    }

    /**
     * Implemented by the generated builder so the config loader can build this type.
     */
    interface Builder extends ConfigBuilder<HealthCheckInfoConfig, ImmutableHealthCheckInfoConfig.ImmutableConfigBuilder> {}

}
