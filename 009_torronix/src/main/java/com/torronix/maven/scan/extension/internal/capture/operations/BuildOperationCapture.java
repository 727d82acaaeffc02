package com.torronix.maven.scan.extension.internal.capture.operations;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.scan.plugin.internal.events.api.OperationSubscriber;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.operation.ListenerRegistry;
import com.torronix.scan.plugin.internal.operation.OperationContext;
import com.torronix.scan.plugin.internal.operation.OperationTracker;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

import org.shared.base.operations.BuildOperation;
import org.shared.base.operations.OperationFinishEvent;
import org.shared.base.operations.OperationListener;
import org.shared.base.operations.OperationStartEvent;

/**
 * Hands the goal engine's build operations to the capture classes' operation listeners: each start
 * and finish is stamped as it happens and tracked on the capture worker, in order with the other
 * capture work. An operation runs in the one that runs around it on the same thread; the outermost
 * run in the build's own operation, whose services are the capture context.
 */
public final class BuildOperationCapture implements OperationListener {

    private final Worker worker;
    private final Clock clock;
    private final OperationTracker tracker;
    private final Object build = new Object();
    private final ThreadLocal<Deque<BuildOperation>> running = ThreadLocal.withInitial(ArrayDeque::new);

    public BuildOperationCapture(Worker worker, Clock clock, Attachments context, Consumer<? super OperationSubscriber> registrations) {
        this.worker = worker;
        this.clock = clock;
        ListenerRegistry registry = new ListenerRegistry();
        registrations.accept(registry);
        this.tracker = new OperationTracker(registry.build(), (notification, timestamp, active) -> notification.getNotificationOperationId() == build
            ? new CaptureRootOperation(notification, timestamp, context) : new OperationContext(notification, timestamp, active), details -> false);
        Timestamp start = clock.now();
        worker.submit(() -> tracker.started(new org.a.c.e.a.BuildOperationStartedNotification(build, null, context), start));
    }

    @Override
    public void onBuildOperationStart(BuildOperation buildOperation, OperationStartEvent startEvent) {
        Deque<BuildOperation> operations = running.get();
        Object parent = operations.isEmpty() ? build : operations.peek();
        operations.push(buildOperation);
        Timestamp timestamp = clock.now();
        worker.submit(() -> tracker.started(new org.a.c.e.a.BuildOperationStartedNotification(buildOperation, parent, buildOperation.getDetails()), timestamp));
    }

    @Override
    public void onBuildOperationFinish(BuildOperation buildOperation, OperationFinishEvent finishEvent) {
        running.get().pop();
        Timestamp timestamp = clock.now();
        worker.submit(() -> tracker.finished(new org.a.c.e.a.BuildOperationFinishedNotification(buildOperation, buildOperation.getDetails(), finishEvent.getResult(), null), timestamp));
    }
}
