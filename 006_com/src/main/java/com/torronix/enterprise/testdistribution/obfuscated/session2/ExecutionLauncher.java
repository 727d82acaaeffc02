/*
 * ExecutionLauncher starts sessions from a SessionId, fork options and a SessionListener. The
 * launcher is marked thread-safe, while each Session is not, so one session must be driven from
 * one thread at a time. A session offers execute, returning a TestDiscoveryResult for a run
 * request, and runTests, which reports events to a MessageListener and returns a TestResult.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestPlanCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunRequest;

import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface ExecutionLauncher extends AutoCloseable {

    @NotThreadSafe
    interface Session extends AutoCloseable {
        SessionId getConfig();

        TestDiscoveryResult execute(TestRunRequest run) throws InterruptedException;

        TestResult runTests(ExecuteTestPlanCommand testCommand, MessageListener listener) throws InterruptedException;

        /**
         * Redeclared without checked exceptions, so try-with-resources on a session needs no
         * catch.
         */
        @Override
        void close();

        boolean isRunning();
    }

    Session start(SessionId config, ForkOptions forkOptions, SessionListener sessionListener) throws InterruptedException;
}
