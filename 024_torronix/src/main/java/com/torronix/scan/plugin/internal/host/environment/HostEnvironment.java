/*
 * Captures a snapshot of the host's operating system, system properties, environment variables and
 * network addresses so they can be queried later. forCurrentSystem reads the live values and hands
 * them to create, which filters the addresses through selectAddresses before calling the private
 * constructor. The hostname is read from an environment variable picked by operating system. The
 * address list is null when interface enumeration fails.
 */
package com.torronix.scan.plugin.internal.host.environment;

import com.torronix.scan.plugin.internal.c.os.OperatingSystem;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class HostEnvironment {

    private final OperatingSystem operatingSystem;
    private final Properties systemProperties;
    private final Map<String, String> environmentVariables;
    /**
     * Holds the filtered list from selectAddresses, which has no loopback addresses, or null when
     * the input list was null.
     */
    private final List<InetAddress> ipAddresses;

    private HostEnvironment(OperatingSystem operatingSystem, Properties systemProperties, Map<String, String> environmentVariables, List<InetAddress> ipAddresses) {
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

    public Map<String, String> getEnvironmentVariables() {
        return environmentVariables;
    }

    private String getEnvironmentVariable(String envName) {
        return environmentVariables.get(envName);
    }

    public String getUserName() {
        return getSystemProperty("user.name");
    }

    /**
     * Windows keeps the name in COMPUTERNAME and other systems in HOSTNAME; the result is null if
     * the chosen variable is not set.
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


    public static HostEnvironment forCurrentSystem() {
        // The environment is copied into a new HashMap, while the system Properties object is
        // passed as is rather than copied.
        return create(
            OperatingSystem.current(),
            System.getProperties(),
            new HashMap<String, String>(System.getenv()),
            collectNetworkInetAddresses()
        );
    }

    public static HostEnvironment create(
        OperatingSystem operatingSystem,
        Properties systemProperties,
        Map<String, String> environmentVariables,
        List<InetAddress> inetAddresses
    ) {
        // The constructor is private and only this method calls it, so every instance's addresses
        // have passed through selectAddresses.
        return new HostEnvironment(operatingSystem, systemProperties, environmentVariables, selectAddresses(inetAddresses));
    }

    private static List<InetAddress> collectNetworkInetAddresses() {
        try {
            List<InetAddress> inetAddresses = new ArrayList<InetAddress>();
            // Gathers the addresses of every interface, loopback included; selectAddresses removes
            // loopback afterwards.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                inetAddresses.addAll(Collections.list(networkInterface.getInetAddresses()));
            }
            return inetAddresses;
        } catch (SocketException e) {
            // Enumeration failure yields null rather than an empty list, and selectAddresses
            // passes that null through to getIpAddresses.
            return null;
        }
    }

    // Drops loopback addresses and prefers site-local ones, falling back to the remaining addresses.
    private static List<InetAddress> selectAddresses(List<InetAddress> inetAddresses) {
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
        return !siteLocalIpAddresses.isEmpty() ? siteLocalIpAddresses : nonSiteLocalIpAddresses;
    }
}
