/*
 * Lets each event-type constant report the event class it stands for.
 */
package com.torronix.idea.events;

public interface IdeaEventType {
    Class<? extends DevelocityIdeaEvent> eventClass();
}
