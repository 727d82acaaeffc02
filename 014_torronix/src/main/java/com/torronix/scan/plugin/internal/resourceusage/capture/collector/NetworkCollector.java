/*
 * Feeds the received and sent byte counters of a fixed list of network interfaces into the shared
 * device-rate logic, and writes the rates into the network read and write series. Received bytes
 * count as reads and sent bytes as writes. Interfaces are matched across samples by name and MAC
 * address. On a sampling failure, both network series are marked failed at the sample index.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.dep.oshi.hardware.NetworkIF;
import com.torronix.scan.plugin.internal.resourceusage.ResourceUsageResult.Aggregates;
import com.torronix.scan.plugin.internal.resourceusage.event.TimestampedEvent;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class NetworkCollector extends DeviceCollector<NetworkIF> {

    /**
     * The same list is reused for every sample, so interfaces not in it at construction are never
     * sampled.
     */
    private final List<NetworkIF> networkInterfaces;

    public NetworkCollector(List<NetworkIF> networkInterfaces, ExecutorSubmitter updater,
                            Consumer<TimestampedEvent> eventConsumer, AtomicBoolean collectingStopped) {
        super(updater, eventConsumer, collectingStopped);
        this.networkInterfaces = networkInterfaces;
    }

    @Override
    List<NetworkIF> getDevices() {
        // Each interface refreshes its counters and timestamp in place before being read; without
        // this, every sample would see unchanged values and report a rate of 0.
        for (NetworkIF network : networkInterfaces) {
            network.updateAttributes();
        }
        return networkInterfaces;
    }

    @Override
    Object getDeviceKey(NetworkIF net) {
        // Either field may be null and still matches a null in another key.
        return new NetworkInterfaceId(net.getName(), net.getMacaddr());
    }

    @Override
    long getReadBytes(NetworkIF net) {
        return net.getBytesRecv();
    }

    @Override
    long getWriteBytes(NetworkIF net) {
        return net.getBytesSent();
    }

    @Override
    long getTimestamp(NetworkIF net) {
        return net.getTimeStamp();
    }

    @Override
    void recordSpeed(long readBytesPerSecond, long writeBytesPerSecond, Aggregates aggregates, int i) {
        aggregates.networkReadSeries.setValue(i, readBytesPerSecond);
        aggregates.networkWriteSeries.setValue(i, writeBytesPerSecond);
    }

    @Override
    protected void reset(Aggregates aggregates, int i) {
        aggregates.networkReadSeries.setFailed(i);
        aggregates.networkWriteSeries.setFailed(i);
    }

    @Override
    public String getName() {
        // Doubles as the timing record name, the executor key in ResourceCollector, and the suffix
        // of the synthetic-error properties.
        return "NetworkSpeed";
    }

    private static class NetworkInterfaceId {

        private final String name;
        private final String macAddress;

        private NetworkInterfaceId(String name, String macAddress) {
            this.name = name;
            this.macAddress = macAddress;
        }

        @Override
        public boolean equals(Object that) {
            if (this == that) return true;
            if (that == null || getClass() != that.getClass()) return false;
            NetworkInterfaceId other = (NetworkInterfaceId) that;
            return Objects.equals(name, other.name) &&
                    Objects.equals(macAddress, other.macAddress);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, macAddress);
        }

        @Override
        public String toString() {
            return "NetworkInterfaceId{" +
                    "name='" + name + '\'' +
                    ", macAddress='" + macAddress + '\'' +
                    '}';
        }
    }
}
