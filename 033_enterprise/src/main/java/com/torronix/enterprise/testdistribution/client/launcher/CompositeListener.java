/*
 * Fans each test event out to a list of listeners in registration order, synchronously on the
 * calling thread, and on close runs the close handlers registered alongside some of them. A
 * listener that throws stops delivery of that event to the listeners after it. Close handlers are
 * keyed by object identity, not equals, and close walks the listener list rather than the handler
 * map, so a listener added twice has its handler run twice.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class CompositeListener implements TestEventListener, AutoCloseable {
    /**
     * Registration order is delivery order and close order; the shown code never removes an entry.
     */
    private final List<TestEventListener> listeners = new ArrayList<>();
    /**
     * Identity keys let two equal but distinct listener instances keep separate handlers. Values
     * are wildcard Consumers because each handler's type is tied to its own listener's type, not
     * to a common one.
     */
    private final Map<TestEventListener, Consumer<?>> closeHandlers = new IdentityHashMap<>();

    /**
     * Returns the same instance so a caller can register a listener and keep a typed reference to
     * it in one expression.
     */
    public <T extends TestEventListener> T addListener(T listener) {
        listeners.add(listener);
        return listener;
    }

    /**
     * The handler is stored before the listener joins the list. Registering the same instance
     * again replaces its handler but adds a second list entry.
     */
    public <T extends TestEventListener> T addListenerWithCloseHandler(T listener, Consumer<? super T> onClose) {
        closeHandlers.put(listener, onClose);
        return addListener(listener);
    }

    /**
     * Every event method below passes the same event object to all listeners, with no copying or
     * filtering.
     */
    @Override
    public void onDiscoveryStarted(DiscoveryStartedEvent event) {
        listeners.forEach(it -> it.onDiscoveryStarted(event));
    }

    @Override
    public void onOutput(OutputMessage event) {
        listeners.forEach(it -> it.onOutput(event));
    }

    @Override
    public void onDiscoveryFinished(DiscoveryFinishedEvent event) {
        listeners.forEach(it -> it.onDiscoveryFinished(event));
    }

    @Override
    public void onExecutorsEstimated(ExecutorEstimateEvent event) {
        listeners.forEach(it -> it.onExecutorsEstimated(event));
    }

    @Override
    public void onPartitionsPlanned(PartitionsPlannedEvent event) {
        listeners.forEach(it -> it.onPartitionsPlanned(event));
    }

    @Override
    public void onStart(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
        listeners.forEach(it -> it.onStart(executor, event));
    }

    @Override
    public void onStart(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
        listeners.forEach(it -> it.onStart(executor, event));
    }

    @Override
    public void onFinish(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
        listeners.forEach(it -> it.onFinish(executor, event));
    }

    @Override
    public void onFinish(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
        listeners.forEach(it -> it.onFinish(executor, event));
    }

    @Override
    public void onUpdate(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
        listeners.forEach(it -> it.onUpdate(executor, event));
    }

    @Override
    public void onUpdate(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
        listeners.forEach(it -> it.onUpdate(executor, event));
    }

    @Override
    public void onEvent(PartitionExecution partitionExecution, TestPartitionStarted event) {
        listeners.forEach(it -> it.onEvent(partitionExecution, event));
    }

    @Override
    public void onEvent(PartitionExecution partitionExecution, TestStarted event) {
        listeners.forEach(it -> it.onEvent(partitionExecution, event));
    }

    @Override
    public void onEvent(PartitionExecution partitionExecution, TestOutput event) {
        listeners.forEach(it -> it.onEvent(partitionExecution, event));
    }

    @Override
    public void onEvent(PartitionExecution partitionExecution, TestCompletedMessage event) {
        listeners.forEach(it -> it.onEvent(partitionExecution, event));
    }

    @Override
    public void onEvent(PartitionExecution partitionExecution, TestPartitionFinished event) {
        listeners.forEach(it -> it.onEvent(partitionExecution, event));
    }

    @Override
    public void close() {
        // Handlers run in listener registration order, and a handler that throws stops the
        // remaining ones. The unchecked cast holds because addListenerWithCloseHandler only stores
        // a handler that accepts its own listener's type.
        listeners.forEach(it -> {
            if (closeHandlers.containsKey(it)) {
                ((Consumer<Object>) closeHandlers.get(it)).accept(it);
            }
        });
    }
}
