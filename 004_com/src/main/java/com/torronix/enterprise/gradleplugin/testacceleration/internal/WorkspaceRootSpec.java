/*
 * Immutable pairing of a name with a directory path; the distribution extension adds instances of
 * it to a named container of workspace roots.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.obfuscation.Keep;

import java.nio.file.Path;

@Keep
public class WorkspaceRootSpec {

    private final String name;
    private final Path dir;

    public WorkspaceRootSpec(String name, Path dir) {
        this.name = name;
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public Path getDir() {
        return dir;
    }
}
