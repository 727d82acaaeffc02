package com.torronix.enterprise.testdistribution.obfuscated.protocol;

/**
 * IMPORTANT: The order of the enum constants must not be changed,
 * because the {@link #ordinal()} is used when serializing this!
 */
public enum ProtocolVersion {
    /**
     * New versions must be appended at the end.
     */
    V1, V2
}
