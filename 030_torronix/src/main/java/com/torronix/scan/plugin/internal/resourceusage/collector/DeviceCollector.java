/*
 * Turns cumulative read and write byte counters of a set of devices into read and write speeds per
 * sample. Each call lists the devices and stores their totals under deviceKey for the next call.
 * It sums the growth of devices seen in both calls and divides by the time since the previous
 * call's newest device timestamp. The resulting speeds are queued to storeSpeeds through the
 * aggregate update callback. The first call has nothing to compare, so it reports 0 for both
 * speeds.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.scan.plugin.internal.resourceusage.ResourceUsage.Aggregates;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DeviceCollector<DEV> extends BaseCollector {

  /**
   * Totals from the previous call, keyed by deviceKey; this state carries across calls and is
   * touched only by collectMetrics.
   */
  private final Map<Object, ByteTotals> lastSamples = new HashMap<>();
  /**
   * Starts at 0, so the first period spans the whole timestamp, but that call's deltas are 0
   * because the previous map is empty.
   */
  private long lastTimeMillis;

  DeviceCollector(AggregateUpdateExecutor aggregateUpdateExecutor, AtomicBoolean collectingStopped) {
    super(aggregateUpdateExecutor, collectingStopped);
  }

  abstract List<DEV> listDevices();

  abstract Object deviceKey(DEV device);

  abstract long readBytes(DEV device);

  abstract long writeBytes(DEV device);

  abstract long timestampMillis(DEV device);

  abstract void storeSpeeds(long readBytes, long writeBytes, Aggregates aggregates, int sampleIndex);

  @Override
  protected void collectMetrics(Aggregates aggregates, int sampleIndex) {
    long timestampMillis = 0;
    List<DEV> devices = listDevices();
    long comparableTotalReadBytes = 0;
    long comparableTotalWriteBytes = 0;
    long sampleTotalReadBytes = 0;
    long sampleTotalWriteBytes = 0;
    // Copied before clearing because lastSamples is rebuilt below with this call's totals.
    Map<Object, ByteTotals> previousSamples = new HashMap<>(lastSamples);
    lastSamples.clear();

    // Sample and aggregate the bytes read / written by all devices
    for (Object device : devices) {
      Object id = deviceKey((DEV) device);
      // Devices that share a key are summed into one entry.
      lastSamples.compute(id, (deviceId, previous) -> {
        if (previous == null) {
          return new ByteTotals(readBytes((DEV) device), writeBytes((DEV) device));
        } else {
          return new ByteTotals(readBytes((DEV) device) + previous.readBytes,
            writeBytes((DEV) device) + previous.writeBytes);
        }
      });
      // The period ends at the newest device timestamp in this listing.
      timestampMillis = Math.max(timestampMillis, timestampMillis((DEV) device));
    }

    // Take a delta for all the data we can compare between the last and the current sample
    for (Map.Entry<Object, ByteTotals> previousSampleEntry : previousSamples.entrySet()) {
      Object deviceId = previousSampleEntry.getKey();
      ByteTotals previousSample = previousSampleEntry.getValue();
      ByteTotals sample = lastSamples.get(deviceId);
      //check if the device still exists
      if (sample != null) {
        //skip the device if any of its counts have decreased
        if (previousSample.readBytes <= sample.readBytes && previousSample.writeBytes <= sample.writeBytes) {
          // A device that vanished, or whose counter went down, is left out of both sums, so it
          // neither adds to nor subtracts from the delta.
          comparableTotalReadBytes += previousSample.readBytes;
          sampleTotalReadBytes += sample.readBytes;
          comparableTotalWriteBytes += previousSample.writeBytes;
          sampleTotalWriteBytes += sample.writeBytes;
        }
      }
    }
    long deltaReadBytes = sampleTotalReadBytes - comparableTotalReadBytes;
    long deltaWriteBytes = sampleTotalWriteBytes - comparableTotalWriteBytes;
    // Example: read totals 1000 to 3000 with timestamps 5000 to 7000 give 2000 bytes over 2000 ms,
    // which is 1000 bytes per second.
    long periodMillis = timestampMillis - lastTimeMillis;
    long readSpeedBytesPerSec = bytesPerSecond(deltaReadBytes, periodMillis);
    long writeSpeedBytesPerSec = bytesPerSecond(deltaWriteBytes, periodMillis);
    // Remembered as the start of the next call's period.
    lastTimeMillis = timestampMillis;
    aggregateUpdateExecutor.submitUpdate(() -> storeSpeeds(readSpeedBytesPerSec, writeSpeedBytesPerSec, aggregates, sampleIndex));
  }

  private static long bytesPerSecond(long readBytes, long periodMillis) {
    // A zero or negative period yields 0, which avoids dividing by zero and reporting a negative
    // speed.
    return periodMillis > 0 ? (long) (readBytes / (periodMillis / 1000D)) : 0;
  }

  private static class ByteTotals {
    private final long readBytes;
    private final long writeBytes;

    ByteTotals(long readBytes, long writeBytes) {
      this.readBytes = readBytes;
      this.writeBytes = writeBytes;
    }
  }
}
