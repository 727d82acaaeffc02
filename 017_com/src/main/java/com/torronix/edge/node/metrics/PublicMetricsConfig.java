/*
 * Immutable configuration value bound to the /publicMetrics path. Its implementation and builder
 * are generated into another package, and the getters are named with the is/get prefixes.
 */
package com.torronix.edge.node.metrics;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutablePublicMetricsConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutablePublicMetricsConfig", typeBuilder = "ImmutablePublicMetricsConfigBuilder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
@KeepNameAndProperties
@ConfigPath("/publicMetrics")
public interface PublicMetricsConfig extends BuildableValue<PublicMetricsConfig, ImmutablePublicMetricsConfig, ImmutablePublicMetricsConfig.ImmutablePublicMetricsConfigBuilder> {

    // Names of enabled metrics, kept in order.
    List<String> getEnabledMetrics();

    // Tags as name-to-value pairs.
    Map<String, String> getTags();

    // Names of disabled metrics as a set, so repeated names collapse into one.
    Set<String> getDisabledMetrics();

    interface Builder extends ValueBuilder<PublicMetricsConfig, ImmutablePublicMetricsConfig.ImmutablePublicMetricsConfigBuilder> {}

}
