/*
 * Holds an instant, a Base64 signature over it and the ID of the signing key. create truncates the
 * instant to milliseconds and signs its ISO-8601 text with the key's private half. verify encodes
 * that text the same way and checks it against the public half of a given key, or of a key looked
 * up by signingKeyId.
 */
package com.torronix.enterprise.license.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ExceptionUtils;
import com.torronix.enterprise.buildcachenode.Preconditions2;
import com.torronix.enterprise.license.key.KeyId;
import com.torronix.enterprise.license.key.LicenseKey;
import com.torronix.enterprise.license.key.LicenseKeyResolver;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 A wrapper around an instant which is cryptographically signed with a license key.
 */
@ApiDto
@SuppressWarnings({"OptionalUsedAsFieldOrParameterType", "unused"})
public interface SignedInstant extends Buildable<SignedInstant, SignedInstant2, SignedInstant2.SignedInstantBuilder> {

    Logger LOG = LoggerFactory.getLogger(SignedInstant.class);

    // Passed to Signature.getInstance in both sign and verify; the two must use the same algorithm
    // for signatures to match.
    String SIGNATURE_ALGORITHM = "SHA256WithRSA";

    Instant instant();

    String signature();

    KeyId signingKeyId();

    @Value.Check
    default void validatePrecision() {
        // Rejects instants with sub-millisecond digits: 10:00:00.123Z passes, while
        // 10:00:00.123456Z fails because truncation changes it.
        Preconditions2.checkState(
            truncateToMillis(instant()) == instant(),
            () -> "Instant must not exceed milliseconds precision"
        );
    }

    static Instant truncateToMillis(Instant instant) {
        return instant.truncatedTo(ChronoUnit.MILLIS);
    }

    static SignedInstant create(Instant instant, LicenseKey licenseKey) {
        // Truncating before signing makes the signed text match the stored instant, so the value
        // passes validatePrecision and later verifies.
        Instant truncatedInstant = truncateToMillis(instant);
        return Buildable.build(SignedInstant.class, (it)-> it
            .setInstant(truncatedInstant)
            .setSigningKeyId(licenseKey.id())
            .setSignature(sign(truncatedInstant, licenseKey.requirePrivateKey()))
        );
    }

    // Only the instant is truncated here; a signature made over a finer instant will not verify
    // against the shortened text.
    static SignedInstant create(Instant instant, KeyId signingKeyId, String signature) {
        return Buildable.build(SignedInstant.class, (it)-> it
            .setInstant(truncateToMillis(instant))
            .setSigningKeyId(signingKeyId)
            .setSignature(signature)
        );
    }

    // Signing and verifying both use this ISO-8601 text from Instant.toString as UTF-8 bytes, so
    // any change to the encoding breaks verification of existing signatures.
    static byte[] toBytes(Instant instant) {
        return instant.toString().getBytes(StandardCharsets.UTF_8);
    }

    default boolean verify(LicenseKey licenseKey) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(licenseKey.publicKey());
            signature.update(toBytes(instant()));
            return signature.verify(Base64.getDecoder().decode(this.signature()));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // A missing algorithm or an unusable key is rethrown through ExceptionUtils.propagate
            // instead of counting as a failed check.
            throw ExceptionUtils.propagate(e);
        } catch (SignatureException e) {
            // Signature bytes the verifier cannot process are logged with this instance and
            // reported as not verified.
            LOG.warn("Poorly formed signature for signed instant {}", this, e);
            return false;
        }
    }

    default boolean verify(LicenseKeyResolver licenseKeyRegistry) {
        // An unknown signingKeyId gives an empty lookup and so returns false without throwing.
        return licenseKeyRegistry.findLicenseKey2(signingKeyId())
            .map(this::verify)
            .orElse(false);
    }

    static String sign(Instant instant, PrivateKey key) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(key);
            signature.update(toBytes(instant));
            byte[] signatureBytes = signature.sign();
            return Base64.getEncoder().encodeToString(signatureBytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw ExceptionUtils.propagate(e);
        }
    }

    @SuppressWarnings("unused")
    interface SignedInstantBuilder extends ConfigBuilder<SignedInstant, SignedInstant2.SignedInstantBuilder> {
    }
}
