/*
 * Combines the exclusion, lifecycle, event-sink and context-event callbacks into the single
 * listener type that providers receive.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testacceleration.client.jvmargs.ExclusionListener;

public interface ExecutionListener
    extends ExclusionListener, ExecutorLifecycleListener, ExecutorEventSink, ContextEventListener {}
