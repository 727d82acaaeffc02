/*
 * Picocli subcommand that starts an edge node and keeps the process waiting until shutdown. Its
 * fields receive the command-line options. run resolves the data and config directories and copies
 * the options into an EdgeNodeAppContext builder, setting the nullable ones only when given. It
 * then starts the server through EdgeNodeLauncher and blocks on a latch that a shutdown hook
 * releases after stopping the server.
 */
package com.torronix.edge.node.cli;

import com.google.common.collect.Maps;
import com.torronix.edge.node.EdgeMain;
import com.torronix.enterprise.edgenode.DirectoryValidator;
import com.torronix.enterprise.edgenode.EdgeNodeAppContext;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.enterprise.edgenode.EdgeNodeLauncher;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.NodeConfigPaths;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.enterprise.edgenode.UpstreamType;
import com.torronix.enterprise.java.storage.StorageSize;

import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

import ratpack.server.RatpackServer;

@Command(
    name = "start",
    description = "Start an edge node."
)
public final class StartEdgeCliCommand extends BaseEdgeCliCommand {

    /**
     * Null means not given; run then uses the java.io.tmpdir system property plus "/edge", e.g.
     * "/tmp/edge".
     */
    @Option(names = {"-d", "--data-dir"}, paramLabel = "<dir>", order = 1,
        description = "Where to store the edge node's files (default: $TMPDIR/edge). This includes configuration files, logs, and cache entries.")
    @Nullable
    String dataDir;

    /**
     * When null, an empty Optional goes to NodeConfigPaths; a given value is turned into a Path
     * first.
     */
    @Option(names = {"-c", "--config-dir"}, paramLabel = "<dir>", order = 2,
        description = "Overrides the location for config files from '<data-dir>/conf'.")
    @Nullable
    String configDir;

    /**
     * The help text names EdgeNodeSettings.HTTPS_PORT as default, but when the field is null run
     * never calls setArmeriaPort, so the builder keeps whatever it holds.
     */
    @Option(names = {"-p", "--port"}, paramLabel = "<port>", order = 3,
        description = "The HTTP port to listen on (default: " + EdgeNodeSettings.HTTPS_PORT + ").")
    @Nullable
    Integer httpPort;

    /**
     * When null, setGrpcPort is not called.
     */
    @Option(names = "--grpc-port", paramLabel = "<port>", order = 4,
        description = "The gRPC port to listen on (default: " + EdgeNodeSettings.ADMIN_PORT + ").")
    @Nullable
    Integer grpcPort;

    /**
     * Hidden from help; when null, setRatpackPort is not called.
     */
    @Option(names = "--ratpack-port", paramLabel = "<port>", hidden = true)
    @Nullable
    Integer ratpackPort;

    /**
     * Optional options start empty rather than null and are handed to the builder as Optionals.
     */
    @Option(names = "--path", paramLabel = "<path>", order = 6, description = "The base request path to listen on (default: /).")
    Optional<String> path = Optional.empty();

    /**
     * Required, so picocli rejects the command line before run when it is missing; run parses it
     * with HttpUri.of.
     */
    @Option(names = "--server", paramLabel = "<url>", order = 7, required = true,
        description = "The URL of the Develocity server this edge node connects to.")
    String serverUrl;

    /**
     * When null, setDevelocityGrpcUrl is not called.
     */
    @Option(names = "--server-grpc", paramLabel = "<url>", order = 8,
        description = "The gRPC URL of the Develocity server (default: the server URL).")
    @Nullable
    String serverGrpcUrl;

    @Option(names = "--registration-secret", paramLabel = "<secret>", order = 9, required = true,
        description = "The secret used to register this edge node with the server.")
    String registrationSecret;

    @Option(names = "--edge-id", paramLabel = "<id>", order = 10, required = true,
        description = "The identifier of this edge node as registered with the server.")
    String edgeIdentifier;

    @Option(names = "--name", paramLabel = "<name>", order = 11, description = "The name of this edge node (default: generated).")
    Optional<String> name = Optional.empty();

    /**
     * Parsed with StorageSize.parse only when given, e.g. "10GiB".
     */
    @Option(names = "--target-size", paramLabel = "<size>", order = 12, description = "The target size of the cache (e.g. 10GiB).")
    @Nullable
    String targetSize;

    @Option(names = "--allow-untrusted-ssl", order = 13,
        description = "Disable trust verification of HTTPS connections with the server and other edge nodes.")
    boolean allowUntrustedSsl;

    @Option(names = "--generate-self-signed-cert", order = 14, description = "Enable HTTPS by using a generated self-signed certificate.")
    boolean generateSelfSignedCert;

    @Option(names = "--key-file", paramLabel = "<file>", order = 15, description = "The SSL private key file (default: '<config-dir>/ssl.key').")
    Optional<String> keyFile = Optional.empty();

    @Option(names = "--cert-file", paramLabel = "<file>", order = 16, description = "The SSL certificate file (default: '<config-dir>/ssl.crt').")
    Optional<String> certFile = Optional.empty();

    @Option(names = "--skip-version-check", order = 17, description = "Do not check that the server version is supported.")
    boolean skipDvVersionCheck;

