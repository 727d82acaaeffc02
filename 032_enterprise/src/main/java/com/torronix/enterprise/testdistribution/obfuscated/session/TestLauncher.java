/*
 * Contract for starting test sessions: openSession yields a session that discovers tests, runs
 * them and reports a result, and must be closed. The launcher is declared thread-safe while each
 * session is not, and close narrows AutoCloseable so it throws no checked exception.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaForkSpec;
import com.torronix.enterprise.testdistribution.obfuscated.model.DiscoverCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutionMarker;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;

import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface TestLauncher {

    TestSession openSession(ExecutionMarker sessionId, JavaForkSpec forkOptions, JvmOutputListener listener)
        throws InterruptedException;

    @NotThreadSafe
    interface TestSession extends AutoCloseable {

        TestPlan discoverTests(DiscoverCommand discoverTestsCommand)
            throws InterruptedException;

        SessionResult executeTests(
            ExecuteTestsCommand executeTestsCommand,
            TestEventListener listener
        ) throws InterruptedException;

        @Override
        void close();

        boolean isClosed();

    }

}
