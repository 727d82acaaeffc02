package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.extension.api.scan.BuildScanDataObfuscation;
import com.torronix.scan.plugin.internal.obfuscation.Obfuscators;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Function;

/**
 * The obfuscation the build scan API hands out, on the build's {@link Obfuscators}: the first function
 * set for a property (by the API, else by the configuration file) is kept, a later one is reported
 * and ignored; the username and hostname functions are applied to the build agent data when it is
 * captured.
 */
public final class AgentDataObfuscation implements BuildScanDataObfuscation {

    private final Obfuscators obfuscators;

    public AgentDataObfuscation(Obfuscators obfuscators) {
        this.obfuscators = obfuscators;
    }

    @Override
    public void username(Function<? super String, ? extends String> obfuscator) {
        obfuscators.getUsername().setObfuscatorIfAbsent(obfuscator);
    }

    @Override
    public void hostname(Function<? super String, ? extends String> obfuscator) {
        obfuscators.getHostname().setObfuscatorIfAbsent(obfuscator);
    }

    @Override
    public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
        obfuscators.getIpAddresses().setObfuscatorIfAbsent(obfuscator);
    }

    public String username(String value) {
        return obfuscators.getUsername().obfuscate(value);
    }

    public String hostname(String value) {
        return obfuscators.getHostname().obfuscate(value);
    }
}
