/*
 * Starts test sessions in a forked JVM, passing JVM output to the given listener.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestClassesSelected;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunStarted;

public interface TestLauncher {

    TestSession startSession(SessionId sessionId, ForkOptions forkOptions, JvmOutputListener listener) throws InterruptedException;

    /**
     * Discovery and execution run inside an open session. After close, isClosed reports true, and
     * close must not throw checked exceptions, unlike AutoCloseable's close.
     */
    interface TestSession extends AutoCloseable {

        TestPlan discoverTests(TestClassesSelected discoverTestsCommand) throws InterruptedException;

        TestExecutionResult executeTests(TestRunStarted executeTestsCommand, TestEventListener listener) throws InterruptedException;

        @Override
        void close();

        boolean isClosed();
    }

}
