/*
 * Forwards the goal engine's operation starts and finishes to whichever listener was registered
 * last, and drops them while there is none.
 */
package com.torronix.maven.scan.extension.internal.capture.operations;

import javax.inject.Singleton;

import org.shared.base.operations.BuildOperation;
import org.shared.base.operations.OperationFinishEvent;
import org.shared.base.operations.OperationListener;
import org.shared.base.operations.OperationStartEvent;

/**
 * One of the goal engine's build-operation listeners: hands each operation on to the listener the
 * scan capture registered, if any.
 */
@Singleton
public final class BuildOperationNotificationListener implements BuildOperationNotificationListenerRegistrar, OperationListener {

    /**
     * Volatile so that a listener registered on one thread is seen by the threads that report
     * operations; a later register call replaces the earlier listener.
     */
    private volatile OperationListener listener;

    @Override
    public void register(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBuildOperationStart(BuildOperation buildOperation, OperationStartEvent startEvent) {
        // Read once, so the null check and the call use the same listener even if register runs in
        // between.
        OperationListener current = listener;
        if (current != null) {
            current.onBuildOperationStart(buildOperation, startEvent);
        }
    }

    @Override
    public void onBuildOperationFinish(BuildOperation buildOperation, OperationFinishEvent finishEvent) {
        OperationListener current = listener;
        if (current != null) {
            current.onBuildOperationFinish(buildOperation, finishEvent);
        }
    }
}
