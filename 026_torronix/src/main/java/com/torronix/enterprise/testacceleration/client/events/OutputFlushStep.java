/*
 * Runs the next stage and then flushes the output handler, rethrowing an IOException from the
 * flush as an UncheckedIOException.
 */
package com.torronix.enterprise.testacceleration.client.events;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.torronix.enterprise.testacceleration.client.output.OutputHandler;

public class OutputFlushStep implements TestAccelerationStage {

    private final OutputHandler outputHandler;
    private final TestAccelerationStage next;

    public OutputFlushStep(OutputHandler outputHandler, TestAccelerationStage next) {
        this.outputHandler = outputHandler;
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        next.execute(context);
        // The flush runs only after a normal return; if the stages below throw, there is no
        // finally here, so the flush is skipped.
        try {
            outputHandler.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
