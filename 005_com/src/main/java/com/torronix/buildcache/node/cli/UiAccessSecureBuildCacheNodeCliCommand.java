/*
 * Subcommand that secures UI access with a username and password. The password is stored in the
 * config as a salted SHA-256 hash.
 */
package com.torronix.buildcache.node.cli;

import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.enterprise.buildcachenode.Nullable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(
    name = "secure",
    description = "Restricts access to the configuration user interface with a username and password."
)
public class UiAccessSecureBuildCacheNodeCliCommand extends UiAccessBaseBuildCacheNodeCliCommand {

    /**
     * Marked required, so picocli rejects the command before run when -u is missing.
     */
    @Option(
        names = {"-u", "--username"},
        paramLabel = "<username>",
        required = true,
        description = "The username to require for access.",
        order = 10
    )
    String username;

    /**
     * Null means an interactive prompt with confirmation; '-' reads one line from STDIN.
     */
    @Option(
        names = {"-p", "--password"},
        paramLabel = "<password-file>",
        description = {
            "The file containing the password to require for access (use - to read from STDIN)",
            "If omitted, the password will be prompted for interactively."
        },
        order = 11
    )
    @Nullable
    String passwordFile;

    @Override
    protected void run() throws Exception {
        // The password is read and hashed inside the updater, after the config has loaded. A load
        // failure therefore happens before any prompt, and a rejected password leaves the file
        // unsaved.
        updateConfig(builder -> builder.getUiAccessBuilder().toSecure()
            .setUsername(username)
            .setPassword(Sha256HashedSecretString.of(toHashedSecret(readPassword(passwordFile))))
        );
        console.println("UI access is now secured with username '" + username + "'.");
    }

}
