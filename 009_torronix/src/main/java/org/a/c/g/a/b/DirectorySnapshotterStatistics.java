package org.a.c.g.a.b;

/**
 * Statistics of the directory walks that are handed it; none are kept yet.
 */
public class DirectorySnapshotterStatistics {
}
