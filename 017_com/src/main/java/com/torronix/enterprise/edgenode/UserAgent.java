package com.torronix.enterprise.edgenode;

/**
 * The build tool, client and version a build connects with, taken from its broker path
 * ({@code /distribution-broker/build/{buildTool}/{clientId}/{version}}); the edge's form of the
 * agent's {@code BuildAgentDescriptor}, its value class {@link BuildAgentDescriptorImpl}.
 */
public interface UserAgent {

    static UserAgent create(String buildTool, String clientId, String version) {
        return BuildAgentDescriptorImpl.of(buildTool, clientId, version);
    }

    String getBuildTool();

    String getClientId();

    String getVersion();

    /**
     * Tool, client and version joined with slashes, e.g. "gradle/develocity/3.19", as the agent's
     * descriptor writes itself.
     */
    default String toHeaderValue() {
        return String.format("%s/%s/%s", getBuildTool(), getClientId(), getVersion());
    }
}
