package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Function;

/**
 * The obfuscation the build scan API hands out: the last function given for the username and the
 * hostname is applied to the build agent data when it is captured.
 */
public final class AgentDataObfuscation implements BuildScanDataObfuscation {

    private volatile Function<? super String, ? extends String> username = Function.identity();
    private volatile Function<? super String, ? extends String> hostname = Function.identity();

    @Override
    public void username(Function<? super String, ? extends String> obfuscator) {
        username = obfuscator;
    }

    @Override
    public void hostname(Function<? super String, ? extends String> obfuscator) {
        hostname = obfuscator;
    }

    /**
     * The build agent data holds no IP addresses, so there is nothing to apply this to.
     */
    @Override
    public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
    }

    public String username(String value) {
        return username.apply(value);
    }

    public String hostname(String value) {
        return hostname.apply(value);
    }
}
