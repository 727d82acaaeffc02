/*
 * Supplies one fixed code and two longer strings that are rebuilt on each call by URL-safe Base64
 * decoding a series of pieces and joining the decoded bytes as ISO-8859-1 text. It also offers
 * small factories for empty mutable lists and maps. Nothing is cached, so each build call decodes
 * its pieces afresh and returns a new string.
 */
package com.torronix.enterprise.license.key.embedded;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values stored as URL-safe Base64 pieces that are decoded and joined on request.
 */
public final class EmbeddedKeys {
    public static String fixedCode() {
        return "2ATUKDLNWU3H6";
    }

    /**
     * Each call returns a separate, empty, mutable ArrayList, so callers never share state through
     * it.
     */
    public static List<String> newList() {
        return new ArrayList<>();
    }

    public static Map<String, String> newMap() {
        return new HashMap<>();
    }

    private static String encodedPart6() {
        return "TFE=";
    }

    private static String encodedPart5() {
        return "MU9TalRGdVAwVTNONV90ZkcxZi1QREpocFZaaDNLcC1xZHM2M0toR0praXMzMGE0eTFLdE9NM2ZRMDRROUQ2eDFtbzM=";
    }

    private static String encodedPart4() {
        return "d2FRZ0RoOFVLSnU0ekpDLXVKd1o5OVZ3N1FnNUdTUGFoeGNQczg5RGJLcUhoSm40QjZtcHBkSnFMNl9RZ1dNbHBKSlM=";
    }

    private static String encodedPart3() {
        return "TG05MkFlNXZZRXFWby1NZ21uMk9wMG4zdVZJT2dUXzY5NjBodnFnZGpXUGs4SnNTTVVVUk9PSXpZUHN4M3JSTmpNTVQ=";
    }

    private static String encodedPart2() {
        return "ckJjZzNJY1lZOW1aT0h6UURJUmZRVHpuLXN1WDJDMmFsZDlGamFwZWdya005MFJrNVhrRlZVNkRwazEtYjVPV2hDMlg=";
    }

    private static String encodedPart1() {
        return "Z3NacW5pM1hGOVIyaHc1SFkwSGpfdnFDTHR0SVk5eGdwMjE0WkNITmxEa0phcTI1eFhqcEFha3c2Z3ZuYTFCd0lFNVU=";
    }

    /**
     * Joining is positional, so the pieces must be appended in the order 1 through 6; swapping any
     * two appends changes the result. ISO-8859-1 maps each decoded byte to exactly one char, so
     * the result length equals the total number of decoded bytes. The URL decoder accepts the
     * trailing "=" padding in the pieces.
     */
    public static String buildLongCode() {
        StringBuilder builder = new StringBuilder();
        builder.append(new String(Base64.getUrlDecoder().decode(encodedPart1()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(encodedPart2()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(encodedPart3()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(encodedPart4()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(encodedPart5()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(encodedPart6()), StandardCharsets.ISO_8859_1));
        return builder.toString();
    }

    private static String encodedShortPartB() {
        return "QUI=";
    }

    private static String encodedShortPartA() {
        return "QVE=";
    }

    /**
     * Uses the same decode-and-join scheme as buildLongCode, with piece A always placed before
     * piece B.
     */
    public static String buildShortCode() {
        StringBuilder builder = new StringBuilder();
        builder.append(new String(Base64.getUrlDecoder().decode(encodedShortPartA()), StandardCharsets.ISO_8859_1));
        builder.append(new String(Base64.getUrlDecoder().decode(encodedShortPartB()), StandardCharsets.ISO_8859_1));
        return builder.toString();
    }
}
