/*
 * Bundles one collection run: the git activity report, the repository it came from and an
 * execution time. UsageReporter reads all three to build the upload payload.
 */
package com.torronix.scan.plugin.internal.usage2;

public class UsageSnapshot {
    private final UsageReport userCount;
    private final GitRepository repository;
    private final long executionTime;

    UsageSnapshot(UsageReport userCount, GitRepository repository, long executionTime) {
        this.userCount = userCount;
        this.repository = repository;
        this.executionTime = executionTime;
    }

    public GitRepository getRepository() {
        return repository;
    }

    public long getExecutionTime() {
        return executionTime;
    }

    /**
     * Package-private, so only this package reads the per-day report.
     */
    UsageReport getUserCount() {
        return userCount;
    }

}
