/*
 * Feeds disk-store read and write byte counters from the hardware abstraction layer into the
 * shared device-rate logic, and writes the resulting rates into the disk read and write series.
 * Disks are matched across samples by name, model and serial, so a disk whose identity fields
 * change is treated as new and contributes no rate for that interval. On a sampling failure, both
 * disk series are marked failed at the sample index.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.dep.oshi.hardware.HWDiskStore;
import com.torronix.scan.plugin.internal.dep.oshi.hardware.HardwareAbstractionLayer;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.Aggregates;
import com.torronix.scan.plugin.internal.resourceusage.event.TimestampedEvent;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class DiskCollector extends DeviceCollector<HWDiskStore> {

    private final HardwareAbstractionLayer hardware;

    public DiskCollector(HardwareAbstractionLayer hardware, ExecutorSubmitter updater,
                         Consumer<TimestampedEvent> eventConsumer, AtomicBoolean collectingStopped) {
        super(updater, eventConsumer, collectingStopped);
        this.hardware = hardware;
    }

    @Override
    List<HWDiskStore> getDevices() {
        // Fetched on every sample, so disks that appear between samples are picked up; a new disk
        // contributes only from its second sample onward.
        return hardware.getDiskStores();
    }

    @Override
    Object getDeviceKey(HWDiskStore disk) {
        // A fresh value object is built each time, so matching relies on equals and hashCode
        // below, not on identity.
        return new DiskStoreId(disk.getName(), disk.getModel(), disk.getSerial());
    }

    @Override
    long getReadBytes(HWDiskStore disk) {
        return disk.getReadBytes();
    }

    @Override
    long getWriteBytes(HWDiskStore disk) {
        return disk.getWriteBytes();
    }

    @Override
    long getTimestamp(HWDiskStore disk) {
        return disk.getTimeStamp();
    }

    @Override
    void recordSpeed(long readBytesPerSecond, long writeBytesPerSecond, Aggregates aggregates, int i) {
        aggregates.diskReadSeries.setValue(i, readBytesPerSecond);
        aggregates.diskWriteSeries.setValue(i, writeBytesPerSecond);
    }

    @Override
    protected void reset(Aggregates aggregates, int i) {
        aggregates.diskReadSeries.setFailed(i);
        aggregates.diskWriteSeries.setFailed(i);
    }

    @Override
    public String getName() {
        // Also used as the timing record name, the per-sampler executor key in ResourceCollector,
        // and the suffix of the synthetic-error property names, so renaming it changes all of
        // these.
        return "DiskSpeed";
    }

    /**
     * Any field may be null; the Objects helpers treat two nulls as equal and hash them
     * consistently.
     */
    private static class DiskStoreId {

        private final String name;
        private final String model;
        private final String serial;

        private DiskStoreId(String name, String model, String serial) {
            this.name = name;
            this.model = model;
            this.serial = serial;
        }

        @Override
        public boolean equals(Object that) {
            if (this == that) return true;
            // The getClass comparison means only another DiskStoreId can be equal.
            if (that == null || getClass() != that.getClass()) return false;
            DiskStoreId other = (DiskStoreId) that;
            return Objects.equals(name, other.name) &&
                    Objects.equals(model, other.model) &&
                    Objects.equals(serial, other.serial);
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
