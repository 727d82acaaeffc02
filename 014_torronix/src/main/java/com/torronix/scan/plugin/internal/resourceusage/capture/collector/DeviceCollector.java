/*
 * Turns cumulative per-device read and write byte counters into bytes-per-second rates between
 * consecutive samples. Each call regroups the current devices by key and diffs them against the
 * totals kept from the previous call. It then divides by the change in the newest device timestamp
 * and passes both rates to recordSpeed through the updater. Subclasses supply the device list,
 * key, counters, timestamp and target series, while the totals map and last timestamp carry over
 * between calls.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.Aggregates;
import com.torronix.scan.plugin.internal.resourceusage.event.TimestampedEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public abstract class DeviceCollector<DEV> extends BaseResourceCollector {

    /**
     * Cumulative counters per device key from the previous call; devices sharing a key are summed
     * into one entry.
     */
    private final Map<Object, ByteCounts> totalsByDevice = new HashMap<>();
    /**
     * Newest device timestamp of the previous call, in milliseconds; starts at 0.
     */
    private long lastSampleTime;

    DeviceCollector(ExecutorSubmitter updater, Consumer<TimestampedEvent> eventConsumer, AtomicBoolean collectingStopped) {
        super(updater, eventConsumer, collectingStopped);
    }

    @Override
    protected void collectValues(Aggregates aggregates, int sampleIndex) {
        long readBytes = 0;
        long writeBytes = 0;
        long newTimestamp = 0;
        long prevReadBytesSampled = 0;
        long prevWriteBytesSampled = 0;
        long readBytesSampled = 0;
        long writeBytesSampled = 0;

        List<DEV> devices = getDevices();

        // The previous totals are copied before clearing, so the map can be rebuilt from current
        // readings while still diffing against the old ones.
        Map<Object, ByteCounts> prevTotalsByDevice = new HashMap<>(totalsByDevice);
        totalsByDevice.clear();

        for (DEV device : devices) {
            Object key = getDeviceKey(device);

            // compute adds to an existing entry, so devices with the same key count as one; for
            // example, readings of 100 and 50 read bytes become 150.
            totalsByDevice.compute(key, (k, last) -> {
                if (last == null) {
                    return new ByteCounts(getReadBytes(device), getWriteBytes(device));
                } else {
                    return new ByteCounts(getReadBytes(device) + last.readBytes, getWriteBytes(device) + last.writeBytes);
                }
            });
            
            // The sample time is the newest timestamp over all devices; with no devices it stays
            // 0.
            newTimestamp = Math.max(newTimestamp, getTimestamp(device));
        }

        // Only keys present in both calls contribute, so the first call, or a newly appeared
        // device, adds no bytes.
        for (Map.Entry<Object, ByteCounts> entry : prevTotalsByDevice.entrySet()) {
            Object key = entry.getKey();
            ByteCounts last = entry.getValue();
            ByteCounts now = totalsByDevice.get(key);
            if (now != null) {
                // only sum if the previous values are lesser or equal to the current values
                if (last.readBytes <= now.readBytes && last.writeBytes <= now.writeBytes) {
                    // A key whose read or write counter went down is dropped for this interval in
                    // both directions.
                    prevReadBytesSampled += last.readBytes;
                    readBytesSampled += now.readBytes;
                    prevWriteBytesSampled += last.writeBytes;
                    writeBytesSampled += now.writeBytes;
                }
            }
        }

        // Example: previous total 1,000 and current total 6,000 read bytes over a 2,000 ms
        // timestamp gap give 5,000 bytes, which is 2,500 bytes per second.
        readBytes = readBytesSampled - prevReadBytesSampled;
        writeBytes = writeBytesSampled - prevWriteBytesSampled;
        long timestampDeltaInMs = newTimestamp - lastSampleTime;
        long readBytesPerSecond = toBytesPerSecond(readBytes, timestampDeltaInMs);
        long writeBytesPerSecond = toBytesPerSecond(writeBytes, timestampDeltaInMs);

        // Stored even when the gap was not positive, so the next interval is measured from this
        // sample.
        lastSampleTime = newTimestamp;
        // The rates are written later by the updater, not on the sampling thread.
        updater.submitUpdate(() -> recordSpeed(readBytesPerSecond, writeBytesPerSecond, aggregates, sampleIndex));
    }

    private static long toBytesPerSecond(long speed, long timestampDeltaInMs) {
        // A zero or negative gap, as with repeated or backwards timestamps, yields 0 instead of
        // dividing.
        if (timestampDeltaInMs > 0) {
            return (long) (((double) speed) / (timestampDeltaInMs / 1_000.0d));
        } else {
            return 0;
        }
    }

    abstract List<DEV> getDevices();

    abstract Object getDeviceKey(DEV dev);

    abstract long getReadBytes(DEV dev);

    abstract long getWriteBytes(DEV dev);

    abstract long getTimestamp(DEV dev);

    abstract void recordSpeed(long readBytesPerSecond, long writeBytesPerSecond, Aggregates aggregates,
                              int sampleIndex);

    /**
     * Cumulative read and write byte counters of one device key.
     */
    private static class ByteCounts {
        private final long readBytes;
        private final long writeBytes;

        ByteCounts(long readBytes, long writeBytes) {
            this.readBytes = readBytes;
            this.writeBytes = writeBytes;
        }
    }
}
