/*
 * Subcommand that sets the stored UI access mode to generated through updateConfig, then prints a
 * confirmation. Only the mode is written to the config; no username or password is produced here.
 */
package com.torronix.buildcache.node.cli;

import picocli.CommandLine.Command;

@Command(
    name = "generated",
    description = "Restricts access to the configuration user interface with a username and password that are uniquely generated and printed to the console on every startup."
)
public class UiAccessGeneratedBuildCacheNodeCliCommand extends UiAccessBaseBuildCacheNodeCliCommand {

    @Override
    protected void run() throws Exception {
        updateConfig(builder -> builder.getUiAccessBuilder().toGenerated());
        console.println("UI access is now secured with a username and password that are uniquely generated and printed to the console on every startup.");
    }

}
