/*
 * Identifies a build client by tool, client id and version, each required non-null; unlike the
 * message types it does not extend AgentMessage.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import org.immutables.value.Value;

@Value.Immutable
public interface BuildAgentDescriptor {

    static BuildAgentDescriptor create(String buildTool, String clientId, String version){
        return BuildAgentDescriptorImpl.of(buildTool, clientId, version);
    }

    String getBuildTool();

    String getClientId();

    String getVersion();

    /**
     * Joins the three fields with slashes, so tool "a", client id "b" and version "1" give
     * "a/b/1".
     */
    default String asString() {
        return String.format("%s/%s/%s", getBuildTool(), getClientId(), getVersion());
    }
}
