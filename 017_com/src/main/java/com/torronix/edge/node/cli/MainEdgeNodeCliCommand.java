/*
 * Root 'edge' command whose sole subcommand is start; invoked on its own, it prints an error to
 * the console and throws a picocli ParameterException so parsing fails.
 */
package com.torronix.edge.node.cli;

import com.torronix.enterprise.cli.EnterpriseCliMain;

import picocli.CommandLine;

@CommandLine.Command(
    name = "edge",
    subcommands = {
        StartEdgeCliCommand.class
    }
)
public class MainEdgeNodeCliCommand extends EnterpriseCliMain {

    @Override
    public void run() throws Exception {
        console.printErrorLine("ERROR: Please use the 'start' command directly.");
        throw new CommandLine.ParameterException(new CommandLine(this), "Please use the 'start' command directly");
    }

}
