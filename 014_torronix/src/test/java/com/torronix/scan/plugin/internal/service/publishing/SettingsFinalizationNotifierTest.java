/*
 * Checks that SettingsFinalizationNotifier tells a listener once, through its worker, and then
 * refuses new listeners. The settings are a proxy answering true to every method, so isEnabled
 * reads true and the listener records timestamp 5 as 5:true.
 */
package com.torronix.scan.plugin.internal.service.publishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.AsyncWorker;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SettingsFinalizationNotifierTest {

    @Test
    void notifiesListenersOnceOnTheWorkerAndThenRefusesNewOnes() throws Exception {
        AsyncWorker worker = new AsyncWorker();
        // The handler returns true for any method, which fits because every FinalizedSettings
        // method returns boolean.
        FinalizedSettings settings = (FinalizedSettings) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{FinalizedSettings.class}, (proxy, method, args) -> true);
        SettingsFinalizationNotifier notifier = new SettingsFinalizationNotifier(settings, worker);
        List<String> seen = new ArrayList<>();
        notifier.addListener((timestamp, finalized) -> seen.add(timestamp.normalized + ":" + finalized.isEnabled()));

        notifier.finalizeSettings(new Timestamp(5));
        // A second finalization with timestamp 6 must not reach the listener; only 5:true is
        // expected.
        notifier.finalizeSettings(new Timestamp(6));
        // An empty task run synchronously on the worker comes before the assertion, which expects
        // the listener to have run by then.
        worker.runSynchronously(() -> { });

        assertEquals(List.of("5:true"), seen);
        // Once the settings are finalized, addListener throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> notifier.addListener((timestamp, finalized) -> { }));
    }
}
