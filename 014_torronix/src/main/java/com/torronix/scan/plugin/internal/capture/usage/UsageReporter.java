/*
 * Collects usage data in the background during the build and sends it later through a client to
 * the scan service. The constructor builds one UsageDataClient, which is shared by the Git data
 * fetcher and by every sender. start launches the fetch for the root path, and sendUsageData later
 * reads the fetch result and reports it together with the captured CI product features.
 */
package com.torronix.scan.plugin.internal.capture.usage;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.java.time.TimeSource;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.scan.agent.transport.connection.ConnectionSpec;
import com.torronix.scan.plugin.internal.executor2.BackgroundExecController;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.service.EnvUserConfig;
import com.torronix.scan.plugin.internal.usage2.GitDataFetcher;
import com.torronix.scan.plugin.internal.usage2.UsageDataClient;
import com.torronix.scan.plugin.internal.usagedata.UsageDataSender;
import com.torronix.scan.plugin.internal.usage2.UsageSnapshot;
import com.torronix.scan.plugin.internal.usagedata.products.CiFeatureResult;
import com.torronix.scan.plugin.internal.usagedata.products.ProductsCapturer;

import java.nio.file.Path;
import java.util.Set;
import java.util.function.Supplier;

public class UsageReporter {
    private final boolean offline;
    private final LoggingController logger;
    private final ProductsCapturer productsCapturer;
    private final Path rootPath;
    private final UsageDataClient scanServiceClient;
    private final GitDataFetcher gitDataFetcher;

    /**
     * The client's user agent is the plugin name joined with the build agent version. The access
     * key registry is handed over through a supplier that returns the same registry each time, and
     * an empty EnvUserConfig value reaches the fetcher as null.
     */
    public UsageReporter(
            boolean offline,
            LoggingController logger,
            AccessKeyRegistry accessKeyRegistry,
            EnvUserConfig envUserConfig,
            Supplier<ConnectionSpec> connectionSpecSupplier,
            TimeSource timeSource,
            ProductsCapturer productsCapturer,
            Path rootPath,
            BuildAgentVersion buildAgentVersion,
            BackgroundExecController backgroundExecController
    ) {
        this.offline = offline;
        this.logger = logger;
        this.productsCapturer = productsCapturer;
        this.rootPath = rootPath;
        this.scanServiceClient = new UsageDataClient(
                connectionSpecSupplier,
                "Develocity Gradle Plugin/" + buildAgentVersion,
                () -> accessKeyRegistry,
                logger
        );
        this.gitDataFetcher = new GitDataFetcher(
                logger,
                timeSource,
                scanServiceClient,
                backgroundExecController,
                envUserConfig.value.orElse(null),
                15
        );
    }

    public void start() {
        // The offline flag is handed to the fetcher; this class does not skip the fetch itself
        // when offline.
        this.gitDataFetcher.start(rootPath, offline);
    }

    public void sendUsageData() {
        UsageSnapshot usageSnapshot = gitDataFetcher.result();
        if (usageSnapshot == null) {
            // No usage data was collected
            return;
        }

        // Any exception from capturing products or from sending is logged as a warning and not
        // rethrown, so a usage-reporting failure does not propagate to the caller.
        try {
            sendUsage(usageSnapshot, productsCapturer.capturedProducts());
        } catch (Exception e) {
            logger.warn("Unexpected failure sending usage data", e);
        }
    }

    private void sendUsage(UsageSnapshot usageSnapshot, Set<CiFeatureResult> ciFeatureResults) {
        // A new sender is created on each call, sharing the reporter's client and logger.
        UsageDataSender r = new UsageDataSender(scanServiceClient, logger);
        r.report(usageSnapshot, ciFeatureResults);
    }
}
