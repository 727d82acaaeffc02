/*
 * Credential info for an access key, carrying when the credential expires, if that is known.
 */
package com.torronix.enterprise.auth.credentialinfo;

import com.torronix.obfuscation.Keep;

import java.time.Instant;
import java.util.Optional;

@Keep
public record AccessKeyCredentialInfo(Optional<Instant> credentialExpiresAt) implements CredentialInfo {}