    @Option(names = "--peering", order = 18, description = "Share cache entries with other edge nodes.")
    boolean usePeering;

    @Option(names = "--peering-tls", order = 19, description = "Use HTTPS between peered edge nodes.")
    boolean usePeeringTls;

    /**
     * Picocli converts the argument to the UpstreamType constant of that name and lists the
     * constants in help; without the option the value is DEVELOCITY.
     */
    @Option(names = "--peer-discovery", paramLabel = "<strategy>", order = 20, description = "How peers are found: ${COMPLETION-CANDIDATES} (default: DEVELOCITY).")
    UpstreamType discoveryStrategy = UpstreamType.DEVELOCITY;

    @Option(names = "--advertised-address", paramLabel = "<url>", order = 21, description = "The address other edge nodes use to reach this one.")
    @Nullable
    String advertisedAddress;

    /**
     * Hidden flags are false unless passed.
     */
    @Option(names = "--preemptive", hidden = true)
    boolean preemptive;

    @Option(names = "--http2", hidden = true)
    boolean useHttp2;

    @Option(names = "--inline-logs", hidden = true)
    boolean inlineLogs;

    @Option(names = "--force-java-ssl", hidden = true)
    boolean forceJavaSsl;

    @Option(names = "--force-non-refcnt-openssl", hidden = true)
    boolean forceNonRefcntSsl;

    /**
     * Passed to the builder negated through setOverrideJavaIoTempDirToFileStoreLocation, so that
     * override is on unless this flag is given.
     */
    @Option(names = "--prevent-tmp-dir-override", hidden = true)
    boolean preventTmpDirOverride;

    @Override
    protected void run() throws Exception {
        Path baseDir = Path.of(dataDir != null ? dataDir : System.getProperty("java.io.tmpdir") + "/edge");
        // Optional.ofNullable turns a missing config dir into an empty Optional; the timeout is
        // read from DirectoryValidator's static field.
        NodeConfigPaths layout = NodeConfigPaths.withValidationTimeout(baseDir, Optional.ofNullable(configDir).map(Path::of), DirectoryValidator.validationTimeout, true);
        // The version is read once and used both in the context and in the startup message.
        String version = EdgeMain.getEdgeVersion();

        // context.env and context.properties come from the base command; Maps.fromProperties turns
        // the properties into a Map.
        EdgeNodeAppContext.Builder builder = EdgeNodeAppContext.builder()
            .setEnv(context.env)
            .setProps(Maps.fromProperties(context.properties))
            .setLayout(layout)
            .setAppPath(path)
            .setVersion(version)
            .setRegistrationSecret(registrationSecret)
            .setDevelocityUrl(HttpUri.of(serverUrl))
            .setEdgeIdentifier(edgeIdentifier)
            .setName(name)
            .setKeyFile(keyFile)
            .setCertFile(certFile)
            .setAllowUntrustedSsl(allowUntrustedSsl)
            .setGenerateSelfSignedCert(generateSelfSignedCert)
            .setSkipDvVersionCheck(skipDvVersionCheck)
            .setUsePeering(usePeering)
            .setUsePeeringTls(usePeeringTls)
            .setDiscoveryStrategy(discoveryStrategy)
            .setPreemptive(preemptive)
            .setUseHttp2(useHttp2)
            .setInlineLogs(inlineLogs)
            .setForceJavaSsl(forceJavaSsl)
            .setForceNonRefcntSsl(forceNonRefcntSsl)
            .setOverrideJavaIoTempDirToFileStoreLocation(!preventTmpDirOverride);
        // Nullable options reach the builder only when set, so unset ones never overwrite its
        // defaults with null.
        if (httpPort != null) {
            builder.setArmeriaPort(httpPort);
        }
        if (grpcPort != null) {
            builder.setGrpcPort(grpcPort);
        }
        if (ratpackPort != null) {
            builder.setRatpackPort(ratpackPort);
        }
        if (serverGrpcUrl != null) {
            builder.setDevelocityGrpcUrl(HttpUri.of(serverGrpcUrl));
        }
        if (targetSize != null) {
            builder.setTargetSize(StorageSize.parse(targetSize));
        }
        if (advertisedAddress != null) {
            builder.setAdvertisedAddress(HttpUri.of(advertisedAddress));
        }

        console.println("Starting edge node (" + version + ") ...");
        // start returns the running server, and getBindPort reports the port it actually bound,
        // which the next message shows.
        RatpackServer server = new EdgeNodeLauncher(console, builder.buildContext()).start();
        console.println("Edge node started (port: " + server.getBindPort() + ").");

        // A latch of one keeps run from returning while the server runs.
        CountDownLatch latch = new CountDownLatch(1);
        // The hook stops the server and counts down in finally, so run is released even when stop
        // throws. Leaving the block closes what addShutdownHook returned.
        try (AutoCloseable ignored = context.addShutdownHook(() -> {
            try {
                server.stop();
            } finally {
                latch.countDown();
            }
        })) {
            // Waits until the hook fires; an interrupt raises InterruptedException out of run,
            // which declares throws Exception.
            latch.await();
        }
    }

}
