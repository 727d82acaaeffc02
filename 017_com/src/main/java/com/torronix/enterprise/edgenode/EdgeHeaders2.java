/*
 * Header helpers for forwarding requests: they decide which header names may be passed on, hash
 * tokens to hex, and spot upload paths. Every name check lowercases with Locale.ROOT, so
 * "Connection" and "connection" hit the same entry, whatever the default locale.
 */
package com.torronix.enterprise.edgenode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Set;

public final class EdgeHeaders2 {

    public static final String ORIGINAL_PATH_HEADER = "X-Original-Path";
    public static final String ORIGINAL_METHOD_HEADER = "X-Original-Method";
    public static final String UPLOAD_TOKEN_HEADER = "X-Upload-Token";

    private static final Set<String> HOP_BY_HOP_HEADERS = Set.of(
            "connection",
            "keep-alive",
            "proxy-authenticate",
            "proxy-authorization",
            "te",
            "trailers",
            "transfer-encoding",
            "upgrade"
    );

    /**
     * Headers that are not passed on. Each entry is lowercased so that lookups with lowercased
     * names match.
     */
    private static final Set<String> NON_FORWARDED_HEADERS = Set.of(
            ORIGINAL_PATH_HEADER.toLowerCase(Locale.ROOT),
            ORIGINAL_METHOD_HEADER.toLowerCase(Locale.ROOT),
            "X-Edge-Node-Key".toLowerCase(Locale.ROOT),
            "X-Edge-Node-Session-Token".toLowerCase(Locale.ROOT),
            "host"
    );

    private EdgeHeaders2() {
    }

    /**
     * For example, "Connection" gives false as hop-by-hop, ":authority" gives false as an HTTP/2
     * pseudo-header, "X-Original-Path" gives false as non-forwarded, and "Accept" gives true.
     */
    public static boolean isForwardable(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.startsWith(":")) {
            return false;
        }
        if (HOP_BY_HOP_HEADERS.contains(lower)) {
            return false;
        }
        return !NON_FORWARDED_HEADERS.contains(lower);
    }

    public static boolean isHopByHop(String name) {
        return HOP_BY_HOP_HEADERS.contains(name.toLowerCase(Locale.ROOT));
    }

    /**
     * Returns the SHA-256 of the token's UTF-8 bytes as 64 lowercase hex characters.
     */
    public static String sha256Hex(String token) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(token.getBytes(StandardCharsets.UTF_8));
            return toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run in
            // practice.
            throw new IllegalArgumentException("Unable to compute SHA-256 digest, algorithm not found", e);
        }
    }

    private static String toHex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }

    /**
     * Both tests must hold: "/scans/publish/a/upload" gives true, and so does
     * "/scans/publish/a/uploads", while "/scans/upload" gives false.
     */
    public static boolean isUploadPath(String path) {
        return path.startsWith("/scans/publish/") && path.contains("/upload");
    }
}
