/*
 * Entry point that registers the script compilation listeners; script application listeners are
 * registered separately through ScriptListeners.
 */
package com.torronix.scan.plugin.internal.events.script;

import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.events.EventSink;

public class ScriptEventListeners {

    public static void register(EventSink eventSink, ListenerFactory operations) {
        ScriptCompilationListeners.register(eventSink, operations);
    }

    private ScriptEventListeners() {
    }

}
