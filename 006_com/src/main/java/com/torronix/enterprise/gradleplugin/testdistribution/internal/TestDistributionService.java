/*
 * Holds one test distribution client and its upload progress registry, created lazily on the first
 * get and reused by later calls. get checks that later callers target the same distribution and
 * selection server URLs as earlier ones, stores the newest options, and builds the client from the
 * service registry on first use. close shuts the client down if one was made. Subclasses supply
 * only the build tool information that the remote client builder needs.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.connector.BuildToolInfo;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionServerOptions;
import com.torronix.enterprise.testdistribution.obfuscated.session.ClientBuilder;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestDistributionClient;
import com.torronix.enterprise.testdistribution.obfuscated.testexec.GradleVersions;

import java.io.Closeable;
import java.util.Objects;

import org.gradle.StartParameter;
import org.gradle.api.InvalidUserDataException;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.internal.snapshot.SnapshottingService;

public abstract class TestDistributionService implements Closeable {

    /**
     * Null until the first successful get and never replaced afterwards.
     */
    private ExecutorContext context;
    private ConnectorOptions distributionServerOptions;
    private SelectionServerOptions selectionServerOptions;

    protected abstract BuildToolInfo doGetClientInfo();

    synchronized ExecutorContext get(ConnectorOptions clientOptions, SelectionServerOptions selectionServerOptions, ServiceRegistry serviceRegistry) {
        // Only URLs are compared. A second call with URL A and different options passes, while a
        // call with URL B throws. Stored options reach a client only when it is first created.
        if (this.distributionServerOptions != null && !Objects.equals(this.distributionServerOptions.url(), clientOptions.url())) {
            throw new IllegalStateException("Client was already created for a different server");
        }
        if (this.selectionServerOptions != null && !Objects.equals(this.selectionServerOptions.getUrl(), selectionServerOptions.getUrl())) {
            throw new IllegalStateException("Client was already created for a different server");
        }
        // Stored before the client is built because client() reads these fields when it creates
        // the remote builder.
        distributionServerOptions = clientOptions;
        this.selectionServerOptions = selectionServerOptions;

        if (context == null) {
            context = ExecutorContext.create(
                createClient(serviceRegistry),
                new FileUploadProgressLoggerRegistry(serviceRegistry.get(ProgressLoggerFactory.class))
            );
        }
        return context;
    }

    @Override
    public void close() {
        if (context != null) {
            context.getClient().close();
        }
    }

    private TestDistributionClient createClient(ServiceRegistry services) {
        // Worker count, error factories and estimation and query timings are applied to whichever
        // builder client() returns.
        return client(services).setMaxWorkerCount(getMaxWorkerCount(services))
            .setThrowableFactory(PlaceholderThrowables::toThrowable)
            .setExceptionFactory(InvalidUserDataException::new)
            .setEstimationRetryDelay(TestDistributionSettings.getEstimationRetryDelay())
            .setQueryResponseTimeout(TestDistributionSettings.getQueryResponseTimeout())
            .build();
    }

    private ClientBuilder client(ServiceRegistry services) {
        // Offline builds get a local builder; only the remote builder takes client info, server
        // options and a file hasher.
        return services.get(StartParameter.class).isOffline()
            ? TestDistributionClient.newLocalBuilder()
            : TestDistributionClient.newRemoteBuilder(doGetClientInfo(), distributionServerOptions, selectionServerOptions, () -> createFileHasher(services));
    }

    private static int getMaxWorkerCount(ServiceRegistry services) {
        return services.get(StartParameter.class).getMaxWorkerCount();
    }

    private static FileHasher createFileHasher(ServiceRegistry services) {
        // Chooses the hashing strategy by Gradle version: 6.7 or later uses SnapshottingService,
        // versions before 6.0.1 use ServiceFileHasher, and versions in between use the reflective
        // snapshotter hasher.
        if (GradleVersions.isAtLeast6_7()) {
            return new SnapshotHashProvider(services.get(SnapshottingService.class));
        } else if (GradleVersions.isBefore6_0_1()) {
            return ServiceFileHasher.create(services);
        } else {
            return FileSystemSnapshotterHasher.create(services);
        }
    }
}
