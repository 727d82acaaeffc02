/*
 * Hidden picocli flag for container runs, defaulting from EDGE_IN_CONTAINER.
 */
package com.torronix.enterprise.edgenode;

import picocli.CommandLine;

public final class EdgeOptions {

    @CommandLine.Option(names = "--in-container", hidden = true, defaultValue = "${env:EDGE_IN_CONTAINER}")
    public boolean inContainer;

}
