/*
 * A snapshot of host details used by the build environment events: the operating system, system
 * properties, environment variables and a filtered list of local IP addresses. fromSystem reads
 * the running host, while create takes all four values directly. Both paths pass the addresses
 * through preferredAddresses before storing them.
 */
package com.torronix.scan.plugin.internal.buildenv;

import com.torronix.scan.plugin.internal.capture.os.OperatingSystem;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SystemInfo {
    private final OperatingSystem operatingSystem;
    private final Properties systemProperties;
    private final Map<String, String> environmentVariables;
    /**
     * Already filtered by preferredAddresses. Null when interface enumeration failed.
     */
    private final List<InetAddress> ipAddresses;

    private SystemInfo(OperatingSystem operatingSystem, Properties systemProperties, Map<String, String> environmentVariables, List<InetAddress> ipAddresses) {
        this.operatingSystem = operatingSystem;
        this.systemProperties = systemProperties;
        this.environmentVariables = environmentVariables;
        this.ipAddresses = ipAddresses;
    }

    public OperatingSystem operatingSystem() {
        return operatingSystem;
    }

    public String getSystemProperty(String name) {
        return systemProperties.getProperty(name);
    }

    public Map<String, String> environmentVariables() {
        return environmentVariables;
    }

    private String getEnvironmentVariable(String name) {
        return environmentVariables.get(name);
    }

    public String userName() {
        return getSystemProperty("user.name");
    }

    public String hostName() {
        // Taken from an environment variable, not from DNS, and null when that variable is unset.
        return operatingSystem.isWindows() ? getEnvironmentVariable("COMPUTERNAME") : getEnvironmentVariable("HOSTNAME");
    }

    public List<InetAddress> ipAddresses() {
        return ipAddresses;
    }

    public static SystemInfo fromSystem() {
        return create(OperatingSystem.current(), System.getProperties(), System.getenv(), localInetAddresses());
    }

    public static SystemInfo create(OperatingSystem operatingSystem, Properties systemProperties, Map<String, String> environmentVariables, List<InetAddress> ipAddresses) {
        // Filtering happens here, so addresses supplied by a caller are narrowed the same way as
        // those gathered by fromSystem.
        return new SystemInfo(operatingSystem, systemProperties, environmentVariables, preferredAddresses(ipAddresses));
    }

    private static List<InetAddress> localInetAddresses() {
        try {
            List<InetAddress> addrs = new ArrayList<>();
            // Collects every address of every interface, loopback included. A SocketException
            // makes the whole result null rather than a partial list.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                addrs.addAll(Collections.list(ni.getInetAddresses()));
            }
            return addrs;
        } catch (SocketException e) {
            return null;
        }
    }

    /**
     * Null stays null, and loopback addresses are dropped. Site-local addresses (10/8, 172.16/12,
     * 192.168/16 and IPv6 fec0::/10) win if any exist. For example, a loopback, a 192.168 address
     * and a public address give just the 192.168 one; without the 192.168 address the public one
     * is kept; a list holding only loopback gives an empty list.
     */
    private static List<InetAddress> preferredAddresses(List<InetAddress> addrs) {
        if (addrs == null) {
            return null;
        }

        List<InetAddress> privateRanges = new ArrayList<>();
        List<InetAddress> otherRanges = new ArrayList<>();

        for (InetAddress addr : addrs) {
            // ignore loopback addresses for filtering
            if (!addr.isLoopbackAddress()) {
                if (addr.isSiteLocalAddress()) {
                    privateRanges.add(addr);
                } else {
                    otherRanges.add(addr);
                }
            }
        }

        // use private ranges if at least one is available
        return !privateRanges.isEmpty() ? privateRanges : otherRanges;
    }
}
