package com.torronix.develocity.agent.maven.api.scan;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Function;

/**
 * Obfuscation of captured data.
 */
public interface BuildScanDataObfuscation {
    /**
     * Build username to publish with a build scan.
     *
     * @param action A transform for username
     */
    void username(Function<? super String, ? extends String> action);

    /**
     * Build hostname to publish with a build scan.
     *
     * @param action A transform for hostname
     */
    void hostname(Function<? super String, ? extends String> action);

    /**
     * Ip addresses collected for the build.
     *
     * @param action A transform for ip addresses
     */
    void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> action);

    /**
     * External process name collected for the build.
     *
     * @param action A transform for external process name
     */
    void externalProcessName(Function<? super String, ? extends String> action);
}
