/*
 * Immutable, serializable description of the build tool in use: its type, name and version. create
 * builds it through ClientInfo.of, and BrokerConnector joins the three values into the broker URL
 * path.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.version.buildagent.BuildTool;

import java.io.Serializable;

import org.immutables.value.Value;

/**
 * Information relevant to the build tool in use
 */
@Value.Immutable
public abstract class BuildToolInfo implements Serializable {

    public static BuildToolInfo create(BuildTool buildToolType, String name, String version) {
        return ClientInfo.of(
                buildToolType,
                name,
                version
        );
    }

    public abstract BuildTool buildToolType();

    public abstract String name();

    public abstract String version();

}
