/*
 * Defines the contract for a launcher that opens test sessions and for the sessions it returns.
 * Each session runs ExecuteTestsCommands and reports to a listener. The launcher is annotated as
 * thread-safe and each session as not. Both override close so that it throws no checked exception.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.RegistryEntry;

import javax.annotation.concurrent.NotThreadSafe;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface TestLauncher extends AutoCloseable {

    TestSession launch(RegistryEntry sessionId, com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions forkOptions, TestEventListener listener) throws InterruptedException;

    @Override
    void close();

    @NotThreadSafe
    interface TestSession extends AutoCloseable {

        /**
         * The listener receives this command's events while the call returns the overall result.
         */
        TestExecutionResult execute(ExecuteTestsCommand executeTestsCommand, TestExecutionListener listener) throws InterruptedException;

        @Override
        void close();
    }

}
