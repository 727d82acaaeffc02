/*
 * Single entry point for script event listeners. Registering it installs only the script
 * compilation listener and passes both arguments through.
 */
package com.torronix.scan.plugin.internal.scripts.events;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public class ScriptEventsFacade {

    public static void register(EventSink eventSink, ListenerFactory operations) {
        ScriptCompilationEvents.register(eventSink, operations);
    }

}
