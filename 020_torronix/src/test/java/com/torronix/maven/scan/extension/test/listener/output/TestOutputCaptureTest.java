/*
 * Checks that output capture works again after a stop: the capture is started, stopped and started
 * again, then text printed for the current test must arrive as exactly one message. The processor
 * keeps only the messages of output events.
 */
package com.torronix.maven.scan.extension.test.listener.output;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.listener.processor.TestResultProcessor;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TestOutputCaptureTest {

    @Test
    void capturesAgainAfterStopAndStart() {
        List<String> messages = new ArrayList<>();
        TestResultProcessor processor = new TestResultProcessor() {
            @Override
            public void onEvent(TestListenerForkEvent event) {
                if (event instanceof TestOutputEvent) {
                    messages.add(((TestOutputEvent) event).message);
                }
            }

            @Override
            public void onFailure(Long testId, Throwable failure, boolean assumptionFailure) {
            }

            @Override
            public void onFinished(Long testId, TestFinishedEvent event) {
            }
        };
        // Kept so the finally block can tell whether System.out is still replaced.
        PrintStream original = System.out;
        TestOutputCapture capture = new TestOutputCapture(new Object(), () -> 0L, processor);
        // The first start-and-stop cycle prints nothing, so any message seen must come from the
        // second start.
        capture.start();
        capture.stop();
        capture.start();
        try {
            capture.setCurrentTest(new DefaultTestDescriptor(1L, null, "Sample", "second"));
            // The text has no newline, so flush is what pushes it through the capture before the
            // check.
            System.out.print("second run");
            System.out.flush();
        } finally {
            // Stops only while System.out differs from the original and leaves the stream alone
            // otherwise.
            if (System.out != original) {
                capture.stop();
            }
        }
        // Exactly one message, equal to the flushed text.
        assertEquals(List.of("second run"), messages);
    }
}
