/*
 * launch takes an OutputListener for the whole session, while each executeTests call takes its own
 * TestEventListener and returns how that run ended.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.SessionId;

/**
 * Starts the JVM a session runs its tests in.
 */
public interface Launcher {

    Session launch(SessionId sessionId, ForkOptions forkOptions, OutputListener outputListener) throws InterruptedException;

    interface Session extends AutoCloseable {
        TestExecutionOutcome executeTests(TestRunCommand executeTestsCommand, TestEventListener listener) throws InterruptedException;

        /**
         * Redeclared without a checked exception, so try-with-resources needs no catch.
         */
        @Override
        void close();
    }
}
