/*
 * Helpers for slash-separated paths. combine joins with one '/' without trimming, so combine("a/",
 * "b") gives "a//b".
 */
package com.torronix.enterprise.support.common;

public class PathUtils {

    public static final String SEPARATOR = Character.toString('/');

    public static String combine(String parent, String child) {
        return parent + SEPARATOR + child;
    }

    public static String normalize(String filePath) {
        return filePath.replace('\\', '/');
    }
}
