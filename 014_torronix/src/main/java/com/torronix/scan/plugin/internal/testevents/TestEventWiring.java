/*
 * Sets up test event capture so that events are written through a sink whose real destination is
 * decided only once settings are finalized. It builds a buffering sink over the given event sink,
 * hooks a settings-finalization callback that points it at the real sink or at a no-op sink, then
 * hands both sinks and the stores to TestListenerRegistration.
 */
package com.torronix.scan.plugin.internal.testevents;

import com.torronix.enterprise.gradleplugin.internal.reporting.TestExecutorDescriptor;
import com.torronix.enterprise.version.buildagent.BuildAgentGradleVersion;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.pts.PtsDataStore;
import com.torronix.scan.plugin.internal.testdistribution.TestEventRecorder;
import com.torronix.scan.plugin.internal.events.BufferingEventSink;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.NoOpEventSink;
import com.torronix.scan.plugin.internal.executor.ExecutorIdStore;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;
import com.torronix.scan.plugin.internal.service.publishing.SettingsFinalizationNotifier;

public final class TestEventWiring {
    public static void register(
            EventSink eventSink,
            BuildOperationRegistry operations,
            ExceptionDataStore exceptionDataStore,
            SettingsFinalizationNotifier settingsFinalization,
            PtsDataStore ptsDataStore,
            TestEventRecorder testDistributionDataStore,
            ExecutorIdStore<TestExecutorDescriptor> testExecutorIdStore,
            BuildAgentGradleVersion gradleVersion
    ) {

        // Created before the finalization callback exists, so this sink can be handed out while
        // its delegate is still undecided.
        BufferingEventSink bufferingSink = new BufferingEventSink(eventSink);
        // Route events to the real sink or discard them, depending on the finalized settings
        settingsFinalization.addListener((settings, state) -> bufferingSink.setDelegate(state.isEnabled() ? eventSink : NoOpEventSink.NO_OP));
        // Both the unwrapped eventSink and bufferingSink are passed on; only bufferingSink follows
        // the enabled or disabled decision made above.
        TestListenerRegistration.registerListeners(
                eventSink,
                operations,
                exceptionDataStore,
                bufferingSink,
                ptsDataStore,
                testDistributionDataStore,
                testExecutorIdStore,
                gradleVersion
        );
    }
}
