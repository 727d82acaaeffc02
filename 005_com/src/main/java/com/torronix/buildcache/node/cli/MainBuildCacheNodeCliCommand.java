/*
 * Root 'build-cache-node' command that dispatches to start, hash and ui-access. When it is called
 * with no subcommand, it falls back to the deprecated behaviour of running hash or start.
 * Arguments picocli cannot match are collected in unmatchedArgs, and run inspects them to choose
 * the fallback, printing a deprecation warning to error output first.
 */
package com.torronix.buildcache.node.cli;

import com.torronix.enterprise.edgenode.ExitException;
import com.torronix.enterprise.cli.EnterpriseCliMain;

import java.util.ArrayList;
import java.util.List;

import picocli.CommandLine.Command;
import picocli.CommandLine.Unmatched;

@Command(
    name = "build-cache-node",
    subcommands = {
        StartBuildCacheNodeCliCommand.class,
        HashBuildCacheNodeCliCommand.class,
        UiAccessBuildCacheNodeCliCommandGroup.class
    },
    description = "@|underline Note:|@ executing without any command delegates to the 'start' command, except when '--hash-password' or '--hash-password-stdin' are provided, in which case the 'hash' and 'hash -p -' commands are delegated to respectively. This behavior has been @|underline deprecated|@ and will be removed in a future version. Please use the 'start' or 'hash' commands directly."
)
public class MainBuildCacheNodeCliCommand extends EnterpriseCliMain {

    // Receives every argument picocli cannot match itself. This is how the legacy --hash-password
    // flags and start's own options reach run.
    @Unmatched
    private List<String> unmatchedArgs = new ArrayList<>();

    @Override
    public void run() throws Exception {
        // The two legacy flags are mutually exclusive, and this is checked before any delegation
        // happens.
        if (unmatchedArgs.contains("--hash-password") && unmatchedArgs.contains("--hash-password-stdin")) {
            throw ExitException.usageError("ERROR: Cannot use --hash-password and --hash-password-stdin at the same time");
        }
        if (unmatchedArgs.contains("--hash-password")) {
            console.printErrorLine("WARNING: Delegating to 'hash' due to use of '--hash-password' - this behaviour has been deprecated and will be removed in a future release. Please use the 'hash' command directly.");
            // Runs hash with no arguments, so the password is prompted for interactively.
            new HashBuildCacheNodeCliCommand().execute();
        } else if (unmatchedArgs.contains("--hash-password-stdin")) {
            console.printErrorLine("WARNING: Delegating to 'hash -p -' due to use of '--hash-password--stdin' - this behaviour has been deprecated and will be removed in a future release. Please use the 'hash' command directly.");
            new HashBuildCacheNodeCliCommand().executeOrExit("-p", "-");
        } else {
            console.printErrorLine("WARNING: Delegating to 'start' - this behaviour has been deprecated and will be removed in a future release. Please use the 'start' command directly.");
            // Forwards every unmatched argument to start and marks the run as coming from the
            // deprecated entry point, which later reaches setStartedUsingDeprecatedCli.
            new StartBuildCacheNodeCliCommand(true).executeOrExit(unmatchedArgs.toArray(new String[0]));
        }
    }

}
