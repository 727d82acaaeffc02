/*
 * Sits between the event producer and the message sender, passing every outcome on and tying
 * console output to tests. On the first test start it swaps System.out and System.err for streams
 * that turn each write into a TestOutput tagged with the current test id. When that first-started
 * test finishes, it puts the saved streams back. It records each started test's parent, so after a
 * finish the current id falls back to the parent.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutputEvent;
import com.torronix.nullability.Nullable;
import com.torronix.shared.output.ForwardingPrintStream;
import com.torronix.shared.output.TextSink;

import java.io.Closeable;
import java.io.PrintStream;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

final class OutputRedirector implements Closeable, Consumer {

    private final StreamSink stdOutSink;
    private final StreamSink stdErrSink;
    private final Consumer<RetryOutcome> delegate;
    /**
     * Maps a started test id to its parent id. The entry is removed on finish, and the parent
     * becomes current.
     */
    private final Map<TestId, TestId> parentIds = new HashMap<>();

    @Nullable
    private PrintStream savedOut;

    @Nullable
    private PrintStream savedErr;

    /**
     * The test whose start installed the redirect; only its finish undoes it.
     */
    @Nullable
    private TestId outputTestId;

    /**
     * The id attached to captured output. It is null before any start and after a test with no
     * parent finishes.
     */
    @Nullable
    private TestId currentTestId;

    OutputRedirector(Consumer<RetryOutcome> delegate) {
        this.stdOutSink = new StreamSink((instant, text) -> forward(TestOutputEvent.Destination.STD_OUT, instant, text));
        this.stdErrSink = new StreamSink((instant, text) -> forward(TestOutputEvent.Destination.STD_ERR, instant, text));
        this.delegate = delegate;
    }

    /**
     * Synchronized like handleEvent, so output text and start or finish events reach the delegate
     * in a single order and read a consistent currentTestId.
     */
    private synchronized void forward(TestOutputEvent.Destination destination, Instant instant, String text) {
        delegate.accept(TestOutput.create(instant, currentTestId, destination, text));
    }

    public synchronized void handleEvent(RetryOutcome message) {
        if (message instanceof TestEvent) {
            handleStarted((TestEvent) message);
        } else if (message instanceof TestFinishedEvent) {
            handleFinished((TestFinishedEvent) message);
        } else {
            delegate.accept(message);
        }
    }

    private void handleStarted(TestEvent event) {
        delegate.accept(event);
        TestId testId = event.getTestId();
        // Later starts while the redirect is active keep the same streams and only change
        // currentTestId.
        if (outputTestId == null) {
            savedOut = System.out;
            savedErr = System.err;
            System.setOut(new ForwardingPrintStream(stdOutSink));
            System.setErr(new ForwardingPrintStream(stdErrSink));
            outputTestId = testId;
        }
        currentTestId = testId;
        parentIds.put(testId, event.getTestInfo().getParentId());
    }

    private void handleFinished(TestFinishedEvent event) {
        TestId testId = event.getTestId();
        // Example: start A, then start B whose parent is A. Finishing B makes A current again.
        // Finishing A restores the streams and makes A's parent current.
        if (testId.equals(outputTestId)) {
            System.setOut(savedOut);
            System.setErr(savedErr);
            outputTestId = null;
        }
        // remove returns the recorded parent, or null for an id that never started.
        currentTestId = parentIds.remove(testId);
        delegate.accept(event);
    }

    @Override
    public void close() {
        // Puts back the saved streams if a redirect is still active when serve ends. savedOut is
        // never cleared, so after a normal restore this sets the same streams again.
        if (savedOut != null) {
            System.setOut(savedOut);
        }
        if (savedErr != null) {
            System.setErr(savedErr);
        }
    }

    /**
     * Raw Consumer: an object that is not a RetryOutcome fails here with ClassCastException.
     */
    @Override
    public void accept(Object message) {
        handleEvent((RetryOutcome) message);
    }

    private static final class StreamSink implements TextSink {
        private final BiConsumer<Instant, String> eventSink;

        private StreamSink(BiConsumer<Instant, String> eventSink) {
            this.eventSink = eventSink;
        }

        @Override
        public void write(String text) {
            // Each piece of text is timestamped when it reaches the sink.
            eventSink.accept(Instant.now(), text);
        }
    }
}
