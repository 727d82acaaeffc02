/*
 * Forwards every call to a replaceable delegate held in a mutable reference. Disabling capturing
 * stops the current collector and swaps in a no-op whose close still closes the previous
 * collector. Later capture calls then do nothing, while close still waits for the stopped
 * collector. Enabling leaves the delegate unchanged.
 */
package com.torronix.scan.plugin.internal.resourceusage2;

import com.torronix.enterprise.java.reference.MutableReference;
import com.torronix.enterprise.java.reference.References;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.metrics.UsageSnapshot;

import java.util.function.Function;

final class SwappableCollector<T extends EventData> implements UsageCollector<T> {

    private final MutableReference<UsageCollector<T>> delegate;

    SwappableCollector(UsageCollector<T> delegate) {
        this.delegate = References.mutable(delegate);
    }

    @Override
    public void setCapturing(boolean isResourceUsageCapturingEnabled) {
        if (!isResourceUsageCapturingEnabled) {
            UsageCollector<T> previous = delegate.get();
            // Stops the old collector before the swap, so it is already stopped by the time
            // capture calls reach the no-op.
            previous.setCapturing(false);
            delegate.set(new NoOpCollector<T>() {
                @Override
                public void close() {
                    previous.close();
                }
            });
        }
    }

    @Override
    public void capture(Timestamp monitoringFinishTime, Function<UsageSnapshot, T> toEvent) {
        delegate.get().capture(monitoringFinishTime, toEvent);
    }

    @Override
    public void close() {
        delegate.get().close();
    }

}
