/*
 * Holds the hidden --in-container flag, which picocli defaults from the EDGE_IN_CONTAINER
 * environment variable.
 */
package com.torronix.enterprise.edgenode;

import picocli.CommandLine;

public final class ContainerOptions {

    @CommandLine.Option(
        names = {"--in-container"},
        defaultValue = "${env:EDGE_IN_CONTAINER}",
        hidden = true
    )
    public boolean inContainer;

}
