/*
 * Exposes a public static entry point that passes the event sink, listener factory, task id store,
 * Gradle version and exception data store, unchanged and in the same order, to
 * TaskEvents.register.
 */
package com.torronix.scan.plugin.internal.task;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.id.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

public final class ExceptionTaskEvents {

    public static void registerExceptionEvents(EventSink eventSink,
                                               ListenerFactory operations,
                                               IdStore<TaskKey> taskIdStore,
                                               BuildToolVersion gradleVersion,
                                               ExceptionDataStore exceptionDataStore) {
        TaskEvents.register(eventSink, operations, taskIdStore, gradleVersion, exceptionDataStore);
    }

}
