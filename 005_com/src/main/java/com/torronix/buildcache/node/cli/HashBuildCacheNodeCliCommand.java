/*
 * Subcommand that reads a password, hashes it and prints the hash as YAML for the config file. It
 * never accepts the password inline: the only sources are a prompt, a file or STDIN.
 */
package com.torronix.buildcache.node.cli;

import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.enterprise.buildcachenode.Nullable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

@Command(
    name = "hash",
    description = {
        "Cryptographically hash a password for storing in the config file.",
        "",
        "Once the password has been provided (interactively or non-interactively), then emit a block of YAML suitable for use in the config file as a password value."
    },
    footer = {
        "",
        "Supplying the password inline is not supported to avoid unintentionally leaking it",
        "in the shell history or the process table. You can however simulate this by using STDIN.",
        "",
        "Examples:",
        "    Reading from password environment variable",
        "        echo \"$PASSWORD\" | ${COMMAND-FULL-NAME} -p -",
        "    Using an inline literal password",
        "        echo \"my-password\" | ${COMMAND-FULL-NAME} -p -",
        "",
        "Be mindful that such practices are less secure than using files as it could result",
        "in the password being recorded in shell or terminal history."
    }
)
public final class HashBuildCacheNodeCliCommand extends BaseBuildCacheNodeCliCommand {

    // When this is null, readPassword prompts and asks for confirmation; when it is '-', one line
    // is read from STDIN.
    @Nullable
    @Option(
        names = {"-p", "--password"},
        paramLabel = "<password-file>",
        order = 1,
        description = {
            "Specify a file containing the password to hash (use - to read from STDIN)",
            "If omitted, the password will be prompted for interactively."
        }
    )
    String passwordFile;

    @Override
    protected void run() throws Exception {
        // readPassword validates the password, and confirms it when prompting, before any hashing.
        // A rule failure or a mismatch exits without printing anything.
        SaltedHash<SaltedHash.Algorithm.Sha256> hashed = toHashedSecret(readPassword(passwordFile));
        // The hash is wrapped in the config model's secret type, so the YAML has the same shape as
        // a password value in the config file.
        console.println(toYaml(Sha256HashedSecretString.of(hashed)));
    }

}
