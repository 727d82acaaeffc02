/*
 * Registers only the script compilation listeners on the given listener factory, passing the event
 * sink on unchanged.
 */
package com.torronix.scan.plugin.internal.script.events;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public class ScriptEventsFacade {
    public static void register(EventSink eventSink, ListenerFactory operations) {
        ScriptCompilationEvents.registerCompilationEvents(eventSink, operations);
    }
}
