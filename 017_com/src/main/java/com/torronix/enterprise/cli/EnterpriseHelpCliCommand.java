/*
 * Hidden picocli "help" subcommand that prints the usage of its parent command, or of one of the
 * parent's subcommands when a name is given. picocli calls init with the help command line, the
 * color scheme and the writers, and run reads all of them, so init must come first. Output goes to
 * the out writer with the given color scheme.
 */
package com.torronix.enterprise.cli;

import com.torronix.enterprise.edgenode.BaseCommand;

import java.io.PrintWriter;

import picocli.CommandLine;

/**
 * Adds a 'help' command that displays the usage help of the parent command or of one of its subcommands.
 */
@CommandLine.Command(
    name = "help",
    helpCommand = true,
    hidden = true,
    description = {
        "Displays help for the command"
    }
)
final class EnterpriseHelpCliCommand extends BaseCommand implements CommandLine.IHelpCommandInitializable2 {
    // Defaults to an empty array, so a bare "help" prints the parent's usage. Only the first name
    // is used and any further names are ignored.
    @CommandLine.Parameters(paramLabel = "COMMAND", description = "The COMMAND to display the usage help message for")
    private String[] commandNames = new String[0];

    private CommandLine helpCommandLine;
    private CommandLine.Help.ColorScheme colorScheme;
    private PrintWriter outWriter;
    private PrintWriter errWriter;

    @Override
    public void init(CommandLine helpCommandLine, CommandLine.Help.ColorScheme colorScheme, PrintWriter outWriter, PrintWriter errWriter) {
        this.helpCommandLine = helpCommandLine;
        this.colorScheme = colorScheme;
        this.outWriter = outWriter;
        this.errWriter = errWriter;
    }

    @Override
    public void run() {
        // The parent is the command this help is attached to, so its subcommand map is searched
        // for the name.
        CommandLine parent = helpCommandLine.getParent();
        if (commandNames.length > 0) {
            String subcommand = commandNames[0];
            CommandLine subcommandLine = parent.getSubcommands().get(subcommand);
            // An unknown name becomes a ParameterException tied to the parent, so picocli reports
            // it as a usage error of the parent command.
            if (subcommandLine == null) {
                throw new CommandLine.ParameterException(parent, "Unknown subcommand '" + subcommand + "'.", null, subcommand);
            }
            subcommandLine.usage(outWriter, colorScheme);
        } else {
            parent.usage(outWriter, colorScheme);
        }
    }
}
