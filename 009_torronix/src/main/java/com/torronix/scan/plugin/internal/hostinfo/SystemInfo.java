/*
 * Holds one snapshot of the host: operating system, system properties, environment variables and
 * non-loopback IP addresses. capture reads these from the running JVM, while create accepts
 * supplied values. Both paths pass the addresses through the same filter, which keeps site-local
 * addresses when any exist and otherwise the remaining non-loopback ones.
 */
package com.torronix.scan.plugin.internal.hostinfo;

import com.torronix.scan.plugin.internal.common.os.OperatingSystem;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class SystemInfo {

    private final OperatingSystem operatingSystem;
    private final Properties systemProperties;
    private final Map<String, String> environmentVariables;
    private final List<InetAddress> ipAddresses;

    private SystemInfo(
        OperatingSystem operatingSystem,
        Properties systemProperties,
        Map<String, String> environmentVariables,
        List<InetAddress> ipAddresses
    ) {
        this.operatingSystem = operatingSystem;
        this.systemProperties = systemProperties;
        this.environmentVariables = environmentVariables;
        this.ipAddresses = ipAddresses;
    }

    public OperatingSystem getOperatingSystem() {
        return operatingSystem;
    }

    public String getSystemProperty(String propertyName) {
        return systemProperties.getProperty(propertyName);
    }

    private String getEnvironmentVariable(String envName) {
        return environmentVariables.get(envName);
    }

    public String getUserName() {
        return getSystemProperty("user.name");
    }

    /**
     * Reads COMPUTERNAME on Windows and HOSTNAME elsewhere, so the result is null when that
     * variable is absent from the captured environment; no network lookup is made.
     */
    public String getHostname() {

        String hostname;
        if (operatingSystem.isWindows()) {
            hostname = getEnvironmentVariable("COMPUTERNAME");
        } else {
            hostname = getEnvironmentVariable("HOSTNAME");
        }
        return hostname;
    }

    public List<InetAddress> getIpAddresses() {
        return ipAddresses;
    }


    public static SystemInfo capture() {
        // System.getProperties returns the live properties object, so later changes to system
        // properties show through getSystemProperty. The environment, by contrast, is copied into
        // a HashMap.
        return create(
            OperatingSystem.current(),
            System.getProperties(),
            new HashMap<String, String>(System.getenv()),
            collectIpAddresses()
        );
    }

    public static SystemInfo create(
        OperatingSystem operatingSystem,
        Properties systemProperties,
        Map<String, String> environmentVariables,
        List<InetAddress> inetAddresses
    ) {
        return new SystemInfo(
            operatingSystem,
            systemProperties,
            environmentVariables,
            filterIpAddresses(inetAddresses)
        );
    }

    private static List<InetAddress> collectIpAddresses() {
        try {
            List<InetAddress> inetAddresses = new ArrayList<InetAddress>();
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                inetAddresses.addAll(Collections.list(networkInterface.getInetAddresses()));
            }
            return inetAddresses;
        } catch (SocketException e) {
            // A failure to enumerate interfaces yields null, which filterIpAddresses passes
            // through, so getIpAddresses can return null.
            return null;
        }
    }

    private static List<InetAddress> filterIpAddresses(List<InetAddress> inetAddresses) {
        if (inetAddresses == null) {
            return null;
        }

        List<InetAddress> siteLocalIpAddresses = new ArrayList<InetAddress>();
        List<InetAddress> nonSiteLocalIpAddresses = new ArrayList<InetAddress>();
        for (InetAddress inetAddress : inetAddresses) {
            if (!inetAddress.isLoopbackAddress()) {
                if (inetAddress.isSiteLocalAddress()) {
                    siteLocalIpAddresses.add(inetAddress);
                } else {
                    nonSiteLocalIpAddresses.add(inetAddress);
                }
            }
        }
        // For example, loopback plus one site-local and one public address returns just the
        // site-local one; loopback plus a public address returns the public one; loopback alone
        // returns an empty list.
        return !siteLocalIpAddresses.isEmpty() ? siteLocalIpAddresses : nonSiteLocalIpAddresses;
    }
}
