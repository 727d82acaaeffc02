/*
 * Entry point of the test distribution agent process. main parses the command line and, when
 * parsing yields options, builds an AgentRunner through createRunner and runs it; any exception is
 * logged and ends the process with exit code 1. createRunner assembles the runner in order:
 * configuration from the options, a shutdown hook wired to the ShutdownController, optional
 * resource monitoring, one started Jetty HttpClient shared by registration, WebSocket, file
 * transfer and compatibility checks, and progress reporting that both logs and records the latest
 * progress. The one ShutdownController passed in is shared by the shutdown hook, the retrying
 * registrar and the runner.
 */
package com.torronix.enterprise.testdistribution.agent.lifecycle;

import com.torronix.enterprise.testdistribution.agent.obfuscated.checks.ResourceCheckRunner;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cli.AgentOptions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cli.AgentVersionProvider;
import com.torronix.enterprise.testdistribution.agent.obfuscated.client.HttpClientFactory;
import com.torronix.enterprise.testdistribution.agent.obfuscated.client.LifeCycles;
import com.torronix.enterprise.testdistribution.agent.obfuscated.client.WebSocketClients;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutorFactory;
import com.torronix.enterprise.testdistribution.agent.obfuscated.config.AgentConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.config.ProgressReporterConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.filecache.LocalFileCacheConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.metrics.SystemMetrics;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.CompositeProgressReporter;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.LatestProgressRecorder;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.LoggingProgressReporter;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.ProgressReportScheduler;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rpc.HttpRpcClient;
import com.torronix.enterprise.testdistribution.agent.obfuscated.versions.Version;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker.ShutdownController;
import com.torronix.enterprise.testdistribution.agent.registration.HttpCompatibilityChecker;
import com.torronix.enterprise.testdistribution.agent.registration.Registrar;
import com.torronix.enterprise.testdistribution.agent.registration.RetryingRegistrar;
import com.torronix.enterprise.testdistribution.agent.registration.RpcRegistrar;
import com.torronix.enterprise.testdistribution.buildenv.DefaultBuildEnvironment;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TrackingFileTransfer;
import com.torronix.enterprise.testdistribution.common.client.websocket.PingConfig;

import java.net.InetAddress;
import java.time.Clock;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.client.HttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the test distribution agent: parses {@link AgentOptions}, builds the agent's parts and
 * runs {@link AgentRunner} until the process is stopped.
 */
public final class AgentMain {

    private static final Logger LOG = LoggerFactory.getLogger(AgentMain.class);

    private AgentMain() {
    }

    public static void main(String[] args) {
        try {
            // parse is given System.out for any text it prints; an empty result means there is
            // nothing to run, and main returns normally.
            Optional<AgentOptions> parsed = AgentOptions.parse(args, System.out);
            if (parsed.isPresent()) {
                createRunner(parsed.get(), new ShutdownController()).run();
            }
        } catch (Exception e) {
            // The HTTP and WebSocket clients keep non-daemon threads, so a failed agent ends here.
            LOG.error("Test distribution agent failed", e);
            System.exit(1);
        }
    }

    /**
     * Takes the ShutdownController as a parameter so a caller can supply its own; it builds the
     * parts but does not run the agent, though the HTTP and WebSocket clients are started here and
     * the resource check starts at once when enabled.
     */
    static AgentRunner createRunner(AgentOptions options, ShutdownController shutdownController) throws Exception {
        // Deprecation warnings found while parsing are logged before anything else is set up.
        options.getDeprecationWarnings().forEach(LOG::warn);
        Version version = AgentVersionProvider.readVersion();
        AgentConfig config = AgentConfig.create(version, options.name, options.capabilities, options.serverUrl, options.brokerOverrideUrl, options.auth.getApiKey(), options.poolId,
            LocalFileCacheConfig.create(options.cacheDir, options.cacheCleanup, options.cacheCleanupInterval, options.cacheRetentionPeriod),
            ProgressReporterConfig.createDefault(), DefaultBuildEnvironment.current());
        // On JVM shutdown, such as a stop signal, the controller's shutdown is triggered with this
        // reason, which its listeners receive.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> shutdownController.shutdown("Agent process is stopping")));
        if (options.monitorResources) {
            // Checks that need a sustained reading (CPU load for a minute) see several samples.
            ExecutorFactory.newSingleThreadScheduled("ResourceCheckRunner").scheduleAtFixedRate(new ResourceCheckRunner(new SystemMetrics(), Clock.systemUTC()), 0, 10, TimeUnit.SECONDS);
        }

        // One started client serves every HTTP-based part below, so they share its settings,
        // including whether untrusted certificates are allowed and the user agent from the
        // configuration.
        HttpClient httpClient = LifeCycles.startComponent(HttpClientFactory.createClient(options.allowUntrusted, config.getUserAgent()));
        // The retrying wrapper receives isShutdown as its check of whether the agent is stopping;
        // a missing broker override URL becomes an empty Optional.
        Registrar registrar = new RetryingRegistrar(
            new RpcRegistrar(new HttpRpcClient(httpClient), new HttpCompatibilityChecker(httpClient, version), Optional.ofNullable(options.brokerOverrideUrl), options.name),
            shutdownController::isShutdown);
        // The same recorder is both a target of the composite reporter and the source the
        // scheduler reads, which links reported progress to scheduled reports.
        LatestProgressRecorder latestProgress = new LatestProgressRecorder();
        ProgressReporterConfig progressConfig = config.progressReporterConfig();
        // Initial delay and period come from the default progress configuration placed in the
        // AgentConfig above.
        ProgressReportScheduler progressReporter = new ProgressReportScheduler(latestProgress, ExecutorFactory.newSingleThreadScheduled("ProgressReportScheduler"), progressConfig.initialDelay(), progressConfig.period());

        LOG.info("Test distribution agent {} connecting to {}", version, options.serverUrl);
        // The WebSocket client is built on the shared HttpClient and started before the runner
        // gets it; the host name lookup throws UnknownHostException on failure, which main logs
        // before exiting.
        return new AgentRunner(
            config,
            registrar,
            LifeCycles.startComponent(WebSocketClients.createWebSocketClient(httpClient)),
            TrackingFileTransfer.create(httpClient),
            new CompositeProgressReporter(new LoggingProgressReporter(), latestProgress),
            progressReporter,
            PingConfig.defaultConfig(),
            shutdownController,
            InetAddress.getLocalHost().getHostName()
        );
    }
}
