package com.torronix.maven.mojo;

/**
 * Provisions an access key for the configured server interactively and stores it.
 */
public interface MvnAccessKeyProvisioner {

    void provision();

}
