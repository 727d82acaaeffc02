package com.torronix.buildcache.node.cli;

import picocli.CommandLine.Option;

/**
 * Options shared by every build cache node command.
 */
public final class CommonCliOptions {

    /**
     * Whether the node runs in a container (hidden); defaults to the ENTERPRISE_CLI_DOCKER_CONTAINER
     * environment variable.
     */
    @Option(names = "--in-container", hidden = true, defaultValue = "${env:ENTERPRISE_CLI_DOCKER_CONTAINER}")
    public boolean options;

}
