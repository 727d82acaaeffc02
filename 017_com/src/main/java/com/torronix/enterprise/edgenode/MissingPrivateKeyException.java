package com.torronix.enterprise.edgenode;

/**
 * Thrown when a key is found but has no private key to sign with.
 */
public class MissingPrivateKeyException extends RuntimeException {

    private MissingPrivateKeyException(String message) {
        super(message);
    }

    /**
     * The message carries the key id's string form so the incomplete key can be identified.
     */
    public static MissingPrivateKeyException forKeyId(LicenseKeyId missingInKeyId) {
        return new MissingPrivateKeyException(String.format("Required private key is missing in license key id: %s", missingInKeyId.asString()));
    }

}
