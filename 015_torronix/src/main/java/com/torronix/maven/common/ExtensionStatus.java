package com.torronix.maven.common;

/**
 * Whether the extension is switched off for this JVM, by the system property
 * {@code develocity.scan.disabled} or its older name {@code gradle.scan.disabled}.
 */
public enum ExtensionStatus {
    INSTANCE;

    public boolean isDisabled() {
        return Boolean.getBoolean("develocity.scan.disabled") || Boolean.getBoolean("gradle.scan.disabled");
    }
}
