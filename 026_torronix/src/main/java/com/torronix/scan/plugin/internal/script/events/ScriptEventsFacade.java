package com.torronix.scan.plugin.internal.script.events;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.OperationRegistry;

public class ScriptEventsFacade {
    /**
     * Registers compilation events only. Script application events are registered through
     * ScriptEventsRegistrar.
     */
    public static void register(EventSink eventSink, OperationRegistry operations) {
        ScriptCompilationEvents.registerCompilationEvents(eventSink, operations);
    }
}
