package com.torronix.enterprise.edgenode;

/**
 * Server versions the edge node checks against.
 */
public final class Versions {

    /**
     * The lowest server version sign-in accepts; servers are versioned year.minor.
     */
    public static final Version DV_MIN = Version.parse("2023.4");

    private Versions() {}

}
