/*
 * Reads serialized test events from one connected socket until the peer closes it, and passes each
 * event to a consumer on the thread that runs this reader. Deserialization is limited to an
 * allow-list of event, descriptor, result and JDK classes. The socket and the stream are closed
 * when reading ends. A consumer failure is held back until the whole stream has been drained and
 * is then rethrown, so the Future the server keeps for this reader reports it.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.annotation.Nullable;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.serialization.ValidatingObjectInputStream;
import com.torronix.maven.scan.extension.test.event.BaseTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.NoTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.ParentAwareTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.scan.plugin.internal.logging.Logger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.function.Consumer;

final class SocketEventReader implements Runnable {

    private final Socket socket;
    private final Consumer<TestGoalListenerEvent> consumer;
    private final Logger logger;

    SocketEventReader(Socket socket, Consumer<TestGoalListenerEvent> consumer, Logger logger) {
        this.socket = socket;
        this.consumer = consumer;
        this.logger = logger;
    }

    @SuppressFBWarnings(value = "SECOBDES", justification = "object deserialization is intentional")
    @Override
    public void run() {
        // Only the first consumer failure is kept. Once it is set, later events are still read off
        // the stream but no longer passed to the consumer.
        @Nullable Throwable failureToReport = null;

        // Declaring the socket as a resource closes it on every exit path: normal end, EOF or a
        // read error.
        try (Socket s = socket; ObjectInputStream ois = createStream(s.getInputStream())) {
            // The loop has no exit condition of its own. It ends only when readObject throws,
            // normally EOFException once the sender closes its end.
            while (true) {
                TestGoalListenerEvent event = (TestGoalListenerEvent) ois.readObject();
                if (failureToReport == null) {
                    try {
                        consumer.accept(event);
                    } catch (Throwable t) {
                        // keep the first failure and go on draining the stream
                        failureToReport = t;
                    }
                }
            }
        } catch (EOFException e) {
            // socket closed, we are done
        } catch (IOException | ClassNotFoundException e) {
            // Any other read failure, including a class rejected by the validating stream, is only
            // logged. Events read before it have already been delivered.
            logger.warn("Error capturing test events", e);
        }
        // Rethrown only after the socket is closed. It is wrapped in an unchecked exception
        // because run cannot throw checked ones.
        if (failureToReport != null) {
            throw new RuntimeException(failureToReport);
        }
    }

    private static ValidatingObjectInputStream createStream(InputStream inputStream) throws IOException {
        // Every class that can appear in an event's object graph must be listed, including
        // supertypes such as Number and Enum, which are needed to read Long and enum values. A
        // class outside the list makes readObject fail with InvalidClassException, which is
        // handled as an IOException in run.
        return new ValidatingObjectInputStream(inputStream)
            .accept(TestGoalListenerEvent.class,
                TestListenerEvent.class,
                TestStartedEvent.class,
                TestFinishedEvent.class,
                BaseTestOutputEvent.class,
                TestOutputEvent.class,
                NoTestOutputEvent.class,
                ParentAwareTestDescriptor.class,
                DefaultTestDescriptor.class,
                Long.class, Number.class, String.class, DefaultTestResult.class,
                TestResult.ResultType.class, Enum.class, TestExceptionData.class,
                ArrayList.class, StackTraceElement[].class, StackTraceElement.class
            );
    }

}
