/*
 * Says whether it can serve an executors request and creates the executable for it; its Listener
 * receives either a failure or a finished TestExecutor.
 */
package com.torronix.enterprise.testdistribution.client.executor;

public interface ExecutorProvider extends AutoCloseable {
    boolean accepts(ExecutorsRequest request);

    Executable create(ExecutorsRequest request, ExecutorListener failureReporter, Listener listener);

    interface Listener {
        void onFailure(Throwable failure);

        void onComplete(TestExecutor testExecutor);
    }
}
