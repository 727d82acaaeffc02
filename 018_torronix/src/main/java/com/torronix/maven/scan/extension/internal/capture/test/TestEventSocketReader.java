/*
 * Reads serialized test events from one socket connection and passes each to a consumer until the
 * stream ends. Deserialization accepts only the classes listed in openValidatingStream. A failure
 * in the consumer does not stop reading. Later events are still read but dropped, so the sender's
 * stream is drained. After the socket closes, the first consumer failure is rethrown wrapped in a
 * RuntimeException.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.maven.extension.internal.dep.org.apache.commons.io.serialization.ValidatingObjectInputStream;
import com.torronix.maven.scan.extension.test.event.BaseTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.NoTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.ParentAwareTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.scan.plugin.internal.logging.CaptureLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.function.Consumer;

final class TestEventSocketReader implements Runnable {
    private final Socket socket;
    private final Consumer<TestListenerEvent> eventConsumer;
    private final CaptureLogger logger;

    TestEventSocketReader(Socket client, Consumer<TestListenerEvent> eventConsumer, CaptureLogger logger) {
        this.socket = client;
        this.eventConsumer = eventConsumer;
        this.logger = logger;
    }

    @Override
    @SuppressFBWarnings(value = "SECOBDES", justification = "object deserialization is intentional")
    public void run() {
        // Holds the first consumer failure; later ones cannot occur because events stop being
        // delivered after it.
        Throwable maybeThrown = null;
        // Both the socket and the stream are closed on every exit path.
        try (
            Socket s = socket;
            ObjectInputStream in = openValidatingStream(s.getInputStream())
        ) {
            // The loop only ends by an exception, and the normal exit is the EOFException at the
            // end of the stream.
            while (true) {
                TestListenerEvent evt = (TestListenerEvent) in.readObject();
                // Once a failure is recorded, events are discarded instead of passed on.
                if (maybeThrown == null) {
                    try {
                        eventConsumer.accept(evt);
                    } catch (Throwable t) {
                        maybeThrown = t;
                    }
                }
            }
        } catch (EOFException ignored) {
            // end of stream
        } catch (IOException | ClassNotFoundException e) {
            // This also covers classes rejected by the allow list, which raise an IOException; a
            // consumer failure recorded before that is still rethrown below.
            logger.warn("Error capturing test events", e);
        }
        if (maybeThrown != null) {
            throw new RuntimeException(maybeThrown);
        }
    }

    /**
     * Any class outside this list is rejected when it is read. Number and Enum appear because a
     * serialized Long or enum also carries the descriptor of that superclass.
     */
    private static ValidatingObjectInputStream openValidatingStream(InputStream in) throws IOException {
        return new ValidatingObjectInputStream(in)
            .accept(TestListenerEvent.class,
                TestStartedEvent.class,
                TestFinishedEvent.class,
                BaseTestOutputEvent.class,
                TestOutputEvent.class,
                NoTestOutputEvent.class,
                ParentAwareTestDescriptor.class,
                DefaultTestDescriptor.class,
                Long.class,
                Number.class,
                String.class,
                DefaultTestResult.class,
                TestResult.ResultType.class,
                Enum.class,
                TestExceptionData.class,
                ArrayList.class,
                StackTraceElement[].class,
                StackTraceElement.class);
    }
}
