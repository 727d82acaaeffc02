/*
 * Shared plumbing for the node's subcommands. It provides the common CLI options mixin, reads a
 * password from a prompt, a file or STDIN and checks it against the password rules, turns it into
 * a salted SHA-256 hash, and renders a value as YAML. Subcommands call readPassword first and pass
 * its result to toHashedSecret. They then either print the hash with toYaml or store it in the
 * config.
 */
package com.torronix.buildcache.node.cli;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.PasswordRules;
import com.torronix.enterprise.buildcachenode.ObjectMapperFactory;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.enterprise.edgenode.EnterpriseCliCommand;
import com.torronix.enterprise.edgenode.ExitException;

import java.io.IOException;

import picocli.CommandLine.Mixin;

/**
 * Base command which can typically be used by any command for build cache.
 */
public abstract class BaseBuildCacheNodeCliCommand extends EnterpriseCliCommand {

    /**
     * System property name; toHashedSecret reads it on every call rather than once.
     */
    public static final String SALT_PROPERTY = "gradle-enterprise-build-cache-node.constant-salt";

    @Mixin
    CommonCliOptions commonOptions = new CommonCliOptions();

    /**
     * The constant salt is opt-in: only the literal property value "true" (any case) selects it,
     * anything else or an absent property gives a new random salt.
     */
    SaltedHash<SaltedHash.Algorithm.Sha256> toHashedSecret(String value) {
        if (Boolean.parseBoolean(context.properties.getProperty(SALT_PROPERTY))) {
            return SaltedHash.Algorithm.Sha256.HASHER.hash(value);
        } else {
            return SaltedHash.Algorithm.Sha256.INSTANCE.hash(value);
        }
    }

    /**
     * With password null the user is prompted twice. Otherwise the argument names a file or '-'
     * for STDIN, and one line is read without any confirmation.
     */
    String readPassword(@Nullable String password) throws IOException {
        String input = password == null ? console.promptPassword("Enter password: ") : fileParams.readLineOrStdin(password);
        @Nullable String nonEmpty = fileParams.requireNonEmpty(input, "No password provided.");

        // The rules are checked against the trimmed text, while the confirmation below is compared
        // with whatever value require returns.
        String validated = fileParams.require(nonEmpty, "Password must be at least 8 characters long and contain at least 1 number and 1 special character (eg. !@#$).", candidate -> PasswordRules.validate(candidate.trim()));
        if (password == null) {
            @Nullable String confirmation = console.promptPassword("Confirm password: ");
            // This is an exact string comparison, so a confirmation that differs only in
            // whitespace is rejected.
            if (!fileParams.requireNonEmpty(confirmation, "No password provided.").equals(validated)) {
                throw ExitException.withMessage("Passwords do not match.");
            }
        }
        return validated;
    }

    /**
     * Serialises without the leading '---' document marker, and any type id is written as a plain
     * property instead of a YAML tag, so the output can be pasted straight into the config file.
     */
    static String toYaml(Object passwordHash) throws JsonProcessingException {
        return ObjectMapperFactory.create(new YAMLFactory().disable(YAMLGenerator.Feature.WRITE_DOC_START_MARKER).disable(YAMLGenerator.Feature.USE_NATIVE_TYPE_ID)).writeValueAsString(passwordHash);
    }

}
