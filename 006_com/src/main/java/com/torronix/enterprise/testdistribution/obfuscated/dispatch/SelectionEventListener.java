/*
 * Callbacks extending ExecutionEventListener with one method per event kind: class selection,
 * selection update, progress, executor result and partitioning status.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

public interface SelectionEventListener extends ExecutionEventListener {

    void onClassSelection(ClassSelectionEvent classSelectionEvent);

    void onSelectionUpdate(SelectionEvent selectionEvent);

    void onProgress(ProgressEvent progressEvent);

    void onExecutorResult(ExecutorResultEvent executorMatchingEvent);

    void onStatus(PartitioningEvent statusEvent);

}
