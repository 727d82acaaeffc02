/*
 * Static rules for the single name in KNOWN_CLIENT_NAMES: recognising it, accepting only major
 * version 1, and signing challenges. Signing uses SHA-256 RSA over UTF-8 bytes, as in
 * MavenClientPolicy. checkVersion returns empty for every other name, so a caller combining
 * policies must handle that case itself.
 */
package com.torronix.enterprise.edgenode;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.util.Base64;
import java.util.Optional;
import java.util.Set;

import ratpack.util.Exceptions;

/**
 * Rules governing which SBT clients are allowed to access the cache.
 */
public final class SbtClientPolicy {
  public static final String SBT_CLIENT_NAME = "Develocity sbt Plugin";

  private static final Set<String> KNOWN_CLIENT_NAMES = Set.of(SBT_CLIENT_NAME);

  public static final String UNSUPPORTED_VERSION_MESSAGE = "The version of this client is unsupported.";

  private SbtClientPolicy() {
  }

  public static boolean isSbtClient(ClientDescriptor clientDescriptor) {
    return KNOWN_CLIENT_NAMES.contains(clientDescriptor.name);
  }

  /**
   * For the recognised name, any major other than 1, such as 0 or 2, is rejected with
   * UNSUPPORTED_VERSION_MESSAGE. Empty is returned for other names, leaving the decision to the
   * caller.
   */
  public static Optional<AcceptResult> checkVersion(ClientDescriptor clientDescriptor) {
    if (isSbtClient(clientDescriptor)) {
      if (clientDescriptor.version.getMajor() == 1) {
        return Optional.of(AcceptResult.accepted());
      } else {
        return Optional.of(AcceptResult.rejected(UNSUPPORTED_VERSION_MESSAGE));
      }
    } else {
      return Optional.empty();
    }
  }

  /**
   * Produces a padded URL-safe Base64 signature over the UTF-8 challenge bytes. Checked crypto
   * exceptions become unchecked through Ratpack's Exceptions.uncheck.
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
