package com.torronix.enterprise.testdistribution.worker;

/**
 * Turns client paths into paths of the worker's operating system.
 */
class PathNormalizer {
    private final char separator;

    PathNormalizer(OperatingSystem targetOs) {
        this.separator = targetOs.getPathSeparator();
    }

    /**
     * Replaces both kinds of separators with the target's one.
     */
    String normalize(String path) {
        return path.replace('/', separator).replace('\\', separator);
    }

    static String withoutTrailingDelimiter(String path) {
        return path.length() > 1 && isSeparator(path.charAt(path.length() - 1)) ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * The last name of the path, e.g. "a.txt" for "/x/a.txt" or "C:\x\a.txt".
     */
    static String simpleName(String path) {
        String trimmed = withoutTrailingDelimiter(path);
        return trimmed.substring(Math.max(trimmed.lastIndexOf('/'), trimmed.lastIndexOf('\\')) + 1);
    }

    private static boolean isSeparator(char c) {
        return c == '/' || c == '\\';
    }
}
