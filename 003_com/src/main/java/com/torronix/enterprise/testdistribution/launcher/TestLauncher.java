/*
 * Defines how tests are launched: open a session from fork options and an output listener, then
 * discover and execute tests within that session.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.fork.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

public interface TestLauncher {

    /**
     * Each call opens a new session. The caller owns the session and must close it.
     */
    Session openSession(ForkOptions forkOptions, OutputListener outputListener) throws InterruptedException;

    interface Session extends AutoCloseable {

        TestPlan discoverTests(DiscoverTestsCommand discoverTestsCommand, DiscoveryListener discoveryListener)
            throws InterruptedException;

        TestExecutionResult executeTests(ExecuteTestsCommand executeTestsCommand, ExecutionListener testExecutionListener)
            throws InterruptedException;

        /**
         * Redeclared without throws Exception, so callers using try-with-resources need not handle
         * a checked exception.
         */
        @Override
        void close();

        boolean isClosed();
    }
}
