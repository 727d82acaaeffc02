package com.torronix.maven.scan.extension.internal.capture.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.internal.ThrowableConverter;
import com.torronix.maven.scan.extension.test.listener.obfuscated.connection.SocketEventConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.codehaus.plexus.logging.console.ConsoleLogger;
import org.junit.jupiter.api.Test;

class TestListenerServerTest {

    @Test
    void takesEachTestsStartAndFinishFromTheForksConnection() throws Exception {
        ExecutorService executor = Executors.newCachedThreadPool();
        List<TestListenerForkEvent> received = new CopyOnWriteArrayList<>();
        TestListenerServer server = new TestListenerServer(ConsoleLogger::new, executor, 1);
        int port = server.start(received::add).getPort();

        DefaultTestDescriptor test = new DefaultTestDescriptor(1L, 0L, "ex.CalcTest", "failsOnPurpose");
        SocketEventConnection fork = new SocketEventConnection(new Object(), "test");
        fork.connectToPort(port);
        fork.sendTestEvent(new TestStartedEvent(10, test));
        fork.sendTestEvent(new TestOutputEvent(11, test, "adding", false));
        fork.sendTestEvent(new TestFinishedEvent(12, test, new DefaultTestResult(TestResult.ResultType.FAILURE,
            ThrowableConverter.convert(new AssertionError("wrong on purpose")))));
        fork.close();
        server.close();
        executor.shutdown();

        assertEquals(2, received.size());
        assertEquals("failsOnPurpose", assertInstanceOf(TestStartedEvent.class, received.get(0)).testDescriptor.getName());
        TestFinishedEvent finished = assertInstanceOf(TestFinishedEvent.class, received.get(1));
        assertEquals(TestResult.ResultType.FAILURE, finished.testResult.getResultType());
        assertEquals("wrong on purpose", finished.testResult.getException().message);
    }
}
