/*
 * Runs the next step and then flushes the output handler. An IOException from the flush is
 * rethrown as UncheckedIOException, since run declares only InterruptedException.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import java.io.IOException;
import java.io.UncheckedIOException;

public class OutputFlushStep implements ExecutionStep {
    private final com.torronix.enterprise.testacceleration.client.output.OutputHandler outputHandler;
    private final ExecutionStep next;

    public OutputFlushStep(com.torronix.enterprise.testacceleration.client.output.OutputHandler outputHandler, ExecutionStep next) {
        this.outputHandler = outputHandler;
        this.next = next;
    }

    @Override
    public void run(TestExecutionContext ctx) throws InterruptedException {
        // The flush is skipped when the next step throws, because it is not in a finally block.
        next.run(ctx);

        try {
            outputHandler.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
