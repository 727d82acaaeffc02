/*
 * Shared parent for edge subcommands; picocli mixes the common EdgeOptions into each subclass's
 * command line.
 */
package com.torronix.edge.node.cli;

import com.torronix.enterprise.edgenode.EnterpriseCliCommand;
import com.torronix.enterprise.edgenode.EdgeOptions;

import picocli.CommandLine;

abstract class BaseEdgeCliCommand extends EnterpriseCliCommand {

    @CommandLine.Mixin
    EdgeOptions sharedOptions = new EdgeOptions();

}
