/*
 * Public entry point for script plugin application events, which passes all arguments to
 * ScriptPluginListener. The file-ref cache and the user-code tracker swap places between the two
 * signatures.
 */
package com.torronix.scan.plugin.internal.scripts.events;

import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.d.usercode.UserCodeTracker;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ScriptPluginEvents {
    
    public static void register(final EventSink eventSink, final ListenerFactory operations, final UserCodeTracker userCodeContext, final FileRefCache fileRefFactory) {
        ScriptPluginListener.register(eventSink, operations, fileRefFactory, userCodeContext);
    }
    
}
