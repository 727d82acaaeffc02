package com.torronix.edge.node.universalcache;

import com.torronix.enterprise.edgenode.AppConfig;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.UniversalCacheValues;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@AppConfig
@ConfigPath(path = "/universalCache")
public interface UniversalCacheConfig extends BuildableValue<UniversalCacheConfig, UniversalCacheValues, UniversalCacheValues.Builder> {

    default String description() {
        return "Develocity Artifact Cache CLI Entitlements";
    }

    default Duration ttl() {
        return Duration.ofHours(1);
    }

    default String nodeType() {
        return "edge-node";
    }

    /**
     * Also sets the period of UniversalCacheEntryTypeMetricsTask, so the per-type size gauge can
     * lag the catalog by up to this interval, 60 seconds by default.
     */
    default Duration pollInterval() {
        return Duration.ofSeconds(60);
    }

    interface Builder extends ValueBuilder<UniversalCacheConfig, UniversalCacheValues.Builder> {}

}
