package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

/**
 * Creates launcher sessions; closing the launcher releases resources shared by its sessions.
 */
public interface TestLauncher extends AutoCloseable {

    LauncherSession startSession(
        SessionId sessionId,
        ForkOptions forkOptions,
        JvmOutputListener outputListener,
        SessionListener sessionListener
    ) throws InterruptedException;

    /**
     * Represents a single test session.
     * <p>
     * Test sessions encapsulate each execution of a test process / launcher.  Closing the session closes the associated
     * process/launcher.
     * <p>
     * Test sessions can be used to discover (see {@link #discoverTests(DiscoverTestsCommand)}) and execute tests (see
     * {@link #executeTests(ExecuteTestsCommand, TestExecutionListener)}). It is not valid to use a test session
     * after closing it.
     */
    interface LauncherSession extends AutoCloseable {

        /**
         * The ID of this session.
         *
         * @return The session ID.
         */
        SessionId getSessionId();

        /**
         * Discover the tests in this session's test classes.
         *
         * @param command Command to execute.
         * @return The discovered tests.
         */
        TestDiscoveryResult discoverTests(DiscoverTestsCommand command) throws InterruptedException;

        /**
         * Executes tests.
         *
         * @param command  Command to execute.
         * @param listener Listener for test execution events.
         */
        TestExecutionResult executeTests(ExecuteTestsCommand command, TestExecutionListener listener) throws InterruptedException;;

        /**
         * Stops the launcher process; it has no checked exceptions, and calling it again after the
         * session is closed does nothing.
         */
        @Override
        void close();

        /**
         * True once close has run, including after a failed launch or execution, which close the
         * session themselves.
         */
        boolean isClosed();

    }

}
