/*
 * Read-only view of the build scan server address and whether an untrusted server is allowed.
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import java.net.URI;

import javax.annotation.Nullable;

public interface BuildScanSettings {
    @Nullable
    URI getServer();
    boolean isAllowUntrustedServer();
}
