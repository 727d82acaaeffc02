/*
 * Holds session settings bound from the /session config path as an Immutables value generated as
 * ImmutableSessionConfig with a SessionConfigBuilder.
 */
package com.torronix.enterprise.testdistribution.broker.session;

import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableSessionConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.obfuscation.KeepNameAndProperties;

import org.immutables.value.Value;

@ConfigStyle
@KeepNameAndProperties
@ConfigPath("/session")
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutableSessionConfig", typeBuilder = "SessionConfigBuilder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface SessionConfig extends BuildableValue<SessionConfig, ImmutableSessionConfig, ImmutableSessionConfig.SessionConfigBuilder> {
    // With defaultAsDefault this is the default for an unset parallelism, read from
    // availableProcessors when the value is built, for example 8 on a machine that reports 8
    // processors.
    default int getParallelism() { return Runtime.getRuntime().availableProcessors(); }
    interface Builder extends ValueBuilder<SessionConfig, ImmutableSessionConfig.SessionConfigBuilder> {}
}
