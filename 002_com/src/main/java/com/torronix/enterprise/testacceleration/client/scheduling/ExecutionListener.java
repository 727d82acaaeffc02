package com.torronix.enterprise.testacceleration.client.scheduling;

/**
 * Listener for the events relevant to scheduling.
 */
public interface ExecutionListener extends BaseEvents {

    /**
     * Callbacks for the scheduling lifecycle; each event carries the timestamp at which it was
     * recorded.
     */
    void onClassSelection(SelectedClassesEvent event);

    void onDiscovery(DiscoveryOutcome event);

    void onSessionStart(SessionStartEvent event);

    void onExecutionResult(ExecutionResultEvent event);

    // Partition events

    void onPartitionEvent(PartitionEvent event);

    // Execution events

    void onExecutionEvent(ExecutionEvent event);

    // Partition planning

    void onPartitionSizing(PartitionSizingEvent event);

    /**
     * Reports the result of partition planning, including the partition count and the history
     * used.
     */
    void onPartitionPlan(PartitionPlanEvent event);
}
