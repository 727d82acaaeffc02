package com.torronix.maven.distributed;

import com.google.inject.OutOfScopeException;
import com.torronix.enterprise.executor.RequestDispatcher;
import com.torronix.enterprise.connection.ConnectionMonitor;
import com.torronix.enterprise.distribution.executors.CompositeExecutorProvider;
import com.torronix.enterprise.distribution.executors.ExecutorsProvider;
import com.torronix.enterprise.distribution.executors.OfflineTestExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.localexecutor.LocalExecutorProvider;
import com.torronix.enterprise.testdistribution.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;
import com.torronix.scan.eventmodel.Nullable;

import java.time.Clock;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;

/**
 * This is the Maven singleton that owns the dispatcher for one session. It creates the dispatcher
 * after the projects are read and closes it when the session ends.
 */
@Singleton
public class DistributedTestLifecycleParticipant
    extends AbstractMavenLifecycleParticipant
    implements Provider<RequestDispatcher> {

    @Nullable
    private RequestDispatcher client;

    /**
     * Throws until afterProjectsRead has run, and again after afterSessionEnd.
     */
    public RequestDispatcher getClient() {
        if (client == null) {
            throw new OutOfScopeException("Test distribution client can only be used after projects have been read.");
        }
        return client;
    }

    @Override
    public void afterProjectsRead(MavenSession session) {
        // This pool is shared by the launcher and the dispatcher.
        ExecutorService executorService = Executors.newCachedThreadPool();
        TestLauncher junitLauncher = new TestLauncher(executorService);
        client = createClient(executorService, junitLauncher, Clock.systemUTC());
    }

    private RequestDispatcher createClient(
        ExecutorService executorService, TestLauncher junitLauncher, Clock clock) {
        return new RequestDispatcher(
            createEventSink(junitLauncher, clock),
            junitLauncher,
            executorService,
            HistoricalExecutionTimeService.NO_OP,
            ConnectionMonitor.NO_OP,
            clock
        );
    }

    /**
     * Local executors are used first. If there are none, the failing provider reports the
     * offline-mode error.
     */
    private ExecutorsProvider createEventSink(
        TestLauncher junitLauncher, Clock clock) {
        return new CompositeExecutorProvider(
            new LocalExecutorProvider(junitLauncher, clock, getLocalExecutorCount()),
            new OfflineTestExecutorProvider(() -> new IllegalArgumentException(
                "This build is running in offline mode but local executors have been disabled. "
                    + "Try setting maxLocalExecutors > 0 when running in offline mode.")));
    }


    /**
     * This is fixed at one local executor, so the failing provider is not reached.
     */
    private int getLocalExecutorCount() {
        return 1;
    }

    @Override
    public void afterSessionEnd(MavenSession session) {
        if (client != null) {
            client.close();
            // Clearing the field makes a repeated session-end call a no-op.
            client = null;
        }
    }

    @Override
    public RequestDispatcher get() {
        return getClient();
    }
}
