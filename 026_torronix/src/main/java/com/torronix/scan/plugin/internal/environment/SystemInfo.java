/*
 * Holds a snapshot of host information: operating system, system properties, environment variables
 * and network addresses. current() collects these from the running JVM, while create() takes them
 * from the caller, which lets tests supply fixed values. Both filter the address list before
 * storing it. The fields are final, but the Properties and Map passed in are stored without
 * copying.
 */
package com.torronix.scan.plugin.internal.environment;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.c.os.OperatingSystem;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Provides an interface to access host specific information.
 */
public final class SystemInfo {

    private final OperatingSystem operatingSystem;
    private final Properties systemProperties;
    private final Map<String, String> environmentVariables;
    @Nullable
    private final List<InetAddress> ipAddresses;

    private SystemInfo(OperatingSystem operatingSystem, Properties systemProperties, Map<String, String> environmentVariables, @Nullable List<InetAddress> ipAddresses) {
        this.operatingSystem = operatingSystem;
        this.systemProperties = systemProperties;
        this.environmentVariables = environmentVariables;
        this.ipAddresses = ipAddresses;
    }

    public OperatingSystem getOperatingSystem() {
        return operatingSystem;
    }

    @Nullable
    public String getSystemProperty(String name) {
        return systemProperties.getProperty(name);
    }

    private String getEnvironmentVariable(String name) {
        // A name missing from the map gives null.
        return environmentVariables.get(name);
    }

    public String getUserName() {
        return getSystemProperty("user.name");
    }

    public String getHostName() {
        // Reads the name from an environment variable, with no network lookup, so it is null when
        // that variable is unset.
        return operatingSystem.isWindows()
            ? getEnvironmentVariable("COMPUTERNAME")
            : getEnvironmentVariable("HOSTNAME");
    }

    @Nullable
    public List<InetAddress> getIpAddresses() {
        return ipAddresses;
    }

    public static SystemInfo current() {
        return create(
            OperatingSystem.current(),
            System.getProperties(),
            System.getenv(),
            collectInetAddresses()
        );
    }

    public static SystemInfo create(OperatingSystem operatingSystem, Properties systemProperties, Map<String, String> environmentVariables, @Nullable List<InetAddress> ipAddresses) {
        return new SystemInfo(
            operatingSystem,
            systemProperties,
            environmentVariables,
            filterAddresses(ipAddresses)
        );
    }

    @Nullable
    private static List<InetAddress> collectInetAddresses() {
        try {
            List<InetAddress> result = new ArrayList<>();
            // Gathers every address of every interface, including loopback ones; filtering happens
            // later in create.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                result.addAll(Collections.list(networkInterface.getInetAddresses()));
            }
            return result;
        } catch (SocketException ignored) {
            // A SocketException makes the address list null rather than empty.
            return null;
        }
    }

    @Nullable
    private static List<InetAddress> filterAddresses(@Nullable List<InetAddress> ipAddresses) {
        if (ipAddresses == null) {
            return null;
        }

        List<InetAddress> nonLoopbackAddresses = new ArrayList<>();
        List<InetAddress> localAddresses = new ArrayList<>();
        // Loopback addresses are dropped. Site-local ones go to the first list and all others to
        // the second.
        for (InetAddress ipAddress : ipAddresses) {
            if (!ipAddress.isLoopbackAddress()) {
                if (ipAddress.isSiteLocalAddress()) {
                    // addresses with the following prefixes are considered local:
                    // 10.
                    // 172.16. ... 172.31.
                    // 192.168.
                    nonLoopbackAddresses.add(ipAddress);
                } else {
                    localAddresses.add(ipAddress);
                }
            }
        }

        return !nonLoopbackAddresses.isEmpty()
            ? nonLoopbackAddresses
            : localAddresses;
    }

}
