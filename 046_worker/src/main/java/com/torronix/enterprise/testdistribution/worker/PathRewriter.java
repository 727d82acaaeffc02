package com.torronix.enterprise.testdistribution.worker;

import java.io.File;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Transforms client specific file paths into their worker equivalent.
 */
final class PathRewriter {

    /**
     * The separator of the other platform, so paths sent by a client on either platform are turned
     * into local ones.
     */
    private static final char otherSeparator = File.separatorChar == '/' ? '\\' : '/';

    private final Pattern pattern;
    private final Path workspacePath;

    /**
     * @param clientPath The path to transform
     * @param workspacePath The replacement path
     */
    public PathRewriter(String clientPath, Path workspacePath) {
        this.workspacePath = workspacePath;
        // The client path only matches at the start of the argument or after one of = , ? : ; or a
        // space. Group 2 holds the rest of the path up to the next such delimiter or the end, so
        // only that tail has its separators converted.
        this.pattern = Pattern.compile("(^|.*?[=,?:; ])" + Pattern.quote(clientPath) + "(.*?)(?=[=,?:; ]|$)");
    }

    public Path getWorkspacePath() {
        return workspacePath;
    }

    public String rewrite(String argument) {
        // Quoting keeps any $ or backslash in the workspace path from being read as a group
        // reference.
        return pattern.matcher(argument).replaceAll(match -> Matcher.quoteReplacement(match.group(1) + workspacePath.toString() + convertSeparators(match.group(2))));
    }

    /**
     * Converts any file separator characters in {@code path} into those used on the current platform.
     */
    private static String convertSeparators(String path) {
        return path.replace(otherSeparator, File.separatorChar);
    }
}
