/*
 * Starts a build cache node and blocks until it is shut down. run first resolves the directory
 * validation timeout from the environment, then the data and config paths. It prints warnings
 * about risky access settings in the config on disk and builds a CacheNodeConfig from options,
 * environment and system properties. Finally it starts the server and waits on a shutdown hook.
 * The port, exclusive volume size and temp-dir override can each come from an option or an
 * environment variable, and the option always wins. Invalid ports or sizes end the command with an
 * error before the server is started.
 */
package com.torronix.buildcache.node.cli;

import com.google.common.collect.Maps;
import com.google.common.primitives.Ints;
import com.torronix.buildcache.node.BuildCacheNodeMain;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.UiAccessOpen;
import com.torronix.enterprise.buildcachenode.BuildCacheNodeAppContext;
import com.torronix.enterprise.buildcachenode.BuildCacheNodeServer;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.CacheNodeConfig;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.Quantity;
import com.torronix.enterprise.buildcachenode.QuantityException;
import com.torronix.enterprise.edgenode.AccessPermission2;
import com.torronix.enterprise.edgenode.DirectoryValidator;
import com.torronix.enterprise.edgenode.ExitException;
import com.torronix.enterprise.edgenode.NodeConfigPaths;
import com.torronix.enterprise.edgenode.UnhandledSwitchValueException;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.logging.init.Logging;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;
import picocli.CommandLine.ParameterException;

import ratpack.server.RatpackServer;

@Command(
    name = "start",
    description = "Start a build cache node.",
    footer = {
        "",
        "Build cache nodes store their files to their \"data directory\". This includes cache entries, configuration, and other files. When starting a build cache node, the '-d' argument should be given to specify the data directory location to use. When no data directory location is given, a directory within the system temp space will be used."
    })
public final class StartBuildCacheNodeCliCommand extends BaseBuildCacheNodeCliCommand {

    // Names the environment variable holding the directory validation timeout in whole seconds.
    // When it is unset, DirectoryValidator.validationTimeout is used.
    private static final String VALIDATION_TIMEOUT_ENV = "BUILD_CACHE_NODE_DIR_VALIDATION_TIMEOUT";
    // Environment fallback for --use-exclusive-volume-with-size. It is removed from the
    // environment map handed to the server config.
    private static final String EXCLUSIVE_VOLUME_ENV = "EXCLUSIVE_VOLUME_SIZE";
    // Environment fallback for the hidden --prevent-tmp-dir-override flag, read with
    // Boolean.parseBoolean.
    private static final String PREVENT_TMP_DIR_ENV = "PREVENT_TMP_DIR_OVERRIDE";

    private static final Logger logger = LoggerFactory.getLogger(StartBuildCacheNodeCliCommand.class);

    @Nullable
    @Option(
        names = {"-d", "--data-dir"},
        paramLabel = "<dir>",
        order = 1,
        description = {
            "Where to store the build cache node's files (default: $TMPDIR/build-cache-node). ",
            "This includes configuration files, logs, and cache entries."
        }
    )
    public String dataDir;

    @Option(
        names = {"-c", "--config-dir"},
        paramLabel = "<dir>",
        order = 2,
        description = "Overrides the location for config files from '<data-dir>/conf'."
    )
    @Nullable
    public String configDir;

    // Null when -p is absent, which lets createServerConfig fall back to the PORT variable. If
    // neither is set, no port is put on the builder.
    @Nullable
    @Option(
        names = {"-p", "--port"},
        paramLabel = "<port>",
        order = 3,
        description = {
            "The port to listen on (default: 5071). ",
            "This setting can also be set via the 'PORT' environment variable, with the command line argument taking precedence if both set."
        }
    )
    public Integer port;

    @Option(
        names = "--path",
        paramLabel = "<path>",
        order = 4,
        description = {
            "The base request path to listen on (default: /). ",
            "Note: the cache is available at '<path>/cache'."
        }
    )
    public Optional<String> path;

    @Option(
        names = "--allow-untrusted-ssl",
        order = 5,
        description = "Disable trust verification of HTTPS connections with the Develocity server and other cache nodes."
    )
    public boolean allowUntrustedSsl;

    @Option(
        names = "--generate-self-signed-cert",
        order = 6,
        description = "Enable HTTPS by using a generated self-signed certificate."
    )
    public boolean generateSelfSignedCert;

    // Picocli sets this to true when the flag is present, so true means suppress the anonymous
    // write warning. It is passed unchanged to setNoWarnAnonCacheWrite.
    @Option(
        names = "--no-warn-anon-cache-write",
        order = 7,
        description = "Suppress warnings about anonymous write access to the build cache."
    )
    private boolean warnAnonCacheWrite;

