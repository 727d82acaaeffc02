/*
 * Describes one repository: a name taken from the remote URL path, the raw URL and the local
 * working directory. Equality and hashing cover all three fields. Two instances with the same name
 * but different checkout paths are therefore not equal.
 */
package com.torronix.scan.plugin.internal.usage2;

import java.nio.file.Path;
import java.util.Objects;

public class GitRepository {
    private final String name;
    private final String url;
    private final Path localPath;

    public GitRepository(String name, String url, Path localPath) {
        this.name = name;
        this.url = url;
        this.localPath = localPath;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GitRepository that = (GitRepository) o;
        return Objects.equals(name, that.name) &&
            Objects.equals(url, that.url) &&
            Objects.equals(localPath, that.localPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url, localPath);
    }

    public String getName() {
        return name;
    }

    public Path getLocalPath() {
        return localPath;
    }
}
