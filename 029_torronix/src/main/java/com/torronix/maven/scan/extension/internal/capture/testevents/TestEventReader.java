/*
 * Reads Java-serialized test listener events from one client socket until the peer closes it,
 * forwarding each event to the sink. Deserialization only accepts the listed event, descriptor,
 * result and exception classes. A sink failure stops forwarding, but reading continues until the
 * stream ends. The first failure is then rethrown so the task's Future reports it.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.maven.extension.internal.dep.org.apache.commons.io.serialization.ValidatingObjectInputStream;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.ParentAwareTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.scan.plugin.internal.LoggerProvider;
import com.torronix.scan.plugin.internal.logging.Logger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.function.Consumer;

final class TestEventReader implements Runnable {

    private final Socket socket;
    private final Consumer<TestListenerEvent> eventSink;
    private final LoggerProvider<Logger> logger;

    TestEventReader(Socket clientSocket, Consumer<TestListenerEvent> consumer, LoggerProvider<Logger> logger) {
        this.socket = clientSocket;
        this.eventSink = consumer;
        this.logger = logger;
    }

    @Override
    @SuppressFBWarnings(value = "SECOBDES", justification = "object deserialization is intentional")
    public void run() {
        Throwable maybeThrown = null;
        // Try-with-resources closes the stream and the socket on every exit, including before the
        // rethrow below.
        try (Socket s = socket; ObjectInputStream in = openValidatingStream(s.getInputStream())) {
            // keep reading objects until the stream is closed
            while (true) {
                // readObject blocks until a whole object arrives. A close by the peer ends the
                // loop through EOFException.
                TestListenerEvent evt = (TestListenerEvent) in.readObject();
                // Once the sink has thrown, later events are still read but dropped, so the stream
                // is consumed until the peer closes.
                if (maybeThrown == null) {
                    try {
                        this.eventSink.accept(evt);
                    } catch (Throwable t) {
                        maybeThrown = t;
                    }
                }
            }
        } catch (@SuppressWarnings("unused") EOFException e) {
            // end-of-stream;
        } catch (IOException | ClassNotFoundException e) {
            // Other read errors, including a class rejected by the validating stream, are logged
            // and end reading. Events already forwarded stay delivered.
            logger.get().warn("Error capturing test events", e);
        }
        if (maybeThrown != null) {
            // Wrapping makes the executor's Future fail with ExecutionException, which
            // SocketTestEventServer.close logs.
            throw new RuntimeException(maybeThrown);
        }
    }

    private static ValidatingObjectInputStream openValidatingStream(InputStream in) throws IOException {
        // Every class in a serialized event graph must be accepted, including supertypes such as
        // Number for Long and Enum for ResultType, plus array types. A new field type in an event
        // needs an entry here, or reading fails.
        return new ValidatingObjectInputStream(in).accept(
            // top-level event
            TestListenerEvent.class,
            TestStartedEvent.class,
            TestFinishedEvent.class,
            // TestDescriptor
            ParentAwareTestDescriptor.class,
            DefaultTestDescriptor.class,
            Long.class,
            Number.class,
            String.class,
            // TestResult
            DefaultTestResult.class,
            TestResult.ResultType.class,
            Enum.class,
            // TestExceptionData
            TestExceptionData.class,
            // for TestExceptionData.suppressedExceptions and StackTrace:
            ArrayList.class,
            StackTraceElement[].class,
            StackTraceElement.class
        );
    }
}
