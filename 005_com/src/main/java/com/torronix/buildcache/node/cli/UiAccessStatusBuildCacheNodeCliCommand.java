/*
 * Prints one line describing the UI access setting in the node's config file, loaded through the
 * base command's loadModel. The message depends on the concrete UiAccess type: disabled, open,
 * secure (naming its username) or generated. Any other value raises UnhandledSwitchValueException
 * rather than printing nothing.
 */
package com.torronix.buildcache.node.cli;

import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.buildcache.node.config.file.model.model.UiAccessDisabled;
import com.torronix.buildcache.node.config.file.model.model.UiAccessGenerated;
import com.torronix.buildcache.node.config.file.model.model.UiAccessOpen;
import com.torronix.buildcache.node.config.file.model.model.UiAccessSecure;
import com.torronix.enterprise.edgenode.UnhandledSwitchValueException;

import picocli.CommandLine.Command;

@Command(
    name = "status",
    description = "Displays the current access configuration of the configuration user interface."
)
public class UiAccessStatusBuildCacheNodeCliCommand extends UiAccessBaseBuildCacheNodeCliCommand {

    @Override
    protected void run() throws Exception {
        UiAccess uiAccess = loadModel().getUiAccess();
        if (uiAccess instanceof UiAccessDisabled) {
            console.println("UI access is disabled.");
        } else if (uiAccess instanceof UiAccessOpen) {
            console.println("UI access is unrestricted (note: this is a potential security risk).");
        } else if (uiAccess instanceof UiAccessSecure secure) {
            console.println("UI access is secured with username '" + secure.getUsername() + "'.");
        } else if (uiAccess instanceof UiAccessGenerated) {
            console.println("UI access is secured with a username and password that are uniquely generated and printed to the console on every startup.");
        } else {
            // A null uiAccess also ends up here, because instanceof is false for null.
            throw UnhandledSwitchValueException.of(uiAccess);
        }
    }

}
