package com.torronix.enterprise.edgenode;

/**
 * Thrown when a requested license key cannot be resolved.
 */
public class LicenseKeyNotFoundException extends RuntimeException {

    private LicenseKeyNotFoundException(String message) {
        super(message);
    }

    /**
     * Used when the caller gave either a key id or an alias and the kind is unknown.
     */
    public static LicenseKeyNotFoundException notFound(String keyIdOrAlias) {
        return new LicenseKeyNotFoundException(String.format("License key with id / alias '%s' was not found", keyIdOrAlias));
    }

    /**
     * Used when lookup was by a typed key id, whose string form appears in the message.
     */
    public static LicenseKeyNotFoundException notFound(LicenseKeyId keyId) {
        return new LicenseKeyNotFoundException(String.format("License key with id '%s' was not found", keyId.asString()));
    }

}
