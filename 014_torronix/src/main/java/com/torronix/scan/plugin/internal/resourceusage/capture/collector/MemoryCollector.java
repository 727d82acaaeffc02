/*
 * Reads total and available system memory on each capture and takes their difference as used
 * memory. The update executor then stores the used amount at the capture index and emits a
 * MemoryData event carrying both figures. When any figure is negative, it instead clears that slot
 * and emits an event that marks used memory as unavailable. Nothing is kept between captures.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.dep.oshi.hardware.GlobalMemory;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.Aggregates;
import com.torronix.scan.plugin.internal.resourceusage.model.MemoryUnavailable;
import com.torronix.scan.plugin.internal.resourceusage.event.MemoryData;
import com.torronix.scan.plugin.internal.resourceusage.event.TimestampedEvent;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Collects system memory statistics.
 */
public class MemoryCollector extends BaseResourceCollector {
    private final GlobalMemory memory;

    public MemoryCollector(
            GlobalMemory memory,
            ExecutorSubmitter updater,
            Consumer<TimestampedEvent> eventConsumer,
            AtomicBoolean collectingStopped
    ) {
        super(updater, eventConsumer, collectingStopped);
        this.memory = memory;
    }

    @Override
    protected void collect(Aggregates aggregates, int captureIndex) {
        long totalMemory = memory.getTotal();
        long availableMemory = memory.getAvailable();
        long usedMemory = totalMemory - availableMemory;
        // A negative reading, or more available than total memory, marks the whole sample invalid;
        // for example, total 8 GiB and available 9 GiB give used -1 GiB.
        boolean invalidValue = (totalMemory < 0 || availableMemory < 0 || usedMemory < 0);

        updater.submitUpdate(
                () -> {
                    MemoryData data;
                    if (invalidValue) {
                        // Clearing the slot means no value is stored for this index; the event
                        // still reports the total, taken through CaptureResult, next to the
                        // unavailable marker.
                        reset(aggregates, captureIndex);
                        data = new MemoryData(CaptureAccumulator.CaptureResult.of(totalMemory).getValue(), MemoryUnavailable.VALUE);
                    } else {
                        // Only the used amount goes into the aggregates; the total appears only in
                        // the event.
                        aggregates.systemMemoryUsed.set(captureIndex, usedMemory);
                        data = new MemoryData(totalMemory, usedMemory);
                    }
                    eventConsumer.accept(TimestampedEvent.of(aggregates.timestamps.get(captureIndex), data));
                }
        );
    }

    @Override
    protected void reset(Aggregates aggregates, int captureIndex) {
        // clear the global memory data
        aggregates.systemMemoryUsed.clear(captureIndex);
    }

    @Override
    public String getName() {
        return "Memory";
    }
}
