/*
 * Resolves a checkout's repository identity from git config remote.origin.url. resolve reads the
 * first output line, and extractName reduces the URL to its path: it drops any .git suffix and
 * trailing slash and then percent-decodes the rest. toRepository packages the name, URL and local
 * path. A failed git run, empty output or an unmatched URL ends as a GitException.
 */
package com.torronix.scan.plugin.internal.usage2;

import com.torronix.scan.plugin.internal.logging.LoggingController;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gets the Git repository name for a working directory.
 */
@SuppressFBWarnings(value = {"SECCI", "SECRD"}, justification = "Executed by Maven and Gradle on user controlled inputs")
public class GitRepositoryResolver {
    private static final Pattern URL_PATTERN = Pattern.compile("^(?:[a-zA-Z0-9+]+://)?(?:[^@]+@)?(?:[^/:]+)(?::|/)(.+)");

    public static GitRepository resolve(Path localPath, LoggingController logger) throws GitException {
        String errorMessage = String.format("Could not get Git repository name from remote.origin.url in %s", localPath);
        try {
            return GitCommand.create(logger)
                .inDirectory(localPath)
                .addArgument("config")
                .addArgument("--get")
                .addArgument("remote.origin.url")
                .execute()
                .stream()
                .findFirst()
                .map(url -> toRepository(localPath, url))
                .orElseThrow(() -> new GitException(errorMessage));
        } catch (GitException e) {
            // Wraps every GitException, including those for empty output and unparseable URLs, so
            // each reaches the caller with the message naming localPath.
            throw new GitException(errorMessage, e);
        }
    }

    private static GitRepository toRepository(Path localPath, String url) {
        return extractName(url)
            .map(name -> new GitRepository(name, url, localPath))
            .orElseThrow(() -> new GitException("Could not parse URL from " + url));
    }

    private static Optional<String> extractName(String repositoryUrl) {
        Matcher urlMatcher = URL_PATTERN.matcher(repositoryUrl);
        // A URL starting with '/', such as a local filesystem path, does not match. The host part
        // needs at least one character other than '/' or ':'.
        if (!urlMatcher.find()) {
            return Optional.empty();
        } else {
            String projectPath = urlMatcher.group(1);
            // The .git suffix is checked before the trailing slash, so org/repo.git/ comes out as
            // org/repo.git.
            if (projectPath.endsWith(".git")) {
                projectPath = projectPath.substring(0, projectPath.length() - 4);
            }
            if (projectPath.endsWith("/")) {
                projectPath = projectPath.substring(0, projectPath.length() - 1);
            }
            try {
                // Decodes percent-escapes, so org/my%20repo becomes org/my repo. URLDecoder also
                // turns '+' into a space.
                return Optional.of(URLDecoder.decode(projectPath, StandardCharsets.UTF_8.name()));
            } catch (Exception e) {
                // On a malformed escape, the undecoded path is used instead of failing.
                return Optional.of(projectPath);
            }
        }
    }
}
