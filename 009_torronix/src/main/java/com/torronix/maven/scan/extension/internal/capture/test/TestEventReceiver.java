package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.maven.extension.internal.dep.org.apache.commons.io.serialization.ValidatingObjectInputStream;
import com.torronix.maven.scan.extension.test.event.BaseTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.ForkDetectedEvent;
import com.torronix.maven.scan.extension.test.event.NoTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestType;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.inject.Provider;

import org.codehaus.plexus.logging.Logger;

/**
 * Reads serialized test events from one connection until end of stream and hands each one to the
 * consumer.
 */
final class TestEventReceiver implements Runnable {
    private final Socket socket;
    private final Consumer<TestListenerForkEvent> eventConsumer;
    private final Provider<Logger> logger;

    TestEventReceiver(Socket clientSocket, Consumer<TestListenerForkEvent> consumer, Provider<Logger> logger) {
        this.socket = clientSocket;
        this.eventConsumer = consumer;
        this.logger = logger;
    }

    @Override
    @SuppressFBWarnings(value = "SECOBDES", justification = "object deserialization is intentional")
    public void run() {
        Throwable maybeThrown = null;
        // The validating stream accepts only the listed classes. Any other class fails the read
        // and is logged.
        try (Socket s = socket; ObjectInputStream in = createValidatingInputStream(s.getInputStream())) {
            while (true) {
                Object evt = in.readObject();
                // After the first consumer failure, events are still read, so the sender is not
                // blocked, but they are not consumed. The fork's first event (ForkDetectedEvent)
                // and its output events are read and passed over: this capture takes each test's
                // start and finish.
                if (maybeThrown == null && (evt instanceof TestStartedEvent || evt instanceof TestFinishedEvent)) {
                    try {
                        eventConsumer.accept((TestListenerForkEvent) evt);
                    } catch (Throwable t) {
                        maybeThrown = t;
                    }
                }
            }
        } catch (EOFException e) {
            // Socket closed.
        } catch (IOException | ClassNotFoundException e) {
            logger.get().error("Error capturing test events", e);
        }

        // rethrow maybeThrown
        if (maybeThrown != null) {
            throw new RuntimeException(maybeThrown);
        }
    }

    /**
     * Enum.class and Number.class are listed because the objects read include
     * TestResult.ResultType values and Long values, and their superclass descriptors are part of
     * the stream. The list holds every class the fork's listeners send (054's connection, 020 and
     * 055).
     */
    private static ValidatingObjectInputStream createValidatingInputStream(InputStream in) throws IOException {
        return new ValidatingObjectInputStream(in).accept(
            ForkDetectedEvent.class,
            TestListenerForkEvent.class,
            TestStartedEvent.class,
            TestFinishedEvent.class,
            BaseTestOutputEvent.class,
            TestOutputEvent.class,
            NoTestOutputEvent.class,
            TestType.class,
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
            StackTraceElement.class
        );
    }
}
