package com.torronix.maven.extension.api.scan;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Function;

/**
 * Replaces identifying data of the build's environment before it is captured.
 */
public interface BuildScanDataObfuscation {

    void username(Function<? super String, ? extends String> obfuscator);

    void hostname(Function<? super String, ? extends String> obfuscator);

    void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator);
}
