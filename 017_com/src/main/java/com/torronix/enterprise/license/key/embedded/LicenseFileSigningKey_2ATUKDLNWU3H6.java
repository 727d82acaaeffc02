/*
 * Supplies one embedded signing key's data as strings: a fixed key id, an empty revoked list, an
 * empty hash map, and the RSA modulus and public exponent. The modulus and exponent are rebuilt
 * from Base64url chunks. Each chunk is decoded with the URL-safe decoder, and its bytes are read
 * as ISO-8859-1. The decoded pieces are then concatenated from the highest-numbered chunk down to
 * chunk 0.
 */
package com.torronix.enterprise.license.key.embedded;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LicenseFileSigningKey_2ATUKDLNWU3H6 {

    public static String getKeyId() {
        return "2ATUKDLNWU3H6";
    }

    /**
     * Builds a new mutable list on every call, so a caller that changes it does not affect later
     * calls.
     */
    public static List<String> getRevokedLicenses() {
        return new ArrayList<>();
    }

    /**
     * Like the revoked list, this returns a fresh empty map each time.
     */
    public static Map<String, String> getSignedLicenseHashes() {
        return new HashMap<>();
    }

    private static String getRsaModulusChunk0() {
        return "TFE=";
    }

    private static String getRsaModulusChunk1() {
        return "MU9TalRGdVAwVTNONV90ZkcxZi1QREpocFZaaDNLcC1xZHM2M0toR0praXMzMGE0eTFLdE9NM2ZRMDRROUQ2eDFtbzM=";
    }

    private static String getRsaModulusChunk2() {
        return "d2FRZ0RoOFVLSnU0ekpDLXVKd1o5OVZ3N1FnNUdTUGFoeGNQczg5RGJLcUhoSm40QjZtcHBkSnFMNl9RZ1dNbHBKSlM=";
    }

    private static String getRsaModulusChunk3() {
        return "TG05MkFlNXZZRXFWby1NZ21uMk9wMG4zdVZJT2dUXzY5NjBodnFnZGpXUGs4SnNTTVVVUk9PSXpZUHN4M3JSTmpNTVQ=";
    }

    private static String getRsaModulusChunk4() {
        return "ckJjZzNJY1lZOW1aT0h6UURJUmZRVHpuLXN1WDJDMmFsZDlGamFwZWdya005MFJrNVhrRlZVNkRwazEtYjVPV2hDMlg=";
    }

    private static String getRsaModulusChunk5() {
        return "Z3NacW5pM1hGOVIyaHc1SFkwSGpfdnFDTHR0SVk5eGdwMjE0WkNITmxEa0phcTI1eFhqcEFha3c2Z3ZuYTFCd0lFNVU=";
    }

    /**
     * Order matters: the chunks are appended 5, 4, 3, 2, 1, 0, so swapping any two append lines
     * changes the resulting string.
     */
    public static String getRsaModulus() {
        StringBuilder builder = new StringBuilder();
        // ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so no decoded byte is lost
        // or merged when it becomes text.
        builder.append(new String(Base64.getUrlDecoder().decode(getRsaModulusChunk5()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(getRsaModulusChunk4()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(getRsaModulusChunk3()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(getRsaModulusChunk2()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(getRsaModulusChunk1()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(getRsaModulusChunk0()), StandardCharsets.ISO_8859_1));
        return builder.toString();
    }

    private static String getRsaPublicExponentChunk0() {
        return "QUI=";
    }

    private static String getRsaPublicExponentChunk1() {
        return "QVE=";
    }

    /**
     * Same scheme with two pieces: chunk 1 is appended first, then chunk 0.
     */
    public static String getRsaPublicExponent() {
        StringBuilder builder = new StringBuilder();
        builder.append(new String(Base64.getUrlDecoder().decode(getRsaPublicExponentChunk1()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(getRsaPublicExponentChunk0()), StandardCharsets.ISO_8859_1));
        return builder.toString();
    }
}
