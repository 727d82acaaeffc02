/*
 * Captures console output through the Maven event bridge into an in-memory EventSink and checks
 * the events. The INFO line on stdout and the red line on stderr each become one styled-text event
 * split into spans, and the DEBUG line produces none. Dispatching an execution request installs
 * the capture over System.out and System.err. restore is called on the worker, and the finally
 * block reinstates the original streams however the test exits.
 */
package com.torronix.maven.scan.extension.internal.capture.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.listener.AttachmentStore;
import com.torronix.maven.scan.extension.internal.capture.listener.EventBridge;
import com.torronix.maven.scan.extension.internal.capture.listener.EventBridgeHandle;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.MvnOutputStyledText_1_0;
import com.torronix.scan.eventmodel.maven.output.MvnOutputSpan_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.PendingCommit;
import com.torronix.scan.plugin.internal.events.PendingDataCommit;
import com.torronix.scan.plugin.internal.events.time.TimestampGenerator;
import com.torronix.scan.plugin.internal.time.clock.ClockAdapter;
import com.torronix.scan.plugin.internal.time.clock.SystemClock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.junit.jupiter.api.Test;

class ConsoleOutputCaptureTest {

    @Test
    void eachLineBecomesStyledSpansAndDebugLinesAreLeftOut() throws Exception {
        List<EventData> sent = new ArrayList<>();
        // Each commit, whether deferred or consumed, appends its event to sent; timestamps are
        // discarded.
        EventSink sink = new EventSink() {
            public <T extends EventData> PendingCommit deferEvent(Timestamp timestamp, T event) {
                return () -> send(timestamp, event);
            }

            public <T extends EventData> PendingDataCommit<T> deferConsumer(Timestamp timestamp) {
                return event -> send(timestamp, event);
            }

            public void send(Timestamp timestamp, EventData event) {
                sent.add(event);
            }
        };
        AsyncWorker worker = new AsyncWorker();
        TimestampGenerator clock = new TimestampGenerator(new ClockAdapter(new SystemClock()));
        // The registration callback hooks ConsoleOutputCapture into the bridge's registry with the
        // same sink, clock and worker.
        EventBridgeHandle bridge = EventBridge.create(worker, clock, new AttachmentStore(),
            registry -> ConsoleOutputCapture.register(sink, registry, clock, worker, new MojoExecutionIdStore()));
        // An earlier capture in this JVM leaves the property set; restore would then reinitialize SimpleLogger
        System.clearProperty("org.slf4j.simpleLogger.cacheOutputStream");
        PrintStream out = System.out;
        PrintStream err = System.err;
        try {
            // Maven's SLF4J binding is not on this class path: the streams are swapped all the same
            bridge.dispatch(new DefaultMavenExecutionRequest());
            // ESC[1;34m sets bold blue and ESC[m resets it. This CRLF-ended line should split into
            // an unstyled "[", a bold blue "INFO" and an unstyled "] plain".
            System.out.print("[\u001B[1;34mINFO\u001B[m] plain\r\n");
            System.out.println("\u001B[1m[DEBUG]\u001B[m left out");
            // 31 sets red and 39 resets only the foreground; this line is written to stderr.
            System.err.println("\u001B[31mred\u001B[39m");
            ConsoleOutputCapture.restore(worker);
        } finally {
            // The streams are put back even if dispatch or a write throws, so later tests print to
            // the real console.
            System.setOut(out);
            System.setErr(err);
        }
        bridge.close();

        // There are two events, the INFO line and the red line; the DEBUG line yields nothing.
        assertEquals(2, sent.size());
        List<? extends MvnOutputSpan_1_0> info = ((MvnOutputStyledText_1_0) sent.get(0)).spans;
        assertEquals(List.of("[", "INFO", "] plain"), info.stream().map(span -> span.text).toList());
        // An unstyled span has null styles rather than an empty list.
        assertNull(info.get(0).styles);
        assertEquals(List.of("bold", "blue"), info.get(1).styles);
        assertEquals(List.of("red"), ((MvnOutputStyledText_1_0) sent.get(1)).spans.get(0).styles);
        assertNull(((MvnOutputStyledText_1_0) sent.get(1)).owner);
    }
}
