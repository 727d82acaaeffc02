/*
 * One handle overload per execution event type; the overload is chosen by the event's static type,
 * so a new event type needs an overload here and in every implementation.
 */
package com.torronix.enterprise.testacceleration.client.execution;

public interface ExecutionEventHandler extends EventHandler {

    void handle(SelectedClassesEvent event);

    void handle(TestPlanResult event);

    void handle(HistoryFetchStartedEvent event);

    void handle(HistoryFetchFinishedEvent event);

    void handle(PartitionLimitsEvent event);

    void handle(PartitionCreatedEvent event);

    void handle(RequestReceivedEvent event);

    void handle(TimedMarker event);

    void handle(RestrictionsChangedEvent event);

    void handle(ConfigChangedEvent event);

}
