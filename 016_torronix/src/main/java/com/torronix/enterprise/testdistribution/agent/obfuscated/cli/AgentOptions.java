/*
 * Declares the agent's command line for picocli, which binds each option to a public field of a
 * fresh AgentOptions. Options left unset can take values from environment variables through
 * EnvDefaultValueProvider, or from annotation defaults and field initializers. parse drives the
 * flow: it parses the arguments, prints help or version text, and otherwise checks the key options
 * before handing back the filled object. AuthOptions.getApiKey and getDeprecationWarnings read
 * that parsed state afterwards.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.cli;

import com.google.common.base.MoreObjects;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.nullability.Nullable;

import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

import picocli.CommandLine;
import picocli.CommandLine.ArgGroup;
import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

import static com.torronix.enterprise.testdistribution.agent.obfuscated.cli.EnvDefaultValueProvider.ENV_PREFIX;
import static picocli.CommandLine.Help.Visibility.ALWAYS;

@Command(
        name = "gradle-enterprise-test-distribution-agent",
        description = "The Gradle Enterprise test distribution agent executes tests triggered from Gradle or Maven builds on remote machines.",
        versionProvider = AgentVersionProvider.class,
        defaultValueProvider = EnvDefaultValueProvider.class,
        descriptionHeading = "%n",
        optionListHeading = "%n@|bold OPTIONS|@%n",
        showDefaultValues = true,
        sortOptions = false,
        footerHeading = "%n@|bold DOCUMENTATION|@%n",
        footer = "https://docs.torronix.com/enterprise/test-distribution-agent/"
)
@SuppressWarnings({"CanBeFinal", "unused", "NullAway.Init"})
public final class AgentOptions {
    @Option(names = {"-s", "--server"}, description = "The URL of the Gradle Enterprise server the agent should connect to", required = true, paramLabel = "URL")
    public URI serverUrl;

    @Option(names = {"--override-broker-url"}, description = "The URL of the Broker the agent should use, disregarding the response from the server", paramLabel = "URL", hidden = true)
    public @Nullable URI brokerOverrideUrl;

    // Arity 0..1 lets the flag appear bare or with an explicit true or false value.
    @Option(names = {"--allow-untrusted"}, description = "Allow/forbid connecting to servers with untrusted (e.g. self signed) SSL certificates", paramLabel = "ALLOWED", arity = "0..1", showDefaultValue = ALWAYS)
    public boolean allowUntrusted;

    // An ArgGroup is exclusive unless stated otherwise, so -k and -r cannot both be given. The
    // initializer keeps the field non-null when neither is given, which lets parse call validate.
    @ArgGroup
    public AuthOptions auth = new AuthOptions();

    public static class AuthOptions {
        @Option(names = {"-k", "--api-key"}, description = "The API key to use for authenticating with the Gradle Enterprise server", paramLabel = "KEY")
        private @Nullable String apiKey;

        @Option(names = {"-r", "--registration-key"}, description = "The registration key to use for authenticating with the Gradle Enterprise server", paramLabel = "KEY", hidden = true)
        private @Nullable String registrationKey;

        /**
         * Requires at least one key; the message names only --api-key because -r is hidden from
         * the help.
         */
        public void validate() {
            if (apiKey == null && registrationKey == null) {
                throw new IllegalArgumentException("Missing required option: '--api-key=KEY'");
            }
        }

        /**
         * Prefers the API key and falls back to the registration key; Guava's firstNonNull throws
         * NullPointerException if both are null, so call this only after validate has passed.
         */
        public String getApiKey() {
            return MoreObjects.firstNonNull(apiKey, registrationKey);
        }
    }


    @Option(names = {"-p", "--pool"}, description = "The identifier of the pool to which the agent should be assigned", paramLabel = "ID", converter = PoolIdConverter.class)
    public @Nullable PoolId poolId;

    @Option(names = {"-n", "--name"}, description = "Descriptive agent name", paramLabel = "NAME")
    public @Nullable String name;

    // Each comma-separated item is converted on its own, so "-c a,b" yields two capabilities; the
    // TreeSet drops duplicates and keeps them in the capabilities' natural order.
    @Option(names = {"-c", "--capabilities"}, description = "Comma-separated list of agent capabilities to match against build requirements", paramLabel = "CAPABILITY", split = ",", converter = AgentCapabilityConverter.class)
    public SortedSet<AgentCapability> capabilities = new TreeSet<>();

    // Resolved from the user.home system property when the object is built.
    @Option(names = {"--cache-dir"}, description = "Directory to use for the local file cache", paramLabel = "PATH")
    public Path cacheDir = Paths.get(System.getProperty("user.home"), ".gradle-enterprise-test-distribution-agent", "file-cache");

    // fallbackValue makes a bare --cache-cleanup mean true; --cache-cleanup=false turns cleanup
    // off.
    @Option(names = {"--cache-cleanup"}, description = "Enable/disable cleanup of the local file cache", fallbackValue = "true", arity = "0..1", paramLabel = "ENABLED", showDefaultValue = ALWAYS)
    public boolean cacheCleanup = true;

    // Durations use ISO-8601 text, so the default P1D is one day and P7D below is seven; PT12H
    // would give twelve hours.
    @Option(names = {"--cache-cleanup-interval"}, description = "Interval in which the local file cache should be cleaned up", paramLabel = "DURATION", defaultValue = "P1D")
    public Duration cacheCleanupInterval;

    @Option(names = {"--cache-retention-period"}, description = "Period for which entries in the local file cache should be retained", paramLabel = "DURATION", defaultValue = "P7D")
    public Duration cacheRetentionPeriod;

    // Asking for help or version makes picocli skip its check of required options such as
    // --server.
    @Option(names = {"-h", "--help"}, description = "Show this help message and exit", usageHelp = true)
    public boolean help;

    @Option(names = {"--version"}, description = "Print version information and exit", versionHelp = true)
    public boolean version;

    @Option(names = {"--debug"}, description = "Enable/disable debug logging", arity = "0..1", paramLabel = "ENABLED", showDefaultValue = ALWAYS)
    public boolean debug;

    @Option(names = {"--monitor-resources"}, description = "If specified, the agent will monitor the resources and log on WARN level if the resources are low.", arity = "0..1", hidden = true)
    public boolean monitorResources;

    // parseArgs throws picocli's ParameterException on unknown options, missing required ones or
    // bad values, and validate throws IllegalArgumentException when no key was given. An empty
    // result means help or version text went to out and the caller should stop.
    public static Optional<AgentOptions> parse(String[] args, PrintStream out) {
        AgentOptions agentOptions = new AgentOptions();
        CommandLine cli = new CommandLine(agentOptions);
        cli.parseArgs(args);

        if (cli.isUsageHelpRequested()) {
            cli.usage(out);
            return Optional.empty();
        }

        if (cli.isVersionHelpRequested()) {
            cli.printVersionHelp(out);
            return Optional.empty();
        }

        // Runs after the help and version checks so that --help works without any key.
        agentOptions.auth.validate();

        return Optional.of(agentOptions);
    }

    // Returns one warning when the registration key was used, naming both options and their
    // variables, e.g. TEST_DISTRIBUTION_AGENT_REGISTRATION_KEY; otherwise an empty list.
    public List<String> getDeprecationWarnings() {
        if (auth.registrationKey != null) {
            return List.of("The --registration-key / -r option (env: " + ENV_PREFIX + "REGISTRATION_KEY) is deprecated. Please use --api-key / -k (env: " + ENV_PREFIX + "API_KEY) instead.");
        } else {
            return Collections.emptyList();
        }
    }
}