    // True when the flag is present, which suppresses the open UI warning.
    @Option(
        names = "--no-warn-anon-ui-access",
        order = 8,
        description = "Suppress warnings about anonymous access to the browser configuration user interface."
    )
    private boolean warnAnonUiAccess;

    @Option(
        names = "--use-exclusive-volume-with-size",
        paramLabel = "<size>",
        order = 9,
        description = {
            "Assume the data directory is part of a disk volume of the given size that is provisioned exclusively for cache usage. This setting can also be set via the 'EXCLUSIVE_VOLUME_SIZE' environment variable, with the command line argument taking precedence if both set.",
            "",
            "The <size> parameter specifies the volume size in bytes. The Kubernetes quantity format can be used to express large values (e.g. '400M' = 400 megabytes, '2T' = 2 terabytes). The value must express a whole number greater than 0 and less than 2^63-1.",
            "",
            "Setting this option overrides the cache size setting provided by the configuration file or Develocity to use the maximum available space for the cache and to assume that the disk volume is of the specified size. It is intended to be used in environments where a fixed sized disk volume is provisioned just for the cache."
        }
    )
    @Nullable
    public String exclusiveVolumeSize;

    // Boxed so that null can mean not given. Only in that case is PREVENT_TMP_DIR_OVERRIDE
    // consulted.
    @Option(names = "--prevent-tmp-dir-override", hidden = true)
    @Nullable
    public Boolean preventTmpDirOverride = null;

    @Option(names = "--inline-logs", hidden = true)
    public boolean inlineLogs;

    @Option(names = "--force-java-ssl", hidden = true)
    public boolean forceJavaSsl;

    @Option(names = "--force-non-refcnt-openssl", hidden = true)
    public boolean forceNonRefcntOpenssl;

    @Option(names = "--allow-readonly-config", hidden = true)
    public boolean allowReadonlyConfig;

    // Takes zero or more values, handed unchanged to builder.setArgs. It stays an empty list when
    // the option is absent.
    @Option(
        names = "--config",
        hidden = true,
        arity = "0..*"
    )
    public List<String> config = Collections.emptyList();

    // True only when the node was started through the root command's fallback.
    private final boolean deprecatedEntryPoint;

    // Used when picocli instantiates the command for the explicit 'start' subcommand.
    public StartBuildCacheNodeCliCommand() {
        this.deprecatedEntryPoint = false;
    }

    // Used by MainBuildCacheNodeCliCommand when no subcommand was given.
    StartBuildCacheNodeCliCommand(boolean usedDeprecatedMainEntryPoint) {
        this.deprecatedEntryPoint = usedDeprecatedMainEntryPoint;
    }

    @Override
    protected void run() throws Exception {
        // A value such as "30" gives a 30 second timeout. "0" or "-5" prints an error and exits,
        // and "abc" fails with IllegalArgumentException.
        java.time.Duration duration = Optional.ofNullable(context.env.get(VALIDATION_TIMEOUT_ENV))
            .map(timeoutEnv -> {
                try {
                    long timeoutSeconds = Long.parseLong(timeoutEnv);
                    if (timeoutSeconds <= 0) {
                        console.printErrorLine("Value for validation timeout (\"" + VALIDATION_TIMEOUT_ENV + "\" environment variable) must be > 0, got " + timeoutSeconds);
                        throw ExitException.withDefaultExitCode();
                    }
                    return timeoutSeconds;
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Environment variable \"" + VALIDATION_TIMEOUT_ENV + "\" could not be parsed to a long.");
                }
            })
            .map(java.time.Duration::ofSeconds)
            .orElse(DirectoryValidator.validationTimeout);

        // The paths are resolved first because both warnOnAccessSettings and createServerConfig
        // depend on the resulting layout.
        NodeConfigPaths nodePaths = NodePathResolver.resolve(context, commonOptions.options, dataDir, configDir, duration, !allowReadonlyConfig);
        // The warnings come from the config file as it is on disk now, and they are printed before
        // the start message.
        warnOnAccessSettings(nodePaths);

        // The same version string goes into the server config and into the start message.
        String version = BuildCacheNodeMain.readVersion();
        CacheNodeConfig serverConfig = createServerConfig(nodePaths, version);

        String startMessage = "Starting Develocity build cache node (" + version + ") ...";
        console.println(startMessage);
        logger.info(startMessage);

