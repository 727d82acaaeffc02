package org.build.internal.operations;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.shared.base.operations.OperationFinishEvent;
import org.shared.base.operations.OperationListener;
import org.shared.base.operations.OperationStartEvent;

/**
 * Runs build operations: tells the listeners of the start, runs the work, tells them of the finish
 * with the result the work set. A failure of the work is rethrown as a BuildOperationException.
 */
@Singleton
public class BuildOperationRunner implements org.a.c.e.BuildOperationExecutor {

    private final List<OperationListener> listeners;

    @Inject
    public BuildOperationRunner(List<OperationListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Runs an operation of the cache's storage the same way.
     */
    @Override
    public void run(org.a.c.e.RunnableBuildOperation operation) {
        run(new BuildOperationWork() {
            @Override
            public void execute(BuildOperationContext context) {
                operation.run(context::setResult);
            }

            @Override
            public BuildOperationDescriptor.Builder describe() {
                org.a.c.e.BuildOperationDescriptor.Builder description = operation.description();
                return BuildOperationDescriptor.describe(description.getDisplayName()).details(description.getDetails());
            }
        });
    }

    public void run(BuildOperationWork work) {
        BuildOperationDescriptor operation = work.describe().build();
        long startTime = System.currentTimeMillis();
        OperationStartEvent startEvent = new OperationStartEvent();
        listeners.forEach(l -> l.onBuildOperationStart(operation, startEvent));
        Object[] result = new Object[1];
        try {
            work.execute(r -> result[0] = r);
        } catch (Exception e) {
            throw new BuildOperationException(operation.getDisplayName() + " failed", e);
        } finally {
            OperationFinishEvent finishEvent = new OperationFinishEvent(startTime, System.currentTimeMillis(), result[0]);
            listeners.forEach(l -> l.onBuildOperationFinish(operation, finishEvent));
        }
    }
}
