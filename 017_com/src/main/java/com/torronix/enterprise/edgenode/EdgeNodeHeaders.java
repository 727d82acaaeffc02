/*
 * Decides which request headers are passed on when a request is forwarded, hashes tokens to hex
 * and recognises upload paths. Header names are lower-cased before every lookup, so matching
 * ignores case.
 */
package com.torronix.enterprise.edgenode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Set;

public final class EdgeNodeHeaders {

  public static final String ORIGINAL_PATH_HEADER = "X-Original-Path";
  public static final String ORIGINAL_METHOD_HEADER = "X-Original-Method";
  public static final String UPLOAD_TOKEN_HEADER = "X-Upload-Token";

  private EdgeNodeHeaders() {
    // do not instantiate
  }

  private static final Set<String> HOP_BY_HOP_HEADERS = Set.of(
    "connection",
    "keep-alive",
    "proxy-authenticate",
    "proxy-authorization",
    "te",
    "trailers",
    "transfer-encoding",
    "upgrade");

  /**
   * Entries are stored lower-cased to match the lower-cased names tested against this set.
   */
  private static final Set<String> EXCLUDED_HEADERS = Set.of(
    ORIGINAL_PATH_HEADER.toLowerCase(Locale.ROOT),
    ORIGINAL_METHOD_HEADER.toLowerCase(Locale.ROOT),
    "X-Edge-Node-Key".toLowerCase(Locale.ROOT),
    "X-Edge-Node-Session-Token".toLowerCase(Locale.ROOT),
    "host");

  public static boolean isForwardable(String headerName) {
    String lowerName = headerName.toLowerCase(Locale.ROOT);
    // Names starting with a colon are HTTP/2 pseudo-headers such as :path.
    if (lowerName.startsWith(":")) {
      return false;
    }
    if (HOP_BY_HOP_HEADERS.contains(lowerName)) {
      return false;
    }
    return !EXCLUDED_HEADERS.contains(lowerName);
  }

  public static boolean isHopByHop(String headerName) {
    return HOP_BY_HOP_HEADERS.contains(headerName.toLowerCase(Locale.ROOT));
  }

  public static String sha256Hex(String token) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      // SHA-256 gives 32 bytes, which HexFormat renders as 64 lower-case hex characters.
      byte[] hash = digest.digest(token.getBytes(StandardCharsets.UTF_8));
      return toHex(hash);
    } catch (NoSuchAlgorithmException e) {
      // Every Java SE platform must provide SHA-256, so this branch is not expected to run.
      throw new IllegalArgumentException("Unable to compute SHA-256 digest, algorithm not found", e);
    }
  }

  private static String toHex(byte[] bytes) {
    return HexFormat.of().formatHex(bytes);
  }

  public static boolean isUploadPath(String path) {
    // Both checks must hold. /scans/publish/a/upload matches, and so does /scans/publish/uploads,
    // since /upload may appear anywhere after the prefix.
    return path.startsWith("/scans/publish/") && path.contains("/upload");
  }

}
