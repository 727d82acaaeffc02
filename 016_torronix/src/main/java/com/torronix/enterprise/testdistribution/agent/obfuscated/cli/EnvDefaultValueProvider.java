/*
 * Gives picocli option defaults from environment variables named after each option's longest name.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.cli;

import com.google.common.base.Strings;
import com.torronix.nullability.Nullable;

import java.util.Locale;
import java.util.Map;

import picocli.CommandLine;

public class EnvDefaultValueProvider implements CommandLine.IDefaultValueProvider {
    public static final String ENV_PREFIX = "TEST_DISTRIBUTION_AGENT_";

    static Map<String, String> environment = System.getenv();

    @Override
    public @Nullable String defaultValue(CommandLine.Model.ArgSpec argSpec) {
        // Positional parameters never get an environment default.
        if (argSpec.isOption()) {
            CommandLine.Model.OptionSpec optionSpec = (CommandLine.Model.OptionSpec) argSpec;
            return lookupEnv(optionSpec.longestName());
        } else {
            return null;
        }
    }

    /**
     * Maps a long option name to a prefixed upper-case variable, e.g. --cache-cleanup-interval to
     * TEST_DISTRIBUTION_AGENT_CACHE_CLEANUP_INTERVAL; names without "--" get no default, and an
     * empty variable counts as unset.
     */
    private static @Nullable String lookupEnv(String optionName) {
        if (optionName.startsWith("--")) {
            String envName = optionName.substring(2).replace('-', '_').toUpperCase(Locale.ROOT);
            return Strings.emptyToNull(environment.get(ENV_PREFIX + envName));
        } else {
            return null;
        }
    }
}
