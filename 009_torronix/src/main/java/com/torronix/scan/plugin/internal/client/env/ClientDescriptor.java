package com.torronix.scan.plugin.internal.client.env;

import com.torronix.enterprise.version.buildagent.BuildTool;

/**
 * The client as the server knows it: the build tool's name in lower case.
 */
public final class ClientDescriptor {

    public final String name;

    private ClientDescriptor(String name) {
        this.name = name;
    }

    public static ClientDescriptor forTool(BuildTool tool) {
        return new ClientDescriptor(tool.getLowerCaseName());
    }
}
