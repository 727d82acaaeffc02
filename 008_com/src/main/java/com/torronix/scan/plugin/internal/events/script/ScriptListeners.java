/*
 * Entry point that registers the script application listeners. Note that its parameter order
 * differs from ScriptApplicationListeners.register.
 */
package com.torronix.scan.plugin.internal.events.script;

import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.usercode.UserCodeTracker;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.events.EventSink;

public final class ScriptListeners {

    public static void register(EventSink eventSink, ListenerFactory operations, UserCodeTracker userCodeContext, FileRefCache fileRefFactory) {
        // The file ref cache and the user code tracker swap places in this call to match the
        // callee's parameter order.
        ScriptApplicationListeners.register(eventSink, operations, fileRefFactory, userCodeContext);
    }

    private ScriptListeners() {
    }

}
