/*
 * Reads serialized test events from one connected test JVM socket and hands each to a consumer
 * until the stream ends. SocketEventServer submits one reader per accepted connection to its
 * executor, and every reader it starts gets the same consumer. Deserialization goes through a
 * stream that accepts only the listed event and value classes.
 */
package com.torronix.maven.scan.extension.internal.capture.testcapture;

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
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestType;

import com.torronix.scan.plugin.internal.logging.BuildLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Runs once per connection; this reader owns the socket and closes it when run returns.
 */
final class SocketEventReader implements Runnable {

    private final Socket socket;
    private final Consumer<TestGoalListenerEvent> consumer;
    private final BuildLogger logger;

    SocketEventReader(Socket clientSocket, Consumer<TestGoalListenerEvent> consumer, BuildLogger logger) {
        this.socket = clientSocket;
        this.consumer = consumer;
        this.logger = logger;
    }

    @SuppressFBWarnings(value = "SECOBDES", justification = "object deserialization is intentional")
    @Override
    public void run() {
        Throwable firstError = null;
        // Both the socket and the object stream are closed by try-with-resources however the loop
        // exits.
        try (Socket s = socket; ObjectInputStream socketInputStream = validatingStream(s.getInputStream())) {
            // The loop has no normal exit: it ends only when readObject throws, with EOFException
            // marking that the sender closed its side.
            while (true) {
                TestGoalListenerEvent event = (TestGoalListenerEvent) socketInputStream.readObject();
                // stop passing events to the consumer once it has failed, but keep reading the stream
                if (firstError == null) {
                    // After the first consumer failure, later events are still read and discarded,
                    // so the stream is drained to its end instead of being left unread.
                    try {
                        // notify the consumer about the event
                        consumer.accept(event);
                    } catch (Throwable e) {
                        firstError = e;
                    }
                }
            }
        } catch (EOFException e) {
            // ignore, reached end of stream
        } catch (IOException | ClassNotFoundException e) {
            // log the read error; a consumer failure is rethrown below
            logger.error("Error capturing test events", e);
        }
        // A consumer failure is rethrown only after reading stops, wrapped in a RuntimeException;
        // the executor's Future for this reader then completes exceptionally, which
        // SocketEventServer.close logs.
        if (firstError != null) {
            throw new RuntimeException(firstError);
        }
    }

    /**
     * Builds the allow-list for deserialization: a class not named here is rejected while reading
     * and surfaces as an IOException, which run logs. A new field type added to the event classes
     * has to be added here, or each event carrying it fails to read.
     */
    private static ValidatingObjectInputStream validatingStream(InputStream inputStream) throws IOException {
        return new ValidatingObjectInputStream(inputStream)
            .accept(
                TestGoalListenerEvent.class,
                TestListenerEvent.class,
                TestStartedEvent.class,
                TestFinishedEvent.class,
                BaseTestOutputEvent.class,
                TestOutputEvent.class,
                NoTestOutputEvent.class,
                DefaultTestDescriptor.class,
                Long.class,
                Number.class,
                String.class,
                DefaultTestResult.class,
                TestResult.ResultType.class,
                Enum.class,
                TestType.class,
                TestExceptionData.class,
                ArrayList.class,
                StackTraceElement[].class,
                StackTraceElement.class
            );
    }

}
