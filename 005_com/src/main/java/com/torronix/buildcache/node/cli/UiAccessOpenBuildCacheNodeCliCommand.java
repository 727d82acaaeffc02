/*
 * Subcommand that sets the stored UI access mode to open through updateConfig, then prints a
 * confirmation with a risk note.
 */
package com.torronix.buildcache.node.cli;

import picocli.CommandLine.Command;

@Command(
    name = "open",
    description = "Allows unrestricted access to the configuration user interface."
)
public class UiAccessOpenBuildCacheNodeCliCommand extends UiAccessBaseBuildCacheNodeCliCommand {

    @Override
    protected void run() throws Exception {
        updateConfig(builder -> builder.getUiAccessBuilder().toOpen());
        console.println("UI access is now unrestricted (note: this is a potential security risk).");
    }

}
