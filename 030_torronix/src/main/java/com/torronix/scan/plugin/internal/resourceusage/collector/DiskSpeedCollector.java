/*
 * Measures disk read and write speeds by plugging the library's disk stores into DeviceCollector.
 * Each disk is identified by name, model and serial, and the computed speeds, or the failed
 * marker, go into readSpeeds and writeSpeeds at the sample index. Its name, DiskSpeed, keys its
 * executor in CollectorGroup, its stats entries and its synthetic-error system properties.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.annotation.Nullable;
import com.torronix.maven.extension.internal.dep.oshi.hardware.HWDiskStore;
import com.torronix.maven.extension.internal.dep.oshi.hardware.HardwareAbstractionLayer;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsage;
import com.torronix.scan.plugin.internal.resourceusage.metrics.MetricValues;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class DiskSpeedCollector extends DeviceCollector<HWDiskStore> {

  private final HardwareAbstractionLayer hal;

  public DiskSpeedCollector(HardwareAbstractionLayer hal, AggregateUpdateExecutor aggregateUpdateExecutor, AtomicBoolean collectingStopped) {
    super(aggregateUpdateExecutor, collectingStopped);
    this.hal = hal;
  }

  @Override
  List<HWDiskStore> listDevices() {
    // Listed fresh on each call, so disks that appear or vanish between calls are handled by the
    // delta logic in DeviceCollector.
    return hal.getDiskStores();
  }

  @Override
  Object deviceKey(HWDiskStore store) {
    // Two stores with the same name, model and serial get the same key and are summed as one
    // device.
    return new DiskStoreId(store.getName(), store.getModel(), store.getSerial());
  }

  @Override
  long readBytes(HWDiskStore store) {
    return store.getReadBytes();
  }

  @Override
  long writeBytes(HWDiskStore store) {
    return store.getWriteBytes();
  }

  @Override
  long timestampMillis(HWDiskStore store) {
    // The store's own timestamp; the latest one across stores ends the speed period.
    return store.getTimeStamp();
  }

  @Override
  void storeSpeeds(long readBytes, long writeBytes, ResourceUsage.Aggregates aggregates, int sampleIndex) {
    aggregates.readSpeeds.set(sampleIndex, readBytes);
    aggregates.writeSpeeds.set(sampleIndex, writeBytes);
  }

  @Override
  protected void recordFailure(ResourceUsage.Aggregates aggregates, int sampleIndex) {
    // Both series get the FAILED marker at this index, written through the update callback from
    // BaseCollector.
    aggregates.readSpeeds.set(sampleIndex, MetricValues.FAILED);
    aggregates.writeSpeeds.set(sampleIndex, MetricValues.FAILED);
  }

  @Override
  public String getName() {
    // The name is also the suffix of the internal system properties, for example
    // scan.resource-usage.internal.partialTimeout.DiskSpeed.
    return "DiskSpeed";
  }

  /**
   * A value key for one disk; any of the three parts may be null, which equals and hashCode handle
   * through Objects.
   */
  private static class DiskStoreId {

    @Nullable
    private final String name;
    @Nullable
    private final String model;
    @Nullable
    private final String serial;

    private DiskStoreId(@Nullable String name, @Nullable String model, @Nullable String serial) {
      this.name = name;
      this.model = model;
      this.serial = serial;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      DiskStoreId that = (DiskStoreId) o;
      return Objects.equals(name, that.name) && Objects.equals(model, that.model) && Objects.equals(serial, that.serial);
    }

    @Override
    public int hashCode() {
      return Objects.hash(name, model, serial);
    }

    @Override
    public String toString() {
      return "DiskStoreId{" +
        "name='" + name + '\'' +
        ", model='" + model + '\'' +
        ", serial='" + serial + '\'' +
        '}';
    }
  }
}
