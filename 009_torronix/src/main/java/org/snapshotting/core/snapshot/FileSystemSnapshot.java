package org.snapshotting.core.snapshot;

/**
 * The state of files on disk taken at one moment (an input's or an output's files).
 */
public interface FileSystemSnapshot {
}
