/*
 * Static rules for the names in KNOWN_CLIENT_NAMES: which clients are recognised, which major
 * versions are accepted, which JwkVariant a version maps to, and how a challenge is signed. Both
 * checkVersion and keyTypeFor start from isKnownClient. As a result, checkVersion returns empty
 * for other names, and keyTypeFor gives them GE_JWK. sign is independent of the descriptor and
 * only needs a usable RSA private key.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.util.Base64;
import java.util.Optional;
import java.util.Set;

import ratpack.util.Exceptions;

/**
 * Rules governing which Maven clients are allowed to access the cache.
 */
public final class MavenClientPolicy {
  private static final BuildAgentVersion MIN_FALLBACK_VERSION = BuildAgentVersions.GE_JWK_MIN_VERSION;
  private static final BuildAgentVersion MIN_JWK_VERSION = BuildAgentVersions.DV_JWK_MIN_VERSION;

  public static final String DEVELOCITY_CLIENT_NAME = "Develocity Maven Extension";
  public static final String LEGACY_CLIENT_NAME = "Gradle Enterprise Maven Extension";

  private static final Set<String> KNOWN_CLIENT_NAMES = Set.of(DEVELOCITY_CLIENT_NAME, LEGACY_CLIENT_NAME);

  public static final String UNSUPPORTED_MESSAGE = "This client is unsupported.";
  public static final String UNSUPPORTED_VERSION_MESSAGE = "The version of this client is unsupported.";

  private MavenClientPolicy() {
  }

  public static boolean isKnownClient(ClientDescriptor clientDescriptor) {
    return KNOWN_CLIENT_NAMES.contains(clientDescriptor.name);
  }

  /**
   * The checks run oldest first. A known version below MIN_FALLBACK_VERSION gets GE_JWK_FALLBACK,
   * one below MIN_JWK_VERSION gets GE_JWK, and anything newer gets the last constant. The GE_JWK
   * branch is reachable only while MIN_FALLBACK_VERSION is older than MIN_JWK_VERSION.
   */
  public static JwkVariant keyTypeFor(ClientDescriptor clientDescriptor) {
    if (!isKnownClient(clientDescriptor)) {
      return JwkVariant.GE_JWK;
    }
    if (clientDescriptor.version.isOlderThan(MIN_FALLBACK_VERSION)) {
      return JwkVariant.GE_JWK_FALLBACK;
    }
    if (clientDescriptor.version.isOlderThan(MIN_JWK_VERSION)) {
      return JwkVariant.GE_JWK;
    }
    return JwkVariant.DV_JWK_2026_3;
  }

  /**
   * Empty means the name is not covered by this policy, leaving the decision to the caller. For
   * known names only majors 1 and 2 are accepted, so a version such as 3.0 is rejected with
   * UNSUPPORTED_VERSION_MESSAGE.
   */
  public static Optional<AcceptResult> checkVersion(ClientDescriptor clientDescriptor) {
    if (isKnownClient(clientDescriptor)) {
      if (clientDescriptor.version.getMajor() == 1 || clientDescriptor.version.getMajor() == 2) {
        return Optional.of(AcceptResult.accepted());
      } else {
        return Optional.of(AcceptResult.rejected(UNSUPPORTED_VERSION_MESSAGE));
      }
    } else {
      return Optional.empty();
    }
  }

  /**
   * Signs the UTF-8 bytes of the challenge with SHA-256 RSA and returns the signature as padded
   * URL-safe Base64. Any failure, such as an unusable key, is rethrown unchecked.
   */
  public static String sign(String challenge, RSAPrivateKey privateKey) {
    try {
      Signature sig = Signature.getInstance("SHA256withRSA");
      sig.initSign(privateKey);
      sig.update(challenge.getBytes(StandardCharsets.UTF_8));
      return Base64.getUrlEncoder().encodeToString(sig.sign());
    } catch (Exception e) {
      throw Exceptions.uncheck(e);
    }
  }
}
