package com.torronix.enterprise.cli;

import com.torronix.enterprise.edgenode.BaseCommand;
import com.torronix.enterprise.edgenode.Nullable2;

import picocli.CommandLine;

/**
 * Minimal implementation of a CliCommand that supports usage and help commands.
 * Can be subclassed to create new command groups etc with little effort.
 */
@CommandLine.Command(
    footer = "%nRun '${COMMAND-FULL-NAME} COMMAND --help' for more information on a command.",
    subcommands = {EnterpriseHelpCliCommand.class}
)
public abstract class BaseEnterpriseCliCommandGroup extends BaseCommand {
    public BaseEnterpriseCliCommandGroup() {
        super();
    }

    // The handler may be null. It is passed straight to BaseCommand.
    public BaseEnterpriseCliCommandGroup(@Nullable2 CommandLine.IExecutionExceptionHandler exceptionHandler) {
        super(exceptionHandler);
    }

    // A group has no action of its own, so running it without a subcommand prints its usage.
    @Override
    public void run() throws Exception {
        printUsage();
    }
}
