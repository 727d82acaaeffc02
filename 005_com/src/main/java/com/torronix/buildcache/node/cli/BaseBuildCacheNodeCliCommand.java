package com.torronix.buildcache.node.cli;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;
import com.torronix.enterprise.buildcachenode.Hasher;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.PasswordRules;
import com.torronix.enterprise.buildcachenode.ObjectMapperFactory;
import com.torronix.enterprise.cli.CliErrors;
import com.torronix.enterprise.cli.EnterpriseCliCommand;

import java.io.IOException;

import picocli.CommandLine.Mixin;

/**
 * Base command which can typically be used by any command for build cache.
 */
public abstract class BaseBuildCacheNodeCliCommand extends EnterpriseCliCommand {

    public static final String SALT_PROPERTY = "gradle-enterprise-build-cache-node.constant-salt";

    @Mixin
    CommonCliOptions commonOptions = new CommonCliOptions();

    /**
     * Salting is opt-in: only the literal property value "true" (any case) selects the salted
     * form, anything else or an absent property gives an unsalted hash.
     */
    Hasher<Hasher.Algorithm.Sha256> toHashedSecret(String value) {
        if (Boolean.parseBoolean(context.properties.getProperty(SALT_PROPERTY))) {
            return Hasher.Algorithm.Sha256.INSTANCE.salted(value);
        } else {
            return Hasher.Algorithm.Sha256.INSTANCE.unsalted(value);
        }
    }

    /**
     * A null argument means interactive entry, which is the only path that asks for confirmation;
     * a file argument, including "-" for STDIN, is read once.
     */
    String readPassword(@Nullable String password) throws IOException {
        String input = password == null ? console.prompt("Enter password: ") : passwords.read(password);
        @Nullable String nonEmpty = passwords.required(input, "No password provided.");

        // The rules are checked against the trimmed candidate, so surrounding whitespace neither
        // helps nor hurts meeting the length and character requirements.
        String validated = passwords.validated(nonEmpty, "Password must be at least 8 characters long and contain at least 1 number and 1 special character (eg. !@#$).", candidate -> PasswordRules.validate(candidate.trim()));
        if (password == null) {
            @Nullable String confirmation = console.prompt("Confirm password: ");
            // Compares the confirmation against the already validated value, so a mismatch is
            // reported only after the first entry passed validation.
            if (!passwords.required(confirmation, "No password provided.").equals(validated)) {
                throw CliErrors.error("Passwords do not match.");
            }
        }
        return validated;
    }

    /**
     * Drops the leading "---" marker and native type ids so the output can be pasted directly as a
     * value in the config file.
     */
    static String toYaml(Object passwordHash) throws JsonProcessingException {
        return ObjectMapperFactory.create(new YAMLFactory().disable(YAMLGenerator.Feature.WRITE_DOC_START_MARKER).disable(YAMLGenerator.Feature.USE_NATIVE_TYPE_ID)).writeValueAsString(passwordHash);
    }

}
