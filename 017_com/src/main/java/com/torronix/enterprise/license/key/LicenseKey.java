/*
 * Describes a license signing key as an immutable value built through the generated LicenseKeyImpl
 * builder. It holds an id, an RSA public key, an optional RSA private key, and the revoked license
 * ids and per-license hashes recorded for that key.
 */
package com.torronix.enterprise.license.key;

import com.google.common.hash.HashCode;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.MissingPrivateKeyException;
import com.torronix.enterprise.edgenode.LicenseKeyId;
import com.torronix.enterprise.edgenode.LicenseKeyImpl;
import com.torronix.enterprise.edgenode.LicenseFileId;
import com.torronix.obfuscation.Keep;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * This object represents a license signing key.
 * The private key is optional; without it, {@link #requirePrivateKey()} throws.
 */
@Keep
@JsonValueStyle
public interface LicenseKey extends BuildableValue<LicenseKey, LicenseKeyImpl, LicenseKeyImpl.Builder> {

    LicenseKeyId id();

    RSAPublicKey publicKey();

    Optional<RSAPrivateKey> privateKey();

    List<LicenseFileId> revokedLicenses();

    Map<LicenseFileId, HashCode> signedLicenseHashes();

    /**
     * Marked non-attribute so the value generator treats it as a derived method and not as a
     * stored field.
     */
    @Value.NonAttribute
    default RSAPrivateKey requirePrivateKey() {
        // The exception is created lazily and carries this key's id, so the failure names the key
        // that lacks its private half.
        return privateKey().orElseThrow(() -> MissingPrivateKeyException.forKeyId(id()));
    }

    interface LicenseKeyBuilder extends ValueBuilder<LicenseKey, LicenseKeyImpl.Builder> {}
}
