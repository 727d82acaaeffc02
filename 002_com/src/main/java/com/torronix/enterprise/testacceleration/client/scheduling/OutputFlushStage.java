/*
 * Pipeline stage that runs the rest of the chain first and flushes the output handler afterwards.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.output.OutputHandler;

import java.io.IOException;
import java.io.UncheckedIOException;

public class OutputFlushStage implements BlockingHandler {

    private final OutputHandler outputHandler;
    private final BlockingHandler next;

    public OutputFlushStage(OutputHandler outputHandler,
                            BlockingHandler next) {
        this.outputHandler = outputHandler;
        this.next = next;
    }

    @Override
    public void awaitEvent(ExecutionContext context) throws InterruptedException {
        // The flush happens only when next returns normally. If it throws, including with
        // InterruptedException, no flush takes place.
        next.awaitEvent(context);
        try {
            outputHandler.flush();
        } catch (IOException e) {
            // Rethrows the flush failure unchecked, because awaitEvent may only declare
            // InterruptedException.
            throw new UncheckedIOException(e);
        }
    }
}
