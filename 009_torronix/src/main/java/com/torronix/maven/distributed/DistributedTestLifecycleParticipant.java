/*
 * Creates, serves and closes the session's request dispatcher from a singleton Maven lifecycle
 * participant. afterProjectsRead builds the dispatcher; injection then reaches it through get, and
 * afterSessionEnd closes it. Tests run first on one local executor, then on remote agents of a
 * server named by system properties; without a server an offline provider stands in for the remote
 * side. When predictive test selection is on, the participant also starts an HTTP client for the
 * selection server, which afterSessionEnd stops. Calls must follow Maven's order:
 * afterProjectsRead, then any get, then afterSessionEnd.
 */
package com.torronix.maven.distributed;

import com.google.inject.OutOfScopeException;
import com.torronix.enterprise.executor.RequestDispatcher;
import com.torronix.enterprise.connection.ConnectionMonitor;
import com.torronix.enterprise.distribution.executors.CompositeExecutorProvider;
import com.torronix.enterprise.distribution.executors.ExecutorProvider;
import com.torronix.enterprise.distribution.executors.ExecutorsProvider;
import com.torronix.enterprise.distribution.executors.OfflineTestExecutorProvider;
import com.torronix.enterprise.distribution.executors.RemoteExecutorProvider;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyResolver;
import com.torronix.enterprise.testdistribution.obfuscated.localexecutor.LocalExecutorProvider;
import com.torronix.enterprise.testdistribution.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;
import com.torronix.enterprise.agent.accesskey.AccessKeyLoader;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.enterprise.testacceleration.client.selection.TestSelector;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.maven.common.configuration.ConfigurationUtils;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.testdistribution.extension.PredictiveTestSelectionKeys;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.eventmodel.Nullable;

import java.io.File;
import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;

/**
 * A singleton, so the module's provider binding and Maven's lifecycle callbacks reach the same
 * instance and therefore the same dispatcher.
 */
