/*
 * Sits between the reporting listener and the result sender, passing every message on. While a
 * test node runs, it also redirects System.out and System.err into output messages that travel the
 * same path. Redirection starts at the first started node and ends when that same node finishes.
 * In between, each chunk of text is tagged with the most recently started node, and when a node
 * finishes the tag moves back to its parent through testOwners. Handling and output forwarding
 * synchronize on this object, so events and output reach the delegate in one order.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;


import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutputEvent;
import com.torronix.shared.output.ForwardingPrintStream;
import com.torronix.shared.output.TextSink;
import java.io.Closeable;
import java.io.PrintStream;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

final class OutputForwarder implements Closeable, Consumer {

    private final TimestampedSink stdoutSink;
    private final TimestampedSink stderrSink;
    private final Consumer<RetryOutcome> delegate;
    /**
     * Maps each started test id to its parent id, so that finishing a node can move the current id
     * back to its parent.
     */
    private final Map<TestId, TestId> testOwners = new HashMap<>();
    private PrintStream originalOut;
    private PrintStream originalErr;
    /**
     * The node whose start turned redirection on; it is null while System.out and System.err are
     * the original streams.
     */
    private TestId activeTestId;
    /**
     * Id attached to each output message; it is null before any start, and again after a finish
     * whose stored parent was null.
     */
    private TestId currentTestId;

    OutputForwarder(Consumer<RetryOutcome> delegate) {
        this.stdoutSink = new TimestampedSink((instant, text) -> forward(TestOutputEvent.Destination.STD_OUT, instant, text));
        this.stderrSink = new TimestampedSink((instant, text) -> forward(TestOutputEvent.Destination.STD_ERR, instant, text));
        this.delegate = delegate;
    }

    /**
     * Example: class C starts (capture on, current C), method M starts (current M), M prints "x",
     * giving TestOutput(M, "x"); M finishes (current C); C finishes (streams restored, current is
     * C's parent).
     */
    private synchronized void forward(TestOutputEvent.Destination destination, Instant instant, String text) {
        delegate.accept(TestOutput.create(instant, currentTestId, destination, text));
    }

    public synchronized void handle(RetryOutcome message) {
        if (message instanceof TestEvent) {
            handleStarted((TestEvent) message);
        } else if (message instanceof TestFinishedEvent) {
            handleFinished((TestFinishedEvent) message);
        } else {
            delegate.accept(message);
        }
    }

    private void handleStarted(TestEvent event) {
        // The start event is sent before redirection switches on, so it precedes any output tagged
        // with this node.
        delegate.accept(event);

        TestId testId = event.getTestId();
        // Capture System.out/err from the first started node until that node finishes
        if (activeTestId == null) {
            originalOut = System.out;
            originalErr = System.err;
            System.setOut(new ForwardingPrintStream(stdoutSink));
            System.setErr(new ForwardingPrintStream(stderrSink));
            activeTestId = testId;
        }

        currentTestId = testId;
        testOwners.put(testId, event.getTestInfo().getParentId());
    }

    private void handleFinished(TestFinishedEvent event) {
        TestId testId = event.getTestId();
        // Only the node that turned capture on turns it off; nested nodes finishing leave
        // redirection in place.
        if (testId.equals(activeTestId)) {
            System.setOut(originalOut);
            System.setErr(originalErr);
            activeTestId = null;
        }

        // remove returns null for an id that was never seen starting, which clears the current id.
        currentTestId = testOwners.remove(testId);
        // The finish event is sent after the streams are restored, so it follows all output
        // captured for this node.
        delegate.accept(event);
    }

    @Override
    public void close() {
        // Only streams that were saved are restored; if no node ever started, both fields stay
        // null and the System streams are left untouched.
        if (originalOut != null) {
            System.setOut(originalOut);
        }
        if (originalErr != null) {
            System.setErr(originalErr);
        }
    }

    @Override
    public void accept(Object message) {
        // Casts without checking, so passing any message that is not a RetryOutcome throws
        // ClassCastException.
        handle((RetryOutcome) message);
    }

    private static final class TimestampedSink implements TextSink {
        private final BiConsumer<Instant, String> sink;

        private TimestampedSink(BiConsumer<Instant, String> eventSink) {
            this.sink = eventSink;
        }

        @Override
        public void write(String text) {
            // The timestamp is taken when the text is written, not when it is delivered.
            sink.accept(Instant.now(), text);
        }
    }

}
