package com.torronix.enterprise.testdistribution.obfuscated.support;

/**
 * Utility methods to deal with file paths in general.
 */
public class FilePaths {

    public static final String SEPARATOR = Character.toString('/');

    public static String join(String parent, String name) {
        return parent + SEPARATOR + name;
    }

    /**
     * Replaces all backslash separators in the path with unix separators. The field {@code SEPARATOR} can be used for joining paths
     * with the correct separator char.
     */
    public static String normalizeSeparators(String filePath) {
        return filePath.replace('\\', '/');
    }

    public static boolean isJar(String classpathFile) {
        return classpathFile.endsWith(".jar");
    }
}
