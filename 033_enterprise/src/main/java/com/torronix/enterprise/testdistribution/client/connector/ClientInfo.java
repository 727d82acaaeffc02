/*
 * Immutable identity of the calling build tool: its type, name and version. DistributionConnector
 * joins these three values into the broker path, and the generated implementation rejects null
 * values.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.obfuscated.buildtool.BuildToolType;

import org.immutables.value.Value;

@Value.Immutable
public interface ClientInfo {

    static ClientInfo create(BuildToolType buildToolType, String name, String version) {
        return ImmutableClientInfo.create(buildToolType, name, version);
    }

    BuildToolType getBuildToolType();

    String getName();

    String getVersion();
}