@Singleton
public class DistributedTestLifecycleParticipant
    extends AbstractMavenLifecycleParticipant
    implements Provider<RequestDispatcher> {

    /**
     * Null before afterProjectsRead and again after afterSessionEnd.
     */
    @Nullable
    private RequestDispatcher client;
    /**
     * Set when createTestSelector builds a client; afterSessionEnd stops it and clears the field.
     */
    @Nullable
    private HttpClient selectionHttpClient;

    /**
     * Throws instead of returning null, so a test goal that runs before projects are read, or
     * after the session ends, fails with a clear message.
     */
    public RequestDispatcher getClient() {
        if (client == null) {
            throw new OutOfScopeException("Test distribution client can only be used after projects have been read.");
        }
        return client;
    }

    @Override
    public void afterProjectsRead(MavenSession session) {
        // A cached pool creates threads as needed and reuses idle ones; the launcher and the
        // dispatcher share it.
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestLauncher junitLauncher = new TestLauncher(executorService);
        // A single UTC system clock is shared by the local and remote executor providers and by
        // the dispatcher.
        client = createClient(executorService, junitLauncher, Clock.systemUTC());
    }

    /**
     * Historical execution times and connection monitoring are no-ops, and the test selector is
     * null when selection is off.
     */
    private RequestDispatcher createClient(
        ExecutorService executorService, TestLauncher junitLauncher, Clock clock) {
        return new RequestDispatcher(
            createEventSink(junitLauncher, clock),
            junitLauncher,
            executorService,
            HistoricalExecutionTimeService.NO_OP,
            ConnectionMonitor.NO_OP,
            clock,
            createTestSelector()
        );
    }

    /**
     * The predictive test selection client when it is turned on ({@code -Ddevelocity.testselection.enabled=true}),
     * on the server of {@code -Ddevelocity.internal.testselection.server}, else {@code -Ddevelocity.url} (or their
     * gradle names), with the access keys of {@code keys.properties}; null when off.
     */
    @Nullable
    private TestSelector createTestSelector() {
        // An absent property, or any value other than a case-insensitive "true", leaves selection
        // off.
        if (!Boolean.parseBoolean(property(PredictiveTestSelectionKeys.TEST_SELECTION_ENABLED_PROPERTY))) {
            return null;
        }
        String server = property(PredictiveTestSelectionKeys.SERVER_ADDRESS_PROPERTY);
        // Falls back to the general server URL; if both are unset, the selection options get a
        // null URI.
        server = server != null ? server : property(ConfigurationUtils.URL);
        File keysFile = new File(new StorageDirectoryProvider().getStorageDirectory(), AccessKeyLoader.KEYS_FILE_NAME);
        AccessKeyLoader.LoadResult keys = AccessKeyLoader.load(System.getenv(AccessKeyLoader.ENV_VAR_NAME), keysFile);
        selectionHttpClient = new HttpClient();
        try {
            // A start failure becomes an unchecked exception that leaves afterProjectsRead, so no
            // dispatcher is assigned.
            selectionHttpClient.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A failed key load gives the empty key registry instead of failing the build.
        return TestSelector.create(selectionHttpClient,
            SelectionServerOptions.create(server == null ? null : URI.create(server), false, null, false, keys.isFailure() ? AccessKeyRegistry.EMPTY : keys.getRegistry()),
            ClientInfo.create(BuildTool.MAVEN, "gradle-enterprise-maven-extension", CurrentBuildAgentVersion.get()));
    }

    @Nullable
    private static String property(ConfigurationUtils.AliasedKey key) {
        // Prefers the key's develocityName property over its gradleEnterpriseName one; returns
        // null when neither system property is set.
        return System.getProperty(key.develocityName(), System.getProperty(key.gradleEnterpriseName()));
    }

    /**
     * Local executors are used first, then the agents of the server's broker. Without a server, the
     * failing provider reports the offline-mode error if there are no local executors.
     */
    private ExecutorsProvider createEventSink(
        TestLauncher junitLauncher, Clock clock) {
        return new CompositeExecutorProvider(
            new LocalExecutorProvider(junitLauncher, clock, getLocalExecutorCount()),
            createRemoteExecutorProvider(clock));
    }

    /**
     * The server is the test-distribution server override, else the extension's server URL; its
     * access key comes from GRADLE_ENTERPRISE_ACCESS_KEY or the storage directory's keys.properties.
     * The estimation timeout is the one the Maven client's remote provider is given (5 seconds).
     */
    private ExecutorProvider createRemoteExecutorProvider(Clock clock) {
        // Unlike createTestSelector, only the develocityName form of the URL key is read here, and
        // the internal test-distribution property takes precedence over it.
        String server = System.getProperty("gradle.internal.testdistribution.server", System.getProperty(ConfigurationUtils.URL.develocityName()));
        if (server == null) {
            // A supplier, so the exception is built only when the provider reports it.
            return new OfflineTestExecutorProvider(() -> new IllegalArgumentException(
                "This build is running in offline mode but local executors have been disabled. "
                    + "Try setting maxLocalExecutors > 0 when running in offline mode."));
        }
        ConnectorOptions options = ConnectorOptions.create(URI.create(server), null, false, new AccessKeyResolver()
            .resolve(System.getenv(), new File(new StorageDirectoryProvider().getStorageDirectory(), "keys.properties")));
        ClientInfo clientInfo = ClientInfo.create(BuildTool.MAVEN, "gradle-enterprise-maven-extension", CurrentBuildAgentVersion.get());
        return new RemoteExecutorProvider(options, clientInfo, clock, Duration.ofSeconds(5));
    }


    /**
     * Fixed at one, matching the single local executor that DistributedTestExecutor's requests ask
     * for.
     */
    private int getLocalExecutorCount() {
        return 1;
    }

    /**
     * Closes the dispatcher before stopping the selection client and clears each field, so a
     * repeated call does nothing and getClient throws again afterwards.
     */
    @Override
    public void afterSessionEnd(MavenSession session) {
        if (client != null) {
            client.close();
            client = null;
        }
        if (selectionHttpClient != null) {
            try {
                selectionHttpClient.stop();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            selectionHttpClient = null;
        }
    }

    /**
     * Entry point for the module's provider binding; follows the same rule as getClient.
     */
    @Override
    public RequestDispatcher get() {
        return getClient();
    }
}
