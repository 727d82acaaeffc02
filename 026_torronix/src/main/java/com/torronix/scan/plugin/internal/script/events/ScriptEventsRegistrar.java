/*
 * Registers the script application listeners, passing the file reference cache and the user-code
 * context to ScriptApplicationEvents in the argument order it expects.
 */
package com.torronix.scan.plugin.internal.script.events;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.capture.script.ScriptUserCodeContext;

public final class ScriptEventsRegistrar {
    public static void register(EventSink eventSink, ListenerFactory operations, ScriptUserCodeContext userCodeContext, FileRefCache fileRefFactory) {
        ScriptApplicationEvents.registerScriptEvents(eventSink, operations, fileRefFactory, userCodeContext);
    }
}
