/*
 * Builds and caches one DistributedTestLauncher per provider instance. It combines a local
 * executor provider sized by Gradle's max worker count with a remote provider that is created only
 * when a server URL is set and the build is not offline. getLauncher stores the server options
 * before the first creation because createConnector reads them, and later calls must pass the same
 * URL. A buildFinished callback registered at creation closes the launcher.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.testdistribution.client.connector.DistributionConnector;
import com.torronix.enterprise.testdistribution.client.connector.ServerOptions;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.client.executor.remote.RemoteExecutorFactory;
import com.torronix.enterprise.testdistribution.client.executor.remote.RemoteExecutorProvider;
import com.torronix.enterprise.testdistribution.client.launcher.DistributedTestLauncher;
import com.torronix.enterprise.testdistribution.client.launcher.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.client.launcher.ServerHistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.obfuscated.executor.CompositeTestExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.executor.NoOpTestExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.local.ExecutorProvider;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import org.gradle.api.internal.GradleInternal;
import org.gradle.internal.vfs.VirtualFileSystem;
import org.gradle.util.GradleVersion;

class DistributedTestLauncherProvider {

    private final GradleInternal gradle;
    private final ClientInfo clientInfo;
    /**
     * Null until the first getLauncher call, then reused for every later call.
     */
    private DistributedTestLauncher launcher;
    /**
     * Options from the most recent call; the first call's URL is what later calls are checked
     * against.
     */
    private ServerOptions serverOptions;

    DistributedTestLauncherProvider(GradleInternal gradle, ClientInfo clientInfo) {
        this.gradle = gradle;
        this.clientInfo = clientInfo;
    }

    /**
     * Synchronized so tasks asking at once get one launcher. Example: first call with URL A
     * creates it, a second with A returns it, a call with URL B throws; two null URLs count as
     * equal through Objects.equals.
     */
    synchronized DistributedTestLauncher getLauncher(ServerOptions serverOptions) {
        // Create launcher only once even if requested from multiple tasks
        if (this.serverOptions != null && !Objects.equals(this.serverOptions.getUrl(), serverOptions.getUrl())) {
            throw new IllegalStateException("Launcher was already created for server for a different server");
        }
        // Must be set before createLauncher, since createConnector reads this field and not its
        // argument.
        this.serverOptions = serverOptions;
        return launcher != null ? launcher : createLauncher();
    }

    private DistributedTestLauncher createLauncher() {
        // The cached thread pool is shared by the JUnit launcher and the distributed launcher.
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestLauncher junitLauncher = new TestLauncher(executorService);
        DistributionConnector connector = createConnector();
        CompositeTestExecutorProvider testExecutorProviders = createExecutorProviders(junitLauncher, connector);
        HistoricalExecutionTimeService historicalExecutionTimeService = createHistoricalTimeService(connector);
        this.launcher = new DistributedTestLauncher(
                testExecutorProviders,
                junitLauncher,
                executorService,
                historicalExecutionTimeService);
        // Closes the launcher once the build ends, so it lives across all tasks of the build.
        gradle.buildFinished(result -> launcher.close());
        return launcher;
    }

    private @Nullable DistributionConnector createConnector() {
        // No connector when offline or when no server URL is set
        if (serverOptions.getUrl() == null || !isOnline()) {
            return null;
        }
        return new DistributionConnector(serverOptions, clientInfo);
    }

    private CompositeTestExecutorProvider createExecutorProviders(TestLauncher junitLauncher, @Nullable DistributionConnector connector) {
        // Local parallelism equals Gradle's max worker count from the start parameters.
        TestExecutorProvider localExecutorProvider = new ExecutorProvider(junitLauncher, getWorkerCount());
        TestExecutorProvider remoteExecutorProvider = createRemoteProvider(connector);
        return new CompositeTestExecutorProvider(localExecutorProvider, remoteExecutorProvider);
    }

    private TestExecutorProvider createRemoteProvider(@Nullable DistributionConnector connector) {
        if (connector == null) {
            // No remote provider without connector
            return new NoOpTestExecutorProvider();
        }

        // PlaceholderExceptions::convert is how the remote executor factory converts failures.
        RemoteExecutorFactory executorFactory = new RemoteExecutorFactory(PlaceholderExceptions::convert, createFileAccessor());
        return new RemoteExecutorProvider(connector, executorFactory, Duration.ofSeconds(5));
    }

    private static HistoricalExecutionTimeService createHistoricalTimeService(@Nullable DistributionConnector connector) {
        if (connector == null) {
            return HistoricalExecutionTimeService.NO_OP;
        }
        return new ServerHistoricalExecutionTimeService(connector);
    }

    private int getWorkerCount() {
        return gradle.getStartParameter().getMaxWorkerCount();
    }

    private boolean isOnline() {
        return !gradle.getStartParameter().isOffline();
    }

    private FileHasher createFileAccessor() {
        // Example: on 6.0.1 compareTo returns 0, so the snapshotter hasher is used; on 6.1 and
        // later the virtual file system hasher is used.
        if (isNewerThanGradle601()) {
            return new VirtualFileSystemHasher(gradle.getServices().get(VirtualFileSystem.class));
        }
        return SnapshotterFileHasher.create(gradle.getServices());
    }

    private static boolean isNewerThanGradle601() {
        return GradleVersion.current().compareTo(GradleVersion.version("6.0.1")) > 0;
    }

}