        RatpackServer server;
        // Any failure while constructing or starting the server becomes an ExitException with the
        // default exit code. The caught exception itself is not rethrown.
        try {
            BuildCacheNodeServer buildCacheNodeServer = new BuildCacheNodeServer(console, serverConfig);
            server = buildCacheNodeServer.start();
        } catch (Exception e) {
            throw ExitException.withDefaultExitCode();
        }

        // The port is read from the running server rather than from the options, so the message
        // shows what was actually bound.
        String startedMessage = "Build cache node started (port: " + server.getBindPort() + ").";
        console.println(startedMessage);
        logger.info(startedMessage);

        // Blocks the calling thread, so run does not return while the node is serving.
        awaitShutdown(server);
    }

    // Copies the options and the relevant environment and property values onto a CacheNodeConfig
    // builder. Settings that have an environment fallback are resolved here, with the option
    // taking precedence.
    private CacheNodeConfig createServerConfig(NodeConfigPaths dirLayout, String version) {
        // The builder returned for CacheNodeConfig is used through its
        // BuildCacheNodeAppContext.Builder type to reach the setters below.
        BuildCacheNodeAppContext.Builder builder = (BuildCacheNodeAppContext.Builder) Buildable.newBuilder(CacheNodeConfig.class);
        builder.setVersion(version);

        builder.setArgs(config);

        // Read before the copy below drops it, so the size fallback further down still sees the
        // raw value.
        String exclusiveVolumeEnv = context.env.get(EXCLUSIVE_VOLUME_ENV);

        // The server gets the environment without EXCLUSIVE_VOLUME_SIZE. The size reaches it
        // through setExclusiveVolumeSize after validation, rather than as a raw variable.
        Map<String, String> environment = new HashMap<>(context.env);
        environment.remove(EXCLUSIVE_VOLUME_ENV);
        builder.setEnv(environment);

        // The option is checked first, then the environment variable, and the setter gets the
        // negation. For example, PREVENT_TMP_DIR_OVERRIDE=TRUE gives
        // setOverrideJavaIoTempDirToFileStoreLocation(false), while "yes" parses as false and
        // gives true. With neither source set, the setter is not called and the builder keeps its
        // default.
        Optional.ofNullable(preventTmpDirOverride)
            .or(() -> Optional.ofNullable(context.env.get(PREVENT_TMP_DIR_ENV)).map(Boolean::parseBoolean))
            .ifPresent(prevent -> builder.setOverrideJavaIoTempDirToFileStoreLocation(!prevent));

        builder.setProps(Maps.fromProperties(context.properties));
        builder.setStartedUsingDeprecatedCli(deprecatedEntryPoint);

        // The option beats PORT: --port 8080 with PORT=9090 sets 8080. PORT=abc or PORT=70000
        // fails with a ParameterException.
        if (port == null) {
            String portEnv = context.env.get("PORT");
            if (portEnv != null) {
                builder.setPort(parsePort("PORT env var", portEnv));
            }
        } else {
            // The Integer from picocli is turned back into text so that the same range check
            // applies to both sources.
            builder.setPort(parsePort("--port parameter", port.toString()));
        }

        // Logic for resolving the exclusive volume size:
        //
        // - If the command line option is set, use that value:
        //   - If the environment variable is also set, but has a different value, warn the user
        // - Else (the command line option isn't set):
        //   - If the environment variable is set, use that value
        if (exclusiveVolumeSize != null) {
            StorageSize size = parseStorageSize(exclusiveVolumeSize, false);

            // The environment value is still parsed when the option wins, so a malformed
            // EXCLUSIVE_VOLUME_SIZE stops startup even though it would not be used. The two sizes
            // are compared after parsing, not as text.
            if (exclusiveVolumeEnv != null && !size.equals(parseStorageSize(exclusiveVolumeEnv, true))) {
                console.printErrorLine("WARNING: The argument '--use-exclusive-volume-with-size' and the environment variable 'EXCLUSIVE_VOLUME_SIZE' are both specified, but they have different values.  Using '--use-exclusive-volume-with-size''s value.");
            }

            builder.setExclusiveVolumeSize(size);
        } else if (exclusiveVolumeEnv != null) {
            builder.setExclusiveVolumeSize(parseStorageSize(exclusiveVolumeEnv, true));
        }

        builder.setAppPath(path);
        builder.setAllowUntrustedSsl(allowUntrustedSsl);
        builder.setGenerateSelfSignedCert(generateSelfSignedCert);
        builder.setInlineLogs(inlineLogs);
        builder.setForceJavaSsl(forceJavaSsl);
        builder.setForceNonRefcntSsl(forceNonRefcntOpenssl);
        builder.setLayout(dirLayout);
        // Both fields are true when their flag was given, which matches the no-warn meaning of
        // these setters.
        builder.setNoWarnAnonUiAccess(warnAnonUiAccess);
        builder.setNoWarnAnonCacheWrite(warnAnonCacheWrite);

        return builder.build();
    }

    // Parses a Kubernetes quantity into a byte count; envVar only changes which source the error
    // message names. For example, '400M' gives 400000000 bytes, while '0', '-5' or '0.5' are
    // rejected as not positive whole numbers.
    private static StorageSize parseStorageSize(String size, boolean envVar) {
        try {
            Quantity quantity = Quantity.parse(size);

            if (!quantity.isPositive() || quantity.hasFraction() || quantity.isZero()) {
                throw invalidSizeException(size, envVar, "value must be a positive whole number");
            }

            // longValueExact throws rather than truncating if the number does not fit in a long.
            return StorageSize.ofBytes(quantity.getQuantity().longValueExact());
        } catch (QuantityException e) {
            // Malformed and too-large input become usage errors that name the source. Any other
            // kind ends in UnhandledSwitchValueException.
            switch (e.kind) {
                case MALFORMED:
                    throw invalidSizeException(size, envVar, "cannot parse as Kubernetes quantity");
                case TOO_LARGE:
                    throw invalidSizeException(size, envVar, "value is larger than allowed maximum of 2^63-1");
                default:
                    throw UnhandledSwitchValueException.of(e.kind);
            }
        }
    }

    // Produces a message such as "The value of the argument '--use-exclusive-volume-with-size'
    // ('0') is invalid: value must be a positive whole number."
    private static ExitException invalidSizeException(String value, boolean envVar, String reason) {
        String s = envVar ? "environment variable 'EXCLUSIVE_VOLUME_SIZE'" : "argument '--use-exclusive-volume-with-size'";
        return ExitException.usageError(String.format("The value of the %s ('%s') is invalid: %s.", s, value, reason));
    }

    // Parks the calling thread on a latch with a count of one, which is released by the shutdown
    // hook.
    private void awaitShutdown(RatpackServer server) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);

        // The hook stops the server and counts down in finally, so the waiting thread is released
        // even if stop throws.
        try (AutoCloseable ignored = context.addShutdownHook(() -> {
            try {
                server.stop();
            } finally {
                latch.countDown();
            }
        }); AutoCloseable ignored2 = Logging.registerShutdownHook(context::close)) {
            latch.await();
        } catch (InterruptedException e) {
            server.stop();
            Thread.currentThread().interrupt();
        }
    }

    // Accepts only a plain integer from 0 to 65535 inclusive. Ints.tryParse gives null for text
    // such as "80a", and the label tells the user whether the option or PORT was wrong.
    private int parsePort(final String label, String value) {
        final Integer integer = Ints.tryParse(value);
        if (integer == null || integer < 0 || integer > 65535) {
            throw new ParameterException(spec.commandLine(), label + " '" + value + "' is not a valid port number (must be an integer between 0 and 65535 inclusive).");
        }
        return integer;
    }

    // Loads the config file at the resolved paths and prints up to three warnings to error output.
    // None of them stop startup.
    private void warnOnAccessSettings(NodeConfigPaths nodePaths) {
        NodeConfigurationFileModel_5 model = new NodeConfigurationFileLoader(context, commonOptions.options).load(nodePaths);
        NodeCacheCredentials_3 accessControl = model.getCache().getAccessControl();
        AccessPermission2 anonymousLevel = accessControl.getAnonymousLevel();
        if (anonymousLevel == AccessPermission2.READWRITE && !warnAnonCacheWrite) {
            console.printErrorLine("WARNING: Write access to the build cache is unrestricted (use --no-warn-anon-cache-write to suppress this message).");
        }

        // No flag suppresses this warning. It fires only when anonymous access is NONE, the user
        // list is empty and no registration is present.
        if (anonymousLevel == AccessPermission2.NONE
            && accessControl.getUsers().isEmpty()
            && model.getRegistration().isEmpty()) {
            console.printErrorLine("WARNING: This build cache is unusable as a build cache due to its access control settings - anonymous access is disabled and no users are defined.");
        }

        // Any UiAccessOpen setting triggers this warning unless --no-warn-anon-ui-access was
        // given.
        if (model.getUiAccess() instanceof UiAccessOpen && !warnAnonUiAccess) {
            console.printErrorLine("WARNING: Access to the configuration user interface is unrestricted (use --no-warn-anon-ui-access to suppress this message).");
        }
    }
}
