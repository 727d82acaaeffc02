/*
 * Supplies the universal-cache settings as default interface methods, which an implementing value
 * type can override. The interface carries the config path /universalCache and is built through
 * its nested Builder.
 */
package com.torronix.edge.node.universalcache;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.UniversalCacheConfigValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
@ConfigStyle
@ConfigPath("/universalCache")
public interface UniversalCacheConfig extends BuildableValue<UniversalCacheConfig, UniversalCacheConfigValue, UniversalCacheConfigValue.Builder> {

    default String entitlementsLabel() {
        return "Develocity Artifact Cache CLI Entitlements";
    }

    default Duration cacheTtl() {
        return Duration.ofHours(1);
    }

    default String nodeType() {
        return "edge-node";
    }

    /**
     * UniversalCacheEntryTypeMetricsTask passes this to its base service as the interval between
     * gauge refreshes, so 60 seconds means one catalog query per minute.
     */
    default Duration pollInterval() {
        return Duration.ofSeconds(60);
    }

    interface Builder extends ValueBuilder<UniversalCacheConfig, UniversalCacheConfigValue.Builder> {}

}
