/*
 * Feeds the generic DeviceCollector with network interfaces: it refreshes and lists them, exposes
 * each one's received and sent byte counters and reading timestamp, and gives a key that matches
 * the same interface across samples. The download and upload speeds handed back are stored in the
 * matching Samples arrays at the slot index. A failed sample marks both directions as
 * NOT_AVAILABLE.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

import com.torronix.annotation.Nullable;
import com.torronix.maven.extension.internal.dep.oshi.hardware.NetworkIF;
import com.torronix.scan.plugin.internal.metrics.MetricsConstants;
import com.torronix.scan.plugin.internal.resourceusage2.ResourceUsageCollector.Samples;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkSpeedCollector extends DeviceCollector<NetworkIF> {

    /**
     * The same list instance is returned on every call, and its elements are refreshed in place
     * rather than re-enumerated here.
     */
    private final List<NetworkIF> networkInterfaces;

    public NetworkSpeedCollector(List<NetworkIF> networkIFs,
                                 AggregateUpdateExecutor aggregateUpdateExecutor,
                                 AtomicBoolean collectingStopped) {
        super(aggregateUpdateExecutor, collectingStopped);
        networkInterfaces = networkIFs;
    }

    @Override
    List<NetworkIF> listDevices() {
        for (NetworkIF nif : networkInterfaces) {
            // Refreshes the counters and timestamp before they are read; otherwise every sample
            // would see the values from the previous refresh.
            nif.updateAttributes();
        }
        return networkInterfaces;
    }

    @Override
    Object deviceKey(NetworkIF networkIF) {
        // An interface is matched between samples by name plus MAC address, not by its position in
        // the list; two interfaces that share both values would be treated as one.
        return new NetworkInterfaceId(networkIF.getName(), networkIF.getMacaddr());
    }

    @Override
    long bytesReceived(NetworkIF i) {
        return i.getBytesRecv();
    }

    @Override
    long bytesSent(NetworkIF i) {
        return i.getBytesSent();
    }

    @Override
    long timestamp(NetworkIF i) {
        // This timestamp belongs to the same refresh as the byte counters, so counters and time
        // stay paired.
        return i.getTimeStamp();
    }

    @Override
    void storeSpeeds(long downloadSpeed, long uploadSpeed, Samples aggregates, int index) {
        aggregates.networkDownloadSpeed.set(index, downloadSpeed);
        aggregates.networkUploadSpeed.set(index, uploadSpeed);
    }

    @Override
    protected void recordFailure(Samples aggregates, int index) {
        aggregates.networkDownloadSpeed.set(index, MetricsConstants.NOT_AVAILABLE);
        aggregates.networkUploadSpeed.set(index, MetricsConstants.NOT_AVAILABLE);
    }

    @Override
    public String getMetricName() {
        return "NetworkSpeed";
    }

    // Identifies a network interface by its name and MAC address
    private static class NetworkInterfaceId {

        /**
         * Either field may be null; equals and hashCode treat two nulls as matching, so interfaces
         * without a MAC address are told apart by name alone.
         */
        private final @Nullable String name;
        private final @Nullable String macAddress;

        private NetworkInterfaceId(@Nullable String name, @Nullable String macAddress) {
            this.name = name;
            this.macAddress = macAddress;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            NetworkInterfaceId that = (NetworkInterfaceId) o;
            return Objects.equals(name, that.name) &&
                    Objects.equals(macAddress, that.macAddress);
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
