package org.shared.base.operations;

/**
 * Told when each build operation starts and finishes.
 */
public interface OperationListener {

    void onBuildOperationStart(BuildOperation buildOperation, OperationStartEvent startEvent);

    void onBuildOperationFinish(BuildOperation buildOperation, OperationFinishEvent finishEvent);
}
