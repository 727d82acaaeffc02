/*
 * Subcommand that sets the stored UI access mode to disabled through updateConfig, then confirms
 * on the console.
 */
package com.torronix.buildcache.node.cli;

import picocli.CommandLine.Command;

@Command(
    name = "disable",
    description = "Prevents any access to the configuration user interface."
)
public class UiAccessDisableBuildCacheNodeCliCommand extends UiAccessBaseBuildCacheNodeCliCommand {

    @Override
    protected void run() throws Exception {
        updateConfig(builder -> builder.getUiAccessBuilder().toDisabled());
        console.println("UI access is now disabled.");
    }

}
