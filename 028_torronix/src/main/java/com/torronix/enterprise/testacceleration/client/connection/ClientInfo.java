/*
 * Serializable identity of the build tool client, generated as an immutable value. create stores
 * the agent version in its string form, and getName and getVersion also satisfy ClientIdentity.
 * BrokerConnector puts the tool type, name and version into its endpoint path.
 */
package com.torronix.enterprise.testacceleration.client.connection;

import com.torronix.enterprise.testdistribution.common.client.http.ClientIdentity;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;

import java.io.Serializable;

import org.immutables.value.Value;

@Value.Immutable
public abstract class ClientInfo implements ClientIdentity, Serializable {

    public static ClientInfo create(BuildTool buildToolType, String buildToolName, BuildAgentVersion buildToolVersion) {
        return ImmutableClientInfo.of(buildToolType, buildToolName, buildToolVersion.asString());
    }

    public abstract BuildTool getBuildToolType();

    @Override
    public abstract String getName();

    @Override
    public abstract String getVersion();

}
