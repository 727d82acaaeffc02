package org.buildcache.internal.file;

/**
 * Whether an output is a single file or a directory tree.
 */
public enum OutputType {
    FILE, DIRECTORY
}
